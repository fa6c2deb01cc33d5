/*
 * Describes one service line under a servico element: quantity, description, activity code, unit
 * value, rate and whether the tax is withheld. The three decimals pass through
 * XStreamBigDecimalComVirgulaConverter. It also carries a static decodeString that reverses an
 * alternating two-key XOR applied to each character.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("servico")
public class ServicoSmarapd {

    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal quantidade;

    private String descricao;

    private String codatividade;

    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valorunitario;

    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal aliquota;

    /**
     * This is a primitive, so an absent element reads as false.
     */
    private boolean impostoretido;

    public ServicoSmarapd() {
        // do nothing
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodatividade() {
        return codatividade;
    }

    public void setCodatividade(String codatividade) {
        this.codatividade = codatividade;
    }

    public BigDecimal getValorunitario() {
        return valorunitario;
    }

    public void setValorunitario(BigDecimal valorunitario) {
        this.valorunitario = valorunitario;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public boolean isImpostoretido() {
        return impostoretido;
    }

    public void setImpostoretido(boolean impostoretido) {
        this.impostoretido = impostoretido;
    }

    // XOR-decodes the string from the end, alternating between two keys
    public static String decodeString(Object b) {
        // A non-String argument throws ClassCastException here, and null throws
        // NullPointerException at length().
        String s = (String) b;
        int length = s.length();
        char[] out = new char[length];
        int t = -(-4) << -(-4) ^ -(-4) << -(-1);
        int index;
        // Decoding begins at the last index and moves toward 0, so the final character always uses
        // key r.
        int k = index = length - -(-1);
        int r = -(-3) << -(-3) ^ (-(-2) ^ -(-5));

        for (; k >= 0; k = index) {
            int pos = index;
            char rk = s.charAt(pos);
            --index;
            out[pos] = (char) (rk ^ r);
            // Checked after each key-r step so that an odd length stops here; for a length of 3,
            // indexes 2, 1 and 0 take r, t and r.
            if (index < 0) {
                break;
            }

            int pos2 = index;
            --index;
            out[pos2] = (char) (s.charAt(pos2) ^ t);
        }

        // The output has the same length as the input, since each character fills exactly one
        // output slot.
        s = new String(out);
        return s;
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
