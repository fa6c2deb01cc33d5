/*
 * Declares a 6.9.2 changeset whose executa makes one alterarColuna call. Like ChangeSet20258, it
 * changes an existing column instead of adding one.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;

@DBChangeset("6.9.2")
public class ChangeSet20416 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		// The call takes the Endereco value as its first argument and the CabecalhoGinfes value as
		// its second.
		alterarColuna(Endereco.IiIIiiiiiiIiiI(""), CabecalhoGinfes.IiIIiiiiiiIiiI(""));
	}
}
