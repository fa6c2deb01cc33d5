/*
 * Builds the edit form for a GrupoAtivo with just two text fields, code and description, on one
 * UnicoForm. Both are created lazily by their getters, which initComponents calls during
 * construction, and both are marked with setObrigatorio(true).
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.domain.pojo.ativoimobilizado.GrupoAtivo;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.util.PainelMensagemHTML;

public class GrupoAtivoView extends UnicoFormPanel<GrupoAtivo> {

    private UnicoTextField txtCodigo;

    private UnicoTextField txtDescricao;

    public GrupoAtivoView() {
        super();
        initComponents();
    }

    /**
     * The order of the addFormComponente calls sets the field order on the form: code first, then
     * description.
     */
    private void initComponents() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCodigo(), 7, true);
        form.addFormComponente("", PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getTxtDescricao(), 50, true);
        add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);
    }

    /**
     * The code field is also registered as the panel's sequencing and default component; the
     * description field is not.
     */
    private UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            txtCodigo.setObrigatorio(true);
            setComponenteSequenciador(txtCodigo);
            setComponentDefault(txtCodigo);
        }
        return txtCodigo;
    }

    private UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(PainelMensagemHTML.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }
}
