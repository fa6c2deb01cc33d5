/*
 * Form panel for a PedidoDesinstalacao showing a date-time field, a text field and a check box, in
 * that order, in one UnicoForm. Each component is created lazily by its public getter, so outside
 * callers get the same instance the form holds. Both fields start disabled; only the check box is
 * left enabled here.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.domain.pojo.PedidoDesinstalacao;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class PedidoDesinstalacaoView extends UnicoFormPanel<PedidoDesinstalacao> {

	private UnicoDateTimeField txtDataHora;
	private UnicoTextField txtChave;
	private UnicoCheckBox chkEstornaSaldoLicencaAposPrazo;

	public PedidoDesinstalacaoView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm( "");

		// Integer arguments: 0x75 & 0x1e is 0x14 (20), 0x77 & 0x3a is 0x32 (50), 0x7e & 0x33 is
		// 0x32 (50). The booleans (2 ^ 3) != 0, ~-(-1) = -2 and (3 & 5) = 1 all come out true.
		form.addFormComponente( TesteImpressao.IIiiIiiiiIIii(
				"" ), RecalculoObservacaoDocumentoFiscalCreditoEstimulo
						.IIiiIiiiiIIii( ""),
				getTxtDataHora(), 0x75&0x1e, ((2^3)!=0) );

		form.addFormComponente( TesteImpressao.IIiiIiiiiIIii(
				"" ), RecalculoObservacaoDocumentoFiscalCreditoEstimulo
						.IIiiIiiiiIIii( ""),
				getTxtChave(), 0x77&0x3a, (~-(-1))!= 0 );

		// The check box row passes an empty string where the other rows pass a text.
		form.addFormComponente( TesteImpressao.IIiiIiiiiIIii(
				""), "", getChkEstornaSaldoLicencaAposPrazo(), 0x7e&0x33, ((3&5)!=0) );

		this.add( RecalculoObservacaoDocumentoFiscalCreditoEstimulo
				.IIiiIiiiiIIii( ""),
				form, ((4^5)!=0) );
	}

	public UnicoDateTimeField getTxtDataHora() {
		
		if (txtDataHora == null) {

			txtDataHora = new UnicoDateTimeField( TesteImpressao.IIiiIiiiiIIii(
					""));

			// 3 >> 2 is 0, so the field starts disabled.
			txtDataHora.setEnabled((3>>2)!= 0);

		}

		return txtDataHora;
	}

	public UnicoCheckBox getChkEstornaSaldoLicencaAposPrazo() {
		
		if (chkEstornaSaldoLicencaAposPrazo == null) {

			chkEstornaSaldoLicencaAposPrazo = new UnicoCheckBox( RecalculoObservacaoDocumentoFiscalCreditoEstimulo
							.IIiiIiiiiIIii( ""),
					TesteImpressao.IIiiIiiiiIIii( ""));

		}

		return chkEstornaSaldoLicencaAposPrazo;
	}
	
	public UnicoTextField getTxtChave() {
		if (txtChave == null) {

			txtChave = new UnicoTextField( RecalculoObservacaoDocumentoFiscalCreditoEstimulo
					.IIiiIiiiiIIii( ""));

			// 3 ^ 3 is 0, so this field starts disabled as well.
			txtChave.setEnabled((3^3)!=0);

		}
		

		return txtChave;
	}
}
