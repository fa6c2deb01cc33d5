/*
 * Runs a QR-code payment through a payment client: a background SwingWorker creates a payment
 * order, shows its QR code in the display area, then polls the payment until its status changes.
 * An approved payment is recorded in the sale context and finalization continues. Every other
 * outcome shows a message and runs FinalizaAcao. The flags exibindoQrCode and painelBackup let the
 * display be restored exactly once. canceladoPeloUsuario is set by ESC in trataRequisicaoControle
 * and read by the polling loop. A UnicoServicoIndisponivelException from any request asks the
 * operator whether to retry.
 */
package Sistema.Control.MercadoPago;

import Sistema.Control.AbstractAcao;
import Sistema.Control.FinalizaAcao;
import Sistema.Imagens.EvdeMexImagem;
import Sistema.Model.BufferPagamento;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Remoto.Util.PingUtil;
import Sistema.Tef.ComprovanteTef;
import Sistema.Tef.MercadoPago.MercadoPagoTef;
import Sistema.Tef.MercadoPago.MercadoPagoTransacao;
import Sistema.EvdeMexSistema;
import Sistema.Util.PdvConf.PdvConf;
import Sistema.View.PanelQrCode;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.mercadopago.pagamentos.ClientMPPagamento;
import br.telnerio.commons.core.mercadopago.pagamentos.MPPayer;
import br.telnerio.commons.core.mercadopago.pagamentos.MPPaymentOrder;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.awt.image.BufferedImage;
import java.time.ZonedDateTime;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.pojo.Cliente;

public class MercadoPagoPixAcao extends AbstractAcao {
   /**
    * Captured when the action is built. It supplies the identified client for the payer and the
    * BufferPagamento filled on approval.
    */
   private final OperacaoContexto contexto = getPC().getOperacaoContexto();
   /**
    * Stops exibirQrCode from saving the display twice and tells removerQrCode whether there is
    * anything to restore.
    */
   private boolean exibindoQrCode;
   /**
    * Display area that was showing before the QR code. removerQrCode puts it back and then clears
    * it.
    */
   private JPanel painelBackup;
   private final ClientMPPagamento client;
   private final MercadoPagoTransacao transacao;
   /**
    * Set by ESC and checked on the next poll in getPagamento. It is cleared again if the operator
    * declines to cancel.
    */
   private boolean canceladoPeloUsuario;

   public MercadoPagoPixAcao(ClientMPPagamento clientePagamento, MercadoPagoTransacao transacao) {
      this.client = clientePagamento;
      this.transacao = transacao;
   }

   @Override
   public void executa() {
      // The branch email is required up front because newPagamento uses it as the payer email when
      // the identified client has none.
      if (!Util.stringNullOrEmpty(this.getFilial().getEmail())) {
         getPC().getLog().escreve(PingUtil.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
         this.getPC().getPainelMenu().iniciaMenu();
         (new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() {
               MercadoPagoPixAcao.this.iniciaTransacao();
               return null;
            }

            @Override
            protected void done() {
               try {
                  // get rethrows anything that escaped iniciaTransacao, wrapped in an
                  // ExecutionException. Those are only logged here; no message is shown and
                  // FinalizaAcao is not run.
                  this.get();
               } catch (InterruptedException | ExecutionException e) {
                  getPC().getLog().escreveErro(PdvConf.IIiiIiiIIiIi(""), e);
               }

            }
         }).execute();
      } else {
         // Without a branch email no payment is created, and the action ends straight away.
         getPC().exibeMensagem(PingUtil.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi(""));
         getPC().executaAcao(new FinalizaAcao());
      }
   }

