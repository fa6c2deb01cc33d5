/*
 * Builds one fixed-width text record by appending fields to a buffer in call order and checking
 * the total width at the end. Each add method fits one field to its declared width and returns
 * this, so calls chain. Numbers go through UtilBoleto.zeroesq, and text is cleaned, cut and
 * right-padded with spaces. getRegistro returns the record and rejects it when the accumulated
 * length differs from the size given to the constructor.
 */
package br.telnerio.commons.core.uboleto.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.time.temporal.Temporal;

import org.apache.commons.lang3.StringUtils;

public class Registro {

	private String	descricao;
	private int	 tamanho;
	/**
	 * Holds every field appended so far and is never cleared, so one instance builds a single
	 * record.
	 */
	private StringBuilder buffer;

	public Registro(String descricao, int tamanho) {
		this.descricao = descricao;
		this.tamanho = tamanho;

		this.buffer = new StringBuilder();
	}

	public Registro add(String descricao, int numero, int qtdCasas)
			throws UnicoMensagemUsuarioException {
		String numeroStr = Integer.toString(numero);

		// Too many digits is an error rather than a cut, so 123456 in 5 places throws; descricao
		// is used only in that message.
		if (numeroStr.length() > qtdCasas) {
			throw new UnicoMensagemUsuarioException(
					NfeXML.IiIIiiiiiiIiiI(""),
					new StringBuilder()
							.insert(0, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""))
							.append(descricao).toString());
		}

		String texto = UtilBoleto.zeroesq(numeroStr, qtdCasas);
		buffer.append(texto);

		return this;
	}

	public Registro add(String descricao, String texto, int qtdCasas) {
		return add(descricao, texto, qtdCasas, true);
	}

	public Registro add(String descricao, String texto, int qtdCasas,
			boolean retiraCaracteresEspeciais) {
		return add(descricao, texto, qtdCasas, retiraCaracteresEspeciais, true);
	}

	public Registro add(String descricao, String texto, int qtdCasas,
			boolean retiraCaracteresEspeciais, boolean retirarAcento) {

		if (retiraCaracteresEspeciais) {
			texto = UtilBoleto.formatarString(texto);
		}

		// Text, unlike numbers, is silently cut to qtdCasas characters, and rightPad then fills
		// any shortfall with spaces.
		if (texto.length() > qtdCasas) {
			texto = StringUtils.left(texto, qtdCasas);
		}

		if (retirarAcento) {
			buffer.append(StringUtils.rightPad(
					UtilBoleto.removerAcentos(texto), qtdCasas));
		} else {
			buffer.append(StringUtils.rightPad(texto, qtdCasas));
		}

		return this;
	}

	public Registro addComoNumero(String descricao, String texto, int qtdCasas)
			throws UnicoMensagemUsuarioException {
		return this.addComoNumero(descricao, texto, qtdCasas, true);
	}

	public Registro addComoNumero(String descricao, String texto, int qtdCasas,
			boolean formatar) throws UnicoMensagemUsuarioException {

		if (formatar) {
			// Trimming happens only when formatting, so with formatar false any surrounding spaces
			// count toward the width.
			texto = UtilBoleto.formatarString(texto.trim());
		}

		if (texto.length() > qtdCasas) {
			throw new UnicoMensagemUsuarioException(
					NfeXML.IiIIiiiiiiIiiI(""),
					new StringBuilder()
							.insert(0, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""))
							.append(descricao).toString());
		}

		buffer.append(UtilBoleto.zeroesq(texto, qtdCasas));

		return this;
	}

	public Registro add(String descricao, BigDecimal valor, int tamanhoInteiro,
			int tamanhoDecimal) throws UnicoMensagemUsuarioException {
		// A null value is written as zero in both fields.
		if (valor == null) {
			valor = BigDecimal.ZERO;
		}

		// integer part and decimal digits are written as two separate fields
		valor = valor.setScale(tamanhoDecimal, RoundingMode.HALF_EVEN);
		BigInteger valorInteiro = valor.abs().toBigInteger();
		BigInteger valorDecimal = valor
				.subtract(new BigDecimal(valorInteiro))
				.multiply(new BigDecimal(10).pow(tamanhoDecimal))
				.toBigInteger();

		add(descricao, valorInteiro.intValue(), tamanhoInteiro);
		add(descricao, valorDecimal.intValue(), tamanhoDecimal);

		return this;
	}

	public Registro add(String descricao, Temporal date, TipoData tipo)
			throws UnicoMensagemUsuarioException {
		// The date is appended as UtilBoleto.format returns it, with no width check here; a wrong
		// length only shows up in getRegistro.
		buffer.append(UtilBoleto.format(date, tipo));

		return this;
	}

	public Registro addBrancos(int qtd) {
		buffer.append(StringUtils.repeat((char) 32, qtd));
		return this;
	}

	public String getRegistro() throws UnicoMensagemUsuarioException {
		// The message names descricao, the expected tamanho and the actual buffer length.
		if (buffer.length() != tamanho) {
			StringBuilder sb = new StringBuilder();
			sb.insert(0, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
			sb.append(descricao).append(NfeXML.IiIIiiiiiiIiiI(""));
			sb.append(tamanho);
			sb.append(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
			sb.append(buffer.length());

			throw new UnicoMensagemUsuarioException(NfeXML.IiIIiiiiiiIiiI(""),
					sb.toString());
		}

		return buffer.toString();
	}

}
