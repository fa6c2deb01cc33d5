/*
 * Builds a tab with two parts: a scroll pane around one shared FinalizadorNfceTable, and a form of
 * four combo boxes. The table and the combos are created lazily and cached. The scroll panes and
 * the form are not cached, so getTable, getAbaPane and getFormRapido build new containers on every
 * call. The constructor calls getTable and getFormRapido once each, so the widgets it shows are
 * the cached ones that the public getters return.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.Mercafacil.LancaCashBackMercafacil;
import Sistema.RN.Mercafacil.RetornoMercafacil;
import Sistema.Util.PdvConf.FinalizadorNfceTable;

import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTabbedPane;

import java.awt.Dimension;

import javax.swing.JScrollPane;

public class MeioPagamentoAba extends Aba {

    private FinalizadorNfceTable finalizadorNfceTable;
    private UnicoTabbedPane abaPane;
    private UnicoComboBox cmbFinalizadorR1;
    private UnicoComboBox cmbFinalizadorR2;
    private UnicoComboBox cmbFinalizadorR3;
    private UnicoComboBox cmbFinalizadorR4;
    

    public MeioPagamentoAba() {
        super("");
        // The two parts are added in this order, each built on the spot and passed straight to
        // add.
        this.add(LancaCashBackMercafacil.IIiiIiiIIiIi(""), this.getTable(), true);
        this.add(RetornoMercafacil.IIiiIiiIIiIi(""), this.getFormRapido(), true);
    }

    public FinalizadorNfceTable getFinalizadorNfceTable() {
        if (this.finalizadorNfceTable == null) {
            this.finalizadorNfceTable = new FinalizadorNfceTable();
        }
        return this.finalizadorNfceTable;
    }

    /**
     * No field caches this scroll pane. Each call wraps the one cached table in a new pane with an
     * 800 by 350 preferred size, so a second call gives a new pane, not the one already added.
     */
    private JScrollPane getTable() {
        JScrollPane spiderTable = new JScrollPane();
        spiderTable.setPreferredSize(new Dimension(800, 350));
        spiderTable.setViewportView(this.getFinalizadorNfceTable());
        return spiderTable;
    }

    public UnicoTabbedPane getAbaPane() {
        if (this.abaPane == null) {
            this.abaPane = new UnicoTabbedPane();
            JScrollPane spiderTable = new JScrollPane();
            spiderTable.setPreferredSize(new Dimension(800, 350));
            // The same table instance is set as the view here. A Swing component has only one
            // parent at a time, so the table moves into whichever scroll pane set it last.
            spiderTable.setViewportView(this.getFinalizadorNfceTable());
            this.abaPane.addTab(LancaCashBackMercafacil.IIiiIiiIIiIi(""), spiderTable);
        }
        return this.abaPane;
    }

    /**
     * A new form is built on every call, but the combos are cached, so a second call would put the
     * same four combos into another form.
     */
    private UnicoForm getFormRapido() {
        UnicoForm form = new UnicoForm(RetornoMercafacil.IIiiIiiIIiIi(""));
        form.addFormComponente(LancaCashBackMercafacil.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""), this.getCmbFinalizadorR1(), 50, false, true);
        form.addFormComponente(LancaCashBackMercafacil.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""), this.getCmbFinalizadorR2(), 50, false, true);
        form.addFormComponente(LancaCashBackMercafacil.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""), this.getCmbFinalizadorR3(), 50, false, true);
        form.addFormComponente(LancaCashBackMercafacil.IIiiIiiIIiIi(""), RetornoMercafacil.IIiiIiiIIiIi(""), this.getCmbFinalizadorR4(), 50, false, true);
        return form;
    }

    public UnicoComboBox getCmbFinalizadorR1() {
        if (this.cmbFinalizadorR1 == null) {
            // No model or items are set on any of the four combos in this class; outside code
            // reaches each one through its getter.
            this.cmbFinalizadorR1 = new UnicoComboBox("");
        }
        return this.cmbFinalizadorR1;
    }

    public UnicoComboBox getCmbFinalizadorR2() {
        if (this.cmbFinalizadorR2 == null) {
            this.cmbFinalizadorR2 = new UnicoComboBox("");
        }
        return this.cmbFinalizadorR2;
    }

    public UnicoComboBox getCmbFinalizadorR3() {
        if (this.cmbFinalizadorR3 == null) {
            this.cmbFinalizadorR3 = new UnicoComboBox("");
        }
        return this.cmbFinalizadorR3;
    }

    public UnicoComboBox getCmbFinalizadorR4() {
        if (this.cmbFinalizadorR4 == null) {
            this.cmbFinalizadorR4 = new UnicoComboBox("");
        }
        return this.cmbFinalizadorR4;
    }

}
