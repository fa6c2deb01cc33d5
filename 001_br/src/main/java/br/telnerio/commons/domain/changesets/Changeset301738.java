/*
 * Creates one table and then adds one column. The table call and the second argument of the column
 * call both draw their strings from PautaPrecoRP.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

import evlarix.unimobile.pojo.PautaPrecoRP;

@DBChangeset("6.11.91")
public class Changeset301738 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// Statements run in order, so the table step finishes before adicionarColuna is called.
		// Keep this order when you edit.
		adicionarTabela(PautaPrecoRP.IiIIiiiiiiIiiI(""));
		// The column strings come from DetalhePromocao and PautaPrecoRP.
		adicionarColuna(DetalhePromocao.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""));

	}

}
