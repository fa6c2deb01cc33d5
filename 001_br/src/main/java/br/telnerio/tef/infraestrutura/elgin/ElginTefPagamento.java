/*
 * Runs one card or PIX payment through the Elgin client. pagar makes a first call with sequencial
 * true and a JSON body built from the request and its ElginTefFormaPagamento entry. It passes that
 * result to the superclass's continuarFuncao, whose further calls come through the funcaoContinuar
 * override. It then maps the final data to a TefPgtoResponse and records a pending transaction
 * with the controller. Any call whose result fails isOk becomes a UniTefException.
 */
package br.telnerio.tef.infraestrutura.elgin;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.TefMapToJson;

import java.util.HashMap;
import java.util.Map;

import unnamed.IIIiIiiiIi;

class ElginTefPagamento extends ElginTefFluxo {

    public ElginTefPagamento(TefRequest request, UniTefView view, ElginTef tef) {
        super(request, view, tef);
    }

    public TefPgtoResponse pagar() throws UniTefException {
        ElginTefResult result = iniciarPagamento();
        TefPgtoResponse response = getReponse(continuarFuncao(result));
        // Runs after the response is built because the record needs its NSU and date; if criar
        // throws, pagar throws even though the payment data was already received.
        criarControle(response);
        return response;
    }

    private void criarControle(TefPgtoResponse response) throws UniTefException {
        ElginTefTransacaoPendente pendente = new ElginTefTransacaoPendente();
        pendente.setRequest(request);
        pendente.setNsuHost(response.getNsuHost());
        pendente.setDataHoraTransacao(response.getDataHoraTransacao());
        tef.getControle().criar(pendente);
    }

    private TefPgtoResponse getReponse(ElginTefResult result) {
        // This local shadows the tef field; missing text values fall back to empty strings and
        // parcelas falls back to 1.
        EnchantedMap<String> tef = result.getTef();

        String nsuHost = tef.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        String nsu = tef.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        String nomeRede = tef.getString(IIIiIiiiIi.iiIIIIIIii(""), "").toUpperCase();
        String nomeBandeira = tef.getString(IIIiIiiiIi.iiIIIIIIii(""), "").toUpperCase();
        String autorizacao = tef.getString(IIIiIiiiIi.iiIIIIIIii(""), "");

        TefPgtoResponse response = new TefPgtoResponse();

        response.setNsu(nsu);
        response.setNsuHost(nsuHost);
        response.setNomeRede(nomeRede);
        response.setNomeBandeira(nomeBandeira);
        response.setAutorizacao(autorizacao);
        response.setParcelas(tef.getInt(IIIiIiiiIi.iiIIIIIIii(""), 1));
        response.setDataHoraTransacao(tef.getDateTime(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")));
        response.setViaCliente(tef.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setViaLoja(tef.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        // The value, form and installment plan come from the request, not from the client result.
        response.setValor(request.getValor());
        response.setTefFormaPagamento(request.getFormaPagamento().getTefFormaPagamento());
        response.setParcelamento(request.getFormaPagamento().getParcelamento());
        extrairNumeroCartao(response, tef.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));

        return response;
    }

    private ElginTefResult iniciarPagamento() throws UniTefException {
        ElginTefFormaPagamento forma = ElginTefFormaPagamento.getPagamento(request.getFormaPagamento());
        return executarFuncao(forma, getJson(forma), true);
    }

    @Override
    protected ElginTefResult funcaoContinuar(String param) throws UniTefException {
        return executarFuncao(ElginTefFormaPagamento.getPagamento(request.getFormaPagamento()), param, false);
    }

    private ElginTefResult executarFuncao(ElginTefFormaPagamento forma, String param, boolean sequencial)
            throws UniTefException {
        ElginTefResult result;

        // PIX goes to realizarPix and ignores forma, while every other form sends its operation
        // code.
        if (request.getFormaPagamento() == UniTefFormaPagamento.PIX) {
            result = client.realizarPix(param, sequencial);
        } else {
            result = client.realizarPagamento(forma.getCodigoOperacao(), param, sequencial);
        }

        if (!result.isOk()) {
            throw new UniTefException(result.getMensagemErro());
        }
        return result;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private String getJson(ElginTefFormaPagamento forma) {
        Map valores = new HashMap<>();

        valores.put(IIIiIiiiIi.iiIIIIIIii(""), request.getValor());
        // addSequencial runs each time the JSON is built, which happens once per pagar.
        valores.put(IIIiIiiiIi.iiIIIIIIii(""), client.addSequencial());

        // Installments are sent as text only when above one: for 3 the entry holds "3", while 0 or
        // 1 adds nothing.
        if (request.getParcelas() > 1) {
            valores.put("", Integer.toString(request.getParcelas()));
        }

        if (forma.getParametros() != null) {
            // The pairs are put last, so a pair whose key matches an earlier entry replaces it.
            for (String[] parametros : forma.getParametros()) {
                valores.put(parametros[0], parametros[1]);
            }
        }

        return TefMapToJson.toJson(valores);
    }

    private void extrairNumeroCartao(TefPgtoResponse response, String numeroCartao) {
        // Only a 16-character number is split: for 1234567812345678, the bin is 12345 (the first
        // five characters) and the last digits are 5678 (from index 12); any other length leaves
        // both unset.
        if (numeroCartao.length() == 16) {
            response.setBin(numeroCartao.substring(0, 5));
            response.setUltimosDigitosBin(numeroCartao.substring(12));
        }
    }

}
