// Stand-in for MTPluginContext of the MT plugin API, which no registry serves: what the host hands
// a plugin, here only its assets, read from the classpath.
package bin.mt.plugin.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class MTPluginContext {

    /**
     * Reads assets/&lt;name&gt;.mtl, UTF-8 with one "key: value" a line.
     */
    public LocalString getAssetLocalString(String name) {
        Properties strings = new Properties();
        try (Reader reader = new InputStreamReader(
                MTPluginContext.class.getResourceAsStream("/assets/" + name + ".mtl"), StandardCharsets.UTF_8)) {
            strings.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new LocalString(strings);
    }
}
