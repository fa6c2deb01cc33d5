/*
 * Runs one administrative request. It takes a new sequence number, fills fixed fields plus the
 * application name and version from the config, writes the request and waits for the status. It
 * then waits up to 600 seconds for the response, whose parsed map is returned to the caller.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.utils.EnchantedMap;

import unnamed.IIIiIiiiIi;

class TefDiscadoFuncaoADM extends TefDiscadoFuncao {

	private final TefConfig config;

	public TefDiscadoFuncaoADM(TefConfig config) {
	    super();
		this.config = config;
	}

	public EnchantedMap<String> exec() throws UniTefException {
		var sequencial = new TefDiscadoSequencial().add();

		addCampos(sequencial);

		gravar();

		aguardarStatus(sequencial);

		// timeout em segundos
		return lerRetorno(600, sequencial);
	}

	private void addCampos(final int sequencial) {
		add("", "");
		add("", sequencial);
		// Name and version are joined with a separator into a single field value.
		add("", //
				String.join(IIIiIiiiIi.iiIIIIIIii(""), //
						this.config.getNomeAplicacao(), //
						this.config.getVersaoAplicacao()) //
		);
		add("", "");
		add("", IIIiIiiiIi.iiIIIIIIii(""));
		add("", "");
	}

}
