/*
 * Builds the edit panel for a UsuarioSite record as one UnicoForm holding two text fields and
 * eight checkboxes, added in the fixed order written in initComponents. Every component is created
 * lazily by its getter and kept in a field, so the constructor's single pass through
 * initComponents creates them all and any later getter call returns the same instance. The seven
 * checkbox getters after the one for chkAtivo are public, so outside code can reach the very boxes
 * the form shows. The name, e-mail and chkAtivo getters stay private.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.domain.pojo.UsuarioSite;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

/**
 * Painel de edicao do cadastro.
 */
public class UsuarioSiteView extends UnicoFormPanel<UsuarioSite> {

	public static final long serialVersionUID = 1L;

	/**
	 * Both text fields stay null until their getters first run, which initComponents triggers
	 * during construction.
	 */
	private UnicoTextField editNome;
	private UnicoTextField editEmail;
	/**
	 * The checkbox fields follow the same lazy pattern, and after construction none of them is
	 * null.
	 */
	private UnicoCheckBox chkAtivo;
	private UnicoCheckBox chkAdministrador;
	private UnicoCheckBox chkComercial;
	private UnicoCheckBox chkTecnico;
	private UnicoCheckBox chkPodeComprar;
	private UnicoCheckBox chkPodeVerContratos;
	private UnicoCheckBox chkPodeVerHistorico;
	private UnicoCheckBox chkPodeVerEstoque;

	public UsuarioSiteView() {
		// This must run in the constructor because it is the only place here that adds the form to
		// the panel, so skipping it would leave the panel empty.
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		// Rows are added top to bottom in call order. Name and e-mail pass 50 as the numeric
		// argument, the checkboxes pass 30, and every call here passes true as the last argument.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditNome(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditEmail(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getChkAtivo(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getChkAdministrador(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getChkComercial(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getChkTecnico(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getChkPodeComprar(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getChkPodeVerContratos(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getChkPodeVerHistorico(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getChkPodeVerEstoque(), 30, true);
		// The form is attached to the panel once, after all ten components are already in it.
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoTextField getEditNome() {
		// The null check makes creation happen only once, and repeated calls return the stored
		// field.
		if (editNome == null) {
			editNome = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editNome;
	}

	private UnicoTextField getEditEmail() {
		if (editEmail == null) {
			editEmail = new UnicoTextField(100, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editEmail;
	}

	private UnicoCheckBox getChkAtivo() {
		if (chkAtivo == null) {
			chkAtivo = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkAtivo;
	}

	/**
	 * This getter is public so callers outside the panel get the same checkbox the form shows. It
	 * still works if called early, because it creates the box on demand.
	 */
	public UnicoCheckBox getChkAdministrador() {
		if (chkAdministrador == null) {
			chkAdministrador = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkAdministrador;
	}

	public UnicoCheckBox getChkComercial() {
		if (chkComercial == null) {
			chkComercial = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkComercial;
	}

	public UnicoCheckBox getChkTecnico() {
		if (chkTecnico == null) {
			chkTecnico = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkTecnico;
	}

	public UnicoCheckBox getChkPodeComprar() {
		if (chkPodeComprar == null) {
			chkPodeComprar = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkPodeComprar;
	}

	public UnicoCheckBox getChkPodeVerContratos() {
		if (chkPodeVerContratos == null) {
			chkPodeVerContratos = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkPodeVerContratos;
	}

	public UnicoCheckBox getChkPodeVerHistorico() {
		if (chkPodeVerHistorico == null) {
			chkPodeVerHistorico = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkPodeVerHistorico;
	}

	public UnicoCheckBox getChkPodeVerEstoque() {
		if (chkPodeVerEstoque == null) {
			chkPodeVerEstoque = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return chkPodeVerEstoque;
	}
}
