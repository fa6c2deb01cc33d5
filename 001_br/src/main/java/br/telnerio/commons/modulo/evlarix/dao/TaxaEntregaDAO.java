/*
 * Provides TaxaEntrega queries through AbstractDAO. getSelectCombo returns a select of the codigo
 * column plus one aliased column with an ordering, and buscarPorCodigo does a single-record lookup
 * that skips the database for unusable keys.
 */
package br.telnerio.commons.modulo.evlarix.dao;

import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.TaxaEntrega;

public class TaxaEntregaDAO extends AbstractDAO<TaxaEntrega> {

    public USelect getSelectCombo() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("codigo", "codigo"));
        select.add(new ColunaSQL(Serial.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(Serial.IiIIiiiiiiIiiI("")));
        return select;
    }

    /**
     * Pesquisa um {@link TaxaEntrega} pelo código.
     */
    public TaxaEntrega buscarPorCodigo(final Long compostoCodigo) {
        // Keys flagged by Util.longNullOuZero return null without a query. Any other key becomes
        // an equality condition on codigo, resolved by buscarPor.
        return ((Util.longNullOuZero(compostoCodigo)) ? null : buscarPor(new Condicao("codigo", Operador.IGUAL, compostoCodigo)));
    }

}
