/*
 * Builds the NFC-e form panel: three checkboxes always appear, and a fourth is added only when
 * isMei reports that the session branch's CNPJ qualifies. Each checkbox comes from a lazy public
 * getter, so the form and outside callers share one instance. The constructor is the only caller
 * of getFormGeral, so the form's layout, including whether the fourth row appears, is decided
 * once, when the panel is created.
 */
package evdemex.view.pdvconf.global.fiscal;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;

public class FiscalNfcePanelGlobal extends UnicoFormPanel {

	private UnicoCheckBox chkDanfeSemItens;
	private UnicoCheckBox chkComprovanteViaLoja;
	private UnicoCheckBox chkValidarHoraComServidor;
	private UnicoCheckBox chkSempreEmitirNfceMei;

	public FiscalNfcePanelGlobal() {
		// -(-1) != 0 is true.
		this.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.getFormGeral(), -(-1) != 0);
	}

	private UnicoForm getFormGeral() {
		UnicoForm form = new UnicoForm("");

		// 0x7e & 0x3d is 0x3c, which is 60, and every row in this form gets 60.
		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), null, this.getChkDanfeSemItens(), 0x7e & 0x3d, -(-1) != 0);
		form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, this.getChkComprovanteViaLoja(), 0x7e & 0x3d, (3 & 5) != 0);
		// 0x3f & 0x7c is also 0x3c, and 3 >> 1 is 1, so the flag is true.
		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), null, this.getChkValidarHoraComServidor(), 0x3f & 0x7c, 3 >> 1 != 0);
		// Checked once, during construction; a panel built for a branch that does not qualify
		// never shows this row, though its getter still creates the checkbox if called.
		if (this.isMei()) {
			form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, this.getChkSempreEmitirNfceMei(), 0x7d & 0x3e, 3 >> 1 != 0);
		}

		return form;
	}

	private boolean isMei() {
		// Reads the current branch from the session held by Contexto and passes its CNPJ to the
		// licence manager.
		return LicencaManager.getInstance().isMEI(Contexto.getInstance().getSessao().getFilial().getCnpj());
	}

	public UnicoCheckBox getChkDanfeSemItens() {
		if (chkDanfeSemItens == null) {
			chkDanfeSemItens = new UnicoCheckBox(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), "");
		}
		return chkDanfeSemItens;
	}

	public UnicoCheckBox getChkComprovanteViaLoja() {
		if (chkComprovanteViaLoja == null) {
			chkComprovanteViaLoja = new UnicoCheckBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "");
		}
		return chkComprovanteViaLoja;
	}

	public UnicoCheckBox getChkValidarHoraComServidor() {
		if (chkValidarHoraComServidor == null) {
			// Unlike the first two checkboxes, this one and the MEI one get a second text in place
			// of the empty string.
			chkValidarHoraComServidor = new UnicoCheckBox(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		}
		return chkValidarHoraComServidor;
	}

	public UnicoCheckBox getChkSempreEmitirNfceMei() {
		if (chkSempreEmitirNfceMei == null) {
			chkSempreEmitirNfceMei = new UnicoCheckBox(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		}
		return chkSempreEmitirNfceMei;
	}

}
