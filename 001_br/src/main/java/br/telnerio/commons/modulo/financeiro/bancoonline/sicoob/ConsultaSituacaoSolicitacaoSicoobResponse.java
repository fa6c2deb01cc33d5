/*
 * Maps a Sicoob response on the status of an earlier request. It has a
 * ResultadoSituacaoSolicitacaoSicoob result and a list of MensagemSicoob, both public fields with
 * accessors. getMensagemUsuario always returns null, so any explanation of the status comes only
 * from the message list.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.MensagemSicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSituacaoSolicitacaoSicoob;

import java.util.List;

public class ConsultaSituacaoSolicitacaoSicoobResponse extends UniRestResponse {
  public ResultadoSituacaoSolicitacaoSicoob resultado;
  public List<MensagemSicoob> mensagens;


  public ResultadoSituacaoSolicitacaoSicoob getResultado() {
    return resultado;
  }

  public void setResultado(ResultadoSituacaoSolicitacaoSicoob resultado) {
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
