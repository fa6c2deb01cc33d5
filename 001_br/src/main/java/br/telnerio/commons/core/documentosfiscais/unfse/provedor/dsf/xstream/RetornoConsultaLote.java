/*
 * Holds the parsed reply to a batch query, mapped by XStream from the aliased root element. The
 * header, errors, alerts and list of notes each come from the child element whose name matches the
 * field, and a field stays null when its element is absent.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RetornoConsultaLote")
public class RetornoConsultaLote {
   private Cabecalho Cabecalho;
   private Erros Erros;
   private Alertas Alertas;
   private ListaNFSe ListaNFSe;

   public Cabecalho getCabecalho() {
      return this.Cabecalho;
   }

   public void setCabecalho(Cabecalho Cabecalho) {
      this.Cabecalho = Cabecalho;
   }

   public ListaNFSe getListaNFSe() {
      return this.ListaNFSe;
   }

   public void setListaNFSe(ListaNFSe ListaNFSe) {
      this.ListaNFSe = ListaNFSe;
   }

   public Alertas getAlertas() {
      return this.Alertas;
   }

   public void setAlertas(Alertas Alertas) {
      this.Alertas = Alertas;
   }

   public Erros getErros() {
      return this.Erros;
   }

   public void setErros(Erros Erros) {
      this.Erros = Erros;
   }
}
