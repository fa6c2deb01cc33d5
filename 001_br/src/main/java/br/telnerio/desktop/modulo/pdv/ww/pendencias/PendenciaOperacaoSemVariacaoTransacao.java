/*
 * Handles an operation whose items of variation-controlled products were recorded without
 * variations. The constructor builds the view and gives it the operation and only the offending
 * items, then turns off the transaction on save. The save step requires every listed item to have
 * variations, updates each item, and then reprocesses the pending record.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.util.ArrayList;
import java.util.List;

import evdemex.helper.ProcessadorTransacoes;

public class PendenciaOperacaoSemVariacaoTransacao extends SolucaoPendenciaTransacao<PendenciaOperacaoSemVariacaoView> {

    public PendenciaOperacaoSemVariacaoTransacao(String tituloDialogo, PendenciaProcessamento pendencia) {
        super(tituloDialogo, pendencia);
        setFormPanel(new PendenciaOperacaoSemVariacaoView());
        getFormPanel().setOperacao(getOperacao());
        getFormPanel().setItens(getItens());
        // Set after the view is filled; this governs how the base class runs the save step below.
        setUsarTransacaoAoGravar(false);
    }

    private List<Item> getItens() {
        List<Item> itens = ItemRN.getInstance().buscarListaPorIdOperacao(getOperacao().getId());
        List<Item> itensSemVariacao = new ArrayList<>(itens.size());
        Produto produto;
        for (Item item : itens) {
            // An item is kept only if its product exists, is configured for variations, and the
            // item's variation text is null or empty.
            if ((produto = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto())) != null
                    && VariacaoCommonRN.getInstance().isVariacao(produto.getId())
                    && Util.stringNullOrEmpty(item.getVariacoes())) {
                itensSemVariacao.add(item);
            }
        }
        return itensSemVariacao;
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Checking and saving are interleaved, so when a later item lacks variations, the items
        // before it have already been passed to the update.
        for (Item item : getFormPanel().getItens()) {
            if (Util.stringNullOrEmpty(item.getVariacoes())) {
                // The message ends with the item's counter so the user can find the offending
                // line.
                throw new UnicoMensagemUsuarioException(AgendamentoUtil.decodificarTexto(""), ImpressaoOSUtil.decodificarTexto("") + item.getContador());
            }
            ItemRN.getInstance().alterar(item, sessao);
        }
        // Reprocessing runs only after all items have been saved without error.
        ProcessadorTransacoes.reprocessar(getPendencia(), sessao);
    }

}
