/*
 * Resolves a PendenciaProcessamento whose operation has receipts without a document. The
 * constructor attaches a PendenciaRecebimentoDocumentoNaoEncontradoView, loads those receipts for
 * the pendency's operation and adds a cancel button. Saving re-points the receipts' documents to
 * the titles chosen in the view and then reprocesses the pendency. The cancel button instead marks
 * the operation for cancellation and deletes the pendency, all inside one persistir call.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PendenciaProcessamentoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import evdemex.helper.ProcessadorTransacoes;

public class PendenciaRecebimentoDocumentoNaoEncontradoTransacao extends SolucaoPendenciaTransacao<PendenciaRecebimentoDocumentoNaoEncontradoView> {
    private UnicoButton btnCancelarOperacao;

    public PendenciaRecebimentoDocumentoNaoEncontradoTransacao(String titulo, PendenciaProcessamento pendencia) {
        super(titulo, pendencia);
        // The view must be set before the following lines, since each of them goes through
        // getFormPanel. getOperacao() must also be non-null, because its id is read twice.
        setFormPanel(new PendenciaRecebimentoDocumentoNaoEncontradoView());
        getFormPanel().setOperacao(getOperacao());
        getFormPanel().setIdOperacao(getOperacao().getId());
        // The receipt list is fetched once here, so the view shows the receipts as they stood when
        // this object was built.
        getFormPanel().setRecebimentos(PendenciaProcessamentoRN.getInstance().buscarRecebimentosSemDocumento(getOperacao().getId()));
        setUsarTransacaoAoGravar(((35&12) != 0));
        addButtonAcao(getBtnCancelarOperacao());
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {

        // Only the re-pointing runs inside persistir. Reprocessing starts after persistir returns
        // and uses the same session.
        UnicoTransacao.persistir(() -> {
            PendenciaProcessamentoRN.getInstance().reapontarDocumentosDoRecebimento(sessao, getPendencia(), getFormPanel().getTitulosEscolhidos());
        });
        ProcessadorTransacoes.reprocessar(getPendencia(), sessao);
    }

    private UnicoButton getBtnCancelarOperacao() {
        if (btnCancelarOperacao == null) {
            btnCancelarOperacao = new UnicoButton(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
            btnCancelarOperacao.setNomeAcao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
            btnCancelarOperacao.addActionListener(event -> cancelarOperacao());
            // The listener and the shortcut are registered inside the null check, so repeated
            // calls to this getter add no duplicate handlers.
            configuraTeclaAtalho(0x7d & 0x77, btnCancelarOperacao.getActionPerformed());
        }
        return btnCancelarOperacao;
    }

    private void cancelarOperacao() {
        CancelamentoOperacaoDialog dialog = new CancelamentoOperacaoDialog(getOperacao());
        dialog.setVisible(((24 ^ 31) != 0));

        // isOk is read after setVisible returns. When the dialog was not confirmed, the method
        // returns without changing anything.
        if (!dialog.isOk()) {
            return;
        }
        final Sessao sessao = Contexto.getInstance().getSessao();
        try {
            // The status change, the cancellation record with the dialog's history text and the
            // deletion of the pendency share one persistir call, so they are submitted together.
            UnicoTransacao.persistir(() -> {
                getOperacao().setStatusProcessamento(StatusProcessamento.PROCESSAR_CANCELAMENTO);
                OperacaoRN.getInstance().gravarCancelamentoOperacao(getOperacao(), dialog.getHistorico(), sessao);
                PendenciaProcessamentoRN.getInstance().excluir(getPendencia(), sessao);
            });
            // Reached only when persistir completes without UnicoMensagemUsuarioException. On that
            // exception the error handler runs instead, and sairDepoisGravar is never called.
            MensagemSistema.showMensagemInformacao(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
            sairDepoisGravar();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
}
