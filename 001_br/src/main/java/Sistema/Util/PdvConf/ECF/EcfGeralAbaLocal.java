/*
 * Lays out the general ECF configuration tab as two sections, a form of printer settings and a
 * payment-means table, which the constructor adds in that order. Every widget is created by its
 * public getter on first call and cached in a field. The form builders and any outside caller
 * therefore get the same instance, whether they call a getter before or after construction. The
 * class attaches no listeners and reads or saves no values; it only builds and exposes the
 * widgets.
 */
package Sistema.Util.PdvConf.ECF;

import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.Tef.ComprovanteTef;
import Sistema.Util.PdvConf.MeioPagamentoTableModel;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import evdemex.ModeloEcf;
import evdemex.view.pdvconf.PdvConfAba;

public class EcfGeralAbaLocal extends PdvConfAba {

    private UnicoEnumComboBox<ModeloEcf> cmbModelo;
    private UnicoComboBox cmbPortaSerial;
    private JTable table;
    private MeioPagamentoTableModel tableModel;
    private JComboBox cmbFinalizadorECF;
    private UnicoComboBox cmbPosicionaPapel;
    private UnicoNumberField textTamanhoBuffer;
    private UnicoButton btnConectar;
    private UnicoButton btnDesconectar;
    private UnicoButton btnAtualizar;
    private UnicoLabel lblMsgConfiguracao;
    private UnicoCheckBox chkInverterRetornoSinalGavetaAberta;
    private UnicoComboBox cmbDescontoServico;

