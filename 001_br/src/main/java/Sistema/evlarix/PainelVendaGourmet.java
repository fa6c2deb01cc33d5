/*
 * Builds a panel whose center is a scrollable table over a two-column DefaultTableModel that
 * starts with zero rows. The table object comes from PainelVendaGourmet$1, which receives both
 * this panel and the model.
 */
package Sistema.evlarix;

import Sistema.Componentes.Tabela;
import Sistema.Control.PdvControl;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import evlarix.pojo.ContaClienteItem;

/**
 * Painel com os itens da venda gourmet exibido ao consumidor; itens cancelados aparecem riscados e transparentes.
 */
public class PainelVendaGourmet extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Package-visible and starts empty; this constructor adds nothing to it or to the model.
     */
    final List<ContaClienteItem> itens = new ArrayList<>();
    final Tabela table;
    final int transpItemCancelado = 100;
    private final DefaultTableModel modelo;

    public PainelVendaGourmet() {
        super(new BorderLayout());
        modelo = new DefaultTableModel(new Object[] { PdvControl.IIiiIiiIIiIi(""), PdvControl.IIiiIiiIIiIi("") }, 0);
        table = new PainelVendaGourmet$1(this, modelo);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }
}
