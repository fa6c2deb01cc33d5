/*
 * Changeset labeled 6.9.266 whose executa makes three adicionarColuna calls, each fed by the same
 * pair of static helper calls on two imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

@DBChangeset("6.9.266")
public class ChangeSet27389 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The arguments are computed again for each call rather than stored, so every call makes
		// two helper invocations, six across the method.
		adicionarColuna(PedidoEvento.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoEvento.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoEvento.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
	}
}
