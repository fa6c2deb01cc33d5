/*
 * Holds the parsed reply to a note or RPS query, mapped by XStream from the aliased root element.
 * The header, queried notes, alerts and errors each come from the child element whose name matches
 * the field exactly, and a field stays null when its element is absent.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RetornoConsultaNFSeRPS")
public class RetornoConsultaNFSeRPS {
   private Cabecalho Cabecalho;
   private NotasConsultadas NotasConsultadas;
   private Alertas Alertas;
   private Erros Erros;

   public Cabecalho getCabecalho() {
      return this.Cabecalho;
   }

   public void setCabecalho(Cabecalho Cabecalho) {
      this.Cabecalho = Cabecalho;
   }

   public NotasConsultadas getNotasConsultadas() {
      return this.NotasConsultadas;
   }

   public void setNotasConsultadas(NotasConsultadas NotasConsultadas) {
      this.NotasConsultadas = NotasConsultadas;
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
