package au.com.welvavan.evie.Models.loader;

import android.content.Context;
import android.os.AsyncTask;

import au.com.welvavan.evie.Models.AppResources;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads, off the main thread, the tags (template 5 modules) that the modules of a template link
 * to, puts them into itemTags (module id to tag ids) on the main thread, then calls onLoaded.
 */
public abstract class AsyncDataLoader extends AsyncTask<Void, Void, HashMap<Integer, ArrayList<Integer>>> {

	private final Context context;
	private final HashMap<Integer, ArrayList<Integer>> itemTags;
	private final int templateId;

	public AsyncDataLoader(Context context, HashMap<Integer, ArrayList<Integer>> itemTags, int templateId) {
		this.context = context;
		this.itemTags = itemTags;
		this.templateId = templateId;
	}

	@Override
	protected HashMap<Integer, ArrayList<Integer>> doInBackground(Void... params) {
		return AppResources.loadMultilinks(context, templateId);
	}

	/**
	 * A failed load (null) leaves the map as it was.
	 */
	@Override
	protected void onPostExecute(HashMap<Integer, ArrayList<Integer>> result) {
		if (result != null) itemTags.putAll(result);
		onLoaded();
	}

	public abstract void onLoaded();
}
