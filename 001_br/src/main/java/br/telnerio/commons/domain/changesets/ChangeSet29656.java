/*
 * Version 6.10.3 change that adds one column and then alters one.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.dto.pdv.RegistroUsuarioResponse;

@DBChangeset("6.10.3")
public class ChangeSet29656 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The add comes first, so the alter call below runs only after this request has returned
		// without throwing.
		adicionarColuna(RegistroUsuarioResponse.obterTexto(""), AbstractServidorPrimarioClient.obterTexto(""));
		// The first argument comes from the same obterTexto source as the add above; the second is
		// a literal passed as written.
		alterarColuna(RegistroUsuarioResponse.obterTexto(""), "");
	}
}
