/*
 * Holds a pair of strings, text and code, bound to JSON properties of the same names through
 * Jackson; null fields are left out of output and text is written before code. The static decode
 * rebuilds a string using a key taken from whichever method calls it.
 */
package br.telnerio.commons.core.receitaws.pojo;

import br.telnerio.commons.domain.pojo.systax.SystaxPis;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.apache.commons.lang3.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "text",
    "code"
})
public class AtividadePrincipal {

    @JsonProperty("text")
    private String text;
    @JsonProperty("code")
    private String code;

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // The label for code is not a literal: it is whatever SystaxPis.decode returns when called
        // from this toString.
        return new ToStringBuilder(this).append("text", text).append(SystaxPis.decode(""), code).toString();
    }

    // Decodes a string XOR-encoded with the caller's class and method name as key
    public static String decode(final Object o)
    {
        // Index 1 of a fresh stack trace is the method that called decode. The key is that
        // caller's class name followed by its method name, so moving the call to another method or
        // class changes the result.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        String text = (String) o;
        int length = text.length();
        char[] chars = new char[length];
        int keyIndex = lastKeyIndex;
        int pos = length - 1;
        // Walks from the last character to the first in pairs. The higher position is XORed with
        // 0x21 and the key character, and the lower one with 0x6d and the same key character. The
        // key index then steps back, wrapping to the end. With a 5-character text and a
        // 3-character key, positions 4 and 3 use key[2], 2 and 1 use key[1], and 0 uses key[0].
        while (pos >= 0) {
            chars[pos] = (char) (0x21 ^ (text.charAt(pos) ^ key.charAt(keyIndex)));
            pos--;
            if (pos < 0) {
                break;
            }
            chars[pos] = (char) (0x6d ^ (text.charAt(pos) ^ key.charAt(keyIndex)));
            pos--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(chars);
    }
}
