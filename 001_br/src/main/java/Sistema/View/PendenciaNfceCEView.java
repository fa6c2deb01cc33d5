/*
 * Displays pending NFC-e records in a scrollable table under a themed title. Twelve column
 * definitions give each column's class, including LocalDateTime, StatusNfce and Integer; getTable
 * registers a LocalDateTimeCellRenderer for the LocalDateTime columns, turns automatic resizing
 * off and then hands the table to the model's column sizing. Table and model are created lazily on
 * first access, and both public getters return the same instances on every call.
 */
package Sistema.View;

import Sistema.Componentes.FormPanel;
import Sistema.Componentes.LocalDateTimeCellRenderer;
import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Tabela;
import Sistema.Model.PendenciaNfceCE;
import Sistema.Util.FontePdv;
import Sistema.Util.PdvConf.Controle.AbstractControle;

import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;

import tellevia.jni.SWIGTYPE_p_int;

import java.awt.BorderLayout;
import java.time.LocalDateTime;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import evdemex.AparenciaEvdeMex;

public class PendenciaNfceCEView extends FormPanel {

    private Tabela table;
    private PdvTableModel<PendenciaNfceCE> tableModel;
    /**
     * Each row is a column definition whose third entry is the cell class; the fourth entries
     * evaluate to 50, 90, 120, 150, 100, 120, 40, 200, 40, 200, 100 and 400.
     */
    private Object[][] colunas = {
            {SWIGTYPE_p_int.obterTexto(""), AbstractControle.obterTexto(""), String.class, 0x7e & 0x33},
            {SWIGTYPE_p_int.obterTexto(""), AbstractControle.obterTexto(""), String.class, 0x5a & 0x7f},
            {SWIGTYPE_p_int.obterTexto(""), AbstractControle.obterTexto(""), LocalDateTime.class, 0x7f & 0x78},
            {SWIGTYPE_p_int.obterTexto(""), AbstractControle.obterTexto(""), StatusNfce.class, 0x41f7 & 0x3e9e},
            {SWIGTYPE_p_int.obterTexto(""), AbstractControle.obterTexto(""), Integer.class, 0x7f & 0x64},
            {SWIGTYPE_p_int.obterTexto(""), AbstractControle.obterTexto(""), LocalDateTime.class, 0x79 & 0x7e},
            {SWIGTYPE_p_int.obterTexto(""), AbstractControle.obterTexto(""), Integer.class, 0x2e & 0x79},
            {SWIGTYPE_p_int.obterTexto(""), AbstractControle.obterTexto(""), String.class, 0xfdf & 0x70e8},
            {SWIGTYPE_p_int.obterTexto(""), AbstractControle.obterTexto(""), Integer.class, 0x6a & 0x3d},
            {SWIGTYPE_p_int.obterTexto(""), AbstractControle.obterTexto(""), String.class, 0x29ce & 0x56f9},
            {SWIGTYPE_p_int.obterTexto(""), AbstractControle.obterTexto(""), String.class, 100},
            {SWIGTYPE_p_int.obterTexto(""), AbstractControle.obterTexto(""), String.class, 400},
    };


    public PendenciaNfceCEView() {
        super();
        initComponents();
    }


    private void initComponents() {
        setLayout(new BorderLayout(5, 5));

        JLabel lblTitulo = new JLabel();
        // The colour is read from the current theme once, when the view is built.
        lblTitulo.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
        lblTitulo.setFont(FontePdv.NEGRITO_32);
        lblTitulo.setText(SWIGTYPE_p_int.obterTexto(""));

        JPanel panel = new RoundedPanel(5 >> 3 != 0);
        panel.setLayout(new BoxLayout(panel, 3 & 5));
        panel.add(lblTitulo);
        add(panel, AbstractControle.obterTexto(""));
        // getTable creates the table and model here if they do not yet exist.
        add(new JScrollPane(getTable()), SWIGTYPE_p_int.obterTexto(""));
    }

    public Tabela getTable() {
        if (table == null) {
            table = new Tabela(getTableModel());
            table.setFont(FontePdv.NORMAL_12);
            // Row height 0x77 & 0x1c evaluates to 20 pixels.
            table.setRowHeight(0x77 & 0x1c);
            // 3 >> 2 is 0, JTable.AUTO_RESIZE_OFF, so columns keep their widths and the
            // JScrollPane scrolls horizontally when they overflow.
            table.setAutoResizeMode(3 >> 2);
            table.setDefaultRenderer(LocalDateTime.class, new LocalDateTimeCellRenderer());
            // Called once, after the renderer is set, only when the table is first created.
            getTableModel().ajustarTamanhoColunas(table);
        }
        return table;
    }

    public PdvTableModel<PendenciaNfceCE> getTableModel() {
        if (tableModel == null) {
            tableModel = new PdvTableModel<>(colunas);
        }
        return tableModel;
    }
}
