/*
 * Runs a non-Pix payment as an order: pagar enables cancelling, creates the order, shows a QR code
 * only for CARTEIRA_DIGITAL, polls until the status leaves the waiting state, then validates that
 * status and maps the order into a TefPgtoResponse. Each step consumes the map returned by the one
 * before it, so the order of calls in pagar is required, and a confirmed user cancel ends the flow
 * with an exception.
 */
package br.telnerio.tef.infraestrutura.mercadopago;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.infraestrutura.mercadopago.json.MPOrder;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.TefMapToJson;
import br.telnerio.tef.utils.http.TefHttpResponse;

import java.util.UUID;

import unnamed.IIIiIiiiIi;

class MercadoPagoPagamento extends MercadoPagoTransacao {

    private final static String STATUS_PROCESSED = "";
    private final static String STATUS_AT_TERMINAL = "";
    private final static String STATUS_CANCELED = "";
    private final static String AGUARDANDO_PAGAMENTO = "";

    MercadoPagoPagamento(TefRequest request, UniTefView view) {
        super(request, view, new TefErroHttpMPPresencial());
    }

    public TefPgtoResponse pagar() throws UniTefException {
        view.habilitarCancelar(true);
        exibirMsgOperador();
        EnchantedMap<String> order = criarPedido();
        exibirQrCode(order);
        EnchantedMap<String> payment = aguardarPagamento(order);
        validarPagamentoAprovado(payment);
        return getResponse(payment);
    }

    private void exibirQrCode(EnchantedMap<String> order) {
        if (request.getFormaPagamento() == UniTefFormaPagamento.CARTEIRA_DIGITAL) {
            String qrData = order
                    .getMap(IIIiIiiiIi.iiIIIIIIii(""))
                    .getString(IIIiIiiiIi.iiIIIIIIii(""));
            view.exibirQrCode(qrData, request.getValor());
        }
    }

    private EnchantedMap<String> criarPedido() throws UniTefException {
        // A new key is made for each order; the lambda captures it, so every repeated invocation
        // of the supplier reuses the same key.
        UUID idempotencyKey = UUID.randomUUID();
        String json = new MPOrder(request).getJson();
        return TefMapToJson.toMap(endPoint.getResponse(() -> client.criarPedido(json, idempotencyKey)).getEntity());
    }

    private EnchantedMap<String> aguardarPagamento(EnchantedMap<String> order) throws UniTefException {
        String orderID = order.getString(IIIiIiiiIi.iiIIIIIIii(""));
        EnchantedMap<String> payment = null;
        boolean continue_loop = true;
        // esperar() runs before each query, so even the first status read comes after it; the last
        // polled map is the one returned.
        while (continue_loop) {
            esperar();
            payment = TefMapToJson.toMap(endPoint.getResponse(() -> client.getPedido(orderID)).getEntity());
            String paymentStatus = payment.getString(IIIiIiiiIi.iiIIIIIIii(""));
            // This is a substring check against AGUARDANDO_PAGAMENTO rather than an equality test;
            // the Pix flow compares exactly.
            continue_loop = AGUARDANDO_PAGAMENTO.contains(paymentStatus);
            // A cancel is only handled while the order is still waiting; if this poll already
            // reached another status, that status is validated instead.
            if (view.isCancelar() && continue_loop) {
                continue_loop = tratarCancelamentoUsuario(orderID, paymentStatus);
            }
        }
        return payment;
    }

    private boolean tratarCancelamentoUsuario(String orderID, String status) throws UniTefException {
        // Declining re-enables cancel and returns true, so polling goes on; confirming never
        // returns, because every branch below throws UniTefException.
        if (!view.confirmar(IIIiIiiiIi.iiIIIIIIii(""))) {
            view.habilitarCancelar(true);
            return true;
        } else {
            // An order already in STATUS_CANCELED gets no cancel request; otherwise the exception
            // message shows whether the cancel request succeeded.
            if (status.equals(STATUS_CANCELED)) {
                throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
            } else {
                view.exibirMensagem(IIIiIiiiIi.iiIIIIIIii(""), true, false, false);
                UUID idempotencyKey = UUID.randomUUID();
                TefHttpResponse response = endPoint.getResponse(() -> client.cancelarPedido(orderID, idempotencyKey));
                if (response.isSucesso()) {
                    throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
                } else throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
            }
        }
    }

    private TefPgtoResponse getResponse(EnchantedMap<String> payment) {
        // 3>>2 is 0, so the first list entry supplies the identifiers, payment method and card
        // data read below.
        EnchantedMap<String> transaction = (EnchantedMap<String>) payment
                .getMap(IIIiIiiiIi.iiIIIIIIii(""))
                .getList(IIIiIiiiIi.iiIIIIIIii(""))
                .get(3>>2);

        EnchantedMap<String> paymentMethod = transaction.getMap(IIIiIiiiIi.iiIIIIIIii(""));

        String autorizacao = payment.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        String rrn = transaction.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        String nsu = transaction.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        int parcelas = paymentMethod.getInt(IIIiIiiiIi.iiIIIIIIii(""));

        TefPgtoResponse response = new TefPgtoResponse();
        response.setNsu(nsu);
        response.setNsuHost(rrn);
        response.setNomeRede(IIIiIiiiIi.iiIIIIIIii(""));
        response.setValor(request.getValor());
        // A count of 0 or less becomes 1; for example, 0 gives 1 while 3 stays 3.
        response.setParcelas(parcelas>0?parcelas:1);
        response.setAutorizacao(autorizacao);
        response.setTefFormaPagamento(request.getFormaPagamento().getTefFormaPagamento());
        response.setParcelamento(request.getFormaPagamento().getParcelamento());
        response.setDataHoraTransacao(payment.getDateTime(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")));

        // Digital-wallet payments skip the card map and set only the carteiraDigital field.
        if (request.getFormaPagamento()==UniTefFormaPagamento.CARTEIRA_DIGITAL) {
            response.setCarteiraDigital(IIIiIiiiIi.iiIIIIIIii(""));
        } else {
            EnchantedMap<String> cardData = transaction.getMap(IIIiIiiiIi.iiIIIIIIii(""));
            response.setNomeBandeira(paymentMethod.getString(IIIiIiiiIi.iiIIIIIIii(""), "").toUpperCase());
            // 5>>3 is 0 and 0x7e&7 is 6, so this keeps the first six characters; a shorter value
            // makes substring throw StringIndexOutOfBoundsException.
            response.setBin(cardData.getString(IIIiIiiiIi.iiIIIIIIii("")).substring(5>>3, 0x7e&7));
            response.setUltimosDigitosBin(cardData.getString(IIIiIiiiIi.iiIIIIIIii("")));
        }

        return response;
    }

    private void validarPagamentoAprovado(EnchantedMap<String> payment) throws UniTefException {
        String status = payment.getString(IIIiIiiiIi.iiIIIIIIii(""));
        // Returns only on the first matched status; STATUS_AT_TERMINAL and any other status throw
        // with different messages, so getResponse never sees such a payment.
        if (status.equals("")) return;
        if (status.equals(STATUS_AT_TERMINAL))
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
        throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
    }

}
