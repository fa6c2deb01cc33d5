/*
 * Holds the sections of the CFOP report: entries and exits, each split into in-state and
 * out-of-state parts, plus one ECF sales section. The five sections share one header type and are
 * set independently. There are no defaults, so any getter returns null until its setter has run.
 * Consumers must therefore check each section before reading it.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

public class ApuracaoImpostoModeloPorCfopRelatorio extends AbstractApuracaoImpostoRelatorio {
   private ApuracaoImpostoModeloPorCfopCabecalhoRelatorio entradasDentroEstado;
   private ApuracaoImpostoModeloPorCfopCabecalhoRelatorio entradasForaEstado;
   private ApuracaoImpostoModeloPorCfopCabecalhoRelatorio saidasDentroEstado;
   private ApuracaoImpostoModeloPorCfopCabecalhoRelatorio saidasForaEstado;
   /**
    * The ECF section has no in-state/out-of-state split, unlike the four movement sections above
    * it.
    */
   private ApuracaoImpostoModeloPorCfopCabecalhoRelatorio vendasEcf;

   public ApuracaoImpostoModeloPorCfopCabecalhoRelatorio getEntradasDentroEstado() {
      return this.entradasDentroEstado;
   }

   public void setEntradasDentroEstado(ApuracaoImpostoModeloPorCfopCabecalhoRelatorio entradasDentroEstado) {
      this.entradasDentroEstado = entradasDentroEstado;
   }

   public ApuracaoImpostoModeloPorCfopCabecalhoRelatorio getEntradasForaEstado() {
      return this.entradasForaEstado;
   }

   public void setEntradasForaEstado(ApuracaoImpostoModeloPorCfopCabecalhoRelatorio entradasForaEstado) {
      this.entradasForaEstado = entradasForaEstado;
   }

   public ApuracaoImpostoModeloPorCfopCabecalhoRelatorio getSaidasDentroEstado() {
      return this.saidasDentroEstado;
   }

   public void setSaidasDentroEstado(ApuracaoImpostoModeloPorCfopCabecalhoRelatorio saidasDentroEstado) {
      this.saidasDentroEstado = saidasDentroEstado;
   }

   public ApuracaoImpostoModeloPorCfopCabecalhoRelatorio getSaidasForaEstado() {
      return this.saidasForaEstado;
   }

   public void setSaidasForaEstado(ApuracaoImpostoModeloPorCfopCabecalhoRelatorio saidasForaEstado) {
      this.saidasForaEstado = saidasForaEstado;
   }

   public ApuracaoImpostoModeloPorCfopCabecalhoRelatorio getVendasEcf() {
      return this.vendasEcf;
   }

   public void setVendasEcf(ApuracaoImpostoModeloPorCfopCabecalhoRelatorio vendasEcf) {
      this.vendasEcf = vendasEcf;
   }
}
