// Stand-in for BaseTranslationEngine of the MT plugin API, which no registry serves: the base of a
// plugin's translation engine, with the members that the plugin overrides or calls.
package bin.mt.plugin.api.translation;

import bin.mt.plugin.api.MTPluginContext;

import java.util.List;
import java.util.Locale;

public abstract class BaseTranslationEngine {
    private MTPluginContext context;

    /**
     * The host hands the engine its context here, before it calls init.
     */
    public void setContext(MTPluginContext context) {
        this.context = context;
    }

    public MTPluginContext getContext() {
        return context;
    }

    public void init() {
    }

    public abstract String name();

    public abstract List<String> loadSourceLanguages();

    public abstract List<String> loadTargetLanguages(String sourceLanguageId);

    public abstract String translate(String text, String sourceLanguageId, String targetLanguageId);

    /**
     * "auto" is automatic detection; any other id is taken as a language tag.
     */
    public String getLanguageDisplayName(String languageId) {
        return languageId.equals("auto") ? "自动检测" : Locale.forLanguageTag(languageId).getDisplayName();
    }
}
