/*
 * A TefDiscadoFuncaoFim request that differs from TefDiscadoFuncaoCNF only by the header string it
 * passes to the superclass.
 */
package br.telnerio.tef.infraestrutura.discado;

class TefDiscadoFuncaoNCN extends TefDiscadoFuncaoFim {

	TefDiscadoFuncaoNCN(final TefDiscadoTransacaoPendente pendencia) {
		super(pendencia, "");
	}

}
