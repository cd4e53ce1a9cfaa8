/*
 * Pairs a display label with the language code that is stored when the row is chosen.
 */
package app.ads;

public class LanguageItem {
    public String label;
    public String langCode;

    public LanguageItem(String label, String langCode) {
        this.label = label;
        this.langCode = langCode;
    }
}
