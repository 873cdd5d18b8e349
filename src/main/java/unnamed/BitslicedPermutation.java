/*
 * Evaluates a fixed straight-line boolean circuit over the words of one shared BitState object.
 * The constructor binds an instance to that state, and permute then overwrites a long run of its
 * fields, each step combining two fields with AND, OR, XOR or AND-with-complement and storing the
 * result in a field. There are no branches, loops or shifts, so bit position i of every word is
 * computed only from bit position i of the words it reads, and the words act as parallel lanes of
 * one circuit. Fields serve both as carried values and as scratch, so each step depends on which
 * earlier assignments have already run.
 */
package unnamed;

/**
 * Holds no data of its own beyond the reference to a BitState. Every call to permute changes that
 * object in place, so any other holder of the same BitState sees the new values, and two instances
 * built over one BitState would work on a common set of words.
 */
final class BitslicedPermutation implements RoundFunction
{

    /**
     * Declared final, so an instance stays bound to one BitState for its whole life; permute reads
     * and writes nothing except fields reached through this reference.
     */
    private final BitState state;

    /**
     * Stores the reference as given, with no copy and no check; if null is passed, the first field
     * access in permute throws NullPointerException.
     */
    private BitslicedPermutation(BitState state)
    {
        this.state = state;
    }

