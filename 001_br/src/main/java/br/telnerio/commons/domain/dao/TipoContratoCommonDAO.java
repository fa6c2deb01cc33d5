/*
 * Builds the select for a contract-type combo box: the same table, an ordering column and a
 * two-column USelect pattern that the contact-type DAO uses.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.vendas.TipoContrato;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

import evdemex.processa.ProcessaPagamentoValePresente;

public class TipoContratoCommonDAO extends AbstractDAO<TipoContrato> {

	/**
	 * The ordering column and the second argument of the last ColunaSQL come from the same helper
	 * call. The first ColunaSQL gets two empty literals.
	 */
	public USelect getSelectCombo() {
		return new USelect(getTabela(), new Ordem(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")), null, new ColunaSQL("", ""),
				new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
	}
}
