/*
 * Holds one item's PIS tax detail for XStream XML mapping, with the CST enum written by the custom
 * enum converter. The fields are stored as given, with no validation. It also carries a fixed-mask
 * xor decoder and four helpers that only cast their argument to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class DetalheImpostoPisNFE {

    @XStreamAlias("CST")
    @XStreamConverter(XStreamEnumConverter.class)
    private CstPisCofins cstPis;

    @XStreamAlias("vBC")
    private BigDecimal valorBase;

    @XStreamAlias("pPIS")
    private BigDecimal aliquota;

    /**
     * Quantity-based base, an alternative to the value base in vBC paired with the per-unit rate
     * in vAliqProd.
     */
    @XStreamAlias("qBCProd")
    private BigDecimal quantidadeBase;

    @XStreamAlias("vAliqProd")
    private BigDecimal valorAliquota;

    @XStreamAlias("vPIS")
    private BigDecimal valor;

    public CstPisCofins getCstPis() {
        return cstPis;
    }

    public void setCstPis(final CstPisCofins cstPis) {
        this.cstPis = cstPis;
    }

    public BigDecimal getValorBase() {
        return valorBase;
    }

    public void setValorBase(final BigDecimal valorBase) {
        this.valorBase = valorBase;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(final BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getQuantidadeBase() {
        return quantidadeBase;
    }

    public void setQuantidadeBase(final BigDecimal quantidadeBase) {
        this.quantidadeBase = quantidadeBase;
    }

    public BigDecimal getValorAliquota() {
        return valorAliquota;
    }

    public void setValorAliquota(final BigDecimal valorAliquota) {
        this.valorAliquota = valorAliquota;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(final BigDecimal valor) {
        this.valor = valor;
    }

    /**
     * Needs no key, unlike the IPI variant. The output depends only on the input, and it throws
     * ClassCastException for non-String input and NullPointerException for null.
     */
    public static String decodeXorText(Object input) {
        String text = (String) input;
        int xorA = (1 ^ 3 ^ -(-5)) << -(-3);
        int xorB = -(-4);
        int length = text.length();
        char[] result = new char[length];
        // Starts a fixed offset from the end and walks backward in steps of two.
        int i = length - (2 ^ 3);

        // Characters are decoded from the end, alternating between two xor masks
        while (i >= 0) {
            // The first character of each pair is xored with one constant mask.
            result[i] = (char) (text.charAt(i) ^ ((-(-2) ^ -(-5)) << -(-4) ^ (-(-3) << (1 ^ 3) ^ (2 ^ 3))));
            if (--i < 0) {
                break;
            }
            // The second character uses a mask built by shifting xorB by itself. If the length is
            // odd, the last pass handles one character and then breaks.
            result[i] = (char) (text.charAt(i) ^ (xorB << xorB));
            i--;
        }
        return new String(result);
    }


    /**
     * Returns the argument unchanged as a String. Null passes through, and a non-String throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour as the method above.
     */
    public static String nome(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour.
     */
    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour.
     */
    public static String decifra(Object texto) {
        return (String) texto;
    }
}
