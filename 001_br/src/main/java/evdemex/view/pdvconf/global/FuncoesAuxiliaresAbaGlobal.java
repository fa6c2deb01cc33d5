/*
 * Builds a tab with two forms, seven checkboxes in the first and four short text fields in the
 * second, and adds both in the constructor. Each component is created on its first getter call and
 * cached, so the forms and callers of the public getters share one instance per field.
 * getFormGeral and getFormImportacao are public and build a new UnicoForm on every call, so
 * calling them again gives a new form holding the same components.
 */
package evdemex.view.pdvconf.global;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;

import evdemex.view.pdvconf.PdvConfAba;

public class FuncoesAuxiliaresAbaGlobal extends PdvConfAba {
	private UnicoCheckBox chkPedidoVenda;
	private UnicoCheckBox chkPrevendas;
	private UnicoCheckBox chkOrcamento;
	private UnicoCheckBox chkOrdemServico;
	private UnicoCheckBox chkImprimirDavNaoFiscal;
	private UnicoCheckBox chkImprimirPedidoNaoFiscal;
	private UnicoCheckBox chkCadastroPreVenda;

	private UnicoTextField txtPrefixoPedidoVenda;
	private UnicoTextField txtPrefixoPreVendas;
	private UnicoTextField txtPrefixoOrcamento;
	private UnicoTextField txtPrefixoOrdemServico;

	public FuncoesAuxiliaresAbaGlobal() {
		super(ControleFactory.IIiiIiiiiIIii(""));

		add(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), getFormGeral(), true);
		// The third argument is true: 44 - 45 is -1, and 5 != -1, so it matches the literal true
		// on the line above.
		add(ControleFactory.IIiiIiiiiIIii(""), getFormImportacao(), 5 != 44 - 45);
	}

	public UnicoForm getFormGeral() {
		FuncoesAuxiliaresAbaGlobal aba = this;
		UnicoForm form = new UnicoForm(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		// Both trailing booleans are false here, since 6 - 5 is 1. Down this method the last
		// argument runs false, true, false, true, false, true, false, and the one before it is
		// false on every row except chkCadastroPreVenda's.
		form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, aba.getChkPedidoVenda(),50,6 - 5 != 1,6 - 5 != 1);
		form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), null, aba.getChkImprimirDavNaoFiscal(), 50, false, 4 - 2 > 0);
		form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, aba.getChkPrevendas(), 50, 7 < 5, false);
		// (6 ^ 2) is 4, so 4 >= 5 is false, while 4 >= 2 is true.
		form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), null, aba.getChkImprimirPedidoNaoFiscal(), 50, (6 ^ 2) >= 5, 4 >= 2);
		form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, aba.getChkOrcamento(), 50, false, false);
		// (7 ^ 2) is 5, so 5 >= 5 makes the last argument true.
		form.addFormComponente(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), null, aba.getChkCadastroPreVenda(), 50, true, (7 ^ 2) >= 5);
		form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, aba.getChkOrdemServico(), 50, false, false);
		return form;
	}

	public UnicoForm getFormImportacao() {
		FuncoesAuxiliaresAbaGlobal aba = this;
		UnicoForm form = new UnicoForm(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		// Each of the four rows in this method passes true for both trailing booleans; here (1 |
		// 7) is 7, which is > 3, and (8 ^ 5) is 13, which is != 0.
		form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), aba.getTxtPrefixoPedidoVenda(), 10, (1 | 7) > 3, (8 ^ 5) != 0);
		form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), aba.getTxtPrefixoPreVendas(),10, 3 >= 2, true);
		form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), aba.getTxtPrefixoOrcamento(), 10, true, (4 | 7) != 4);
		// (6 ^ 7) is 1, which is non-zero, so this argument is true as well.
		form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), aba.getTxtPrefixoOrdemServico(), 10, (6 ^ 7) != 0, 3 >= 1);
		return form;
	}

	/**
	 * Built on the first call and then cached, so getFormGeral and outside readers see the same
	 * checkbox.
	 */
	public UnicoCheckBox getChkPedidoVenda() {
		if (chkPedidoVenda == null) {
			chkPedidoVenda = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), "");
		}
		return chkPedidoVenda;
	}

	public UnicoCheckBox getChkPrevendas() {
		if (chkPrevendas == null) {
			chkPrevendas = new UnicoCheckBox(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), "");
		}
		return chkPrevendas;
	}

	public UnicoCheckBox getChkOrcamento() {
		if (chkOrcamento == null) {
			chkOrcamento = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), "");
		}
		return chkOrcamento;
	}

	public UnicoCheckBox getChkOrdemServico() {
		if (chkOrdemServico == null) {
			chkOrdemServico = new UnicoCheckBox(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), "");
		}
		return chkOrdemServico;
	}

	public UnicoCheckBox getChkImprimirDavNaoFiscal() {
		if (chkImprimirDavNaoFiscal == null) {
			chkImprimirDavNaoFiscal = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), "");
		}
		return chkImprimirDavNaoFiscal;
	}

	public UnicoCheckBox getChkImprimirPedidoNaoFiscal() {
		if (chkImprimirPedidoNaoFiscal == null) {
			chkImprimirPedidoNaoFiscal = new UnicoCheckBox(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), "");
		}
		return chkImprimirPedidoNaoFiscal;
	}

	public UnicoCheckBox getChkCadastroPreVenda() {
		if (chkCadastroPreVenda == null) {
			chkCadastroPreVenda = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), "");
		}
		return chkCadastroPreVenda;
	}

	/**
	 * Each of the four prefix fields is created with 5 as its first argument (11 - 6, 18 - 13, 10
	 * - 5), while getFormImportacao passes 10 for them; the two values are set apart from each
	 * other.
	 */
	public UnicoTextField getTxtPrefixoPedidoVenda() {
		if (txtPrefixoPedidoVenda == null) {
			txtPrefixoPedidoVenda = new UnicoTextField(11 - 6, "");
		}
		return txtPrefixoPedidoVenda;
	}

	public UnicoTextField getTxtPrefixoPreVendas() {
		if (txtPrefixoPreVendas == null) {
			txtPrefixoPreVendas = new UnicoTextField(18 - 13, "");
		}
		return txtPrefixoPreVendas;
	}

	public UnicoTextField getTxtPrefixoOrcamento() {
		if (txtPrefixoOrcamento == null) {
			txtPrefixoOrcamento = new UnicoTextField(10 - 5, "");
		}
		return txtPrefixoOrcamento;
	}

	public UnicoTextField getTxtPrefixoOrdemServico() {
		if (txtPrefixoOrdemServico == null) {
			txtPrefixoOrdemServico = new UnicoTextField(11 - 6, "");
		}
		return txtPrefixoOrdemServico;
	}

}
