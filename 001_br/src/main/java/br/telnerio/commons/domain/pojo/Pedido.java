/*
 * Represents an order as an AbstractFaturamento of PedidoItem that also exposes detailed financial
 * documents. Items, removed items and financial documents live in @BDTransient lists created
 * lazily on first get. Those getters therefore never return null and hand back the stored list for
 * callers to mutate. The order also carries a delivery record and a flag about where its financial
 * records were generated.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.b2c.PedidoEntrega;

import java.util.ArrayList;
import java.util.List;

public class Pedido extends AbstractFaturamento<PedidoItem>
        implements FaturamentoFinanceiroDetalhadoInterface<PedidoDocumentoFinanceiro> {

    @BDTransient
    private List<PedidoItem> itens;
    /**
     * Removed items are kept apart from itens. addItem never touches this list, and nothing here
     * moves an item from itens into it.
     */
    @BDTransient
    private List<PedidoItem> itensExcluidos;
    @BDTransient
    private List<PedidoDocumentoFinanceiro> documentosFinanceiros;
    @BDTransient
    private boolean financeiroGeradoPorUniplusShop;
    @BDTransient
    private PedidoEntrega pedidoEntrega;

    @Override
    public List<PedidoItem> getItens() {
        if (itens == null) {
            itens = new ArrayList<>();
        }
        return itens;
    }

    @Override
    public void setItens(List<PedidoItem> itens) {
        this.itens = itens;
    }

    @Override
    public List<PedidoItem> getItensExcluidos() {
        if (itensExcluidos == null) {
            itensExcluidos = new ArrayList<>();
        }
        return itensExcluidos;
    }

    @Override
    public void setItensExcluidos(List<PedidoItem> itensExcluidos) {
        this.itensExcluidos = itensExcluidos;
    }

    @Override
    public void addItem(PedidoItem item) {
        // Appends through getItens so it works before setItens is ever called. There is no
        // duplicate check.
        getItens().add(item);
    }

    @Override
    public List<PedidoDocumentoFinanceiro> getDocumentosFinanceiros() {
        if (documentosFinanceiros == null) {
            documentosFinanceiros = new ArrayList<>();
        }
        return documentosFinanceiros;
    }

    @Override
    public void setDocumentosFinanceiros(List<PedidoDocumentoFinanceiro> documentosFinanceiros) {
        this.documentosFinanceiros = documentosFinanceiros;
    }

    public boolean isFinanceiroGeradoPorUniplusShop() {
        return financeiroGeradoPorUniplusShop;
    }

    public void setFinanceiroGeradoPorUniplusShop(boolean financeiroGeradoPorUniplusShop) {
        this.financeiroGeradoPorUniplusShop = financeiroGeradoPorUniplusShop;
    }

    public PedidoEntrega getPedidoEntrega() {
        // Unlike the lists, pedidoEntrega is not created lazily and may be null.
        return pedidoEntrega;
    }

    public void setPedidoEntrega(PedidoEntrega pedidoEntrega) {
        this.pedidoEntrega = pedidoEntrega;
    }

    @Override
    public String getNomeCampoConferencia() {
        return TcValores1.IiIIiiiiiiIiiI("");
    }

}
