// Stand-in for PluginPreference of the MT plugin API, which no registry serves: a plugin's settings
// page, built by the plugin into a Builder that the host then shows.
package bin.mt.plugin.api.preference;

import bin.mt.plugin.api.LocalString;
import bin.mt.plugin.api.MTPluginContext;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface PluginPreference {

    void onBuild(MTPluginContext context, Builder builder);

    class Builder {
        private static final Pattern KEY = Pattern.compile("\\{(\\w+)}");

        public final List<Item> items = new ArrayList<>();
        private LocalString localString;

        /**
         * Each {key} in a title or summary added after this resolves from localString.
         */
        public void setLocalString(LocalString localString) {
            this.localString = localString;
        }

        public void addHeader(String title) {
            items.add(new Item(true, title));
        }

        public Item addText(String title) {
            Item item = new Item(false, title);
            items.add(item);
            return item;
        }

        private String resolve(String text) {
            if (localString == null) {
                return text;
            }
            return KEY.matcher(text).replaceAll(key -> Matcher.quoteReplacement(localString.get(key.group(1))));
        }

        public class Item {
            public final boolean header;
            public final String title;
            public String summary;
            public String url;

            Item(boolean header, String title) {
                this.header = header;
                this.title = resolve(title);
            }

            public Item summary(String summary) {
                this.summary = resolve(summary);
                return this;
            }

            public Item url(String url) {
                this.url = url;
                return this;
            }
        }
    }
}
