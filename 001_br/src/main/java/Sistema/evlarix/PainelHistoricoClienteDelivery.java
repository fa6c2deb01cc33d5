/*
 * Shows a client's delivery history as two tables, each in an EvlarixScroll: one of ContaCliente
 * orders and one of ContaClienteItem items. Each table and its model are built lazily by their
 * getters, and the constructor triggers that building. The orders scroll is sized for three rows.
 * The items model hands the whole item to every column, and one ContaItemTableCellRenderer decides
 * what each cell shows. updateRowHeights is a static helper that grows rows to fit one column's
 * rendered content.
 */
package Sistema.evlarix;

import Sistema.Componentes.EvlarixScroll;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.PdvControl;
import Sistema.RN.FechaCaixaSePassouMeiaNoite;
import Sistema.RN.Periferico.CapturaPesoBalancaConsulta;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTableTwo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;

import evlarix.helper.ParametrosEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;

public class PainelHistoricoClienteDelivery extends JPanel
{

   private EvlarixTable<ContaCliente> tbPedidos;
   private UnicoTableModelTwo<ContaCliente> modelTbPedidos;
   private EvlarixTable<ContaClienteItem> tbItens;
   private UnicoTableModelTwo<ContaClienteItem> modelTbItens;

   /**
    * Orders row height in pixels. Together with the margin and row count below, it also fixes the
    * height of the orders scroll.
    */
   private static final int ALTURA_LINHA_PEDIDO = 40;
   private static final int MARGEM_LINHA_PEDIDO = 5;
   private static final int NUM_LINHAS_TBPEDIDO = 3;

   public PainelHistoricoClienteDelivery()
   {
      setLayout(new BorderLayout(0, 10));
      setOpaque(false);
      EvlarixScroll evlarixPedidos =
            new EvlarixScroll(getTbPedidos());
      // The height is (40 + 5) * 3 = 135 pixels, enough for three order rows; the scroll keeps its
      // own preferred width.
      evlarixPedidos.setPreferredSize(new Dimension(evlarixPedidos.getPreferredSize().width,
            (ALTURA_LINHA_PEDIDO + MARGEM_LINHA_PEDIDO) * NUM_LINHAS_TBPEDIDO));
      add(evlarixPedidos, CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""));
      add(new EvlarixScroll(getTbItens()), FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));

   }

   /**
    * A selection mode of 0 is ListSelectionModel.SINGLE_SELECTION. It is set on both the table and
    * its selection model, so only one order can be selected at a time.
    */
   public UnicoTableTwo<ContaCliente> getTbPedidos()
   {
      if (tbPedidos == null)
      {
         tbPedidos = new EvlarixTable<ContaCliente>(getModelTbPedidos());
         tbPedidos.setRowHeight(ALTURA_LINHA_PEDIDO);
         tbPedidos.setSelectionMode(0);
         tbPedidos.getSelectionModel().setSelectionMode(0);
      }
      return tbPedidos;
   }

   private UnicoTableModelTwo<ContaCliente> getModelTbPedidos()
   {
      if (modelTbPedidos == null)
      {
         modelTbPedidos = new UnicoTableModelTwo<ContaCliente>(getColunasTb());
      }
      return modelTbPedidos;
   }

   /**
    * The value column is added only when PdvControl.isExibirValoresContas is true, so the orders
    * table has either two or three columns.
    */
   private List<UnicoTableModelTwoColuna> getColunasTb()
   {

      List<UnicoTableModelTwoColuna> listColunas = new ArrayList<>();

      listColunas.add(new UnicoTableModelTwoColuna(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""),
            FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 180,
            new DateCellRenderer()));
      listColunas.add(new UnicoTableModelTwoColuna(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""),
            FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 400));

      if (PdvControl.isExibirValoresContas())
      {

         listColunas.add(new UnicoTableModelTwoColuna(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""),
               FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
               new BigDecimalCellRenderer(2)));
      }
      return listColunas;
   }

   public EvlarixTable<ContaClienteItem> getTbItens()
   {
      if (tbItens == null)
      {
         tbItens = new EvlarixTable<ContaClienteItem>(getModelTbItens());
         tbItens.setShowVerticalLines(false);
         // Caps column 0 at the product-icon width from ParametrosEvlarix plus 20 pixels. This
         // reads column 0 from the column model, so it relies on getModelTbItens having produced
         // at least one column.
         tbItens.getColumnModel().getColumn(0).setMaxWidth(ParametrosEvlarix.get().getLarguraIconeProdutoNoCupom() + 20);
         tbItens.setSelectionMode(0);
         // Cell selection with single-selection mode means a click selects one cell rather than a
         // whole row.
         tbItens.setCellSelectionEnabled(true);
         tbItens.getSelectionModel().setSelectionMode(0);
      }
      return tbItens;
   }

   private UnicoTableModelTwo<ContaClienteItem> getModelTbItens()
   {
      if (modelTbItens == null)
      {
         modelTbItens = new UnicoTableModelTwo<ContaClienteItem>(getColunasTbItens())
         {
            // every column receives the whole item; the renderer picks what to show
            @Override
            public Object getValueAt(int row, int col)
            {
               // modelTbItens here is this same model. The field is assigned as soon as
               // construction returns, before the table asks for any value, so row lookups always
               // reach it.
               return modelTbItens.get(row);
            }

            @Override
            public boolean isCellEditable(int arg0, int arg1)
            {
               return false;
            }
         };
      }
      return modelTbItens;
   }

   private List<UnicoTableModelTwoColuna> getColunasTbItens()
   {
      // The same renderer instance is registered for both columns. Since getValueAt returns the
      // same item for any column, only the renderer can tell the two columns apart.
      ContaItemTableCellRenderer renderer = new ContaItemTableCellRenderer(true);

      List<UnicoTableModelTwoColuna> listColunas = new ArrayList<UnicoTableModelTwoColuna>();
      listColunas.add(new UnicoTableModelTwoColuna(CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), "",
            renderer));
      listColunas.add(new UnicoTableModelTwoColuna(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""),
            CapturaPesoBalancaConsulta.IIiiIiiIIiIi(""), renderer));


      return listColunas;
   }

   /**
    * For each row, prepares the renderer of column collun and sets that row's height to the larger
    * of the table's default row height and the component's preferred height. For example, a
    * default of 40 and a preferred height of 62 gives 62. Rows never shrink below the default, and
    * a ClassCastException from preparing a renderer is rethrown as UnicoException.
    */
   public static void updateRowHeights(JTable table, int collun)
   {
      try
      {
         for (int row = 0; row < table.getRowCount(); row++)
         {
            int rowHeight = table.getRowHeight();
            Component comp =
                  table.prepareRenderer(table.getCellRenderer(row, collun), row, collun);
            rowHeight = Math.max(rowHeight, comp.getPreferredSize().height);
            table.setRowHeight(row, rowHeight);
         }
      }
      catch (ClassCastException e)
      {
         throw new UnicoException(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), e);
      }
   }

}
