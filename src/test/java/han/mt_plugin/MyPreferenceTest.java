/*
 * Asks PluginHost to build the plugin's settings page, which it does by creating the class that
 * manifest.json names as mainPreference and calling its onBuild. The test then checks that the
 * page holds exactly a header and one text item with these texts.
 */
package han.mt_plugin;

import bin.mt.plugin.api.preference.PluginPreference;
import host.PluginHost;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MyPreferenceTest {

    @Test
    void aboutPageResolvesAuthorAndFeedbackFromTheStringAsset() throws ReflectiveOperationException {
        List<PluginPreference.Builder.Item> items = new PluginHost().buildPreference().items;
        assertEquals(2, items.size());
        assertTrue(items.get(0).header);
        assertEquals("关于", items.get(0).title);
        assertEquals("作者：han", items.get(1).title);
        assertEquals("点击前往论坛反馈问题与建议", items.get(1).summary);
        assertEquals("https://bbs.binmt.cc/forum-37-1.html", items.get(1).url);
    }
}
