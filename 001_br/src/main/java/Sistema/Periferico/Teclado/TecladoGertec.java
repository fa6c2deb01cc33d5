/*
 * Drives the keyboard display and beeper through raw port I/O. inicializa picks the InpOut32
 * backend, and every display, clear and beep hook becomes a sequence of integer codes written by
 * send. Before each write, send polls a status port until it is ready. inicializa must run first,
 * because inpout32 is only set there.
 */
package Sistema.Periferico.Teclado;

import Sistema.Control.PdvControl;
import Sistema.JNA.InpOut32;
import Sistema.JNA.InpOutDevPort;
import Sistema.RN.Mercafacil.RetornoMercafacil;
import Sistema.EvdeMexSistema;

import br.telnerio.commons.core.util.Util;

public class TecladoGertec extends TecladoCommon {

	private InpOut32 inpout32;

	TecladoGertec(PdvControl pdvControl) {
		super(pdvControl);
	}

	@Override
	public void inicializa() {
		if (Util.isLinux()) {
			inpout32 = InpOutDevPort.abrir();
			// On Linux, when the port cannot be opened the failure is only logged; inpout32 stays
			// null and every later send returns without writing.
			if (inpout32 == null) {
				PdvControl.getPdvControl().getLog().escreve(RetornoMercafacil.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi("")
						+ InpOutDevPort.getDispositivo() + RetornoMercafacil.IIiiIiiIIiIi(""));
			}
		} else
			inpout32 = InpOut32.INSTANCE;
	}

	@Override
	public void finaliza() {
	}

	@Override
	protected void displayEscreverLinha1(String linha) {
		escreveLinha(linha);
		send(211);
		send(213);
	}

	@Override
	protected void displayEscreverLinha2(String linha) {
		send(213);
		escreveLinha(linha);
	}

	private void escreveLinha(String linha) {
		// Both whole lines and single characters are framed by 231 before and 232 after.
		send(231);
		for (int i = 0; i < linha.length(); i++)
			send(linha.charAt(i));
		send(232);
	}

	private void send(int dado) {
		if (inpout32 == null)
			return;
		// Aguarda o bit de ocupado da porta de status ser liberado
		boolean ocupado = true;
		while (ocupado) {
			// Polls port 100 until mask 2 is clear, with no timeout or pause between reads.
			ocupado = ((inpout32.Inp32(100) & 2) != 0);
		}
		inpout32.Out32(96, dado);
	}

	@Override
	protected void beepOn(boolean ligar) {
		// true sends 224 and false sends 225.
		if (ligar)
			send(224);
		else
			send(225);
	}

	@Override
	protected void displayEscreverChar(char ch) {
		send(231);
		send(ch);
		send(232);
	}

	@Override
	protected void displayLimpar() {
		send(212);
	}

}
