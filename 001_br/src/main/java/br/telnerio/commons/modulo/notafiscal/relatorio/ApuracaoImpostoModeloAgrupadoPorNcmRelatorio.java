/*
 * Holds the three sections of the NCM-grouped report: entries, exits and ECF sales. Each section
 * is a separate header object that is set independently. Nothing is initialised here, so each
 * getter returns null until its setter has been called.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

public class ApuracaoImpostoModeloAgrupadoPorNcmRelatorio extends AbstractApuracaoImpostoRelatorio {
   /**
    * The three fields share one type, so swapping entries and exits compiles without error; only
    * the setter name keeps them apart.
    */
   private ApuracaoImpostoModeloPorNcmCabecalhoRelatorio entradas;
   private ApuracaoImpostoModeloPorNcmCabecalhoRelatorio saidas;
   private ApuracaoImpostoModeloPorNcmCabecalhoRelatorio vendasECF;

   public ApuracaoImpostoModeloPorNcmCabecalhoRelatorio getEntradas() {
      return this.entradas;
   }

   public void setEntradas(ApuracaoImpostoModeloPorNcmCabecalhoRelatorio entradas) {
      this.entradas = entradas;
   }

   public ApuracaoImpostoModeloPorNcmCabecalhoRelatorio getSaidas() {
      return this.saidas;
   }

   public void setSaidas(ApuracaoImpostoModeloPorNcmCabecalhoRelatorio saidas) {
      this.saidas = saidas;
   }

   public ApuracaoImpostoModeloPorNcmCabecalhoRelatorio getVendasECF() {
      return this.vendasECF;
   }

   public void setVendasECF(ApuracaoImpostoModeloPorNcmCabecalhoRelatorio vendasECF) {
      this.vendasECF = vendasECF;
   }
}
