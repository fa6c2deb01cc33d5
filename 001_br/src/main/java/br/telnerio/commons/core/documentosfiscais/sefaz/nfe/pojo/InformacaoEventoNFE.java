/*
 * Holds one NF-e event block for XStream, which maps each field to the XML name in its alias. Id
 * is written as an attribute and the other fields as child elements, and tpAmb, CNPJ, CPF and
 * dhEvento pass through custom converters on both writing and parsing. Callers fill the object
 * through its setters before serializing it, or XStream fills it on parsing, and detEvento nests
 * the event-specific details. modeloNotaFiscal never reaches the XML, so it only carries in-memory
 * context for the code that builds or reads the event.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.time.LocalDateTime;

public class InformacaoEventoNFE {
   
   /**
    * Written as the Id attribute of the enclosing element, not as a child tag.
    */
   @XStreamAsAttribute
   @XStreamAlias("Id")
   private String id;
   
   @XStreamAlias("cOrgao")
   private String orgao;
   
   /**
    * XStreamEnumConverter turns the enum into the tpAmb text and back, so parsing only succeeds
    * for text that converter recognizes.
    */
   @XStreamAlias("tpAmb")
   @XStreamConverter(XStreamEnumConverter.class)
   private TipoAmbienteNfe tipoAmbiente;
   
   /**
    * Passed through XStreamCNPJConverter, while cpf below goes through
    * XStreamApenasNumeroConverter; each is written only when it is non-null.
    */
   @XStreamAlias("CNPJ")
   @XStreamConverter(XStreamCNPJConverter.class)
   private String cnpj;
   
   @XStreamAlias("CPF")
   @XStreamConverter(XStreamApenasNumeroConverter.class)
   private String cpf;
   
   @XStreamAlias("chNFe")
   private String chaveAcessoNfe;
   
   /**
    * Kept as LocalDateTime in memory; the text format of dhEvento is decided entirely by
    * XStreamLocalDateTimeConverter.
    */
   @XStreamAlias("dhEvento")
   @XStreamConverter(XStreamLocalDateTimeConverter.class)
   private LocalDateTime dataHoraEvento;
   
   @XStreamAlias("tpEvento")
   private Integer tipoEvento;
   
   /**
    * Integer rather than int, so a missing nSeqEvento stays null instead of becoming 0.
    */
   @XStreamAlias("nSeqEvento")
   private Integer sequenciaEvento;
   
   /**
    * Starts as "1.00" for objects built with the constructor, so callers building an event need
    * not set it; setVersaoEvento replaces it.
    */
   @XStreamAlias("verEvento")
   private String versaoEvento = "1.00";
   
   @XStreamAlias("detEvento")
   private DetalheEventoNFE detalheEventoNFE;
   
   /**
    * XStreamOmitField keeps it out of both writing and parsing, so it is lost on any round trip
    * through XML.
    */
   @XStreamOmitField
   private ModeloNotaFiscal modeloNotaFiscal;
   
   /**
    * Leaves every field null except versaoEvento, which keeps its "1.00" initializer.
    */
   public InformacaoEventoNFE(){}
   
   
   public String getId() {
      return id;
   }
   
   public void setId(String id) {
      this.id = id;
   }
   
   public String getOrgao() {
      return orgao;
   }
   
   public void setOrgao(String orgao) {
      this.orgao = orgao;
   }
   
   public TipoAmbienteNfe getTipoAmbiente() {
      return tipoAmbiente;
   }
   
   public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
      this.tipoAmbiente = tipoAmbiente;
   }
   
   public String getCnpj() {
      return cnpj;
   }
   
   public void setCnpj(String cnpj) {
      this.cnpj = cnpj;
   }
   
   public String getCpf() {
      return cpf;
   }
   
   public void setCpf(String cpf) {
      this.cpf = cpf;
   }
   
   public String getChaveAcessoNfe() {
      return chaveAcessoNfe;
   }
   
   public void setChaveAcessoNfe(String chaveAcessoNfe) {
      this.chaveAcessoNfe = chaveAcessoNfe;
   }
   
   public LocalDateTime getDataHoraEvento() {
      return dataHoraEvento;
   }
   
   public void setDataHoraEvento(LocalDateTime dataHoraEvento) {
      this.dataHoraEvento = dataHoraEvento;
   }
   
   public Integer getTipoEvento() {
      return tipoEvento;
   }
   
   public void setTipoEvento(Integer tipoEvento) {
      this.tipoEvento = tipoEvento;
   }
   
   public Integer getSequenciaEvento() {
      return sequenciaEvento;
   }
   
   public void setSequenciaEvento(Integer sequenciaEvento) {
      this.sequenciaEvento = sequenciaEvento;
   }
   
   public String getVersaoEvento() {
      return versaoEvento;
   }
   
   public void setVersaoEvento(String versaoEvento) {
      this.versaoEvento = versaoEvento;
   }
   
   
   public DetalheEventoNFE getDetalheEventoNFE() {
      return detalheEventoNFE;
   }
   
   public void setDetalheEventoNFE(DetalheEventoNFE detalheEventoNFE) {
      this.detalheEventoNFE = detalheEventoNFE;
   }
   
   public ModeloNotaFiscal getModeloNotaFiscal() {
      return modeloNotaFiscal;
   }
   
   public void setModeloNotaFiscal(ModeloNotaFiscal modeloNotaFiscal) {
      this.modeloNotaFiscal = modeloNotaFiscal;
   }
}
