/*
 * Window that records a production entry for one order operation. The constructor builds a
 * ProducaoApontamentoView for the given order and operation ids and tells the base window not to
 * open a transaction when saving. On save, verificaGravar runs the entry validation, then the
 * zero-quantity check on the inputs, and only then the inherited checks. grava then opens its own
 * transaction, passes the order id and every field and list read from the view to
 * ProducaoApontamentoRN.gravar, and commits.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoInsumoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.PainelMensagemHTML;

public class ProducaoApontamentoTransacao extends JanelaTransacao<ProducaoApontamentoView> {

    public ProducaoApontamentoTransacao(String titulo, String informacao, Long idOrdem, Long idOperacao) throws UnicoMensagemUsuarioException {
        super(titulo, PainelMensagemHTML.IIiiIiiiiIIii("") + informacao);
        setFormPanel(new ProducaoApontamentoView(idOrdem, idOperacao));
        // grava begins and commits its own transaction, so the base window is told not to wrap
        // saving in one.
        setUsarTransacaoAoGravar(false);
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        ProducaoApontamentoView view = getFormPanel();
        // When validarApontamento returns false nothing further runs here: neither the input
        // quantity check nor the inherited verification.
        if (ProducaoApontamentoValidacaoUtil.validarApontamento(Contexto.getInstance().getSessao(), view.getOrdem().getId(), view)) {
            ProducaoApontamentoInsumoRN.getInstance().validaQuantidadeZerada(view.getListaInsumo());
            super.verificaGravar();
        }
    }

    @Override
    protected void atualizarTrabalharComPai() {
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        ProducaoApontamentoView view = getFormPanel();

        // Begin, gravar and commit bracket a single call, so the entry and all its lists go
        // through one transaction.
        UnicoTransacao.beginTransaction();
        ProducaoApontamentoRN.getInstance()
                .gravar(sessao,
                        view.getOrdem().getId(),
                        view.getIdOperacao(),
                        view.getObservacao(),
                        view.getQuantidade(),
                        view.getIdEmbalagem(),
                        view.getIdLocalEstoque(),
                        view.getIdLocalEstoqueInsumo(),
                        view.getListaInsumo(),
                        view.getListaMaosDeObra(),
                        view.getListaPerdas(),
                        view.getListaMaquinas(),
                        view.getListaIndicadores());
        UnicoTransacao.commit();
    }
}
