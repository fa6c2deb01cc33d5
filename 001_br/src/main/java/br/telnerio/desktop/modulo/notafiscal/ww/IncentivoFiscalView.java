/*
 * Form panel for IncentivoFiscal with a single required text field of width 40, placed in a
 * UnicoForm that is then added to the panel.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;

public class IncentivoFiscalView extends UnicoFormPanel<IncentivoFiscal> {

    private UnicoTextField txtNome;
    
    public IncentivoFiscalView() {
        super();
        initComponents();
    }

    /**
     * Called once from the constructor; txtNome is created here and is null until then.
     */
    private void initComponents() {
        UnicoForm form = new UnicoForm("");

        // The label and section texts come from static IIiiIiiiiIIii calls made with an empty
        // argument; their values are not visible from this code.
        txtNome = new UnicoTextField(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        txtNome.setObrigatorio(true);
        form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""),
                               ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                               txtNome, 40, true);
                               
        add(MainPvDav.IIiiIiiiiIIii(""),
                form, true);
    }
}
