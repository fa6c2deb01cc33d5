/*
 * Builds the select behind a contact-type combo box from this DAO's table, with a fixed ordering
 * and two columns.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.crm.TipoContato;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

public class TipoContatoCommonDAO extends AbstractDAO<TipoContato> {

	public USelect getSelectCombo() {
		// The arguments are the table, an ordering column, null in the third slot, then one
		// ColunaSQL built from two empty literals and a second ColunaSQL built from two
		// helper-supplied names.
		return new USelect(getTabela(), new Ordem(TenantNaoPermitidoException.IiIIiiiiiiIiiI("")), null, new ColunaSQL("", ""),
				new ColunaSQL(ShippingItem.IiIIiiiiiiIiiI(""), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
	}
}
