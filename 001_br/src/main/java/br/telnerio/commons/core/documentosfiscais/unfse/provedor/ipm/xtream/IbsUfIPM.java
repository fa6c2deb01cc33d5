/*
 * Maps the gIBSUFTot XML element to two BigDecimal totals, vDifUF and vIBSUF, each converted by
 * XStreamBigDecimalComVirgulaConverter. It also carries static String helpers, one of which XORs
 * characters with two alternating constants, walking from the end of the string.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("gIBSUFTot")
public class IbsUfIPM {

    /**
     * Only the XStreamAlias ties this field to vDifUF, so the Java name can change without
     * affecting the XML.
     */
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vDifUF")
    private BigDecimal valorTotalDiferimentoIbsEstadual;

    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vIBSUF")
    private BigDecimal valorTotalIbsEstadual;

    public BigDecimal getValorTotalDiferimentoIbsEstadual() {
        return valorTotalDiferimentoIbsEstadual;
    }

    public void setValorTotalDiferimentoIbsEstadual(BigDecimal valorTotalDiferimentoIbsEstadual) {
        this.valorTotalDiferimentoIbsEstadual = valorTotalDiferimentoIbsEstadual;
    }

    public BigDecimal getValorTotalIbsEstadual() {
        return valorTotalIbsEstadual;
    }

    public void setValorTotalIbsEstadual(BigDecimal valorTotalIbsEstadual) {
        this.valorTotalIbsEstadual = valorTotalIbsEstadual;
    }

    // XOR-decodes a string from its end, alternating between two keys
    public static java.lang.String decodeString(java.lang.Object v) {
        // A null argument fails with NullPointerException on length, and a non-String fails with
        // ClassCastException on this cast.
        java.lang.String s = (java.lang.String) v;

        int l = s.length();
        char[] d = new char[l];
        int k = 70;
        // Starting at the last index means position parity depends on length: in an even-length
        // string index 0 gets k, in an odd-length one it gets e.
        int i = l - 1;
        int e = 105;
        while (i >= 0) {
            d[i] = (char) (s.charAt(i) ^ e);
            i--;
            // Stops after an e step when the length is odd, so the k step never reads index -1.
            if (i < 0) break;
            d[i] = (char) (s.charAt(i) ^ k);
            i--;
        }
        return new java.lang.String(d);
    }

    /**
     * Returns the argument cast to String, unchanged.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
