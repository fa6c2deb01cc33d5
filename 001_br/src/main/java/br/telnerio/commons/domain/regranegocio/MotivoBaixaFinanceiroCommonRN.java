/*
 * Business rule for financial write-off reasons that adds only a grid layout and a combo to the
 * inherited behavior, both built from MotivoBaixaFinanceiroCommonDAO data.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.MotivoBaixaFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.pojo.financeiro.MotivoBaixaFinanceiro;

import java.util.ArrayList;
import java.util.List;

public class MotivoBaixaFinanceiroCommonRN extends AbstractRegraNegocio<MotivoBaixaFinanceiro, MotivoBaixaFinanceiroCommonDAO> {

    public MotivoBaixaFinanceiroCommonRN() {
        super(new MotivoBaixaFinanceiroCommonDAO());
    }

    public MotivoBaixaFinanceiroCommonRN(MotivoBaixaFinanceiroCommonDAO dao) {
        super(dao);
    }

    public static MotivoBaixaFinanceiroCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MotivoBaixaFinanceiroCommonRN.class);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // The grid gets three columns. The first has width 0 and the flag false, and the next two
        // have widths 50 and 100 with the flag true. GridControler receives the session and this
        // rule object along with the columns.
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        colunas.add(new ColunaSQL("", GrupoCBS.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", RegistroTabela.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(GrupoCBS.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), 100, true));
        return new GridControler(sessao, this, colunas);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // The combo is filled from the DAO's no-argument getSelectCombo.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }
}
