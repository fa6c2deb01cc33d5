/*
 * Declares a 6.9.2 changeset whose executa makes four adicionarColuna calls in sequence. Each call
 * is fed by TcValores1 and FilaPedidoGoWebStatusDTO.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

@DBChangeset("6.9.2")
public class ChangeSet20426 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		// All four calls are written with the same pair of expressions. They differ only in when
		// they run, so what each one adds rests on what the two IiIIiiiiiiIiiI methods return on
		// that call.
		adicionarColuna(TcValores1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcValores1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcValores1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		adicionarColuna(TcValores1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
	}
}
