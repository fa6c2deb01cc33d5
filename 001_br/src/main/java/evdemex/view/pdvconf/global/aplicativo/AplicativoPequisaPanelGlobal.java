/*
 * Lays out a search-settings panel holding one form with a combo box, a number field and three
 * checkboxes. The constructor builds the form once, and getFormGeral fetches each control through
 * a lazy private getter, so each field is created the first time the form asks for it and is never
 * rebuilt. The first two rows pass a second text argument and a width of 30, while the checkbox
 * rows pass null and a width of 60. Every getter is private, so outside code cannot reach these
 * controls through this class.
 */
package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

import javax.swing.DefaultComboBoxModel;

public class AplicativoPequisaPanelGlobal extends UnicoFormPanel
{
    private UnicoComboBox cmbTamanhoFontePesquisa;
    private UnicoNumberField txtNumeroProdutosPrompt;
    
    private UnicoCheckBox chkPesquisaProdutoInicioDescricao;
    private UnicoCheckBox chkPesquisaProdutoReferencia;
    private UnicoCheckBox chkPesquisaNomeVenda;
    
    public AplicativoPequisaPanelGlobal()
    {
        this.add(NfeManagerView.IIiiIiiiiIIii(""), this.getFormGeral(), true);
    }
    
    private UnicoForm getFormGeral()
    {
        UnicoForm formPesquisa = new UnicoForm();
        
        // The combo and number-field rows carry a second text argument and the narrower width of
        // 30; the checkbox rows below use null and 60.
        formPesquisa.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getCmbTamanhoFontePesquisa(), 
                30, true);
        
        formPesquisa.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), this.getTxtNumeroProdutosPrompt(), 
                30, true);
        
        formPesquisa.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, this.getChkPesquisaProdutoInicioDescricao(), 
                60, true);
        
        formPesquisa.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""), null, this.getChkPesquisaProdutoReferencia(), 
                60, true);
        
        formPesquisa.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, this.getChkPesquisaNomeVenda(), 
                60, true);
        
        return formPesquisa;
    }
    
    private UnicoComboBox getCmbTamanhoFontePesquisa() {
		// Built only once, so the four-entry model set below is installed a single time per panel.
		if (this.cmbTamanhoFontePesquisa == null) {
			// The combo is created with an empty argument and then has its model replaced, so the
			// entries come entirely from the array below.
			this.cmbTamanhoFontePesquisa = new UnicoComboBox("");
			// The entries appear in array order, so index 0 is the first of the four; reordering
			// the array changes which index each option maps to.
			this.cmbTamanhoFontePesquisa.setModel(new DefaultComboBoxModel<String>(
					new String[] { NfeManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
							NfeManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii("") }));
		}
		return this.cmbTamanhoFontePesquisa;
	}
    
    private UnicoNumberField getTxtNumeroProdutosPrompt()
    {
        // Created on first use with fixed arguments 6 and 0, then reused for every later call.
        if (this.txtNumeroProdutosPrompt == null)
        {
            this.txtNumeroProdutosPrompt = new UnicoNumberField(6, 0, "");
        }
        return this.txtNumeroProdutosPrompt;
    }
    
    private UnicoCheckBox getChkPesquisaProdutoInicioDescricao()
    {
        // Same lazy pattern as the other checkboxes: the field stays null until getFormGeral first
        // asks for it.
        if (this.chkPesquisaProdutoInicioDescricao == null)
        {
            this.chkPesquisaProdutoInicioDescricao = new UnicoCheckBox(NfeManagerView.IIiiIiiiiIIii(""), "");
        }
        return this.chkPesquisaProdutoInicioDescricao;
    }
    
    private UnicoCheckBox getChkPesquisaProdutoReferencia()
    {
        if (this.chkPesquisaProdutoReferencia == null)
        {
            this.chkPesquisaProdutoReferencia = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
        }
        return this.chkPesquisaProdutoReferencia;
    }
    
    private UnicoCheckBox getChkPesquisaNomeVenda()
    {
        if (this.chkPesquisaNomeVenda == null)
        {
            // Like the other two checkboxes, it passes "" as the second constructor argument.
            this.chkPesquisaNomeVenda = new UnicoCheckBox(NfeManagerView.IIiiIiiiiIIii(""), "");
        }
        return this.chkPesquisaNomeVenda;
    }
}
