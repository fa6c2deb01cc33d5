/*
 * Groups a CST enum code, a classification string and two optional subgroups, regular taxation and
 * deferral, under one element. It also carries two static String helpers that take an Object: one
 * reverses an alternating two-key XOR and the other only casts.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class IBSCBSGrupo {

    /**
     * XStream writes and reads this field under the element name CST instead of the field name,
     * and maps the enum through XStreamEnumConverter.
     */
    @XStreamAlias("CST")
    @XStreamConverter(XStreamEnumConverter.class)
    private CSTIbsCbs cst;
    private String cClassTrib;
    private IBSCBSTributacaoRegular gTribRegular;
    private IBSCBSDiferimento gDif;

    public CSTIbsCbs getCst() {
        return cst;
    }

    public void setCst(CSTIbsCbs cst) {
        this.cst = cst;
    }

    public String getcClassTrib() {
        return cClassTrib;
    }

    public void setcClassTrib(String cClassTrib) {
        this.cClassTrib = cClassTrib;
    }

    public IBSCBSTributacaoRegular getgTribRegular() {
        return gTribRegular;
    }

    public void setgTribRegular(IBSCBSTributacaoRegular gTribRegular) {
        this.gTribRegular = gTribRegular;
    }

    public IBSCBSDiferimento getgDif() {
        return gDif;
    }

    public void setgDif(IBSCBSDiferimento gDif) {
        this.gDif = gDif;
    }

    /**
     * Walks from the last char back, XORing it with 37, the one before with 17, and so on. For a
     * three-char input, indexes 2 and 0 use 37 and index 1 uses 17. XOR is its own inverse, so
     * running the result through again restores the input. A null argument throws
     * NullPointerException at length(), and a non-String throws ClassCastException.
     */
    public static String decode(Object encodedString) {
        var texto = (String) encodedString;
        int tamanho = texto.length();
        char[] textoDecifrado = new char[tamanho];

        // Percorre do último caractere para o primeiro, alternando as duas chaves
        int i = tamanho - 1;
        while (i >= 0) {
            textoDecifrado[i] = (char) (texto.charAt(i) ^ 37);
            i--;
            // This is reached only for odd lengths, where index 0 has no partner left for the
            // second key.
            if (i < 0) {
                break;
            }
            textoDecifrado[i] = (char) (texto.charAt(i) ^ 17);
            i--;
        }
        return new String(textoDecifrado);
    }

    /**
     * Returns its argument cast to String unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
