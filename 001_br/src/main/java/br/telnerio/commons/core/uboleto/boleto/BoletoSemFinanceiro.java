package br.telnerio.commons.core.uboleto.boleto;

import java.io.ByteArrayOutputStream;

/**
 * A bank slip issued without a financial document behind it: its our-number, its typeable line
 * and the printed slip.
 */
public class BoletoSemFinanceiro {

	private String nossoNumero;
	private String linhaDigitavel;
	private ByteArrayOutputStream malote;

	public String getNossoNumero() {
		return nossoNumero;
	}

	public void setNossoNumero(String nossoNumero) {
		this.nossoNumero = nossoNumero;
	}

	public String getLinhaDigitavel() {
		return linhaDigitavel;
	}

	public void setLinhaDigitavel(String linhaDigitavel) {
		this.linhaDigitavel = linhaDigitavel;
	}

	public ByteArrayOutputStream getMalote() {
		return malote;
	}

	public void setMalote(ByteArrayOutputStream malote) {
		this.malote = malote;
	}
}
