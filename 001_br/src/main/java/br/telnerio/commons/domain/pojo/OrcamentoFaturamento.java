/*
 * Billing record for a quote, typed on OrcamentoFaturamentoItem. It keeps the current items and a
 * separate list of removed items, and creates each list empty on first read.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.util.ArrayList;
import java.util.List;

public class OrcamentoFaturamento extends AbstractFaturamento<OrcamentoFaturamentoItem> {

    @BDTransient
    private List<OrcamentoFaturamentoItem> itens;

    @BDTransient
    private List<OrcamentoFaturamentoItem> itensExcluidos;

    @Override
    public List<OrcamentoFaturamentoItem> getItens() {
        if (itens == null) {
            itens = new ArrayList<>();
        }
        return itens;
    }

    @Override
    public void setItens(List<OrcamentoFaturamentoItem> itens) {
        this.itens = itens;
    }

    @Override
    public List<OrcamentoFaturamentoItem> getItensExcluidos() {
        if (this.itensExcluidos == null) {
            this.itensExcluidos = new ArrayList<>();
        }
        return itensExcluidos;
    }

    @Override
    public void setItensExcluidos(List<OrcamentoFaturamentoItem> itensExcluidos) {
        this.itensExcluidos = itensExcluidos;
    }

    @Override
    public void addItem(OrcamentoFaturamentoItem item) {
        // Goes through getItens, so adding works even before any list has been set.
        this.getItens().add(item);
    }

    @Override
    public String getNomeCampoConferencia() {
        // Returns null, so this type supplies no field name for conferência.
        return null;
    }
}
