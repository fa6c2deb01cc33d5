/*
 * Changeset labelled "6.12.84" by @DBChangeset; executa makes five adicionarColuna calls and one
 * adicionarChaveEstrangeira call. In each call the first argument comes from
 * ItemComboBox.IiIIiiiiiiIiiI and the second from AdditionalInfo.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

@DBChangeset("6.12.84")
public class Changeset362159 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(ItemComboBox.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));
		// This call sits after the first adicionarColuna call and before the other four, so moving
		// it changes which calls the base class has already received when this one arrives.
		adicionarChaveEstrangeira(ItemComboBox.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));
		adicionarColuna(ItemComboBox.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));
		adicionarColuna(ItemComboBox.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));
		adicionarColuna(ItemComboBox.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));
		adicionarColuna(ItemComboBox.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));
	}

}
