/*
 * Declares a 6.9.1 changeset whose executa makes a single adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.PautaPrecoUtil;

@DBChangeset("6.9.1")
public class ChangeSet20240 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		// Both arguments are computed each time executa runs, from PautaPrecoUtil and
		// ClientSelfParkingUrl; the class keeps no fields of its own.
		adicionarColuna(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
	}
	
}
