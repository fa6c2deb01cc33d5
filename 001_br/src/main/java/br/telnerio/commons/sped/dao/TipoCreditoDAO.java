/*
 * Builds, without running it, the USelect that feeds a combo of TipoCredito records. It reads two
 * columns from the DAO's table, ordered by one column, with null passed as the constructor's third
 * argument. Callers execute the returned query.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;

public class TipoCreditoDAO extends AbstractDAO<TipoCredito> {

    public USelect getSelectCombo() {
        USelect usql = new USelect(getTabela(), new Ordem(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")), null,
                new ColunaSQL("", ""),
                new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        return usql;
    }

}
