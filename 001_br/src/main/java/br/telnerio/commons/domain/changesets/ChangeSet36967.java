/*
 * Adds one foreign key for release 6.11.39 through the inherited adicionarChaveEstrangeira, with
 * both arguments taken from calls on the two imported classes. No other schema or data change is
 * made.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

@DBChangeset("6.11.39")
public class ChangeSet36967 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarChaveEstrangeira(OrderDetails.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
		
	}

}
