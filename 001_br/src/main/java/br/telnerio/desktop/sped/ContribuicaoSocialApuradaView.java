/*
 * Builds the form for a ContribuicaoSocialApurada record with a required code field of width 10
 * and a required description field of width 50. Both fields are placed in that order in one
 * UnicoForm, which is then added to the panel.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;

public class ContribuicaoSocialApuradaView extends UnicoFormPanel<ContribuicaoSocialApurada> {

    public static final long serialVersionUID = 8497454202272933249L;

    private UnicoTextField editDescricao;
    private UnicoTextField editCodigo;

    public ContribuicaoSocialApuradaView() {
        initComponents();
    }

    private void initComponents() {
        final UnicoForm _form = new UnicoForm("");

        _form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "Código", getEditCodigo(), 10, true);
        _form.addFormComponente("descricao", ControleFactory.IIiiIiiiiIIii(""), getEditDescricao(), 50, true);

        add(UnicoFormItem.IIiiIiiiiIIii(""), _form, true);
    }

    public UnicoTextField getEditCodigo() {
        // Lazy creation means initComponents and any later caller receive the same field; only the
        // code field is also handed to setComponenteSequenciador.
        if (editCodigo == null) {
            editCodigo = new UnicoTextField("Código");
            editCodigo.setObrigatorio(true);
            setComponenteSequenciador(editCodigo);
        }
        return editCodigo;
    }

    public UnicoTextField getEditDescricao() {
        if (editDescricao == null) {
            editDescricao = new UnicoTextField(ControleFactory.IIiiIiiiiIIii(""));
            editDescricao.setObrigatorio(true);
        }
        return editDescricao;
    }
}
