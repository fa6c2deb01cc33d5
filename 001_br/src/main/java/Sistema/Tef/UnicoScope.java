/*
 * Extends Scope so that after closing a TEF session or opening the pinpad, the pinpad display
 * shows a message read from the PDV configuration.
 */
package Sistema.Tef;

import Sistema.Control.PdvControl;
import Sistema.Util.PdvConf.AutorizacaoEcf;

import com.itautec.scope.Scope;
import com.itautec.scope.stSessaoTef;

public class UnicoScope extends Scope {

	private PdvControl pdvControl;

	public UnicoScope() {
		pdvControl = PdvControl.getPdvControl();
	}

	public void setMensagemDisplay() {
		// Leaves the display unchanged when no PdvControl instance exists.
		if (pdvControl != null) {
			String msg = pdvControl.getConfiguracao().getString(AutorizacaoEcf.IIiiIiiIIiIi(""));
			ppDisplay(msg);
		}
	}

	@Override
	public int fechaSessaoTEF(stSessaoTef stSessaoTef) {
		// The parent's return code is kept and returned unchanged after the display is reset.
		int iRetSuper = super.fechaSessaoTEF(stSessaoTef);
		setMensagemDisplay();
		return iRetSuper;
	}

	@Override
	public int ppOpen(int IFatorTrab) {
		int iRetSuper = super.ppOpen(IFatorTrab);
		setMensagemDisplay();
		return iRetSuper;
	}

}
