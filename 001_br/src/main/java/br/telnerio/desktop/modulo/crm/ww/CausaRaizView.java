/*
 * Builds the CausaRaiz edit form, which holds a single required description field on one UnicoForm
 * added to the panel. The constructor lays out the form once through the lazy getter, so the form
 * and callers share the same field.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.CausaRaiz;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

public class CausaRaizView extends UnicoFormPanel<CausaRaiz> {

    public static final long serialVersionUID = -934463409100225254L;

    public CausaRaizView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm("");
        // (3 & 1) != 0 is 1 != 0, so the final argument is true; the width is 50.
        form.addFormComponente("", MouseListenerBuilder.IIiiIiiiiIIii(""), getTxtDescricao(), 50, (3 & 1) != 0);

        add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, (3 & 1) != 0);
    }

    private UnicoTextField txtDescricao;

    public UnicoTextField getTxtDescricao() {
        // Created on the first call only; later calls return the instance already on the form.
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(MouseListenerBuilder.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio((1 & 1) != 0);
        }
        return txtDescricao;
    }

}
