/*
 * Builds the JSON body for an integrated POS terminal from a TefPOS and a TefRequest. getJson
 * starts from an ordered map of fixed default fields and copies it. It adds to the copy the
 * terminal UUID, PDV, user, operation and transaction UUIDs, mapped payment code, installments and
 * amount. That copy is serialized and encrypted with the terminal UUID as key, and the ciphertext
 * is put back into the ordered map, which becomes the final body. Both maps are rebuilt on every
 * call, so getJson can be called repeatedly with the same result inputs.
 */
package br.telnerio.tef.infraestrutura.posintegrado;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.model.TefPOS;
import br.telnerio.tef.domain.model.TefPOSRequest;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.utils.TefMapToJson;
import br.telnerio.tef.utils.cypher.TefCrypt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.IIIiIiiiIi;

public class POSIntegradoRequest {

    private TefPOS pos;
    private TefRequest request;
    private TefPOSRequest posRequest;

    public POSIntegradoRequest(TefPOS pos, TefRequest request) {
        this.pos = pos;
        this.request = request;
        // request must be non-null, since its POS data is read right away and kept for every later
        // getJson call.
        this.posRequest = request.getPosRequest();
    }

    public String getJson() {
        Map<String, Object> mapJson = mapJson();

        // The copy is taken before the ciphertext entry is added to mapJson, so the encrypted
        // payload holds the default fields but not itself; being a HashMap, its key order is not
        // fixed, unlike the outer map.
        Map<String, Object> mapData = new HashMap<>(mapJson);
        mapData.put(IIIiIiiiIi.iiIIIIIIii(""), pos.getUuid());
        mapData.put(IIIiIiiiIi.iiIIIIIIii(""), posRequest.getPdv());
        mapData.put(IIIiIiiiIi.iiIIIIIIii(""), request.getUsuario());
        mapData.put(IIIiIiiiIi.iiIIIIIIii(""), posRequest.getUuidOperacao());
        mapData.put(IIIiIiiiIi.iiIIIIIIii(""), posRequest.getUuidTransacao());
        mapData.put(IIIiIiiiIi.iiIIIIIIii(""), dePara());
        mapData.put(IIIiIiiiIi.iiIIIIIIii(""), request.getParcelas());
        mapData.put(IIIiIiiiIi.iiIIIIIIii(""), request.getValor());
        String mapDataStr = TefMapToJson.toJson(mapData);
        // pos.getUuid() must be non-null here: its string form is the key for TefCrypt.cript, and
        // the same UUID is also placed inside the encrypted data above.
        String mapDataCrip = TefCrypt.cript(mapDataStr, pos.getUuid().toString());
        mapJson.put(IIIiIiiiIi.iiIIIIIIii(""), mapDataCrip);

        return TefMapToJson.toJson(mapJson);
    }

    private Map<String, Object> mapJson() {
        // LinkedHashMap keeps insertion order, so the outer JSON lists these default fields in the
        // order they are put here.
        Map<String, Object> mapJson = new LinkedHashMap<>();
        mapJson.put(IIIiIiiiIi.iiIIIIIIii(""), null);
        mapJson.put(IIIiIiiiIi.iiIIIIIIii(""), null);
        mapJson.put(IIIiIiiiIi.iiIIIIIIii(""), null);
        mapJson.put(IIIiIiiiIi.iiIIIIIIii(""), null);
        mapJson.put(IIIiIiiiIi.iiIIIIIIii(""), null);
        mapJson.put(IIIiIiiiIi.iiIIIIIIii(""), null);
        // This field defaults to the integer 0 rather than null.
        mapJson.put(IIIiIiiiIi.iiIIIIIIii(""), 0);
        mapJson.put(IIIiIiiiIi.iiIIIIIIii(""), null);
        mapJson.put(IIIiIiiiIi.iiIIIIIIii(""), null);
        
        boolean inativo = false;
        mapJson.put(IIIiIiiiIi.iiIIIIIIii(""), inativo);
        inativo = true;
        mapJson.put(IIIiIiiiIi.iiIIIIIIii(""), inativo);
        
        return mapJson;
    }

    /**
     * Translates the request's payment form into the code sent to the terminal through a chain of
     * identity comparisons over nine enum values; any other form, or a null one, leaves
     * selecionado null, and getJson then stores that null in the payload.
     */
    private String dePara() {
        UniTefFormaPagamento formaPagamento = request.getFormaPagamento();

        String selecionado = null;
        if (formaPagamento == UniTefFormaPagamento.DEBITO_A_VISTA) {
            selecionado = IIIiIiiiIi.iiIIIIIIii("");
        } else if (formaPagamento == UniTefFormaPagamento.CREDITO_A_VISTA) {
            selecionado = IIIiIiiiIi.iiIIIIIIii("");
        } else if (formaPagamento == UniTefFormaPagamento.CREDITO_PARCELADO_ESTABELECIMENTO) {
            selecionado = IIIiIiiiIi.iiIIIIIIii("");
        } else if (formaPagamento == UniTefFormaPagamento.CREDITO_PARCELADO_ADMINISTRADORA) {
            selecionado = IIIiIiiiIi.iiIIIIIIii("");
        } else if (formaPagamento == UniTefFormaPagamento.PIX) {
            selecionado = IIIiIiiiIi.iiIIIIIIii("");
        } else if (formaPagamento == UniTefFormaPagamento.CARTEIRA_DIGITAL) {
            selecionado = IIIiIiiiIi.iiIIIIIIii("");
        } else if (formaPagamento == UniTefFormaPagamento.VOUCHER) {
            selecionado = IIIiIiiiIi.iiIIIIIIii("");
        } else if (formaPagamento == UniTefFormaPagamento.ALIMENTACAO) {
            selecionado = IIIiIiiiIi.iiIIIIIIii("");
        } else if (formaPagamento == UniTefFormaPagamento.REFEICAO) {
            selecionado = IIIiIiiiIi.iiIIIIIIii("");
        }
        return selecionado;
    }
}
