/*
 * Quartz job that sends a user's scheduled SMS messages to that user's own mobile number and
 * records the outcome on the user's scheduled-SMS record. The user id comes from the merged job
 * data map. All sends and record updates share one transaction, which is committed once after the
 * loop. The connection is closed in every case.
 */
package br.telnerio.desktop.modulo.c3po.sms.agendamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.SMSAgendado;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.modulo.c3po.sms.ISMS;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;
import br.telnerio.commons.modulo.c3po.sms.provedor.ProvedorSMSFactory;
import br.telnerio.commons.modulo.c3po.sms.regranegocio.SMSAgendadoRN;
import br.telnerio.commons.modulo.c3po.sms.regranegocio.UsuarioSMSRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

@SuppressFBWarnings(
		value = "ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD", 
		justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class JobRelatoriosSMS implements Job {
	
  
  /**
   * Static and replaced on every construction, so all instances share the most recently created
   * provider.
   */
  private static IProvedorSMS provedorSMS;
  
  public JobRelatoriosSMS() {
    provedorSMS = ProvedorSMSFactory.novoProvedor();
    fechaConexao();
  }
  
  @Override
  public void execute(JobExecutionContext context) {
    try {
      // There is a single transaction for the whole run. If anything throws before the commit, the
      // work is left uncommitted, the finally block still closes the connection, and the exception
      // goes on to Quartz.
      if (!ConnectionSql.isTransacaoIniciada()) {
        ConnectionSql.inicioTransacao();
      }
      // The merged map combines job-detail and trigger data, with trigger values taking
      // precedence.
      Long idUsuario = context.getMergedJobDataMap().getLong(ControleFactory.decodificar(""));
      Usuario usuario = UsuarioRN.getInstance().buscarPorId(idUsuario);
      Sessao sessao = Contexto.getInstance().getSessao();
      for (ISMS sms : UsuarioSMSRN.getInstance().buscarSMSPorUsuario(idUsuario)) {
        // Non-digit characters are stripped from the user's mobile number before sending.
        if (provedorSMS.enviar(sms.getMensagem(), Util.apenasNumeros(usuario.getCelular()))) {
          // Each message rewrites the record found for this user, so after the loop the record
          // reflects the outcome of the last message sent.
          atualizarSmsAgendado(sessao, idUsuario, false, "");
        } else {
          atualizarSmsAgendado(sessao, idUsuario, true, LogCampoItem.decodificar(""));
        }
      }
      ConnectionSql.commit();
    } finally {
      fechaConexao();
    }
  }
  
  /**
   * Does nothing when the user has no scheduled record. Otherwise it stamps the end time, sets the
   * status to ATIVO or to FALHOU with details, and saves the record. Save errors are handled here,
   * so they do not stop the remaining sends.
   */
  private static void atualizarSmsAgendado(Sessao sessao, long idUsuario, boolean erro, String erroMsg) {
    SMSAgendado smsAgendado = SMSAgendadoRN.getInstance().buscarPorUsuario(idUsuario);
    try {
      if (smsAgendado == null) {
        return;
      }
      smsAgendado.setDataFimExecucao(DataHoraFactory.getDataHora());
      if (erro) {
        smsAgendado.setStatus(StatusAgendamento.FALHOU);
        smsAgendado.setErroDetalhes(erroMsg);
      } else {
        smsAgendado.setStatus(StatusAgendamento.ATIVO);
      }
      SMSAgendadoRN.getInstance().alterar(smsAgendado, sessao);
    } catch (UnicoMensagemUsuarioException e) {
      UnicoTratamentoExcecao.tratarErro(e);
    }
  }
  
  private void fechaConexao() {
    ConnectionSql.closeConnection();
  }
}
