/*
 * Feeds a sectioned list of module entries to a list view. The constructor flattens the group list
 * into one row reference per entry, and every position-based method maps a flat position back to
 * its group and entry through that list. getView fills each row's title, subtitle and image from
 * AppResources and loads images with Picasso. getHeaderView shows the title of the row's group in
 * theme colours.
 */
package au.com.welvavan.evie.Models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.welvavan.evie.Core.Page.PageStyle;
import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;
import au.com.welvavan.evie.Views.TableCells.TableCellRenderer;

import ie.eventhaus.isl.isl.R;

import java.util.ArrayList;
import java.util.Locale;

public class ModuleListAdapter extends au.com.welvavan.evie.Adapters.ListAdapterBase {

	/**
	 * Group titles indexed by group position, so a row's sectionIndex selects its header text.
	 */
	ArrayList<String> sectionTitles = new ArrayList<String>();
	/**
	 * One element per displayed row, in group order. It is built once in the constructor, so the
	 * groups must not change afterwards unless a new adapter is created.
	 */
	ArrayList<RowRef> rows = new ArrayList<RowRef>();
	
	private Context context;
	private LayoutInflater inflater;
    private AppResources settings;
    
    ArrayList<ModuleGroup> sections;
    /**
     * Pixel paddings converted from 20 and 14 units by AppUtils.toPixels. outerPadding is used,
     * top and bottom only, when a row has no subtitle.
     */
    private int outerPadding;
    private int innerPadding;
    private boolean templateMode = false;
    
	/**
	 * Locates a flat row by the index of its group and the index of its entry inside that group.
	 */
	class RowRef {
		int sectionIndex;
		int itemIndex;
	}
	
	
	public ModuleListAdapter(Context context, ArrayList<ModuleGroup> sections) {
		
		super(context);
		
		this.sections = sections;
		this.context = context;
        this.innerPadding = AppUtils.toPixels(14, this.context);
        this.outerPadding = AppUtils.toPixels(20, this.context);
		this.inflater = LayoutInflater.from(context);
		settings = AppResources.getInstance(context);
		
		// The mode is read once at construction and picks the branch taken in getImagePath.
		templateMode = AppResources.getInstance(getContext()).isSecondaryFlagSet(7);
        
		// For groups holding 2 and 1 entries this builds rows (0,0), (0,1) and (1,0). A group
		// without entries adds a title but no rows.
		int sectionIndex = 0;
		
		for(ModuleGroup section : sections) {
			
			sectionTitles.add(section.getTitle());
			
			int itemIndex = 0;
			
			for(ModuleEntry item: section.getEntries()) {
			
				RowRef rowref = new RowRef();
				rowref.sectionIndex = sectionIndex;
				rowref.itemIndex = itemIndex;
								
				rows.add(rowref);

				itemIndex++;
				
			}
				
			sectionIndex++;
			
		}

	}
	
	// Path of the image shown for a module's row
	private String getImagePath(DateFilter module) {
	
		// Without template mode the path is 't_' plus the style image url. A missing url therefore
		// yields exactly 't_', which getView's check for more than 2 characters skips.
		if (this.templateMode == false) {
			int moduleStyleId = settings.getLinkValue(module.getTemplateId(), module.getModuleId(), 26);
			String url = settings.getImageUrl(26, moduleStyleId, 1);
			return "t_" + (url == null ? "" : url);
		} else {
			
			DateFilter page = ModuleLookup.find(getContext(), 20, module, 3);
			String url = "";
			PageStyle style = PageStyle.DEFAULT;
			if (page != null) {
				url = settings.getImageUrl(page.getTemplateId(), page.getModuleId(), 2);
				// The stored integer indexes PageStyle's constants. DEFAULT and an empty url
				// remain when no page is found.
				style = PageStyle.values()[settings.getModuleInt(page, 6)];
			}
			return TableCellRenderer.render(module, settings, style, url, "");
		}
        	
	}
	
	
	@Override
	public long getRowId(int position) {		
		// Rows use their group index as id, so every row of one group reports the same id.
		return rows.get(position).sectionIndex;
	}
	
