/*
 * Edits a customer classification: a description, purchase and monthly discount and surcharge
 * percentages, a minimum recurring value and an order. The seven fields are added to one form in
 * that order and wrapped as a single section. Each field is created lazily by its getter on the
 * first call and cached, so initComponents and any later call share the same component.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.domain.pojo.ClassificacaoCliente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

/**
 * Painel de edicao do cadastro.
 */
public class ClassificacaoClienteView extends UnicoFormPanel<ClassificacaoCliente> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField editDescricao;
	private UnicoNumberField editPercentualDescontoCompra;
	private UnicoNumberField editPercentualAcrescimoCompra;
	private UnicoNumberField editPercentualDescontoMensalidade;
	private UnicoNumberField editPercentualAcrescimoMensalidade;
	private UnicoNumberField editValorMinimoRecorrencia;
	private UnicoNumberField editOrdem;

	/**
	 * The form is fully built before the constructor returns.
	 */
	public ClassificacaoClienteView() {
		initComponents();
	}

	private void initComponents() {
		// Widths passed per field: 50 for the description, 15 for each of the four percentages and
		// the recurring minimum, and 10 for the order. Every field is added with true.
		UnicoForm form = new UnicoForm();
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditDescricao(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditPercentualDescontoCompra(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditPercentualAcrescimoCompra(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditPercentualDescontoMensalidade(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditPercentualAcrescimoMensalidade(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditValorMinimoRecorrencia(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditOrdem(), 10, true);
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			// The description field is built with 60 as its first argument.
			editDescricao = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editDescricao;
	}

	/**
	 * The six number field getters share one lazy pattern and differ only in the field they fill.
	 */
	private UnicoNumberField getEditPercentualDescontoCompra() {
		if (editPercentualDescontoCompra == null) {
			editPercentualDescontoCompra = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editPercentualDescontoCompra;
	}

	private UnicoNumberField getEditPercentualAcrescimoCompra() {
		if (editPercentualAcrescimoCompra == null) {
			editPercentualAcrescimoCompra = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editPercentualAcrescimoCompra;
	}

	private UnicoNumberField getEditPercentualDescontoMensalidade() {
		if (editPercentualDescontoMensalidade == null) {
			editPercentualDescontoMensalidade = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editPercentualDescontoMensalidade;
	}

	private UnicoNumberField getEditPercentualAcrescimoMensalidade() {
		if (editPercentualAcrescimoMensalidade == null) {
			editPercentualAcrescimoMensalidade = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editPercentualAcrescimoMensalidade;
	}

	private UnicoNumberField getEditValorMinimoRecorrencia() {
		if (editValorMinimoRecorrencia == null) {
			editValorMinimoRecorrencia = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editValorMinimoRecorrencia;
	}

	/**
	 * The order field is built like the other number fields and is given the smallest form width,
	 * 10.
	 */
	private UnicoNumberField getEditOrdem() {
		if (editOrdem == null) {
			editOrdem = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editOrdem;
	}
}
