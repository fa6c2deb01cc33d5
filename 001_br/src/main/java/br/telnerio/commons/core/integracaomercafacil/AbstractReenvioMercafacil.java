/*
 * Resends one stored Mercafacil submission and records the outcome on the same EnvioMercafacil
 * record. Subclasses supply the HTTP call through requisicaoClient, and reenviar runs it. On
 * success the response's request id is stored and the record is marked not pending. On an HTTP
 * failure the response text is saved and the record stays pending. On another throwable the stack
 * trace is saved and the record is flagged as an error. In each of these three cases the current
 * date-time is stamped and the record is saved through EnvioMercafacilRN.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcNfseGiss;
import br.telnerio.commons.core.execoes.IUnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioMercafacilRN;

import java.time.LocalDateTime;

import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

public abstract class AbstractReenvioMercafacil {

   protected static final PdvLog log = PdvSrvLog.PDV_SRV;

   /**
    * Used to turn a successful response body into GenericMercaFacilResponse.
    */
   protected ClientMercafacil client;

   /**
    * A UnicoServicoIndisponivelException thrown here reaches the caller without the record being
    * updated.
    */
   protected abstract HttpClientResponse requisicaoClient(
         EnvioMercafacil e,
         Operacao op
   ) throws UnicoServicoIndisponivelException;

   protected AbstractReenvioMercafacil(ClientMercafacil client) {
      this.client = client;
   }

   /**
    * A service-unavailable error is rethrown as is; any other throwable is recorded on the record
    * first, then wrapped with its cause in a user-message exception.
    */
   public void reenviar(EnvioMercafacil e, Operacao op)
         throws UnicoMensagemUsuarioException {
      try {
         requisicao(e, op);
      } catch ( UnicoServicoIndisponivelException ex ) {
         throw ex;
      } catch ( Throwable th ) {
         erroInterno(e, th);
         throw new UnicoMensagemUsuarioException(ECommerceWSClient.IiIIiiiiiiIiiI(""),
               TcNfseGiss.IiIIiiiiiiIiiI(""), th);
      }
   }

   private void requisicao(EnvioMercafacil e, Operacao op)
         throws UnicoMensagemUsuarioException {
      HttpClientResponse resp = requisicaoClient(e, op);
      log.info(ECommerceWSClient.IiIIiiiiiiIiiI(""), resp);
      // Only an OK response is parsed; otherwise the failure is recorded and an exception carrying
      // the response text is thrown.
      if ( resp.isOk() ) {
         GenericMercaFacilResponse retorno = client.toObject(resp.getEntity(),
               GenericMercaFacilResponse.class);
         concluirEnvio(e, retorno);
      } else {
         erroHttp(e, resp);
         throw new UnicoMensagemUsuarioException(TcNfseGiss.IiIIiiiiiiIiiI(""),
               ECommerceWSClient.IiIIiiiiiiIiiI("") + resp + TcNfseGiss.IiIIiiiiiiIiiI(""));
      }
   }

   private void concluirEnvio(EnvioMercafacil e, GenericMercaFacilResponse ret)
         throws UnicoMensagemUsuarioException {
      // Clearing the error fields first removes data left by earlier failed attempts before the
      // record is marked done.
      setNullException(e);
      setDataEnvio(e);
      e.setPendente(false);
      e.setRequestId(ret.getRequestId());
      alterar(e);
   }

   private void erroHttp(EnvioMercafacil e, HttpClientResponse resp)
         throws UnicoMensagemUsuarioException {
      setErroHttp(e, resp);
      setDataEnvio(e);
      // The error flag is set only for non-retryable statuses: 500 leaves erro false and pending
      // true, while 404 sets both to true.
      e.setErro(!isTentarNovamente(resp.getStatusCode()));
      e.setPendente(true);
      alterar(e);
   }

   private void erroInterno(EnvioMercafacil e, Throwable th)
         throws UnicoMensagemUsuarioException {
      setException(e, th);
      setDataEnvio(e);
      e.setErro(true);
      e.setPendente(true);
      alterar(e);
   }

   private void setErroHttp(EnvioMercafacil e, HttpClientResponse resp) {
      // setNullException also resets erro to false; erroHttp sets it again afterwards.
      setNullException(e);
      e.setExcecao(ECommerceWSClient.IiIIiiiiiiIiiI("") + resp);
   }

   private void setDataEnvio(EnvioMercafacil e) {
      // A single clock read keeps data and dataHora consistent.
      LocalDateTime dataHora = DataHoraFactory.getDataHora();
      e.setData(dataHora.toLocalDate());
      e.setDataHora(dataHora);
   }

   protected void setNullException(EnvioMercafacil e) {
      e.setExcecao(""); //$NON-NLS-1$
      e.setCodigoErro(""); //$NON-NLS-1$
      e.setMensagemExcecao(""); //$NON-NLS-1$
      e.setGeracao(""); //$NON-NLS-1$
      e.setErro(false);
   }

   /**
    * IUnicoException supplies its own error code and a message without the code; other throwables
    * leave the code null and use getMessage. The system version is stored alongside.
    */
   protected void setException(EnvioMercafacil e, Throwable th) {
      String mensagemExcecao = th.getMessage();
      String codigoErro = null;
      if ( th instanceof IUnicoException ) {
         IUnicoException exc = (IUnicoException) th;
         codigoErro = exc.getCodigoErro();
         mensagemExcecao = exc.getMensagemSemCodigoDeErro();
      }

      e.setCodigoErro(codigoErro);
      e.setExcecao(Util.getStackTrace(th));
      e.setMensagemExcecao(mensagemExcecao);
      e.setGeracao(UnicoSistema.getVersao());
   }

   private boolean isTentarNovamente(int statusCode) {
      // Any other status, including 503 or 504, is treated as final.
      if ( statusCode == 500 || statusCode == 502 ) {
         // Erro interno (500) ou bad gateway (502) permitem nova tentativa.
         return true;
      }
      return false;
   }

   private void alterar(EnvioMercafacil e)
         throws UnicoMensagemUsuarioException {
      // Each save opens a new session.
      EnvioMercafacilRN.getInstance().alterar(e, Sessao.createSessao());
   }
}
