/*
 * Holds a process-wide singleton that loads a project's content from its SQLite database into
 * in-memory maps and answers lookups by template, module and item id. getInstance builds it once:
 * it reads the project id, copies strings, translations, images and links out of the database,
 * loads the stored profile and API endpoint, then derives the asset list, redirects, feature bits
 * and analytics from that state. Later lookups read only the maps, while queryString,
 * loadMultilinks and the request builders go back to the database or profile store on each call.
 * Colours, redirects and the tracking code are all read from the strings map, so loadDatabase must
 * run before them.
 */
package au.com.welvavan.evie.Models;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleRef;
import au.com.welvavan.evie.Models.d.SettingsLoader;
import au.com.welvavan.evie.Models.j.ProfileLoader;

import ie.eventhaus.isl.isl.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppResources
{
	public static boolean debugMode = false;

    /**
     * String ids under template 3, module 1 that hold colour codes; loadColors parses each one
     * into colorCache under the same id.
     */
    static private int[] colorStringIds = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 14, 17, 15, 16, 20, 23, 26, 25, 22, 21, 29, 30 };

    public Boolean usesCustomApi = false;
    private List<String> assetNames;
    private com.google.android.gms.analytics.GoogleAnalytics analytics;
    private com.google.android.gms.analytics.Tracker tracker;
    /**
     * Parsed colours keyed by colour string id; an id whose code failed to parse is absent, so
     * getCachedColor returns the caller's default for it.
     */
    private SparseIntArray colorCache;
    /**
     * Bit mask read from the per-project KEY_PROJECT_ELEMENTS_ preference; hasFeature tests flags
     * against it.
     */
    private int featureBits;

	public String buildId = "";
	public String apiEndpoint = "";
	public String projectId = "";
	public String customApiUrl;
	public String OAuthProfileId;
	public int mode = 0;
    private int version;
    private JSONObject profileJson;
    /**
     * Built lazily from profileJson by getProfileModuleLinks; null means it has not been built
     * yet.
     */
    private List<DateFilter> profileModuleLinks;
    
    // Resource lookups keyed by template, module and item id
    private HashMap<String, String> strings;
    private HashMap<String, String> images;
    private HashMap<String, Integer> links;
    /**
     * Redirect targets keyed as <template>M<module>, each value holding the target template id and
     * module id.
     */
    private HashMap<String, Integer[]> redirects;

    /**
     * Counts getInstance calls so the debug flag can be re-read periodically.
     */
    private int refreshCounter = 0;
	
	private AppResources()
	{
		
	}

    /**
     * Returns the shared instance, creating and loading it on the first call; synchronized so two
     * threads cannot both build it. Every call advances refreshCounter, so the debug flag is
     * re-read on every 31st call: the counter reaches 31, passes the > 30 test and goes back to 0.
     */
    public static synchronized AppResources getInstance(Context context)
    {
    	
		if (instance == null)
		{
			Log.i("EVENTAPP", "NEW INSTANCE");
			
			instance = new AppResources();
			
			instance.projectId = AppUtils.getProjectId(context);
			
			// The database has to be loaded first, because loadRedirects and getTracker read from
			// the strings map it fills.
			instance.loadDatabase(context);

			if (instance != null && AppUtils.isNotEmpty(instance.projectId))
			{
				ProfileStore profile = new ProfileStore();
				
				profile.load(context, instance.projectId);
				instance.OAuthProfileId = profile.profileId;
				
				// A custom API URL in the stored profile means the profile JSON is fetched from
				// it, and getValue and the profile module links later read that JSON.
				if (AppUtils.isNotEmpty(profile.customApiUrl))
				{
					instance.loadProfile(context, profile.customApiUrl);
					
					instance.customApiUrl = profile.customApiUrl;
					instance.usesCustomApi = true;
				}
				
				if (profile.apiUrl != null)
				{
					// One specific stored API URL is replaced with the default and saved back, so
					// later launches read the default directly.
					if (profile.apiUrl.equals("https://tc.platform.example"))
					{
						profile.apiUrl = ApiConfig.getDefaultApiUrl();
						profile.save(context);
					}
				}
				
				// If the profile store holds no API URL, the endpoint is set to null.
				instance.apiEndpoint = profile.apiUrl;
				ApiConfig.setApiUrl(instance.apiEndpoint);
				DebugLog.info("Api is " + instance.apiEndpoint);
			}

			instance.buildId = context.getString(R.string.buildId);
            instance.loadAssetList(context);
            instance.loadRedirects();

            AppResources.debugMode = AppUtils.isDebugMode(context);
            // The preference key includes the project id, so each project keeps its own feature
            // bits.
            instance.featureBits = AppUtils.getIntPreference(context, "KEY_PROJECT_ELEMENTS_" + instance.projectId);
            instance.analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(context);
            // Batched analytics hits are dispatched every 20 seconds.
            instance.analytics.setLocalDispatchPeriod(20);
		}

        if (instance != null)
		{
			instance.refreshCounter++;

			if (instance.refreshCounter > 30)
			{
				try
				{
					// Refresh debug mode
			    	AppResources.debugMode = AppUtils.isDebugMode(context);
			    	instance.refreshCounter = 0;
				}
				catch (Exception ex)
				{

				}
			}
		}

		return instance;
    }

    private static AppResources instance;

	/**
	 * Builds the common request fields for the HTTP client. requestVersion is added only when it
	 * is above 1, so buildDefaultRequestParams, which passes 1, leaves it out.
	 */
	public static com.loopj.android.http.RequestParams buildRequestParams(Context context, int requestVersion)
	{
		AppResources app = AppResources.getInstance(context);

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("projectId", app.projectId);
        params.put("buildId", app.buildId);
		params.put("deviceId", AppUtils.getDeviceId(context));
		params.put("profileId", ProfileStore.getProfileId(context, app.projectId));

        if (requestVersion > 1)
            params.put("requestVersion", requestVersion);

        return params;
	}

	/**
	 * Builds the same fields as buildRequestParams, but as a JSON object; if any put throws, it
	 * returns null rather than a partial object.
	 */
	public static JSONObject buildRequestJson(Context context, int requestVersion)
	{
		JSONObject json = new JSONObject();
		AppResources app = AppResources.getInstance(context);

		try
		{
			json.put("projectId", app.projectId);
			json.put("buildId", app.buildId);
			json.put("deviceId", AppUtils.getDeviceId(context));
			json.put("profileId", ProfileStore.getProfileId(context, app.projectId));

			if (requestVersion > 1)
				json.put("requestVersion", requestVersion);
		}
		catch (Exception ex)
		{
			json = null;
		}

		return json;
	}

	/**
	 * Formats the same four fields as a query string; returns an empty string if building it
	 * fails.
	 */
	public static String getQueryString(Context context)
	{
		String params = "";
		
		try
		{
			AppResources app = AppResources.getInstance(context);
			params = String.format("projectId=%s&buildId=%s&deviceId=%s&profileId=%s", app.projectId, app.buildId, AppUtils.getDeviceId(context), ProfileStore.getProfileId(context, app.projectId));
		}
		catch (Exception ex)
		{
			
		}
		
		return params;
	}

	public static com.loopj.android.http.RequestParams buildDefaultRequestParams(Context context)
	{
		return buildRequestParams(context, 1);
	}

	public static JSONObject buildDefaultRequestJson(Context context)
	{
		return buildRequestJson(context, 1);
	}
	
	/**
	 * Drops the singleton, so the next getInstance reloads everything from the database and the
	 * profile.
	 */
	public static void clearInstance()
	{
		instance = null;
	}
	
	/**
	 * Makes getTracker create a new tracker on its next call, using the tracking code current at
	 * that time.
	 */
	public synchronized void resetTracker()
	{
		tracker = null;
	}

    /**
     * Creates the tracker lazily from the tracking code in template 2, module 1, string 10. While
     * that string is empty, no tracker is made, null is returned and the lookup is repeated on the
     * next call.
     */
    public synchronized com.google.android.gms.analytics.Tracker getTracker()
    {
        if (tracker == null)
        {
            String trackingCode = instance.getString(2, 1, 10);
            if ( !trackingCode.equals("") )
                tracker = this.analytics.newTracker(trackingCode);
        }

        return tracker;
    }

    public synchronized void flushTracker()
    {
        this.analytics.dispatchLocalHits();
    }

    public void loadDatabase(Context context)
    {
		String dbPath = DatabaseFiles.getProjectDbPath(context);

		DatabaseFiles.ensureProjectDb(context, dbPath);

    	SQLiteDatabase db = AppUtils.openDatabaseAtPath(dbPath);
		
		strings = new HashMap<String, String>();
		images = new HashMap<String, String>();
		links = new HashMap<String, Integer>();
        colorCache = new SparseIntArray(colorStringIds.length);
		
		try
		{
			String query = "SELECT * FROM res_string";
			Cursor cursor = db.rawQuery(query, null);
			
			if (cursor.moveToFirst())
			{
				do
				{
					strings.put(cursor.getString(0) + "M" + cursor.getString(1) + "S" + cursor.getString(2) , cursor.getString(3));
				}
				while(cursor.moveToNext());
			}
			
			Log.i("EVENTAPP", "String Count: " + strings.size());
			
			cursor.close();

            // Translation rows are read after the base strings, so a translation with the same key
            // replaces the base text.
            query = "SELECT * FROM res_string_translation";
            cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst())
            {
                do
                {
                    strings.put(cursor.getString(0) + "M" + cursor.getString(1) + "S" + cursor.getString(2) , cursor.getString(3));
                }
                while(cursor.moveToNext());
            }

            cursor.close();

			query = "SELECT * FROM res_image";
			cursor = db.rawQuery(query, null);
			
			if (cursor.moveToFirst())
			{
				do
				{
					images.put(cursor.getString(0) + "M" + cursor.getString(1) + "I" + cursor.getString(2) , cursor.getString(3));
				}
				while(cursor.moveToNext());
			}
			
			cursor.close();
			
			query = "SELECT * FROM res_link";
			cursor = db.rawQuery(query, null);
			
			if (cursor.moveToFirst())
			{
				do
				{
					links.put(cursor.getString(0) + "M" + cursor.getString(1) + "L" + cursor.getString(2) , cursor.getInt(3));
				}
				while(cursor.moveToNext());
			}
			
			cursor.close();

            // Colours are parsed only after the strings map is filled, because loadColors reads
            // their codes from it.
            loadColors(context);

		}
		catch (Exception ex)
		{
			Log.e("Database", "MSG: " + ex.getMessage());
		}
		finally
		{
			if (db != null) db.close();
		}
    }

    public static String getSetting(Context context, String key)
    {
        return SettingsLoader.getSetting(context, key);
    }
	
	public String getString(int templateId, int moduleId, int stringId)
	{
		String result = "";
		
		// Uses the same key format as loadDatabase: template 3, module 1, id 5 gives 3M1S5.
		String key = String.format(Locale.ENGLISH, "%dM%dS%d", templateId, moduleId, stringId);
		
		if (strings.containsKey(key))
		{
			result = strings.get(key);
		}

		return result;
	}
	
	public String getModuleString(ModuleRef ref, int stringId)
	{
		if (ref == null) return "";
		
		return getString(ref.getTemplateId(), ref.getModuleId(), stringId);
	}
    
    /**
     * Reads one string straight from the database instead of the cached map; returns null when no
     * row matches or the query fails.
     */
    public static String queryString(Context context, int templateId, int moduleId, int stringId)
    {
    	String result = null;
    	
		String query = String.format(Locale.ENGLISH, "SELECT string_value FROM res_string WHERE module_template_id = %d AND module_id = %d AND string_id = %d", 
				templateId,
				moduleId,
				stringId
				);
    	
		SQLiteDatabase db = null;
		
		try
		{
			db = AppUtils.openDatabase(context);
		  
	        Cursor cursor = db.rawQuery( query, null );
	        
	        if( cursor.moveToFirst() )
	        {
	        	result = cursor.getString(0);
	        }

        	cursor.close();
		}
		catch (Exception ex)
		{
			Log.i("LOAD", "LoadMultilinksByParent: "+ex.getMessage());
		}
		finally
		{
			if (db != null) db.close();
		}
		
		return result;
    }
	
	/**
	 * Groups the child module ids of template 5 under their parent module id for the given parent
	 * template; rows (4, 9) and (4, 12) give 4 -> [9, 12], in row order. Returns an empty map when
	 * there are no rows and null when the query fails.
	 */
	public static HashMap<Integer, ArrayList<Integer>> loadMultilinks(Context context, int parentTemplateId)
	{
		HashMap<Integer, ArrayList<Integer>> result = null;
		
		String query = String.format(Locale.ENGLISH, "SELECT parent_module_id, child_module_id FROM res_multilink WHERE parent_template_id = %d AND child_template_id = 5", 
				parentTemplateId
				);
		
		result = new HashMap<Integer, ArrayList<Integer>>();
		
		SQLiteDatabase db = null;
		
		try
		{
			db = AppUtils.openDatabase(context);
		  
	        Cursor cursor = db.rawQuery( query, null );
	        
	        if( cursor.moveToFirst() )
	        {
	        	do
	        	{
	        		if (result.containsKey(cursor.getInt(0)))
	        		{
	        			result.get(cursor.getInt(0)).add(cursor.getInt(1));
	        		}
	        		else
	        		{
	        			ArrayList<Integer> childIds = new ArrayList<Integer>();
	        			childIds.add(cursor.getInt(1));
	        			result.put(cursor.getInt(0), childIds);
	        		}
	        		
	        	}
	        	while(cursor.moveToNext());
	        }
	        cursor.close();
		}
		catch (Exception ex)
		{
			result = null;
		}
		finally
		{
			if (db != null) db.close();
		}
		
		return result;
	}

    private void loadProfile(Context context, String url)
    {
        profileJson = ProfileLoader.load(context, url);
    }

    public void setProfileJson(JSONObject profile)
    {
        this.profileJson = profile;
    }

    /**
     * Reads moduleId and templateId from each profileModuleLinks entry, passing the module id
     * first to DateFilter. A malformed entry ends the loop, and the links added before it are
     * kept.
     */
    private void loadProfileModuleLinks()
    {
        profileModuleLinks = new ArrayList<DateFilter>();

        if (profileJson != null)
        {
            if (profileJson.has("profileModuleLinks"))
            {
                try
                {
                    JSONArray array = profileJson.getJSONArray("profileModuleLinks");

                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject link = array.getJSONObject(i);

                        DateFilter linkRef = new DateFilter(link.getInt("moduleId"), link.getInt("templateId"));

                        profileModuleLinks.add(linkRef);
                    }
                }
                catch (Exception ex)
                {

                }
            }
        }
    }

    /**
     * Caches the names at the asset root for hasAsset; on an IO error the list is empty, so
     * hasAsset returns false for every name.
     */
    private void loadAssetList(Context context)
    {
        AssetManager am = context.getAssets();

        try
        {
            assetNames = Arrays.asList(am.list(""));
        }
        catch (IOException e)
        {
            assetNames = new ArrayList<>();
        }
    }

    private void loadRedirects()
    {
        // Populate Redirects
        redirects = new HashMap<String, Integer[]>();

        try
        {
            String redirectText = getString(1, 1, 11);

            if (TextUtils.isEmpty(redirectText)) return;

            String[] lines = redirectText.split("\\r?\\n");

            for (String line : lines)
            {
                String[] elements = line.split(",");

                if (elements.length == 4)
                {
                    try
                    {
                        String key = String.format(Locale.ENGLISH, "%sM%s", elements[0], elements[1]);
                        Integer[] values = new Integer[] { Integer.parseInt(elements[2]), Integer.parseInt(elements[3]) };

                        redirects.put(key, values);
                    }
                    catch (Exception ex)
                    {

                    }
                }
            }
        }
        catch (Exception ex)
        {
            DebugLog.info("Error building Redirects");
        }
    }
	
	public String getProfileJson()
    {
        if (profileJson == null)
            return "{}";

        return profileJson.toString();
    }

    /**
     * Returns the colour that loadColors parsed for this id, or defaultColor when the id was
     * missing or failed to parse.
     */
    public int getCachedColor(int stringId, int defaultColor)
    {
        try
        {
            return colorCache.get(stringId, defaultColor);
        }
        catch (Exception ex)
        {
            return defaultColor;
        }
    }
	
	public String getValue(String elementName)
	{
		return getValueOrDefault(elementName, null);
	}
	
	/**
	 * Reads a top-level profile JSON field. It returns defaultValue, or an empty string when
	 * defaultValue is null, if there is no profile, the field is absent or reading it throws.
	 */
	public String getValueOrDefault(String elementName, String defaultValue)
	{
		if (profileJson != null)
		{
			if (profileJson.has(elementName))
			{
				try
				{
					String result = profileJson.getString(elementName);
					Log.i("EVENTAPP", result);
					return result;
				}
				catch (Exception ex)
				{
					
				}
			}
		}
		
		if (defaultValue == null)
		{
			return "";
		}
        
        return defaultValue;
	}
    
    /**
     * Returns the redirect target as {template, module}, or the ids passed in when no redirect is
     * defined for them.
     */
    public Integer[] getRedirect(int templateId, int  moduleId)
    {
        Integer[] result = new Integer[] { templateId, moduleId };
        
        String key = String.format(Locale.ENGLISH, "%dM%d", templateId, moduleId);
        
        if (redirects.containsKey(key))
            result = redirects.get(key);

        return result;
    }

    /**
     * Parses the cached string as an integer; a missing key or non-numeric text is logged and
     * gives 0.
     */
    public int getInt(int templateId, int moduleId, int stringId)
    {
        int result = 0;

        try
        {
            result = Integer.parseInt(strings.get(templateId + "M" + moduleId + "S" + stringId));
        }
        catch (Exception ex)
        {
            Log.i("getString Error:" , ex.getMessage());
        }

        return result;
    }

    /**
     * Works like getInt for a module reference; a null ref also gives 0, because the exception is
     * caught.
     */
    public int getModuleInt(ModuleRef ref, int stringId)
    {
        int result = 0;

        try
        {
            result = Integer.parseInt(strings.get(ref.getTemplateId() + "M" + ref.getModuleId() + "S" + stringId));
        }
        catch (Exception ex)
        {
            Log.i("getString Error:" , ex.getMessage());
        }

        return result;
    }

    /**
     * Non-numeric input is logged and leaves the version unchanged.
     */
    public void setVersionFromString(String s)
    {
        try
        {
            this.setVersion(Integer.parseInt(s));
        }
        catch (NumberFormatException ex)
        {
            DebugLog.error(ex.getMessage());
        }
    }

    /**
     * Returns either the shared override URL or the per-project URL made by formatting
     * profileUrlFormat with projectId.
     */
    public String getProfileUrl(boolean useNonProjectSpecificOverride)
    {
        String result;

        if (useNonProjectSpecificOverride)
        {
            result = ApiConfig.profileOverrideUrl;
        }
        else
        {
            result = String.format(Locale.ENGLISH, ApiConfig.profileUrlFormat, projectId);
        }

        return result;
    }

    /**
     * True only when every bit of featureFlag is set. With featureBits 6 (binary 110), flag 2
     * gives true and flag 10 (binary 1010) gives false. A flag of 0 always passes.
     */
    public boolean hasFeature(int featureFlag)
    {
        return ( (this.featureBits & featureFlag) == featureFlag);
    }

    public int getModuleLinkValue(ModuleRef ref, int stringId)
    {
        return getLinkValue(ref.getTemplateId(), ref.getModuleId(), stringId);
    }

    /**
     * Collects the module ids of the profile module links whose template matches; duplicate ids
     * collapse into one entry in the set.
     */
    public HashSet<Integer> getLinkedModuleIds(int templateId)
    {
        HashSet<Integer> ids = new HashSet<Integer>();
        List<DateFilter> links = getProfileModuleLinks();

        for (int i = 0; i < links.size(); i++)
        {
            if (links.get(i).getTemplateId() == templateId)
                ids.add(links.get(i).getModuleId());
        }

        return ids;
    }

    /**
     * True when a profile is signed in (OAuthProfileId is a UUID).
     */
    public boolean isLoggedIn()
    {
        return AppUtils.isValidId(OAuthProfileId);
    }

    public boolean isModuleEnabled(ModuleRef ref, int stringId)
    {
        return isEnabled(ref.getTemplateId(), ref.getModuleId(), stringId);
    }

    /**
     * Link keys use the form <template>M<module>L<id>; returns 0 when the link is absent.
     */
    public int getLinkValue(int templateId, int moduleId, int linkId)
    {
        int result = 0;

        String key = String.format(Locale.ENGLISH, "%dM%dL%d", templateId, moduleId, linkId);

        if (links.containsKey(key))
        {
            result = links.get(key);
        }

        return result;
    }

	public String getApiUrl()
    {
        return String.format(Locale.ENGLISH, ApiConfig.apiUrlFormat, projectId);
    }

    /**
     * Normalises each code before Color.parseColor. A code of 6 or 8 characters gets a leading #,
     * so ff0000 becomes #ff0000. Other codes without # keep their first 6 characters, and codes
     * starting with # keep their first 7, so #ff0000aa becomes #ff0000. An empty or too-short code
     * throws inside the try, and that id is left out of the cache.
     */
    public void loadColors(Context context)
    {
        for (int i = 0; i < colorStringIds.length; i++)
        {
            try
            {
                int stringId = colorStringIds[i];
                String colorCode = getString(3, 1, stringId);

                if (colorCode.length() == 6 || colorCode.length() == 8)
                    colorCode = "#" + colorCode;
                else if (colorCode.charAt(0) != '#')
                    colorCode = "#" + colorCode.substring(0,6);
                else
                    colorCode = colorCode.substring(0, 7);

                int color = Color.parseColor(colorCode);
                colorCache.put(stringId, color);
            }
            catch (Exception ex)
            {

            }
        }
    }
	
	/**
	 * Returns null, not an empty string, when no image is stored under <template>M<module>I<id>.
	 */
	public String getImageUrl(int templateId, int moduleId, int imageId)
    {
        String result = null;

        String key = String.format(Locale.ENGLISH, "%dM%dI%d", templateId, moduleId, imageId);

        if (images.containsKey(key))
        {
            result = images.get(key);
        }

        return result;
    }

    /**
     * Builds the list on the first call and keeps it, so it reflects the profile JSON present at
     * that moment.
     */
    public List<DateFilter> getProfileModuleLinks()
    {
        if (profileModuleLinks == null)
            loadProfileModuleLinks();

        return profileModuleLinks;
    }

    public void setVersion(int v)
    {
        this.version = v;
    }

	/**
	 * True only for the exact text 1; a missing string, 0, true or any other value gives false.
	 */
	public boolean isEnabled(int templateId, int moduleId, int stringId)
	{
		boolean result = false;
		
		String s = getString(templateId, moduleId, stringId);
		
		if (s != null)
		{
			if (s.equals("1"))
			{
				result = true;
			}
		}
		
		return result;
	}

    /**
     * Matches only the names that loadAssetList found at the asset root.
     */
    public boolean hasAsset(String assetName)
    {
        if (assetNames != null)
            return assetNames.contains(assetName);

        return false;
    }

	public String getMessage(int stringId)
	{
		// Messages are stored under template 7, module 1.
		return getString(7, 1, stringId);
	}
    
	public String getModuleImageUrl(ModuleRef moduleRef, int imageId)
	{
		return getImageUrl(moduleRef.getTemplateId(), moduleRef.getModuleId(), imageId);
	}

	public boolean hasCustomApi()
	{
		return AppUtils.isNotEmpty(customApiUrl);
	}
	
	public static void refreshDebugFlag(Context context)
	{
		debugMode = AppUtils.isDebugMode(context);
	}

    /**
     * Defaults to 9/16 and returns 5/12 when flag 15 of template 1, module 1 is set.
     */
    public float getAspectRatio()
    {
        float result = 0.5625f;

        if (isFlagSet(15))
            result = 0.41666666f;

        return  result;
    }

    public int getThemeColor(int id)
    {
        // Falls back to opaque 0xff2d2d2d when the colour id is not cached.
        return getCachedColor(id, 0xff2d2d2d);
    }

    /**
     * Flags are stored under template 1, module 1, and the secondary set under template 2, module
     * 1.
     */
    public boolean isFlagSet(int id)
    {
        return isEnabled(1, 1, id);
    }

    public boolean isSecondaryFlagSet(int id)
    {
        return isEnabled(2, 1, id);
    }

    /**
     * Compares the SSID stored at template 210, module 1, id 210 with the current Wi-Fi network.
     * It returns label 211 on a match and label 212 otherwise; with no Wi-Fi the SSID is null, so
     * label 212 is used.
     */
    public String getEnvironmentLabel(Context context)
    {
        String stagingSsid = getString(210, 1, 210);

        String connectedSsid = getWifiSsid(context);

        int environmentLabelId = 212;

        if (stagingSsid.equals(connectedSsid))
            environmentLabelId = 211;

        return getString(210, 1, environmentLabelId);
    }

    /**
     * Returns the connected Wi-Fi SSID, or null when not on Wi-Fi. The first and last characters
     * are dropped to strip the double quotes Android puts around a UTF-8 SSID; an SSID of two
     * characters or fewer is returned unchanged.
     */
    public String getWifiSsid(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        boolean isWiFi = ni.isConnected();

        String currentSSID = null;

        if (isWiFi)
        {
            WifiManager wm = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm.getConnectionInfo();

            if (wifiInfo != null)
            {
                currentSSID = wifiInfo.getSSID();

                if ( currentSSID.length() > 2 )
                    currentSSID = currentSSID.substring(1, currentSSID.length() - 1);
            }
        }

        return currentSSID;
    }
}
