/*
 * Maps the fed element, which holds the CBS rate, its reduction and the effective rate as
 * BigDecimal values read and written through XStreamBigDecimalComVirgulaConverter. It also carries
 * static string helpers. decodeText XORs characters from the end with two alternating constants.
 * IiIIiiiiiiIiiI and decodificar return their argument cast to String, unchanged.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias(value = "fed")
public class ValoresCbsIPM
{

    @XStreamAlias(value = "")
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal aliquotaCBS;
    
    @XStreamAlias(value = "pRedAliqCBS")
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal percentualReducaoAliquota;
    
    @XStreamAlias(value = "pAliqEfetCBS")
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal percentualAliquotaEfetiva;

    public BigDecimal getAliquotaCBS()
    {
        return aliquotaCBS;
    }

    public void setAliquotaCBS(final BigDecimal aliquotaCBS)
    {
        this.aliquotaCBS = aliquotaCBS;
    }

    public BigDecimal getPercentualReducaoAliquota()
    {
        return percentualReducaoAliquota;
    }

    public void setPercentualReducaoAliquota(final BigDecimal percentualReducaoAliquota)
    {
        this.percentualReducaoAliquota = percentualReducaoAliquota;
    }

    public BigDecimal getPercentualAliquotaEfetiva()
    {
        return percentualAliquotaEfetiva;
    }

    public void setPercentualAliquotaEfetiva(final BigDecimal percentualAliquotaEfetiva)
    {
        this.percentualAliquotaEfetiva = percentualAliquotaEfetiva;
    }

    // XOR decoding with two alternating keys, from the end of the text
    static public String decodeText(final Object arg1)
    {
        // A non-String argument fails here with ClassCastException, and null fails at the length
        // call on the next line.
        final String text = (String) arg1;
        final char[] cipher = new char[text.length()];
        int i = text.length() - 1;
        while (i >= 0) {
            // The constant depends on the distance from the end, not the absolute index: for a
            // three-character text, index 2 uses 13, index 1 uses 60, and index 0 uses 13 again.
            cipher[i] = (char) (text.charAt(i) ^ 13);
            i--;
            if (i < 0)
                break;
            cipher[i] = (char) (text.charAt(i) ^ 60);
            i--;
        }

        return new String(cipher) ;
    }

    /**
     * The cast is the only work done, so any non-String argument throws ClassCastException instead
     * of being converted.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
