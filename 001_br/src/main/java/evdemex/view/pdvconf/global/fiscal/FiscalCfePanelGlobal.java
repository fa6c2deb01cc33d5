/*
 * Builds a form panel holding one checkbox and one number field, each created lazily by its public
 * getter, so the form and any outside caller share the same instance.
 */
package evdemex.view.pdvconf.global.fiscal;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;

public class FiscalCfePanelGlobal extends UnicoFormPanel {

	private UnicoCheckBox chkConsultarUltimaSessaoTimeout;
	private UnicoNumberField txtValorMaximoVenda;

	public FiscalCfePanelGlobal() {
		// The form is built once, here; the last argument, (2 ^ 3) != 0, is true.
		this.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), this.getFormGeral(), (2 ^ 3) != 0);
	}

	private UnicoForm getFormGeral() {
		UnicoForm form = new UnicoForm(""); 

		// 0x3f & 0x72 gives 0x32, which is 50, and (4 ^ 5) != 0 is true.
		form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), null, this.getChkConsultarUltimaSessaoTimeout(), 0x3f & 0x72, (4 ^ 5) != 0);
		// Unlike the checkbox row, this row passes a second text instead of null; 0x7f & 0xf is 15
		// and -(-1) != 0 is true.
		form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), this.getTxtValorMaximoVenda(), 0x7f & 0xf, -(-1) != 0);

		return form;
	}

	public UnicoNumberField getTxtValorMaximoVenda() {
		// Created only on the first call; 0x5d & 0x2e is 0x0c, so setTamanho gets 12.
		if (txtValorMaximoVenda == null) {
			txtValorMaximoVenda = new UnicoNumberField("", "");
			txtValorMaximoVenda.setTamanho(0x5d & 0x2e);
		}
		return txtValorMaximoVenda;
	}

	public UnicoCheckBox getChkConsultarUltimaSessaoTimeout() {
		if (chkConsultarUltimaSessaoTimeout == null) {
			chkConsultarUltimaSessaoTimeout = new UnicoCheckBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		}
		return chkConsultarUltimaSessaoTimeout;
	}


}
