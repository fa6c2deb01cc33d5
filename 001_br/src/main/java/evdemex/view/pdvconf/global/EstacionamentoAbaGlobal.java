/*
 * Places the form of one EstacionamentoPdvConfForm in a tab and exposes that same form object
 * through a getter.
 */
package evdemex.view.pdvconf.global;

import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import evdemex.view.pdvconf.PdvConfAba;
import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class EstacionamentoAbaGlobal extends PdvConfAba {

	/**
	 * Initialized after super(...) returns and before the constructor body runs, so it is ready
	 * when add is called.
	 */
	private final EstacionamentoPdvConfForm formEstacionamento = new EstacionamentoPdvConfForm();

	public EstacionamentoAbaGlobal() {
		super(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		add(FilaSMSUtil.IIiiIiiiiIIii(""),formEstacionamento.getForm(), true);
	}

	public EstacionamentoPdvConfForm getFormEstacionamento() {
		return formEstacionamento;
	}
}
