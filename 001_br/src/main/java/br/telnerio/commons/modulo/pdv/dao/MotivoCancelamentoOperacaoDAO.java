/*
 * Tells whether any cancellation reason is stored: it selects one column from the DAO's own table,
 * capped at one row, and returns whether the cursor found a row.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.MotivoCancelamentoOperacao;

public class MotivoCancelamentoOperacaoDAO extends AbstractDAO<MotivoCancelamentoOperacao> {

    public boolean existeMotivoCadastrado() {
        USelect select = new USelect(this.getTabela());

        select.add(new ColunaSQL(""));
        // A single row is enough to prove that one exists, so the limit avoids reading the whole
        // table.
        select.setLimit(1);

        Sql consulta = new Sql(select);

        consulta.executaQuery();

        boolean existeCadastro = consulta.next();

        consulta.close();

        return existeCadastro;
    }
}
