/*
 * Form for a MotivoBaixaFinanceiro with two text fields, a code and a description. The constructor
 * lays them out, then makes the code field both the sequencing component and the default
 * component; the getters create each field once on first call, so layout and constructor share the
 * same instances.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.financeiro.MotivoBaixaFinanceiro;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.SwingExceptionHandler;

public class MotivoBaixaFinanceiroView extends UnicoFormPanel<MotivoBaixaFinanceiro> {

	public static final long serialVersionUID = 2988954716377558674L;

	private UnicoTextField editCodigo;
	private UnicoTextField editDescricao;

	public MotivoBaixaFinanceiroView() {		
		initComponents();
		// initComponents runs first so the form already holds the code field that is registered
		// here.
		setComponenteSequenciador(getEditCodigo());
		setComponentDefault(getEditCodigo());
	}

	public void initComponents() {
		UnicoForm form = new UnicoForm();

		// The code field is added before the description field, which sets their order in the
		// form.
		form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""),
				"", getEditCodigo(), 20, true);

		form.addFormComponente("", SwingExceptionHandler.IIiiIiiiiIIii(""), getEditDescricao(), 40, true);

		add(SwingExceptionHandler.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoTextField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoTextField(SwingExceptionHandler.IIiiIiiiiIIii(""));
		}
		return editCodigo;
	}

	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(SwingExceptionHandler.IIiiIiiiiIIii(""));
		}
		return editDescricao;
	}
}
