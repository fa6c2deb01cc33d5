/*
 * Builds the query for a selection list of MotivoBaixaFinanceiro records. It returns a USelect
 * over the DAO's own table with two columns and one ordering, and leaves running the query to the
 * caller.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.financeiro.MotivoBaixaFinanceiro;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;

public class MotivoBaixaFinanceiroCommonDAO extends AbstractDAO<MotivoBaixaFinanceiro> {

    public USelect getSelectCombo() {
        // The ordering, a null third argument and both columns are all passed in one USelect
        // constructor call, so no further add calls are needed.
        final USelect select = new USelect(getTabela(), new Ordem(TcDadosTomador1.IiIIiiiiiiIiiI("")), null,
                new ColunaSQL("", ""),
                new ColunaSQL(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI("")));

        return select;
    }
}
