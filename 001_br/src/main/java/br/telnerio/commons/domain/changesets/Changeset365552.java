/*
 * A single-step changeset under version 6.12.45: executa passes two computed values, one of them
 * from ClientMercafacilUrl, to one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.45")
public class Changeset365552 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// ClientMercafacilUrl is imported, so it appears unqualified here, while the second class
		// is written with its full package name.
		adicionarColuna(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
				br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));

	}

}
