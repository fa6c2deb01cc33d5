/*
 * Business rule for RegiaoEntidade records, reached through the shared pool. It tells the UI how
 * to show these records. The grid is a GridControler over this rule with three SQL column
 * definitions, and the combo box is filled from the DAO's combo select.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.RegiaoEntidadeCommonDAO;
import br.telnerio.commons.domain.pojo.RegiaoEntidade;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.util.ArrayList;
import java.util.List;

public class RegiaoEntidadeCommonRN extends AbstractRegraNegocio<RegiaoEntidade, RegiaoEntidadeCommonDAO> {

    public RegiaoEntidadeCommonRN() {
        super(new RegiaoEntidadeCommonDAO());
    }

    public RegiaoEntidadeCommonRN(RegiaoEntidadeCommonDAO dao) {
        super(dao);
    }

    /**
     * Builds the column list in display order and hands it, with the session and this rule, to
     * GridControler.
     */
    @Override
    public GridControler getGrid(Sessao sessao) {
        final List<ColunaSQL> listaColunas = new ArrayList<ColunaSQL>();

        // The column names and titles come from helper calls. The numeric arguments are 0, 50 and
        // 100, and only the first column has the flag set to false.
        listaColunas.add(new ColunaSQL("", FechamentoPdvParam.IiIIiiiiiiIiiI(""), 0, false));
        listaColunas.add(new ColunaSQL("", ConversorGarconREST.IiIIiiiiiiIiiI(""), 50, true));
        listaColunas.add(new ColunaSQL(FechamentoPdvParam.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), 100, true));

        return new GridControler(sessao, this, listaColunas);
    }

    /**
     * The combo content comes entirely from the DAO's select statement; no columns are defined
     * here.
     */
    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        return new UnicoComboboxControler(this.getDao().getSelectCombo());
    }

    /**
     * Cast to this class from the pool's lookup by class.
     */
    public static RegiaoEntidadeCommonRN getInstance() {
        return (RegiaoEntidadeCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(RegiaoEntidadeCommonRN.class);
    }
}
