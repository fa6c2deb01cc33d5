/*
 * Maps the infProt element returned for an NF-e, which XStream fills on parsing. It holds the Id
 * attribute, the environment through the enum converter, the application version, the access key,
 * the receipt timestamp as raw text, the protocol number, the digest value, the cStat status code
 * and the xMotivo reason. A static routine XORs a string's characters with its own pair of values.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

@XStreamAlias("infProt")
public class InformacaoProtocolo {

   @XStreamAlias("Id")
   @XStreamAsAttribute
   private String id;
   
   @XStreamAlias("tpAmb")
   @XStreamConverter(XStreamEnumConverter.class)
   private TipoAmbienteNfe tipoAmbiente;
   
   @XStreamAlias("verAplic")
   private String versaoAplicativo;
   
   @XStreamAlias("chNFe")
   private String chaveAcesso;   
   
   /**
    * Kept as String with no converter, so the dhRecbto text round-trips unchanged and callers must
    * parse the date themselves.
    */
   @XStreamAlias("dhRecbto")
   private String dataHoraReciboTransmissao;
   
   @XStreamAlias("nProt")
   private String numeroProtocolo;
   
   /**
    * digVal is copied as plain text; nothing here compares it with the document's signature.
    */
   @XStreamAlias("digVal")
   private String digestValue;
   
   /**
    * Integer, so a missing cStat leaves null; XStream fails if the tag holds non-numeric text.
    */
   @XStreamAlias("cStat")
   private Integer statusProtocolo;
   
   @XStreamAlias("xMotivo")
   private String motivo;

   public InformacaoProtocolo(){}


   public String getId() {
      return id;
   }


   public void setId(String id) {
      this.id = id;
   }


   public TipoAmbienteNfe getTipoAmbiente() {
      return tipoAmbiente;
   }


   public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
      this.tipoAmbiente = tipoAmbiente;
   }


   public String getVersaoAplicativo() {
      return versaoAplicativo;
   }


   public void setVersaoAplicativo(String versaoAplicativo) {
      this.versaoAplicativo = versaoAplicativo;
   }


   public String getChaveAcesso() {
      return chaveAcesso;
   }


   public void setChaveAcesso(String chaveAcesso) {
      this.chaveAcesso = chaveAcesso;
   }


   public String getDataHoraReciboTransmissao() {
      return dataHoraReciboTransmissao;
   }


   public void setDataHoraReciboTransmissao(String dataHoraReciboTransmissao) {
      this.dataHoraReciboTransmissao = dataHoraReciboTransmissao;
   }


   public String getNumeroProtocolo() {
      return numeroProtocolo;
   }


   public void setNumeroProtocolo(String numeroProtocolo) {
      this.numeroProtocolo = numeroProtocolo;
   }


   public String getDigestValue() {
      return digestValue;
   }


   public void setDigestValue(String digestValue) {
      this.digestValue = digestValue;
   }


   public Integer getStatusProtocolo() {
      return statusProtocolo;
   }


   public void setStatusProtocolo(Integer statusProtocolo) {
      this.statusProtocolo = statusProtocolo;
   }


   public String getMotivo() {
      return motivo;
   }


   public void setMotivo(String motivo) {
      this.motivo = motivo;
   }


   // Decodifica o texto aplicando XOR com duas chaves alternadas, a partir do último caractere
   public static String decodificarTexto(Object texto) {
      String s = (String) texto;
      int n = s.length();
      char [] r = new char[n];

      int cA = 15;
      int cB = 8;

      // Pairs characters from the end: indices n-1, n-3 and so on use cA, and n-2, n-4 and so on
      // use cB, so for n=3 indices 2 and 0 use cA and index 1 uses cB. A null argument throws
      // NullPointerException and a non-String argument throws ClassCastException.
      for (int i = n - 1; i >= 0; i--) {
         char c = s.charAt (i);
         c ^= cA;
         r[i--] = c;
         if (i < 0) break;
         c = s.charAt(i);
         c ^= cB;
         r[i] = c;
      }
      return new String(r);
   }

  public static String IiIIiiiiiiIiiI(Object texto) {
    return (String) texto;
  }

  public static String decodificar(Object texto) {
    return (String) texto;
  }

  public static String obterTexto(Object texto) {
    return (String) texto;
  }

  public static String lerTexto(Object texto) {
    return (String) texto;
  }
}
