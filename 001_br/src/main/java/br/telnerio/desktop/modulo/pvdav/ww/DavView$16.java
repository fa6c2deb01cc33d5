/*
 * Table of installment rows where ticking a row's first-column checkbox acts as a single choice:
 * the view clears the other installments, then recalculates the sale discount from the chosen
 * installment's payment and total.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoParcelas;
import br.telnerio.desktop.UnicoTable;

import java.util.List;
import java.util.Objects;

class DavView$16 extends UnicoTable<TabelaFinanciamentoParcelas> {
   public static final long serialVersionUID = -6679230393696149659L;
   final DavView davView;

   DavView$16(DavView view, List list) {
      Objects.requireNonNull(view);
      this.davView = view;
      super(list);
   }

   public void setValueAt(Object value, int row, int column) {
      // selecting an installment clears the others and applies its discount
      if (column == 0 && (Boolean) value) {
         // Runs only for column 0 with a true value; unticking just stores false, and a null value
         // in column 0 fails on unboxing. The row indexes the data-source list directly, and
         // clearing happens before super.setValueAt writes the new tick.
         this.davView.limpaSelecaoParcela();
         TabelaFinanciamentoParcelas parcela = this.davView.getTableParcelas().getFonteDados().get(row);
         this.davView.calculaDescontoPrestacaoParaVenda(parcela, parcela.getValorPrestacao(), parcela.getValorTotal());
      }

      super.setValueAt(value, row, column);
   }
}
