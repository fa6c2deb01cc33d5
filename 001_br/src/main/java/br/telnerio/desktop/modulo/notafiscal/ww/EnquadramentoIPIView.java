/*
 * Form panel for editing an EnquadramentoIPI: a code field, a CST group field and a name text
 * area. Each control is created on first request by its getter. initComponents places all three in
 * one UnicoForm and adds that form to the panel.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.EnquadramentoIPI;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;

public class EnquadramentoIPIView extends UnicoFormPanel<EnquadramentoIPI> { 

    public static final long serialVersionUID = 1L;
	
	private UnicoTextField txtCodigo;
	
	private UnicoTextField txtGrupoCST;
	
	private UnicoTextArea txtNome;
	
    public EnquadramentoIPIView(){
    	initComponents();
    }
    
    private void  initComponents(){
    	
    	UnicoForm painelInformacoesGerais = new UnicoForm("");
    	
    	// In these three calls the integer arguments evaluate to 6, 15 and 80. Every boolean
    	// expression here and in add evaluates to true.
    	painelInformacoesGerais.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getTxtCodigo(),0x57 & 0x2e,(-1)!=0);
    	painelInformacoesGerais.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),  ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtGrupoCST(), 0x2f & 0x5f,(2^3)!=0);
    	painelInformacoesGerais.addFormComponente("",  ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getTxtNome(), 0x77 & 0x58,3,(3>>1)!=0);
    	add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), painelInformacoesGerais,(4^5)!=0);	
    	
    }
    
    /**
     * Builds the field on the first call only. The required flag and the sequencer/default
     * registrations therefore happen once, however often the getter is called.
     */
    public UnicoTextField getTxtCodigo(){
    	if(txtCodigo==null){
    		txtCodigo=new UnicoTextField("");
    		txtCodigo.setObrigatorio(5>>2!=0);
    		// The code field is both the sequencer component and the default (initially focused)
    		// component.
    		setComponenteSequenciador(txtCodigo);
    		setComponentDefault(txtCodigo);
    	}
    	return txtCodigo;
    }
    
    public UnicoTextField getTxtGrupoCST(){
    	if(txtGrupoCST==null){
    		// Unlike the code and name controls, this field is not marked required.
    		txtGrupoCST=new UnicoTextField(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
    	}
    	return txtGrupoCST;
    }
    
    public UnicoTextArea getTxtNome(){
    	if(txtNome==null){
    		txtNome=new UnicoTextArea(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
    		// (2^3) is 1, so the name is required.
    		txtNome.setObrigatorio((2^3)!=0);
    	}
    	return txtNome;
    }
}
