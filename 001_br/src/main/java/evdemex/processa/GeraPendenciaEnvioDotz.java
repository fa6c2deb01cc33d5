/*
 * Queues an EnvioDotz record with status ENVIAR for a sale operation, but only when the branch
 * CNPJ is licensed for the integration. On the first call it creates the record, and on a later
 * call it turns an existing record into a cancel request. Each change is committed at once through
 * ConnectionSql.commitAndContinue. ProcessaCancelamento calls it with cancelar set to true.
 */
package evdemex.processa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioDotz;
import br.telnerio.commons.domain.pojo.pafecf.EnvioDotz;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioDotzRN;

public class GeraPendenciaEnvioDotz {
  private GeraPendenciaEnvioDotz() {

  }

  /**
   * Synchronized on the class, so two concurrent calls for one operation cannot both find no
   * record and both insert. A record already flagged cancelar, or a repeat call with cancelar
   * false, leaves the stored row unchanged.
   */
  public static synchronized void gerarSeNecessario(Sessao sessao, Operacao operacao, boolean cancelar) throws UnicoMensagemUsuarioException{
    if (!operacao.getTipo().isVenda() || !LicencaManager.getInstance().isIntegracaoDotz(sessao.getFilial().getCnpj())) {
      return;
    }
    EnvioDotzRN envioDotzRN = EnvioDotzRN.getInstance();
    EnvioDotz envioDotz = envioDotzRN.buscarPorIdOperacao(operacao.getId());
    if (envioDotz == null) {
      envioDotz = new EnvioDotz();
      envioDotz.setIdOperacao(operacao.getId());
      envioDotz.setIdFilial(sessao.getIdFilial());
      envioDotz.setStatus(StatusEnvioDotz.ENVIAR);
      envioDotz.setCancelar(cancelar);
      envioDotzRN.incluir(envioDotz, sessao);
      ConnectionSql.commitAndContinue();
    } else if (cancelar && !envioDotz.isCancelar()) {
      envioDotz.setCancelar(true);
      // Resetting the status to ENVIAR puts the cancellation back in the send queue, even if the
      // original sale was already sent.
      envioDotz.setStatus(StatusEnvioDotz.ENVIAR);
      envioDotzRN.alterar(envioDotz, sessao);
      ConnectionSql.commitAndContinue();
    }
  }
}
