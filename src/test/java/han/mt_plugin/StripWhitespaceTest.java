/*
 * Loads the translation engine that manifest.json names first under interfaces, once for the whole
 * class, and drives it as a whitespace stripper. The source id is always "auto", and the target id
 * picks the strip mode. The tests check the listed modes and their display names, each mode's
 * output on one mixed sample, empty input, CRLF line ends, all-whitespace text and surrogate
 * pairs.
 */
package han.mt_plugin;

import bin.mt.plugin.api.translation.BaseTranslationEngine;
import host.PluginHost;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

class StripWhitespaceTest {
    /**
     * Set once by load before any test runs, and reused by every test.
     */
    private static BaseTranslationEngine engine;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        // loadEngine hands the engine its context before calling init, so the engine is ready for
        // translate here.
        engine = new PluginHost().loadEngine();
    }

    private static String strip(String text, String mode) {
        return engine.translate(text, "auto", mode);
    }

    @Test
    void loadsUnderItsName() {
        assertEquals("去除空白", engine.name());
    }

    @Test
    void listsAutoAndTheEightModesWithTheirNames() {
        // Source and target ids go into one map, so an id listed in both appears once;
        // assertEquals against Map.of compares entries and ignores their order.
        Map<String, String> names = new LinkedHashMap<>();
        for (String id : engine.loadSourceLanguages()) {
            names.put(id, engine.getLanguageDisplayName(id));
        }
        for (String id : engine.loadTargetLanguages("auto")) {
            names.put(id, engine.getLanguageDisplayName(id));
        }
        assertEquals(List.of("auto"), engine.loadSourceLanguages());
        assertEquals(Map.of(
                "auto", "自动检测",
                "all", "去掉段内所有空格",
                "start", "去掉段内开头空格",
                "middle", "去掉段内中间空格",
                "end", "去掉段内结尾空格",
                "leading_and_trailing", "去掉段内开头结尾空格",
                "blank_line", "去掉空行",
                "leading_whitespace_of_eachline", "去掉每一段开头空格",
                "trailing_whitespace_of_eachline", "去掉每一段结尾空格"), names);
    }

    @Test
    void eachModeStripsItsWhitespaceAndAnUnknownOneNone() {
        // Holds a leading space, inner spaces, a blank line, a line led by a tab, a no-break space
        // U+00A0 between c and d, and a final newline. In the expected values, tab and newline are
        // stripped while U+00A0 always survives.
        String text = " a b \n\n\t c\u00A0d \n";
        // start and end act on the whole text, not on each line, so start keeps the tab on the
        // third line; a mode id the engine doesn't know returns the text unchanged.
        assertAll(
                () -> assertEquals("abc\u00A0d", strip(text, "all")),
                () -> assertEquals("a b \n\n\t c\u00A0d \n", strip(text, "start")),
                () -> assertEquals(" abc\u00A0d \n", strip(text, "middle")),
                () -> assertEquals(" a b \n\n\t c\u00A0d", strip(text, "end")),
                () -> assertEquals("a b \n\n\t c\u00A0d", strip(text, "leading_and_trailing")),
                () -> assertEquals(" a b \n\t c\u00A0d ", strip(text, "blank_line")),
                () -> assertEquals("a b \n\nc\u00A0d \n", strip(text, "leading_whitespace_of_eachline")),
                () -> assertEquals(" a b\n\n\t c\u00A0d\n", strip(text, "trailing_whitespace_of_eachline")),
                () -> assertEquals(text, strip(text, "unknown")));
    }

    @Test
    void emptyInputStaysEmptyInEveryMode() {
        // Looping over the target list covers every mode, and passing the mode as the message
        // names the one that fails.
        for (String mode : engine.loadTargetLanguages("auto")) {
            assertEquals("", strip("", mode), mode);
        }
    }

    @Test
    void crlfLineEndsSplitOnceAndRejoinWithLf() {
        // Each "\r\n" counts as one line break, and the lines are joined back with "\n".
        // blank_line also drops the last line end ("a \n b"), while the per-line modes keep it.
        String text = "a \r\n\r\n b\r\n";
        assertAll(
                () -> assertEquals("a \n b", strip(text, "blank_line")),
                () -> assertEquals("a \n\nb\n", strip(text, "leading_whitespace_of_eachline")),
                () -> assertEquals("a\n\n b\n", strip(text, "trailing_whitespace_of_eachline")));
    }

    @Test
    void middleOfAllWhitespaceIsLeftAsItIs() {
        // No non-whitespace character bounds a middle here, so " \t\n " comes back unchanged.
        assertEquals(" \t\n ", strip(" \t\n ", "middle"));
    }

    @Test
    void surrogatePairBesideWhitespaceStaysWhole() {
        // U+3000 is stripped by start, so it counts as whitespace, unlike U+00A0 above. Each
        // expected value keeps both halves of the pair, even where the whitespace beside it is
        // removed.
        String pair = "\uD83D\uDE00";
        String text = "\u3000" + pair + " " + pair + " ";
        assertAll(
                () -> assertEquals(pair + " " + pair + " ", strip(text, "start")),
                () -> assertEquals("\u3000" + pair + pair + " ", strip(text, "middle")),
                () -> assertEquals("\u3000" + pair + " " + pair, strip(text, "end")),
                () -> assertEquals(pair + " " + pair, strip(text, "leading_and_trailing")));
    }
}
