/*
 * Builds the keyboard settings tab of the point-of-sale configuration screen as one form of combo
 * boxes, checkboxes, number fields and a key-map button. The constructor calls getFormGeral, which
 * gets every control through its lazy getter. Each getter creates its control on the first call
 * and caches it in a field, so the form and outside callers share the same instances. A serial
 * port combo filled from PortasSeriais.listar() is added only on Linux. The column and line fields
 * start disabled.
 */
package evdemex.view.pdvconf.local;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.periferico.balanca.PortasSeriais;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.util.ShortCutUtil;

import javax.swing.DefaultComboBoxModel;

import evdemex.view.pdvconf.PdvConfAba;
import evdemex.view.pdvconf.PortaSerialComboBox;

/**
 * Aba de configuração do teclado no pdv conf
 */
public class TecladoAbaLocal extends PdvConfAba {
    /**
     * Each control field stays null until its getter first runs, so read controls through the
     * getters rather than the fields.
     */
    private UnicoComboBox cmbTipoTeclado;
    private UnicoComboBox cmbPortaTeclado;
    private UnicoCheckBox chkTecladoDisplay;
    private UnicoNumberField txtTempoDetectarDigitado;
    private PortaSerialComboBox cmbPortaSerialLinux;
    private UnicoButton btnMapaTeclas;
    private UnicoCheckBox chkTecladoVirtual;
    private UnicoCheckBox chkExibirTecladoNumericoGourmet;
    private UnicoCheckBox chkExibirTecladoNumericoPdv;
    private UnicoNumberField txtColunas;
    private UnicoNumberField txtLinhas;
    private UnicoCheckBox chkExibirTecladoVirtualAutomaticamente;

    /**
     * The form is built and added during construction, so every control except the Linux-only port
     * combo exists once the tab is created.
     */
    public TecladoAbaLocal() {
        super(GeraHelpSet.IIiiIiiiiIIii(""));
        add(ShortCutUtil.IIiiIiiiiIIii(""), getFormGeral(), true);
    }

    /**
     * Each call builds a new UnicoForm but fills it with the cached controls, so a second form
     * would reuse the same component instances. Rows are added in call order, which sets their
     * order on screen.
     */
    private UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), getCmbTipoTeclado(), 20, false);
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), getBtnMapaTeclas(), 25, true);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getCmbPortaTeclado(), 20, true);

        // On other systems this class never calls getCmbPortaSerialLinux, so that field stays null
        // unless an outside caller requests it.
        if (Util.isLinux()) {
            form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getCmbPortaSerialLinux(), 25, false, true);
        }

        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getChkTecladoDisplay(), 20, true);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getTxtColunas(), 10, true);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getTxtLinhas(), 10, true);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), getTxtTempoDetectarDigitado(), 15, false);
        // This row holds only a label with no input control.
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), new UnicoLabel(GeraHelpSet.IIiiIiiiiIIii("")), true);
        // These four checkbox rows pass null as their second text argument, unlike the rows above.
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, getChkTecladoVirtual(), 60, true);
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, getChkExibirTecladoVirtualAutomaticamente(), 60, true);
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, getChkExibirTecladoNumericoGourmet(), 60, true);
        form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, getChkExibirTecladoNumericoPdv(), 60, true);
        return form;
    }

    public UnicoCheckBox getChkTecladoVirtual() {
        if (chkTecladoVirtual == null) {
            chkTecladoVirtual = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
        }
        return chkTecladoVirtual;
    }

    public UnicoComboBox getCmbTipoTeclado() {
        if (cmbTipoTeclado == null) {
            cmbTipoTeclado = new UnicoComboBox("");
            // The model holds six fixed entries and is built only on the first call. Reordering
            // them changes the position each entry has for any code that reads the selected index.
            cmbTipoTeclado.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{GeraHelpSet.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii("")}));
        }
        return cmbTipoTeclado;
    }

    public UnicoComboBox getCmbPortaTeclado() {
        if (cmbPortaTeclado == null) {
            cmbPortaTeclado = new UnicoComboBox("");
            // The model holds eleven fixed entries in this order and is built only on the first
            // call.
            cmbPortaTeclado.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{GeraHelpSet.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii("")}));
        }
        return cmbPortaTeclado;
    }

    public UnicoCheckBox getChkTecladoDisplay() {
        if (chkTecladoDisplay == null) {
            chkTecladoDisplay = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
        }
        return chkTecladoDisplay;
    }

    /**
     * Unlike the other getters this one is private, so only this class can reach the time field.
     */
    private UnicoNumberField getTxtTempoDetectarDigitado() {
        if (txtTempoDetectarDigitado == null) {
            txtTempoDetectarDigitado = new UnicoNumberField("", "");
        }
        return txtTempoDetectarDigitado;
    }

    public UnicoButton getBtnMapaTeclas() {
        if (btnMapaTeclas == null) {
            // The button gets the CONFIG icon, but no action listener is attached here. Its
            // behaviour must come from whoever fetches it through the public getter.
            btnMapaTeclas = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.CONFIG);
        }
        return btnMapaTeclas;
    }

    public UnicoCheckBox getChkExibirTecladoNumericoGourmet() {
        if (chkExibirTecladoNumericoGourmet == null) {
            chkExibirTecladoNumericoGourmet = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
        }
        return chkExibirTecladoNumericoGourmet;
    }

    public UnicoCheckBox getChkExibirTecladoNumericoPdv() {
        if (chkExibirTecladoNumericoPdv == null) {
            chkExibirTecladoNumericoPdv = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
        }
        return chkExibirTecladoNumericoPdv;
    }

    public UnicoNumberField getTxtColunas() {
        if (txtColunas == null) {
            txtColunas = new UnicoNumberField("", ShortCutUtil.IIiiIiiiiIIii(""));
            // The field is disabled when it is created, and nothing in this class enables it
            // again. Enabling it is left to callers of the public getter. The same holds for
            // txtLinhas.
            txtColunas.setEnabled(false);
        }
        return txtColunas;
    }

    public UnicoNumberField getTxtLinhas() {
        if (txtLinhas == null) {
            txtLinhas = new UnicoNumberField("", GeraHelpSet.IIiiIiiiiIIii(""));
            txtLinhas.setEnabled(false);
        }
        return txtLinhas;
    }

    public UnicoCheckBox getChkExibirTecladoVirtualAutomaticamente() {
        if (chkExibirTecladoVirtualAutomaticamente == null) {
            chkExibirTecladoVirtualAutomaticamente = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return chkExibirTecladoVirtualAutomaticamente;
    }

    public PortaSerialComboBox getCmbPortaSerialLinux() {
        if (cmbPortaSerialLinux == null) {
            // PortasSeriais.listar() is read only once, when the combo is first created. Ports
            // that appear later are not listed until a new combo is built.
            cmbPortaSerialLinux = new PortaSerialComboBox(new DefaultComboBoxModel<>(PortasSeriais.listar()));
        }
        return cmbPortaSerialLinux;
    }
}
