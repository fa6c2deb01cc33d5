/*
 * Gives access to the attribute table, both for combo lists and for single lookups by attribute
 * value.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.AtributoShop;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

public class AtributoShopDAO extends AbstractDAO<AtributoShop> {

	/**
	 * Builds a select over this DAO's table with two columns for a combo. It is only built here,
	 * not executed, so the caller must run it.
	 */
	public USelect getSelectCombo() {
		return new USelect(getTabela(), null, null, new ColunaSQL[] {
				new ColunaSQL("", ""),
				new ColunaSQL(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
						AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")) });
	}
	
	/**
	 * The lookup is an exact equality on the given value, delegated to buscarPor.
	 */
	public AtributoShop buscarAtributo(String atributo) {
		return buscarPor(new Condicao(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, atributo));
	}

}
