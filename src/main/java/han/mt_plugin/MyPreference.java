/*
 * Builds the plugin's settings page from the "String" asset strings: a header, then one text entry
 * with a summary that opens a web page when chosen.
 */
package han.mt_plugin;

import bin.mt.plugin.api.MTPluginContext;
import bin.mt.plugin.api.preference.PluginPreference;

public class MyPreference implements PluginPreference {


    @Override
    public void onBuild(MTPluginContext context, Builder builder) {

        builder.setLocalString(context.getAssetLocalString("String"));

        builder.addHeader("关于");

        builder.addText("{plugin_author}").summary("{feedback_suggestions}").url("https://bbs.binmt.cc/forum-37-1.html");

    }
}
