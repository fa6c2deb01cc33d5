/*
 * Declares a 6.9.1 changeset whose executa adds one column, taking its two arguments from
 * InutilizarInfisc and DetalhePromocao.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

@DBChangeset("6.9.1")
public class ChangeSet20494 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		// This is the only statement, so a failure here is the only way executa can throw.
		adicionarColuna(InutilizarInfisc.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""));
	}
	
}
