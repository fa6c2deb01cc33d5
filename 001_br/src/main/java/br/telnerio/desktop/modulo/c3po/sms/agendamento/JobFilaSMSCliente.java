/*
 * Quartz job that sends every queued SMS through the configured provider. For each queue entry it
 * loads the entry's batch of phone numbers and sends one message to all of them. On success it
 * deletes the batch and the entry; on failure it marks the entry as failed. Each entry is
 * committed on its own, and the database connection is closed when the run ends.
 */
package br.telnerio.desktop.modulo.c3po.sms.agendamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.FilaSMS;
import br.telnerio.commons.domain.pojo.LoteSMS;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.regranegocio.FilaSMSCommonRN;
import br.telnerio.commons.domain.regranegocio.LoteSMSCommonRN;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;
import br.telnerio.commons.modulo.c3po.sms.provedor.ProvedorSMSFactory;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

@SuppressFBWarnings(
		value = "ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD", 
		justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class JobFilaSMSCliente implements Job {
	
	
	
  /**
   * Set only by the constructor that takes a Sessao, so it is null on instances built with the
   * no-arg constructor.
   */
  private Sessao sessao;
  /**
   * Static, so every no-arg construction replaces the provider that all instances use.
   */
  private static IProvedorSMS provedor;
  
  public JobFilaSMSCliente() {
    provedor = ProvedorSMSFactory.novoProvedor();
    // Closes the connection right after the provider is created.
    fechaConexao();
  }
  
  public JobFilaSMSCliente(Sessao sessao) {
    this.sessao = sessao;
  }
  
  @Override
  public void execute(JobExecutionContext context) {
    enviar();
  }
  
  /**
   * The lock is held on this instance only.
   */
  private synchronized void enviar() {
    try {
      List<FilaSMS> fila = FilaSMSCommonRN.getInstance().buscarLista();
      for (FilaSMS sms : fila) {
        List<LoteSMS> smsList = LoteSMSCommonRN.getInstance().buscaListaPorIdFila(sms.getId());
        
        // A transaction is opened for each queue entry if none is active, and the commit below
        // closes it, so earlier entries stay committed if a later one fails.
        if (!ConnectionSql.isTransacaoIniciada()) {
          ConnectionSql.inicioTransacao();
        }
        if (provedor.enviar(sms.getMensagem(), getNumeros(smsList))) {
          LoteSMSCommonRN.getInstance().excluiLista(sessao, smsList);
          FilaSMSCommonRN.getInstance().excluir(sms, sessao);
        } else {
          sms.setStatus(StatusAgendamento.FALHOU);
          FilaSMSCommonRN.getInstance().alterar(sms, sessao);
        }
        ConnectionSql.commit();
      }
    } catch (UnicoMensagemUsuarioException e) {
      UnicoTratamentoExcecao.tratarErro(e);
    } finally {
      // Runs on both normal and exceptional exits.
      fechaConexao();
    }
  }
  
  /**
   * Returns one number per batch item, in list order.
   */
  private static List<String> getNumeros(List<LoteSMS> lista) {
    List<String> numeros = new ArrayList<String>();
    for (LoteSMS sms : lista) {
      numeros.add(sms.getNumeroCelular());
    }
    return numeros;
  }
  
  private static void fechaConexao() {
    ConnectionSql.closeConnection();
  }
}
