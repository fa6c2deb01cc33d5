/*
 * Maps an infCorrecao element that describes one correction: the group and field changed, the new
 * value as text, and an item number for repeated groups. The class also has a static decode
 * routine that XORs characters from the end backwards, alternating two fixed constants.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("infCorrecao")
public class InformacaoCorrecaoCTe {

    @XStreamAlias("grupoAlterado")
    private String grupoAlterado;
    @XStreamAlias("campoAlterado")
    private String campoAlterado;
    @XStreamAlias("valorAlterado")
    private String valorAlterado;
    /**
     * Integer rather than int, so an absent nroItemAlterado stays null instead of defaulting to 0.
     */
    @XStreamAlias("nroItemAlterado")
    private Integer numeroItemAlterado;

    public String getGrupoAlterado() {
        return grupoAlterado;
    }

    public void setGrupoAlterado(String grupoAlterado) {
        this.grupoAlterado = grupoAlterado;
    }

    public String getCampoAlterado() {
        return campoAlterado;
    }

    public void setCampoAlterado(String campoAlterado) {
        this.campoAlterado = campoAlterado;
    }

    public String getValorAlterado() {
        return valorAlterado;
    }

    public void setValorAlterado(String valorAlterado) {
        this.valorAlterado = valorAlterado;
    }

    public Integer getNumeroItemAlterado() {
        return numeroItemAlterado;
    }

    public void setNumeroItemAlterado(Integer numeroItemAlterado) {
        this.numeroItemAlterado = numeroItemAlterado;
    }

    /**
     * XOR-decodes a string, alternating two fixed keys from the last character backwards.
     */
    public static String decode(Object obj) {
        // The argument must be a String; any other type raises ClassCastException.
        String text = (String) obj;
        int length = text.length();
        char[] chars = new char[length];
        int j = length - 1;
        // Working back from the last character, every second position starting at the end is XORed
        // with 53, and the positions between are XORed with 30. For example, in a two-character
        // input, index 1 uses 53 and index 0 uses 30. No caller-dependent key is involved, and
        // applying decode twice returns the original text.
        while (j >= 0) {
            chars[j] = (char) (text.charAt(j) ^ 53);
            j--;
            // Odd-length input exits here, after the first character has taken the 53 branch.
            if (j < 0) {
                break;
            }
            chars[j] = (char) (text.charAt(j) ^ 30);
            j--;
        }

        return new String(chars);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String getString(Object texto) {
        return (String) texto;
    }
}
