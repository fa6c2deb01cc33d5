/*
 * Adds a CFOP description to the shared detail line of the CFOP report; it is null until set.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

public class ApuracaoImpostoModeloPorCfopDetalheRelatorio extends AbstractApuracaoImpostoDetalheRelatorio {
   private String descricaoCfop;

   public String getDescricaoCfop() {
      return this.descricaoCfop;
   }

   public void setDescricaoCfop(String descricaoCfop) {
      this.descricaoCfop = descricaoCfop;
   }
}
