/*
 * Adds to the common motive DAO a builder for the combo-box query. It is a USelect on this DAO's
 * table with one ordering and two columns.
 */
package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.MotivoAjusteEstoqueCommonDAO;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

public class MotivoAjusteEstoqueDAO extends MotivoAjusteEstoqueCommonDAO {

    public USelect getSelectCombo() {

        USelect query = new USelect(this.getTabela(),
                new Ordem(AjusteCompetencia.IiIIiiiiiiIiiI("")), null,
                new ColunaSQL("", ""),
                new ColunaSQL(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI("")));

        // Only the query object is built and returned. Running it is left to the caller.
        return query;

    }

}
