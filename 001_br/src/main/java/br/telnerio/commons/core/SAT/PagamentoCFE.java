/*
 * XStream-mapped payment group holding the list of payment means and the change amount as plain
 * mutable properties.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigDecimal;
import java.util.List;

public class PagamentoCFE {

    /**
     * Implicit collection: each element is written as an MP element directly inside this group,
     * with no wrapping list element. The getter hands back this same list, not a copy.
     */
    @XStreamImplicit(itemFieldName = "MP")
    private List<MeioPagamentoCFE> meiosPagamento;

    @XStreamAlias(value = "vTroco")
    private BigDecimal troco;

    public List<MeioPagamentoCFE> getMeiosPagamento() {
        return this.meiosPagamento;
    }

    public void setMeiosPagamento(List<MeioPagamentoCFE> meiosPagamento) {
        this.meiosPagamento = meiosPagamento;
    }

    public BigDecimal getTroco() {
        return this.troco;
    }

    public void setTroco(BigDecimal troco) {
        this.troco = troco;
    }
}
