/*
 * Item grid for VendaNfceView, used for both products and services according to the
 * TipoRegistroProduto it receives. It plugs VendaNfceItem into AbstractFaturamentoViewItens: new
 * rows, the VendaNfceItemRN rule, the Origem constant for NFC-e sales, and a collector import
 * window typed to VendaNfceItem whose sale-item list getListaColetor reads back. The other
 * overrides decide when stock, lot and serial-number handling apply.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.domain.pojo.Origem;
import br.telnerio.commons.domain.pojo.VendaNfceItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceItemRN;
import br.telnerio.desktop.modulo.edi.ww.JanelaImportaDadosColetor;

import java.util.List;

public class VendaNfceViewItens
        extends AbstractFaturamentoViewItens<VendaNfceItem, VendaNfceView, VendaNfceItemRN> {

    public VendaNfceViewItens(VendaNfceView view, TipoRegistroProduto tipoProduto) {
        super(view, tipoProduto);
    }

    @Override
    public int getOrigemDocumento() {
        return Origem.VENDA_NFCE;
    }

    @Override
    protected VendaNfceItemRN getRegraNegocioItem() {
        return VendaNfceItemRN.getInstance();
    }

    @Override
    public VendaNfceItem getNovoObjeto() {
        return new VendaNfceItem();
    }

    @Override
    public List<VendaNfceItem> getListaColetor(JanelaImportaDadosColetor incluir) {
        return incluir.getListaItensVendaNfce();
    }

    @Override
    public JanelaImportaDadosColetor getJanelaColetor(Long numero, Long empresaID, TipoValorPreco valorAtacado) {
        return new JanelaImportaDadosColetor<VendaNfceItem>(VendaNfceItem.class, numero, empresaID, valorAtacado);
    }

    @Override
    protected boolean isVerificarEstoque(Produto produto, VendaNfceItem pdvItem) {
        // Stock is checked only when the product is known and the item is not cancelled. A null
        // product yields false without reading the item.
        return produto != null && !pdvItem.isCancelado();
    }

    @Override
    protected boolean isValidarLote(Produto selecionado) {
        // Lot validation applies only to a non-null product that has lots.
        return selecionado != null && selecionado.isPossuiLote();
    }

    @Override
    protected boolean isIncluirComponenteLoteView() {
        return true;
    }

    @Override
    protected boolean chamaJanelaNumeroSerie(Produto selecionado, VendaNfceItem pp, int tipoOperacao) {
        // The item and the operation type do not matter. The serial-number window is requested
        // whenever the product controls serial numbers.
        return controlaNumeroSerie(selecionado);
    }

    @Override
    protected boolean controlaNumeroSerie(Produto selecionado) {
        return selecionado != null && selecionado.isNumeroSerie();
    }
}
