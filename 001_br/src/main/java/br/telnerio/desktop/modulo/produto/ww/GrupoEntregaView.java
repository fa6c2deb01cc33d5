/*
 * Form panel for a GrupoEntrega record with a numeric code field and a required name field. Each
 * field is built lazily by its getter, and both are laid out in one UnicoForm that is added to the
 * panel.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.GrupoEntrega;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class GrupoEntregaView extends UnicoFormPanel<GrupoEntrega> {
    private UnicoNumberField txtCodigo;
    private UnicoTextField txtNome;

    public GrupoEntregaView() {
        super(TemaCorUtil.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        initComponents();
    }

    private void initComponents() {
        GrupoEntregaView view = this;
        // Calling the getter here creates the code field, which then serves as both the default
        // component and the sequencer component.
        view.setComponentDefault(view.getTxtCodigo());
        view.setComponenteSequenciador(view.getTxtCodigo());
        UnicoForm form = new UnicoForm("");
        // The boolean argument, 5 >> 2 != 0, evaluates to true, and the name row below also passes
        // true through -(-1) != 0.
        form.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), "", view.getTxtCodigo(), 0x6e & 0x1b,
                5 >> 2 != 0);
        form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""),
                view.getTxtNome(), 0x7b & 0x36, -(-1) != 0);
        // (2 ^ 3) is 1, so the flag passed with the form is true.
        view.add(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), form, (2 ^ 3) != 0);
    }

    public UnicoNumberField getTxtCodigo() {
        if (this.txtCodigo == null) {
            this.txtCodigo = new UnicoNumberField("");
        }

        return this.txtCodigo;
    }

    public UnicoTextField getTxtNome() {
        if (this.txtNome == null) {
            this.txtNome = new UnicoTextField("");
            // -(-1) != 0 is true, so the name field is marked as required.
            this.txtNome.setObrigatorio(-(-1) != 0);
        }

        return this.txtNome;
    }
}
