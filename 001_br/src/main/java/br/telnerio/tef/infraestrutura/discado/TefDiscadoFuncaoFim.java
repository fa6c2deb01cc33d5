/*
 * Sends a finalization request for a pending transaction: the subclass header, a new sequence
 * number, and the transaction's network name, host NSU and finalization value. Only the status
 * file is awaited; no response is read.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.domain.exceptions.UniTefException;

abstract class TefDiscadoFuncaoFim extends TefDiscadoFuncao {

	private final TefDiscadoTransacaoPendente pendencia;
	private final String header;

	TefDiscadoFuncaoFim(TefDiscadoTransacaoPendente pendencia, String header) {
		super();
		this.pendencia = pendencia;
		this.header = header;
	}

	public void exec() throws UniTefException {
		int sequencial = new TefDiscadoSequencial().add();

		addCampos(sequencial);

		gravar();

		aguardarStatus(sequencial);
	}

	private void addCampos(final int sequencial) {
		add("", header);
		add("", sequencial);
		add("", pendencia.getNomeRede());
		add("", pendencia.getNsuHost());
		add("", pendencia.getFinalizacao());
		add("", "0");
	}

}
