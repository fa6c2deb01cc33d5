/*
 * Form panel holding a customer picker and a checkbox, built in the constructor. Their getters are
 * package-private and create each component lazily. Code in the same package therefore reads the
 * same instances that the form displays.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;

import evdemex.view.ImplantarHashPafNfce;

public class ImportadorLicencaLogWebServiceView extends UnicoFormPanel {
    private UnicoEntidadeComponente entidadeComponente;
    private UnicoCheckBox chkSimularImportacao;

    public ImportadorLicencaLogWebServiceView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm(MouseListenerBuilder.IIiiIiiiiIIii(""));
        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getEntidadeComponente(), 70, true);
        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "", getChkSimularImportacao(), 70, true);
        add(MouseListenerBuilder.IIiiIiiiiIIii(""), form, true);

        packAllForms();
    }

    /**
     * Package-private lazy getter; repeat calls return the instance already placed on the form.
     */
    UnicoEntidadeComponente getEntidadeComponente() {
        if(entidadeComponente == null) {
            // The picker is limited to TipoEntidade.CLIENTE entities.
            entidadeComponente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
        }
        return entidadeComponente;
    }

    /**
     * Lazy getter for the checkbox, created once with its two texts and reused after that.
     */
    UnicoCheckBox getChkSimularImportacao() {
        if(chkSimularImportacao == null) {
            chkSimularImportacao = new UnicoCheckBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
        }
        return chkSimularImportacao;
    }
}
