/*
 * Drives a scale over a serial port with jSerialComm. inicializar opens the port named in
 * BalancaConfiguracao and sets its parameters and timeouts. getPeso then sends the extractor's
 * request and reads replies until enough readings arrive or time runs out, and finalizar closes
 * the port. Failures come back as RetornoBalanca objects with the error flag set rather than as
 * exceptions. getPeso needs a successful inicializar first, because it uses the shared porta field
 * without checking it.
 */
package br.telnerio.commons.core.periferico.balanca.deluxe;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.periferico.GetLastErroHandler;
import br.telnerio.commons.core.periferico.balanca.Parity;
import br.telnerio.commons.core.periferico.balanca.StopBit;
import br.telnerio.commons.core.periferico.balanca.deluxe.extrator.ExtratorPesoBalanca;
import br.telnerio.commons.core.sql.usql.Formula;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

public class UnicoBalancaDeluxe {

	/**
	 * Sized once from extrator.getTamanhoBuffer. Each read overwrites it, so a reply can be at
	 * most buffer.length bytes.
	 */
	private final byte[] buffer;

	private SerialPort porta;

	private final BalancaConfiguracao config;

	private final ExtratorPesoBalanca extrator;

	/**
	 * Checked on each pass of the getPeso loop and never reset here, so later getPeso calls also
	 * return cancelled until setCancelado(false).
	 */
	private boolean cancelado;

	public UnicoBalancaDeluxe(BalancaConfiguracao config, ExtratorPesoBalanca extrator) {

		this.config = config;
		this.extrator = extrator;
		this.buffer = new byte[extrator.getTamanhoBuffer()];

	}

	/**
	 * Returns null on success. When a step fails after the port opened, it calls finalizar before
	 * returning the first error, so a failed call leaves porta null.
	 */
	public RetornoBalanca inicializar() {

		RetornoBalanca erro;

		if ((erro = abrirSerial()) != null) {
			return erro;
		}

		if ((erro = configurarSerial()) != null) {
			finalizar();
			return erro;
		}

		if ((erro = configurarTimeOut()) != null) {
			finalizar();
			return erro;
		}

		return null;
	}

	public RetornoBalanca finalizar() {

		// porta is cleared even when closePort fails, so isInicializada turns false and a second
		// call does nothing.
		if (isInicializada() && !porta.closePort()) {

			RetornoBalanca erro = erroBalanca(TcItemServico.IiIIiiiiiiIiiI("") + config.getPortaSerial());
			porta = null;
			return erro;
		}

		porta = null;

		return null;

	}

	public boolean isInicializada() {
		// (3 & 5) is 1, so this is true exactly when a port is held.
		return porta != null && (3 & 5) != 0;
	}

	public RetornoBalanca getPeso() {
		String str = "";
		long iniPeso;
		// Two counted replies are needed to finish. Up to three unstable replies (-(-3) is 3) are
		// skipped without counting. Example: four unstable replies then a stable one give three
		// skips, and the fourth and fifth each count, which ends the loop.
		int tentativasPeso = 2;
		int tentativasCaptura = -(-3);
		int length;
		RetornoBalanca retBalanca = null;

		byte[] bufferRequisicao = extrator.getRequisicao();

		iniPeso = System.currentTimeMillis();

		// The loop stops on cancel or timeout, or once a reply has been seen and both counted
		// replies are used. While no reply has arrived, it keeps trying until timeout.
		while (!cancelado && (str.isEmpty() || tentativasPeso > 0) && System.currentTimeMillis() - iniPeso < config.getTimeOut()) {

			// With a null request nothing is written and the loop only reads.
			if (bufferRequisicao != null && porta.writeBytes(bufferRequisicao, bufferRequisicao.length) < 0) {
				return erroBalanca(Formula.IiIIiiiiiiIiiI(""));
			}

			// A zero-byte read changes no counter, so polling continues until the time limit.
			length = porta.readBytes(buffer, buffer.length);

			if (length < 0) {
				return erroBalanca(TcItemServico.IiIIiiiiiiIiiI(""));
			}

			if (length > 0) {

				// 2 & 5 is 0, so decoding starts at the start of the buffer.
				String resTemp = new String(buffer, 2 & 5, length, StandardCharsets.UTF_8);

				if (!resTemp.isEmpty()) {
					str = resTemp;
					retBalanca = tratarDivisaoMultiplicacao(extrator.getPeso(str));
				}

				if (retBalanca != null && retBalanca.isInstavel() && tentativasCaptura != 0) {
					tentativasCaptura--;
					continue;
				}

				tentativasPeso--;

			}

		}

		if (cancelado) {

			// A cancelled result carries only the cancelled flag: the weight stays zero and the
			// error flag stays false.
			retBalanca = new RetornoBalanca();

			retBalanca.setCancelado((3 & 5) != 0);

			return retBalanca;

		}

		if (str.isEmpty()) {
			// 3 & 4 is 0, so a timeout with no reply carries code 0 and LogBalanca leaves out the
			// system error part.
			return erroBalanca(Formula.IiIIiiiiiiIiiI(""), 3 & 4);
		}
		// The last reply text goes through the extractor and scaling once more to build the
		// returned result.
		return tratarDivisaoMultiplicacao(extrator.getPeso(str));
	}

