/*
 * Supplies single control bytes to ProtocoloVT100 and returns no weight request. isSocketSerial
 * sends one byte and reports the socket as not serial if any reply arrives within five polls.
 */
package evlarix.microterminal;

import br.telnerio.commons.core.util.Util;

public class MTSmak extends ProtocoloVT100 {

	private static byte[] LIMPA_TELA = new byte[1];
	private static byte[] BACK_SPACE = new byte[1];
	private static byte[] CRLF = new byte[2];

	static {
		LIMPA_TELA[0] = 12;
	}

	static {
		BACK_SPACE[0] = 8;
	}

	static {
		CRLF[0] = 10;
		CRLF[1] = 13;
	}

	public MTSmak(TerminalListener terminalListener) {
		super(terminalListener);
	}

	@Override
	protected byte[] getLimpaTela() {
		return LIMPA_TELA;
	}

	@Override
	protected byte[] getBackSpace() {
		return BACK_SPACE;
	}

	@Override
	protected byte[] getCrLf() {
		return CRLF;
	}

	@Override
	protected byte[] getSolicitaPeso() {
		return null;
	}

	@Override
	public boolean isSocketSerial(ConexaoTerminal socketTerminal) {
		boolean isSocketSerial = true;
		if (socketTerminal.isPronto()) {
			// Drains old input so only a reply to the probe counts.
			socketTerminal.le(); // limpo o buffer
		}
		byte[] bytes = new byte[1];
		bytes[0] = 20;
		socketTerminal.grava(bytes);
		for (int i = 0; i < 5; i++) { // 5 tentativas
			if (socketTerminal.isPronto()) {
				socketTerminal.le();
				if (socketTerminal.getLenBuffer() > 0) {
					isSocketSerial = false;
					break;
				}
			}
			Util.espera(100);
		}
		return isSocketSerial;
	}
}
