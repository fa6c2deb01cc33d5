/*
 * Edit form for a sangria/suprimento reason. initComponents places four lazily created fields on a
 * single form, in order: code, description, TipoSangriaSuprimento type and chart of accounts. All
 * getters are private, so the fields are reachable only through the form the constructor builds.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoSangriaSuprimento;
import br.telnerio.commons.domain.pojo.pafecf.MotivoSangriaSuprimento;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;

/**
 * Painel de edicao do cadastro.
 */
public class MotivoSangriaSuprimentoView extends UnicoFormPanel<MotivoSangriaSuprimento> {

	public static final long serialVersionUID = 1L;

	private UnicoNumberField editCodigo;
	private UnicoTextField editDescricao;
	private UnicoEnumComboBox<TipoSangriaSuprimento> comboSangria;
	private UnicoPlanoContasComponente comboPlanoContas;

	public MotivoSangriaSuprimentoView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCodigo(), 10, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditDescricao(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboSangria(), 20, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboPlanoContas(), 40, true);
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoNumberField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
			// Registered with setComponenteSequenciador as soon as the field exists, which is
			// during initComponents, before the form is shown.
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

	private UnicoEnumComboBox<TipoSangriaSuprimento> getComboSangria() {
		if (comboSangria == null) {
			// Offers the TipoSangriaSuprimento enum values.
			comboSangria = new UnicoEnumComboBox<>(TipoSangriaSuprimento.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return comboSangria;
	}

	private UnicoPlanoContasComponente getComboPlanoContas() {
		if (comboPlanoContas == null) {
			// Uses the same chart-of-accounts component type as the finalizer form.
			comboPlanoContas = new UnicoPlanoContasComponente();
		}
		return comboPlanoContas;
	}
}
