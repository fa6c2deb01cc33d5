/*
 * Holds the parsed reply to a lot query as a plain bean that XStream maps from a
 * ConsultarLoteRpsResposta element. It carries a status, an error text, the list of NFS-e and two
 * message lists, with one getter and setter per field. XStream matches elements to fields by field
 * name, so the capitalised names must equal the reply's element names.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.abase;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemRetornoLote2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaNfse2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarLoteRpsResposta")
public class ConsultarLoteRpsRespostaAbase {
  
  /**
   * Situacao and Erro stay raw strings; no conversion or check is done here.
   */
  private String Situacao;
  private String Erro;
  private ListaNfse2 ListaNfse;
  private ListaMensagemRetorno ListaMensagemRetorno;
  private ListaMensagemRetornoLote2 ListaMensagemRetornoLote;
  
  /**
   * Fields start as null and stay null when their element is absent from the reply, so callers
   * must check each one.
   */
  public ConsultarLoteRpsRespostaAbase(){}
  
  public String getErro() {
    return this.Erro;
  }
  public void setErro(String value) {
    this.Erro = value;
  }
  
  public String getSituacao() {
    return this.Situacao;
  }
  public void setSituacao(String value) {
    this.Situacao = value;
  }
  
  public ListaNfse2 getListaNfse() {
    return this.ListaNfse;
  }
  public void setListaNfse(ListaNfse2 value) {
    this.ListaNfse = value;
  }
  public ListaMensagemRetorno getListaMensagemRetorno() {
    return ListaMensagemRetorno;
  }
  public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
    ListaMensagemRetorno = listaMensagemRetorno;
  }
  
  public ListaMensagemRetornoLote2 getListaMensagemRetornoLote() {
    return ListaMensagemRetornoLote;
  }
  public void setListaMensagemRetornoLote(ListaMensagemRetornoLote2 listaMensagemRetornoLote) {
    ListaMensagemRetornoLote = listaMensagemRetornoLote;
  }

}
