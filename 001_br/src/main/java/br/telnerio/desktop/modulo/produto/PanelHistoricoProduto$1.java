/*
 * Loads a product's history tabs for the panel's filter dates on a background thread while a
 * progress window is open. doInBackground runs fixed steps in order, each after a new progress
 * title: purchases, sales, prices, promotions, then entry and exit transfers for an enterprise
 * license, and the supplier/customer tab when that feature is active. done then closes the
 * progress window.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoLogRN;
import br.telnerio.desktop.modulo.produto.ww.FornecedoresClientesPanel;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.util.List;

import javax.swing.SwingWorker;

class PanelHistoricoProduto$1 extends SwingWorker<Void, Void> {
   final JanelaProgresso janelaProgresso;
   final PanelHistoricoProduto panel;

   PanelHistoricoProduto$1(PanelHistoricoProduto panel, JanelaProgresso janelaProgresso) {
      super();
      this.panel = panel;
      this.janelaProgresso = janelaProgresso;
   }

   @Override
   protected Void doInBackground() throws UnicoMensagemUsuarioException {
      this.janelaProgresso.atualizaTitulo(SenhaMagicaDialog.IIiiIiiiiIIii(""));
      // Purchases of this product between the filter's start and end dates, with the last argument
      // passed as null.
      List compras = NotaFiscalItemRN.getInstance().buscarListaPorPeriodo(Contexto.getInstance().getSessao(),
            this.panel.getFiltroDataInicial().getLocalDate(), this.panel.getFiltroDataFinal().getLocalDate(),
            this.panel.produto.getId(), null);
      this.panel.getTableHistoricoCompras().setFonteDados(compras);
      this.panel.getTableHistoricoCompras().fireTableDataChanged();

      this.janelaProgresso.atualizaTitulo(UnicoFocusTracker.IIiiIiiiiIIii(""));
      this.panel.carregaHistoricoVendas();

      this.janelaProgresso.atualizaTitulo(SenhaMagicaDialog.IIiiIiiiiIIii(""));
      // With cost/price management active, the price tab reloads itself: its own period filter
      // gets the same dates and its apply button is clicked in code. Otherwise the price formation
      // logs are queried here and shown in the price table.
      if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
         this.panel.getPrecoProdutoWW().getEditPeriodoFiltro().setDataInicial(this.panel.getFiltroDataInicial().getLocalDate());
         this.panel.getPrecoProdutoWW().getEditPeriodoFiltro().setDataFinal(this.panel.getFiltroDataFinal().getLocalDate());
         this.panel.getPrecoProdutoWW().getBotaoAplicarFiltro().doClick();
      } else {
         List logs = FormacaoPrecoLogRN.getInstance().buscarLogs(this.panel.produto.getId(),
               this.panel.getFiltroDataInicial().getLocalDate(), this.panel.getFiltroDataFinal().getLocalDate());
         this.panel.getTableHistoricoPreco().setFonteDados(logs);
         this.panel.getTableHistoricoPreco().fireTableDataChanged();
      }

      this.janelaProgresso.atualizaTitulo(UnicoFocusTracker.IIiiIiiiiIIii(""));
      this.panel.setPopulaDadosPromocoes(this.panel.produto.getId());

      // Transfer tables are only filled under an enterprise license; otherwise they are left as
      // they were.
      if(LicencaManager.getInstance().isEnterprise()) {
         this.janelaProgresso.atualizaTitulo(SenhaMagicaDialog.IIiiIiiiiIIii(""));
         // The two transfer queries differ only in their last text argument; the first result
         // fills the entry table and the second the exit table.
         List entradas = NotaFiscalItemRN.getInstance().buscarTransferenciasPorPeriodo(Contexto.getInstance().getSessao(),
               this.panel.getFiltroDataInicial().getLocalDate(), this.panel.getFiltroDataFinal().getLocalDate(),
               this.panel.produto.getId(), UnicoFocusTracker.IIiiIiiiiIIii(""));
         this.panel.getTableHistoricoTransferenciaEntrada().setFonteDados(entradas);
         this.panel.getTableHistoricoTransferenciaEntrada().fireTableDataChanged();
         List saidas = NotaFiscalItemRN.getInstance().buscarTransferenciasPorPeriodo(Contexto.getInstance().getSessao(),
               this.panel.getFiltroDataInicial().getLocalDate(), this.panel.getFiltroDataFinal().getLocalDate(),
               this.panel.produto.getId(), SenhaMagicaDialog.IIiiIiiiiIIii(""));
         this.panel.getTableHistoricoTransferenciaSaida().setFonteDados(saidas);
         this.panel.getTableHistoricoTransferenciaSaida().fireTableDataChanged();
      }

      // The cast needs the suppliers tab to hold a FornecedoresClientesPanel; any other type
      // throws ClassCastException and ends the worker before it returns.
      if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FORNECEDOR_CLIENTE)) {
         ((FornecedoresClientesPanel) this.panel.getAbaFornecedores()).atualizarDados(this.panel.produto,
               this.panel.getFiltroDataInicial().getLocalDate(), this.panel.getFiltroDataFinal().getLocalDate());
      }

      return null;
   }

   @Override
   protected void done() {
      // SwingWorker calls done on the event thread after doInBackground returns or throws, so the
      // window is closed in both cases.
      this.janelaProgresso.setVisible(false);
      this.janelaProgresso.dispose();
   }
}
