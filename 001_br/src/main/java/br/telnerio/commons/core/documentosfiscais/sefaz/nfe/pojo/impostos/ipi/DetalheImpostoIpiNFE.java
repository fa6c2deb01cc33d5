/*
 * Holds one item's IPI tax detail for XML mapping by XStream. Each field's alias names its XML
 * element, and the CST enum is written through XStreamEnumConverter. The getters and setters only
 * store and return values, with no checks, so any field may be null. A static helper also rebuilds
 * a string by xoring each character with a key taken from a stack frame.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ipi;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class DetalheImpostoIpiNFE {

    /**
     * The enum goes through the custom converter rather than XStream's default enum handling, so
     * the converter controls the text written for the CST element.
     */
    @XStreamAlias("CST")
    @XStreamConverter(XStreamEnumConverter.class)
    private CstIPI cstIpi;

    @XStreamAlias("vBC")
    private BigDecimal valorBase;

    @XStreamAlias("pIPI")
    private BigDecimal percentual;

    @XStreamAlias("qUnid")
    private BigDecimal quantidadeUnidade;

    @XStreamAlias("vUnid")
    private BigDecimal valorUnidade;

    @XStreamAlias("vIPI")
    private BigDecimal valor;

    public CstIPI getCstIpi() {
        return cstIpi;
    }

    public void setCstIpi(final CstIPI cstIpi) {
        this.cstIpi = cstIpi;
    }

    public BigDecimal getValorBase() {
        return valorBase;
    }

    public void setValorBase(final BigDecimal valorBase) {
        this.valorBase = valorBase;
    }

    public BigDecimal getPercentual() {
        return percentual;
    }

    public void setPercentual(final BigDecimal percentual) {
        this.percentual = percentual;
    }

    public BigDecimal getQuantidadeUnidade() {
        return quantidadeUnidade;
    }

    public void setQuantidadeUnidade(final BigDecimal quantidadeUnidade) {
        this.quantidadeUnidade = quantidadeUnidade;
    }

    public BigDecimal getValorUnidade() {
        return valorUnidade;
    }

    public void setValorUnidade(final BigDecimal valorUnidade) {
        this.valorUnidade = valorUnidade;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(final BigDecimal valor) {
        this.valor = valor;
    }

    /**
     * Casts the argument, so a non-String throws ClassCastException and null fails at
     * text.length(). The key comes from the stack, so the output depends on where the call is
     * made: moving it to another method or class, or adding a wrapper, changes the result.
     */
    public static String decodeKeyedText(Object input) {
        String secret;
        int i;
        String text = (String) input;
        LinkageError le = new LinkageError();
        // The key is built from the calling class and method name
        StackTraceElement element = le.getStackTrace()[+3 & 5];

        StringBuffer buffer = new StringBuffer(element.getMethodName());
        // Splices the class name into the method name at a fixed offset, giving one combined key
        // string.
        buffer.insert(+3 & 4, element.getClassName());

        String key = buffer.toString();
        // Decoding starts near the key's end; keyStart keeps that position so wrap-around returns
        // to it rather than to the true last index.
        int keyPos = key.length() - (+5 >> 2);
        int keyStart = keyPos;
        int keyXor = (-(-5) << -(-4)) ^ (-(-5) << (+3 & 5));
        int length = text.length();
        char[] result = new char[length];
        // Each pass decodes two characters, moving from the end of the text toward the front. An
        // empty text skips the loop and returns an empty string.
        for (i = length - -(-1); i >= 0; i--) {
            // Shifts bind tighter than xor, so each mask is a shifted constant xored with the
            // others and with the current key character. This step reads keyPos without moving it.
            result[i] = (char) (text.charAt(i) ^ key.charAt(keyPos) ^ -(-2) ^ -(-1) << -(-3));
            if (--i < 0) {
                break;
            }
            // The second character of the pair uses another mask and then steps keyPos back. The
            // key moves once per pair, not once per character.
            result[i] = (char) (text.charAt(i) ^ key.charAt(keyPos--) ^ (+3 & 5) << -(-3) ^ (1 ^ 3 ^ -(-5)));
            // Once the key is used up going backward, it restarts at keyStart, so the key cycles
            // over the same span.
            if (keyPos < 0) {
                keyPos = keyStart;
            }
        }
        secret = new String(result);
        return secret;
    }

}
