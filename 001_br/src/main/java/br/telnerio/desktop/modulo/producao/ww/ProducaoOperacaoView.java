/*
 * Builds a form panel with a code field, a checkbox and a description field, placed in one
 * UnicoForm in that order. initComponent runs from the constructor and reaches each component
 * through a lazy getter, so each getter runs once and every field is set after construction.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOperacao;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

public class ProducaoOperacaoView extends UnicoFormPanel<ProducaoOperacao>{

	private UnicoCheckBox chkInativo;
	private UnicoTextField txtCodigo;
	private UnicoTextField txtDescricao;
	
	public ProducaoOperacaoView() {
		initComponent();
	}
	
	private void initComponent() {
		UnicoForm form = new UnicoForm();
		
		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "",
	              getTxtCodigo(), 16, false);
		
		form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 
				CPServidor.IIiiIiiiiIIii(""), getChkInativo(), 30, true);
		
		form.addFormComponente("" ,
				FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtDescricao(), 50 , true);
		 
		
		// The form goes onto the panel once all three components are on it.
		add(form);
	}

	private UnicoTextField getTxtCodigo() {
		if(txtCodigo == null) {
			txtCodigo = new UnicoTextField(CPServidor.IIiiIiiiiIIii(""));
			// Registration with setComponenteSequenciador happens inside the null check, so it is
			// done once.
			setComponenteSequenciador(txtCodigo);
		}
		return txtCodigo;
	}

	private UnicoTextField getTxtDescricao() {
		if(txtDescricao == null) {
			txtDescricao = new UnicoTextField(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
			// The description is the only one of the three components marked required.
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	private UnicoCheckBox getChkInativo() {
		if(chkInativo == null) {
			chkInativo = new UnicoCheckBox(CPServidor.IIiiIiiiiIIii(""));
		}
		return chkInativo;
	}
}
