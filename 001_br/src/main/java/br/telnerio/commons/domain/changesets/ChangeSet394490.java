/*
 * Declares a change set tagged 6.12.73 whose executa makes a single adicionarIndice call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;

@DBChangeset("6.12.73")
public class ChangeSet394490 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument comes from BaixaPorComprovante and the second from
		// AbstractServidorPrimarioClient. The call is unqualified, so it resolves to the method
		// inherited through AbstractChangeSet.
		adicionarIndice(BaixaPorComprovante.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
	}

}
