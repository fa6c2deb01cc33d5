/*
 * Builds UnicoBalancaDeluxe scales from serial settings in the configuration, returning a new
 * instance or null. getBalanca and getBalancaSelfCheckout share getIt. getBalancaConferencia
 * repeats the same steps with its own keys and adds brand checks. The private helpers turn numeric
 * setting indices into baud rate, parity, stop bits and data bits. A weight extractor is chosen
 * from the model and gets a divisor or multiplier only when that setting exceeds 1.
 */
package Sistema.RN.Periferico;

import Sistema.Control.PdvControl;
import Sistema.Model.Configuracao;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Util.Tradutor;

import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.core.periferico.balanca.Parity;
import br.telnerio.commons.core.periferico.balanca.StopBit;
import br.telnerio.commons.core.periferico.balanca.deluxe.BalancaConfiguracao;
import br.telnerio.commons.core.periferico.balanca.deluxe.UnicoBalancaDeluxe;
import br.telnerio.commons.core.periferico.balanca.deluxe.extrator.ExtratorBalancaGenerico;
import br.telnerio.commons.core.periferico.balanca.deluxe.extrator.ExtratorPesoBalanca;

import java.math.BigDecimal;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

public class NovaBalanca {

	private final PdvControl pc = PdvControl.getPdvControl();
	/**
	 * Captured once at construction; getBalanca and getBalancaConferencia call
	 * pc.getConfiguracao() again instead.
	 */
	private final Configuracao configuracao = pc.getConfiguracao();

	public UnicoBalancaDeluxe getBalanca() {

		// Returns null when the setting is 0 or the PDV is EvlaRix. getBalancaSelfCheckout skips
		// this check.
		if (pc.getConfiguracao().getInt(Tradutor.IIiiIiiIIiIi("")) == 0 || pc.getPdv().isEvlaRix())
			return null;

		return getIt();

	}

	public UnicoBalancaDeluxe getBalancaSelfCheckout() {

		return getIt();

	}

	private UnicoBalancaDeluxe getIt() {

		// An unknown model id yields null before any port settings are read.
		final ModeloBalanca balanca = ModeloBalanca.getPorId(configuracao.getInt(FinanciamentoPretendido.IIiiIiiIIiIi("")));
		if (balanca == null) {
			return null;
		}

		// This local variable shadows the field. this.configuracao is the settings source, while
		// the local is the port configuration being built.
		BalancaConfiguracao configuracao = new BalancaConfiguracao();
		configuracao.setPortaSerial(this.configuracao.getString(Tradutor.IIiiIiiIIiIi("")));
		configuracao.setBaudeRate(getBaudRate(this.configuracao.getInt(FinanciamentoPretendido.IIiiIiiIIiIi(""))));
		configuracao.setParity(getParity(this.configuracao.getInt(Tradutor.IIiiIiiIIiIi(""))));
		// 0 gives one stop bit; any other value gives two.
		configuracao.setStopBits(this.configuracao.getInt(FinanciamentoPretendido.IIiiIiiIIiIi("")) == 0 ? StopBit.ONE : StopBit.TWO);
		// The stored index is offset by 5, so 0 gives 5 data bits and 3 gives 8.
		configuracao.setDataBits((byte) (this.configuracao.getInt(Tradutor.IIiiIiiIIiIi("")) + 5));

		ExtratorPesoBalanca extrator = getExtrator(balanca);
		configDivMult(extrator, ExtratorPesoBalanca::setDivisor, FinanciamentoPretendido.IIiiIiiIIiIi(""));
		configDivMult(extrator, ExtratorPesoBalanca::setMultiplicador, Tradutor.IIiiIiiIIiIi(""));

		return new UnicoBalancaDeluxe(configuracao, extrator);

	}

