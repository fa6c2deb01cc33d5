/*
 * Database changeset tagged "6.11.117". Its executa makes three adicionarColuna calls in a row,
 * each taking its first argument from InformacoesDPS.IiIIiiiiiiIiiI and its second from
 * LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

@DBChangeset("6.11.117")
public class Changeset326697 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarColuna(InformacoesDPS.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		// These calls are written the same way as the one above, so which column each call handles
		// comes only from what IiIIiiiiiiIiiI returns. An exception from any call skips the ones
		// after it.
		adicionarColuna(InformacoesDPS.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		adicionarColuna(InformacoesDPS.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
		
	}

}
