/*
 * Supplies the grid and combobox definitions for NaturezaOperacaoEstado records and gives access
 * to the pooled instance. The grid has two columns whose names are resolved at runtime, and the
 * combobox is filled from the DAO's select.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.NaturezaOperacaoEstadoCommonDAO;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoEstado;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class NaturezaOperacaoEstadoCommonRN extends AbstractRegraNegocio<NaturezaOperacaoEstado, NaturezaOperacaoEstadoCommonDAO> {

    public NaturezaOperacaoEstadoCommonRN() {
        super(new NaturezaOperacaoEstadoCommonDAO());
    }

    public NaturezaOperacaoEstadoCommonRN(NaturezaOperacaoEstadoCommonDAO daoCast) {
        super(daoCast);
    }

    @Override
    public GridControler<NaturezaOperacaoEstadoCommonRN> getGrid(Sessao sessao) {
        List<ColunaSQL> lista = new ArrayList<>();

        // The first column has an empty first argument. The second column instead takes a key from
        // GridMercafacilParam.
        lista.add(new ColunaSQL("", CancelaNfceDav.IiIIiiiiiiIiiI(""), 2 & 5, (2 & 5) != 0));
        lista.add(new ColunaSQL(GridMercafacilParam.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""), 0x3e & 0x73, 3 >> 1 != 0));
        return new GridControler<>(sessao, this, lista);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // The combobox entries come straight from the DAO's combo select, with no filter on the
        // session.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    /**
     * Returns the instance held by PoolRegraNegocio, cast to this class.
     */
    public static NaturezaOperacaoEstadoCommonRN getInstance() {
        return (NaturezaOperacaoEstadoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(NaturezaOperacaoEstadoCommonRN.class);
    }
}
