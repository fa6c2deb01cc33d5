/*
 * Business rules for linking card brands to a card administrator. Lookups, autocomplete and name
 * matching are forwarded to a RelacionaBandeiraDAO. Combo queries from the DAO are wrapped in
 * UnicoComboboxControler. getGrid builds a grid of the administrator's brands with a default
 * filter and ordering. The instance comes from PoolRegraNegocio, not from a static field.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RelacionaBandeiraCommonRN;
import br.telnerio.commons.modulo.pdv.dao.RelacionaBandeiraDAO;

import java.util.ArrayList;
import java.util.List;

public class RelacionaBandeiraRN extends RelacionaBandeiraCommonRN {

    public static RelacionaBandeiraRN getInstance() {
        // The pool is asked by class. Whether it returns a new or a shared instance is decided
        // there.
        return PoolRegraNegocio.getInstance().getRegraNegocio(RelacionaBandeiraRN.class);
    }

    public RelacionaBandeiraRN() {
        super(new RelacionaBandeiraDAO());
    }

    @Override
    protected RelacionaBandeiraDAO getDao() {
        // The cast matches the RelacionaBandeiraDAO passed to the parent by the constructor.
        return (RelacionaBandeiraDAO) super.getDao();
    }

    public RelacionaBandeira getRelacionaBandeiraPorIdAdmIdBandeira(Long id, Long idAdm) {
        return getDao().getRelacionaBandeiraPorIdAdmIdBandeira(id, idAdm);
    }

    public UnicoComboboxControler getComboPorAdministradora(Long idAdm) {        
        // The DAO only builds the select for the administrator. The controller that fills the
        // combo is created here, once per call.
        return new UnicoComboboxControler(getDao().getSelectComboPorAdministradora(idAdm));
    }
    
    public UnicoComboboxControler  getComboPorADMTipo(Long idAdm, TipoCartaoManual tipo){
        return new UnicoComboboxControler(getDao().getSelectComboPorADMTipo(idAdm, tipo));
    }

    public List<RelacionaBandeira> getAutoCompletePorAdminstradoraWeb(Long idAdm, String campo, int maxResultados) {
        return getDao().getAutoCompletePorAdminstradoraWeb(idAdm, campo, maxResultados);
    }

    public RelacionaBandeira getRelacionaPorNomeBandeiraIdAdm(String nomeBandeira, String bandeiraStringCSV, Long idAdm) {        
        // Both the brand name and the CSV string go to the DAO unchanged. How they are matched is
        // decided there.
        return getDao().getRelacionaPorNomeBandeiraIdAdm(nomeBandeira, bandeiraStringCSV, idAdm);
    }

    /**
     * Card brands of the administrator (none for an id that does not exist), without the inactive brands unless asked.
     */
    public GridControler getGrid(Sessao sessao, Long idAdministradora, boolean inativos) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("id", "Id", 0, false));
        // The "nomebandeira" and "inativobandeira" aliases used by the ordering and the filter
        // below are declared on these columns, which are tied to "idbandeira".
        colunas.add(new ColunaSQL("codigo", "codigobandeira", "C\u00f3digo", 60, true, "idbandeira"));
        colunas.add(new ColunaSQL("nome", "nomebandeira", "Bandeira", 250, true, "idbandeira"));
        // The column is given the TipoCartaoManual enum class, which is the same type accepted by
        // getComboPorADMTipo.
        colunas.add(new ColunaSQL("manual", "Tipo", 100, true, TipoCartaoManual.class));
        colunas.add(new ColunaSQL("prazovencimentodebito", "Prazo d\u00e9bito", 80, true));
        colunas.add(new ColunaSQL("prazovencimentocredito", "Prazo cr\u00e9dito", 80, true));
        colunas.add(new ColunaSQL("prazovencimentocredparc", "Prazo cr\u00e9dito parcelado", 80, true));
        colunas.add(new ColunaSQL("inativo", "inativobandeira", "Inativa", 0, false, "idbandeira"));
        GridControler controle = new GridControler(sessao, this, colunas);
        // The administrator condition is always added, so the grid never lists brands of other
        // administrators.
        controle.addCodicaoDefault(new Condicao("idadministradora", Operador.IGUAL, idAdministradora));
        if (!inativos) {
            // The E connector is added as its own condition between the two tests, giving
            // idadministradora = id E inativobandeira = 0. With inativos true, only the first test
            // remains.
            controle.addCodicaoDefault(new Condicao(OperadorLogico.E));
            controle.addCodicaoDefault(new Condicao("inativobandeira", Operador.IGUAL, 0));
        }
        // Rows are ordered by brand name unless the grid changes the ordering.
        controle.addOrdemDefault(new Ordem("nomebandeira"));
        return controle;
    }
}
