/*
 * Holds the result of a batch submission: access key, nsuRecepcao value, processing status and
 * error entries, exposed through public fields and plain accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import java.util.ArrayList;
import java.util.List;

public class LoteCittaResponse {

  public String chaveAcesso;
  public String nsuRecepcao;

  public String statusProcessamento;

  public List<ErroLoteCittaResponse> erros;

  public String getChaveAcesso() {
    return chaveAcesso;
  }

  public void setChaveAcesso(String chaveAcesso) {
    this.chaveAcesso = chaveAcesso;
  }

  public String getNsuRecepcao() {
    return nsuRecepcao;
  }

  public void setNsuRecepcao(String nsuRecepcao) {
    this.nsuRecepcao = nsuRecepcao;
  }

  public String getStatusProcessamento() {
    return statusProcessamento;
  }

  public void setStatusProcessamento(String statusProcessamento) {
    this.statusProcessamento = statusProcessamento;
  }

  public List<ErroLoteCittaResponse> getErros() {
    // Creates and stores an empty list on first access, so callers can iterate or add without a
    // null check. Reading the public field directly can still give null.
    if(erros == null){
      erros = new ArrayList<>();
    }

    return erros;
  }

  public void setErros(List<ErroLoteCittaResponse> erros) {
    // Accepts null; the next getErros call then replaces it with a new empty list.
    this.erros = erros;
  }
}