    // Evaluates a fixed boolean circuit over the shared state words; both arrays are left untouched.
    @Override
    public final void permute(byte[] input, byte[] output)
    {
            // Bit i of each result depends only on bit i of its operands, so every example below
            // shows four lanes. Here w29 = 1100 and w45 = 1010 give w29 & ~w45 = 0100. Many fields
            // are reused as temporaries and overwritten once consumed, so the order of the steps
            // cannot be changed freely.
            this.state.w118 = this.state.w29 & (~this.state.w45);
            // w118 is only a temporary at this point: it is folded into w149 by XOR and then
            // overwritten by the next step, so running that step first would feed w53 | w45 into
            // w149 instead of w29 & ~w45.
            this.state.w149 = this.state.w118 ^ this.state.w149;
            this.state.w118 = this.state.w53 | this.state.w45;
            // w118 now holds w103 ^ (w53 | w45) and is not written again until w37 has been
            // produced, when it is read as the mask in w37 & ~w118.
            this.state.w118 = this.state.w103 ^ this.state.w118;
            // w88 = w45 ^ w29 feeds w141 and w77 straight away, and is read again much later as
            // w37 | w88, once w37 exists.
            this.state.w88 = this.state.w45 ^ this.state.w29;
            // w141 starts as w45 ^ w29 ^ w53 and later absorbs w37 by XOR. w77 = w88 & ~w53 is
            // kept for two terms built after w37.
            this.state.w141 = this.state.w88 ^ this.state.w53;
            this.state.w77 = this.state.w88 & (~this.state.w53);
            this.state.w139 = this.state.w45 & this.state.w29;
            // Together with the next step this leaves w140 = w139 & w53. Where w53 is 0, w140
            // first takes w139 and the XOR cancels it; where w53 is 1, w140 first takes 0 and the
            // XOR yields w139. With w139 = 1010 and w53 = 0110: w139 & ~w53 = 1000, and 1010 ^
            // 1000 = 0010 = w139 & w53.
            this.state.w140 = this.state.w139 & (~this.state.w53);
            this.state.w140 = this.state.w139 ^ this.state.w140;
            // w159 and w112 both start from w53 | w139. w159 is combined with w103 at once, while
            // w112 keeps the plain OR until it is widened by w37.
            this.state.w159 = this.state.w53 | this.state.w139;
            this.state.w159 = this.state.w103 ^ this.state.w159;
            this.state.w112 = this.state.w53 | this.state.w139;
            // Since w139 = w45 & w29, the mask w29 & ~w139 equals w29 & ~w45. This w104 feeds w67
            // now and is read again when w98 is built.
            this.state.w104 = this.state.w29 & (~this.state.w139);
            this.state.w67 = this.state.w53 | this.state.w104;
            this.state.w67 = this.state.w103 ^ this.state.w67;
            // w164 and w129 both start from w139 & ~w53. That value lies inside both w45 and w29,
            // so each XOR only clears bits. With w45 = 1110, w29 = 0110 and w53 = 0000: w139 =
            // 0110, and w164 = 1110 ^ 0110 = 1000.
            this.state.w164 = this.state.w139 & (~this.state.w53);
            this.state.w164 = this.state.w45 ^ this.state.w164;
            this.state.w129 = this.state.w139 & (~this.state.w53);
            this.state.w129 = this.state.w29 ^ this.state.w129;
            // w82 is read here before this call has assigned it, and so are w72, w117, w106, w119
            // and others further on. The outcome therefore depends on the values the state holds
            // on entry, and a second call starts from what the first call left behind.
            this.state.w82 = this.state.w82 & (~this.state.w34);
            this.state.w82 = this.state.w99 ^ this.state.w82;
            this.state.w72 = this.state.w34 | this.state.w72;
            this.state.w72 = this.state.w100 ^ this.state.w72;
            // The combined term goes into w7 by XOR. Bits of w7 flip where the term is 1 and keep
            // their old value elsewhere. The updated w7 then gates many later terms through & and
            // & ~.
            this.state.w72 = this.state.w50 & (~this.state.w72);
            this.state.w72 = this.state.w82 ^ this.state.w72;
            this.state.w7 = this.state.w72 ^ this.state.w7;
            // w72 is reused as a fresh temporary. Its previous value has already been folded into
            // w7, so w72 can now hold w2 ^ (w26 & w34).
            this.state.w72 = this.state.w26 & this.state.w34;
            this.state.w72 = this.state.w2 ^ this.state.w72;
            // A chain of XORs follows. w133, w73, w85 and then w25 each absorb the value before
            // them, so w25 ends up as its entry value XORed with the entry values of w85, w73 and
            // w133 and with the temporary w72.
            this.state.w133 = this.state.w72 ^ this.state.w133;
            this.state.w73 = this.state.w133 ^ this.state.w73;
            this.state.w85 = this.state.w73 ^ this.state.w85;
            this.state.w25 = this.state.w85 ^ this.state.w25;
            // w25 gets its only assignment in this method on the step above, so every later read
            // of w25 sees that value. w85 keeps the lanes where w17 is set and w25 is clear. w73
            // and w133 receive the same value, w25 | w17.
            this.state.w85 = this.state.w17 & (~this.state.w25);
            this.state.w73 = this.state.w25 | this.state.w17;
            this.state.w133 = this.state.w25 | this.state.w17;
            // XOR with w17 turns w25 | w17 into w25 & ~w17. With w25 = 1100 and w17 = 1010, the OR
            // is 1110 and the XOR leaves 0100.
            this.state.w133 = this.state.w17 ^ this.state.w133;
            // w133 is narrowed twice, to lanes where w33 is set and w9 is clear. It is picked up
            // again when it absorbs w73 in the block driven by w1.
            this.state.w133 = this.state.w33 & (~this.state.w133);
            this.state.w133 = this.state.w133 & (~this.state.w9);
            // w106 still holds its entry value here. The OR only adds the lanes of w25, and the
            // result waits until a w155 term is folded into it.
            this.state.w106 = this.state.w25 | this.state.w106;
            this.state.w117 = this.state.w117 & (~this.state.w34);
            this.state.w117 = this.state.w155 ^ this.state.w117;
            // w132 and then w57 absorb the new w117 by XOR, so w57 becomes its entry value XORed
            // with the entry w132 and the new w117.
            this.state.w132 = this.state.w117 ^ this.state.w132;
            this.state.w57 = this.state.w132 ^ this.state.w57;
            // w132 is repurposed as w57 & w41, the lanes where both are set. It becomes a building
            // block for w147, w117 and w155.
            this.state.w132 = this.state.w57 & this.state.w41;
            this.state.w147 = this.state.w132 ^ this.state.w147;
            this.state.w147 = this.state.w147 | this.state.w3;
            this.state.w147 = this.state.w57 ^ this.state.w147;
            // w33 & w132 XORed with w132 leaves w132 & ~w33. With w132 = 0110 and w33 = 0011, the
            // AND is 0010 and the XOR gives 0100.
            this.state.w117 = this.state.w33 & this.state.w132;
            this.state.w117 = this.state.w132 ^ this.state.w117;
            this.state.w102 = this.state.w117 ^ this.state.w102;
            this.state.w102 = this.state.w25 | this.state.w102;
            // Because w132 = w57 & w41, w41 & ~w132 equals w41 & ~w57. The next two steps give
            // w155 and w72 the same value, w33 & ~w117, and each is then developed separately.
            this.state.w117 = this.state.w41 & (~this.state.w132);
            this.state.w155 = this.state.w33 & (~this.state.w117);
            this.state.w72 = this.state.w33 & (~this.state.w117);
            this.state.w72 = this.state.w3 & (~this.state.w72);
            this.state.w82 = this.state.w117 ^ this.state.w33;
            // w100 takes w41 & ~w57 directly, the same lanes as the current w117, then keeps only
            // those where w33 is set. w99 is the part of w3 outside that.
            this.state.w100 = this.state.w41 & (~this.state.w57);
            this.state.w100 = this.state.w33 & this.state.w100;
            this.state.w99 = this.state.w3 & (~this.state.w100);
            // w119 absorbs w57, is widened by w3 and w25, and is XORed back with itself. That
            // leaves (w3 | w25) & ~w119 before w49 is ORed in to give w74.
            this.state.w119 = this.state.w57 ^ this.state.w119;
            this.state.w74 = this.state.w119 | this.state.w3;
            this.state.w74 = this.state.w25 | this.state.w74;
            this.state.w74 = this.state.w119 ^ this.state.w74;
            this.state.w74 = this.state.w49 | this.state.w74;
            // w119 is overwritten with w33 & w57 only after its earlier value has gone into w74.
            // w56 keeps the part where w3 is clear.
            this.state.w119 = this.state.w33 & this.state.w57;
            this.state.w56 = this.state.w119 & (~this.state.w3);
            this.state.w124 = this.state.w57 & (~this.state.w41);
            this.state.w154 = this.state.w124 ^ this.state.w154;
            this.state.w124 = this.state.w3 & this.state.w154;
            this.state.w124 = this.state.w25 | this.state.w124;
            // w138 = w57 | w41 is read three times: into w66 now, into w99 shortly after, and into
            // the w124 chain that feeds w74.
            this.state.w138 = this.state.w57 | this.state.w41;
            this.state.w66 = this.state.w138 ^ this.state.w66;
            // w72 still holds w3 & ~(w33 & ~w117). XORing in the updated w66 and folding the
            // result into w102 completes the term that w81 later absorbs.
            this.state.w72 = this.state.w66 ^ this.state.w72;
            this.state.w102 = this.state.w72 ^ this.state.w102;
            // w99 was set to w3 & ~w100 above. Here it absorbs w138 and is cleared wherever w25 is
            // set, before a w155 term is added to it.
            this.state.w99 = this.state.w138 ^ this.state.w99;
            this.state.w99 = this.state.w99 & (~this.state.w25);
            this.state.w72 = this.state.w3 & (~this.state.w57);
            // w66 is overwritten only after its previous value has reached w72 and w102. From here
            // on it means w57 ^ w41 and serves as a mask for several of the following terms.
            this.state.w66 = this.state.w57 ^ this.state.w41;
            // The w81 chain runs w33 & w66, then ^ w117, then w3 & ~w81, ^ w119, & ~w25, ^ w56, |
            // w49 and ^ w102. The finished value is folded into w105.
            this.state.w81 = this.state.w33 & this.state.w66;
            this.state.w81 = this.state.w117 ^ this.state.w81;
            this.state.w81 = this.state.w3 & (~this.state.w81);
            this.state.w81 = this.state.w119 ^ this.state.w81;
            this.state.w81 = this.state.w81 & (~this.state.w25);
            this.state.w81 = this.state.w56 ^ this.state.w81;
            this.state.w81 = this.state.w49 | this.state.w81;
            this.state.w81 = this.state.w102 ^ this.state.w81;
            this.state.w105 = this.state.w81 ^ this.state.w105;
            this.state.w143 = this.state.w66 ^ this.state.w143;
            this.state.w143 = this.state.w3 ^ this.state.w143;
            // w155 held w33 & ~w117. It now absorbs w66, is cleared where w3 is set and is XORed
            // with w82 = w117 ^ w33, and the result goes into w106.
            this.state.w155 = this.state.w66 ^ this.state.w155;
            this.state.w155 = this.state.w155 & (~this.state.w3);
            this.state.w155 = this.state.w82 ^ this.state.w155;
            this.state.w106 = this.state.w155 ^ this.state.w106;
            // w155 is rebuilt twice more from scratch, each time after its previous value has been
            // stored elsewhere. First it becomes (w3 & w66) ^ w82 for w99, then (((w33 & w66) ^
            // w132) | w3) ^ w154 for w124.
            this.state.w155 = this.state.w3 & this.state.w66;
            this.state.w155 = this.state.w82 ^ this.state.w155;
            this.state.w99 = this.state.w155 ^ this.state.w99;
            this.state.w155 = this.state.w33 & this.state.w66;
            this.state.w155 = this.state.w132 ^ this.state.w155;
            this.state.w155 = this.state.w3 | this.state.w155;
            this.state.w155 = this.state.w154 ^ this.state.w155;
            // w124 already held w25 | (w3 & w154). After adding w155 it is cleared where w49 is
            // set, XORed with w106 and accumulated into w0.
            this.state.w124 = this.state.w155 ^ this.state.w124;
            this.state.w124 = this.state.w124 & (~this.state.w49);
            this.state.w124 = this.state.w106 ^ this.state.w124;
            this.state.w0 = this.state.w124 ^ this.state.w0;
            // Once w0 has absorbed it, w124 is rebuilt as w33 & ~w66, ^ w138, | w3, ^ w100, &
            // ~w25, ^ w143. That result is added to w74 and then to w14.
            this.state.w124 = this.state.w33 & (~this.state.w66);
            this.state.w124 = this.state.w138 ^ this.state.w124;
            this.state.w124 = this.state.w3 | this.state.w124;
            this.state.w124 = this.state.w100 ^ this.state.w124;
            this.state.w124 = this.state.w124 & (~this.state.w25);
            this.state.w124 = this.state.w143 ^ this.state.w124;
            this.state.w74 = this.state.w124 ^ this.state.w74;
            this.state.w14 = this.state.w74 ^ this.state.w14;
            // w144 absorbs w66, and w72, which held w3 & ~w57, absorbs w144 in turn. w72 is then
            // widened by w25, XORed with w147, ORed with w49 and XORed with w99, and the result
            // goes into w36.
            this.state.w144 = this.state.w66 ^ this.state.w144;
            this.state.w72 = this.state.w144 ^ this.state.w72;
            this.state.w72 = this.state.w25 | this.state.w72;
            this.state.w72 = this.state.w147 ^ this.state.w72;
            this.state.w72 = this.state.w72 | this.state.w49;
            this.state.w72 = this.state.w99 ^ this.state.w72;
            this.state.w36 = this.state.w72 ^ this.state.w36;
            // w72 is set from the updated w36 and is not written again until a w59 term is XORed
            // into it in the w44 block.
            this.state.w72 = this.state.w6 | this.state.w36;
            // w59 feeds w48 by XOR. The updated w48 then stays fixed until the w1 block and is the
            // shared mask for the next group: w70, w150, w131, w93, w107, w111 and w115 are each
            // combined with w48 and then XORed with another field.
            this.state.w59 = this.state.w130 | this.state.w59;
            this.state.w59 = this.state.w18 ^ this.state.w59;
            this.state.w48 = this.state.w59 ^ this.state.w48;
            this.state.w70 = this.state.w70 & this.state.w48;
            this.state.w70 = this.state.w123 ^ this.state.w70;
            this.state.w150 = this.state.w48 & (~this.state.w150);
            this.state.w150 = this.state.w122 ^ this.state.w150;
            this.state.w150 = this.state.w150 & (~this.state.w86);
            this.state.w131 = this.state.w48 & (~this.state.w131);
            this.state.w131 = this.state.w153 ^ this.state.w131;
            // w93 follows the same pattern as its neighbours, is ORed with w86, is XORed with the
            // w70 term and is folded into w37.
            this.state.w93 = this.state.w48 & (~this.state.w93);
            this.state.w93 = this.state.w114 ^ this.state.w93;
            this.state.w93 = this.state.w86 | this.state.w93;
            this.state.w93 = this.state.w70 ^ this.state.w93;
            // w37 gets its first assignment of the call here. Most terms up to the update of w2
            // use w37 as a mask, so they must come after this step.
            this.state.w37 = this.state.w93 ^ this.state.w37;
            // w103 has not yet been assigned in this call, so this reads its entry value.
            this.state.w93 = this.state.w37 | this.state.w103;
            this.state.w93 = this.state.w157 ^ this.state.w93;
            this.state.w93 = this.state.w7 & (~this.state.w93);
            // w141 was w45 ^ w29 ^ w53 from the opening terms. It now also absorbs w37 and later
            // becomes the right-hand part of w140.
            this.state.w141 = this.state.w141 ^ this.state.w37;
            // w157 combines w37 & ~w146 with w140 = w139 & w53. The two steps after it give w70 =
            // w61 & ~(w157 & ~w7), because w157 ^ (w157 & w7) is w157 & ~w7.
            this.state.w157 = this.state.w37 & (~this.state.w146);
            this.state.w157 = this.state.w140 ^ this.state.w157;
            this.state.w70 = this.state.w157 & this.state.w7;
            this.state.w70 = this.state.w157 ^ this.state.w70;
            this.state.w70 = this.state.w61 & (~this.state.w70);
            this.state.w112 = this.state.w112 | this.state.w37;
            this.state.w112 = this.state.w77 ^ this.state.w112;
            this.state.w112 = this.state.w7 & this.state.w112;
            this.state.w159 = this.state.w159 & (~this.state.w37);
            this.state.w159 = this.state.w89 ^ this.state.w159;
            this.state.w159 = this.state.w7 & (~this.state.w159);
            this.state.w118 = this.state.w37 & (~this.state.w118);
            this.state.w118 = this.state.w146 ^ this.state.w118;
            this.state.w159 = this.state.w118 ^ this.state.w159;
            this.state.w158 = this.state.w158 & (~this.state.w37);
            this.state.w158 = this.state.w53 ^ this.state.w158;
            this.state.w93 = this.state.w158 ^ this.state.w93;
            this.state.w93 = this.state.w61 & this.state.w93;
            // w140 = w139 & w53 is limited to lanes where w37 is clear and then XORed with w139.
            // That leaves the lanes of w139 outside w53 & ~w37. After the w7 mask and w141 it
            // joins w93, and that sum is folded into w2.
            this.state.w140 = this.state.w140 & (~this.state.w37);
            this.state.w140 = this.state.w139 ^ this.state.w140;
            this.state.w140 = this.state.w7 & (~this.state.w140);
            this.state.w140 = this.state.w141 ^ this.state.w140;
            this.state.w93 = this.state.w140 ^ this.state.w93;
            this.state.w2 = this.state.w93 ^ this.state.w2;
            // With w2 updated, w93, w140 and w158 all receive w135 | w2, and w141 gets w135 & ~w2.
            // These equal values part ways later, as each is combined with different terms.
            this.state.w93 = this.state.w135 | this.state.w2;
            this.state.w140 = this.state.w135 | this.state.w2;
            this.state.w141 = this.state.w135 & (~this.state.w2);
            this.state.w158 = this.state.w135 | this.state.w2;
            // (w2 | w135) ^ w135 leaves w2 & ~w135. This w118 is read after w34 has been produced.
            this.state.w118 = this.state.w2 | this.state.w135;
            this.state.w118 = this.state.w135 ^ this.state.w118;
            this.state.w103 = this.state.w37 | this.state.w103;
            this.state.w103 = this.state.w149 ^ this.state.w103;
            this.state.w67 = this.state.w37 | this.state.w67;
            this.state.w67 = this.state.w146 ^ this.state.w67;
            this.state.w112 = this.state.w67 ^ this.state.w112;
            this.state.w67 = this.state.w21 & (~this.state.w37);
            this.state.w146 = this.state.w146 & (~this.state.w37);
            this.state.w146 = this.state.w164 ^ this.state.w146;
            this.state.w164 = this.state.w37 | this.state.w5;
            this.state.w149 = this.state.w21 & this.state.w164;
            this.state.w89 = this.state.w21 & this.state.w164;
            // (w37 | w5) & ~w5 reduces to w37 & ~w5, so w164 becomes the lanes of w37 not covered
            // by w5. w149 and w89 took w21 & (w37 | w5) just before this.
            this.state.w164 = this.state.w164 & (~this.state.w5);
            this.state.w149 = this.state.w164 ^ this.state.w149;
            this.state.w149 = this.state.w29 & (~this.state.w149);
            this.state.w164 = this.state.w21 & (~this.state.w37);
            this.state.w157 = this.state.w21 & this.state.w37;
            this.state.w114 = this.state.w5 & (~this.state.w37);
            this.state.w89 = this.state.w114 ^ this.state.w89;
            this.state.w101 = this.state.w89 ^ this.state.w101;
            this.state.w101 = this.state.w84 & this.state.w101;
            this.state.w114 = this.state.w21 & this.state.w114;
            this.state.w114 = this.state.w5 ^ this.state.w114;
            // w157 held w21 & w37, so XORing in w37 & w5 gives w37 & (w5 ^ w21). For w37 = 1111,
            // w5 = 1100 and w21 = 1010 that is 1100 ^ 1010 = 0110.
            this.state.w89 = this.state.w37 & this.state.w5;
            this.state.w157 = this.state.w89 ^ this.state.w157;
            this.state.w157 = this.state.w29 & (~this.state.w157);
            this.state.w157 = this.state.w114 ^ this.state.w157;
            this.state.w153 = this.state.w21 & this.state.w89;
            this.state.w153 = this.state.w29 & (~this.state.w153);
            this.state.w153 = this.state.w120 ^ this.state.w153;
            this.state.w101 = this.state.w153 ^ this.state.w101;
            // w153 must take w101 | w121 before w101 is narrowed to w121 & w101 on the next step.
            // In the other order, w153 would come out as exactly w121.
            this.state.w153 = this.state.w101 | this.state.w121;
            this.state.w101 = this.state.w121 & this.state.w101;
            this.state.w120 = this.state.w21 & (~this.state.w89);
            this.state.w120 = this.state.w29 & (~this.state.w120);
            this.state.w122 = this.state.w21 & (~this.state.w89);
            this.state.w122 = this.state.w37 ^ this.state.w122;
            this.state.w96 = this.state.w122 ^ this.state.w96;
            this.state.w96 = this.state.w84 & (~this.state.w96);
            this.state.w164 = this.state.w89 ^ this.state.w164;
            this.state.w122 = this.state.w29 & this.state.w164;
            this.state.w122 = this.state.w114 ^ this.state.w122;
            this.state.w122 = this.state.w84 & (~this.state.w122);
            this.state.w164 = this.state.w29 & this.state.w164;
            // Because w89 = w37 & w5 at this point, w5 & ~w89 equals w5 & ~w37. Folding it into
            // w67 = w21 & ~w37 gives (w5 ^ w21) & ~w37.
            this.state.w89 = this.state.w5 & (~this.state.w89);
            this.state.w67 = this.state.w89 ^ this.state.w67;
            this.state.w164 = this.state.w67 ^ this.state.w164;
            this.state.w164 = this.state.w84 & (~this.state.w164);
            this.state.w164 = this.state.w157 ^ this.state.w164;
            this.state.w89 = this.state.w21 & (~this.state.w89);
            this.state.w89 = this.state.w37 ^ this.state.w89;
            this.state.w149 = this.state.w89 ^ this.state.w149;
            this.state.w96 = this.state.w149 ^ this.state.w96;
            // Same order rule as for w153 and w101: w149 takes w96 | w121 before w96 is narrowed
            // to w121 & w96. Both are then XORed with w164. w149 also takes w48, while w96 is
            // folded into w34.
            this.state.w149 = this.state.w96 | this.state.w121;
            this.state.w149 = this.state.w164 ^ this.state.w149;
            this.state.w149 = this.state.w149 ^ this.state.w48;
            this.state.w158 = this.state.w149 & (~this.state.w158);
            this.state.w96 = this.state.w121 & this.state.w96;
            this.state.w96 = this.state.w164 ^ this.state.w96;
            this.state.w34 = this.state.w96 ^ this.state.w34;
            // Uses w118 = w2 & ~w135 from earlier together with the freshly updated w34.
            this.state.w96 = this.state.w118 & (~this.state.w34);
            this.state.w120 = this.state.w89 ^ this.state.w120;
            this.state.w122 = this.state.w120 ^ this.state.w122;
            this.state.w101 = this.state.w122 ^ this.state.w101;
            this.state.w52 = this.state.w101 ^ this.state.w52;
            this.state.w153 = this.state.w122 ^ this.state.w153;
            this.state.w62 = this.state.w153 ^ this.state.w62;
            // These two steps give w153 = w0 | w62, since w0 ^ (w62 & ~w0) is 1 wherever w0 is 1
            // and equals w62 elsewhere. w122 then takes w62 & w0.
            this.state.w153 = this.state.w62 & (~this.state.w0);
            this.state.w153 = this.state.w0 ^ this.state.w153;
            this.state.w122 = this.state.w62 & this.state.w0;
            this.state.w88 = this.state.w37 | this.state.w88;
            this.state.w88 = this.state.w129 ^ this.state.w88;
            this.state.w88 = this.state.w7 & (~this.state.w88);
            this.state.w88 = this.state.w146 ^ this.state.w88;
            this.state.w70 = this.state.w88 ^ this.state.w70;
            this.state.w22 = this.state.w70 ^ this.state.w22;
            this.state.w98 = this.state.w37 | this.state.w98;
            this.state.w98 = this.state.w77 ^ this.state.w98;
            this.state.w98 = this.state.w7 & (~this.state.w98);
            this.state.w98 = this.state.w104 ^ this.state.w98;
            this.state.w98 = this.state.w61 & (~this.state.w98);
            this.state.w98 = this.state.w112 ^ this.state.w98;
            this.state.w4 = this.state.w98 ^ this.state.w4;
            // The products of w4 and w20 follow. With w4 = 1100 and w20 = 1010: w98 = 1000, w112 =
            // 0010, w104 = 0100, w70 = 0010, w146 = 0110 and w129 = 1110.
            this.state.w98 = this.state.w4 & this.state.w20;
            this.state.w112 = this.state.w20 & (~this.state.w98);
            this.state.w104 = this.state.w4 & (~this.state.w20);
            this.state.w77 = this.state.w104 & (~this.state.w36);
            this.state.w70 = this.state.w20 & (~this.state.w4);
            this.state.w88 = this.state.w36 & this.state.w70;
            this.state.w146 = this.state.w4 ^ this.state.w20;
            this.state.w129 = this.state.w20 | this.state.w4;
            // (w20 | w4) & ~w20 reduces to w4 & ~w20, so w101 ends up with the same lanes as w104;
            // in the example above both are 0100.
            this.state.w101 = this.state.w129 & (~this.state.w20);
            // w139 = w45 & w29 is widened by w37 and combined with w113 and w7. It is XORed with
            // w103 (from the step that widened w103 by w37), masked by w61 and XORed with w159
            // before being folded into w16.
            this.state.w139 = this.state.w37 | this.state.w139;
            this.state.w139 = this.state.w113 ^ this.state.w139;
            this.state.w139 = this.state.w7 & this.state.w139;
            this.state.w139 = this.state.w103 ^ this.state.w139;
            this.state.w139 = this.state.w139 & this.state.w61;
            this.state.w139 = this.state.w159 ^ this.state.w139;
            this.state.w16 = this.state.w139 ^ this.state.w16;
            this.state.w107 = this.state.w48 & (~this.state.w107);
            this.state.w107 = this.state.w13 ^ this.state.w107;
            this.state.w107 = this.state.w86 | this.state.w107;
            this.state.w111 = this.state.w48 & this.state.w111;
            this.state.w111 = this.state.w110 ^ this.state.w111;
            this.state.w150 = this.state.w111 ^ this.state.w150;
            this.state.w15 = this.state.w150 ^ this.state.w15;
            // w15 was updated just above, so w150 = w15 ^ w39 and everything derived from w15 in
            // this block uses the new value.
            this.state.w150 = this.state.w15 ^ this.state.w39;
            this.state.w111 = this.state.w150 & this.state.w31;
            this.state.w111 = this.state.w151 ^ this.state.w111;
            this.state.w71 = this.state.w111 ^ this.state.w71;
            // w61 | (w15 & ~w61) is w61 | w15, so w151 becomes (w61 | w15) & ~w39.
            this.state.w111 = this.state.w15 & (~this.state.w61);
            this.state.w151 = this.state.w61 | this.state.w111;
            this.state.w151 = this.state.w151 & (~this.state.w39);
            // This step and the next leave w110 = w111 & w39, because XORing w111 with its own
            // part outside w39 keeps only the part inside. It is then limited to lanes where w31
            // is set.
            this.state.w110 = this.state.w111 & (~this.state.w39);
            this.state.w110 = this.state.w111 ^ this.state.w110;
            this.state.w110 = this.state.w110 & this.state.w31;
            this.state.w13 = this.state.w111 ^ this.state.w39;
            this.state.w13 = this.state.w31 & this.state.w13;
            this.state.w111 = this.state.w39 | this.state.w111;
            this.state.w139 = this.state.w15 ^ this.state.w61;
            this.state.w136 = this.state.w139 ^ this.state.w136;
            this.state.w159 = this.state.w15 & (~this.state.w39);
            this.state.w68 = this.state.w159 ^ this.state.w68;
            this.state.w68 = this.state.w68 & (~this.state.w23);
            this.state.w159 = this.state.w15 & (~this.state.w39);
            this.state.w159 = this.state.w139 ^ this.state.w159;
            this.state.w159 = this.state.w159 & this.state.w31;
            this.state.w159 = this.state.w151 ^ this.state.w159;
            this.state.w159 = this.state.w23 | this.state.w159;
            this.state.w151 = this.state.w15 | this.state.w61;
            this.state.w103 = this.state.w31 & (~this.state.w151);
            this.state.w103 = this.state.w150 ^ this.state.w103;
            this.state.w79 = this.state.w103 ^ this.state.w79;
            // w151 already held w15 | w61. ORing in w39 and XORing with w15 clears the lanes of
            // w15, leaving (w39 | w61) & ~w15.
            this.state.w151 = this.state.w39 | this.state.w151;
            this.state.w151 = this.state.w15 ^ this.state.w151;
            // w103 = w61 & ~w15, so w61 & ~w103 on the next step is w61 & w15.
            this.state.w103 = this.state.w61 & (~this.state.w15);
            this.state.w150 = this.state.w61 & (~this.state.w103);
            this.state.w150 = this.state.w39 | this.state.w150;
            this.state.w150 = this.state.w103 ^ this.state.w150;
            this.state.w150 = this.state.w31 & this.state.w150;
            this.state.w150 = this.state.w139 ^ this.state.w150;
            this.state.w160 = this.state.w150 ^ this.state.w160;
            this.state.w76 = this.state.w103 ^ this.state.w76;
            this.state.w76 = this.state.w76 & (~this.state.w23);
            this.state.w76 = this.state.w110 ^ this.state.w76;
            this.state.w76 = this.state.w7 & (~this.state.w76);
            this.state.w76 = this.state.w79 ^ this.state.w76;
            this.state.w32 = this.state.w76 ^ this.state.w32;
            // With w32 = 1100 and w16 = 1010: w76 = 0100, w79 = 1000, w150 = 1000, w113 = 1110,
            // w120 = 0010, w89 = 1110 and w164 = 0110. w79 equals w150 and w89 equals w113,
            // because w32 & ~(w32 & ~w16) is w32 & w16 and (w16 & ~w32) | w32 is w16 | w32.
            this.state.w76 = this.state.w32 & (~this.state.w16);
            this.state.w79 = this.state.w32 & (~this.state.w76);
            this.state.w110 = this.state.w0 | this.state.w32;
            this.state.w150 = this.state.w32 & this.state.w16;
            this.state.w139 = this.state.w150 & this.state.w0;
            this.state.w113 = this.state.w16 | this.state.w32;
            this.state.w120 = this.state.w16 & (~this.state.w32);
            this.state.w89 = this.state.w120 | this.state.w32;
            this.state.w164 = this.state.w16 ^ this.state.w32;
            this.state.w157 = this.state.w0 | this.state.w164;
            this.state.w103 = this.state.w39 | this.state.w103;
            this.state.w13 = this.state.w103 ^ this.state.w13;
            this.state.w142 = this.state.w13 ^ this.state.w142;
            this.state.w142 = this.state.w7 & this.state.w142;
            this.state.w142 = this.state.w160 ^ this.state.w142;
            this.state.w50 = this.state.w142 ^ this.state.w50;
            this.state.w142 = this.state.w15 & this.state.w61;
            this.state.w111 = this.state.w142 ^ this.state.w111;
            this.state.w111 = this.state.w31 | this.state.w111;
            this.state.w111 = this.state.w128 ^ this.state.w111;
            this.state.w94 = this.state.w111 ^ this.state.w94;
            this.state.w94 = this.state.w94 & this.state.w7;
            this.state.w94 = this.state.w71 ^ this.state.w94;
            this.state.w28 = this.state.w94 ^ this.state.w28;
            // After the next step, w94 holds the lanes where w36 is set and both w28 and w6 are
            // clear. w111 keeps w28 | w6 separately, because w94 is narrowed in place.
            this.state.w94 = this.state.w28 | this.state.w6;
            this.state.w94 = this.state.w36 & (~this.state.w94);
            this.state.w71 = this.state.w28 | this.state.w36;
            this.state.w111 = this.state.w28 | this.state.w6;
            this.state.w128 = this.state.w6 & (~this.state.w28);
            // w160 is taken from w128 before w128 is narrowed by the same mask, so both end up
            // holding w6 & ~w28 & ~w36.
            this.state.w160 = this.state.w128 & (~this.state.w36);
            this.state.w128 = this.state.w128 & (~this.state.w36);
            this.state.w13 = this.state.w6 & (~this.state.w28);
            this.state.w142 = this.state.w142 & (~this.state.w39);
            this.state.w103 = this.state.w142 & this.state.w31;
            this.state.w103 = this.state.w136 ^ this.state.w103;
            this.state.w68 = this.state.w103 ^ this.state.w68;
            this.state.w68 = this.state.w7 & (~this.state.w68);
            // w142, which held (w15 & w61) & ~w39, is inverted under w31 and XORed with w151
            // before it joins w159. The sum then goes through w68 into w54.
            this.state.w142 = this.state.w31 & (~this.state.w142);
            this.state.w142 = this.state.w151 ^ this.state.w142;
            this.state.w159 = this.state.w142 ^ this.state.w159;
            this.state.w68 = this.state.w159 ^ this.state.w68;
            this.state.w54 = this.state.w68 ^ this.state.w54;
            this.state.w68 = this.state.w54 & (~this.state.w0);
            this.state.w115 = this.state.w48 & (~this.state.w115);
            this.state.w115 = this.state.w95 ^ this.state.w115;
            this.state.w107 = this.state.w115 ^ this.state.w107;
            this.state.w19 = this.state.w107 ^ this.state.w19;
            // w19 was updated on the step above. In the block that follows, w3, w35, w91, w92,
            // w116, w125, w134, w162 and w163 are each combined with w19 or its complement.
            this.state.w107 = this.state.w3 & (~this.state.w19);
            this.state.w107 = this.state.w134 ^ this.state.w107;
            this.state.w107 = this.state.w107 & (~this.state.w11);
            this.state.w162 = this.state.w19 | this.state.w162;
            this.state.w162 = this.state.w91 ^ this.state.w162;
            this.state.w162 = this.state.w162 ^ this.state.w11;
            this.state.w115 = this.state.w92 & (~this.state.w19);
            this.state.w115 = this.state.w116 ^ this.state.w115;
            this.state.w95 = this.state.w19 | this.state.w91;
            this.state.w95 = this.state.w3 ^ this.state.w95;
            this.state.w108 = this.state.w95 ^ this.state.w108;
            this.state.w95 = this.state.w35 & (~this.state.w19);
            this.state.w95 = this.state.w92 ^ this.state.w95;
            this.state.w95 = this.state.w95 & this.state.w11;
            this.state.w159 = this.state.w19 | this.state.w35;
            this.state.w159 = this.state.w91 ^ this.state.w159;
            this.state.w159 = this.state.w11 | this.state.w159;
            this.state.w142 = this.state.w19 | this.state.w35;
            this.state.w151 = this.state.w116 ^ this.state.w19;
            this.state.w151 = this.state.w11 & (~this.state.w151);
            this.state.w151 = this.state.w142 ^ this.state.w151;
            this.state.w151 = this.state.w57 | this.state.w151;
            this.state.w142 = this.state.w3 & (~this.state.w19);
            this.state.w142 = this.state.w11 | this.state.w142;
            // This step and the next give w103 = w134 & w19. With w134 = 1100 and w19 = 1010: w134
            // & ~w19 = 0100, and 1100 ^ 0100 = 1000.
            this.state.w103 = this.state.w134 & (~this.state.w19);
            this.state.w103 = this.state.w134 ^ this.state.w103;
            this.state.w126 = this.state.w103 ^ this.state.w126;
            this.state.w126 = this.state.w57 | this.state.w126;
            this.state.w107 = this.state.w103 ^ this.state.w107;
            this.state.w107 = this.state.w57 | this.state.w107;
            this.state.w95 = this.state.w103 ^ this.state.w95;
            this.state.w95 = this.state.w95 & (~this.state.w57);
            this.state.w95 = this.state.w19 ^ this.state.w95;
            this.state.w95 = this.state.w27 & (~this.state.w95);
            this.state.w161 = this.state.w103 ^ this.state.w161;
            // w103 is reused only after its w134 & w19 value has been consumed by w126, w107, w95
            // and w161.
            this.state.w103 = this.state.w11 | this.state.w19;
            this.state.w151 = this.state.w103 ^ this.state.w151;
            this.state.w151 = this.state.w27 & (~this.state.w151);
            this.state.w103 = this.state.w116 & (~this.state.w19);
            this.state.w103 = this.state.w35 ^ this.state.w103;
            this.state.w103 = this.state.w103 & this.state.w11;
            this.state.w103 = this.state.w35 ^ this.state.w103;
            this.state.w103 = this.state.w57 | this.state.w103;
            this.state.w136 = this.state.w19 | this.state.w91;
            // w134 is narrowed in place only after w103 = w134 & w19 has been taken from it, so
            // that identity sees the unmodified w134.
            this.state.w134 = this.state.w134 & (~this.state.w19);
            this.state.w134 = this.state.w92 ^ this.state.w134;
            this.state.w75 = this.state.w134 ^ this.state.w75;
            this.state.w75 = this.state.w75 & (~this.state.w57);
            this.state.w75 = this.state.w162 ^ this.state.w75;
            this.state.w162 = this.state.w125 & (~this.state.w19);
            this.state.w162 = this.state.w3 ^ this.state.w162;
            this.state.w162 = this.state.w162 & this.state.w11;
            this.state.w162 = this.state.w136 ^ this.state.w162;
            this.state.w126 = this.state.w162 ^ this.state.w126;
            // w116 is narrowed by w19 and combined with w91. w91 is then rebuilt as (w11 & ~w116)
            // ^ w115, and the sum passes through w103 and w151 into w42.
            this.state.w116 = this.state.w116 & (~this.state.w19);
            this.state.w116 = this.state.w91 ^ this.state.w116;
            this.state.w91 = this.state.w11 & (~this.state.w116);
            this.state.w91 = this.state.w115 ^ this.state.w91;
            this.state.w103 = this.state.w91 ^ this.state.w103;
            this.state.w151 = this.state.w103 ^ this.state.w151;
            this.state.w42 = this.state.w151 ^ this.state.w42;
            this.state.w142 = this.state.w116 ^ this.state.w142;
            this.state.w107 = this.state.w142 ^ this.state.w107;
            this.state.w95 = this.state.w107 ^ this.state.w95;
            this.state.w38 = this.state.w95 ^ this.state.w38;
            this.state.w163 = this.state.w19 | this.state.w163;
            this.state.w163 = this.state.w125 ^ this.state.w163;
            this.state.w159 = this.state.w163 ^ this.state.w159;
            this.state.w159 = this.state.w159 & (~this.state.w57);
            this.state.w159 = this.state.w161 ^ this.state.w159;
            this.state.w159 = this.state.w27 & (~this.state.w159);
            this.state.w159 = this.state.w126 ^ this.state.w159;
            this.state.w24 = this.state.w159 ^ this.state.w24;
            // w24 was updated on the step above. The next step XORs w2 | w24 with w93 = w135 | w2,
            // which gives 0 wherever w2 is set and w24 ^ w135 elsewhere.
            this.state.w159 = this.state.w2 | this.state.w24;
            this.state.w93 = this.state.w159 ^ this.state.w93;
            this.state.w158 = this.state.w93 ^ this.state.w158;
            this.state.w158 = this.state.w32 & (~this.state.w158);
            this.state.w159 = this.state.w135 | this.state.w159;
            this.state.w159 = this.state.w149 | this.state.w159;
            this.state.w89 = this.state.w24 & this.state.w89;
            this.state.w89 = this.state.w32 ^ this.state.w89;
            this.state.w126 = this.state.w135 | this.state.w24;
            this.state.w161 = this.state.w24 & this.state.w120;
            // w125 = w2 ^ w24. Then w107 = (w125 & ~w135) ^ w2, and w116 keeps w125 & ~w135
            // without the XOR.
            this.state.w125 = this.state.w2 ^ this.state.w24;
            this.state.w95 = this.state.w149 | this.state.w125;
            this.state.w107 = this.state.w125 & (~this.state.w135);
            this.state.w107 = this.state.w2 ^ this.state.w107;
            this.state.w142 = this.state.w125 ^ this.state.w135;
            this.state.w116 = this.state.w125 & (~this.state.w135);
            this.state.w151 = this.state.w24 & this.state.w32;
            this.state.w151 = this.state.w0 | this.state.w151;
            this.state.w151 = this.state.w89 ^ this.state.w151;
            this.state.w89 = this.state.w2 & (~this.state.w24);
            this.state.w103 = this.state.w89 & (~this.state.w135);
            this.state.w103 = this.state.w103 & (~this.state.w149);
            this.state.w159 = this.state.w89 ^ this.state.w159;
            this.state.w159 = this.state.w32 & (~this.state.w159);
            // (w2 & ~w24) | w24 is w2 | w24, so w91 is the union of the two. Its XOR with w135 is
            // then read by w103.
            this.state.w91 = this.state.w89 | this.state.w24;
            this.state.w115 = this.state.w91 ^ this.state.w135;
            this.state.w103 = this.state.w115 ^ this.state.w103;
            this.state.w89 = this.state.w89 & (~this.state.w149);
            this.state.w89 = this.state.w93 ^ this.state.w89;
            this.state.w89 = this.state.w32 & this.state.w89;
            this.state.w89 = this.state.w103 ^ this.state.w89;
            this.state.w103 = this.state.w24 & this.state.w2;
            this.state.w93 = this.state.w103 & (~this.state.w149);
            this.state.w93 = this.state.w107 ^ this.state.w93;
            this.state.w93 = this.state.w32 & (~this.state.w93);
            // This step and the next leave w115 = w103 & w135, which with w103 = w24 & w2 is the
            // lanes where all three are set.
            this.state.w115 = this.state.w103 & (~this.state.w135);
            this.state.w115 = this.state.w103 ^ this.state.w115;
            this.state.w95 = this.state.w115 ^ this.state.w95;
            this.state.w95 = this.state.w32 & (~this.state.w95);
            this.state.w115 = this.state.w115 & (~this.state.w149);
            this.state.w115 = this.state.w126 ^ this.state.w115;
            this.state.w93 = this.state.w115 ^ this.state.w93;
            this.state.w103 = this.state.w149 | this.state.w103;
            this.state.w103 = this.state.w142 ^ this.state.w103;
            this.state.w159 = this.state.w103 ^ this.state.w159;
            // w164 still holds w16 ^ w32 here, so w103 becomes w16 ^ w32 ^ w24.
            this.state.w103 = this.state.w164 ^ this.state.w24;
            this.state.w142 = this.state.w24 & (~this.state.w120);
            this.state.w142 = this.state.w150 ^ this.state.w142;
            this.state.w115 = this.state.w24 & this.state.w150;
            this.state.w157 = this.state.w115 ^ this.state.w157;
            this.state.w115 = this.state.w24 & (~this.state.w135);
            this.state.w140 = this.state.w24 ^ this.state.w140;
            this.state.w126 = this.state.w149 & (~this.state.w140);
            this.state.w126 = this.state.w107 ^ this.state.w126;
            this.state.w95 = this.state.w126 ^ this.state.w95;
            // With the next step this gives w126 = w164 | w24, since w164 ^ (w24 & ~w164) keeps
            // w164 and adds the lanes of w24 outside it.
            this.state.w126 = this.state.w24 & (~this.state.w164);
            this.state.w126 = this.state.w164 ^ this.state.w126;
            this.state.w113 = this.state.w24 & (~this.state.w113);
            this.state.w113 = this.state.w120 ^ this.state.w113;
            // w24 & ~w107, with w107 = w24 & ~w2, is w24 & w2. With w24 = 1100 and w2 = 1010: w107
            // = 0100 and w162 = 1000.
            this.state.w107 = this.state.w24 & (~this.state.w2);
            this.state.w162 = this.state.w24 & (~this.state.w107);
            this.state.w136 = this.state.w135 | this.state.w162;
            this.state.w136 = this.state.w125 ^ this.state.w136;
            this.state.w136 = this.state.w136 & (~this.state.w149);
            this.state.w136 = this.state.w140 ^ this.state.w136;
            this.state.w158 = this.state.w136 ^ this.state.w158;
            this.state.w116 = this.state.w162 ^ this.state.w116;
            this.state.w115 = this.state.w162 ^ this.state.w115;
            // This step and the next give w162 = w107 & w135. The following pair gives w140 = w135
            // & ~w107, because (w135 | w107) ^ w107 clears the lanes of w107.
            this.state.w162 = this.state.w107 & (~this.state.w135);
            this.state.w162 = this.state.w107 ^ this.state.w162;
            this.state.w136 = this.state.w32 & (~this.state.w162);
            this.state.w140 = this.state.w135 | this.state.w107;
            this.state.w140 = this.state.w107 ^ this.state.w140;
            this.state.w140 = this.state.w149 & (~this.state.w140);
            this.state.w140 = this.state.w125 ^ this.state.w140;
            this.state.w136 = this.state.w140 ^ this.state.w136;
            this.state.w140 = this.state.w149 | this.state.w107;
            this.state.w140 = this.state.w115 ^ this.state.w140;
            this.state.w140 = this.state.w32 & this.state.w140;
            this.state.w140 = this.state.w162 ^ this.state.w140;
            this.state.w107 = this.state.w135 | this.state.w107;
            this.state.w107 = this.state.w91 ^ this.state.w107;
            this.state.w107 = this.state.w149 | this.state.w107;
            this.state.w107 = this.state.w116 ^ this.state.w107;
            this.state.w107 = this.state.w107 ^ this.state.w32;
            // w91 must read w0 | w116 before w116 is replaced by that same OR. Each then takes a
            // different XOR partner: w113 for w91 and w76 for w116.
            this.state.w116 = this.state.w24 & (~this.state.w76);
            this.state.w116 = this.state.w79 ^ this.state.w116;
            this.state.w91 = this.state.w0 | this.state.w116;
            this.state.w91 = this.state.w113 ^ this.state.w91;
            this.state.w116 = this.state.w0 | this.state.w116;
            this.state.w116 = this.state.w76 ^ this.state.w116;
            this.state.w113 = this.state.w24 & (~this.state.w32);
            this.state.w113 = this.state.w120 ^ this.state.w113;
            this.state.w113 = this.state.w0 | this.state.w113;
            this.state.w113 = this.state.w142 ^ this.state.w113;
            this.state.w79 = this.state.w24 & (~this.state.w79);
            this.state.w79 = this.state.w164 ^ this.state.w79;
            this.state.w79 = this.state.w0 | this.state.w79;
            this.state.w79 = this.state.w161 ^ this.state.w79;
            // w32 ^ (w24 & ~w32) is w32 | w24. w164 is then (w161 & ~w0) ^ w24, and only after
            // that is w161 widened by w0.
            this.state.w161 = this.state.w24 & (~this.state.w32);
            this.state.w161 = this.state.w32 ^ this.state.w161;
            this.state.w164 = this.state.w161 & (~this.state.w0);
            this.state.w164 = this.state.w24 ^ this.state.w164;
            this.state.w161 = this.state.w0 | this.state.w161;
            // w76 still held w32 & ~w16, so ANDing with w24 and XORing with w32 leaves w32 & ~(w24
            // & ~w16).
            this.state.w76 = this.state.w24 & this.state.w76;
            this.state.w76 = this.state.w32 ^ this.state.w76;
            this.state.w161 = this.state.w76 ^ this.state.w161;
            this.state.w142 = this.state.w0 | this.state.w76;
            this.state.w142 = this.state.w103 ^ this.state.w142;
            this.state.w120 = this.state.w24 & (~this.state.w32);
            this.state.w120 = this.state.w0 | this.state.w120;
            this.state.w120 = this.state.w126 ^ this.state.w120;
            this.state.w150 = this.state.w24 & this.state.w150;
            this.state.w150 = this.state.w16 ^ this.state.w150;
            this.state.w150 = this.state.w0 & this.state.w150;
            this.state.w150 = this.state.w103 ^ this.state.w150;
            this.state.w87 = this.state.w163 ^ this.state.w87;
            this.state.w87 = this.state.w57 | this.state.w87;
            this.state.w87 = this.state.w108 ^ this.state.w87;
            this.state.w87 = this.state.w27 & this.state.w87;
            this.state.w87 = this.state.w75 ^ this.state.w87;
            this.state.w44 = this.state.w87 ^ this.state.w44;
            // With w44 = 1100 and w6 = 1010: w87 = 0100, w75 = 0010, w103 = 0110, w162 = 1000,
            // w115 = 0010 and w67 = 1110.
            this.state.w87 = this.state.w44 & (~this.state.w6);
            this.state.w75 = this.state.w6 & (~this.state.w44);
            // This step and the next give w108 = w75 & w28, which is then cleared where w36 is
            // set.
            this.state.w108 = this.state.w75 & (~this.state.w28);
            this.state.w108 = this.state.w75 ^ this.state.w108;
            this.state.w108 = this.state.w108 & (~this.state.w36);
            this.state.w75 = this.state.w75 & (~this.state.w28);
            this.state.w75 = this.state.w87 ^ this.state.w75;
            // w163 takes w75 & ~w36, and w75 is then narrowed to that same value. After that w75
            // is XORed with w111, while w163 later absorbs w87.
            this.state.w163 = this.state.w75 & (~this.state.w36);
            this.state.w75 = this.state.w75 & (~this.state.w36);
            this.state.w103 = this.state.w44 ^ this.state.w6;
            this.state.w126 = this.state.w103 & (~this.state.w28);
            this.state.w162 = this.state.w44 & this.state.w6;
            // w6 & ~(w44 & w6) reduces to w6 & ~w44, the lanes w75 started with.
            this.state.w115 = this.state.w6 & (~this.state.w162);
            this.state.w71 = this.state.w115 ^ this.state.w71;
            this.state.w125 = this.state.w28 | this.state.w115;
            this.state.w125 = this.state.w87 ^ this.state.w125;
            this.state.w125 = this.state.w125 ^ this.state.w36;
            this.state.w111 = this.state.w115 ^ this.state.w111;
            this.state.w134 = this.state.w111 & (~this.state.w36);
            this.state.w75 = this.state.w111 ^ this.state.w75;
            this.state.w13 = this.state.w162 ^ this.state.w13;
            this.state.w160 = this.state.w13 ^ this.state.w160;
            this.state.w92 = this.state.w162 & (~this.state.w28);
            this.state.w92 = this.state.w92 & (~this.state.w36);
            this.state.w92 = this.state.w115 ^ this.state.w92;
            this.state.w115 = this.state.w28 | this.state.w162;
            this.state.w67 = this.state.w6 | this.state.w44;
            this.state.w114 = this.state.w67 & (~this.state.w28);
            // (w28 | w67) ^ w67 leaves w28 & ~w67, which is then XORed with w36.
            this.state.w123 = this.state.w28 | this.state.w67;
            this.state.w123 = this.state.w67 ^ this.state.w123;
            this.state.w123 = this.state.w123 ^ this.state.w36;
            // w72 still holds w6 | w36 from earlier, and here it absorbs (w28 | w67) ^ w87.
            this.state.w59 = this.state.w28 | this.state.w67;
            this.state.w59 = this.state.w87 ^ this.state.w59;
            this.state.w72 = this.state.w59 ^ this.state.w72;
            this.state.w59 = this.state.w67 & (~this.state.w28);
            this.state.w59 = this.state.w162 ^ this.state.w59;
            this.state.w59 = this.state.w59 & (~this.state.w36);
            // (w6 | w44) & ~w6 reduces to w44 & ~w6, the same lanes w87 held from the start of
            // this block.
            this.state.w87 = this.state.w67 & (~this.state.w6);
            this.state.w163 = this.state.w87 ^ this.state.w163;
            this.state.w126 = this.state.w87 ^ this.state.w126;
            this.state.w128 = this.state.w126 ^ this.state.w128;
            this.state.w126 = this.state.w36 & (~this.state.w126);
            this.state.w126 = this.state.w111 ^ this.state.w126;
            this.state.w111 = this.state.w28 | this.state.w87;
            this.state.w111 = this.state.w162 ^ this.state.w111;
            this.state.w134 = this.state.w111 ^ this.state.w134;
            this.state.w114 = this.state.w87 ^ this.state.w114;
            this.state.w114 = this.state.w36 | this.state.w114;
            this.state.w114 = this.state.w13 ^ this.state.w114;
            this.state.w67 = this.state.w28 | this.state.w67;
            this.state.w67 = this.state.w103 ^ this.state.w67;
            this.state.w59 = this.state.w67 ^ this.state.w59;
            // w78 and w69 have not been assigned earlier in this call, so both contribute their
            // entry values. The result passes through w86, which also still holds its entry value,
            // and the w131 value from the w48 group into w1.
            this.state.w48 = this.state.w78 & this.state.w48;
            this.state.w48 = this.state.w69 ^ this.state.w48;
            this.state.w86 = this.state.w48 | this.state.w86;
            this.state.w86 = this.state.w131 ^ this.state.w86;
            this.state.w1 = this.state.w86 ^ this.state.w1;
            this.state.w86 = this.state.w17 & this.state.w1;
            this.state.w131 = this.state.w17 & (~this.state.w86);
            this.state.w131 = this.state.w25 | this.state.w131;
            this.state.w131 = this.state.w33 & this.state.w131;
            this.state.w73 = this.state.w86 ^ this.state.w73;
            this.state.w73 = this.state.w33 & (~this.state.w73);
            this.state.w133 = this.state.w73 ^ this.state.w133;
            this.state.w133 = this.state.w63 | this.state.w133;
            // This step and the next give w73 = w86 & w25, where w86 = w17 & w1. The next two
            // steps split it: w86 must take w33 & w73 before w73 is replaced by w33 & ~w73.
            this.state.w73 = this.state.w86 & (~this.state.w25);
            this.state.w73 = this.state.w86 ^ this.state.w73;
            this.state.w86 = this.state.w33 & this.state.w73;
            this.state.w73 = this.state.w33 & (~this.state.w73);
            this.state.w48 = this.state.w1 ^ this.state.w17;
            // w69 and w78 both take w25 | w48, where w48 = w1 ^ w17. XORing w78 with w48 then
            // leaves w25 & ~w48.
            this.state.w69 = this.state.w25 | this.state.w48;
            this.state.w78 = this.state.w25 | this.state.w48;
            this.state.w78 = this.state.w48 ^ this.state.w78;
            this.state.w78 = this.state.w33 & (~this.state.w78);
            // This step and the next leave w67 = w48 & w25.
            this.state.w67 = this.state.w48 & (~this.state.w25);
            this.state.w67 = this.state.w48 ^ this.state.w67;
            this.state.w86 = this.state.w67 ^ this.state.w86;
            this.state.w131 = this.state.w67 ^ this.state.w131;
            this.state.w85 = this.state.w48 ^ this.state.w85;
            this.state.w78 = this.state.w85 ^ this.state.w78;
            this.state.w78 = this.state.w9 | this.state.w78;
            this.state.w78 = this.state.w131 ^ this.state.w78;
            this.state.w78 = this.state.w63 | this.state.w78;
            // w131 must take w33 & w85 before w85 is cleared where w33 is set; the other order
            // would always leave w131 at 0.
            this.state.w131 = this.state.w33 & this.state.w85;
            this.state.w85 = this.state.w85 & (~this.state.w33);
            this.state.w48 = this.state.w25 | this.state.w48;
            this.state.w48 = this.state.w1 ^ this.state.w48;
            this.state.w67 = this.state.w1 & (~this.state.w17);
            this.state.w67 = this.state.w25 ^ this.state.w67;
            this.state.w85 = this.state.w67 ^ this.state.w85;
            this.state.w103 = this.state.w25 | this.state.w1;
            this.state.w103 = this.state.w33 & (~this.state.w103);
            this.state.w103 = this.state.w48 ^ this.state.w103;
            this.state.w103 = this.state.w103 & (~this.state.w9);
            // w48 becomes w1 | w17, and after w13 has used it, the narrowing by ~w17 turns it into
            // w1 & ~w17.
            this.state.w48 = this.state.w1 | this.state.w17;
            this.state.w13 = this.state.w33 & this.state.w48;
            this.state.w13 = this.state.w67 ^ this.state.w13;
            this.state.w103 = this.state.w13 ^ this.state.w103;
            this.state.w48 = this.state.w48 & (~this.state.w17);
            this.state.w131 = this.state.w48 ^ this.state.w131;
            this.state.w131 = this.state.w9 | this.state.w131;
            this.state.w131 = this.state.w86 ^ this.state.w131;
            this.state.w131 = this.state.w63 & this.state.w131;
            this.state.w65 = this.state.w1 | this.state.w65;
            this.state.w65 = this.state.w97 ^ this.state.w65;
            this.state.w60 = this.state.w65 ^ this.state.w60;
            // w60 was updated on the step above and now acts as the mask for the following group,
            // mostly paired with w22 and w52.
            this.state.w65 = this.state.w38 | this.state.w60;
            this.state.w128 = this.state.w60 & (~this.state.w128);
            this.state.w128 = this.state.w75 ^ this.state.w128;
            this.state.w71 = this.state.w60 & this.state.w71;
            this.state.w71 = this.state.w108 ^ this.state.w71;
            this.state.w71 = this.state.w52 | this.state.w71;
            // w22 | (w60 & ~w22) is w22 | w60, the same value w163 receives a few steps later.
            this.state.w108 = this.state.w60 & (~this.state.w22);
            this.state.w75 = this.state.w22 | this.state.w108;
            this.state.w94 = this.state.w60 & (~this.state.w94);
            this.state.w94 = this.state.w134 ^ this.state.w94;
            this.state.w115 = this.state.w60 & (~this.state.w115);
            this.state.w115 = this.state.w163 ^ this.state.w115;
            this.state.w115 = this.state.w52 | this.state.w115;
            this.state.w163 = this.state.w22 | this.state.w60;
            this.state.w92 = this.state.w60 & this.state.w92;
            this.state.w92 = this.state.w125 ^ this.state.w92;
            this.state.w71 = this.state.w92 ^ this.state.w71;
            this.state.w3 = this.state.w71 ^ this.state.w3;
            this.state.w59 = this.state.w60 & (~this.state.w59);
            this.state.w59 = this.state.w126 ^ this.state.w59;
            this.state.w115 = this.state.w59 ^ this.state.w115;
            this.state.w115 = this.state.w115 ^ this.state.w17;
            // With w60 = 1100 and w22 = 1010: w59 = 1000, w126 = 0010, w92 = 1000 and w71 = w38 &
            // 1101. w92 equals w59 because w22 & ~(w22 & ~w60) is w22 & w60.
            this.state.w59 = this.state.w60 & this.state.w22;
            this.state.w126 = this.state.w22 & (~this.state.w60);
            this.state.w71 = this.state.w38 & (~this.state.w126);
            this.state.w92 = this.state.w22 & (~this.state.w126);
            this.state.w72 = this.state.w60 & this.state.w72;
            this.state.w72 = this.state.w123 ^ this.state.w72;
            this.state.w72 = this.state.w52 | this.state.w72;
            this.state.w72 = this.state.w94 ^ this.state.w72;
            this.state.w23 = this.state.w72 ^ this.state.w23;
            this.state.w160 = this.state.w60 & this.state.w160;
            this.state.w160 = this.state.w114 ^ this.state.w160;
            this.state.w160 = this.state.w160 & (~this.state.w52);
            this.state.w160 = this.state.w128 ^ this.state.w160;
            this.state.w5 = this.state.w160 ^ this.state.w5;
            // w160 is reassigned to w60 ^ w22 only after its previous value has been folded into
            // w5.
            this.state.w160 = this.state.w60 ^ this.state.w22;
            this.state.w127 = this.state.w1 | this.state.w127;
            this.state.w127 = this.state.w80 ^ this.state.w127;
            this.state.w10 = this.state.w127 ^ this.state.w10;
            this.state.w127 = this.state.w1 & (~this.state.w25);
            this.state.w127 = this.state.w17 ^ this.state.w127;
            this.state.w73 = this.state.w127 ^ this.state.w73;
            // This step and the next give w127 = w25 & ~w1. w80 then combines it with w69 = w25 |
            // (w1 ^ w17).
            this.state.w127 = this.state.w25 | this.state.w1;
            this.state.w127 = this.state.w1 ^ this.state.w127;
            this.state.w80 = this.state.w33 & (~this.state.w127);
            this.state.w80 = this.state.w69 ^ this.state.w80;
            this.state.w80 = this.state.w9 | this.state.w80;
            this.state.w137 = this.state.w1 | this.state.w137;
            this.state.w137 = this.state.w152 ^ this.state.w137;
            this.state.w8 = this.state.w137 ^ this.state.w8;
            // w8 was updated just above. It masks w151, w157, w76, w120, w161 and w110 in turn,
            // plus the complement of w164, and pairs each with a value from the w24 block. The
            // sums go into w41, w27, w31 and w84.
            this.state.w151 = this.state.w8 & this.state.w151;
            this.state.w151 = this.state.w116 ^ this.state.w151;
            this.state.w151 = this.state.w62 & this.state.w151;
            this.state.w157 = this.state.w8 & this.state.w157;
            this.state.w157 = this.state.w79 ^ this.state.w157;
            this.state.w157 = this.state.w62 | this.state.w157;
            this.state.w76 = this.state.w8 & this.state.w76;
            this.state.w76 = this.state.w139 ^ this.state.w76;
            this.state.w76 = this.state.w62 | this.state.w76;
            this.state.w120 = this.state.w8 & this.state.w120;
            this.state.w120 = this.state.w91 ^ this.state.w120;
            this.state.w120 = this.state.w120 & (~this.state.w62);
            this.state.w161 = this.state.w8 & this.state.w161;
            this.state.w161 = this.state.w113 ^ this.state.w161;
            this.state.w76 = this.state.w161 ^ this.state.w76;
            this.state.w41 = this.state.w76 ^ this.state.w41;
            // w164 is XORed into w157, which feeds w27, and later into w151, which feeds w31, so
            // it must be formed before either.
            this.state.w164 = this.state.w8 & (~this.state.w164);
            this.state.w164 = this.state.w142 ^ this.state.w164;
            this.state.w157 = this.state.w164 ^ this.state.w157;
            this.state.w27 = this.state.w157 ^ this.state.w27;
            // With w5 = 1100 and w27 = 1010: w157 = 1100 ^ 0100 = 1000 = w5 & w27, w142 = 1110,
            // w76 = 0110 and w161 = 0100.
            this.state.w157 = this.state.w5 & (~this.state.w27);
            this.state.w157 = this.state.w5 ^ this.state.w157;
            this.state.w142 = this.state.w27 | this.state.w5;
            this.state.w76 = this.state.w5 ^ this.state.w27;
            this.state.w161 = this.state.w5 & (~this.state.w27);
            this.state.w151 = this.state.w164 ^ this.state.w151;
            this.state.w31 = this.state.w151 ^ this.state.w31;
            this.state.w110 = this.state.w8 & this.state.w110;
            this.state.w110 = this.state.w150 ^ this.state.w110;
            this.state.w120 = this.state.w110 ^ this.state.w120;
            this.state.w84 = this.state.w120 ^ this.state.w84;
            this.state.w120 = this.state.w5 | this.state.w84;
            this.state.w110 = this.state.w5 & (~this.state.w84);
            this.state.w64 = this.state.w64 & (~this.state.w1);
            this.state.w64 = this.state.w145 ^ this.state.w64;
            this.state.w58 = this.state.w64 ^ this.state.w58;
            // With w58 = 1100 and w34 = 1010: w145 = 0110, w151 = 0010, w164 = 1110, w113 = 1110,
            // w91 = 0100 and w139 = 1000. w164 equals w113 because w58 | (w34 & ~w58) is w58 |
            // w34.
            this.state.w64 = this.state.w42 & this.state.w58;
            this.state.w145 = this.state.w34 ^ this.state.w58;
            this.state.w150 = this.state.w42 & this.state.w145;
            this.state.w151 = this.state.w34 & (~this.state.w58);
            this.state.w164 = this.state.w58 | this.state.w151;
            this.state.w113 = this.state.w34 | this.state.w58;
            this.state.w91 = this.state.w58 & (~this.state.w34);
            this.state.w139 = this.state.w58 & (~this.state.w91);
            this.state.w79 = this.state.w50 & (~this.state.w91);
            this.state.w116 = this.state.w1 & (~this.state.w25);
            this.state.w137 = this.state.w116 & (~this.state.w33);
            this.state.w137 = this.state.w9 | this.state.w137;
            this.state.w137 = this.state.w85 ^ this.state.w137;
            this.state.w133 = this.state.w137 ^ this.state.w133;
            this.state.w40 = this.state.w133 ^ this.state.w40;
            // w140 held the w140 value built earlier from w107, w115 and w32. It is masked by the
            // complement under w40, XORed with w136 and folded into w15. The new w15 then forms
            // w140, w136 and w133 with w23 and w31.
            this.state.w140 = this.state.w40 & (~this.state.w140);
            this.state.w140 = this.state.w136 ^ this.state.w140;
            this.state.w15 = this.state.w140 ^ this.state.w15;
            this.state.w140 = this.state.w15 & (~this.state.w23);
            this.state.w136 = this.state.w31 | this.state.w15;
            this.state.w133 = this.state.w15 & this.state.w23;
            this.state.w89 = this.state.w40 & (~this.state.w89);
            this.state.w89 = this.state.w158 ^ this.state.w89;
            this.state.w89 = this.state.w89 ^ this.state.w1;
            this.state.w158 = this.state.w89 & this.state.w115;
            // w37 is assigned here for the second time in the call. Terms built from w37 before
            // this step used its first value, and the w21 group below uses this one.
            this.state.w95 = this.state.w40 & (~this.state.w95);
            this.state.w95 = this.state.w107 ^ this.state.w95;
            this.state.w37 = this.state.w95 ^ this.state.w37;
            this.state.w95 = this.state.w37 & (~this.state.w5);
            this.state.w107 = this.state.w5 | this.state.w37;
            // w19 likewise gets its second assignment here. w93 and w159 are then rebuilt from the
            // new w19 and w27.
            this.state.w93 = this.state.w40 & this.state.w93;
            this.state.w93 = this.state.w159 ^ this.state.w93;
            this.state.w19 = this.state.w93 ^ this.state.w19;
            this.state.w93 = this.state.w19 & (~this.state.w27);
            this.state.w159 = this.state.w27 | this.state.w19;
            this.state.w116 = this.state.w33 & this.state.w116;
            this.state.w116 = this.state.w127 ^ this.state.w116;
            this.state.w116 = this.state.w9 | this.state.w116;
            this.state.w116 = this.state.w73 ^ this.state.w116;
            this.state.w131 = this.state.w116 ^ this.state.w131;
            this.state.w26 = this.state.w131 ^ this.state.w26;
            // w131 must read w113 = w34 | w58 before w113 absorbs w26 a few steps later. The
            // updated w113 is then XORed back into w131.
            this.state.w131 = this.state.w26 & (~this.state.w113);
            this.state.w131 = this.state.w42 & this.state.w131;
            this.state.w73 = this.state.w26 & (~this.state.w58);
            this.state.w73 = this.state.w42 | this.state.w73;
            this.state.w113 = this.state.w113 ^ this.state.w26;
            this.state.w131 = this.state.w113 ^ this.state.w131;
            this.state.w127 = this.state.w26 & this.state.w34;
            this.state.w127 = this.state.w58 ^ this.state.w127;
            this.state.w127 = this.state.w127 & this.state.w42;
            this.state.w137 = this.state.w26 & (~this.state.w91);
            this.state.w137 = this.state.w151 ^ this.state.w137;
            this.state.w85 = this.state.w137 & this.state.w42;
            this.state.w85 = this.state.w139 ^ this.state.w85;
            this.state.w152 = this.state.w26 & this.state.w164;
            this.state.w152 = this.state.w34 ^ this.state.w152;
            this.state.w64 = this.state.w152 ^ this.state.w64;
            this.state.w64 = this.state.w50 & this.state.w64;
            // w69 and w152 both take w26 | w135 | w2. XORing w152 with w26 leaves (w135 | w2) &
            // ~w26.
            this.state.w152 = this.state.w26 | this.state.w135;
            this.state.w69 = this.state.w152 | this.state.w2;
            this.state.w152 = this.state.w152 | this.state.w2;
            this.state.w152 = this.state.w152 ^ this.state.w26;
            // w114 must take w128 & w42 before w128 is narrowed to w128 & ~w42, so the two split
            // one value along w42.
            this.state.w128 = this.state.w26 & (~this.state.w34);
            this.state.w128 = this.state.w145 ^ this.state.w128;
            this.state.w114 = this.state.w128 & this.state.w42;
            this.state.w128 = this.state.w128 & (~this.state.w42);
            this.state.w72 = this.state.w26 & (~this.state.w139);
            this.state.w72 = this.state.w58 ^ this.state.w72;
            this.state.w94 = this.state.w26 & this.state.w135;
            this.state.w123 = this.state.w94 & (~this.state.w34);
            this.state.w123 = this.state.w118 ^ this.state.w123;
            this.state.w123 = this.state.w123 & (~this.state.w105);
            this.state.w125 = this.state.w94 & (~this.state.w2);
            this.state.w134 = this.state.w94 ^ this.state.w2;
            this.state.w134 = this.state.w34 | this.state.w134;
            this.state.w134 = this.state.w94 ^ this.state.w134;
            this.state.w134 = this.state.w105 | this.state.w134;
            // (w26 & ~w91) ^ w91 is w26 | w91. It is cleared where w42 is set and XORed with w137,
            // and the result goes into w79.
            this.state.w97 = this.state.w26 & (~this.state.w91);
            this.state.w97 = this.state.w91 ^ this.state.w97;
            this.state.w97 = this.state.w97 & (~this.state.w42);
            this.state.w97 = this.state.w137 ^ this.state.w97;
            this.state.w79 = this.state.w97 ^ this.state.w79;
            this.state.w97 = this.state.w135 ^ this.state.w26;
            this.state.w69 = this.state.w97 ^ this.state.w69;
            this.state.w137 = this.state.w34 & this.state.w69;
            this.state.w137 = this.state.w105 | this.state.w137;
            this.state.w69 = this.state.w34 & (~this.state.w69);
            this.state.w86 = this.state.w2 | this.state.w97;
            this.state.w48 = this.state.w86 | this.state.w34;
            this.state.w48 = this.state.w152 ^ this.state.w48;
            this.state.w134 = this.state.w48 ^ this.state.w134;
            this.state.w134 = this.state.w10 & this.state.w134;
            this.state.w86 = this.state.w86 & (~this.state.w34);
            this.state.w48 = this.state.w26 & (~this.state.w135);
            this.state.w96 = this.state.w48 ^ this.state.w96;
            this.state.w96 = this.state.w96 & (~this.state.w105);
            this.state.w152 = this.state.w48 ^ this.state.w2;
            // w26 & ~(w26 & ~w135) is w26 & w135, the same lanes as w94.
            this.state.w48 = this.state.w26 & (~this.state.w48);
            this.state.w48 = this.state.w2 | this.state.w48;
            this.state.w48 = this.state.w94 ^ this.state.w48;
            this.state.w48 = this.state.w34 & (~this.state.w48);
            this.state.w48 = this.state.w97 ^ this.state.w48;
            // (w26 & w91) ^ w91 is w91 & ~w26. It is then inverted under w42, XORed with w113 and
            // folded into w64.
            this.state.w13 = this.state.w26 & this.state.w91;
            this.state.w13 = this.state.w91 ^ this.state.w13;
            this.state.w13 = this.state.w42 & (~this.state.w13);
            this.state.w13 = this.state.w113 ^ this.state.w13;
            this.state.w64 = this.state.w13 ^ this.state.w64;
            this.state.w13 = this.state.w26 & (~this.state.w34);
            this.state.w13 = this.state.w58 ^ this.state.w13;
            this.state.w128 = this.state.w13 ^ this.state.w128;
            this.state.w128 = this.state.w50 & (~this.state.w128);
            this.state.w113 = this.state.w42 & (~this.state.w13);
            this.state.w113 = this.state.w72 ^ this.state.w113;
            this.state.w113 = this.state.w50 & this.state.w113;
            // This step and the next give w72 = w145 | w26, by the same rule as w126 = w164 | w24
            // earlier.
            this.state.w72 = this.state.w26 & (~this.state.w145);
            this.state.w72 = this.state.w145 ^ this.state.w72;
            this.state.w150 = this.state.w72 ^ this.state.w150;
            this.state.w150 = this.state.w50 & (~this.state.w150);
            this.state.w150 = this.state.w85 ^ this.state.w150;
            this.state.w150 = this.state.w4 | this.state.w150;
            this.state.w72 = this.state.w42 & (~this.state.w72);
            this.state.w85 = this.state.w26 & (~this.state.w151);
            this.state.w85 = this.state.w145 ^ this.state.w85;
            this.state.w85 = this.state.w42 | this.state.w85;
            this.state.w85 = this.state.w13 ^ this.state.w85;
            this.state.w113 = this.state.w85 ^ this.state.w113;
            this.state.w150 = this.state.w113 ^ this.state.w150;
            this.state.w7 = this.state.w150 ^ this.state.w7;
            this.state.w136 = this.state.w7 & this.state.w136;
            // w42 & ~w150 XORed with w150 gives w150 | w42, so w139 becomes the union of the two.
            this.state.w150 = this.state.w26 & (~this.state.w34);
            this.state.w150 = this.state.w139 ^ this.state.w150;
            this.state.w139 = this.state.w42 & (~this.state.w150);
            this.state.w139 = this.state.w150 ^ this.state.w139;
            this.state.w150 = this.state.w26 & this.state.w58;
            this.state.w150 = this.state.w145 ^ this.state.w150;
            this.state.w145 = this.state.w42 & this.state.w150;
            this.state.w145 = this.state.w34 ^ this.state.w145;
            this.state.w145 = this.state.w50 & this.state.w145;
            this.state.w145 = this.state.w127 ^ this.state.w145;
            this.state.w145 = this.state.w4 | this.state.w145;
            this.state.w73 = this.state.w150 ^ this.state.w73;
            this.state.w128 = this.state.w73 ^ this.state.w128;
            this.state.w145 = this.state.w128 ^ this.state.w145;
            this.state.w21 = this.state.w145 ^ this.state.w21;
            // With w37 = 1100 and w21 = 1010: w145 = 0100, w128 = 1000, w113 = 0010, the later
            // w128 = w37 | w113 = 1110 and w13 = w21 ^ w37 = 0110.
            this.state.w145 = this.state.w37 & (~this.state.w21);
            this.state.w128 = this.state.w37 & (~this.state.w145);
            this.state.w107 = this.state.w145 ^ this.state.w107;
            this.state.w107 = this.state.w107 & (~this.state.w84);
            this.state.w107 = this.state.w21 ^ this.state.w107;
            this.state.w73 = this.state.w5 | this.state.w145;
            this.state.w73 = this.state.w37 ^ this.state.w73;
            this.state.w73 = this.state.w84 | this.state.w73;
            this.state.w150 = this.state.w5 | this.state.w145;
            this.state.w127 = this.state.w145 & (~this.state.w5);
            this.state.w113 = this.state.w21 & (~this.state.w37);
            // w85 and w13 both take w5 | w113. w13 is XORed with w128 = w37 & w21 before w128 is
            // rebuilt on the next step.
            this.state.w85 = this.state.w5 | this.state.w113;
            this.state.w13 = this.state.w5 | this.state.w113;
            this.state.w13 = this.state.w128 ^ this.state.w13;
            this.state.w128 = this.state.w37 | this.state.w113;
            this.state.w85 = this.state.w128 ^ this.state.w85;
            this.state.w85 = this.state.w84 | this.state.w85;
            this.state.w128 = this.state.w128 & (~this.state.w5);
            this.state.w128 = this.state.w21 ^ this.state.w128;
            this.state.w85 = this.state.w128 ^ this.state.w85;
            this.state.w113 = this.state.w113 & (~this.state.w5);
            this.state.w113 = this.state.w145 ^ this.state.w113;
            this.state.w110 = this.state.w113 ^ this.state.w110;
            // w95 still holds w37 & ~w5 from the second w37 update. XORing with w37 | w21 and
            // masking by the complement under w84 gives w113, and w73 absorbs the XOR result.
            this.state.w113 = this.state.w37 | this.state.w21;
            this.state.w95 = this.state.w113 ^ this.state.w95;
            this.state.w113 = this.state.w84 & (~this.state.w95);
            this.state.w113 = this.state.w21 ^ this.state.w113;
            this.state.w73 = this.state.w95 ^ this.state.w73;
            this.state.w95 = this.state.w21 ^ this.state.w5;
            this.state.w145 = this.state.w95 | this.state.w84;
            this.state.w145 = this.state.w127 ^ this.state.w145;
            this.state.w95 = this.state.w95 | this.state.w84;
            this.state.w95 = this.state.w13 ^ this.state.w95;
            this.state.w13 = this.state.w21 ^ this.state.w37;
            this.state.w150 = this.state.w13 ^ this.state.w150;
            this.state.w120 = this.state.w150 ^ this.state.w120;
            // w164 still holds w58 | w34 here, so w150 = w26 & (w58 | w34). It then joins w72 and
            // the result is folded into w57.
            this.state.w150 = this.state.w26 & this.state.w164;
            this.state.w72 = this.state.w150 ^ this.state.w72;
            this.state.w72 = this.state.w50 & this.state.w72;
            this.state.w72 = this.state.w131 ^ this.state.w72;
            this.state.w72 = this.state.w72 & (~this.state.w4);
            this.state.w72 = this.state.w79 ^ this.state.w72;
            this.state.w57 = this.state.w72 ^ this.state.w57;
            // w72 and w79 both take w57 & ~w41, and w131, w150 and w128 all take w57 & w41, so
            // these fields hold the same lanes from here on. w13 is w57 & w3, and w127 is (w41 ^
            // w57) & w3.
            this.state.w72 = this.state.w57 & (~this.state.w41);
            this.state.w79 = this.state.w57 & (~this.state.w41);
            this.state.w131 = this.state.w57 & this.state.w41;
            this.state.w150 = this.state.w57 & this.state.w41;
            this.state.w13 = this.state.w57 & this.state.w3;
            this.state.w127 = this.state.w41 ^ this.state.w57;
            this.state.w127 = this.state.w3 & this.state.w127;
            this.state.w128 = this.state.w57 & this.state.w41;
            // w164 is narrowed to w26 & (w58 | w34) and XORed with w151 = w34 & ~w58. It then
            // joins w114, and the chain ends in w47.
            this.state.w164 = this.state.w26 & this.state.w164;
            this.state.w164 = this.state.w151 ^ this.state.w164;
            this.state.w114 = this.state.w164 ^ this.state.w114;
            this.state.w114 = this.state.w50 & (~this.state.w114);
            this.state.w114 = this.state.w139 ^ this.state.w114;
            this.state.w114 = this.state.w114 & (~this.state.w4);
            this.state.w114 = this.state.w64 ^ this.state.w114;
            this.state.w47 = this.state.w114 ^ this.state.w47;

            // w114 = w135 & ~w26, so w26 | w114 on the next step is w26 | w135.
            this.state.w114 = this.state.w135 & (~this.state.w26);
            this.state.w64 = this.state.w26 | this.state.w114;
            this.state.w139 = this.state.w64 & (~this.state.w2);
            this.state.w139 = this.state.w135 ^ this.state.w139;
            this.state.w86 = this.state.w139 ^ this.state.w86;
            this.state.w137 = this.state.w86 ^ this.state.w137;
            this.state.w134 = this.state.w137 ^ this.state.w134;
            this.state.w134 = this.state.w134 ^ this.state.w25;
            // w137 and w164 both take w115 | w134, and w86 and w151 both take w134 & ~w115.
            this.state.w137 = this.state.w115 | this.state.w134;
            this.state.w86 = this.state.w134 & (~this.state.w115);
            this.state.w164 = this.state.w115 | this.state.w134;
            this.state.w151 = this.state.w134 & (~this.state.w115);
            this.state.w69 = this.state.w139 ^ this.state.w69;
            // w64 still holds w26 | w135. It is cleared where w2 or w34 is set, XORed with w125 =
            // w26 & w135 & ~w2, and then inverted under w10.
            this.state.w64 = this.state.w64 & (~this.state.w2);
            this.state.w64 = this.state.w64 & (~this.state.w34);
            this.state.w64 = this.state.w125 ^ this.state.w64;
            this.state.w64 = this.state.w10 & (~this.state.w64);
            this.state.w141 = this.state.w114 ^ this.state.w141;
            this.state.w141 = this.state.w141 | this.state.w34;
            this.state.w141 = this.state.w2 ^ this.state.w141;
            this.state.w141 = this.state.w105 | this.state.w141;
            // w91 must read w34 & w125 before w125 is narrowed by ~w34 a few steps later. The
            // narrowed w125 is XORed with w97 and folded into w141.
            this.state.w125 = this.state.w2 | this.state.w114;
            this.state.w125 = this.state.w135 ^ this.state.w125;
            this.state.w91 = this.state.w34 & this.state.w125;
            this.state.w91 = this.state.w152 ^ this.state.w91;
            this.state.w91 = this.state.w91 & (~this.state.w105);
            this.state.w91 = this.state.w48 ^ this.state.w91;
            this.state.w125 = this.state.w125 & (~this.state.w34);
            this.state.w125 = this.state.w97 ^ this.state.w125;
            this.state.w141 = this.state.w125 ^ this.state.w141;
            // This step and the next give w125 = w114 & w2. It is masked by w34, combined with
            // w118 and w123, gated by w10 and XORed with w91 into w39.
            this.state.w125 = this.state.w114 & (~this.state.w2);
            this.state.w125 = this.state.w114 ^ this.state.w125;
            this.state.w125 = this.state.w34 & this.state.w125;
            this.state.w125 = this.state.w118 ^ this.state.w125;
            this.state.w123 = this.state.w125 ^ this.state.w123;
            this.state.w123 = this.state.w10 & (~this.state.w123);
            this.state.w123 = this.state.w91 ^ this.state.w123;
            this.state.w39 = this.state.w123 ^ this.state.w39;
            // w123 and w125 both take w39 & ~w31, w118 and w48 both take w39 & w31, and w91 takes
            // w31 ^ w39. All are left in the state when the method returns.
            this.state.w123 = this.state.w39 & (~this.state.w31);
            this.state.w91 = this.state.w31 ^ this.state.w39;
            this.state.w125 = this.state.w39 & (~this.state.w31);
            this.state.w118 = this.state.w39 & this.state.w31;
            this.state.w48 = this.state.w39 & this.state.w31;
            // w114 still holds w135 & ~w26 and w97 still holds w135 ^ w26, so the final w67 is (w2
            // | (w135 & ~w26)) ^ (w135 ^ w26).
            this.state.w67 = this.state.w2 | this.state.w114;
            this.state.w67 = this.state.w97 ^ this.state.w67;
    }
}
