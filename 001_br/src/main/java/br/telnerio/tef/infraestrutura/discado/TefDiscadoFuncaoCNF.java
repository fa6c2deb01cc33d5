/*
 * A TefDiscadoFuncaoFim request that differs from TefDiscadoFuncaoNCN only by the header string it
 * passes to the superclass.
 */
package br.telnerio.tef.infraestrutura.discado;

class TefDiscadoFuncaoCNF extends TefDiscadoFuncaoFim {

	TefDiscadoFuncaoCNF(final TefDiscadoTransacaoPendente pendencia) {
		super(pendencia, "");
	}

}
