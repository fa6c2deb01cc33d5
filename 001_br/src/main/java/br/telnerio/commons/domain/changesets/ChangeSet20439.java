/*
 * Declares a changeset tagged 6.9.26. Its executa makes one adicionarTabela call with a single
 * argument from CardapioDTO, the only table-level call among these changesets.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

@DBChangeset("6.9.26")
public class ChangeSet20439 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		adicionarTabela(CardapioDTO.IiIIiiiiiiIiiI(""));
	}
}
