/*
 * Error reply body mapped by Jackson: message, error name, HTTP-style status and a list of
 * CausaErroMercadoLivre causes.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ErroMercadoLivre {

  @JsonProperty(value = "message")
  private String mensagem;

  @JsonProperty(value = "error")
  private String erro;

  @JsonProperty(value = "status")
  private Integer status;

  @JsonProperty(value = "cause")
  private List<CausaErroMercadoLivre> causas;

  public String getMensagem() {
    // getMensagem and getErro turn null into empty text, so callers can compare or concatenate
    // them without a null check; status and causas are returned as stored and may be null.
    return mensagem == null ? "" : mensagem;
  }

  public void setMensagem(String mensagem) {
    this.mensagem = mensagem;
  }

  public String getErro() {
    return erro == null ? "" : erro;
  }

  public void setErro(String erro) {
    this.erro = erro;
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public List<CausaErroMercadoLivre> getCausas() {
    return causas;
  }

  public void setCausas(List<CausaErroMercadoLivre> causas) {
    this.causas = causas;
  }
}
