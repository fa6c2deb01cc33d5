/*
 * Turns an HTTP status and JSON body from a documentation query into an immutable result: either a
 * consulted one holding a list of TrechoDocumentacao excerpts and an index timestamp, or a
 * not-consulted one holding only an error message and an empty list. The public entry de delegates
 * parsing to ler and then stamps the HTTP status on whichever instance comes back, while
 * naoConsultada builds the failure case directly and leaves status at 0. Non-200 responses take
 * their message from erroDoCorpo, which falls back to a fixed text followed by the status code
 * when the body gives no message or is not JSON.
 */
package br.telnerio.commons.core.logtracker.retorno;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resultado da consulta de documentação. Encapsula a lista de trechos e a data/hora do índice.
 * Em caso de falha (HTTP ou JSON inválido) devolve uma instância <em>não consultada</em>, com a
 * mensagem de erro.
 */
public class RetornoConsultaDocumentacao {

    private final boolean consultada;
    private final String erro;
    private final List<TrechoDocumentacao> trechos;
    private final String indiceAtualizadoEm;

    /**
     * Código HTTP da resposta. Será {@code 0} quando a instância não for criada a partir de uma
     * resposta.
     */
    private int status;

    private RetornoConsultaDocumentacao(final boolean consultada, final String erro, final List<TrechoDocumentacao> trechos,
            final String indiceAtualizadoEm) {
        this.consultada = consultada;
        this.erro = erro;
        this.trechos = trechos;
        this.indiceAtualizadoEm = indiceAtualizadoEm;
    }

    /** Resultado de uma consulta que não foi realizada, com a mensagem de erro para o usuário. */
    public static RetornoConsultaDocumentacao naoConsultada(final String mensagem) {
        // Collections.emptyList returns an immutable list, so callers can iterate getTrechos
        // without a null check but cannot add to it.
        return new RetornoConsultaDocumentacao(false, mensagem, Collections.emptyList(), null);
    }

    /** Interpreta o corpo JSON da resposta: 200 com a lista vira resultado; o resto vira erro. */
    public static RetornoConsultaDocumentacao de(final int status, final String corpoJson) {
        final RetornoConsultaDocumentacao retorno = ler(status, corpoJson);
        // Assigned after ler returns, so both success and failure instances built here carry the
        // real status code.
        retorno.status = status;
        return retorno;
    }

    private static RetornoConsultaDocumentacao ler(final int status, final String corpoJson) {
        // Any status other than exactly 200, including other 2xx codes, is treated as a failure.
        if (status != 200) {
            return naoConsultada(erroDoCorpo(status, corpoJson));
        }
        try {
            JSONObject json = new JSONObject(corpoJson);

            JSONArray trechosJson = json.optJSONArray(DadosImportadoXML.IiIIiiiiiiIiiI(""));

            // A body that is valid JSON but lacks the expected array, or holds a non-array under
            // that key, becomes a not-consulted result rather than an empty success.
            if (trechosJson == null) {
                return naoConsultada(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
            }
            final List<TrechoDocumentacao> trechos = new ArrayList<>();

            // 5 >> 3 is 0, so every array element is read, starting from the first.
            for (int i = (5 >> 3); i < trechosJson.length(); i++) {

                // getJSONObject throws JSONException, a RuntimeException, when an element is not
                // an object; the catch below turns that into a not-consulted result and discards
                // any excerpts already read.
                JSONObject item = trechosJson.getJSONObject(i);
                // Missing text fields default to an empty string and the numeric field to 0.0, so
                // one incomplete excerpt does not fail the whole query.
                String campo1 = item.optString(DadosImportadoXML.IiIIiiiiiiIiiI(""), "");
                String campo2 = item.optString(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
                String campo3 = item.optString(DadosImportadoXML.IiIIiiiiiiIiiI(""), "");
                String campo4 = item.optString(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
                trechos.add(new TrechoDocumentacao(campo1, campo2, campo3, campo4,
                        item.optDouble(DadosImportadoXML.IiIIiiiiiiIiiI(""), (0.0))));
            }
            // The index timestamp is null when the body does not carry it.
            return new RetornoConsultaDocumentacao(true, null, trechos,
                    json.optString(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), ((String) null)));
        } catch (RuntimeException e) {

            // Covers a body that cannot be parsed into a JSON object as well as element type
            // errors inside the loop.
            return naoConsultada(DadosImportadoXML.IiIIiiiiiiIiiI(""));
        }
    }

    private static String erroDoCorpo(final int status, final String corpoJson) {

        try {
            String mensagem =
                    new JSONObject(corpoJson).optString(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), "");
            // 3 ^ 3 is 0, so the fallback text goes at the start and the status is appended after
            // it; e.g. an empty message with status 404 gives that text followed by 404.
            return mensagem.isEmpty() ? new StringBuilder().insert(3 ^ 3, DadosImportadoXML.IiIIiiiiiiIiiI("")).append(status).toString() : mensagem;
        } catch (RuntimeException e) {

            // Reached when the error body cannot be parsed as a JSON object, such as an HTML error
            // page; 2 & 5 is 0, so the layout matches the branch above.
            return new StringBuilder().insert(2 & 5, PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI("")).append(status).toString();
        }
    }

    public boolean isConsultada() {
        return consultada;
    }

    public String getErro() {
        return erro;
    }

    public List<TrechoDocumentacao> getTrechos() {
        return trechos;
    }

    public String getIndiceAtualizadoEm() {
        return indiceAtualizadoEm;
    }

    public int getStatus() {
        return status;
    }

    /** Decodifica um texto ofuscado, alternando duas máscaras de trás para frente. */
    public static String decodificar(Object in) {
        // Uses the same backward alternating-mask scheme as
        // RetornoConsultaCertificado.decodificar, with its own pair of masks.
        String texto = (String) in;
        int mask1 = 24;
        int mask2 = 69;
        int total = texto.length();
        char[] saida = new char[total];

        int pos = total - 1;
        while (pos >= 0) {
            saida[pos] = (char) (texto.charAt(pos) ^ mask1);
            pos--;
            if (pos < 0) {
                break;
            }
            saida[pos] = (char) (texto.charAt(pos) ^ mask2);
            pos--;
        }
        return new String(saida);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
