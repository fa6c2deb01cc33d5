/*
 * Form panel for an AtributoShop with a single required text field, added in a form that is placed
 * on the panel. The same field is set as the default component, so it is where input starts.
 */
package br.telnerio.desktop.modulo.uniplusshop.ww;

import br.telnerio.commons.domain.pojo.b2c.AtributoShop;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.util.ProcessoManager;

public class AtributoShopView extends UnicoFormPanel<AtributoShop>{
	
	private UnicoTextField txtAtributo;
	
	public AtributoShopView() {
		this.initComponents();
	}
	
	private void initComponents() {
		final UnicoForm form = new UnicoForm();
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this.getTxtAtributo(), 50, true);
		this.add(ProcessoManager.IIiiIiiiiIIii(""), form, true);
		this.setComponentDefault(this.getTxtAtributo());
	}
	/**
	 * Created on first call and cached, so initComponents and any caller share one field; marked
	 * required when created.
	 */
	public UnicoTextField getTxtAtributo() {
		if (this.txtAtributo == null) {
			this.txtAtributo = new UnicoTextField(WindowListenerBuilder.IIiiIiiiiIIii(""));
			this.txtAtributo.setObrigatorio(true);
		}
		return this.txtAtributo;
	}

}
