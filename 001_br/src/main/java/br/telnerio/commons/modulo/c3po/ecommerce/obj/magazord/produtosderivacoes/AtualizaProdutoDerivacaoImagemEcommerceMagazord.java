/*
 * Carries the list of media ids sent under the "midiaId" JSON key. It also offers a static
 * string-decoding helper whose key comes from the calling frame.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class AtualizaProdutoDerivacaoImagemEcommerceMagazord {

    // Decodes a string XOR-ed with the caller's class and method name, walking from the end.
    public static String decodeText(Object teste) {
        // Element 1 of a fresh throwable's stack trace is the caller's frame. The same input
        // therefore decodes differently when called from another class or method.
        StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
        // The class name is inserted at position 0 before the method name, so the key reads class
        // name then method name.
        String key = new StringBuffer(stackTraceElement.getMethodName()).insert(0, stackTraceElement.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        String value = (String) teste;
        int length = value.length();
        char[] retorno = new char[length];
        int cod1 = (5 << 4) ^ (3 << 1);
        int cod2 = (3 << 3) ^ 5;
        int keyIndex = lastKeyIndex;
        // Characters are handled in pairs from the end, and both use the same key character. For
        // length 5, indexes 4 and 3 use the last key character, 2 and 1 the one before, and 0 the
        // next.
        for (int ri = length - 1; ri >= 0; ) {
            retorno[ri] = (char) (cod2 ^ (value.charAt(ri) ^ key.charAt(keyIndex)));
            ri--;
            if (ri < 0) {
                break;
            }
            retorno[ri] = (char) (cod1 ^ (value.charAt(ri) ^ key.charAt(keyIndex)));
            ri--;
            keyIndex--;
            // The key index wraps to its last character, so text longer than twice the key reuses
            // the key from its end.
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(retorno);
    }

    @JsonProperty("midiaId")
    private List<Long> listaIdImagens = new ArrayList<>();

    public List<Long> getListaIdImagens() {
        return listaIdImagens;
    }

    public void setListaIdImagens(List<Long> listaIdImagens) {
        this.listaIdImagens = listaIdImagens;
    }
}
