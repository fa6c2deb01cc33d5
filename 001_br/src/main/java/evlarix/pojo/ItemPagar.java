/*
 * Tracks how much of one account item a payer chooses to pay: the chosen quantity is kept between
 * zero and the available quantity, and a head count splits the available quantity evenly.
 * incrementarPessoas and incrementarQuantidadeEscolhida both go through setQuantidadeEscolhida, so
 * quantidadeDisponivel must be set before either is called.
 */
package evlarix.pojo;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ItemPagar {
	private ContaClienteItem item;
	private boolean pagar;
	private BigDecimal quantidadeDisponivel;
	private BigDecimal quantidadeEscolhida;
	private BigDecimal valorDisponivel;
	private BigDecimal pessoas;

	public ContaClienteItem getItem() {
		return item;
	}

	public void setItem(ContaClienteItem item) {
		this.item = item;
	}

	public boolean isPagar() {
		return pagar;
	}

	public void setPagar(boolean pagar) {
		this.pagar = pagar;
	}

	public BigDecimal getQuantidadeDisponivel() {
		return quantidadeDisponivel;
	}

	public void setQuantidadeDisponivel(BigDecimal quantidadeDisponivel) {
		this.quantidadeDisponivel = quantidadeDisponivel;
	}

	public void setQuantidadeEscolhidaInt(int quantidade) {
	}

	public BigDecimal getValorDisponivel() {
		return valorDisponivel;
	}

	public void setValorDisponivel(BigDecimal valorDisponivel) {
		this.valorDisponivel = valorDisponivel;
	}

	public BigDecimal getQuantidadeEscolhida() {
		return quantidadeEscolhida;
	}

	/**
	 * Clamps the value into zero to quantidadeDisponivel: with 3 available, 5 becomes 3 and -1
	 * becomes 0. A null argument or an unset quantidadeDisponivel throws NullPointerException in
	 * compareTo.
	 */
	public void setQuantidadeEscolhida(BigDecimal quantidadeEscolhida) {
		if (quantidadeEscolhida.compareTo(BigDecimal.ZERO) < 0) {
			quantidadeEscolhida = BigDecimal.ZERO;
		}

		if (quantidadeEscolhida.compareTo(this.quantidadeDisponivel) > 0) {
			quantidadeEscolhida = this.quantidadeDisponivel;
		}

		this.quantidadeEscolhida = quantidadeEscolhida;
	}

	/**
	 * Needs quantidadeEscolhida already set, since add on null throws; the sum is then clamped
	 * like any other value.
	 */
	public void incrementarQuantidadeEscolhida(int add) {
		setQuantidadeEscolhida(getQuantidadeEscolhida().add(BigDecimal.valueOf(add)));
	}

	/**
	 * When Util.bigDecimalNullOrZero reports the head count as null or zero, it is replaced by one
	 * and kept, so later division never uses zero.
	 */
	public BigDecimal getPessoas() {
		if (Util.bigDecimalNullOrZero(pessoas)) {
			pessoas = BigDecimal.ONE;
		}
		return pessoas;
	}

	public void setPessoas(BigDecimal pessoas) {
		this.pessoas = pessoas;
	}

	/**
	 * With 1 available and 2 people, adding 1 gives 3 people and a chosen quantity of 1/3 = 0.333
	 * at three decimals HALF_EVEN. If the new count would be zero or less, the count stays
	 * unchanged and the chosen quantity drops to zero.
	 */
	public void incrementarPessoas(int valor) {
		BigDecimal novoValor = getPessoas().add(BigDecimal.valueOf(valor));
		if (novoValor.compareTo(BigDecimal.ZERO) > 0) {
			setPessoas(novoValor);
			setQuantidadeEscolhida(getQuantidadeDisponivel().divide(novoValor,3, RoundingMode.HALF_EVEN));
		} else {
			setQuantidadeEscolhida(BigDecimal.ZERO);
		}
	}

	// ************************************************************************
	// Decodes a string by XOR-ing it from the end with the caller's method and class name,
	// alternating the extra keys 6 and 93.
	public static String decodeString(Object encoded) {
		// Frame 1 of the trace is the calling method, so the output depends on which method and
		// class call this; moving the call elsewhere changes the result. The key position steps
		// back once per pair of characters and wraps to its end.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
		int keyStart = key.length() - 1;
		String source = (String) encoded;
		int length = source.length();
		char[] chars = new char[length];
		int keyIndex = keyStart;
		int index = length - 1;
		while (index >= 0) {
			chars[index] = (char) (6 ^ (source.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (93 ^ (source.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyStart;
			}
		}
		return new String(chars);
	}

}
