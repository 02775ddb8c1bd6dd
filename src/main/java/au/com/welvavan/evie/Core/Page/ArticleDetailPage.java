/*
 * Shows one RSS article in a web page. createView reads three module flags and builds the date
 * format before the base view is made. setupTitle and setupHeaderImage use those flags, and
 * loadContent renders the article's HTML in a wrapper page or falls back to its source URL.
 * setArticle must be called before the view is created, since each of these steps reads the
 * article. Links starting with http or www go to LinkOpener.
 */
package au.com.welvavan.evie.Core.Page;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import au.com.welvavan.evie.Core.base.BaseWebPage;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.LinkOpener;
import au.com.welvavan.evie.Models.ScalableImageView;

import com.pkmmte.pkrss.Article;
import com.squareup.picasso.Picasso;

import ie.eventhaus.isl.isl.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display article data by applying title, subtitle and content to web page
 */
public class ArticleDetailPage extends BaseWebPage {

    protected Article article;
    /**
     * Set in createView from module settings; each stays false until then.
     */
    protected boolean showHeaderImage;
    protected boolean showAuthor;
    protected boolean showDate;

    protected SimpleDateFormat dateFormat;

    @Override
    protected void setupHeaderImage(RelativeLayout layout, ScalableImageView imageView, int contentWidth) {
        // Falls back to the base header when the image is disabled, or when the article has no
        // image or an empty image URL.
        if (!showHeaderImage || article.getImage() == null || TextUtils.isEmpty(article.getImage().toString())) {
            super.setupHeaderImage(layout, imageView, contentWidth);
            return;
        }

        imageView.aspectRatio = AppResources.getInstance(getActivity()).getAspectRatio();

        // Picasso shows a generic header placeholder until the remote image arrives.
        Picasso.with(getActivity())
                .load(article.getImage().toString())
                .placeholder(R.drawable.header_generic_2)
                .into(imageView);
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    @Override
    protected void setupTitle() {

        // Subtitles are built independently and then shown as zero, one or two lines; with both
        // present, the author line comes before the date line.
        String authorSubtitle = null;
        if (showAuthor) {
            authorSubtitle = "By " + article.getAuthor();
        }

        String dateSubtitle = null;
        if (showDate) {
            // getDate is treated as epoch milliseconds by the Date constructor.
            Date dt = new Date(article.getDate());
            dateSubtitle = dateFormat.format(dt);
        }

        if (authorSubtitle != null && dateSubtitle != null) {
            showTitleWithSubtitles(article.getTitle(), new String[]{authorSubtitle, dateSubtitle});
        }
        else if (authorSubtitle != null) {
            showTitleWithSubtitles(article.getTitle(), new String[]{authorSubtitle});
        }
        else if (dateSubtitle != null) {
            showTitleWithSubtitles(article.getTitle(), new String[]{dateSubtitle});
        }
        else {
            // no subtitles
            showTitle(article.getTitle());
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {

        AppResources res = AppResources.getInstance(getActivity());

        // The flags and the date format are prepared before the base view is created.
        showHeaderImage = res.isEnabled(template.moduleType, moduleId, 11);
        showAuthor = res.isEnabled(template.moduleType, moduleId, 12);
        showDate = res.isEnabled(template.moduleType, moduleId, 13);

        // The pattern gives day, full English month name, four-digit year, 12-hour time and an
        // AM/PM marker.
        dateFormat = new SimpleDateFormat("d MMMM yyyy h:mmaaa", Locale.ENGLISH);

        return super.createView(inflater);
    }

    /**
     * Inline content wins over the source URL, and nothing is loaded when both are empty. The
     * inline page wraps the content in a div 94% wide with 3% padding. It also defines
     * applyPadding(ratio), which sets the body's top padding to the window width times ratio;
     * ratio 0.5 at 400px wide gives 200px.
     */
    @Override
    public void loadContent() {

        // this is from the rss feed so either url should be available, or the text
        if (!TextUtils.isEmpty(article.getContent())) {
            // load html/utf-8
            webView.loadDataWithBaseURL(null, "<html><head><meta http-equiv=Content-Type content='text/html; charset=utf-8'/>" +
                    "<meta name=viewport content='width=device-width, initial-scale=1, maximum-scale=1 user-scalable=no'><title></title>" +
                    "<style>body,html{font-family:Arial,Helvetica,sans-serif;font-size:medium;margin:0}" +
                    ".main-wrapper{width:94%;min-height:94%;margin:0 auto;padding:3%}</style></head><body>" +
                    "<div class='main-wrapper'>" + article.getContent() + "</div></body>" +
                    "<script type='text/javascript'>function applyPadding(ratio){ document.getElementsByTagName('body')[0].style.paddingTop = (window.innerWidth * ratio) + 'px'; }" +
                    "</script></html>", "text/html",
                    "UTF-8", null);
        }
        else if (article.getSource() != null && !TextUtils.isEmpty(article.getSource().toString())) {
            // load external link
            webView.loadUrl(article.getSource().toString());
        }
    }

    @Override
    protected boolean handleLink(String url) {

        // Returns true only for the http or www links it opened, and false for any other URL.
        boolean success = false;

        // handle any article-specific links
        if (url.startsWith("http") || url.startsWith("www")) {
            // check for web links
            LinkOpener.openAttachment(getActivity(), url);
            success = true;
        }

        return success;
    }

}
