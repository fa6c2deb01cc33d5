/*
 * Builds the payment request from the request value and the application name and version from the
 * config. It writes the request, checks the status echo, and waits up to 600 seconds for the
 * response map. That map holds the result of the operation.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.utils.EnchantedMap;

import unnamed.IIIiIiiiIi;

class TefDiscadoFuncaoCRT extends TefDiscadoFuncao {

	private final TefRequest request;
	private final TefConfig config;

	public TefDiscadoFuncaoCRT(final TefRequest request, TefConfig config) {
	    super();
		this.request = request;
		this.config = config;
	}

	public EnchantedMap<String> exec() throws UniTefException {
		// Each exec takes a fresh sequence number, and both the status and the response files must
		// return this same number or an exception is thrown.
		int sequencial = new TefDiscadoSequencial().add();

		addCampos(sequencial);

		gravar();

		aguardarStatus(sequencial);

		// timeout em segundos
		return lerRetorno(600, sequencial);
	}

	private void addCampos(final int sequencial) {
		add("", "");
		add("", sequencial);
		add("", request.getValor());
		add("", "");
		// Name and version are joined with a separator into one field value, as in
		// TefDiscadoFuncaoADM.
		add("", //
				String.join(IIIiIiiiIi.iiIIIIIIii(""),
						config.getNomeAplicacao(),
						config.getVersaoAplicacao()) //
		);
		add("", "");
		add("", IIIiIiiiIi.iiIIIIIIii(""));
		add("", "");
	}

}
