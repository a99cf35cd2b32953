/*
 * Offers whitespace clean-up as a translation engine: the only source language is "auto", and each
 * target language id names one stripping mode. translate dispatches on that id, in most modes
 * through the three static helpers, and returns the text unchanged for any other id. Display names
 * and the engine name come from localString, which only init assigns, so init must run before name
 * or getLanguageDisplayName.
 */
package han.mt_plugin;

import bin.mt.plugin.api.LocalString;
import bin.mt.plugin.api.translation.BaseTranslationEngine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StripWhitespace extends BaseTranslationEngine {
    /**
     * Holds strings keyed by the mode ids and by "plugin_name".
     */
    public LocalString localString;
    public final List<String> sourceLanguages = Collections.singletonList("auto");

    /**
     * Each id here has a matching case in translate and in getLanguageDisplayName, so adding a
     * mode means updating all three.
     */
    public final List<String> targetLanguages = Arrays.asList(
            "all",
            "start",
            "middle",
            "end",
            "leading_and_trailing",
            "blank_line",
            "leading_whitespace_of_eachline",
            "trailing_whitespace_of_eachline"
    );

   @Override
    public String translate(String inputText, String sourceLanguageId, String targetLanguageId) {
        return switch (targetLanguageId){
            // 去掉段内所有空格
            case "all" -> {
                 // Removes every whitespace char anywhere, so "a b\tc" becomes "abc".
                 yield removeWhitespace(inputText);
            }
           // 去掉段内开头空格
            case "start" -> {
                yield stripLeadingWhitespace(inputText);
            }
            // 去掉段内中间空格
            case "middle" -> {
                // Keeps leading and trailing whitespace and removes only the whitespace between
                // the first and last non-whitespace characters, so "  a b c  " becomes "  abc  ".
                if (inputText == null) {
                    yield null;
                }

                int length = inputText.length();
                if (length == 0) {
                    yield inputText;
                }

                char[] chars = inputText.toCharArray();
                int start = 0;
                int end = length;

                // start stops at the first non-whitespace index.
                while (start < length && Character.isWhitespace(chars[start])) {
                    start++;
                }

                // 全是空白字符时没有中间部分
                if (start == length) {
                    yield inputText;
                }

                // 找到最后一个非空白字符的位置
                while (--end >= 0 && Character.isWhitespace(chars[end])) {

                }

                // The end loop stops with end on the last non-whitespace character itself, so that
                // character goes into back rather than middle, and the output is the same. Trace "
                // a b c  ": start is 2 and end is 6, middle "a b " becomes "ab", and back is "c
                // ".
                String front = inputText.substring(0, start);
                String middle = removeWhitespace(inputText.substring(start, end));
                String back = inputText.substring(end);

                   yield front + middle + back;
            }
            // 去掉段内结尾空格
            case "end" ->{
                yield stripTrailingWhitespace(inputText);
            }
            // 去掉段内开头结尾空格
            case "leading_and_trailing" ->{
                // This mode steps by code point from both ends, and the second loop stops at
                // start, so all-whitespace input yields "". Example: "  hi \n" gives "hi".
                int start = 0;
                int length = inputText.length();
                int end = length;

                // 跳过开头所有空白字符
                while (start < length) {
                    int codePoint = inputText.codePointAt(start);
                    if (!Character.isWhitespace(codePoint)) {
                        break;
                    }
                    start += Character.charCount(codePoint);
                }

                // 跳过末尾所有空白字符
                while (end > start) {
                    int codePoint = Character.codePointBefore(inputText,end);
                    if (!Character.isWhitespace(codePoint)) {
                        break;
                    }
                    end -= Character.charCount(codePoint);
                }

                yield inputText.substring(start, end);
            }
            // 去掉空行
            case "blank_line" ->{
                StringBuilder builder = new StringBuilder();
                boolean isNotFirstLine = false;
                // The pattern tries "\r" before "\r\n", so a CRLF break splits as "\r" and then
                // "\n", with an empty piece between them that counts as blank and is dropped. With
                // no limit, split also discards trailing empty pieces.
                for (String line : inputText.split("\n|\r|\r\n")) {
                    int length = line.length();
                    boolean isWhitespaceLine = true;
                    // 检查该行是否全是空白字符
                    for (int i = 0; i < length; ) {
                        int codePoint = line.codePointAt(i);
                        if (!Character.isWhitespace(codePoint)) {
                            isWhitespaceLine = false;
                            break;
                        }
                        i += Character.charCount(codePoint);
                    }

                    // Only lines holding a non-whitespace code point are kept, joined with "\n".
                    // So "a\r\n\r\n  \nb" becomes "a\nb", and empty input gives "".
                    if (!isWhitespaceLine) {
                        if (isNotFirstLine) {
                            builder.append('\n');
                        } else {
                            isNotFirstLine = true;
                        }
                        builder.append(line);
                    }
                }
               yield builder.toString();
            }
            //  去掉每一段开头空格
            case "leading_whitespace_of_eachline" ->{
                // Here "\r\n" comes first in the pattern, so it matches as one break, and limit -1
                // keeps trailing empty lines. Every break is rewritten as "\n", so " a\r\n  b\n"
                // becomes "a\nb\n".
                StringBuilder builder = new StringBuilder();
                boolean isNotFirstLine = false;
                // 按换行符分割字符串
                for (String line : inputText.split("\r\n|\n|\r", -1)) {
                    if (isNotFirstLine) {
                        builder.append('\n');
                    } else {
                        isNotFirstLine = true;
                    }
                    // 调用工具方法去掉每行开头的空白字符
                    builder.append(stripLeadingWhitespace(line));
                }
                yield builder.toString();
            }
            // 去掉每一段结尾空格
            case "trailing_whitespace_of_eachline" ->{
                // Splits and joins like the previous mode, but strips each line at its end
                // instead, so "a \r\nb\t" becomes "a\nb".
                StringBuilder builder = new StringBuilder();
                boolean isNotFirstLine = false;
                // 按换行符分割字符串
                for (String line : inputText.split("\r\n|\n|\r", -1)) {
                    if (isNotFirstLine) {
                        builder.append('\n');
                    } else {
                        isNotFirstLine = true;
                    }
                    // 调用工具方法去掉每行结尾的空白字符
                    builder.append(stripTrailingWhitespace(line));
                }
               yield builder.toString();
            }
            default -> inputText;
        };
    }

    /**
     * Filters by char rather than by code point. It returns the same instance when nothing is
     * removed and "" when everything is, and builds a new string only otherwise.
     */
    public static String removeWhitespace(String text){
        if (text == null) {
            return null;
        }

        int length = text.length();
        if (length == 0) {
            return text;
        }

        // 关键优化：根据原始长度预分配数组。最坏情况下，字符串里没有空白字符。
        char[] result = new char[length];
        int writePos = 0; // 用于记录最终字符串长度的写指针

        // 通过 charAt 直接遍历，避免创建 char[] 副本
        for (int readPos = 0; readPos < length; ) {
            char ch = text.charAt(readPos);
            // 先判断是否为空白字符
            if (!Character.isWhitespace(ch)) {
                result[writePos++] = ch; // 如果不是，则将其复制到结果数组
            }
            readPos++; // 读指针总是向前移动
        }

        // 优化后处理：
        if (writePos == length) {
            // 未移除任何字符，原字符串依然有效
            return text;
        }
        if (writePos == 0) {
            // 所有字符都被移除
            return "";
        }

        // 这里调用的 String(char[] value, int offset, int count) 构造函数是安全的。
        // 根据JDK API，此构造函数会拷贝 count 个字符来创建新字符串，而不是直接使用 value 指针。
        // 因此，循环结束后 result 数组不会被外部引用，垃圾回收器可以正常回收它。
        return new String(result, 0, writePos);
    }

    /**
     * Walks back from the end one code point at a time and cuts there. "ab \t" stops at index 2
     * and returns "ab", and all-whitespace input gives "".
     */
    public static String stripTrailingWhitespace(String input) {
        if (input == null) {
            return null;
        }
        int trailingIndex = input.length();
        while (trailingIndex > 0) {
            int codePoint = Character.codePointBefore(input, trailingIndex);
            if (!Character.isWhitespace(codePoint)) {
                break;
            }
            trailingIndex -= Character.charCount(codePoint);
        }
        return input.substring(0, trailingIndex);
    }

    /**
     * Does the same from the front: leadingIndex moves past each leading whitespace code point, so
     * " \tab" yields "ab".
     */
    public static String stripLeadingWhitespace(String input) {
        if (input == null) {
            return null;
        }
        int len = input.length();
        int leadingIndex = 0;
        while (leadingIndex < len) {
            int codePoint = input.codePointAt(leadingIndex);
            if (!Character.isWhitespace(codePoint)) {
                break;
            }
            leadingIndex += Character.charCount(codePoint);
        }
        return input.substring(leadingIndex, len);
    }


    @Override
    public List<String> loadSourceLanguages() {
        return sourceLanguages;
    }

    @Override
    public List<String> loadTargetLanguages(String sourceLanguageId) {
        return targetLanguages;
    }


    @Override
    public String getLanguageDisplayName(String languageId) {
        return switch (languageId) {
            // Each of the eight mode ids is also its own lookup key in localString, and other ids
            // such as "auto" go to the base implementation.
            case "all", "start", "middle", "end", "leading_and_trailing","blank_line","leading_whitespace_of_eachline"
                    ,"trailing_whitespace_of_eachline" -> localString.get(languageId);
            default -> super.getLanguageDisplayName(languageId);
        };
    }

    @Override
    public String name() {
        return localString.get("plugin_name");
    }

    @Override
    public void init() {
        // Loads the same "String" asset that the preference page uses.
        localString = getContext().getAssetLocalString("String");
    }

}
