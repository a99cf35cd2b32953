// Stand-in for LocalString of the MT plugin API, which no registry serves: the strings of one of
// the plugin's assets, by key.
package bin.mt.plugin.api;

import java.util.Properties;

public class LocalString {
    private final Properties strings;

    public LocalString(Properties strings) {
        this.strings = strings;
    }

    public String get(String key) {
        return strings.getProperty(key);
    }
}
