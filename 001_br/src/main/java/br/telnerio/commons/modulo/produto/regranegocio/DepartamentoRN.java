/*
 * Applies the business rules for product departments on top of DepartamentoDAO: lookup by code,
 * plus the grid and combo controllers used to list and pick departments.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.Departamento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.DepartamentoDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.Tributacao;

public class DepartamentoRN extends AbstractRegraNegocio<Departamento, DepartamentoDAO> {
    public DepartamentoRN() {
        super(new DepartamentoDAO());
    }

    public DepartamentoRN(DepartamentoDAO dao) {
        super(dao);
    }

    public Departamento buscarPorCodigo(Long codigo) {
        return getDao().buscarPorCodigo(codigo);
    }

    /**
     * Public here, unlike some sibling rules, so callers outside the class can reach the DAO's own
     * queries. The cast holds because every constructor gets a DepartamentoDAO.
     */
    @Override
    public DepartamentoDAO getDao() {
        return (DepartamentoDAO) super.getDao();
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList();
        colunas.add(new ColunaSQL("", "", 0, false));
        colunas.add(new ColunaSQL("", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), 200, true));

        return new GridControler(sessao, this, colunas);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // The combo's options come from the SELECT that the DAO builds, not from a list held here.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    public static DepartamentoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DepartamentoRN.class);
    }
}
