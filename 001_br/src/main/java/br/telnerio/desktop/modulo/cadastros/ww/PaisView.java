/*
 * Builds the country edit panel: five input fields, two numeric and three text, are placed in one
 * UnicoForm, which is then added to the panel. Each getter creates its field on first call and
 * returns the same instance afterwards, so initComponent, run from the constructor, and any later
 * caller share those fields.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;

public class PaisView extends UnicoFormPanel<Pais> {
	public static final long serialVersionUID = -1402427541879984438L;
	private UnicoNumberField codIbge;
	private UnicoNumberField editCodigoSiscomex;
	private UnicoTextField nome;
	private UnicoTextField isoAlpha2;
	private UnicoTextField isoAlpha3;

	public PaisView() {
		initComponent();
	}

	private void initComponent() {
		UnicoForm form = new UnicoForm();
		// Each row passes two strings, the field, a number and a flag; here 0x74 & 0x1f gives 20
		// and -1 != 0 gives true.
		form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getCodBacen(), 0x74 & 0x1f, -1 != 0);
		// 0x76 & 0x1d also gives 20, and 3 >> 1 is 1, so the flag is true.
		form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getEditCodigoSiscomex(), 0x76 & 0x1d, 3 >> 1 != 0);
		form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getNome(), 0x54 & 0x3f, (3 & 5) != 0);
		// 0x7b & 0xe gives 10, half the 20 of the first three rows; the flag is true again.
		form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getIsoAlpha2(), 0x7b & 0xe, 3 >> 1 != 0);
		// 0x6e & 0x1b gives 10 as for alpha-2, and 4 ^ 5 is 1, so the flag is true.
		form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getIsoAlpha3(), 0x6e & 0x1b, (4 ^ 5) != 0);
		add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), form, (4 ^ 5) != 0);
	}

	/**
	 * Returns the field held in codIbge, creating it on first call and marking it required, since
	 * -1 != 0 is true.
	 */
	public UnicoNumberField getCodBacen() {
		if (codIbge == null) {
			codIbge = new UnicoNumberField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			codIbge.setObrigatorio(-1 != 0);
		}
		return codIbge;
	}

	public UnicoNumberField getEditCodigoSiscomex() {
		if (editCodigoSiscomex == null) {
			// Unlike codIbge and nome, this field is not marked required.
			editCodigoSiscomex = new UnicoNumberField(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return editCodigoSiscomex;
	}

	public UnicoTextField getNome() {
		if (nome == null) {
			// 0x3c & 0x7f gives 60, passed before the string; the field is required because 3 >> 1
			// is 1.
			nome = new UnicoTextField(0x3c & 0x7f, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			nome.setObrigatorio(3 >> 1 != 0);
		}
		return nome;
	}

	public UnicoTextField getIsoAlpha2() {
		if (isoAlpha2 == null) {
			isoAlpha2 = new UnicoTextField(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
			// -(-2) gives typing behaviour 2, the same value isoAlpha3 uses.
			isoAlpha2.setComportamentoDigitacao(-(-2));
		}
		return isoAlpha2;
	}

	public UnicoTextField getIsoAlpha3() {
		if (isoAlpha3 == null) {
			isoAlpha3 = new UnicoTextField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			isoAlpha3.setComportamentoDigitacao(-(-2));
		}
		return isoAlpha3;
	}
}