    public EcfGeralAbaLocal() {
        super(ComprovanteTef.IIiiIiiIIiIi(""));
        this.add(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), getFormGeral(), true);
        this.add(ComprovanteTef.IIiiIiiIIiIi(""), getPanelTable(), true);
    }

    public UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm();
        // Each entry is obtained through its getter, so the form holds the cached instances that
        // callers of those getters receive later. The buttons pass null as the second text
        // argument.
        form.addFormComponente(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), ComprovanteTef.IIiiIiiIIiIi(""), getCmbModelo(), 35, true);
        form.addFormComponente(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), ComprovanteTef.IIiiIiiIIiIi(""), getCmbPortaSerial(), 15, false, false);
        form.addFormComponente(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), null, getBtnConectar(), 14, false, false);
        form.addFormComponente(ComprovanteTef.IIiiIiiIIiIi(""), null, getBtnDesconectar(), 15, false, false);
        form.addFormComponente(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), null, getBtnAtualizar(), 15, false, true);
        form.addFormComponente(ComprovanteTef.IIiiIiiIIiIi(""), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), getCmbPosicionaPapel(), 35, true);
        form.addFormComponente(ComprovanteTef.IIiiIiiIIiIi(""), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), getCmbDescontoServico(), 60, false, true);
        form.addFormComponente(ComprovanteTef.IIiiIiiIIiIi(""), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), getTextTamanhoBuffer(), 10, true);
        form.addFormComponente(ComprovanteTef.IIiiIiiIIiIi(""), null, getChkInverterRetornoSinalGavetaAberta(), 60, true);
        return form;
    }

    public UnicoEnumComboBox<ModeloEcf> getCmbModelo() {
        if (cmbModelo == null) {
            cmbModelo = new UnicoEnumComboBox<ModeloEcf>(ModeloEcf.class, "");
            // The model combo is created disabled, and nothing in this class enables it, so the
            // user cannot pick a model here.
            cmbModelo.setEnabled(false);
        }
        return cmbModelo;
    }

    public UnicoComboBox getCmbPortaSerial() {
        if (cmbPortaSerial == null) {
            cmbPortaSerial = new UnicoComboBox(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            // Adds 20 entries, each made from the same prefix text followed by the number: index 0
            // ends in 1 and index 19 ends in 20. The two fixed entries added next sit at indexes
            // 20 and 21, for 22 items in total.
            for (int i = 1; i <= 20; i++) {
                cmbPortaSerial.addItem(ComprovanteTef.IIiiIiiIIiIi("") + i);
            }
            cmbPortaSerial.addItem(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            cmbPortaSerial.addItem(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return cmbPortaSerial;
    }

    public UnicoComboBox getCmbPosicionaPapel() {
        if (cmbPosicionaPapel == null) {
            cmbPosicionaPapel = new UnicoComboBox(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            // The model is set once, on first creation, to a fixed list of four entries kept in
            // this order.
            cmbPosicionaPapel.setModel(new DefaultComboBoxModel<String>(new String[]{
                        ComprovanteTef.IIiiIiiIIiIi(""),
                        ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""),
                        ComprovanteTef.IIiiIiiIIiIi(""),
                        ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")
                    }));
        }
        return cmbPosicionaPapel;
    }

    public UnicoNumberField getTextTamanhoBuffer() {
        if (textTamanhoBuffer == null) {
            textTamanhoBuffer = new UnicoNumberField(ComprovanteTef.IIiiIiiIIiIi(""));
            textTamanhoBuffer.setTamanho(6);
        }
        return textTamanhoBuffer;
    }

    public UnicoCheckBox getChkInverterRetornoSinalGavetaAberta() {
        if (chkInverterRetornoSinalGavetaAberta == null) {
            chkInverterRetornoSinalGavetaAberta = new UnicoCheckBox(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return chkInverterRetornoSinalGavetaAberta;
    }

    public UnicoComboBox getCmbDescontoServico() {
        if (cmbDescontoServico == null) {
            cmbDescontoServico = new UnicoComboBox(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            // Three fixed entries, added in this order at indexes 0 to 2.
            cmbDescontoServico.addItem(ComprovanteTef.IIiiIiiIIiIi(""));
            cmbDescontoServico.addItem(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            cmbDescontoServico.addItem(ComprovanteTef.IIiiIiiIIiIi(""));
        }
        return cmbDescontoServico;
    }

    public UnicoButton getBtnConectar() {
        if (btnConectar == null) {
            btnConectar = new UnicoButton(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), "", IconesFactory.Botoes.CONECTAR);
            // Buttons that cannot take focus leave keyboard focus where it was when clicked. The
            // same applies to the other two buttons.
            btnConectar.setFocusable(false);
        }
        return btnConectar;
    }

    public UnicoButton getBtnDesconectar() {
        if (btnDesconectar == null) {
            btnDesconectar = new UnicoButton(ComprovanteTef.IIiiIiiIIiIi(""), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), IconesFactory.Botoes.CANCELAR);
            btnDesconectar.setFocusable(false);
        }
        return btnDesconectar;
    }

    public UnicoButton getBtnAtualizar() {
        if (btnAtualizar == null) {
            btnAtualizar = new UnicoButton(ComprovanteTef.IIiiIiiIIiIi(""), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), IconesFactory.Botoes.REFRESH);
            btnAtualizar.setFocusable(false);
        }
        return btnAtualizar;
    }

    private UnicoPanel getPanelTable() {
        // Unlike the getters, this builds a new scroll pane and panels on every call, all wrapped
        // around the single cached table. The constructor calls it once.
        JScrollPane scroll = new JScrollPane(getTable());
        scroll.setPreferredSize(new Dimension(600, 350));

        UnicoFormPanel formpanel = new UnicoFormPanel();
        formpanel.setTitulo(ComprovanteTef.IIiiIiiIIiIi(""));
        formpanel.add(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), scroll, true);

        // The label and the form panel go into a BorderLayout under constraint strings from the
        // two calls. The label starts hidden, so only the table section shows until a caller makes
        // the label visible.
        UnicoPanel panel = new UnicoPanel(new BorderLayout());
        panel.add(getLblMsgConfiguracao(), ComprovanteTef.IIiiIiiIIiIi(""));
        panel.add(formpanel, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));

        return panel;
    }

    public JTable getTable() {
        if (table == null) {
            table = new JTable(getTableModel());
            table.setFocusable(false);
            // 0 is ListSelectionModel.SINGLE_SELECTION, so only one row can be selected at a time.
            table.getSelectionModel().setSelectionMode(0);
            // Setting widths for columns 0 to 3 requires the table model to report at least four
            // columns. With fewer, getColumn throws.
            table.getColumnModel().getColumn(0).setPreferredWidth(50);
            table.getColumnModel().getColumn(1).setPreferredWidth(250);
            table.getColumnModel().getColumn(2).setPreferredWidth(150);
            table.getColumnModel().getColumn(3).setPreferredWidth(70);
            // Column 2 is edited with the cached finalizer combo, which starts with no items.
            // Whatever is later added to that instance through getCmbFinalizadorECF becomes the
            // choices offered in that column.
            table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(getCmbFinalizadorECF()));
        }
        return table;
    }

    public MeioPagamentoTableModel getTableModel() {
        if (tableModel == null) {
            // getTable calls this getter too, so the table and any caller loading rows work on one
            // model instance.
            tableModel = new MeioPagamentoTableModel();
        }
        return tableModel;
    }

    public JComboBox getCmbFinalizadorECF() {
        if (cmbFinalizadorECF == null) {
            cmbFinalizadorECF = new JComboBox();
        }
        return cmbFinalizadorECF;
    }

    public UnicoLabel getLblMsgConfiguracao() {
        if (lblMsgConfiguracao == null) {
            lblMsgConfiguracao = new UnicoLabel(ComprovanteTef.IIiiIiiIIiIi(""));
            lblMsgConfiguracao.setForeground(Color.RED);
            // Derives a 24-point font from the label's current font, keeping its family and style.
            lblMsgConfiguracao.setFont(lblMsgConfiguracao.getFont().deriveFont(24f));
            // 0 is SwingConstants.CENTER, so both the text position and the alignment are
            // centered.
            lblMsgConfiguracao.setHorizontalTextPosition(0);
            lblMsgConfiguracao.setHorizontalAlignment(0);
            // Hidden on creation. It is shown only when a caller sets it visible.
            lblMsgConfiguracao.setVisible(false);
        }
        return lblMsgConfiguracao;
    }
}
