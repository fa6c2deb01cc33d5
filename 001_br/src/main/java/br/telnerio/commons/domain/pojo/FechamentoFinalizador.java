/*
 * Accumulates a running amount and count for one payment finalizer, identified by codigo and
 * optionally tied to a TipoFormaPagamentoTef, and builds the label used in reports. Callers feed
 * the totals through addValorTotal and incQtdTotal or addQtdTotal. Neither total has a setter, so
 * both start at zero and change only through these additions. Static string helpers, decodificar
 * and IiIIiiiiiiIiiI, sit alongside.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;

import java.math.BigDecimal;

public class FechamentoFinalizador {

    private Integer codigo;

    private TipoFormaPagamentoTef tipoTef;

    private String descricao;

    private BigDecimal valorTotal = BigDecimal.ZERO;

    private int qtdTotal;

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public TipoFormaPagamentoTef getTipoTef() {
        return tipoTef;
    }

    public void setTipoTef(TipoFormaPagamentoTef tipoTef) {
        this.tipoTef = tipoTef;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * With a tipoTef set, the label concatenates descricao, the result of
     * TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), the type's description and the result of
     * FlexUtil.IiIIiiiiiiIiiI(""), with no separator. Without one, the label is descricao alone.
     * String.join writes a null element as the text "null".
     */
    public String getDescricaoRelatorio() {
        if (this.tipoTef != null) {
            return String.join("", this.descricao, TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), tipoTef.getDescricao(), FlexUtil.IiIIiiiiiiIiiI(""));
        }
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    /**
     * A null valor makes BigDecimal.add throw NullPointerException; the sum keeps the larger scale
     * of the two operands.
     */
    public void addValorTotal(BigDecimal valor) {
        this.valorTotal = this.valorTotal.add(valor);
    }

    public int getQtdTotal() {
        return qtdTotal;
    }

    public void incQtdTotal() {
        qtdTotal++;
    }

    public void addQtdTotal(int qtd) {
        qtdTotal += qtd;
    }

    // Decodes a string by XORing its characters from the end, alternating two keys
    public static String decodificar(final Object obj) {
        // The argument must be a String: anything else throws ClassCastException, and null throws
        // NullPointerException at length(). An empty string gives an empty result.
        String str = (String) obj;
        final char[] buffer = new char[str.length()];
        int index = buffer.length - 1;
        int ix = 15;
        int ik = 6;
        while (index >= 0) {

            buffer[index] = (char) (str.charAt(index--) ^ ik);

            // The break stops the second write once an odd length has already consumed index 0,
            // keeping index from reaching -1 inside charAt.
            if (index < 0) break;
            buffer[index] = (char) (str.charAt(index--) ^ ix);
        }

        return new String(buffer);
    }

    /**
     * Returns its argument cast to String without change; a non-String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
