/*
 * Business rules for Pos records, backed by PosDAO. The class defines the list grid shown for
 * these records, exposes the pooled instance and returns the active entries.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.Pos;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.dao.PosDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.Tributacao;
import evdemex.processa.ProcessaSangriaSuprimento;

public class PosRN extends AbstractRegraNegocio<Pos, PosDAO> {

    public PosRN() {
        super(new PosDAO());
    }

    /**
     * Lets a caller supply its own PosDAO instead of the default one created by the no-argument
     * constructor.
     */
    public PosRN(PosDAO dao) {
        super(dao);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> listaColunaSQLs = new ArrayList<>();
        listaColunaSQLs.add(new ColunaSQL("", ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""), 0, false));
        listaColunaSQLs.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""), 50, true));
        listaColunaSQLs.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""), 40, true));
        return new GridControler(sessao, this, listaColunaSQLs);
    }

    public static PosRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PosRN.class);
    }

    /**
     * This delegates to the DAO method buscarListAtivos, whose name differs slightly from this
     * one.
     */
    public List<Pos> buscarListaAtivos() {
        return this.getDao().buscarListAtivos();
    }
}
