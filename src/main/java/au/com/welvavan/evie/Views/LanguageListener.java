package au.com.welvavan.evie.Views;

/**
 * Told the code of the language chosen in a LanguageDialog.
 */
public interface LanguageListener {

    void onLanguageChosen(String code);
}