	/**
	 * A zero weight is returned unchanged. The divisor takes priority, and a factor is used only
	 * when it is above one. Example: 1234 with divisor 1000 and 3 places gives 1.234; with divisor
	 * 1 and multiplier 10, 1.5 at 2 places gives 15.00.
	 */
	private RetornoBalanca tratarDivisaoMultiplicacao(RetornoBalanca retBalanca) {

		BigDecimal peso = retBalanca.getPeso();

		if (peso.compareTo(BigDecimal.ZERO) == 0) {
			return retBalanca;
		}

		if (extrator.getDivisor().compareTo(BigDecimal.ONE) > 0) {

			peso = peso.divide(extrator.getDivisor(), extrator.getCasasDecimais(), RoundingMode.HALF_EVEN);

		} else if (extrator.getMultiplicador().compareTo(BigDecimal.ONE) > 0) {

			peso = peso.multiply(extrator.getMultiplicador()).setScale(extrator.getCasasDecimais(), RoundingMode.HALF_EVEN);
		}

		retBalanca.setPeso(peso);

		return retBalanca;
	}

	private RetornoBalanca abrirSerial() {

		SerialPort p;

		try {
			p = SerialPort.getCommPort(config.getPortaSerial());
		} catch (SerialPortInvalidPortException e) {
			// No port object exists to ask for an error code, so code 2 from
			// getCodigoPortaNaoEncontrada is used instead.
			return erroBalanca(TcItemServico.IiIIiiiiiiIiiI("") + config.getPortaSerial(), getCodigoPortaNaoEncontrada());
		}

		if (!p.openPort()) {
			return erroBalanca(Formula.IiIIiiiiiiIiiI("") + config.getPortaSerial(), p.getLastErrorCode());
		}

		// porta is set only after openPort succeeds, so a failed open needs no finalizar.
		porta = p;

		return null;
	}

	private RetornoBalanca configurarSerial() {

		if (!porta.setComPortParameters(config.getBaudeRate(), config.getDataBits(), getStopBit(), getParity())) {
			return erroBalanca(TcItemServico.IiIIiiiiiiIiiI(""));
		}

		return null;
	}

	private RetornoBalanca configurarTimeOut() {

		if (!porta.setComPortTimeouts(0x1372 & 0x6d9d, 0x28cb & 0x57fc, 0x4e96 & 0x31ff)) {
			return erroBalanca(Formula.IiIIiiiiiiIiiI(""));
		}

		return null;

	}

	/**
	 * Returns the jSerialComm stop-bit values: 1 for ONE, 2 for ONE5, and 3 (two stop bits) for
	 * anything else, null included.
	 */
	private int getStopBit() {

		if (config.getStopBits() == StopBit.ONE) {
			return -(-1);
		} else if (config.getStopBits() == StopBit.ONE5) {
			return -(-2);
		}

		return 3;
	}

	/**
	 * Returns jSerialComm parity values 0 to 3 for NONE, ODD, EVEN and MARK, and 4 (space) for
	 * anything else, null included.
	 */
	private int getParity() {

		if (config.getParity() == Parity.NONE) {
			return 0;
		} else if (config.getParity() == Parity.ODD) {
			return 1;
		} else if (config.getParity() == Parity.EVEN) {
			return 2;
		} else if (config.getParity() == Parity.MARK) {
			return 3;
		}

		return 4;
	}

	private int getCodigoPortaNaoEncontrada() {
		return 2;
	}

	private RetornoBalanca erroBalanca(String msg) {
		// Uses the open port's last error code, or 0 when no port is held.
		return erroBalanca(msg, porta != null ? porta.getLastErrorCode() : 0);
	}

	private RetornoBalanca erroBalanca(String msg, int errorCode) {

		RetornoBalanca retBalanca = new RetornoBalanca();
		// 3 >> 1 is 1, so the error flag is always set here.
		retBalanca.setErro(3 >> 1 != 0);
		retBalanca.setMensagemErro(msg);
		retBalanca.setCodigoErroWindows(errorCode);
		retBalanca.setMensagemErroWindows(GetLastErroHandler.getMensagemErro(errorCode));

		return retBalanca;
	}

	public void setCasasDecimais(int casasDecimais) {
		// The extractor supplies the number of decimal places that tratarDivisaoMultiplicacao uses
		// when it divides or scales.
		extrator.setCasasDecimais(casasDecimais);
	}

	public void setCancelado(boolean cancelado) {
		this.cancelado = cancelado;
	}

	public boolean isCancelado() {
		return cancelado;
	}

	public BalancaConfiguracao getConfig() {
		return config;
	}

	// Decodifica o texto usando como chave o nome do método seguido do nome da classe chamadora
	public static String decodificarContexto(Object params) {
		String param = (String) params;
		// Element 1 is the caller. Unlike decodificarPilha, the key puts the method name before
		// the class name, and the two XOR constants differ.
		StackTraceElement ste = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(ste.getClassName()).insert(0, ste.getMethodName()).toString();

		int len = param.length();
		char[] c = new char[len];

		int ultimaChave = key.length() - 1;
		int p = ultimaChave;
		int i = len - 1;

		while (i >= 0) {
			c[i] = (char) (71 ^ (param.charAt(i) ^ key.charAt(p)));
			i--;
			if (i < 0) {
				break;
			}
			c[i] = (char) (33 ^ (param.charAt(i) ^ key.charAt(p)));
			i--;
			p--;
			if (p < 0) {
				p = ultimaChave;
			}
		}

		return new String(c);
	}

}
