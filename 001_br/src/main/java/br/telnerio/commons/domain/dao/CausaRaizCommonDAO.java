/*
 * Supplies the select used to fill a selection list of CausaRaiz rows: two columns from the DAO's
 * table with a fixed ordering.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.domain.pojo.crm.CausaRaiz;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

public class CausaRaizCommonDAO extends AbstractDAO<CausaRaiz> {

	public USelect getSelectCombo() {
		Ordem ordem = new Ordem(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
		// The ordering is built first and handed to the constructor with both columns, so callers
		// get a complete select that needs nothing more added.
		USelect select = new USelect(getTabela(),
				ordem, null,
				new ColunaSQL("", ""), new ColunaSQL(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")));
		return select;
	}

}
