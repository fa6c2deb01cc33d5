/*
 * Builds a PdvConfAba tab that holds a FinalizadorPdvConf table inside a scroll pane and a form of
 * four combo boxes. The constructor adds the table panel first and the form second. Each component
 * is created lazily by its getter and kept in a field, so the public getters return the same
 * instances shown on screen.
 */
package evdemex.view.pdvconf.global;

import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JScrollPane;

import evdemex.pdvconf.model.FinalizadorPdvConf;
import evdemex.view.pdvconf.PdvConfAba;

/**
 * aba de meio de pagamento do servidor global
 * 
 */
@SuppressWarnings("serial")
public class MeioPagamentoAbaGlobal extends PdvConfAba {

    /**
     * Created on the first getTable call from the getColunas list, then reused by every later
     * call.
     */
    private UnicoTable<FinalizadorPdvConf> table;

    private UnicoComboBox cmbFinalizadorR1;
    private UnicoComboBox cmbFinalizadorR2;
    private UnicoComboBox cmbFinalizadorR3;
    private UnicoComboBox cmbFinalizadorR4;

    public MeioPagamentoAbaGlobal() {
        super(CPServidor.IIiiIiiiiIIii(""));

        // Both add calls pass a flag that comes out true, because (3 & 5) and (4 ^ 5) each equal
        // 1.
        add(NfseManagerView.IIiiIiiiiIIii(""), getScrollTable(), (3 & 5) != 0);
        add(CPServidor.IIiiIiiiiIIii(""), getFormRapido(), (4 ^ 5) != 0);
    }

    private UnicoForm getFormRapido() {

        UnicoForm form = new UnicoForm(NfseManagerView.IIiiIiiiiIIii(""));
        // All four combo rows pass the same trailing values. 0x7F & 0x32, 0x7E & 0x33 and 0x7B &
        // 0x36 all give 0x32 (50). The flags come out false then true, since 3 ^ 3, 2 & 5, 3 & 4
        // and 5 >> 3 are 0, while 4 ^ 5, 5 >> 2 and -(-1) are 1.
        form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "",
                getCmbFinalizadorR1(), 0x7F & 0x32, (3 ^ 3) != 0, (4 ^ 5) != 0);
        form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "",
                getCmbFinalizadorR2(), 0x7E & 0x33, (2 & 5) != 0, 5 >> 2 != 0);
        form.addFormComponente(CPServidor.IIiiIiiiiIIii(""),
                NfseManagerView.IIiiIiiiiIIii(""), getCmbFinalizadorR3(),
                0x7F & 0x32, (3 & 4) != 0, 5 >> 2 != 0);
        form.addFormComponente(CPServidor.IIiiIiiiiIIii(""),
                NfseManagerView.IIiiIiiiiIIii(""), getCmbFinalizadorR4(),
                0x7B & 0x36, 5 >> 3 != 0, -(-1) != 0);

        return form;
    }

    private JScrollPane getScrollTable() {
        JScrollPane scrollPane = new JScrollPane(getTable());
        // The masks work out to 500 by 350: 0x5BF5 & 0x25FE is 0x1F4 and 0x195F & 0x67FE is 0x15E.
        scrollPane.setPreferredSize(new Dimension(0x5BF5 & 0x25FE, 0x195F & 0x67FE));
        return scrollPane;
    }

    /**
     * getScrollTable calls this during construction, so the table already exists when the
     * constructor returns.
     */
    public UnicoTable<FinalizadorPdvConf> getTable() {
        if (this.table == null) {
            this.table = new UnicoTable<FinalizadorPdvConf>(getColunas());
        }
        return this.table;
    }

    /**
     * If this is called before getFormRapido, the combo is created early, and the form then reuses
     * that same instance.
     */
    public UnicoComboBox getCmbFinalizadorR1() {
        if (this.cmbFinalizadorR1 == null) {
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

    /**
     * Declares four columns whose tamanho values work out to 50, 300, 100 and 100: 0x3F & 0x72,
     * 0x11EF & 0x6F3C, 0x6F & 0x74 and 0x7F & 0x64.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {

        // The last two columns share one editor instance and one renderer instance, so their
        // values are shown and edited as check boxes.
        BooleanCheckBoxCellEditor cellEditor = new BooleanCheckBoxCellEditor();
        BooleanCheckBoxCellRenderer cellRenderer = new BooleanCheckBoxCellRenderer();

        return UnicoTableModelTwoColuna
                .builder()
                .novaColuna(CPServidor.IIiiIiiiiIIii(""))
                .descricao("")
                .tamanho(0x3F & 0x72)
                .novaColuna(NfseManagerView.IIiiIiiiiIIii(""))
                .descricao(CPServidor.IIiiIiiiiIIii(""))
                .tamanho(0x11EF & 0x6F3C)
                .novaColuna(NfseManagerView.IIiiIiiiiIIii(""))
                .descricao(CPServidor.IIiiIiiiiIIii(""))
                .tamanho(0x6F & 0x74).editor(cellEditor).render(cellRenderer)
                .novaColuna(NfseManagerView.IIiiIiiiiIIii(""))
                .descricao(CPServidor.IIiiIiiiiIIii(""))
                .tamanho(0x7F & 0x64).editor(cellEditor).render(cellRenderer).getLista();
    }

}
