/*
 * Business rules for TipoImpressaoUCF, following the same pattern as the other rule classes. The
 * DAO is created in the constructor and getInstance obtains an instance from PoolRegraNegocio by
 * class. The combobox, the three-column grid and the lookup by code all read through getDao().
 */
package br.telnerio.commons.modulo.evlarix.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sistema.UnicoComboboxControlerComItemVazio;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.TipoImpressaoUCF;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProrrogacaoVencimentoSicoob;
import br.telnerio.commons.modulo.evlarix.dao.TipoImpressaoUCFDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.processa.ProcessaPagamentoValePresente;

public class TipoImpressaoUCFRN extends AbstractRegraNegocio <TipoImpressaoUCF, TipoImpressaoUCFDAO> {

    public TipoImpressaoUCFRN() {
        super(new TipoImpressaoUCFDAO());
    }

    public static TipoImpressaoUCFRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TipoImpressaoUCFRN.class);
    }

    @Override
    public TipoImpressaoUCFDAO getDao() {
        return super.getDao(); }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // Uses the empty-item combobox variant over the DAO's standard select.
        return new UnicoComboboxControlerComItemVazio(getDao().getSelectCombo());
    }

    @Override
    public GridControler<TipoImpressaoUCFRN> getGrid(Sessao sessao) {

        List<ColunaSQL> colunas = new ArrayList<>();

        // The first column has width 0 and a false flag. The next two use widths 50 and 100 with
        // true.
        colunas.add(new ColunaSQL("", ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), 100, true));

        return new GridControler<>(sessao, this, colunas);
    }

    public TipoImpressaoUCF buscarPorCodigo(Long codigo) {
        // The code is not checked for null before the DAO call, so null handling is whatever
        // buscarPorCodigo in the DAO does.
        return getDao().buscarPorCodigo(codigo);
    }
}
