/*
 * Builds the user registration screen as a UnicoFormPanel over Usuario, arranged as a main
 * identification form followed by an e-mail tab and a biometrics tab. initComponents runs once
 * from the constructor and creates every control through lazy getters, so each getter hands back
 * the same instance on later calls and the public getters expose the very controls on screen. The
 * branch and current-account combos get their items from load listeners that call FilialRN and
 * ContaCorrenteRN with the session captured when the view was created.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.UsuarioBiometria;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;

/**
 * Cadastro de usuario: identificacao, local de trabalho, contas correntes, caixa de e-mail e biometrias.
 */
public class UsuarioView extends UnicoFormPanel<Usuario> {

	public static final long serialVersionUID = 1L;

	/**
	 * Read once when the view is constructed; the combo load listeners use this captured session,
	 * not whatever session the context holds later.
	 */
	private final Sessao sessao = Contexto.getInstance().getSessao();

	private UnicoTextField editCodigo;
	private UnicoTextField editNome;
	private UnicoTextField editCelular;
	private UnicoCheckBox chkInativo;
	private UnicoCheckBox chkAdministrador;
	private UnicoCheckBox chkSupervisor;
	private UnicoCheckBox chkNaoMostraEventoBackup;
	private UnicoAutoCompletionComboBox comboFilial;
	private UnicoLocalEstoqueComboBox comboLocalEstoque;
	private UnicoCheckBoxListComboBox<Long> comboContaCorrente;
	private UnicoPasswordField editSenhaServidorSmtp;
	private UnicoFormPanel<?> formEmail;
	private RegistroBiometriaView<UsuarioBiometria> biometriaView;

	public UsuarioView() {
		// Every control, tab and form is built here, so by the time the constructor returns all
		// lazy fields except chkNaoMostraEventoBackup are populated.
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		// Fields are added in display order: code, name and phone, then the three flags, then
		// branch, stock location and current accounts.
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditCodigo(), 15, false);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditNome(), 50, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditCelular(), 20, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getChkInativo(), 15, false);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getChkAdministrador(), 15, false);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getChkSupervisor(), 15, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboFilial(), 30, false);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboLocalEstoque(), 30, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboContaCorrente(), 50, true);
		this.add(ChamadaMenu.IIiiIiiiiIIii(""), form, true);

		// The e-mail panel is added directly after this tab is opened, and the biometrics panel
		// directly after the next one, so each panel follows its own addNovaTab call.
		this.addNovaTab(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
		this.add(ChamadaMenu.IIiiIiiiiIIii(""), getFormEmail(), true);

		this.addNovaTab(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
		this.add(ChamadaMenu.IIiiIiiiiIIii(""), getBiometriaView(), true);

		// Runs after every form and tab has been added, so all of them are included when the forms
		// are packed.
		this.packAllForms();
	}

	private UnicoTextField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoTextField(20, ChamadaMenu.IIiiIiiiiIIii(""));
			// Code is mandatory, and the key listener below filters what may be typed into it.
			editCodigo.setObrigatorio(true);
			// apenas os caracteres aceitos no codigo de acesso
			editCodigo.addKeyListener(new UsuarioView$4(this));
		}
		return editCodigo;
	}

	private UnicoTextField getEditNome() {
		if (editNome == null) {
			editNome = new UnicoTextField(100, ChamadaMenu.IIiiIiiiiIIii(""));
			// Name is the only other mandatory field on the main form.
			editNome.setObrigatorio(true);
		}
		return editNome;
	}

	private UnicoTextField getEditCelular() {
		if (editCelular == null) {
			editCelular = new UnicoTextField(20, ChamadaMenu.IIiiIiiiiIIii(""));
			// The phone field gets its own key listener, separate from the one on the code field.
			editCelular.addKeyListener(new UsuarioView$5(this));
		}
		return editCelular;
	}

	private UnicoCheckBox getChkInativo() {
		if (chkInativo == null) {
			chkInativo = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return chkInativo;
	}

	private UnicoCheckBox getChkAdministrador() {
		if (chkAdministrador == null) {
			chkAdministrador = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
			// so um administrador da a outro usuario a condicao de administrador
			chkAdministrador.setEnabled(Contexto.getInstance().getUsuario().isAdministrador());
		}
		return chkAdministrador;
	}

	private UnicoCheckBox getChkSupervisor() {
		if (chkSupervisor == null) {
			chkSupervisor = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return chkSupervisor;
	}

	public UnicoCheckBox getChkNaoMostraEventoBackup() {
		if (chkNaoMostraEventoBackup == null) {
			chkNaoMostraEventoBackup = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return chkNaoMostraEventoBackup;
	}

	public boolean isInativoSelecionado() {
		// Reads the checkbox live on each call, so the value reflects the user's current choice
		// rather than the loaded record.
		return getChkInativo().isSelected();
	}

	public UnicoAutoCompletionComboBox getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UsuarioView$2(this, ChamadaMenu.IIiiIiiiiIIii(""), null);
			// The branch list is loaded through this listener, using the session captured with the
			// view; a focus listener is attached as well.
			comboFilial.setCarregarComboboxListener(() -> FilialRN.getInstance().getCombo(sessao));
			comboFilial.addFocusListener(new UsuarioView$3(this));
		}
		return comboFilial;
	}

	public UnicoLocalEstoqueComboBox getComboLocalEstoque() {
		if (comboLocalEstoque == null) {
			comboLocalEstoque = new UnicoLocalEstoqueComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
		}
		return comboLocalEstoque;
	}

	public UnicoCheckBoxListComboBox<Long> getComboContaCorrente() {
		if (comboContaCorrente == null) {
			comboContaCorrente = new UnicoCheckBoxListComboBox<>(ChamadaMenu.IIiiIiiiiIIii(""), null);
			// Offers cash accounts from ContaCorrenteRN; because it is a checkbox list over Long
			// keys, several accounts can be chosen at once.
			comboContaCorrente.setCarregarComboboxListener(() -> ContaCorrenteRN.getInstance().getComboContaCaixa(sessao, true));
		}
		return comboContaCorrente;
	}

	public UnicoPasswordField getEditSenhaServidorSmtp() {
		if (editSenhaServidorSmtp == null) {
			editSenhaServidorSmtp = new UnicoPasswordField(100, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return editSenhaServidorSmtp;
	}

	public UnicoFormPanel<?> getFormEmail() {
		if (formEmail == null) {
			formEmail = new UnicoFormPanel<>();
			// The e-mail tab stacks two forms: the panel created here first, then a separate form
			// that holds only the SMTP password field.
			formEmail.add(ChamadaMenu.IIiiIiiiiIIii(""), new UsuarioView$6(this, false), true);
			UnicoForm formSenha = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
			formSenha.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditSenhaServidorSmtp(), 30, true);
			formEmail.add(ChamadaMenu.IIiiIiiiiIIii(""), formSenha, true);
		}
		return formEmail;
	}

	public RegistroBiometriaView<UsuarioBiometria> getBiometriaView() {
		if (biometriaView == null) {
			// UsuarioBiometria::new is passed so the biometrics view can create new records of
			// that type itself.
			biometriaView = new RegistroBiometriaView<>(UsuarioBiometria::new);
		}
		return biometriaView;
	}
}
