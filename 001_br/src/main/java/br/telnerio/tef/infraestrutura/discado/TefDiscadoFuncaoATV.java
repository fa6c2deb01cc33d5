/*
 * Sends a request holding only fixed values and a new sequence number, then waits for its status
 * file, which must echo that number; no response file is read.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.domain.exceptions.UniTefException;

class TefDiscadoFuncaoATV extends TefDiscadoFuncao {

	public void exec() throws UniTefException {
		int sequencial = new TefDiscadoSequencial().add();

		addCampos(sequencial);

		gravar();

		aguardarStatus(sequencial);
	}

	private void addCampos(final int sequencial) throws UniTefException {
		add("", "");
		add("", sequencial);
		add("", "0");
	}

}
