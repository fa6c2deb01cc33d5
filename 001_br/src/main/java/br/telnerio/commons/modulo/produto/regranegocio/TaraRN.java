/*
 * Rules for tare records. Combo data comes from a select prepared by TaraDAO. getGrid defines six
 * columns with a default ordering for a GridControler listing. The shared instance is a static
 * field created once in a static initializer, not taken from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.Tara;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;
import br.telnerio.commons.modulo.produto.dao.TaraDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.dto.blocox.BlocoXPendenteResponse;

public class TaraRN extends AbstractRegraNegocio<Tara, TaraDAO> {

    /**
     * Final and assigned exactly once by the static block below, so every getInstance call after
     * class initialisation returns the same object.
     */
    private static final TaraRN instance;

    public static TaraRN getInstance() {
        return instance;
    }

    static {
        instance = new TaraRN();
    }

    /**
     * The constructor stays public, so callers can still create further instances besides the
     * shared one, each with its own TaraDAO.
     */
    public TaraRN() {
        super(new TaraDAO());
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    @Override
    public GridControler  getGrid(Sessao sessao) {

        List<ColunaSQL> colunas = new ArrayList<>();

        // The first column is the only one with width 0 and the flag false. The rest use widths
        // 50, 300 and three of 100.
        colunas.add(new ColunaSQL("", OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), 300, true));
        colunas.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), 100, true));

        GridControler uGrid = new GridControler<>(sessao, this, colunas);
        // The default ordering is set after the controller is constructed and before it is
        // returned, so the grid starts out with it.
        uGrid.setOrdemDefault(new Ordem(""));
        return uGrid;
    }
}
