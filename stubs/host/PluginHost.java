// Stand-in for the Android file manager that loads MT plugins, which no registry serves: it reads
// the plugin's manifest.json, creates the classes that it names and runs them from the command line.
package host;

import bin.mt.plugin.api.MTPluginContext;
import bin.mt.plugin.api.preference.PluginPreference;
import bin.mt.plugin.api.translation.BaseTranslationEngine;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

public class PluginHost {
    private final JSONObject manifest = new JSONObject(new JSONTokener(PluginHost.class.getResourceAsStream("/manifest.json")));
    private final MTPluginContext context = new MTPluginContext();

    public BaseTranslationEngine loadEngine() throws ReflectiveOperationException {
        BaseTranslationEngine engine = (BaseTranslationEngine) create(manifest.getJSONArray("interfaces").getString(0));
        engine.setContext(context);
        engine.init();
        return engine;
    }

    public PluginPreference.Builder buildPreference() throws ReflectiveOperationException {
        PluginPreference.Builder builder = new PluginPreference.Builder();
        ((PluginPreference) create(manifest.getString("mainPreference"))).onBuild(context, builder);
        return builder;
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getConstructor().newInstance();
    }

    /**
     * No argument lists the engine's languages, "settings" prints the settings page, and any other
     * argument translates standard input from "auto" to that target id.
     */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        PluginHost host = new PluginHost();
        if (args.length > 0 && args[0].equals("settings")) {
            for (PluginPreference.Builder.Item item : host.buildPreference().items) {
                out.println(item.header ? "[" + item.title + "]" : item.title);
                if (item.summary != null) {
                    out.println("  " + item.summary);
                }
                if (item.url != null) {
                    out.println("  " + item.url);
                }
            }
            return;
        }
        BaseTranslationEngine engine = host.loadEngine();
        if (args.length > 0) {
            out.print(engine.translate(new String(System.in.readAllBytes(), StandardCharsets.UTF_8), "auto", args[0]));
            out.flush();
            return;
        }
        out.println(engine.name());
        for (String id : engine.loadSourceLanguages()) {
            out.println("source " + id + ": " + engine.getLanguageDisplayName(id));
        }
        for (String id : engine.loadTargetLanguages("auto")) {
            out.println("target " + id + ": " + engine.getLanguageDisplayName(id));
        }
    }
}
