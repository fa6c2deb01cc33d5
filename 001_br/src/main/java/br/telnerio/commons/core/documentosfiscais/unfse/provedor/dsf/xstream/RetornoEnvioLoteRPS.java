/*
 * Holds the parsed reply to an RPS batch submission, mapped by XStream from the aliased root
 * element. The header, alerts, errors and the returned note keys each come from the child element
 * named like the field, and a field stays null when its element is absent.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RetornoEnvioLoteRPS")
public class RetornoEnvioLoteRPS {
   private Cabecalho Cabecalho;
   private Alertas Alertas;
   private Erros Erros;
   private ChavesNFSeRPS ChavesNFSeRPS;

   public Cabecalho getCabecalho() {
      return this.Cabecalho;
   }

   public void setCabecalho(Cabecalho Cabecalho) {
      this.Cabecalho = Cabecalho;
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

   public ChavesNFSeRPS getChavesNFSeRPS() {
      return this.ChavesNFSeRPS;
   }

   public void setChavesNFSeRPS(ChavesNFSeRPS ChavesNFSeRPS) {
      this.ChavesNFSeRPS = ChavesNFSeRPS;
   }
}
