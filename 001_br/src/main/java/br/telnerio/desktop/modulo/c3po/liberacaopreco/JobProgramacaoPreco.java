/*
 * Quartz job that applies automatic price changes for the current date when at least one is
 * scheduled. It logs the attempt and calls aplicaAlteracaoPrecoAutomatica with the session.
 * Whether that succeeds or fails with a user-message exception, it then records a system event in
 * the automatic price release category carrying the resulting message. A null or empty schedule
 * list makes the job do nothing, including no logging and no event.
 */
package br.telnerio.desktop.modulo.c3po.liberacaopreco;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoRN;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class JobProgramacaoPreco implements Job {

    public static final String JOB_NAME = "LIBERACAO_PRECO";
    public static final String TRIGGER_NAME = "LIBERACAO_PRECO";

    public JobProgramacaoPreco() {
        super();
    }

    public void execute(JobExecutionContext arg0) {
        // The date is fetched separately here and again for the apply call below.
        if (!Util.listNullOrEmpty(ProgramacaoAlteracaoPrecoRN.getInstance()
                .buscarProgramacaoAlteracaoAutomatica(DataHoraFactory.getData()))) {
            boolean erro = false;
            String mensagem = "";
            try {
                LogSistema.escreve(JOB_NAME, JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
                ProgramacaoAlteracaoPrecoRN.getInstance().aplicaAlteracaoPrecoAutomatica(Contexto.getInstance().getSessao(),
                        DataHoraFactory.getData());
            } catch (UnicoMensagemUsuarioException ume) {
                erro = true;
                LogSistema.escreveErroFatal(ume);
                mensagem = ExceptionHandler.IIiiIiiiiIIii("");
            }
			// The success message replaces the initial empty string only when no error occurred;
			// otherwise the error message set in the catch stays.
			if (!erro) {

				mensagem = JanelaTransacaoImpressao.IIiiIiiiiIIii("");

				LogSistema
						.escreve("LIBERACAO_PRECO", mensagem);
			}
            // Recording the event is attempted on both paths; its own failure goes to the UI error
            // handler instead of propagating.
            try {
                EventoSistemaRN.getInstance().gravaEvento(Contexto.getInstance().getSessao(), false,
                        CategoriaEventoSistema.LIBERACAO_AUTOMATICA_PRECOS, mensagem);
            } catch (UnicoMensagemUsuarioException ume) {
                UnicoTratamentoExcecao.tratarErro(ume);
            }
        }
    }
}
