/*
 * Shows a list of rows, each a Map, in a table built from a fixed column definition, with a
 * supervisor button and a cancel button. Both buttons close the dialog. Only the supervisor button
 * sets the flag that isOk reports.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Model.Promocao;
import Sistema.RN.CateriraDigital.AbstractIntegradorCarteiraDigital;
import Sistema.Util.FontePdv;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class JanelaProdutosDescontoMaximo extends Dialog {

    private Tabela table;
    private PdvTableModel<Map<String, Object>> tableModel;
    /**
     * Each entry holds two strings, a column value class and a width in pixels, and is handed to
     * PdvTableModel as-is. The two BigDecimal-typed columns are drawn by the renderer registered
     * in getTable.
     */
    private final Object[][] colunas = {
            {Promocao.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), String.class,
                    150},
            {Promocao.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), String.class,
                    400},
            {Promocao.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), BigDecimal.class,
                    150},
            {Promocao.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), BigDecimal.class,
                    150},
    };

    private Button botaoCancelar;
    private Button botaoSupervisor;

    private boolean ok;


    public JanelaProdutosDescontoMaximo(List<Map<String, Object>> produtosEmFalta) {
        super(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        // The rows go to the model before the table exists. getTable later builds the table on
        // this same lazily created model, so they show on first display.
        getTableModel().setLista(produtosEmFalta);
        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(new Scroll(getTable()), Promocao.IIiiIiiIIiIi(""));
        getContentPane().add(getPanelBotoes(), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        setSize(new Dimension(900, 500));
        setLocationRelativeTo(null);

        // invokeLater queues the focus request on the event dispatch thread, so it runs after the
        // constructor has finished building and sizing the window.
        SwingUtilities.invokeLater(() -> getBotaoSupervisor().requestFocus());
    }

    private RoundedPanel getPanelBotoes() {
        RoundedPanel panel = new RoundedPanel();
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        panel.add(getBotaoSupervisor());
        panel.add(getBotaoCancelar());
        return panel;
    }

    private Tabela getTable() {
        if (table == null) {
            table = new Tabela(getTableModel());
            table.ajustarTamanhoColunas();
            table.setFont(FontePdv.NEGRITO_14);
            // Registered by class, so it applies to every column whose declared type in colunas is
            // BigDecimal.
            table.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer(true, 2));
        }
        return table;
    }

    private PdvTableModel<Map<String, Object>> getTableModel() {
        if (tableModel == null) {
            tableModel = new PdvTableModel<>(colunas);
        }
        return tableModel;
    }

    private Button getBotaoCancelar() {
        if (botaoCancelar == null) {
            botaoCancelar = new Button(Promocao.IIiiIiiIIiIi(""));
            botaoCancelar.addActionListener(e -> dispose());
        }

        return botaoCancelar;
    }

    private Button getBotaoSupervisor() {
        if (botaoSupervisor == null) {
            botaoSupervisor = new Button(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
            botaoSupervisor.addActionListener(e -> {
                // ok is set after dispose, but within the same handler, so it is already true by
                // the time any later code calls isOk.
                dispose();
                ok = true;
            });
        }
        return botaoSupervisor;
    }

    /**
     * True only after the supervisor button was pressed. Cancel or closing the window leaves it
     * false.
     */
    public boolean isOk() {
        return ok;
    }
}
