/*
 * Builds the form for a BaseCalculoCredito record with two required text fields, a code of width
 * 10 and a description of width 50. Each field is created lazily by its getter, so the layout code
 * and outside callers share one instance.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.domain.pojo.sped.BaseCalculoCredito;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.SenhaMagicaDialog;

public class BaseCalculoCreditoView extends UnicoFormPanel<BaseCalculoCredito> {

    public static final long serialVersionUID = -4817965755865286364L;

    private UnicoTextField editDescricao;
    private UnicoTextField editCodigo;

    public BaseCalculoCreditoView() {
        initComponents();
    }

    private void initComponents() {
        final UnicoForm _form = new UnicoForm("");

        _form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), "Código", getEditCodigo(), 10, true);
        _form.addFormComponente("descricao", SenhaMagicaDialog.IIiiIiiiiIIii(""), getEditDescricao(), 50, true);

        add(UnicoStatusBar.IIiiIiiiiIIii(""), _form, true);
    }

    public UnicoTextField getEditCodigo() {
        if (editCodigo == null) {
            editCodigo = new UnicoTextField("Código");
            editCodigo.setObrigatorio(true);
            // The code field is passed to setComponenteSequenciador only once, inside this
            // first-call branch; the description field is never passed to it.
            setComponenteSequenciador(editCodigo);
        }
        return editCodigo;
    }

    public UnicoTextField getEditDescricao() {
        if (editDescricao == null) {
            editDescricao = new UnicoTextField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
            editDescricao.setObrigatorio(true);
        }
        return editDescricao;
    }
}