	@Override
	public View getView(int position, View convertView) {

		RowRef rowref = rows.get(position);
		ModuleEntry entry = sections.get(rowref.sectionIndex).getEntries().get(rowref.itemIndex);
		DateFilter module = entry.getModule();

		View view = convertView;
		if (convertView == null) { 
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.list_t2l, null);
		}
		
		ImageView image = (ImageView)view.findViewById(R.id.list_image);
		// A recycled convertView may still show or await the previous row's image, so its load is
		// cancelled and the image reset before any new load starts.
		com.squareup.picasso.Picasso.with(getContext()).cancelRequest(image);
		image.setImageResource(R.drawable.blank_schedule);
		// A positive style id adds that style's name as the first subtitle line in the non-event
		// branch.
		int moduleStyleId = settings.getLinkValue(module.getTemplateId(), module.getModuleId(), 26);		
		
		TextView title = (TextView)view.findViewById(R.id.list_title);
		title.setText(settings.getString(module.getTemplateId(), module.getModuleId(), 1));

		TextView subtitle = (TextView)view.findViewById(R.id.list_subtitle);
		
		// An event (template 101) shows details and a date range instead of a loaded image and a time span.
		if (module.getTemplateId() == 101) {
			
			String text = "";
			String details = "" + settings.getString(module.getTemplateId(), module.getModuleId(), 2);
			if (details.length() > 0) {
				text = details + "\n";
			}
			String startDate = settings.getString(module.getTemplateId(), module.getModuleId(), 102);
			String endDate = settings.getString(module.getTemplateId(), module.getModuleId(), 103);
			// Equal start and end dates add no range, leaving only the details line.
			if (startDate.equals(endDate) == false) {
				text += CalendarDate.formatRange(startDate, endDate);
			}
			subtitle.setText(text);
			
		} else {
			
			String description = "";
			if (moduleStyleId > 0) {
				description = settings.getString(26, moduleStyleId, 1)  + "\n";
			}
			String imagePath = getImagePath(module);
			// The image loads only when the path is longer than its 2-character prefix. The tag
			// records the path on the view, and the placeholder shows while the image loads.
			if (imagePath != null && imagePath.length() > 2) {
		    	image.setTag(imagePath);
				com.squareup.picasso.Picasso.with(getContext()).load(String.format(Locale.ENGLISH, "%s%s", ApiConfig.baseUrl, imagePath)).placeholder(R.drawable.blank_schedule).into(image);				
			}
			// The entry's start and end times are appended as a 12-hour span, or nothing is added
			// when the start time is missing.
			description += TextFormatter.formatTimeSpan(entry.getStartTime(), entry.getEndTime());		
			subtitle.setText(description);
			
		}
		
		// With no subtitle text, the subtitle is hidden and the row takes the larger outer padding
		// top and bottom. Otherwise every side gets the inner padding.
		if(subtitle.getText().length() == 0) {
			view.setPadding(innerPadding, outerPadding, innerPadding, outerPadding);
			subtitle.setVisibility(View.GONE);
		} else {
			view.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
			subtitle.setVisibility(View.VISIBLE);
		}
		
		return view;
		
	}

	@Override
    public View getHeaderView(int position, View convertView) {
		
		View view = convertView;
		if(convertView == null) {
			view = inflater.inflate(R.layout.header, null);
		}
		
        AppResources theme = AppResources.getInstance(context);
        TextView title = (TextView) view.findViewById(R.id.text);
		// Headers are looked up by flat row position and show the title of the group that row
		// belongs to.
		title.setText(sectionTitles.get(rows.get(position).sectionIndex));
        // Theme colours 9 and 8 set the header text and background.
        title.setTextColor(theme.getThemeColor(9));
        view.setBackgroundColor(theme.getThemeColor(8));

        return view;
        
	}
	
	
	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return rows.get(position).sectionIndex;
	}
	
}
