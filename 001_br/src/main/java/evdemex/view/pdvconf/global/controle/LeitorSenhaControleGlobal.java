/*
 * Loads and saves four text fields on the password-reader tab and keeps their values in the model
 * only in encoded form. Each stored string passes through Encryption.decrypt64 before it is shown.
 * Each field's text passes through Encryption.encrypt64 before setProp. The keys come from
 * IIiiIiiiiIIii calls on NotaFiscalTransmissao and ConsultaPreco.
 */
package evdemex.view.pdvconf.global.controle;

import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;

import evdemex.Genexus.Encryption;
import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.LeitorSenhaAbaGlobal;

public class LeitorSenhaControleGlobal extends PanelControle<LeitorSenhaAbaGlobal> {

	private final PdvConfGlobalModel model;

	public LeitorSenhaControleGlobal(PdvConfGlobalModel model) {
		super(new LeitorSenhaAbaGlobal());

		this.model = model;
	}

	@Override
	protected void inicializarPropriedades() {
		// A value put into the model by any other path must be in the form decrypt64 reads, or
		// this field shows the wrong text.
		panel.getTxtCartaoMkse().setText(Encryption.decrypt64(model.getString(NotaFiscalTransmissao.IIiiIiiiiIIii(""))));
		panel.getTxtChaveMkse().setText(Encryption.decrypt64(model.getString(ConsultaPreco.IIiiIiiiiIIii(""))));
		panel.getTxtBinTuiccs().setText(Encryption.decrypt64(model.getString(NotaFiscalTransmissao.IIiiIiiiiIIii(""))));
		panel.getTxtTuiccs().setText(Encryption.decrypt64(model.getString(ConsultaPreco.IIiiIiiiiIIii(""))));
	}

	@Override
	public void gravarPropriedades() {
		// The text as typed is never stored; only the encrypt64 output goes into the model, and
		// inicializarPropriedades reverses it on the next load.
		model.setProp(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Encryption.encrypt64(panel.getTxtCartaoMkse().getText()));
		model.setProp(ConsultaPreco.IIiiIiiiiIIii(""), Encryption.encrypt64(panel.getTxtChaveMkse().getText()));
		model.setProp(NotaFiscalTransmissao.IIiiIiiiiIIii(""), Encryption.encrypt64(panel.getTxtBinTuiccs().getText()));
		model.setProp(ConsultaPreco.IIiiIiiiiIIii(""), Encryption.encrypt64(panel.getTxtTuiccs().getText()));
	}

}
