/*
 * Renders BigDecimal prices cut down to a number of decimals chosen per cell. The count comes from
 * the product given at construction, or from another column or row property named at construction,
 * or is two by default. Values that are not BigDecimal reach the parent renderer as null.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;

import java.awt.Component;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JTable;

public class PrecoCellRenderer extends BigDecimalCellRenderer {

   public static final long serialVersionUID = 5730592015522378737L;

   private Long idProduto;
   private String idColunaCasasDecimais;
   private boolean buscarObjeto;

   public PrecoCellRenderer() {
   }

   public PrecoCellRenderer(int escalaMinima, Long idProduto) {
      super(escalaMinima);
      this.idProduto = idProduto;
   }

   public PrecoCellRenderer(int escalaMinima, String idColunaCasasDecimais) {
      super(escalaMinima);
      this.idColunaCasasDecimais = idColunaCasasDecimais;
   }

   public PrecoCellRenderer(int escalaMinima, String idColunaCasasDecimais, boolean buscarObjeto) {
      super(escalaMinima);
      this.idColunaCasasDecimais = idColunaCasasDecimais;
      this.buscarObjeto = buscarObjeto;
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
         int row, int column) {
      BigDecimal valor = null;
      if (value != null && value instanceof BigDecimal) {
         // Two is kept whenever neither a product nor a decimals column is set, whatever
         // escalaMinima holds.
         int casasDecimais = 2;
         BigDecimal bd = (BigDecimal) value;
         if (idProduto != null) {
            casasDecimais = ProdutoCommonRN.getInstance().getCasasDecimais(idProduto);
         } else if (!Util.stringNullOrEmpty(idColunaCasasDecimais)) {
            // With buscarObjeto on a UnicoTable the count is read from the row's data source
            // object, and the property must hold an Integer, since it is unboxed into an int.
            if (buscarObjeto && table instanceof UnicoTable) {
               casasDecimais = (Integer) BeanUtil.get(((UnicoTable) table).getFonteDados().get(row), idColunaCasasDecimais);
            } else {
               Integer casasColuna = Util.string2Integer(Util.all2Atring(
                     table.getValueAt(row, table.getColumnModel().getColumnIndex(idColunaCasasDecimais))));
               // A missing or zero count in the decimals column falls back to escalaMinima, so
               // this branch never yields zero decimals from the column.
               if (casasColuna == null || casasColuna == 0) {
                  casasDecimais = escalaMinima;
               } else {
                  casasDecimais = casasColuna;
               }
            }
         }
         // FLOOR rounds toward negative infinity: 12.349 at two places shows 12.34, and -1.231
         // shows -1.24.
         valor = bd.setScale(casasDecimais, RoundingMode.FLOOR);
      }
      return super.getTableCellRendererComponent(table, valor, isSelected, hasFocus, row, column);
   }

}
