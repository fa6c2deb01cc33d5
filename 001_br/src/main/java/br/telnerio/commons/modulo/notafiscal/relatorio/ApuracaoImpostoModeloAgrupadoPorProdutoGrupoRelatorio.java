/*
 * Holds the three sections of the product/group-grouped report: entries, exits and ECF sales. Each
 * section is a header object set on its own, with no default. Callers must set each part they
 * intend to read, because any getter returns null until then.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

public class ApuracaoImpostoModeloAgrupadoPorProdutoGrupoRelatorio extends AbstractApuracaoImpostoRelatorio {
   private ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio entradas;
   private ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio saidas;
   /**
    * The ECF section is kept apart from exits so a caller can place coupon and consumer-note
    * sales, such as items where isVendaECF is true, separately from other exits.
    */
   private ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio vendasECF;

   public ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio getSaidas() {
      return this.saidas;
   }

   public void setSaidas(ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio saidas) {
      this.saidas = saidas;
   }

   public ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio getEntradas() {
      return this.entradas;
   }

   public void setEntradas(ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio entradas) {
      this.entradas = entradas;
   }

   public ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio getVendasECF() {
      return this.vendasECF;
   }

   public void setVendasECF(ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio vendasECF) {
      this.vendasECF = vendasECF;
   }
}
