/*
 * Builds the CEST form: a code field, an inactive check box, and two text areas for the
 * description and the NCM description. All four sit on one UnicoForm, which is added to the panel.
 * Each component is made lazily by its getter, and initComponents calls every getter during
 * construction, so they exist once the view is built. The code field is the only one marked
 * required and limited to digits.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;

public class CestView extends UnicoFormPanel<Cest> {
    
    public CestView() {
        initComponents();
    }
    
    private void initComponents() {
        UnicoForm pnUnico = new UnicoForm("");
        pnUnico.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "", getTxtCodigo(), 20, false);
        pnUnico.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getChkInativo(), 20, true);
        // The description and NCM description areas get the same 57 and 3 sizing arguments, so
        // they are laid out alike.
        pnUnico.addFormComponente("", LogCampoItem.IIiiIiiiiIIii(""), getTxtDescricao(), 57, 3, true);
        pnUnico.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getTxtDescricaoNcm(), 57, 3, true);
        this.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), pnUnico, true);
    }
    
    public UnicoTextField getTxtCodigo() {
        if(txtCodigo == null) {
            txtCodigo = new UnicoTextField(LogCampoItem.IIiiIiiiiIIii(""));
            // Required and digits only; the same instance is also handed to
            // setComponenteSequenciador when it is first created.
            txtCodigo.setObrigatorio(true);
            txtCodigo.setApenasNumeros(true);
            setComponenteSequenciador(txtCodigo);
        }
        return txtCodigo;
    }
    
    public UnicoTextArea getTxtDescricao() {
        if(txtDescricao == null) {
            txtDescricao = new UnicoTextArea(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return txtDescricao;
    }
    
    public UnicoTextArea getTxtDescricaoNcm() {
        if(txtDescricaoNcm == null) {
            txtDescricaoNcm = new UnicoTextArea(LogCampoItem.IIiiIiiiiIIii(""));
        }
        return txtDescricaoNcm;
    }
    
    public UnicoCheckBox getChkInativo() {
        if(chkInativo == null) {
            chkInativo = new UnicoCheckBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
        }
        return chkInativo;
    }
    
    /**
     * Each stays null until its getter first runs; read them through the getters.
     */
    private UnicoTextField txtCodigo;
    private UnicoTextArea txtDescricao;
    private UnicoTextArea txtDescricaoNcm;
    private UnicoCheckBox chkInativo;
   
}
