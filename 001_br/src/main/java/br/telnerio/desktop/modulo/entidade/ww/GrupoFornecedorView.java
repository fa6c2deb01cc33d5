/*
 * Form panel that edits a GrupoFornecedor through two required fields, a numeric code and a
 * description. initComponents registers the code field as both the sequencing component and the
 * default component, then adds the form built by getForm. The lazy getters make sure each of these
 * places receives the same field instances.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.GrupoFornecedor;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.SenhaMagicaDialog;

public class GrupoFornecedorView extends UnicoFormPanel<GrupoFornecedor> {

    private UnicoNumberField txtCodigo;
    private UnicoTextField txtDescricao;

    public GrupoFornecedorView() {
        initComponents();
    }

    private void initComponents() {
        setComponenteSequenciador(getTxtCodigo());
        setComponentDefault(getTxtCodigo());
        add(UnicoStatusBar.IIiiIiiiiIIii(""), getForm(), true);
    }

    private UnicoForm getForm() {
        UnicoForm form = new UnicoForm("");

        // The code field is 10 wide and the description field is 45 wide. Both are added with the
        // same true flag.
        form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), "Código", getTxtCodigo(), 10, true);
        form.addFormComponente("descricao", UnicoStatusBar.IIiiIiiiiIIii(""), getTxtDescricao(), 45, true);

        return form;
    }

    private UnicoNumberField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoNumberField("Código");
            // Marked required at creation, so it is required wherever the field is used.
            txtCodigo.setObrigatorio(true);
        }
        return txtCodigo;
    }

    private UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }
}