   private void iniciaTransacao() {
      try {
         JSONObject pagamento = this.criarPagamento();
         this.exibirQrCode(pagamento);
         // The order matters: the id polled for comes from the created payment, so the QR code is
         // already showing while polling runs.
         this.aguardarPagamento(pagamento.getString(EvdeMexSistema.IIiiIiiIIiIi("")));
      } catch (UnicoServicoIndisponivelException e) {
         this.getPC().getLog().escreveErro(PingUtil.IIiiIiiIIiIi(""), e);
         getPC().exibeMensagem(EvdeMexSistema.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""));
         this.getPC().executaAcao(new FinalizaAcao());
      } catch (JSONException e) {
         this.getPC().getLog().escreveErro(EvdeMexSistema.IIiiIiiIIiIi(""), e);
         getPC().exibeMensagem(PingUtil.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi(""));
         this.getPC().executaAcao(new FinalizaAcao());
      } catch (UnicoMensagemUsuarioException e) {
         this.getPC().getLog().escreveErro(PingUtil.IIiiIiiIIiIi(""), e);
         this.getPC().exibeMensagem(e);
         this.getPC().executaAcao(new FinalizaAcao());
      } finally {
         // This runs on every path, including approval. When aguardarPagamento already removed the
         // QR code it does nothing, because exibindoQrCode is false.
         this.removerQrCode();
      }

   }

   private void aguardarPagamento(String idPagamento) throws UnicoMensagemUsuarioException, JSONException {
      // Shows the amount prompt and enables ESC, so trataRequisicaoControle can raise the cancel
      // flag while getPagamento polls.
      this.getPC().getPainelEntradaSaida().habilitaMensagem(this.getMensagemUsuario());
      this.getPC().getPainelMenu().iniciaMenu();
      this.getPC().getPainelMenu().habilitaESC(EvdeMexSistema.IIiiIiiIIiIi(""));
      JSONObject pagamento = this.getPagamento(idPagamento);
      String status = pagamento.getString(PingUtil.IIiiIiiIIiIi(""));
      this.removerQrCode();
      // Only this one status value leads to approval. Any other final status, including after a
      // cancellation, ends the action.
      if (status.equals(EvdeMexSistema.IIiiIiiIIiIi(""))) {
         this.pagamentoAprovado(pagamento);
      } else {
         // After a user cancellation, tratarCancelamentoDoUsuario has already shown its own
         // result, so no second message is shown.
         if (!this.canceladoPeloUsuario) {
            if (status.equals(PingUtil.IIiiIiiIIiIi(""))) {
               this.getPC().exibeMensagem(EvdeMexSistema.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""));
            } else {
               this.getPC().exibeMensagem(EvdeMexSistema.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""));
            }
         }

         this.getPC().executaAcao(new FinalizaAcao());
      }

   }

   private String getMensagemUsuario() {
      // The prompt is a fixed prefix followed by the formatted transaction amount.
      StringBuilder message = new StringBuilder(EvdeMexSistema.IIiiIiiIIiIi(""));
      message.append(Util.formataNumero(this.transacao.getValor(), PingUtil.IIiiIiiIIiIi("")));
      return message.toString();
   }

   /**
    * Returns true when the user gave up cancelling and the payment should keep being awaited.
    */
   private boolean tratarCancelamentoDoUsuario(String idPagamento, String status) throws UnicoMensagemUsuarioException, JSONException {
      boolean continuarAguardando = false;
      // If the operator confirms, the payment is cancelled remotely only when its current status
      // equals one specific value. Otherwise only a message is shown. Either way false is returned
      // and polling stops.
      if (this.getPC().confirma(EvdeMexSistema.IIiiIiiIIiIi(""), "", PingUtil.IIiiIiiIIiIi(""))) {
         if (status.equals(EvdeMexSistema.IIiiIiiIIiIi(""))) {
            this.cancelarPagamento(idPagamento);
         } else {
            this.getPC().exibeMensagem(PingUtil.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi(""));
         }
      } else {
         // Clearing the flag makes the next poll use the normal status check again.
         this.canceladoPeloUsuario = false;
         this.getPC().getPainelEntradaSaida().habilitaMensagem(this.getMensagemUsuario());
         continuarAguardando = true;
      }

      return continuarAguardando;
   }

   private JSONObject criarPagamento() throws UnicoMensagemUsuarioException, JSONException {
      this.getPC().getPainelEntradaSaida().habilitaMensagem(PingUtil.IIiiIiiIIiIi(""));
      // One reference is made before the loop and reused on every retry, so each attempt sends the
      // same external reference and the same key to criarPagamento.
      UUID referencia = UUID.randomUUID();
      JSONObject pagamento = null;

      while(pagamento == null) {
         try {
            HttpClientResponse resposta = this.client.criarPagamento(this.newPagamento(referencia), referencia);
            // Only a "created" response counts as success. Any other response is turned into an
            // exception by getErros. A UnicoServicoIndisponivelException leads to the retry
            // prompt; other kinds leave this method.
            if (resposta.isCreated()) {
               pagamento = new JSONObject(resposta.getEntity());
            } else {
               throw this.client.getErros(resposta).getException();
            }
         } catch (UnicoServicoIndisponivelException e) {
            // When the operator declines, the exception is rethrown and ends the loop; otherwise
            // the loop sends the request again.
            boolean tentarNovamente = this.tentarNovamente();
            if (!tentarNovamente) {
               throw e;
            }
         }
      }

      return pagamento;
   }

   private void cancelarPagamento(String idPagamento) throws UnicoServicoIndisponivelException {
      // As in criarPagamento, the same reference is reused on every retry of the cancellation.
      UUID referencia = UUID.randomUUID();
      boolean tentando = true;

      while(tentando) {
         try {
            HttpClientResponse resposta = this.client.cancelarPagamento(idPagamento, referencia);

            // Cleared before the result is checked, so a response that is not OK is reported but
            // never retried. Only an exception repeats the request.
            tentando = false;

            if (resposta.isOk()) {
               this.getPC().exibeMensagem(EvdeMexSistema.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""));
            } else {
               this.getPC().exibeMensagem(EvdeMexSistema.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""));
            }
         } catch (UnicoServicoIndisponivelException e) {
            boolean tentarNovamente = this.tentarNovamente();
            if (!tentarNovamente) {
               throw e;
            }
         }
      }

   }

   /**
    * Polls the payment until it leaves the pending state or the user cancels it.
    */
   private JSONObject getPagamento(String idPagamento) throws JSONException, UnicoMensagemUsuarioException {
      JSONObject pagamento = null;
      boolean aguardando = true;

      do {
         // The wait comes before every request, including the first and each accepted retry, so a
         // status is read at most once every 2.5 s.
         Util.espera(2500);

         try {
            HttpClientResponse resposta = this.client.getPagamento(idPagamento);
            if (resposta.isOk()) {
               pagamento = new JSONObject(resposta.getEntity());
               String status = pagamento.getString(EvdeMexSistema.IIiiIiiIIiIi(""));
               // A pending cancel request takes priority over the status check. The operator is
               // asked first, whatever the status is.
               if (this.canceladoPeloUsuario) {
                  aguardando = this.tratarCancelamentoDoUsuario(idPagamento, status);
               } else {
                  aguardando = status.equals(PingUtil.IIiiIiiIIiIi(""));
               }
            } else {
               throw this.client.getErros(resposta).getException();
            }
         } catch (UnicoServicoIndisponivelException e) {
            boolean tentarNovamente = this.tentarNovamente();
            if (!tentarNovamente) {
               throw e;
            }
         }
      } while(aguardando);

      // This is never null. The loop can only stop after a response has been parsed, because
      // aguardando starts true and is changed only after parsing.
      return pagamento;
   }

   private ComprovanteTef getComprovanteTef(JSONObject pagamento) throws JSONException {
      // Reads the identifier from an object nested two levels deep. It falls back to a top-level
      // field when that value is empty or equals one specific value.
      String nsu = pagamento.getJSONObject(EvdeMexSistema.IIiiIiiIIiIi("")).getJSONObject(PingUtil.IIiiIiiIIiIi("")).getString(EvdeMexSistema.IIiiIiiIIiIi(""));
      if (Util.stringNullOrEmpty(nsu) || nsu.equals(PingUtil.IIiiIiiIIiIi(""))) {
         nsu = pagamento.getString(EvdeMexSistema.IIiiIiiIIiIi(""));
      }

      // The same identifier is used for host NSU, NSU, authorization and end-to-end id. The
      // receipt is always approved, with one installment, and the amount is taken from the
      // transaction.
      ComprovanteTef comprovanteTef = new ComprovanteTef(0);
      comprovanteTef.setAprovado(true);
      comprovanteTef.setNsuHost(nsu);
      comprovanteTef.setNsu(nsu);
      comprovanteTef.setNomerede(PingUtil.IIiiIiiIIiIi(""));
      comprovanteTef.setValor(this.transacao.getValor());
      comprovanteTef.setNumeroParcelas(1);
      comprovanteTef.setAutorizacao(nsu);
      comprovanteTef.setEndToEndId(nsu);
      comprovanteTef.setFormaPagamento(5);
      return comprovanteTef;
   }

   private void pagamentoAprovado(JSONObject pagamento) throws JSONException {
      // This cast expects the active TEF to be a MercadoPagoTef; any other type throws
      // ClassCastException.
      MercadoPagoTef tef = (MercadoPagoTef)this.getPC().getTef();
      // The id from the payment is stored on the transaction before it is registered with the TEF.
      this.transacao.setId(pagamento.getString(EvdeMexSistema.IIiiIiiIIiIi("")));
      tef.addTransacao(this.transacao);
      ComprovanteTef comprovanteTef = this.getComprovanteTef(pagamento);
      BufferPagamento bufferPagamento = this.contexto.getBufferPagamento();
      bufferPagamento.setDocumento(comprovanteTef.getNsuHost());
      bufferPagamento.setComprovanteTef(comprovanteTef);
      bufferPagamento.setProvedorPix(PingUtil.IIiiIiiIIiIi(""));
      bufferPagamento.setIdContaCorrente(this.getPC().getTef().getIdContaCorrente());
      // Finalization moves on to the next action that FinalizaAcao picks from the updated context.
      this.getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(this.contexto));
   }

   private MPPaymentOrder newPagamento(UUID referencia) throws UnicoMensagemUsuarioException {
      // This expects an identified client in the context, since its email is read without a check.
      Cliente clienteIdentificado = this.contexto.getClienteIdentificado();

      MPPayer payer = new MPPayer();
      // A client with an email is sent as payer with that email and name. Otherwise only the
      // branch email is sent.
      if (!Util.stringNullOrEmpty(clienteIdentificado.getEmail())) {
         payer.setEmail(clienteIdentificado.getEmail());
         payer.setFirstName(clienteIdentificado.getNome());
      } else {
         payer.setEmail(this.getFilial().getEmail());
      }

      ZonedDateTime dataHoraAtual = DataHoraFactory.getDataHoraTimeZone();
      MPPaymentOrder pagamento = new MPPaymentOrder();
      pagamento.setPayer(payer);
      pagamento.setPaymentMethodId(EvdeMexSistema.IIiiIiiIIiIi(""));
      // The order expires 10 minutes after the current time in the configured time zone.
      pagamento.setDateOfExpiration(dataHoraAtual.plusMinutes(10));
      pagamento.setDescription(PingUtil.IIiiIiiIIiIi("") + this.getPC().getNumeroPdv());
      pagamento.setExternalReference(referencia.toString());
      pagamento.setTransactionAmount(this.transacao.getValor().doubleValue());
      return pagamento;
   }

   private void exibirQrCode(JSONObject pagamento) throws JSONException {
      if (!this.exibindoQrCode) {
         this.exibindoQrCode = true;
         this.painelBackup = this.getPC().getAreaDisplay();
         // The QR image is 350 in size and is drawn from a string nested two levels deep in the
         // created payment.
         BufferedImage qrCode = BarCodeUtil.getQrCode(pagamento.getJSONObject(EvdeMexSistema.IIiiIiiIIiIi("")).getJSONObject(PingUtil.IIiiIiiIIiIi("")).getString(EvdeMexSistema.IIiiIiiIIiIi("")), 350);
         this.getPC().setaAreaDisplay(new PanelQrCode(new ImageIcon(qrCode), this.transacao.getValor()));
         this.getPC().getPainelEntradaSaida().exibirImagem(EvdeMexImagem.CELULAR_QR_CODE.escalar(60));
      }

   }

   protected void removerQrCode() {
      // The previous display is restored only when one was saved, but the flag is reset in every
      // case, so repeat calls do nothing.
      if (this.exibindoQrCode && this.painelBackup != null) {
         this.getPC().setaAreaDisplay(this.painelBackup);
         this.painelBackup = null;
         this.getPC().getPainelEntradaSaida().exibirImagem(null);
      }

      this.exibindoQrCode = false;
   }

   private boolean tentarNovamente() {
      // A true answer means retry. The three callers rethrow the failure on false.
      boolean tentarNovamente = this.getPC().confirma(PingUtil.IIiiIiiIIiIi(""), "", EvdeMexSistema.IIiiIiiIIiIi(""));
      return tentarNovamente;
   }

   @Override
   public void trataRequisicaoControle(int controle) {
      // 27 = ESC
      if (controle == 27) {
         // The polling loop sees the flag only at its next iteration, up to 2.5 s plus the request
         // time later.
         this.getPC().getPainelEntradaSaida().habilitaMensagem(PingUtil.IIiiIiiIIiIi(""));
         this.canceladoPeloUsuario = true;
      }

   }
}
