package unnamed;

/**
 * One fixed round over a shared BitState, implemented by the bitsliced permutation classes.
 */
interface RoundFunction {
    /**
     * Writes its result into output instead of returning a new array.
     */
    void permute(byte[] input, byte[] output);
}
