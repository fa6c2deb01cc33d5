/*
 * Form panel for a ProducaoTipoMaquina holding four fields: txtCodigo, chkInativo, txtDescricao
 * and txtCustoHora. The constructor lays them out once on a UnicoForm and adds that form to the
 * panel. Each field is built lazily by its private getter, so the first call creates it and later
 * calls return the same instance.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoTipoMaquina;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;

public class ProducaoTipoMaquinaView
extends UnicoFormPanel<ProducaoTipoMaquina> {

	private UnicoTextField txtCodigo;
	private UnicoTextField txtDescricao;
	private UnicoCheckBox chkInativo;
	private UnicoNumberField txtCustoHora;
	
	public ProducaoTipoMaquinaView() {
		initComponent();
	}
	
	private void initComponent() {
		UnicoForm form = new UnicoForm();
		
		// Each getter call here is the first, so this is where the fields are created; they stay
		// null until the constructor reaches these lines.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getTxtCodigo(), 16, Boolean.FALSE);
		form.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 
				getChkInativo(), 30, Boolean.TRUE);
		
		form.addFormComponente("", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 
				getTxtDescricao(), 50, Boolean.TRUE);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), 
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 
				getTxtCustoHora(), 20, Boolean.FALSE);
		
		
		// The form is added a single time, from the constructor, so creating the view again is the
		// only way to rebuild the layout.
		add(form);
	}
	
	private UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField(WindowListenerBuilder.IIiiIiiiiIIii(""));
			// The code field is registered with setComponenteSequenciador only at creation, so the
			// registration happens once.
			setComponenteSequenciador(txtCodigo);
		}
		
		return txtCodigo;
	}
	
	private UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			// Of the four fields, only the description is marked obligatory.
			txtDescricao.setObrigatorio(Boolean.TRUE);
		}
		
		return txtDescricao;
	}
	
	private UnicoCheckBox getChkInativo() {
		if (chkInativo == null) {
			chkInativo = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		
		return chkInativo;
	}

	private UnicoNumberField getTxtCustoHora() {
		if (txtCustoHora == null) {
			txtCustoHora = new UnicoNumberField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtCustoHora.setComportamentoAtual(2);
		}
		
		return txtCustoHora;
	}

	
}
