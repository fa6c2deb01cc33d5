/*
 * Edit panel with a code field and a description field. Each is created by a private getter on
 * first use, and initComponents, run by the constructor, places both in one form and adds that
 * form to the panel.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

/**
 * Painel de edicao do cadastro.
 */
public class TipoCreditoView extends UnicoFormPanel<TipoCredito> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField editCodigo;
	private UnicoTextField editDescricao;

	public TipoCreditoView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		// The code field gets size figure 10 and the description 60, in that order.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCodigo(), 10, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditDescricao(), 60, true);
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoTextField getEditCodigo() {
		if (editCodigo == null) {
			// The code is built with 3, against 255 for the description.
			editCodigo = new UnicoTextField(3, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editCodigo;
	}

	private UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(255, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editDescricao;
	}
}
