/*
 * Renders the invoice item table: each row's colours come from the item's kit role, and the column
 * at index 8 can be recoloured by the item's price status. It also replaces the value shown in
 * column index 3 when the item carries its own text for it. Both overrides read the row's
 * NotaFiscalItem through getObjeto, and the colouring also asks the enclosing view about the
 * invoice's direction and its cost-management flag.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.util.SwingExceptionHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

class NotaFiscalViewProduto$46 extends UnicoTable<NotaFiscalItem> {
   final NotaFiscalViewProduto notaFiscalViewProduto;

   NotaFiscalViewProduto$46(NotaFiscalViewProduto notaFiscalViewProduto, List objetos) {
      super(objetos);
      Objects.requireNonNull(notaFiscalViewProduto);
      this.notaFiscalViewProduto = notaFiscalViewProduto;
   }

   public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
      // Starting from the superclass component keeps its default formatting; selected rows skip
      // the kit colouring so the selection highlight stays visible.
      Component componente = super.prepareRenderer(renderer, row, column);
      NotaFiscalItem objeto = this.getObjeto(row);
      if (!this.isRowSelected(row)) {
         // The int kit type is compared with the unboxed enum id. Every branch sets the colours
         // explicitly because the renderer component is reused from cell to cell, so no colour
         // carries over from a previous cell.
         if (objeto.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
            componente.setBackground(Color.GRAY);
            // Parent kit rows also get a bold 12-point font.
            componente.setFont(new Font(SwingExceptionHandler.IIiiIiiiiIIii(""), Font.BOLD, 12));
            componente.setForeground(Color.BLACK);
         } else if (objeto.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
            componente.setBackground(Color.LIGHT_GRAY);
            componente.setForeground(Color.BLACK);
         } else {
            componente.setForeground(Color.BLACK);
            componente.setBackground(Color.WHITE);
         }
      }

      // Price column of incoming invoices is coloured by the item's price status
      if ((column == 8)
         && this.notaFiscalViewProduto.getNotaFiscalView().isNotaEntrada()
         && ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.IDENTIFICAR_MUDANCA_PRECO_NF_ENTRADA)
         && !this.notaFiscalViewProduto.isGestaoCustoPreco()) {
         // A price status colour applies even on a selected row. With no status, only unselected
         // rows are reset to white with black text.
         if (objeto.getStatusPrecoItem() != null) {
            componente.setBackground(objeto.getStatusPrecoItem().getCor());
            componente.setForeground(Color.BLACK);
         } else if (!this.isRowSelected(row)) {
            componente.setForeground(Color.BLACK);
            componente.setBackground(Color.WHITE);
         }
      }

      return componente;
   }

   public Object getValueAt(int row, int column) {
      // A non-empty getSituacaotributariaSN value is shown in place of the table value. When the
      // row has no item, or the value is null or empty, the superclass value is returned.
      if (column == 3) {
         NotaFiscalItem objeto = this.getObjeto(row);
         return objeto != null && !Util.stringNullOrEmpty(objeto.getSituacaotributariaSN()) ? objeto.getSituacaotributariaSN() : super.getValueAt(row, column);
      } else {
         return super.getValueAt(row, column);
      }
   }
}
