/*
 * Supplies fixed escape sequences to ProtocoloVT100 and builds each line-break sequence from a row
 * counter. When a scale is configured, inicializa joins port selection, serial enable, the scale
 * request and serial disable into one weight request.
 */
package evlarix.microterminal;

public class MTWilbor extends ProtocoloVT100 {

	/**
	 * A row counter stored as a character code; limpaTela sets it to 0x31, so the next getCrLf
	 * writes 0x32.
	 */
	private byte linha;

	private static final byte[] SERIAL_0 = { 27, 0x5B, 63, 50, 52, 114 };
	private static final byte[] SERIAL_1 = { 27, 0x5B, 63, 50, 52, 104 };
	private static final byte[] HABILITA_SERIAL = { 27, 0x5B, 53, 105 };
	private static final byte[] DESABILITA_SERIAL = { 27, 0x5B, 52, 105 };

	private byte[] SOLICITA_PESO;

	private static final byte[] BACK_SPACE = { 8, 32, 8 };
	/**
	 * Not static because getCrLf rewrites bytes 2, 3, 5 and 6 on each call and returns this same
	 * array.
	 */
	private final byte[] CRLF = { 27, 0x5B, 48, 48, 59, 48, 48, 72 };
	private static final byte[] LIMPA_TELA = { 27, 0x5B, 72, 27, 0x5B, 74 };

	public MTWilbor(TerminalListener terminalListener) {
		super(terminalListener);
	}

	@Override
	protected void inicializa() {
		if (getBalanca() != null) {
			byte[] requisicao = getBalanca().getBytesRequisicao();
			// Port 1 selects SERIAL_1; any other port uses SERIAL_0.
			byte[] portaBalanca = SERIAL_0;
			if (getBalanca().getPortaSerial() == 1) {
				portaBalanca = SERIAL_1;
			}
			SOLICITA_PESO = new byte[portaBalanca.length + HABILITA_SERIAL.length + requisicao.length
					+ DESABILITA_SERIAL.length];
			// Appends each source after the previous one, filling 6+4+n+4 bytes.
			copiarArrays(SOLICITA_PESO, portaBalanca, HABILITA_SERIAL, requisicao, DESABILITA_SERIAL);
		}
		super.inicializa();

	}

	private void copiarArrays(byte[] dest, byte[]... fonte) {
		int destPos = 0;

		for (byte[] arr : fonte) {
			System.arraycopy(arr, 0, dest, destPos, arr.length);
			destPos += arr.length;
		}
	}

	@Override
	protected byte[] getBackSpace() {
		return BACK_SPACE;
	}

	@Override
	protected byte[] getLimpaTela() {
		return LIMPA_TELA;
	}

	@Override
	protected byte[] getSolicitaPeso() {
		return SOLICITA_PESO;
	}

	@Override
	protected byte[] getCrLf() {
		CRLF[2] = 0x30;
		CRLF[3] = ++linha;
		CRLF[5] = 0x30;
		CRLF[6] = 0x31;
		return CRLF;
	}

	@Override
	protected void limpaTela() {
		// The counter is reset after the base class clears the screen.
		super.limpaTela();
		linha = 0x31;
	}
}
