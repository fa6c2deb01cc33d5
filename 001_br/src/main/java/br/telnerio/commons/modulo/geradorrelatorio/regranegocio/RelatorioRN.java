/*
 * Report business rules built on RelatorioCommonRN and backed by RelatorioDAO.
 * getValorComboPorSelect passes query text straight to the DAO to produce the combined value
 * string. getCodigoRelatorio reads the highest existing code with a MAX query and returns the next
 * one.
 */
package br.telnerio.commons.modulo.geradorrelatorio.regranegocio;

import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RelatorioCommonRN;
import br.telnerio.commons.modulo.geradorrelatorio.dao.RelatorioDAO;

public class RelatorioRN extends RelatorioCommonRN {

    public RelatorioRN() {
        super(new RelatorioDAO());
    }

    public static RelatorioRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RelatorioRN.class);
    }

    @Override
    public RelatorioDAO getDao() {
        // Safe to narrow because the constructor supplies a RelatorioDAO.
        return (RelatorioDAO) super.getDao();
    }

    public String getValorComboPorSelect(String str) {
        return getDao().getValorComboPorSelect(str);
    }

    /** Code for a new report: the highest code in use plus one. */
    public Long getCodigoRelatorio(br.telnerio.commons.core.sistema.Sessao sessao) {
        br.telnerio.commons.core.sql.usql.USelect select = new br.telnerio.commons.core.sql.usql.USelect(getDao().getTabela());
        select.add(new br.telnerio.commons.core.sql.usql.ColunaSQL(br.telnerio.commons.core.sql.usql.Funcao.MAX, "codigo", "codigo", new Object[0]));
        Long maior = new br.telnerio.commons.core.sql.Sql(select).executaValorQuery(0L, sql -> sql.getLong("codigo"));
        // A null maximum counts as 0, so an empty table yields code 1 whether the query returns
        // the 0L default or null. A maximum of 41 gives 42.
        return (maior == null ? 0L : maior) + 1;
    }

}
