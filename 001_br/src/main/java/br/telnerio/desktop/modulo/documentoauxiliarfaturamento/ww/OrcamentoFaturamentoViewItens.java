/*
 * Item entry form for the products or services tab of OrcamentoFaturamentoView, with its behavior
 * mostly inherited from AbstractFaturamentoViewItens. It supplies the fixed origin code, the
 * shared item business rule, new item objects and the collector import window with its item list.
 * Every stock, lot and serial-number hook returns false, so those checks are turned off for this
 * document's items.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoItemRN;
import br.telnerio.desktop.modulo.edi.ww.JanelaImportaDadosColetor;

import java.util.List;

public class OrcamentoFaturamentoViewItens
        extends AbstractFaturamentoViewItens<OrcamentoFaturamentoItem, OrcamentoFaturamentoView, OrcamentoFaturamentoItemRN> {

    public OrcamentoFaturamentoViewItens(OrcamentoFaturamentoView view, TipoRegistroProduto tipoProduto) {
        // The type given here decides whether this instance edits products or services; the parent
        // view creates one of each.
        super(view, tipoProduto);
    }

    @Override
    public int getOrigemDocumento() {
        // Fixed origin code returned for every item of this document, whichever tab the form is
        // on.
        return 43;
    }

    @Override
    protected OrcamentoFaturamentoItemRN getRegraNegocioItem() {
        return OrcamentoFaturamentoItemRN.getInstance();
    }

    @Override
    public OrcamentoFaturamentoItem getNovoObjeto() {
        return new OrcamentoFaturamentoItem();
    }

    @Override
    public List<OrcamentoFaturamentoItem> getListaColetor(JanelaImportaDadosColetor incluir) {
        // Reads the budget item list from a window made by getJanelaColetor, which is typed to
        // OrcamentoFaturamentoItem.
        return incluir.getListaItensOrcamento();
    }

    @Override
    public JanelaImportaDadosColetor getJanelaColetor(Long numero, Long empresaID, TipoValorPreco valorAtacado) {
        return new JanelaImportaDadosColetor<OrcamentoFaturamentoItem>(OrcamentoFaturamentoItem.class, numero, empresaID, valorAtacado);
    }

    @Override
    protected boolean isVerificarEstoque(Produto produto, OrcamentoFaturamentoItem pdvItem) {
        // Always false, so no stock check runs for any product or item passed in.
        return false;
    }

    @Override
    protected boolean isValidarLote(Produto selecionado) {
        // Lot validation, the lot component and serial-number handling below are all disabled the
        // same way for every product.
        return false;
    }

    @Override
    protected boolean isIncluirComponenteLoteView() {
        return false;
    }

    @Override
    protected boolean chamaJanelaNumeroSerie(Produto selecionado, OrcamentoFaturamentoItem pp, int tipoOperacao) {
        return false;
    }

    @Override
    protected boolean controlaNumeroSerie(Produto selecionado) {
        return false;
    }
}
