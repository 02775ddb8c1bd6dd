package au.com.welvavan.evie.Core.Page;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pkmmte.pkrss.Article;
import com.pkmmte.pkrss.RssParser;

import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.DebugLog;

/**
 * The articles of an RSS feed as a list. Field 10 of the module is the feed URL (a path is on the
 * event's API server); settings 11, 12 and 13 show thumbnails, authors and dates. A tapped article
 * opens in an ArticleDetailPage of the same module, which reads the same settings.
 */
public class ArticleListFragment extends BasePage implements AdapterView.OnItemClickListener {

    List<Article> articles = new ArrayList<Article>();
    boolean showThumbnails;
    boolean showAuthor;
    boolean showDate;
    DateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH);

    private ArticleListAdapter adapter;

    @Override
    public void populateLayout(RelativeLayout layout) {
        AppResources res = AppResources.getInstance(getContext());
        showThumbnails = res.isEnabled(template.moduleType, moduleId, 11);
        showAuthor = res.isEnabled(template.moduleType, moduleId, 12);
        showDate = res.isEnabled(template.moduleType, moduleId, 13);

        ListView list = new ListView(getActivity());
        adapter = new ArticleListAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, headerId);
        layout.addView(list, params);

        String url = res.getString(template.moduleType, moduleId, 10);
        if (url.startsWith("/")) url = ApiConfig.getApiAddress() + url;
        showLoading(res.getMessage(8));
        new FeedTask(this).execute(url);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleDetailPage page = new ArticleDetailPage();
        page.setArticle(articles.get(position));
        page.template = template;
        page.moduleId = moduleId;
        page.depth = depth + 1;
        getMainActivity().replaceFragment(page, depth, true);
    }

    /**
     * Reads the feed off the main thread; the list shows its articles, or stays as it is when the
     * feed can't be read.
     */
    static class FeedTask extends AsyncTask<String, Void, List<Article>> {

        final ArticleListFragment page;

        FeedTask(ArticleListFragment page) {
            this.page = page;
        }

        @Override
        protected List<Article> doInBackground(String... urls) {
            try (InputStream in = new URL(urls[0]).openStream()) {
                return RssParser.parse(in);
            } catch (Exception ex) {
                DebugLog.error("Feed " + urls[0] + " failed: " + ex.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Article> result) {
            page.hideLoading();
            if (result == null) return;
            page.articles = result;
            page.adapter.notifyDataSetChanged();
        }
    }
}
