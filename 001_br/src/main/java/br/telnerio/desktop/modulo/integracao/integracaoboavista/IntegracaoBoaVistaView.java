/*
 * Adds the Boa Vista specific input, a mandatory periodicity combo, to the generic integration
 * view. getPanelAdicional builds a new titled panel on every call, but it wraps a form and combo
 * that are each created only once. The combo getter is public so IntegracaoBoaVista can read the
 * chosen Periodicidade when exporting.
 */
package br.telnerio.desktop.modulo.integracao.integracaoboavista;

import br.telnerio.commons.modulo.integracao.integracaoboavista.enuns.Periodicidade;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.integracao.ww.IntegracaoView;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

/**
 * Classe que implementa a ww a fim de exibir os componentes necessários para a
 * configuração da integração Boa Vista.
 *
 */
public class IntegracaoBoaVistaView extends IntegracaoView {

    private UnicoForm formAdicional;
    private UnicoEnumComboBox<Periodicidade> cbPeriodicidade;

    @Override
    public UnicoFormPanel getPanelAdicional() {
        // A new panel is built on each call, yet it holds the same cached form, so a periodicity
        // chosen earlier is kept across calls.
        UnicoFormPanel form = new UnicoFormPanel<>();
        form.setTitulo(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));

        /* Campos adicionais */
        form.add(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), this.getFormAdicional(), true);

        return form;
    }

    /**
     * Created on first use and then reused, so the combo is added to only one form.
     */
    private UnicoForm getFormAdicional() {
        if (this.formAdicional == null) {
            this.formAdicional = new UnicoForm();
            this.formAdicional.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), this.getComboPeriodicidade(), 20, true, true);
        }
        return this.formAdicional;
    }

    public UnicoEnumComboBox<Periodicidade> getComboPeriodicidade() {
        if (this.cbPeriodicidade == null) {
            this.cbPeriodicidade = new UnicoEnumComboBox<Periodicidade>(Periodicidade.class, PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            // An empty entry is inserted at index 0 and selected, so the combo starts with no
            // Periodicidade chosen until the user picks one.
            this.cbPeriodicidade.insertItemAt("", 0);
            this.cbPeriodicidade.setSelectedIndex(0);
            // Marked mandatory so the field is flagged as a required input.
            this.cbPeriodicidade.setObrigatorio(true);
        }
        return this.cbPeriodicidade;
    }
}
