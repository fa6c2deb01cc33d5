/*
 * Customizes the service-order grid configuration window by supplying column descriptions and
 * deciding whether a column's value may be shown. For the service-order table, a column matching a
 * fixed pattern is described by the same-named property of the extras record that belongs to the
 * branch's extra-field table. For the object table, a matching column is described by the branch's
 * service-order configuration, which is also stored on the enclosing window. When neither branch
 * yields a description, the result is null.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoOrdemServicoCommonRN;
import br.telnerio.commons.domain.regranegocio.ExtrasCommonRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ObjetoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.desktop.CustomizadorJanelaConfiguracaoGrid;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.util.ExceptionHandler;

class OrdemServicoWW$2 extends CustomizadorJanelaConfiguracaoGrid {
   final OrdemServicoWW ordemServicoWW;

   OrdemServicoWW$2(OrdemServicoWW ordemServicoWW) {
      super();
      this.ordemServicoWW = ordemServicoWW;
   }

   public String getDescricaoColuna(String coluna, String tabela) {
      if (tabela.equals(OrdemServicoRN.getInstance().getTabela())) {
         String tabelaCampoExtra = ConfiguracaoOrdemServicoRN.getInstance().getTabelaCampoExtra(Contexto.getInstance().getFilial().getId());
         Extras extras;
         // The extras record is looked up by the table name configured for the current branch;
         // BeanUtil.get then reads the property named by coluna, so only columns matching the
         // pattern are looked up.
         if ((extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(tabelaCampoExtra)) != null && coluna.matches(ExceptionHandler.IIiiIiiiiIIii(""))) {
            return (String)BeanUtil.get(extras, coluna, new Object[0]);
         }
      }

      if (tabela.equals(ObjetoRN.getInstance().getTabela()) && coluna.matches(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""))) {
         try {
            // This overwrites the enclosing window's configuracaoOrdemServico on every call for a
            // matching column, so the window sees the latest configuration read here.
            this.ordemServicoWW.configuracaoOrdemServico = ConfiguracaoOrdemServicoCommonRN.getInstance().buscarPorIdFilial(Contexto.getInstance().getSessao());
            return this.ordemServicoWW.configuracaoOrdemServico == null ? null : this.ordemServicoWW.configuracaoOrdemServico.getDescricao();
         } catch (UnicoMensagemUsuarioException e) {
            // A user-message failure is rethrown as an unchecked UnicoException built from two
            // fixed texts.
            throw new UnicoException(ExceptionHandler.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
         }
      } else {
         return null;
      }
   }

   /**
    * Returns false only when coluna equals one specific column name (ignoring case), the user's
    * preferences do not allow viewing service-order prices, and valor is empty or equals a
    * restricted text; for example, that column with valor "" and no permission gives false. A null
    * coluna or valor gives true.
    */
   public boolean verificaPermissaoUsuarioColunaValor(String coluna, String valor) {
      if (coluna != null && valor != null) {
         if (!coluna.equalsIgnoreCase(ExceptionHandler.IIiiIiiiiIIii(""))) {
            return true;
         } else if (Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteVisualizarPrecoOS()) {
            return true;
         } else {
            boolean igualValorRestrito = valor.equalsIgnoreCase(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            boolean igualVazio = valor.equalsIgnoreCase("");
            return !igualValorRestrito && !igualVazio;
         }
      } else {
         return true;
      }
   }
}
