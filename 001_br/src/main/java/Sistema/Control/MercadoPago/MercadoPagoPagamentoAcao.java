/*
 * Runs one card or digital-wallet payment through a remote payment-order service and hands the
 * result to the checkout flow. On a background worker it creates an order, shows a QR code for
 * wallet payments, then polls the order every 2.5 seconds until its status stops matching the
 * pending set. An approved order becomes a TEF receipt in the payment buffer, and any other
 * outcome ends in FinalizaAcao. The ESC handler sets the canceladoPeloUsuario flag, which the
 * polling loop reads and turns into a confirmed cancellation. Service-unavailable errors are
 * retried for as long as the operator confirms a retry.
 */
package Sistema.Control.MercadoPago;

import Sistema.Control.AbstractAcao;
import Sistema.Control.FinalizaAcao;
import Sistema.Imagens.EvdeMexImagem;
import Sistema.Model.BufferPagamento;
import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.SelfCheckout.LogoutSelfCheckout;
import Sistema.Tef.ComprovanteTef;
import Sistema.Tef.MercadoPago.MercadoPagoTef;
import Sistema.Tef.MercadoPago.MercadoPagoTransacao;
import Sistema.Tef.MercadoPago.TipoTransacaoMercadoPago;
import Sistema.View.PanelQrCode;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.mercadopago.pagamentos.ClientMPPagamento;
import br.telnerio.commons.core.mercadopago.pagamentos.MPErros;
import br.telnerio.commons.core.mercadopago.pagamentos.MPOrder;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ParcelamentoPosDebCred;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;

import tellevia.jni.FISCAL;

import java.awt.image.BufferedImage;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.json.JSONException;
import org.json.JSONObject;

public class MercadoPagoPagamentoAcao extends AbstractAcao {

    /**
     * Read once when the action is built, so it holds the operation context current at
     * construction time.
     */
    private final OperacaoContexto contexto = getPC().getOperacaoContexto();
    private static final String AGUARDANDO_PAGAMENTO = EnvioCompraCresceVendas.IIiiIiiIIiIi("");
    /**
     * Kept together with painelBackup so that removerQrCode restores the display only when this
     * action replaced it.
     */
    private boolean exibindoQrCode;
    private JPanel painelBackup;
    private final ClientMPPagamento client;
    private final MercadoPagoTransacao transacao;
    /**
     * Set by trataRequisicaoControle and read on each poll in getOrder; the dialog in
     * tratarCancelamentoDoUsuario resets it to false when the operator declines.
     */
    private boolean canceladoPeloUsuario;

