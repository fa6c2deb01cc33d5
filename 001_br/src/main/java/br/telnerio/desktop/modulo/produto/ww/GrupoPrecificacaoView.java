/*
 * Form panel for a GrupoPrecificacao record that holds a single required description field. The
 * field is created lazily by its getter and placed in one UnicoForm, which is then added to the
 * panel.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.GrupoPrecificacao;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

public class GrupoPrecificacaoView extends UnicoFormPanel<GrupoPrecificacao> {

    private UnicoTextField txtDescricao;

    public GrupoPrecificacaoView() {
        // Unlike GrupoEntregaView, this constructor passes no arguments to the superclass and
        // relies on its no-argument constructor.
        initComponents();
    }

    private void initComponents() {
        GrupoPrecificacaoView view = this;
        UnicoForm form = new UnicoForm("");
        form.addFormComponente("", NfeManagerView.IIiiIiiiiIIii(""),
                view.getTxtDescricao(), 0x7b & 0x36, (3 & 5) != 0);
        // 3 >> 1 is 1, so the flag passed with the form is true.
        view.add(Intervalo.IIiiIiiiiIIii(""), form, 3 >> 1 != 0);
    }

    public UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(NfeManagerView.IIiiIiiiiIIii(""));
            // -(-1) != 0 is true, so the description must be filled in.
            txtDescricao.setObrigatorio(-(-1) != 0);
        }
        return txtDescricao;
    }

}
