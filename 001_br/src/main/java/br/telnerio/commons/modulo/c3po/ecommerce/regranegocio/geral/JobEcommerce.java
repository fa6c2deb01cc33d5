/*
 * Runs one e-commerce synchronization pass as a Quartz job. execute delegates to sync, which turns
 * on connection pooling, loads the session and system properties, then walks the configurations
 * returned for synchronization. For each one it runs product, entity and order steps through the
 * ProcessarEcommerce implementation chosen by that configuration's integration type. The session
 * sits in a static field that startConfig fills and startSync reads, so startConfig must run
 * first. Failures are logged rather than rethrown, and ConnectionSql.commitOrRollBack is called
 * after each configuration that has a processor.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.UnicoIntegracaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.utils.ECommerceLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Priority;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

/**
 * Classe para sincronizar informações do ECommerce
 */
@DisallowConcurrentExecution
@SuppressFBWarnings(value = "MS_PKGPROTECT", justification = "Mantido por compatibilidade")
public class JobEcommerce implements Job {

  public static final String JOB_NAME = "";
  public static final String TRIGGER_NAME = "";

  /**
   * Shared by every run of this class in the JVM: startConfig replaces it on each run, and
   * startSync hands it to every processor call.
   */
  public static Sessao SESSAO_ECOMMERCE;


  /**
   * Catching Throwable keeps any error, unchecked ones included, from leaving execute, so Quartz
   * sees a normal return. DisallowConcurrentExecution keeps two runs of the same job definition
   * from overlapping, which matters because they share the static session.
   */
  @Override
  public void execute (JobExecutionContext jobexecutioncontext) {
    try {
      sync ();
    } catch (Throwable e) {
      ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), e);
    }
  }

  /**
   * Order matters here. The pooling flag is set before any connection is opened, and the session
   * must exist before startSync reads it. The connection is closed only after all configurations
   * are processed.
   */
  public void sync () {
    startPool ();
    startConfig ();
    startSync ();
    ConnectionSql.closeConnection ();
  }

  private void startPool () {
    boolean poolConexao = true;
    ConnectionSql.setUtilizaPoolConexao (poolConexao);
  }

  private void startConfig () {
    try {
      // The field is assigned before properties are loaded, so if carregaValores or proxy setup
      // throws, startSync still runs with this session. If getSessao itself throws, the previous
      // run's session, or null on the first run, stays in place.
      SESSAO_ECOMMERCE = SessaoUtil.getSessao();
      PropriedadeRN.getInstance().carregaValores(SESSAO_ECOMMERCE);
      Util.configuraProxy ();
    } catch (UnicoMensagemUsuarioException e) {
      ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), e);
    }
  }

  private void startSync () {
    // Starts as an empty list so that a failed lookup leaves nothing to iterate instead of null.
    List<ConfiguracaoEcommerce> configuracaoEcommerceSincronizar = new ArrayList<> ();
    try {
      configuracaoEcommerceSincronizar = ConfiguracaoEcommerceCommonRN.getInstance ().buscarListaSincronizar ();
    } catch (UnicoMensagemUsuarioException e) {
      ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), e);
    }
    if (!Util.listNullOrEmpty (configuracaoEcommerceSincronizar)) {
      for (ConfiguracaoEcommerce configuracaoEcommerce : configuracaoEcommerceSincronizar) {
        ProcessarEcommerce processarEcommerce = null;
        try {
          // The processor is picked per configuration from its integration type, so one run can
          // serve different integration kinds. A lookup failure is logged and leaves
          // processarEcommerce null.
          processarEcommerce = UnicoIntegracaoEcommerceRN.getInstance (configuracaoEcommerce.getTipoIntegracao ()).getProcessarEcommerce ();
        } catch (UnicoMensagemUsuarioException e) {
          ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), e);
        }
        // Without a processor none of the steps can run, so the configuration is skipped after
        // logging its name, and commitOrRollBack is not reached for it.
        if (processarEcommerce == null) {
          ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("") + configuracaoEcommerce.getNome ());
          continue;
        }

        // Each of the four steps below has its own try block, so a UnicoMensagemUsuarioException
        // in one is logged and the next step still runs. Any other exception leaves the loop and
        // ends up in execute's catch.
        try {
          // No product id list, progress listener or image converter is passed.
          ResultadoSincronizarProdutos resultadoSincronizarProdutos = processarEcommerce.getProdutos (SESSAO_ECOMMERCE, configuracaoEcommerce.getId (), null, null, null);
          if (!Util.stringNullOrEmpty (resultadoSincronizarProdutos.getMensagem ())) {
            ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, resultadoSincronizarProdutos.getMensagem ());
          }
        } catch (UnicoMensagemUsuarioException e) {
          ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), e);
        }
        try {
          // Entities are sent before they are fetched. Because both calls share one try block, an
          // exception in the send also skips the fetch.
          String mensagemErro = processarEcommerce.enviarEntidades (SESSAO_ECOMMERCE, configuracaoEcommerce);
          if (!Util.stringNullOrEmpty (mensagemErro)) {
            ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, mensagemErro);
          }
          mensagemErro = processarEcommerce.getEntidades (SESSAO_ECOMMERCE, configuracaoEcommerce);
          if (!Util.stringNullOrEmpty (mensagemErro)) {
            ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, mensagemErro);
          }
        } catch (UnicoMensagemUsuarioException e) {
          ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), e);
        }
        try {
          // A null id list is passed, and the result is read without a null check.
          final ResultadoConsultaPedidos resultadoConsultaPedidos = processarEcommerce.getSincronizarPedidos (SESSAO_ECOMMERCE, configuracaoEcommerce, null);
          if (!Util.stringNullOrEmpty (resultadoConsultaPedidos.getMensagem ())) {
            ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, resultadoConsultaPedidos.getMensagem ());
          }
          if (!Util.stringNullOrEmpty (resultadoConsultaPedidos.getErros ())) {
            ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, resultadoConsultaPedidos.getErros ());
          }
        } catch (UnicoMensagemUsuarioException e) {
          ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), e);
        }

        try {
          // Runs after the order step, with no progress listener.
          final ResultadoSincronizarEntidades resultadoSincronizarEntidades = processarEcommerce.sincronizarEntidades (SESSAO_ECOMMERCE, configuracaoEcommerce, null);
          if (!Util.stringNullOrEmpty (resultadoSincronizarEntidades.getMensagem ())) {
            ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, resultadoSincronizarEntidades.getMensagem ());
          }
        } catch (UnicoMensagemUsuarioException e) {
          ECommerceLogger.getInstance ().getLogger ().log (Priority.ERROR, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), e);
        }
        // Reached once for each configuration that had a processor, whatever the four steps
        // returned, so this call runs before the next configuration starts.
        ConnectionSql.commitOrRollBack (true);
      }
    }
  }

}
