/*
 * Lays out the gourmet interface settings as one form with a numeric field and two check boxes.
 * Each component is created by its public getter on first use and then cached, so the form and any
 * outside caller reach the same instance.
 */
package evdemex.view.pdvconf.local.controle.gourmet;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;

public class GourmetInterfacePanelLocal extends UnicoFormPanel
{
	private UnicoNumberField txtTeclaAtalho;
	private UnicoCheckBox chkMostrarAoIniciar;
	private UnicoCheckBox chkObrigarLoginTermLancamento;

	public GourmetInterfacePanelLocal()
	{
		// The form is built once, in the constructor, and added as this panel's only section.
		add(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getFormGeral(), true);
	}

	private UnicoForm getFormGeral()
	{
		UnicoForm form = new UnicoForm();
		// Only the numeric field gets a second text argument. The check boxes pass null there and
		// use 60 as the numeric argument instead of 10.
		form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getTxtTeclaAtalho(), 10, true);
		form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), null, getChkMostrarAoIniciar(), 60, true);
		form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), null, getChkObrigarLoginTermLancamento(), 60, true);
		return form;
	}

	public UnicoNumberField getTxtTeclaAtalho()
	{
		// It is created only on the first call, so calling this getter again from outside returns
		// the field already placed in the form.
		if (txtTeclaAtalho == null)
		{
			txtTeclaAtalho = new UnicoNumberField("", ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
			// Text is written right after construction, so the field starts with a value instead
			// of empty.
			txtTeclaAtalho.setText(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		}
		return txtTeclaAtalho;
	}

	public UnicoCheckBox getChkMostrarAoIniciar()
	{
		if (chkMostrarAoIniciar == null)
			chkMostrarAoIniciar = new UnicoCheckBox(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), "");
		return chkMostrarAoIniciar;
	}

	public UnicoCheckBox getChkObrigarLoginTermLancamento()
	{
		if (chkObrigarLoginTermLancamento == null)
		{
			chkObrigarLoginTermLancamento = new UnicoCheckBox(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), "");
			// Only this check box sets an explicit default, false; the other check box leaves its
			// default unset.
			chkObrigarLoginTermLancamento.setValorDefault(false);
		}
		return chkObrigarLoginTermLancamento;
	}
}
