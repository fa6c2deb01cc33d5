/*
 * Changeset tagged 6.12.16 with one adicionarColuna step. Its names come from
 * AdministradoraBandeiraDocumento and TcRetCancelamentoNfse1 through obterNome("").
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;

@DBChangeset("6.12.16")
public class ChangeSet383303 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Both obterNome calls run each time executa runs, so the names follow whatever those
		// methods return at that moment.
		adicionarColuna(AdministradoraBandeiraDocumento.obterNome(""), TcRetCancelamentoNfse1.obterNome(""));
	}

}
