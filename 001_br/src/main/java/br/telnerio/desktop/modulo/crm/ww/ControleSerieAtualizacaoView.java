/*
 * Edit panel for a ControleSerieAtualizacao record with three fields: a numeric code, a
 * description and a version. The constructor builds one form with all three fields and adds it to
 * the panel. Each field is created by its getter on the first call and the same instance is
 * returned after that.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.ControleSerieAtualizacao;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

/**
 * Painel de edicao do cadastro.
 */
public class ControleSerieAtualizacaoView extends UnicoFormPanel<ControleSerieAtualizacao> {

	public static final long serialVersionUID = 1L;

	private UnicoNumberField editCodigo;
	private UnicoTextField editDescricao;
	private UnicoTextField editVersao;

	public ControleSerieAtualizacaoView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		// The widths are 10, 50 and 20, and calling the getters here is what first creates the
		// fields.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCodigo(), 10, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditDescricao(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditVersao(), 20, true);
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoNumberField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
			// This runs only when the field is created, so the code field is passed to
			// setComponenteSequenciador once.
			setComponenteSequenciador(editCodigo);
		}
		return editCodigo;
	}

	private UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editDescricao;
	}

	public UnicoTextField getEditVersao() {
		if (editVersao == null) {
			editVersao = new UnicoTextField(20, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editVersao;
	}
}
