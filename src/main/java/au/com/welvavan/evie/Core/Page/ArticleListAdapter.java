/*
 * Supplies rows for an ArticleListFragment's articles, reading the fragment's list and display
 * flags on every call so changes show on the next redraw. getView reuses convertView when given,
 * or else inflates a layout with or without a thumbnail. It then fills in the title, the subtitle,
 * the date on the right and the thumbnail.
 */
package au.com.welvavan.evie.Core.Page;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.welvavan.evie.Models.DebugLog;

import com.pkmmte.pkrss.Article;
import com.squareup.picasso.Picasso;

import ie.eventhaus.isl.isl.R;

import java.util.Date;

class ArticleListAdapter extends BaseAdapter {

    final ArticleListFragment page;

    ArticleListAdapter(ArticleListFragment page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return page.articles.size();
    }

    @Override
    public Object getItem(int position) {
        return page.articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Article item = page.articles.get(position);

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) page.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (page.showThumbnails) {
                // show thumb images
                view = inflater.inflate(R.layout.list_t3lr, parent, false);
            } else {
                view = inflater.inflate(R.layout.list_3lr, parent, false);
            }
        }

        // left side data
        TextView topLabel = view.findViewById(R.id.list_title);
        topLabel.setText(item.getTitle());

        // subtitle - author (if configured) and description
        TextView subtitleLabel = view.findViewById(R.id.list_subtitle);
        subtitleLabel.setEllipsize(TextUtils.TruncateAt.END);
        String subtitleText = null;
        // With the author shown, the subtitle gets three fixed lines, author first then
        // description; without it, two lines of description only. Text past the limit ends in an
        // ellipsis.
        if (page.showAuthor) {
            // we have space for 3 lines of text
            subtitleLabel.setLines(3);
            subtitleLabel.setMaxLines(3);
            subtitleText = "By " + item.getAuthor() + '\n'
                         + item.getDescription();
        } else {
            // only 2 lines available
            subtitleLabel.setLines(2);
            subtitleLabel.setMaxLines(2);
            subtitleText = item.getDescription();
        }
        subtitleLabel.setText(subtitleText);

        // right side data - date
        TextView rightLabel = view.findViewById(R.id.list_right);
        if (page.showDate) {
            Date dt = new Date(item.getDate());
            rightLabel.setText(page.dateFormat.format(dt));
        } else {
            rightLabel.setVisibility(View.GONE);
        }

        // feature image
        if (page.showThumbnails) {
            ImageView thumb = view.findViewById(R.id.list_image);
            // The blank image goes in first so a recycled row doesn't keep the previous article's
            // thumbnail while Picasso loads.
            thumb.setImageResource(R.drawable.blank_thumbnail);

            // When an article has no image, getImage() returns null and toString throws; the catch
            // leaves the blank thumbnail in place.
            try {
                DebugLog.log(item.getImage().toString());

                Picasso.with(page.getActivity())
                        .load(item.getImage().toString())
                        .into(thumb);

            } catch (Exception ex) {
                // no op
            }

        }

        return view;
    }
}
