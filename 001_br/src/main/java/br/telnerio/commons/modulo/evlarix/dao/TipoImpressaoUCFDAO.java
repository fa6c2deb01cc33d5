/*
 * Data access for TipoImpressaoUCF records. It supplies the query that fills a selection list and
 * a lookup of one record by its code column.
 */
package br.telnerio.commons.modulo.evlarix.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.TipoImpressaoUCF;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;

public class TipoImpressaoUCFDAO extends AbstractDAO<TipoImpressaoUCF> {

    /**
     * Builds a select on this DAO's own table. It has a "codigo" column, one more labelled column
     * and an ordering clause. The column and sort names come from helper calls.
     */
    public USelect getSelectCombo() {
        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL("codigo", "codigo"));
        sel.add(new ColunaSQL(FlexUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI("")));
        sel.add(new Ordem(FlexUtil.IiIIiiiiiiIiiI("")));
        return sel;
    }

    /**
     * Looks up a single record through the inherited buscarPor, using one equality condition on
     * the "codigo" column.
     */
    public TipoImpressaoUCF buscarPorCodigo(final Long codigo) {
        return buscarPor(new Condicao("codigo", Operador.IGUAL, codigo));
    }
}
