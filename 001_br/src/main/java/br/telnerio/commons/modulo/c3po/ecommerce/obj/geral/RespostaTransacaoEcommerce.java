/*
 * Holds the result of one e-commerce HTTP transaction: a status value, the body as a JSONObject, a
 * JSONArray or raw text, the numeric status code, a message, extra log text, the response headers
 * and a wait time. Nothing here keeps the three body forms consistent, so callers decide which one
 * to read.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.geral;

import javax.ws.rs.core.MultivaluedMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RespostaTransacaoEcommerce {

    private StatusTransacaoEcommerce status;
    private JSONObject retorno;
    private JSONArray arrayRetorno;
    /**
     * The field name is capitalized, but its accessors are getStringRetorno and setStringRetorno.
     */
    private String StringRetorno;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int codigoStatus;
    private String mensagem;
    private String informacoesAdicionaisLog;
    /**
     * A JAX-RS multivalued map, so one header name can carry several values.
     */
    private MultivaluedMap<String, String> mapHeaders;
    /**
     * Also a primitive, so it reads 0 until a caller sets it.
     */
    private int tempoEspera;

    public StatusTransacaoEcommerce getStatus() {
        return status;
    }

    public void setStatus(StatusTransacaoEcommerce status) {
        this.status = status;
    }

    public JSONObject getRetorno() {
        return retorno;
    }

    public void setRetorno(JSONObject retorno) {
        this.retorno = retorno;
    }

    public JSONArray getArrayRetorno() {
        return arrayRetorno;
    }

    public void setArrayRetorno(JSONArray arrayRetorno) {
        this.arrayRetorno = arrayRetorno;
    }

    public String getStringRetorno() {
        return StringRetorno;
    }

    public void setStringRetorno(String s) {
        StringRetorno = s;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public int getCodigoStatus() {
        return codigoStatus;
    }

    public void setCodigoStatus(int codigoStatus) {
        this.codigoStatus = codigoStatus;
    }

    public void setInformacoesAdicionaisLog(String informacoesAdicionaisLog) {
        this.informacoesAdicionaisLog = informacoesAdicionaisLog;
    }

    public String getInformacoesAdicionaisLog() {
        return informacoesAdicionaisLog;
    }

    public MultivaluedMap<String, String> getMapHeaders() {
        return mapHeaders;
    }

    public void setMapHeaders(MultivaluedMap<String, String> mapHeaders) {
        this.mapHeaders = mapHeaders;
    }

    public int getTempoEspera() {
        return tempoEspera;
    }

    public void setTempoEspera(int tempoEspera) {
        this.tempoEspera = tempoEspera;
    }
}
