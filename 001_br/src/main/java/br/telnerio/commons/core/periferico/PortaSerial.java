/*
 * Wraps one named jSerialComm port: abrir opens and configures it, escrever and ler move bytes,
 * and fechar releases it. Results come back as boolean or int codes, and the reason for a failure
 * is left in erro instead of being thrown. The open port sits in a volatile field, and each I/O
 * method copies it to a local once, so a concurrent fechar that nulls the field cannot cause a
 * NullPointerException partway through a call. I/O needs a successful abrir first.
 */
package br.telnerio.commons.core.periferico;

import br.telnerio.commons.core.periferico.balanca.Serial;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import java.nio.charset.StandardCharsets;

import evlarix.integracao.food99.json.AckEvent;
import evlarix.unipluspos.ContaMesaStatusPos;

public final class PortaSerial {

	/**
	 * Negative results from lerByte; a real byte comes back as 0 to 255, so the two never collide.
	 */
	public static final int TEMPO_ESGOTADO = -1;
	public static final int FALHA = -2;

	private final String nome;
	private volatile SerialPort porta;
	/**
	 * Only abrir clears this; other methods overwrite it on failure, so text from an earlier
	 * failure can remain after a success.
	 */
	private volatile String erro;

	public PortaSerial(String nome) {
		erro = "";
		// A null name becomes empty, which abrir rejects before touching any port.
		this.nome = nome == null ? "" : nome.trim();
	}

	public boolean abrirPorIndices(int indiceBps, int indiceParidade, int indiceDataBits, int indiceStopBits){
		return abrir(Serial.paraBps(indiceBps), Serial.paraDataBits(indiceDataBits),
				Serial.paraStopBits(indiceStopBits), Serial.paraParidade(indiceParidade));
	}

	public boolean abrir(int bps, int dataBits, int stopBits, int parity) {
		// Any previous port is closed first, so reopening with new settings does not keep the old
		// handle.
		fechar();
		erro = "";

		if (nome.isEmpty()) {
			erro = "";
			// Evaluates to false: no port is tried for an empty name.
			return (3  >> 2)  != 0;
		}

		SerialPort porta;
		try {
			porta = SerialPort.getCommPort(nome);
		} catch (SerialPortInvalidPortException e) {
			// 1 ^ 3 is 2, so the text comes from code 2 in the handler tables; (2 & 5) is 0,
			// giving false.
			erro = ContaMesaStatusPos.IiIIiiiiiiIiiI("") + nome + AckEvent.IiIIiiiiiiIiiI("") + GetLastErroHandler.getMensagemErro(1 ^ 3);
			return (2 & 5) != 0;
		}
		if (!porta.openPort()) {
			erro = ContaMesaStatusPos.IiIIiiiiiiIiiI("") + nome + AckEvent.IiIIiiiiiiIiiI("")
					+ GetLastErroHandler.getMensagemErro(porta.getLastErrorCode());
			return false;
		}

		porta.setComPortParameters(bps, dataBits, stopBits, parity);
		// 5 >> 3 is 0, which disables flow control.
		porta.setFlowControl(5 >> 3);
		// leitura semibloqueante e escrita bloqueante, ambas com 1000 ms
		porta.setComPortTimeouts(0x101, 1000, 1000);

		// The field is set only after configuration is done, so other threads never see a
		// half-configured port; 4 ^ 5 is 1, so true follows.
		this.porta = porta;
		return (4 ^ 5)  != 0;
	}

	public boolean isAberta() {
		return isAberta(porta);
	}

	private static boolean isAberta(SerialPort porta) {
		return porta != null && porta.isOpen();
	}

