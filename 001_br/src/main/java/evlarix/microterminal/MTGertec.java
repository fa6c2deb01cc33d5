/*
 * Drives a terminal over a binary framed protocol in which each frame is an opcode byte, a second
 * byte, a two-byte little-endian argument length and then the argument. Outgoing commands are
 * framed by enviaComando, which writes the frame and then calls Util.espera(150). Incoming socket
 * data is split into frames by trataBuffer, and trataComandoTerminal dispatches each frame by its
 * opcode. An incomplete trailing frame is kept in bufferAux and prepended to the next read.
 * inicializa builds the scale serial arguments before requesting identification, and solicitaPeso
 * later uses those arguments.
 */
package evlarix.microterminal;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;

/**
 * new String(byte[]) in the static blocks uses the platform default charset, while outgoing
 * arguments are encoded with Windows-1252.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class MTGertec extends MicroTerminal {

	/**
	 * Each opcode is written as the first byte of a frame; cGetCharTerm, bReadEditString and
	 * GetBinSerial are also matched against incoming frames.
	 */
	private static final int vLive = 0x01;
	private static final int wGetIdentify = 0x03;
	private static final int cGetCharTerm = 0x1D;
	private static final int vCarRet = 0x23;
	private static final int vLineFeed = 0x25;
	private static final int vFormFeed = 0x27;
	private static final int bReadEditString = 0x2D;
	private static final int vSetEditString = 0x2F;
	private static final int vDispStr = 0x33;
	private static final int vSetEnableSerial = 0x39;
	private static final int GetBinSerial = 0x3D;
	private static final int SendBinSerial = 0x3F;

	/**
	 * The static blocks build these from raw bytes: one zero char, then four chars holding a
	 * little-endian 0 or 1.
	 */
	public static final String NULL;
	public static final String FALSE;
	public static final String TRUE;

	/**
	 * Both are built in inicializa only when a scale is configured: a port byte followed by TRUE
	 * or FALSE, five chars in total.
	 */
	private String HABILITA_SERIAL;
	private String DESABILITA_SERIAL;

	/**
	 * Byte 0 holds the port, bytes 1..n hold the request and byte 257 holds n, so the argument is
	 * always 258 bytes long.
	 */
	private byte[] SOLICITA_PESO = new byte[258];

	/**
	 * Holds the unparsed tail of the last read between trataBuffer calls; it is null when nothing
	 * is pending.
	 */
	private char[] bufferAux;
	/**
	 * Set from byte 5 of the identification reply; it stays 0 until that reply arrives.
	 */
	private int modelo;

	static {
		byte[] nullb = new byte[1];
		nullb[0] = 0;
		NULL = new String(nullb);
	}

	static {
		byte[] b = new byte[4];
		b[0] = 0;
		b[1] = 0;
		b[2] = 0;
		b[3] = 0;
		FALSE = new String(b);
	}

	static {
		byte[] b = new byte[4];
		b[0] = 1;
		b[1] = 0;
		b[2] = 0;
		b[3] = 0;
		TRUE = new String(b);
	}

	public MTGertec(TerminalListener terminalListener) {
		super(terminalListener);
	}

	/**
	 * divido o buffer do terminal em blocos correspondentes a cada mensagem
	 * recebida. ex: cada string, cada comando recebido etc. depois trato cada
	 * mensagem
	 */
	@Override
	protected void trataBuffer() {
		// Pending bytes come first, so a frame split across two reads is parsed whole.
		if (bufferAux != null) {
			getSocketTerminal().setBuffer(mesclarBuffers());
		}
		int posicao = 0;
		int fim = posicao;
		char[] buffer;
		while (posicao != getSocketTerminal().getLenBuffer()) {
			// The remaining bytes are dropped here, not kept in bufferAux.
			if (getSocketTerminal().getCharBuffer(posicao) == 0) { // caractere nulo: nao ha mais comandos
				return;
			} else if (posicao + 4 > getSocketTerminal().getLenBuffer()) {
				copiaParaBufferAux(posicao);
				return;
			} else {
				// Example: header bytes 2 and 3 of 0x05 and 0x00 give a length of 5, so the frame
				// covers posicao through posicao+8.
				int tamanhoArgumento = getTamanhoArgumento(getSocketTerminal().getCharBuffer(posicao + 2),
						getSocketTerminal().getCharBuffer(posicao + 3));
				fim = posicao + 4;
				if (tamanhoArgumento > 0) {
					fim = fim + tamanhoArgumento;
				}

				// The argument has not fully arrived, so the whole frame waits for the next read.
				if (fim > getSocketTerminal().getLenBuffer()) {
					copiaParaBufferAux(posicao);
					return;
				}

				buffer = Arrays.copyOfRange(getSocketTerminal().getBuffer(), posicao, fim);
				posicao = fim;

				trataComandoTerminal(buffer);
			}
		}
	}

	/**
	 * chamado por trataBuffer interpretando cada mensagem recebida
	 */
	private void trataComandoTerminal(char[] buffer) {
		// Opcodes with no matching case are ignored.
		int opc = buffer[0];
		switch (opc) {
		case 0x02:
			mensagem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
			break;
		case 0x04:
			// Keeps the previous modelo if the reply is too short to hold byte 5.
			if (buffer.length > 5) {
				modelo = buffer[5];
			}
			executaProximaLeitura();
			mensagem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("") + modelo);
			break;
		case cGetCharTerm:
			mensagem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
			break;
		case 0x24:
			mensagem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
			break;
		case 0x26:
			mensagem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
			break;
		case 0x28:
			mensagem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
			break;
		case bReadEditString:
			mensagem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
			trataString(buffer);
			break;
		case 0x30:
			mensagem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
			break;
		case 0x34:
			mensagem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
			break;
		case GetBinSerial:
			log(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
			// The last byte counts the valid data chars starting at index 5. Example: a 10-char
			// frame with a last byte of 3 yields chars 5 to 7.
			int tamanho = buffer[buffer.length - 1];
			if (buffer.length >= 5 && tamanho <= buffer.length - 5) {
				String protocoloBalanca = new String(buffer, 5, tamanho);
				setProtocoloBalanca(protocoloBalanca);
			}
			break;
		case 0x40:
			mensagem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
			break;
		}
	}

	/**
	 * depois de extrair a posicao e o tamanho do argumento, ajusto a string
	 * removendo caracteres nulos do final da string. operacao discutivel...
	 * pode tirar caracteres validos e comandos...
	 */
	private void trataString(char[] buffer) {
		// When the frame is 45 chars or shorter, or char 45 is zero, the read is restarted instead
		// of processed.
		if (buffer.length <= 45 || buffer[45] == 0) {
			reinicializaLeitura();
		} else {
			// The text starts after the header and ends at the first zero char or at the frame
			// end. Example: chars 4 to 6 of 'A', 'B', 0 give "AB".
			int final_string = 4;
			while (final_string < buffer.length && buffer[final_string] != 0x00) {
				final_string++;
			}
			int inicio = 4;
			int len = final_string - inicio;
			String string = new String(buffer, inicio, len);
			trataLeitura(string);
		}
	}

	@Override
	protected void inicializa() {
		if (getBalanca() != null) {
			// Converts the configured port number to zero-based; port 1 becomes 0.
			int porta = getBalanca().getPortaSerial() - 1;
			byte[] requisicao = getBalanca().getBytesRequisicao();
			int j;
			HABILITA_SERIAL = getArgumentoHabilitaSerial(porta, TRUE);
			DESABILITA_SERIAL = getArgumentoHabilitaSerial(porta, FALSE);

			SOLICITA_PESO[0] = (byte) porta;
			for (j = 1; j <= requisicao.length; j++) {
				SOLICITA_PESO[j] = requisicao[j - 1];
			}
			SOLICITA_PESO[257] = (byte) requisicao.length;
		}
		// The scale arguments are built first; identification is requested after the base
		// initialisation.
		super.inicializa();
		identificaTerminal();
	}

	private String getArgumentoHabilitaSerial(int porta, String isTrue) {
		StringBuilder habilitaSerial = new StringBuilder();
		byte[] primeiro = new byte[1];
		primeiro[0] = (byte) porta;
		habilitaSerial.append(new String(primeiro));
		habilitaSerial.append(isTrue);
		return habilitaSerial.toString();
	}

	private void identificaTerminal() {
		enviaComando(wGetIdentify, "");
	}

	@Override
	protected void alive() {
		enviaComando(vLive, "");
	}

	@Override
	protected void limpaTela() {
		enviaComando(vFormFeed, "");
	}

	@Override
	protected void escreve(String msg) {
		StringBuilder stringBuilder = new StringBuilder(msg);
		// Pads to at least 20 chars with zero chars; longer messages are sent as they are.
		while (stringBuilder.length() < 20) {
			stringBuilder.append(NULL);
		}
		enviaComando(vDispStr, stringBuilder.toString());
	}

	@Override
	protected void leProduto() {
		log(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		escreveAberturaContaOuRegistroConsumo();
		le(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void le(String mensagem, boolean teclado) {
		escreve(mensagem);
		StringBuilder stringBuilder = new StringBuilder();
		// The argument is 41 zero chars, then TRUE, then TRUE or FALSE chosen by teclado, 49 chars
		// in all.
		while (stringBuilder.length() < 41) {
			stringBuilder.append(NULL);
		}
		stringBuilder.append(TRUE);
		stringBuilder.append(teclado ? TRUE : FALSE);
		enviaComando(vSetEditString, stringBuilder.toString());
	}

	@Override
	protected void crlf() {
		// Sends two separate frames, each followed by its own wait.
		carRet();
		lineFeed();
	}

	private void lineFeed() {
		enviaComando(vLineFeed, "");
	}

	private void carRet() {
		enviaComando(vCarRet, "");
	}

	private void enviaComando(int opc, String argumento) {
		// Windows-1252 maps the zero chars in NULL, TRUE and FALSE to zero bytes.
		enviaComando(opc, argumento.getBytes(Util.CHARSET_WINDOWS_1252));
	}

	private void enviaComando(int opc, byte[] argumento) {
		/* [COMANDO] 0 [TamParam baixo] [TamParam alto] [PARAMETROS] */
		byte[] msg = new byte[4 + argumento.length];
		msg[0] = (byte) opc;
		msg[1] = 0x00;
		// Little-endian length; for example, 258 gives 2 as the low byte and 1 as the high byte.
		msg[2] = (byte) (argumento.length % 256);
		msg[3] = (byte) (argumento.length / 256);
		for (int i = 4, j = 0; j < argumento.length; i++) {
			msg[i] = argumento[j++];
		}
		getSocketTerminal().grava(msg);
		Util.espera(150);
	}

	private char[] mesclarBuffers() {
		// The pending tail goes before the current data, and bufferAux is cleared so the tail is
		// merged only once.
		char[] resultado = new char[bufferAux.length + getSocketTerminal().getLenBuffer()];
		System.arraycopy(bufferAux, 0, resultado, 0, bufferAux.length);
		System.arraycopy(getSocketTerminal().getBuffer(), 0, resultado, bufferAux.length,
				getSocketTerminal().getLenBuffer());
		bufferAux = null;
		return resultado;
	}

	private int getTamanhoArgumento(int menorByte, int maiorByte) {
		// Example: a low byte of 0x2C and a high byte of 0x01 give 300.
		return maiorByte * 256 + menorByte;
	}

	private void copiaParaBufferAux(int posicaoInicial) {
		// Copies from the start of the incomplete frame up to the end of the valid data.
		bufferAux = Arrays.copyOfRange(getSocketTerminal().getBuffer(), posicaoInicial,
				getSocketTerminal().getLenBuffer());
	}

	@Override
	protected void solicitaPeso() {
		// Enables the port, sends the request and disables the port, in that order.
		enviaComando(vSetEnableSerial, HABILITA_SERIAL);
		enviaComando(SendBinSerial, SOLICITA_PESO);
		enviaComando(vSetEnableSerial, DESABILITA_SERIAL);
	}
}
