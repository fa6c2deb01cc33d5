/*
 * Sends newly saved products to the fiscal integration in a background task while a progress
 * window is shown, then warns the user if the send failed. The public method first returns early
 * when there is nothing to send. Otherwise it starts a SwingWorker whose background step waits for
 * the progress window to be visible before sending, and whose done step closes that window. The
 * calling thread then waits for the worker's result and hands it, or the unwrapped exception
 * message, to the two warning overloads, which build the warning text.
 */
package br.telnerio.desktop.modulo.integracao.integracaofiscal;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.integracao.StatusRetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;

import com.jidesoft.utils.SwingWorker;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Módulo Integração Fiscal
 * Disparar o envio automático de produtos ao Sistema Fiscal assim que eles são gravados
 */
public final class EnvioProdutosAoGravar {

    /**
     * Handed to the send call and also used below to log unexpected failures.
     */
    private static final Logger LOG = LoggerFactory.getLogger(EnvioProdutosAoGravar.class);

    private EnvioProdutosAoGravar() {
    }

    public static void enviar(List<Long> idsProdutos) {
        Sessao sessao = Contexto.getInstance().getSessao();

        // Returns without showing anything when the id list is null or empty, when
        // isEnviaProdutosAoGravar is false for the session, or when filtering leaves no eligible
        // product. The filtered list is used only for this check; the full list is what gets sent.
        if (Util.listNullOrEmpty(idsProdutos)
                || !UnicoIntegracaoFiscal.isEnviaProdutosAoGravar(sessao)
                || UnicoIntegracaoFiscal.filtrarIdsProdutosParaEnvioAoGravar(idsProdutos).isEmpty()) {
            return;
        }

        JanelaProgresso progresso = new JanelaProgresso();
        progresso.setTitle(ImportarPedidoRN.IIiiIiiiiIIii(""));
        SwingWorker<RetornoIntegracaoFiscal, Void> worker = new SwingWorker<RetornoIntegracaoFiscal, Void>() {

            @Override
            protected RetornoIntegracaoFiscal doInBackground() {
                // Waits for the progress window so the send does not start before it is on screen;
                // done() closes it whether the send returned or threw.
                progresso.esperarFicarVisivel();
                return UnicoIntegracaoFiscal.enviarProdutosAoGravar(sessao, idsProdutos, LOG);
            }

            @Override
            protected void done() {
                super.done();
                progresso.fechar();
            }

        };
        worker.execute();
        progresso.setVisible(true);
        try {
            // get() blocks until the background step finishes. A returned result is checked for an
            // error status, while an exception from the send arrives wrapped in
            // ExecutionException.
            avisarFalha(worker.get());
        } catch (InterruptedException e) {
            // Restores the interrupt flag and shows no warning.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // Uses the underlying cause when present, so the log and the message show the real
            // error rather than the wrapper.
            Throwable erro = e.getCause() != null ? e.getCause() : e;
            LOG.error(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), erro);
            avisarFalha(erro.getMessage());
        }
    }

    private static void avisarFalha(RetornoIntegracaoFiscal retornoProdutos) {
        // Null results and any status other than ERRO produce no warning.
        if (retornoProdutos == null
                || !StatusRetornoIntegracaoFiscal.ERRO.equals(retornoProdutos.getStatus())) {
            return;
        }
        // When a detail exists it goes on its own line after the main message: message "A" with
        // detail "B" gives "A", a line break, then "B"; with no detail the result is just "A".
        String auxDetalhes = Util.stringNullOrEmpty(retornoProdutos.getMensagemRetornoDetalhe())
                ? ""
                : new StringBuilder().insert(2 & 5, Util.lineSeparator).append(retornoProdutos.getMensagemRetornoDetalhe()).toString();
        avisarFalha(new StringBuilder().insert(3 & 4, retornoProdutos.getMensagemRetorno()).append(auxDetalhes).toString());
    }

    /**
     * Places the message between a fixed prefix and a fixed suffix on the following line, all
     * shown in one attention message.
     */
    private static void avisarFalha(String msg) {
        MensagemSistema.showMensagemAtencao(ImportarPedidoRN.IIiiIiiiiIIii(""), new StringBuilder().insert(5 >> 3, ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")).append(msg).append(Util.lineSeparator)
                .append(ImportarPedidoRN.IIiiIiiiiIIii("")).toString());
    }
}
