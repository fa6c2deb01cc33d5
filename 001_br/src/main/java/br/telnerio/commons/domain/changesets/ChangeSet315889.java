/*
 * Changeset tagged with a version string whose executa makes two inherited adicionarColuna calls,
 * each built from obterNome on Turno and on TransmissaoNfceServidor.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.Turno;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

@DBChangeset("6.11.113")
public class ChangeSet315889 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Both calls use identical argument expressions, with the Turno result first and the
		// TransmissaoNfceServidor result second.
		adicionarColuna(Turno.obterNome(""), TransmissaoNfceServidor.obterNome(""));
		adicionarColuna(Turno.obterNome(""), TransmissaoNfceServidor.obterNome(""));
	}

}
