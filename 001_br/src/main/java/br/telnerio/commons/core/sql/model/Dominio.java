/*
 * Sets the base type, size and decimal places for kinds of values that many tables store, so
 * columns declared with the same domain share one definition. The numeric domains carry a scale
 * above zero, while the character varying domains carry only a size and zero decimals.
 */
package br.telnerio.commons.core.sql.model;

/**
 * Domains shared by columns of many tables: a base type with a fixed size and scale, so that
 * every column of the same kind is created alike.
 */
public enum Dominio implements TipoDado {

	/**
	 * With size as total digits and decimal as digits after the point, PERCENTUAL leaves 9 - 2 = 7
	 * digits before the point and PRECO10 leaves 21 - 10 = 11.
	 */
	PERCENTUAL(TipoDadoBase.NUMERIC, 9, 2),
	PERCENTUAL4(TipoDadoBase.NUMERIC, 11, 4),
	PERCENTUAL6(TipoDadoBase.NUMERIC, 13, 6),
	PRECO(TipoDadoBase.NUMERIC, 15, 4),
	PRECO6(TipoDadoBase.NUMERIC, 17, 6),
	PRECO10(TipoDadoBase.NUMERIC, 21, 10),
	PRECO_UNITARIO(TipoDadoBase.NUMERIC, 15, 6),
	VALOR_MOEDA(TipoDadoBase.NUMERIC, 15, 4),
	VALOR_MOEDA2(TipoDadoBase.NUMERIC, 15, 2),
	VALOR_MOEDA3(TipoDadoBase.NUMERIC, 15, 3),
	QUANTIDADE(TipoDadoBase.NUMERIC, 15, 4),
	QUANTIDADE3(TipoDadoBase.NUMERIC, 15, 3),
	PESO(TipoDadoBase.NUMERIC, 15, 4),
	CENTIMETRO(TipoDadoBase.NUMERIC, 9, 2),
	FATOR_PAGAMENTO(TipoDadoBase.NUMERIC, 15, 6),
	/**
	 * In the text domains the size is the length in characters and the decimal stays 0.
	 */
	CAMPO_EXTRA(TipoDadoBase.CHARACTER_VARYING, 100, 0),
	CODIGOPRODUTO(TipoDadoBase.CHARACTER_VARYING, 20, 0),
	CODIGOCFOP(TipoDadoBase.CHARACTER_VARYING, 5, 0),
	NOME_ENTIDADE(TipoDadoBase.CHARACTER_VARYING, 60, 0),
	NOME_PRODUTO(TipoDadoBase.CHARACTER_VARYING, 120, 0),
	LOGRADOURO(TipoDadoBase.CHARACTER_VARYING, 60, 0),
	COMPLEMENTO_ENTREGA(TipoDadoBase.CHARACTER_VARYING, 60, 0),
	SENHA_COM_CRIPTOGRAFIA(TipoDadoBase.CHARACTER_VARYING, 255, 0);

	private final TipoDadoBase tipoDadoBase;
	private final int tamanho;
	private final int decimal;

	private Dominio(TipoDadoBase tipoDadoBase, int tamanho, int decimal) {
		this.tipoDadoBase = tipoDadoBase;
		this.tamanho = tamanho;
		this.decimal = decimal;
	}

	public TipoDadoBase getTipoDadoBase() {
		return tipoDadoBase;
	}

	public int getTamanho() {
		return tamanho;
	}

	public int getDecimal() {
		return decimal;
	}
}