	public UnicoBalancaDeluxe getBalancaConferencia() {

		MarcaBalanca balancaConferencia = MarcaBalanca.getPorId(pc.getConfiguracao().getInt(FinanciamentoPretendido.IIiiIiiIIiIi("")));
		ModeloBalanca balanca = ModeloBalanca.getPorId(pc.getConfiguracao().getInt(Tradutor.IIiiIiiIIiIi("")));

		// Returns null when both flags are 1, when the brand is missing or DESABILITADO, or when
		// the model is unknown.
		boolean excecaoBalanca = pc.getConfiguracao().getInt(FinanciamentoPretendido.IIiiIiiIIiIi("")) == 1 && pc.getConfiguracao().getInt(Tradutor.IIiiIiiIIiIi("")) == 1;
		if (excecaoBalanca || balancaConferencia == null || balancaConferencia == MarcaBalanca.DESABILITADO || balanca == null) {
			return null;
		}

		BalancaConfiguracao configuracao = new BalancaConfiguracao();
		configuracao.setPortaSerial(this.configuracao.getString(FinanciamentoPretendido.IIiiIiiIIiIi("")));
		configuracao.setBaudeRate(getBaudRate(this.configuracao.getInt(Tradutor.IIiiIiiIIiIi(""))));
		configuracao.setParity(getParity(this.configuracao.getInt(FinanciamentoPretendido.IIiiIiiIIiIi(""))));
		configuracao.setStopBits(this.configuracao.getInt(Tradutor.IIiiIiiIIiIi("")) == 0 ? StopBit.ONE : StopBit.TWO);
		configuracao.setDataBits((byte) (this.configuracao.getInt(FinanciamentoPretendido.IIiiIiiIIiIi("")) + 5));

		ExtratorPesoBalanca extrator = getExtrator(balanca);
		configDivMult(extrator, ExtratorPesoBalanca::setDivisor, Tradutor.IIiiIiiIIiIi(""));
		configDivMult(extrator, ExtratorPesoBalanca::setMultiplicador, FinanciamentoPretendido.IIiiIiiIIiIi(""));

		return new UnicoBalancaDeluxe(configuracao, extrator);

	}

	private ExtratorPesoBalanca getExtrator(ModeloBalanca balanca) {

		Supplier<? extends ExtratorPesoBalanca> extrator;
		// The model's own supplier is preferred, with a new extractor per call. Otherwise the
		// generic extractor is built for that model.
		if ((extrator = balanca.getExtrator()) != null) return extrator.get();

		return new ExtratorBalancaGenerico(balanca);

	}

	private void configDivMult(ExtratorPesoBalanca extrator, BiConsumer<ExtratorPesoBalanca, BigDecimal> ajuste, String filho) {

		BigDecimal valor;
		// The setting defaults to 1, and values of 1 or less leave the extractor untouched. A
		// stored 10, for example, calls the setter with 10.
		if ((valor = new BigDecimal(configuracao.getInt(filho, 1))).compareTo(BigDecimal.ONE) > 0) {
			ajuste.accept(extrator, valor);
		}

	}

	private int getBaudRate(int selecionado) {

		// Zero or negative indices give 110. Otherwise the rate is 150·2^(n-1): 1 gives 150, 4
		// gives 1200 and 7 gives 9600.
		if (selecionado <= 0) {
			return 110;
		}
		return 150 * (int) Math.pow(2d, selecionado - 1d);

	}

	private Parity getParity(int selecionado) {

		// 0 to 3 map to NONE, ODD, EVEN and MARK; any other value, negatives included, gives
		// SPACE.
		if (selecionado == 0) {
			return Parity.NONE;
		} else if (selecionado == 1) {
			return Parity.ODD;
		} else if (selecionado == 2) {
			return Parity.EVEN;
		} else if (selecionado == 3) {
			return Parity.MARK;
		}

		return Parity.SPACE;

	}

	// Decodifica o texto com XOR, do último caractere para o primeiro
	public static String IIiiIiiIIiIi(Object obj) {

		char[] chars = ((String) obj).toCharArray();
		int len = chars.length;
		char[] newChars = new char[len];
		// Both keys are 60, so every character is XORed with 60 regardless of position. Running it
		// twice returns the input.
		int bit = 60;
		int xor = 60;
		int idx = len - 1;

		while (idx >= 0) {

			newChars[idx] = (char) (chars[idx--] ^ xor);

			if (idx < 0) {
				break;
			}

			newChars[idx] = (char) (chars[idx--] ^ bit);

		}

		return new String(newChars);

	}


	/**
	 * Both this method and decodeString return the argument cast to String, unchanged.
	 */
	public static String decifrar(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}
}
