/*
 * Loads a list of entries from AdsConfig.pushUrl on a background thread and hands it to a static
 * listener. PushLoadTask downloads the JSON with JsonDownloader and builds one AdsItem per element
 * of data.pushs, passing text and image fields through AdsUtils with the device language. It
 * replaces the static pushItems list only if every element parses. onPostExecute then reports
 * pushItems to the listener even after a failed load, so the listener receives the previous list,
 * or the empty starting one.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushManager
{
    public static PushListener listener;
    public Context context;
    public static PushLoadTask pushTask;
    /**
     * Starts empty and is replaced whole, never appended to, so readers see either the old list or
     * the new one.
     */
    public static ArrayList<AdsItem> pushItems;
    private static PushManager instance;
    public static Context appContext;
    
    static {
        PushManager.pushItems = new ArrayList<AdsItem>();
    }
    
    public static PushManager getInstance(final Context appContext) {
        PushManager.appContext = appContext;
        if (PushManager.instance == null) {
            PushManager.instance = new PushManager();
        }
        return PushManager.instance;
    }
    
    private PushManager() {
    }
    
    /**
     * Only a task in the RUNNING state is cancelled and cleared; a pending or finished task stays
     * referenced.
     */
    public static void cancelPushTask() {
        if (PushManager.pushTask != null && PushManager.pushTask.getStatus() == AsyncTask.Status.RUNNING) {
            PushManager.pushTask.cancel(true);
            PushManager.pushTask = null;
        }
    }
    
    public interface PushListener
    {
        void onPushItemsLoaded(final ArrayList<AdsItem> items);
    }
    
    /**
     * An inner, non-static class, so creating one needs a PushManager instance.
     */
    public final class PushLoadTask extends AsyncTask
    {
        @Override
        protected final Object doInBackground(final Object[] params) {
            return this.loadPushItems();
        }
        
        @Override
        protected final void onPostExecute(final Object result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground; the listener receives pushItems
            // whether or not the download succeeded.
            if (PushManager.listener != null) {
                PushManager.listener.onPushItemsLoaded(PushManager.pushItems);
            }
        }
        
        private String loadPushItems() {
            final JSONObject response = JsonDownloader.getJson(AdsConfig.pushUrl);
            if (response != null) {
                try {
                    PreferenceManager.getDefaultSharedPreferences(PushManager.this.context).getString("lgAds", "en");
                    final ArrayList<AdsItem> list = new ArrayList<AdsItem>();
                    final JSONArray jsonArray = response.getJSONObject("data").getJSONArray("pushs");
                    final String language = Locale.getDefault().getLanguage();
                    // A missing or mistyped key in any element throws JSONException, which
                    // abandons the whole new list and keeps the old pushItems.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        final AdsItem item = new AdsItem();
                        item.packageName = jsonObject.getString("packNames");
                        item.description = AdsUtils.localize(jsonObject.getString("decription"), language);
                        item.image = AdsUtils.localize(jsonObject.getString("image"), language);
                        item.imageVn = AdsUtils.normalize(jsonObject.getString("image_vn"));
                        item.title = AdsUtils.localize(jsonObject.getString("title"), language);
                        item.icon = AdsUtils.localize(jsonObject.getString("icon"), language);
                        item.type = jsonObject.getInt("type");
                        item.link = jsonObject.getString("link");
                        item.report = jsonObject.getBoolean("report");
                        item.active = jsonObject.getBoolean("Active");
                        item.titleVn = jsonObject.getString("title_vn");
                        list.add(item);
                    }
                    PushManager.pushItems = list;
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // Always returns null; the result is passed on through the static pushItems instead.
            return null;
        }
    }
}
