/*
 * Changeset tagged 6.11.67 that runs a single adicionarColuna step through the inherited executa
 * hook.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

@DBChangeset("6.11.67")
public class ChangeSet38234 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument is the obterNome("") result of TransmissorBlocoX and the second that
		// of DescontosItau. Java evaluates them in that order.
		adicionarColuna(TransmissorBlocoX.obterNome(""), DescontosItau.obterNome(""));
	}

}
