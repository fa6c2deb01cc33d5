/*
 * Builds a DDA boleto listing response from raw JSON text, accepting either a top-level collection
 * of boletos or an object with resultado, mensagens and HTTP error fields. The static de() picks
 * the parsing path from how the trimmed text begins. getBoletos() then returns whichever list was
 * filled. getMensagemUsuario turns the error fields into one string.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.MensagemSicoob;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import java.util.Collections;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

public class ConsultarBoletosDDASicoobResponse extends UniRestResponse {

  private List<BoletoDDASicoob> boletos;
  public List<BoletoDDASicoob> resultado;
  public List<MensagemSicoob> mensagens;
  public String httpCode;
  public String httpMessage;
  public String moreInformation;

  public static ConsultarBoletosDDASicoobResponse de(String jsonResponse) {
    // Null is treated as empty and whitespace is trimmed. A blank body therefore yields an empty
    // response whose getBoletos() returns an empty list.
    final String json = jsonResponse == null ? "" : jsonResponse.trim();

    if (json.isEmpty()) {
      return new ConsultarBoletosDDASicoobResponse();
    }

    // Text that begins with the decoded prefix is read as a collection straight into the private
    // boletos field. On this path resultado, mensagens and the HTTP fields stay null.
    if (json.startsWith(CondicaoPagamentoController.decodeText(""))) {
      ConsultarBoletosDDASicoobResponse response = new ConsultarBoletosDDASicoobResponse();
      response.boletos = JSONUtil.getObjectCollection(json, BoletoDDASicoob.class);
      return response;
    }

    // Otherwise the text is bound as a whole object, which fills resultado, mensagens and the HTTP
    // fields from their JSON properties.
    final ConsultarBoletosDDASicoobResponse response =
        JSONUtil.getObject(json, ConsultarBoletosDDASicoobResponse.class);
    // A null from getObject falls through to a new empty response, so every path out of de()
    // returns a non-null instance.
    if (response != null) {
      return response;
    }

    return new ConsultarBoletosDDASicoobResponse();
  }

  /**
   * Returns boletos when it has elements. Otherwise it returns resultado, even if that list is
   * empty, and otherwise an immutable empty list. A non-empty boletos therefore always wins over
   * resultado.
   */
  public List<BoletoDDASicoob> getBoletos() {
    if (!Util.listNullOrEmpty(boletos)) {
      return boletos;
    }
    if (resultado != null) {
      return resultado;
    }
    return Collections.emptyList();
  }

  public List<MensagemSicoob> getMensagens() {
    return mensagens;
  }

  public void setMensagens(List<MensagemSicoob> mensagens) {
    this.mensagens = mensagens;
  }

  public List<BoletoDDASicoob> getResultado() {
    return resultado;
  }

  public void setResultado(List<BoletoDDASicoob> resultado) {
    this.resultado = resultado;
  }

  public String getHttpCode() {
    return httpCode;
  }

  public void setHttpCode(String httpCode) {
    this.httpCode = httpCode;
  }

  public String getHttpMessage() {
    return httpMessage;
  }

  public void setHttpMessage(String httpMessage) {
    this.httpMessage = httpMessage;
  }

  public String getMoreInformation() {
    return moreInformation;
  }

  public void setMoreInformation(String moreInformation) {
    this.moreInformation = moreInformation;
  }

  /**
   * Prefers moreInformation over httpMessage. When httpCode is non-empty, the chosen text gets
   * httpCode appended between two decoded literals. For example, moreInformation "x" with httpCode
   * "401" gives "x", the first literal, "401", then the second literal. If both texts are empty,
   * the result is null even when httpCode is set.
   */
  @Override
  public String getMensagemUsuario() {
    if (!Util.stringNullOrEmpty(moreInformation)) {
      return moreInformation
          + (Util.stringNullOrEmpty(httpCode) ? "" : Coordinates.decodeText("") + httpCode + CondicaoPagamentoController.decodeText(""));
    }
    if (Util.stringNullOrEmpty(httpMessage)) {
      return null;
    }
    return httpMessage
        + (Util.stringNullOrEmpty(httpCode) ? "" : Coordinates.decodeText("") + httpCode + CondicaoPagamentoController.decodeText(""));
  }
}
