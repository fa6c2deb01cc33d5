/*
 * Computes the next pin number from a MAX query over the stored pins, adding one to the highest
 * value found.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.NumeroPinCommonDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class NumeroPinDAO extends NumeroPinCommonDAO {

	// Next pin after the highest one stored; 1 when none is found
	public int proximoPin() {
		// The ^ operator is bitwise XOR, so 4 ^ 5 evaluates to 1; this value is kept when the
		// query returns no row.
		int proximo = 4 ^ 5;
		USelect select = new USelect(DeliveryAddress.IiIIiiiiiiIiiI(""));
		// 2 & 5 evaluates to 0, so the MAX column gets an empty argument array.
		select.add(new ColunaSQL(Funcao.MAX, PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), new Object[2 & 5]));
		// -(-1) != 0 evaluates to true, which is passed as the Ordem flag.
		select.add(new Ordem(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), -(-1) != 0));
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			// 5 >> 2 evaluates to 1, so a stored maximum of 41 gives 42.
			proximo = sql.getInt(DeliveryAddress.IiIIiiiiiiIiiI("")) + (5 >> 2);
		}
		sql.close();
		return proximo;
	}

}
