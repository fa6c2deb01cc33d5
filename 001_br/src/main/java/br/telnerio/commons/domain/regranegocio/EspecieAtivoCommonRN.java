/*
 * Business rules for asset species, built on AbstractRegraNegocio with an EspecieAtivoCommonDAO
 * for data access. getGrid builds a list grid that is filtered by the session's company. getCombo
 * builds a combo box from a select query the DAO prepares for the session. Shared instances come
 * from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.dao.EspecieAtivoCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.EspecieAtivo;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class EspecieAtivoCommonRN extends AbstractRegraNegocio<EspecieAtivo, EspecieAtivoCommonDAO> {

    public EspecieAtivoCommonRN() {
        super(new EspecieAtivoCommonDAO());
    }

    /**
     * Takes an existing DAO instead of creating one, so callers choose the data-access object
     * these rules use.
     */
    public EspecieAtivoCommonRN(EspecieAtivoCommonDAO dao) {
        super(dao);
    }

    /**
     * Gets the instance from PoolRegraNegocio, keyed by this class, rather than constructing a new
     * one.
     */
    public static EspecieAtivoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EspecieAtivoCommonRN.class);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> listColunas = new ArrayList<ColunaSQL>();

        // The four columns use widths 0, 12, 50 and 20, and only the first passes false as its
        // last flag.
        listColunas.add(new ColunaSQL("", Delivery.IiIIiiiiiiIiiI(""), 0, false));
        listColunas.add(new ColunaSQL("", DRECustosOperacionais.IiIIiiiiiiIiiI(""), 12, true));
        listColunas.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), 50, true));
        listColunas.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), 20, true));

        GridControler ctrl = new GridControler(sessao, EspecieAtivoCommonRN.this, listColunas);
        ctrl.addReferenciaDefault(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        // Adds a default equality condition against the session branch's company id, so rows from
        // other companies stay out of the grid.
        ctrl.addCodicaoDefault(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getIdEmpresa()));
        ctrl.setOrdemDefault(new Ordem(""));

        return ctrl;
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // The DAO builds the combo's select from the session, unlike EstadoCommonRN, whose combo
        // select takes no session.
        return new UnicoComboboxControler(getDao().getUSelectCombo(sessao));
    }
}
