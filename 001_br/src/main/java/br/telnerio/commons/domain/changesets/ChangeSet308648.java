/*
 * Adds one column under version 6.11.113 through a single adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

@DBChangeset("6.11.113")
public class ChangeSet308648 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// The first argument comes from EmbalagemController and the second from GerarNfseEnvio,
		// each through IiIIiiiiiiIiiI and each computed when executa runs.
		adicionarColuna(EmbalagemController.IiIIiiiiiiIiiI(""),
				GerarNfseEnvio.IiIIiiiiiiIiiI(""));

	}

}
