/*
 * Edits an IntermediadorMarketplace through a four-field form: a partner combo box, a masked CNPJ
 * field, a name field and a user field. Each field is built lazily by its getter, and the
 * constructor lays all four out once. The combo box gets a focus adapter that is handed this view.
 * carregaDadosAlterados copies the chosen partner's CNPJ and description into the CNPJ and name
 * fields.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.domain.pojo.IntermediadorMarketplace;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

/**
 * Painel de edicao do intermediador (marketplace): escolhido o parceiro, CNPJ e nome vem dele.
 */
public class IntermediadorMarketplaceView extends UnicoFormPanel<IntermediadorMarketplace> {

	public static final long serialVersionUID = 1L;

	private UnicoEnumComboBox<ParceiroIntegracao> comboParceiro;
	private UnicoMaskField editCnpj;
	private UnicoTextField editNome;
	private UnicoTextField editUsuario;

	public IntermediadorMarketplaceView() {
		// Builds the whole layout up front; each getter called here creates its component, so
		// later getter calls return that same instance.
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboParceiro(), 40, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCnpj(), 25, false);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditNome(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditUsuario(), 50, true);
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoEnumComboBox<ParceiroIntegracao> getComboParceiro() {
		if (comboParceiro == null) {
			comboParceiro = new UnicoEnumComboBox<>(ParceiroIntegracao.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
			// The adapter receives the whole view rather than a single field.
			comboParceiro.addFocusListener(new IntermediadorMarketplaceViewFocusAdapter(this));
		}
		return comboParceiro;
	}

	private UnicoMaskField getEditCnpj() {
		if (editCnpj == null) {
			// The mask comes from the id of the CNPJ entry in TipoMascara.
			editCnpj = new UnicoMaskField(TipoMascara.CNPJ.getId(), WindowListenerBuilder.IIiiIiiiiIIii(""));
			// CNPJ and name are marked required; the user field below is not.
			editCnpj.setObrigatorio(true);
		}
		return editCnpj;
	}

	private UnicoTextField getEditNome() {
		if (editNome == null) {
			editNome = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
			editNome.setObrigatorio(true);
		}
		return editNome;
	}

	private UnicoTextField getEditUsuario() {
		if (editUsuario == null) {
			editUsuario = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editUsuario;
	}

	/**
	 * Traz o CNPJ e o nome do parceiro escolhido.
	 */
	void carregaDadosAlterados() {
		// With no partner chosen, both fields keep what they hold; otherwise both are overwritten,
		// discarding any manual edit made to them.
		ParceiroIntegracao parceiro = getComboParceiro().getValor();
		if (parceiro != null) {
			getEditCnpj().setValor(parceiro.getCnpj());
			getEditNome().setValor(parceiro.getDescricao());
		}
	}
}
