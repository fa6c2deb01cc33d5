/*
 * Builds the JSON body of a Mercado Pago order from a TefRequest. getJson fills a top-level map
 * whose shape depends on the payment form: CARTEIRA_DIGITAL gets a QR configuration tied to the
 * cashier (caixa), and every other form gets a point configuration with the terminal (maquininha)
 * and a payment method. It then adds the sale description, the identifier and a transactions block
 * holding one payment with the request amount. Each nested map comes from a small private helper,
 * and TefMapToJson serializes the whole tree at the end.
 */
package br.telnerio.tef.infraestrutura.mercadopago.json;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefMPRequest;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.utils.TefMapToJson;
import br.telnerio.tef.utils.TefStringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.IIIiIiiiIi;

public class MPOrder
{
    private final TefRequest request;
    /**
     * Fetched once in the constructor, so every helper reads the same TefMPRequest instance.
     */
    private final TefMPRequest mpRequest;

    public MPOrder(TefRequest request)
    {
        super();

        this.request = request;
        this.mpRequest = request.getMercadoPagoRequest();
    }

    public String getJson() throws UniTefException
    {
        Map<String, Object> map = new HashMap<>();

        // Only CARTEIRA_DIGITAL takes the QR branch; any other form, including PIX, is sent with
        // the card-terminal configuration.
        if (request.getFormaPagamento() == UniTefFormaPagamento.CARTEIRA_DIGITAL)
        {
            map.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
            map.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
            // getMpConfigCD throws when the cashier is blank, so getJson fails before anything is
            // serialized.
            map.put(IIIiIiiiIi.iiIIIIIIii(""), getMpConfigCD());
        }
        else
        {
            map.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
            map.put(IIIiIiiiIi.iiIIIIIIii(""), getMpConfigCartao());
        }

        map.put(IIIiIiiiIi.iiIIIIIIii(""), mpRequest.getDescricaoVenda());
        map.put(IIIiIiiiIi.iiIIIIIIii(""), request.getIdentificador());
        // The transactions block nests the payments list, so the amount ends up two levels below
        // the top map.
        map.put(IIIiIiiiIi.iiIIIIIIii(""), getMpTransactions());

        return TefMapToJson.toJson(map);
    }

    private Map<String, Object> getMpTransactions()
    {
        Map<String, Object> map = new HashMap<>();

        map.put(IIIiIiiiIi.iiIIIIIIii(""), getPaymentsAmout());

        return map;
    }

    private List<Map<String, Object>> getPaymentsAmout()
    {
        Map<String, Object> map = new HashMap<>();

        map.put(IIIiIiiiIi.iiIIIIIIii(""), request.getValor());

        // singletonList gives an immutable list with exactly one payment carrying the full request
        // amount, so the order is never split across payments.
        return Collections.singletonList(map);
    }

    private Map<String, Object> getMpConfigCD() throws UniTefException
    {
        // A blank cashier makes a QR order impossible, so it is rejected here instead of sending
        // an empty reference.
        if (TefStringUtil.isBlank(mpRequest.getCaixa()))
        {
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
        }

        Map<String, Object> map = new HashMap<>();

        map.put(IIIiIiiiIi.iiIIIIIIii(""), getQr());

        return map;
    }

    private Map<String, Object> getQr()
    {
        Map<String, Object> map = new HashMap<>();

        map.put(IIIiIiiiIi.iiIIIIIIii(""), mpRequest.getCaixa());
        map.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));

        return map;
    }

    private Map<String, Object> getMpConfigCartao()
    {
        Map<String, Object> map = new HashMap<>();

        map.put(IIIiIiiiIi.iiIIIIIIii(""), getPoint());
        map.put(IIIiIiiiIi.iiIIIIIIii(""), getPaymentMethod());

        return map;
    }

    private Map<String, Object> getPoint()
    {
        Map<String, Object> map = new HashMap<>();

        map.put(IIIiIiiiIi.iiIIIIIIii(""), mpRequest.getMaquininha());
        map.put(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));

        return map;
    }

    private Map<String, Object> getPaymentMethod()
    {
        // Installments are sent only for credit forms; zero or negative values become 1 (parcelas
        // 0 gives 1, parcelas 3 gives 3), and debit and other forms omit the key entirely.
        int parcelas = request.getParcelas();
        Map<String, Object> map = new HashMap<>();

        map.put(IIIiIiiiIi.iiIIIIIIii(""), getPayment());
        if (request.getFormaPagamento().isCredito())
        {
            map.put(IIIiIiiiIi.iiIIIIIIii(""), (parcelas > 0) ? request.getParcelas() : 1);
        }

        return map;
    }

    private String getPayment()
    {
        // Credit is tested before debit, so a form reporting both is sent as credit; a form that
        // is neither gets the third value.
        if (request.getFormaPagamento().isCredito())
        {
            return IIIiIiiiIi.iiIIIIIIii("");
        }

        if (request.getFormaPagamento().isDebito())
        {
            return IIIiIiiiIi.iiIIIIIIii("");
        }

        return IIIiIiiiIi.iiIIIIIIii("");
    }
}
