/*
 * Describes a legal entity for JSON: a person-type code and a CNPJ number, each under its own
 * snake_case property. The only constructor takes the CNPJ, and the type code starts empty. A
 * static helper applies an XOR transform whose key depends on which class and method call it.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TipoPessoaItauJuridica {

    @JsonProperty("codigo_tipo_pessoa")
    public String tipoPessoa = "";
    @JsonProperty("numero_cadastro_nacional_pessoa_juridica")
    public String cnpj;

    public TipoPessoaItauJuridica(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    // Decodes an encoded literal; the key is the calling class name followed by the calling method name
    public static String decodeText(Object encoded) {
        // Element 1 of a new throwable's stack trace is the method that called decodeText. The
        // same input therefore yields different output when it is called from another method or
        // class, or through a wrapper.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // insert(0, ...) puts the class name before the method name, so the key is className
        // followed by methodName.
        String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int oddKey = 26;
        int evenKey = 106;
        int keyIndex = lastKeyIndex;
        // Walking from the end, both characters of each pair use the same key character. keyIndex
        // moves only after the second character of the pair, and after reaching 0 it wraps back to
        // the key's last character.
        for (int index = length - 1; index >= 0; index--) {
            chars[index] = (char) (evenKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (oddKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(chars);
    }
}
