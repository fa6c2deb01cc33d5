/*
 * Business rules for warehouse requisition items, built on a new RequisicaoAlmoxarifadoItemDAO
 * that the shared instance from PoolRegraNegocio uses for its data access.
 * getGridRequisicaoAlmoxarifadoItens builds a GridControler whose rows are limited to the items of
 * a single requisition. getDao returns the superclass DAO already typed as the item DAO.
 */
package br.telnerio.commons.modulo.almoxarifado.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RequisicaoAlmoxarifadoItemCommonRN;
import br.telnerio.commons.modulo.almoxarifado.dao.RequisicaoAlmoxarifadoItemDAO;

import java.util.ArrayList;
import java.util.List;

public class RequisicaoAlmoxarifadoItemRN extends RequisicaoAlmoxarifadoItemCommonRN {

    public RequisicaoAlmoxarifadoItemRN() {
        // The DAO created here is the one getDao later casts back, so both must use the same type.
        super(new RequisicaoAlmoxarifadoItemDAO());
    }

    public static RequisicaoAlmoxarifadoItemRN getInstance() {
        // Callers such as RequisicaoAlmoxarifadoRN reach this class through the pool rather than
        // the constructor, so they share whatever instance the pool holds.
        return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoAlmoxarifadoItemRN.class);
    }

    public GridControler getGridRequisicaoAlmoxarifadoItens(final Sessao sessao, final Long idRequisicao) {
        RequisicaoAlmoxarifadoItemRN rn = this;
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", Remessa.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", XStreamNfe3Util.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 40, true,
                new String[]{XStreamNfe3Util.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 200, true,
                new String[]{XStreamNfe3Util.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", Remessa.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""), 40, true,
                new String[]{Remessa.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", Remessa.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 50, true));

        // The column list is complete before the grid is built, and the grid is tied to this rule
        // object through rn.
        GridControler grc = new GridControler(sessao, rn, colunas);
        grc.addReferenciaDefault(new Referencia(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("")));
        // An equality condition on idRequisicao limits the grid to one requisition's items; the id
        // is passed through without a null check.
        grc.addCondicao(new Condicao(XStreamNfe3Util.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRequisicao));
        return grc;
    }

    @Override
    public RequisicaoAlmoxarifadoItemDAO getDao() {
        // The cast holds because the constructor gave the superclass a
        // RequisicaoAlmoxarifadoItemDAO.
        return (RequisicaoAlmoxarifadoItemDAO) super.getDao();
    }

}
