/*
 * Maps a Sicoob file download response: a ResultadoDownloadArquivoSicoob result plus a list of
 * MensagemSicoob, both public fields with bean accessors. The getMensagemUsuario override always
 * returns null, so no user message is derived from the messages; callers needing one must read
 * mensagens directly.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.MensagemSicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

import java.util.List;

public class DownloadArquivosSicoobResponse extends UniRestResponse {

  public ResultadoDownloadArquivoSicoob resultado;
  public List<MensagemSicoob> mensagens;


  public ResultadoDownloadArquivoSicoob getResultado() {
    return resultado;
  }

  public void setResultado(ResultadoDownloadArquivoSicoob resultado) {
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
