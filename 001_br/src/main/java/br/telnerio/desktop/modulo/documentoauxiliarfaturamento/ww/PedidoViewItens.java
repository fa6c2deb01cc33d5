/*
 * Item grid that PedidoView uses twice, once for products and once for services, the two told
 * apart by the TipoRegistroProduto given at construction. It plugs PedidoItem into
 * AbstractFaturamentoViewItens: new rows, the PedidoItemRN rule, the Origem constant, and a
 * collector import window typed to PedidoItem whose order-item list is read back by
 * getListaColetor. The remaining overrides answer the base class's per-item questions about stock,
 * lots and serial numbers.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.domain.pojo.Origem;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.desktop.modulo.edi.ww.JanelaImportaDadosColetor;

import java.util.List;

public class PedidoViewItens
        extends AbstractFaturamentoViewItens<PedidoItem, PedidoView, PedidoItemRN> {

    public PedidoViewItens(PedidoView view, TipoRegistroProduto tipoProduto) {
        super(view, tipoProduto);
    }

    @Override
    public int getOrigemDocumento() {
        return Origem.PEDIDO_FATURAMENTO;
    }

    @Override
    protected PedidoItemRN getRegraNegocioItem() {
        return PedidoItemRN.getInstance();
    }

    @Override
    public PedidoItem getNovoObjeto() {
        return new PedidoItem();
    }

    @Override
    public List<PedidoItem> getListaColetor(JanelaImportaDadosColetor incluir) {
        return incluir.getListaItensPedido();
    }

    @Override
    public JanelaImportaDadosColetor getJanelaColetor(Long numero, Long empresaID, TipoValorPreco valorAtacado) {
        return new JanelaImportaDadosColetor<PedidoItem>(PedidoItem.class, numero, empresaID, valorAtacado);
    }

    @Override
    protected boolean isVerificarEstoque(Produto produto, PedidoItem pdvItem) {
        // Stock is checked only for a known product on an item that is not cancelled. A null
        // product returns false before the item is read.
        return produto != null && !pdvItem.isCancelado();
    }

    @Override
    protected boolean isValidarLote(Produto selecionado) {
        return selecionado != null && selecionado.isPossuiLote();
    }

    @Override
    protected boolean isIncluirComponenteLoteView() {
        return true;
    }

    @Override
    protected boolean chamaJanelaNumeroSerie(Produto selecionado, PedidoItem pp, int tipoOperacao) {
        // The item and the operation type are ignored here. The serial-number window is requested
        // exactly when the product controls serial numbers.
        return controlaNumeroSerie(selecionado);
    }

    @Override
    protected boolean controlaNumeroSerie(Produto selecionado) {
        return selecionado != null && selecionado.isNumeroSerie();
    }
}
