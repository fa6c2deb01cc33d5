/*
 * Maps a Sicoob statement lookup response. It has a result object and a message list, both public
 * fields with accessors. The getMensagemUsuario override always returns null, so callers that read
 * a user message get nothing from the message list.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.MensagemSicoob;

import java.util.List;

public class BuscaExtratoSicoobResponse extends UniRestResponse {

  public ResultadoExtratoSicoob resultado;
  public List<MensagemSicoob> mensagens;

  public ResultadoExtratoSicoob getResultado() {
    return resultado;
  }

  public void setResultado(ResultadoExtratoSicoob resultado) {
    this.resultado = resultado;
  }

  public List<MensagemSicoob> getMensagens() {
    return mensagens;
  }

  public void setMensagens(List<MensagemSicoob> mensagens) {
    this.mensagens = mensagens;
  }

  @Override
  public String getMensagemUsuario() {
    return null;
  }
}
