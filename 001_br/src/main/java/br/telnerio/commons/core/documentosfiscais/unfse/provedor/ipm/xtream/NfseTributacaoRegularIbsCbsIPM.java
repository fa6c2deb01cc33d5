/*
 * Maps the gTribRegular element, holding the regular-taxation CST code and classification code as
 * plain strings under the CSTReg and cClassTribReg aliases. Two static string helpers take no part
 * in the XML mapping: decode reverses a two-constant XOR over the text, and IiIIiiiiiiIiiI returns
 * its argument cast to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("gTribRegular")
public class NfseTributacaoRegularIbsCbsIPM {

    @XStreamAlias("CSTReg")
    private String cstTributacaoRegular;

    @XStreamAlias("cClassTribReg")
    private String codigoClassificacaoTributariaRegular;

    public String getCstTributacaoRegular() {
        return cstTributacaoRegular;
    }

    public void setCstTributacaoRegular(String cstTributacaoRegular) {
        this.cstTributacaoRegular = cstTributacaoRegular;
    }

    public String getCodigoClassificacaoTributariaRegular() {
        return codigoClassificacaoTributariaRegular;
    }

    public void setCodigoClassificacaoTributariaRegular(String codigoClassificacaoTributariaRegular) {
        this.codigoClassificacaoTributariaRegular = codigoClassificacaoTributariaRegular;
    }

    // Decodifica um texto ofuscado por XOR, alternando duas chaves fixas a partir do fim
    public static String decode(Object encoded) {

        String text = (String) encoded;
        char[] arr = new char[text.length()];
        int i = text.length() - 1;
        // Working back from the last char, chars alternate between n and m. For a 4-char text,
        // indexes 3 and 1 use n, and 2 and 0 use m. An empty text returns an empty string, and
        // null throws NullPointerException.
        int n = 122;
        int m = 7;

        for (;;) {
            if (i < 0)
                break;
            arr[i] = (char) (text.charAt(i--) ^ n);
            if (i < 0)
                break;
            arr[i] = (char) (text.charAt(i--) ^ m);
        }

        return new String(arr);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
