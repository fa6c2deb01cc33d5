package br.telnerio.commons.core.uboleto.leitor;

/**
 * Kind of slip read: a bank slip or a collection (arrecadação) slip.
 */
public enum TipoBoleto {
	BANCARIO,
	ARRECADACAO
}
