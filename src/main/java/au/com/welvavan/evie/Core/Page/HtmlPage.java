/*
 * Fills a web view from section 107 of the template according to its subtype. Subtypes 100 and 102
 * wrap the module's HTML (key 141) in a fixed page skeleton with extra CSS (key 140); subtype 100
 * takes the CSS from this module, and subtype 102 takes it from the parent module. Subtype 101
 * loads a URL read from the setting named by string 142. A template without section 107, or any
 * other subtype, loads nothing.
 */
package au.com.welvavan.evie.Core.Page;

import au.com.welvavan.evie.Core.SectionFilter;
import au.com.welvavan.evie.Core.base.BaseWebPage;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.TextFormatter;
import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;

public class HtmlPage extends BaseWebPage {

    @Override
    protected void setupTitle() {
        AppResources res = AppResources.getInstance(getActivity());
        // The title is module string 1 of this fragment's type and module.
        showTitle(res.getString(template.moduleType, moduleId, 1));
    }

    @Override
    public void loadContent() {
        AppResources res = AppResources.getInstance(getActivity());
        // Returns before touching the web view when the template has no section 107.
        SectionFilter filter = template.findSection(107);
        if (filter == null) return;

        String tableCss;
        String contentHtml;
        String pageHtml;

        switch (filter.subtype) {
            default:
                return;

            case 100:
                tableCss = res.getString(template.moduleType, moduleId, 140);
                contentHtml = res.getString(template.moduleType, moduleId, 141);
                // The width of main-wrapper is 94% plus 3% padding on each side, so 94 + 3 + 3 =
                // 100 and the wrapper spans the full width.
                pageHtml = "<html>" +
                        "<head>" +
                            "<meta http-equiv=Content-Type content='text/html; charset=utf-8'/>" +
                            "<meta name=viewport content='width=device-width, initial-scale=1, maximum-scale=1 user-scalable=no'>" +
                            "<title></title>" +
                            "<style>" +
                                "body,html{font-family:Arial,Helvetica,sans-serif;font-size:medium;margin:0}" +
                                ".main-wrapper{width:94%;min-height:94%;margin:0 auto;padding:3%}";
                // A null CSS string adds nothing, so the style block still closes correctly.
                pageHtml += (tableCss == null) ? "" : tableCss;
                pageHtml += "</style>" +
                        "</head>" +
                        "<body>" +
                            "<div class='main-wrapper'>";

                // The content is inserted as-is inside the wrapper, so it is treated as HTML
                // markup.
                pageHtml += contentHtml;
                // applyPadding(ratio) sets the body's top padding to the window width times ratio.
                // For example, ratio 0.5 on a 400px-wide window gives 200px.
                pageHtml +=    "</div>" +
                        "</body>" +
                        "<script type='text/javascript'>" +
                            "function applyPadding(ratio){ document.getElementsByTagName('body')[0].style.paddingTop = (window.innerWidth * ratio) + 'px'; }" +
                        "</script>" +
                        "</html>";
                // The page is loaded from the built string with no base URL.
                this.webView.loadDataWithBaseURL(null, pageHtml, "text/html", "UTF-8", null);
                return;

            case 101:
                // String 142 names a setting, and AppResources.getSetting resolves it to the
                // address, which is then passed through TextFormatter.ensureHttp before loading.
                String settingURL = res.getString(template.moduleType, moduleId, 142);
                settingURL = TextFormatter.ensureHttp(AppResources.getSetting(getActivity(), settingURL));
                this.webView.loadUrl(settingURL);
                return;

            case 102:
                // The CSS comes from the parent module's string 140, while the content still comes
                // from this module's string 141.
                DateFilter parent = ModuleLookup.findParent(getActivity(), template.moduleType, moduleId);

                tableCss = res.getString(parent.getTemplateId(), parent.getModuleId(), 140);
                contentHtml = res.getString(template.moduleType, moduleId, 141);
                pageHtml = "<html>" +
                                "<head>" +
                                    "<meta http-equiv=Content-Type content='text/html; charset=utf-8'/>" +
                                    "<meta name=viewport content='width=device-width, initial-scale=1, maximum-scale=1 user-scalable=no'>" +
                                    "<title></title>" +
                                    "<style>" +
                                        "body,html{font-family:Arial,Helvetica,sans-serif;font-size:medium;margin:0}" +
                                        ".main-wrapper{width:94%;min-height:94%;margin:0 auto;padding:3%}";
                pageHtml += (tableCss == null) ? "" : tableCss;
                pageHtml +=        "</style>" +
                                "</head>" +
                                "<body>" +
                                    "<div class='main-wrapper'>";

                pageHtml += contentHtml;
                pageHtml +=        "</div>" +
                            "</body>" +
                            "<script type='text/javascript'>" +
                                "function applyPadding(ratio){ document.getElementsByTagName('body')[0].style.paddingTop = (window.innerWidth * ratio) + 'px'; }" +
                            "</script>" +
                        "</html>";
                this.webView.loadDataWithBaseURL(null, pageHtml, "text/html", "UTF-8", null);
                return;
        }
    }
}
