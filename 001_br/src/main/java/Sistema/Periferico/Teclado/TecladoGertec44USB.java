/*
 * Drives the keyboard display through the tec65_32 interface. inicializa picks Tec65Hidraw on
 * Linux or tec65_32.INSTANCE elsewhere and opens the device, reporting failure to pdvControl as a
 * fatal error. The display hooks position the cursor and write strings, and finaliza closes the
 * device. dll is set only in inicializa, so inicializa must run before any other method.
 */
package Sistema.Periferico.Teclado;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.ProximaSequencia;
import Sistema.Tef.ErroTef;

import br.telnerio.commons.core.util.Util;

public class TecladoGertec44USB extends TecladoCommon {

	private tec65_32 dll;

	TecladoGertec44USB(PdvControl pdvControl) {
		super(pdvControl);
	}

	@Override
	public void inicializa() {
		boolean aberto;
		Throwable erroFatal = null;
		try {
			dll = (Util.isLinux()) ? new Tec65Hidraw() : tec65_32.INSTANCE;
			// On Linux, a zero from OpenTec65 means failure. Elsewhere the result is overridden,
			// so only a thrown Throwable counts as failure.
			aberto = dll.OpenTec65() != 0;
			if (!Util.isLinux())
				aberto = true;
		} catch (Throwable e) {
			aberto = false;
			// The cause is kept so that erroFatal receives it and its message can be added to the
			// text.
			erroFatal = e;
		}
		if (!aberto) {
			pdvControl.erroFatal(ErroTef.IIiiIiiIIiIi(""), getMensagemFalhaInicializacao(erroFatal), erroFatal);
		}
	}

	private String getMensagemFalhaInicializacao(Throwable erroFatal) {
		String prefixo = (Util.isLinux()) ? ProximaSequencia.IIiiIiiIIiIi("") : ErroTef.IIiiIiiIIiIi("");
		// The result is the platform prefix alone, or the prefix plus a separator plus the cause's
		// message when that message is non-empty.
		if (erroFatal != null && !Util.stringNullOrEmpty(erroFatal.getMessage())) {
			return prefixo + ProximaSequencia.IIiiIiiIIiIi("") + erroFatal.getMessage();
		}
		return prefixo;
	}

	@Override
	public void finaliza() {
		dll.CloseTec65();
	}

	@Override
	protected void displayEscreverLinha1(String linha) {
		// GoToXY(1, 1) and GoToXY(2, 1) move the cursor to the start of each line before DispStr
		// writes the text.
		dll.GoToXY(1, 1);
		dll.DispStr(linha);
	}

	@Override
	protected void displayEscreverLinha2(String linha) {
		dll.GoToXY(2, 1);
		dll.DispStr(linha);
	}

	@Override
	protected void displayEscreverChar(char ch) {
		dll.DispCh(ch);
	}

	@Override
	protected void displayLimpar() {
		dll.FormFeed();
	}

	@Override
	protected void beepOn(boolean ligar) {
		// Maps the boolean to 1 or 0 for the native call.
		dll.BeepOn(ligar ? 1 : 0);
	}

}
