package br.telnerio.commons.sped.contribuicoes;

/**
 * Forma de apropriação dos saldos credores de PIS/Cofins na apuração.
 */
public enum CalculoApropriacaoCredito {

	MAIOR_PARA_MENOR_INICIO_SALDO_ANTERIOR
}
