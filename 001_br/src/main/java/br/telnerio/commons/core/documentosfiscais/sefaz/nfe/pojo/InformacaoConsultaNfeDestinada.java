/*
 * Maps a query result entry for XStream through three nullable nested fields, read from the
 * resNFe, resCanc and resCCe elements, with plain accessors and no check on how many of them are
 * set.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class InformacaoConsultaNfeDestinada {

   @XStreamAlias("resNFe")
   private Nfe nfe;
   
   @XStreamAlias("resCanc")
   private Cancelamento cancelamento;
   
   @XStreamAlias("resCCe")
   private CartaCorrecao cce;

   public Nfe getNfe() {
      return nfe;
   }

   public void setNfe(Nfe nfe) {
      this.nfe = nfe;
   }

   public Cancelamento getCancelamento() {
      return cancelamento;
   }

   public void setCancelamento(Cancelamento cancelamento) {
      this.cancelamento = cancelamento;
   }

   public CartaCorrecao getCce() {
      return cce;
   }

   public void setCce(CartaCorrecao cce) {
      this.cce = cce;
   }

}