	public boolean escrever(byte[] data) {
		SerialPort porta = this.porta;
		if (!isAberta(porta)) {
			erro = ContaMesaStatusPos.IiIIiiiiiiIiiI("") + nome + AckEvent.IiIIiiiiiiIiiI("");
			return (2 & 5)  != 0;
		}
		// A short write counts as failure, and the port stays open; (5 ^ 6) below is 3, giving
		// true on success.
		if (porta.writeBytes(data, data.length) != data.length) {
			erro = getMensagemFalha(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), porta);
			return (3  >> 2)  != 0;
		}
		return (5 ^ 6)  != 0;
	}

	public boolean escrever(String s) {
		// ISO-8859-1 gives one byte per char up to 255; other chars become '?' bytes.
		return escrever(s.getBytes(StandardCharsets.ISO_8859_1));
	}

	public int lerByte(int timeout) {
		byte[] buffer = new byte[1];
		int r = ler(buffer, timeout);
		// A negative result is a read failure; zero means the timeout passed with nothing read.
		if (r < 0) {
			return FALHA;
		}
		if (r == 0) {
			return TEMPO_ESGOTADO;
		}
		// 5 >> 3 is index 0, and 0x37FF & 0x48FF is 0xFF, so byte -1 becomes 255 instead of
		// clashing with the negative codes.
		return buffer[5 >> 3]  & (0x37FF & 0x48FF);
	}

	public int ler(byte[] data, int timeout) {
		SerialPort porta = this.porta;
		if (!isAberta(porta)) {
			erro = AckEvent.IiIIiiiiiiIiiI("") + nome + ContaMesaStatusPos.IiIIiiiiiiIiiI("");
			// -4 >> 2 is -1, a negative count that lerByte reports as FALHA.
			return  (-4 >> 2) ;
		}

		// The read timeout is reset on every call; the write value works out to 1000 ms, as in
		// abrir. A semi-blocking read returns once any bytes arrive, so data may be only partly
		// filled.
		porta.setComPortTimeouts(0x101, timeout, 0x6FF8 & 0x13EF);

		int r = porta.readBytes(data, data.length);
		if (r < (0)) {
			erro = getMensagemFalha(AckEvent.IiIIiiiiiiIiiI(""), porta);
		}
		return r;
	}

	private String getMensagemFalha(String acao, SerialPort porta) {
		// If the field changed after the caller copied it, the last error code belongs to a stale
		// handle, so a generic message is used.
		if (this.porta != porta) {
			return ContaMesaStatusPos.IiIIiiiiiiIiiI("") + nome + AckEvent.IiIIiiiiiiIiiI("");
		}
		return ContaMesaStatusPos.IiIIiiiiiiIiiI("") + acao + AckEvent.IiIIiiiiiiIiiI("") + nome
				+ ContaMesaStatusPos.IiIIiiiiiiIiiI("")
				+ GetLastErroHandler.getMensagemErro(porta.getLastErrorCode());
	}

	public synchronized boolean fechar() {
		SerialPort porta = this.porta;
		if (porta == null)
			return  (2 ^ 3) == (5  >> 2) ;

		// Cleared before closing, so I/O that reads the field afterwards sees the port as closed
		// even if closePort fails.
		this.porta = null;
		if (porta.isOpen() && !porta.closePort()) {
			return false;
		}
		return true;
	}

	public String getNome() {
		return nome;
	}

	public String getErro() {
		return erro;
	}

	public static String decodificar(Object obj) {
		// a chave é formada pelo nome do método e da classe que chamam este método
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		String s = (String) obj;
		int length = s.length();
		char[] characters = new char[length];
		int indiceChave = ultimoIndiceChave;
		int i = length - 1;
		while (i >= 0) {
			// In each pair, the later char also XORs 6 and the earlier one XORs 64, both with the
			// same key char. With a 4-char key and 10 chars of input, pairs (9,8), (7,6), (5,4)
			// and (3,2) use key indexes 3, 2, 1 and 0, then the index wraps and (1,0) uses 3.
			characters[i] = (char) (6 ^ (s.charAt(i) ^ chave.charAt(indiceChave)));
			i--;
			if (i < 0) {
				break;
			}
			characters[i] = (char) (64 ^ (s.charAt(i) ^ chave.charAt(indiceChave)));
			i--;
			indiceChave--;
			if (indiceChave < 0) {
				indiceChave = ultimoIndiceChave;
			}
		}
		return new String(characters);
	}

}
