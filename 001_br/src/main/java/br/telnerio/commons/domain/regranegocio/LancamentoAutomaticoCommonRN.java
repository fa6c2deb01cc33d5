/*
 * Wraps LancamentoAutomaticoCommonDAO for automatic entries. It defines a two-column grid, looks
 * entries up by product id, and offers the instance held by PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.LancamentoAutomaticoCommonDAO;
import br.telnerio.commons.domain.pojo.LancamentoAutomatico;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;

import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class LancamentoAutomaticoCommonRN extends AbstractRegraNegocio<LancamentoAutomatico, LancamentoAutomaticoCommonDAO> {

    public LancamentoAutomaticoCommonRN() {
        super(new LancamentoAutomaticoCommonDAO());
    }

    public LancamentoAutomaticoCommonRN(LancamentoAutomaticoCommonDAO dao) {
        super(dao);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        LancamentoAutomaticoCommonRN regra = this;

        List<ColunaSQL> listaColunas = new ArrayList<>();

        // The first column has an empty field name, width 0 and a false flag.
        listaColunas.add(new ColunaSQL("", ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), 0, false));

        // The second column uses the six-argument constructor. It passes an empty third argument,
        // width 10, a true flag and a one-element string array, whose text comes from
        // ConciliacaoBancariaMovimento.
        listaColunas.add(new ColunaSQL(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), "", 10, true, new String[]{ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("")}));

        // No default ordering is set on this grid.
        return new GridControler<>(sessao, regra, listaColunas);

    }

    /**
     * The product id goes straight to the DAO, and the entries come back as a list.
     */
    public List<LancamentoAutomatico> buscarPorProduto(Long idProduto) {
        return getDao().buscarPorProduto(idProduto);
    }

    public static LancamentoAutomaticoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(LancamentoAutomaticoCommonRN.class);
    }
}
