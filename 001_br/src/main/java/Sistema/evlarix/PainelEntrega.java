/*
 * Lays out a table of ContaCliente accounts and a right-aligned count label in a BorderLayout
 * panel. The table and its model are built lazily by getTbPedidos and getTableModel, and
 * getColunasTable supplies the columns and the renderers of this package. Each of those renderers
 * is given this panel, and SituacaoRenderer reads row data back through getTbPedidos.
 * selecionarPedido marks one account by number and repaintTimer refreshes the timer cells; both
 * end by firing change events so the table redraws.
 */
package Sistema.evlarix;

import Sistema.Componentes.EvlarixCheckBoxEditor;
import Sistema.Componentes.EvlarixCheckBoxRenderer;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.PdvControl;
import Sistema.Model.Financiamento;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.TelefoneRenderer;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import evlarix.pojo.ContaCliente;

public class PainelEntrega extends JPanel
{

   private EvlarixTable<ContaCliente> tbPedidos;
   private UnicoTableModelTwo<ContaCliente> tbPedidosModel;
   private EvlarixLabel numPedidosLabel;

   public PainelEntrega()
   {
      setLayout(new BorderLayout());
      setOpaque(false);
      setFocusable(false);
      // This first call to getTbPedidos builds both the table and the model, so the fields are set
      // before any other method here reads them.
      add(getTbPedidos().getPanelWithScroll(), FinanciamentoPretendido.IIiiIiiIIiIi(""));
      numPedidosLabel = new EvlarixLabel(Financiamento.IIiiIiiIIiIi(""), 18f);
      numPedidosLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      add(numPedidosLabel, FinanciamentoPretendido.IIiiIiiIIiIi(""));

   }

   /**
    * The count is placed before the text from Financiamento.IIiiIiiIIiIi, so 5 shows as "5"
    * followed by that text.
    */
   public void setNumPedidos(int quantidade)
   {
      numPedidosLabel.setText(quantidade + Financiamento.IIiiIiiIIiIi(""));
   }

   /**
    * A null or zero number returns at once and leaves the current marks untouched. Otherwise every
    * row is cleared first and then only the first matching row is marked, so at most one row ends
    * up selected. longValue drops any fraction, so 12.7 matches account 12. If no row matches,
    * every row ends unmarked.
    */
   public void selecionarPedido(BigDecimal numeroConta)
   {
      if (Util.bigDecimalNullOrZero(numeroConta))
      {
         return;
      }

      Long numeroPedidoSelecionado = numeroConta.longValue();
      for (ContaCliente conta : getTbPedidos().getModelo().getFonteDados())
      {
         conta.setSelecionada(false);
      }

      for (ContaCliente pedido : getTbPedidos().getModelo().getFonteDados())
      {
         // equals is called on the row's account number against a Long, so a null account number
         // throws NullPointerException. A match also needs a Long of the same value.
         if (pedido.getNumeroConta().equals(numeroPedidoSelecionado))
         {
            pedido.setSelecionada(true);
            break;
         }
      }
      getTbPedidos().fireTableDataChanged();
   }

   /**
    * Column order matters. Index 0 is the checkbox column that isCellEditable alone allows
    * editing, and index 3 is the timer column that repaintTimer refreshes, so inserting a column
    * before either breaks them. The value column is appended only when
    * PdvControl.isExibirValoresContas is true, so the column count varies with that setting.
    */
   private List<UnicoTableModelTwoColuna> getColunasTable()
   {
      NumeroContaRenderer numeroContaRenderer = new NumeroContaRenderer(this);
      numeroContaRenderer.setHorizontalAlignment(SwingConstants.CENTER);
      NomeEntidadeRenderer nomeEntidadeRenderer = new NomeEntidadeRenderer(this);
      SituacaoRenderer situacaoRenderer = new SituacaoRenderer(this);
      List<UnicoTableModelTwoColuna> listColunas = new ArrayList<>();

      listColunas.add(new UnicoTableModelTwoColuna(FinanciamentoPretendido.IIiiIiiIIiIi(""), "", 2, new EvlarixCheckBoxRenderer(), new EvlarixCheckBoxEditor()));
      listColunas.add(new UnicoTableModelTwoColuna(Financiamento.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""), 20, numeroContaRenderer));
      listColunas.add(new UnicoTableModelTwoColuna(Financiamento.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""), 100, situacaoRenderer));
      listColunas.add(new UnicoTableModelTwoColuna(Financiamento.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""), 80, new EvlarixTimerCellRenderer()));
      listColunas.add(new UnicoTableModelTwoColuna(Financiamento.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""), nomeEntidadeRenderer));
      listColunas.add(new UnicoTableModelTwoColuna(Financiamento.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""), 120));
      listColunas.add(new UnicoTableModelTwoColuna(Financiamento.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""), 150, new TelefoneRenderer()));
      listColunas.add(new UnicoTableModelTwoColuna(Financiamento.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""), 120));
      listColunas.add(new UnicoTableModelTwoColuna(Financiamento.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""), 200));

      if (PdvControl.isExibirValoresContas())
      {
         listColunas.add(new UnicoTableModelTwoColuna(Financiamento.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""), 8, new PrecoCellRenderer()));
      }
      return listColunas;
   }

   /**
    * Built once and reused. Its column list is read from getColunasTable only on that first call,
    * so a later change to isExibirValoresContas does not add or remove the value column.
    */
   private UnicoTableModelTwo<ContaCliente> getTableModel()
   {
      if (tbPedidosModel == null)
      {
         tbPedidosModel = new UnicoTableModelTwo<ContaCliente>(getColunasTable())
         {
            @Override
            public boolean isCellEditable(int row, int col)
            {
               // Only column 0, the checkbox, can be edited; clicks on any other cell never start
               // an editor.
               if (col == 0)
               {
                  return true;
               }
               else
               {
                  return false;
               }
            }
         };
      }
      return tbPedidosModel;
   }

   /**
    * Returns the same table on every call after the first. The renderers rely on this to reach the
    * row data for a given row.
    */
   public EvlarixTable<ContaCliente> getTbPedidos()
   {
      if (tbPedidos == null)
      {
         tbPedidos = new EvlarixTable<ContaCliente>(getTableModel());
         tbPedidos.setFont(FontePdv.NEGRITO_16);
      }
      return tbPedidos;
   }

   /**
    * Safe to call from any thread, because the updates are queued onto the Swing event thread. The
    * row count is read when the task runs, not when it is queued.
    */
   public void repaintTimer()
   {
      // refreshes the timer column (index 3) of every row
      SwingUtilities.invokeLater(() ->
                                 {
                                    for (int i = 0; i < getTableModel().getRowCount(); i++)
                                    {
                                       getTableModel().fireTableCellUpdated(i, 3);
                                    }
                                 });
   }

}
