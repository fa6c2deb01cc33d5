/*
 * Maps a Magento key/value pair from the "key" and "value" JSON members. It also offers a static
 * decoding helper whose key comes from the caller's frame.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento;

import com.fasterxml.jackson.annotation.JsonProperty;

public class KeyValorMagentoEcommerce {

    // Decodes a string XOR-ed with the caller's class and method name, walking from the end.
    public static String decodeText(Object teste) {
        StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
        // The key is the caller's class name with its method name appended. The same text
        // therefore decodes differently from any other calling method.
        String key = new StringBuffer(stackTraceElement.getClassName()).append(stackTraceElement.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        // A null argument passes the cast but throws NullPointerException on length().
        String value = (String) teste;
        int length = value.length();
        char[] retorno = new char[length];
        int cod1 = (4 << 4) ^ ((3 << 2) ^ 3);
        int cod2 = (5 << 3) ^ 5;
        int keyIndex = lastKeyIndex;
        // Both characters of each pair from the end use one key character, with cod2 on the later
        // one and cod1 on the earlier. The key index steps back once per pair and wraps to the
        // key's end.
        for (int ri = length - 1; ri >= 0; ) {
            retorno[ri] = (char) (cod2 ^ (value.charAt(ri) ^ key.charAt(keyIndex)));
            ri--;
            if (ri < 0) {
                break;
            }
            retorno[ri] = (char) (cod1 ^ (value.charAt(ri) ^ key.charAt(keyIndex)));
            ri--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(retorno);
    }

    @JsonProperty("key")
    private String chave;

    @JsonProperty("value")
    private String valor;

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