    public MercadoPagoPagamentoAcao(ClientMPPagamento client, MercadoPagoTransacao transacao) {
        this.client = client;
        this.transacao = transacao;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() {
                iniciaTransacao();
                return null;
            }

            @Override
            protected void done() {
                // Calling get() here brings out any exception that escaped doInBackground, so it
                // is logged instead of being lost.
                try {
                    get();
                } catch (InterruptedException | ExecutionException ex) {
                    getPC().getLog().escreveErro(LogoutSelfCheckout.IIiiIiiIIiIi(""), ex);
                }
            }
        }.execute();
    }

    /**
     * Each handled failure logs, shows a message and ends with FinalizaAcao. The finally block
     * restores the display on every path, including after a successful approval.
     */
    private void iniciaTransacao() {
        JSONObject order;
        try {
            order = criarOrder();
            exibirQrCode(order);
            // The value read from the created order is the identifier used later for status
            // queries and for cancellation.
            aguardarPagamento(order.getString(FISCAL.IIiiIiiIIiIi("")));
        } catch (UnicoServicoIndisponivelException e) {
            getPC().getLog().escreveErro(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), e);
            getPC().exibeMensagem(FISCAL.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
            getPC().executaAcao(new FinalizaAcao());
        } catch (JSONException e) {
            getPC().getLog().escreveErro(FISCAL.IIiiIiiIIiIi(""), e);
            getPC().exibeMensagem(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""));
            getPC().executaAcao(new FinalizaAcao());
        } catch (UnicoMensagemUsuarioException e) {
            getPC().getLog().escreveErro(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), e);
            getPC().exibeMensagem(e);
            getPC().executaAcao(new FinalizaAcao());
        } finally {
            removerQrCode();
        }
    }

    /**
     * The ESC hint is enabled before polling starts, so a cancel request can arrive during
     * getOrder. When the cancel flag is set, the messages here are skipped because
     * tratarCancelamentoDoUsuario has already informed the operator.
     */
    private void aguardarPagamento(String id) throws UnicoMensagemUsuarioException, JSONException {
        getPC().getPainelEntradaSaida().habilitaMensagem(getMensagemUsuario());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(FISCAL.IIiiIiiIIiIi(""));
        JSONObject order = getOrder(id);
        String status = order.getString(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        // Called before either branch, so the QR panel is gone before the receipt flow or the
        // final message appears.
        removerQrCode();
        if (status.equals(FISCAL.IIiiIiiIIiIi(""))) {
            pagamentoAprovado(order);
        } else {
            if (!canceladoPeloUsuario) {
                if (status.equals(EnvioCompraCresceVendas.IIiiIiiIIiIi(""))) {
                    getPC().exibeMensagem(FISCAL.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
                } else {
                    getPC().exibeMensagem(FISCAL.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
                }
            }
            getPC().executaAcao(new FinalizaAcao());
        }
    }

    /**
     * Example: a two-installment credit sale appends the type description and then the count 2. A
     * count of 1 adds no installment part.
     */
    private String getMensagemUsuario() {
        StringBuilder txtMsg = new StringBuilder(128);
        if (transacao.getTipo() != TipoTransacaoMercadoPago.CARTEIRA_DIGITAL) {
            txtMsg.append(FISCAL.IIiiIiiIIiIi(""));
        }
        txtMsg.append(transacao.getTipo().getFormaPagamento().getDescricao());
        if (!transacao.getTipo().getDescricao().isEmpty()) {
            txtMsg.append(EnvioCompraCresceVendas.IIiiIiiIIiIi("")).append(transacao.getTipo().getDescricao());
        }
        txtMsg.append(FISCAL.IIiiIiiIIiIi(""));
        txtMsg.append(EnvioCompraCresceVendas.IIiiIiiIIiIi("")).append(Util.formataNumero(transacao.getValor(), FISCAL.IIiiIiiIIiIi("")));
        if (transacao.getParcelas() > 1) {
            txtMsg.append(EnvioCompraCresceVendas.IIiiIiiIIiIi("")).append(transacao.getParcelas());
        }
        return txtMsg.toString();
    }

    /**
     * Returns whether polling should go on. True means the operator declined to cancel. False
     * means the cancel was handled, and aguardarPagamento then processes the last fetched order.
     */
    private boolean tratarCancelamentoDoUsuario(String id, String status) throws UnicoMensagemUsuarioException, JSONException {
        if (!getPC().confirma(FISCAL.IIiiIiiIIiIi(""), "", EnvioCompraCresceVendas.IIiiIiiIIiIi(""))) {
            // cancelamento não confirmado: volta a aguardar o pagamento
            canceladoPeloUsuario = false;
            getPC().getPainelEntradaSaida().habilitaMensagem(getMensagemUsuario());
            return true;
        }
        if (status.equals(FISCAL.IIiiIiiIIiIi(""))) {
            getPC().exibeMensagem(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""));
        } else if (status.equals(EnvioCompraCresceVendas.IIiiIiiIIiIi(""))) {
            // A remote cancel is sent only for this status; the other statuses just show a
            // message.
            cancelarOrder(id);
        } else {
            getPC().exibeMensagem(FISCAL.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        }
        return false;
    }

    /**
     * The reference is generated once, before the loop, so every retry of the same order carries
     * the same reference. A conflict with the specific error code is turned into a user-facing
     * message rather than the generic error.
     */
    private JSONObject criarOrder() throws UnicoMensagemUsuarioException, JSONException {
        getPC().getPainelEntradaSaida().habilitaMensagem(FISCAL.IIiiIiiIIiIi(""));
        UUID externalReference = UUID.randomUUID();
        JSONObject jsonReturn = null;
        while (true) {
            // A successful create is returned at the top of the following loop pass.
            if (jsonReturn != null) {
                return jsonReturn;
            }
            try {
                HttpClientResponse response = client.criarOrder(newOrder(externalReference), externalReference);
                if (response.isCreated()) {
                    jsonReturn = new JSONObject(response.getEntity());
                } else {
                    MPErros erros = client.getErros(response);
                    if (response.isConflict() && erros.contains(EnvioCompraCresceVendas.IIiiIiiIIiIi(""))) {
                        throw new UnicoMensagemUsuarioException(FISCAL.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
                    }
                    throw erros.getException();
                }
            } catch (UnicoServicoIndisponivelException e) {
                // Declining the retry dialog rethrows the service error to iniciaTransacao.
                if (!tentarNovamente()) {
                    throw e;
                }
            }
        }
    }

    /**
     * The local flag hides the method of the same name only as a variable; the catch block still
     * calls the retry dialog method.
     */
    private void cancelarOrder(String id) throws UnicoServicoIndisponivelException {
        UUID externalReference = UUID.randomUUID();
        boolean tentarNovamente = true;
        while (tentarNovamente) {
            try {
                HttpClientResponse response = client.cancelarOrder(id, externalReference);
                // Cleared as soon as any response arrives, so only a service-unavailable exception
                // causes another attempt. A non-OK response shows a message and is not retried.
                tentarNovamente = false;
                if (response.isOk()) {
                    getPC().exibeMensagem(FISCAL.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
                } else {
                    getPC().exibeMensagem(FISCAL.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
                }
            } catch (UnicoServicoIndisponivelException e) {
                if (!tentarNovamente()) {
                    throw e;
                }
            }
        }
    }

    private JSONObject getOrder(String id) throws JSONException, UnicoMensagemUsuarioException {
        JSONObject jsonReturn = null;
        boolean tentarNovamente = true;
        do {
            // The wait comes before each request, so even the first status query happens 2.5
            // seconds after the order was created.
            Util.espera(2500);
            try {
                HttpClientResponse response = client.getOrder(id);
                if (response.isOk()) {
                    jsonReturn = new JSONObject(response.getEntity());
                    String status = jsonReturn.getString(FISCAL.IIiiIiiIIiIi(""));
                    if (canceladoPeloUsuario) {
                        tentarNovamente = tratarCancelamentoDoUsuario(id, status);
                    } else {
                        // Uses a substring test against a fixed list of statuses. Polling
                        // continues while the status appears in that list and stops at any other
                        // value.
                        tentarNovamente = EnvioCompraCresceVendas.IIiiIiiIIiIi("").contains(status);
                    }
                } else {
                    // A non-OK response becomes the exception built from the parsed error body.
                    throw client.getErros(response).getException();
                }
            } catch (UnicoServicoIndisponivelException e) {
                // When the operator confirms a retry, the loop flag is still true from the
                // previous pass, so the query is repeated.
                if (!tentarNovamente()) {
                    throw e;
                }
            }
        } while (tentarNovamente);
        return jsonReturn;
    }

    /**
     * Reads the first element of the nested results array. If that array is empty,
     * getJSONObject(0) throws JSONException, which iniciaTransacao handles.
     */
    private ComprovanteTef getComprovanteTef(JSONObject order) throws JSONException {
        JSONObject results = order.getJSONObject(FISCAL.IIiiIiiIIiIi(""))
                .getJSONArray(EnvioCompraCresceVendas.IIiiIiiIIiIi("")).getJSONObject(0);
        JSONObject dadosCartao = results.getJSONObject(FISCAL.IIiiIiiIIiIi(""));
        String autorizacao = order.getString(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        String nsuHost = results.getString(FISCAL.IIiiIiiIIiIi(""));
        String nsu = results.getString(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        int numeroParcelas = Util.string2int(dadosCartao.getString(FISCAL.IIiiIiiIIiIi("")));

        ComprovanteTef tef = new ComprovanteTef(0);
        tef.setAprovado(true);
        tef.setNsuHost(nsuHost);
        tef.setNsu(nsu);
        tef.setNomerede(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        tef.setValor(transacao.getValor());
        // A parsed count of zero or less, for example from "0", is recorded as a single
        // installment.
        tef.setNumeroParcelas(numeroParcelas > 0 ? numeroParcelas : 1);
        tef.setAutorizacao(autorizacao);
        tef.setFormaPagamento(transacao.getTipo().getId());
        // Card brand, BIN, last digits and installment kind are read only for card payments;
        // wallet receipts leave them unset.
        if (transacao.getTipo() != TipoTransacaoMercadoPago.CARTEIRA_DIGITAL) {
            JSONObject paymentMethod = results.getJSONObject(FISCAL.IIiiIiiIIiIi(""));
            tef.setNomeBandeira(dadosCartao.getString(EnvioCompraCresceVendas.IIiiIiiIIiIi("")).toUpperCase());
            tef.setCodigoBinCartao(Util.subString(paymentMethod.getString(FISCAL.IIiiIiiIIiIi("")), 1, 6));
            tef.setUltimosDigitosBin(paymentMethod.getString(EnvioCompraCresceVendas.IIiiIiiIIiIi("")));
            tef.setParcelamento(getParcelamento());
        }
        return tef;
    }

    private void pagamentoAprovado(JSONObject order) throws JSONException {
        // The cast assumes the active TEF is the service-specific implementation, so the
        // transaction can be registered with it.
        MercadoPagoTef tef = (MercadoPagoTef) getPC().getTef();
        transacao.setId(order.getString(FISCAL.IIiiIiiIIiIi("")));
        tef.addTransacao(transacao);
        ComprovanteTef comprovanteTef = getComprovanteTef(order);
        // The settlement date is computed from today's date, the network and brand names, the
        // payment form and the installment count stored in the receipt.
        comprovanteTef.setDataPagamento(AdministradoraCartaoRN.getInstance()
                .prazoVencimento(getPC().getSessao(), "", comprovanteTef.getNomerede(), comprovanteTef.getCodigoBandeira(),
                        comprovanteTef.getNomeBandeira(), DataHoraFactory.getData(), transacao.getTipo().getFormaPagamento(),
                        comprovanteTef.getNumeroParcelas()));
        BufferPagamento bufferPagamento = contexto.getBufferPagamento();
        bufferPagamento.setDocumento(comprovanteTef.getNsuHost());
        bufferPagamento.setComprovanteTef(comprovanteTef);
        // 0x7f & 6 evaluates to 6, so this branch runs when the receipt's payment form id is 6.
        if (comprovanteTef.getFormaPagamento() == (0x7f & 6)) {
            bufferPagamento.setIntegradorCarteiraDigital(IntegradorCarteiraDigital.MERCADO_PAGO);
            bufferPagamento.setCarteiraDigital(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        }
        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
    }

    /**
     * The amount and the reference come from the caller. The rest of the request depends on
     * whether the transaction is a wallet payment or a card payment.
     */
    private MPOrder newOrder(UUID externalReference) throws UnicoMensagemUsuarioException {
        MPOrder order = new MPOrder();
        order.setAmount(transacao.getValor());
        order.setDescription(FISCAL.IIiiIiiIIiIi("") + getPC().getNumeroPdv());
        order.setExternalReference(externalReference.toString());
        if (transacao.getTipo() == TipoTransacaoMercadoPago.CARTEIRA_DIGITAL) {
            setDadosOrderCarteiraDigital(order);
        } else {
            setDadosOrderCartao(order);
        }
        return order;
    }

    private void setDadosOrderCartao(MPOrder order) {
        String paymentMethod;
        // Credit and debit map to their own method codes, and any other form falls back to a
        // default code. The order is bound to the external id of the configured payment terminal.
        if (transacao.getTipo().getFormaPagamento() == TipoFormaPagamentoTef.CREDITO) {
            paymentMethod = EnvioCompraCresceVendas.IIiiIiiIIiIi("");
        } else if (transacao.getTipo().getFormaPagamento() == TipoFormaPagamentoTef.DEBITO) {
            paymentMethod = FISCAL.IIiiIiiIIiIi("");
        } else {
            paymentMethod = EnvioCompraCresceVendas.IIiiIiiIIiIi("");
        }
        order.setType(FISCAL.IIiiIiiIIiIi(""));
        order.setTerminal(getPC().getMaquininhaPagamento().getIdExterno(), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        order.setPaymentMethod(paymentMethod, transacao.getParcelas());
    }

    private void setDadosOrderCarteiraDigital(MPOrder order) throws UnicoMensagemUsuarioException {
        String qrData = getPC().getConfiguracao().getString(FISCAL.IIiiIiiIIiIi(""));
        // A missing or empty QR setting stops the request before it is sent. The exception passes
        // through criarOrder to iniciaTransacao, which ends the payment.
        if (Util.stringNullOrEmpty(qrData)) {
            throw new UnicoMensagemUsuarioException(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""));
        }
        order.setType(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        order.setExpirationTime(FISCAL.IIiiIiiIIiIi(""));
        order.setQr(qrData, EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
    }

    private int getParcelamento() {
        if (transacao.getTipo() == TipoTransacaoMercadoPago.CREDITO_PARCELADO_ADM) {
            return ParcelamentoPosDebCred.ADMINISTRADORA.getId();
        } else if (transacao.getTipo() == TipoTransacaoMercadoPago.CREDITO_PARCELADO_LOJA) {
            return ParcelamentoPosDebCred.ESTABELECIMENTO.getId();
        }
        return 0;
    }

    private void exibirQrCode(JSONObject order) throws JSONException {
        // Only wallet payments show a QR code. The flag check keeps the saved panel from being
        // overwritten by the QR panel itself.
        if (!exibindoQrCode && transacao.getTipo() == TipoTransacaoMercadoPago.CARTEIRA_DIGITAL) {
            exibindoQrCode = true;
            painelBackup = getPC().getAreaDisplay();
            // The QR content comes from a field nested in the created order and is rendered at
            // size 350.
            BufferedImage qrCode = BarCodeUtil.getQrCode(order.getJSONObject(FISCAL.IIiiIiiIIiIi(""))
                    .getString(EnvioCompraCresceVendas.IIiiIiiIIiIi("")), 350);
            getPC().setaAreaDisplay(new PanelQrCode(new ImageIcon(qrCode), transacao.getValor()));
            getPC().getPainelEntradaSaida().exibirImagem(EvdeMexImagem.CELULAR_QR_CODE.escalar(60));
        }
    }

    /**
     * Safe to call more than once. After the first restore, painelBackup is null and the flag is
     * false, so later calls change nothing.
     */
    protected void removerQrCode() {
        if (exibindoQrCode && painelBackup != null) {
            getPC().setaAreaDisplay(painelBackup);
            painelBackup = null;
            getPC().getPainelEntradaSaida().exibirImagem(null);
        }
        exibindoQrCode = false;
    }

    /**
     * True means the operator chose to retry; the callers rethrow the service error on false.
     */
    private boolean tentarNovamente() {
        return getPC().confirma(FISCAL.IIiiIiiIIiIi(""), "", EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
    }

    @Override
    public void trataRequisicaoControle(int codigo) throws UnicoMensagemUsuarioException {
        // 0x7b & 0x1f equals 0x1b, which is 27. The order is not cancelled here; only the flag is
        // set, and the next poll in getOrder acts on it up to 2.5 seconds later.
        if (codigo == (0x7b & 0x1f)) { // ESC - pede o cancelamento do pagamento
            getPC().getPainelEntradaSaida().habilitaMensagem(FISCAL.IIiiIiiIIiIi(""));
            canceladoPeloUsuario = true;
        }
    }

}
