/*
 * Dialog for choosing a seller through one entity prompt restricted to the REPRESENTANTE entity
 * type. The form shows the prompt's code field beside its wider display text. Callers read the
 * choice through getEditVendedor. DO_NOTHING_ON_CLOSE means closing the window frame does nothing,
 * so dismissing the dialog is left to code that hides or disposes it.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.logcampos.LogCampoItem;

import javax.swing.JPanel;

public class JanelaEscolhaVendedor extends UnicoDialog
{
    public static final long serialVersionUID = -2520081715287089680L;
    
    private UnicoPromptTextFieldEntidade editVendedor;
    
    public JanelaEscolhaVendedor()
    {
        super(TemaFactory.IIiiIiiiiIIii(""));
        super.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }
    
    @Override
    protected JPanel criarContentPanel()
    {
        UnicoForm formVendedor = new UnicoForm("");               
        
        formVendedor.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getEditVendedor(), 15, false, false);
        // The prompt's own display text component goes on the same form, 50 wide against the
        // code's 15, so the chosen record's text appears beside the code.
        formVendedor.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "", getEditVendedor().getTextDisplay(), 50, false, true);
        
        UnicoFormPanel principal = new UnicoFormPanel();
        principal.add(TemaFactory.IIiiIiiiiIIii(""), formVendedor, true);        
        
        return principal;
    }
    
    public UnicoPromptTextFieldEntidade getEditVendedor() {
        if (editVendedor == null) {
            // Only REPRESENTANTE entities can be searched. The inactive-record behaviour is set to
            // NAO_PERMITIR at creation, so it applies from the first lookup.
            editVendedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.REPRESENTANTE });
            editVendedor.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return editVendedor;
    }
}
