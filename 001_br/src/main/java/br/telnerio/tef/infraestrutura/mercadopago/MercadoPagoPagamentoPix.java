/*
 * Runs a Pix payment against a single payment resource: pagar creates it, shows the QR code
 * carried in the creation response, polls while the status equals STATUS_PENDING, requires
 * STATUS_APPROVED and builds a TefPgtoResponse. HTTP errors go through the TefErroHttpMPOnline
 * handed to the inherited endPoint. Each step feeds on the map returned by the one before, so the
 * order of calls in pagar is required.
 */
package br.telnerio.tef.infraestrutura.mercadopago;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.infraestrutura.mercadopago.json.MPPaymentOrder;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.TefMapToJson;
import br.telnerio.tef.utils.http.TefHttpResponse;

import java.util.HashMap;
import java.util.UUID;

import unnamed.IIIiIiiiIi;

class MercadoPagoPagamentoPix extends MercadoPagoTransacao {

    private final static String STATUS_PENDING = "";
    private final static String STATUS_APPROVED = "";
    private final static String STATUS_CANCELLED = "";

    MercadoPagoPagamentoPix(TefRequest request, UniTefView view) {
        super(request, view, new TefErroHttpMPOnline());
    }

    public TefPgtoResponse pagar() throws UniTefException {
        view.habilitarCancelar(true);
        exibirMsgOperador();
        EnchantedMap<String> payment = criarPagamento();
        exibirQrCode(payment);
        // The polled map replaces the creation response, so validation and the response both use
        // the last polled state.
        payment = aguardarPagamento(payment);
        validarPagamentoAprovado(payment);
        return getResponse(payment);
    }

    private EnchantedMap<String> criarPagamento() throws UniTefException {
        // The lambda captures this fresh key, so every repeated invocation of the supplier sends
        // the same key for this payment.
        UUID idempotencyKey = UUID.randomUUID();
        String json = new MPPaymentOrder(request).getJson();
        return TefMapToJson.toMap(endPoint.getResponse(() -> client.criarPagamento(json, idempotencyKey)).getEntity());
    }

    /**
     * Reads the QR data two maps deep in the creation response and shows it together with the
     * request amount.
     */
    private void exibirQrCode(EnchantedMap<String> payment) {
        String qrData = payment
            .getMap(IIIiIiiiIi.iiIIIIIIii(""))
            .getMap(IIIiIiiiIi.iiIIIIIIii(""))
            .getString(IIIiIiiiIi.iiIIIIIIii(""));
        view.exibirQrCode(qrData, request.getValor());
    }

    private EnchantedMap<String> aguardarPagamento(EnchantedMap<String> payment) throws UniTefException {
        String paymentId = payment.getString(IIIiIiiiIi.iiIIIIIIii(""));
        boolean continua = true;
        while (continua) {
            esperar();
            TefHttpResponse response = endPoint.getResponse(() -> client.getPagamento(paymentId));
            payment = TefMapToJson.toMap(response.getEntity());
            // This is an exact match with STATUS_PENDING, so any other status ends polling,
            // including a status that is not final.
            continua = payment.getString(IIIiIiiiIi.iiIIIIIIii(""))
                .equals(STATUS_PENDING);
            // A cancel is only handled while the payment is still pending; otherwise the status
            // just read is validated.
            if (view.isCancelar() && continua) {
                continua = tratarCancelamentoUsuario(paymentId);
            }
        }
        return payment;
    }

    private boolean tratarCancelamentoUsuario(String paymentId) throws UniTefException {
        // Declining re-enables cancel and keeps polling; confirming sends a cancel request with a
        // one-field JSON body and always ends with UniTefException, whose message depends on
        // whether the request succeeded.
        if (!view.confirmar(IIIiIiiiIi.iiIIIIIIii(""))) {
            view.habilitarCancelar(true);
            return true;
        } else {
            view.exibirMensagem(IIIiIiiiIi.iiIIIIIIii(""), true, false, false);
            HashMap<String, Object> map = new HashMap<>();
            map.put(IIIiIiiiIi.iiIIIIIIii(""), "");
            String json = TefMapToJson.toJson(map);
            UUID idempotencyKey = UUID.randomUUID();
            TefHttpResponse response = endPoint.getResponse(() -> client.cancelarPagamento(paymentId, json, idempotencyKey));
            if (response.isSucesso()) {
                throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
            } else throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
        }
    }

    private void validarPagamentoAprovado(EnchantedMap<String> payment) throws UniTefException {
        String status = payment.getString(IIIiIiiiIi.iiIIIIIIii(""));
        if (!status.equals(STATUS_APPROVED))
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
    }

    private TefPgtoResponse getResponse(EnchantedMap<String> payment) {
        String endToEndId = payment
            .getMap(IIIiIiiiIi.iiIIIIIIii(""))
            .getMap(IIIiIiiiIi.iiIIIIIIii(""))
            .getString(IIIiIiiiIi.iiIIIIIIii(""), "");

        // When the nested read gives an empty string, a top-level field of the payment is used
        // instead; the same value then fills NSU, host NSU, authorization and end-to-end id.
        if (endToEndId.isEmpty()) {
            endToEndId = payment.getString(IIIiIiiiIi.iiIIIIIIii(""));
        }

        TefPgtoResponse response = new TefPgtoResponse();
        response.setNomeRede(IIIiIiiiIi.iiIIIIIIii(""));
        response.setNsuHost(endToEndId);
        response.setNsu(endToEndId);
        response.setValor(request.getValor());
        // -(-1) is 1, so a Pix payment is always recorded as a single parcel.
        response.setParcelas(-(-1));
        response.setAutorizacao(endToEndId);
        response.setEndToEndId(endToEndId);
        response.setTefFormaPagamento(request.getFormaPagamento().getTefFormaPagamento());
        response.setParcelamento(request.getFormaPagamento().getParcelamento());
        return response;
    }

}
