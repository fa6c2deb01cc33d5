/*
 * Holds one cause entry of a marketplace error reply, filled by Jackson from the JSON keys named
 * in the annotations, and renders it as one line of text. toString chooses a prefix from the cause
 * type, then chains department, type, code, the joined references and the message. Separators
 * between them come from the decodeText helpers of GCredPresNFE and BarCodeUtil.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CausaErroMercadoLivre {

  @JsonProperty(value = "department")
  private String departamento;

  @JsonProperty(value = "cause_id")
  private Integer idCausa;

  @JsonProperty(value = "type")
  private String tipo;

  @JsonProperty(value = "code")
  private String codigo;

  /**
   * Must be non-null when toString runs, because String.join throws NullPointerException for a
   * null list; a null element inside the list is written as the text null.
   */
  @JsonProperty(value = "references")
  private List<String> referencias;

  @JsonProperty(value = "message")
  private String mensagem;

  public String getDepartamento() {
    return departamento;
  }

  public void setDepartamento(String departamento) {
    this.departamento = departamento;
  }

  public Integer getIdCausa() {
    return idCausa;
  }

  public void setIdCausa(Integer idCausa) {
    this.idCausa = idCausa;
  }

  public String getTipo() {
    return tipo;
  }

  public void setTipo(String tipo) {
    this.tipo = tipo;
  }

  public String getCodigo() {
    return codigo;
  }

  public void setCodigo(String codigo) {
    this.codigo = codigo;
  }

  public List<String> getReferencias() {
    return referencias;
  }

  public void setReferencias(List<String> referencias) {
    this.referencias = referencias;
  }

  public String getMensagem() {
    return mensagem;
  }

  public void setMensagem(String mensagem) {
    this.mensagem = mensagem;
  }

  /**
   * The prefix test is guarded against a null tipo and ignores case; a null or non-matching tipo
   * takes the second branch. insert(0, prefixo) on an empty builder acts like append, and a null
   * departamento, codigo or mensagem is appended as null instead of failing.
   */
  @Override
  public String toString() {
    // The prefix depends on the type of the cause
    String prefixo = tipo != null && tipo.equalsIgnoreCase(GCredPresNFE.decodeText(""))
        ? BarCodeUtil.decodeText("") : GCredPresNFE.decodeText("");
    return new StringBuilder().insert(0, prefixo)
        .append(BarCodeUtil.decodeText(""))
        .append(departamento).append(GCredPresNFE.decodeText(""))
        .append(tipo).append(BarCodeUtil.decodeText(""))
        .append(codigo).append(GCredPresNFE.decodeText(""))
        .append(String.join(BarCodeUtil.decodeText(""), referencias))
        .append(GCredPresNFE.decodeText("")).append(mensagem).toString();
  }
}
