/*
 * Builds a form panel with three weight-check settings: a number field, a combo box typed to the
 * AcaoDivirgenciaConferencia enum, and a checkbox. The constructor adds the form from getFormGeral
 * as a single section. Each component is created by its getter on first use and cached, so later
 * callers get the same instances shown on screen.
 */
package evdemex.view.pdvconf.global.balanca;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class BalancaConferenciaPesoPanelGlobal extends UnicoFormPanel {

    private UnicoCheckBox chkDesativarConferenciaPeso;
    private UnicoNumberField txtMargemSegurancaGramas;
    private UnicoEnumComboBox<AcaoDivirgenciaConferencia> cmbAcaoDivirgenciaConferencia;

    public BalancaConferenciaPesoPanelGlobal() {
        add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getFormGeral(), true);
    }

    /**
     * This method is public and does not cache its result. Each call makes a new UnicoForm around
     * the same cached components, so a second call hands those component instances to a second
     * form.
     */
    public UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getNumMargemSegurancaGramas(), 10, true);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getCmbAcaoDivirgenciaConferencia(), 60, true);
        // Passing null as the second text matches the single checkbox row in BalancaAbaGlobal.
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), null, getChkDesativarConferenciaPeso(), 30, true);
        return form;
    }

    /**
     * The getter uses the Num prefix while the field uses txt. Both name the same margin field,
     * and callers reach it only through getNumMargemSegurancaGramas.
     */
    public UnicoNumberField getNumMargemSegurancaGramas() {
        if (txtMargemSegurancaGramas == null) {
            txtMargemSegurancaGramas = new UnicoNumberField("", RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        }
        return txtMargemSegurancaGramas;
    }

    public UnicoEnumComboBox<AcaoDivirgenciaConferencia> getCmbAcaoDivirgenciaConferencia() {
        if (cmbAcaoDivirgenciaConferencia == null) {
            // Generic type arguments are erased at runtime, so passing
            // AcaoDivirgenciaConferencia.class is what gives the combo box its enum type.
            cmbAcaoDivirgenciaConferencia = new UnicoEnumComboBox<AcaoDivirgenciaConferencia>(AcaoDivirgenciaConferencia.class, TesteImpressao.IIiiIiiiiIIii(""));
        }
        return cmbAcaoDivirgenciaConferencia;
    }

    public UnicoCheckBox getChkDesativarConferenciaPeso() {
        if (chkDesativarConferenciaPeso == null) {
            chkDesativarConferenciaPeso = new UnicoCheckBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "");
        }
        return chkDesativarConferenciaPeso;
    }
}
