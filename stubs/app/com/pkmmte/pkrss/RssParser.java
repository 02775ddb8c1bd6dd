package com.pkmmte.pkrss;

import android.net.Uri;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the feed parsing of the PkRSS reader, which can't be had here, written from what
 * the app's article list needs: the items of an RSS 2.0 feed as Articles.
 */
public class RssParser {

    /**
     * Per item: title, link, description, content:encoded, pubDate (RFC 822; 0 when it can't be
     * read), author or dc:creator, and the url of an enclosure as the image. Names are matched
     * without their namespace prefix.
     */
    public static List<Article> parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        SimpleDateFormat dates = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        List<Article> articles = new ArrayList<Article>();
        Article article = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = parser.getName();
            if (event == XmlPullParser.END_TAG && name.equals("item")) {
                articles.add(article);
                article = null;
            } else if (event != XmlPullParser.START_TAG) {
                continue;
            } else if (name.equals("item")) {
                article = new Article();
            } else if (article == null) {
                continue;
            } else if (name.equals("enclosure") && parser.getAttributeValue(null, "url") != null) {
                article.image = Uri.parse(parser.getAttributeValue(null, "url"));
            } else if (name.equals("title")) {
                article.title = parser.nextText().trim();
            } else if (name.equals("link")) {
                article.source = Uri.parse(parser.nextText().trim());
            } else if (name.equals("description")) {
                article.description = parser.nextText().trim();
            } else if (name.equals("encoded")) {
                article.content = parser.nextText().trim();
            } else if (name.equals("author") || name.equals("creator")) {
                article.author = parser.nextText().trim();
            } else if (name.equals("pubDate")) {
                try {
                    article.date = dates.parse(parser.nextText().trim()).getTime();
                } catch (ParseException ex) {
                    article.date = 0;
                }
            }
        }
        return articles;
    }
}
