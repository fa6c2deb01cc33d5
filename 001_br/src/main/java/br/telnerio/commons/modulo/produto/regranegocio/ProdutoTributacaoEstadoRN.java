/*
 * Per-state product taxation rules on top of ProdutoTributacaoEstadoCommonRN. List and cost-rate
 * queries forward to ProdutoTributacaoEstadoDAO. getGrid assembles eleven column definitions and
 * one fixed equality filter for a GridControler listing, with most labels and names supplied by
 * helper calls rather than literals.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoTributacaoEstadoCommonRN;
import br.telnerio.commons.modulo.produto.dao.ProdutoTributacaoEstadoDAO;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

public class ProdutoTributacaoEstadoRN extends ProdutoTributacaoEstadoCommonRN {
    public ProdutoTributacaoEstadoRN() {
        super(new ProdutoTributacaoEstadoDAO());
    }

    public List<ProdutoTributacaoEstado> buscarListaPorProduto(Long idProduto) {
        return getDao().buscarListaPorProduto(idProduto);
    }

    public static ProdutoTributacaoEstadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoTributacaoEstadoRN.class);
    }

    /**
     * The narrowing cast relies on the constructor always passing a ProdutoTributacaoEstadoDAO to
     * the parent.
     */
    @Override
    public ProdutoTributacaoEstadoDAO getDao() {
        return (ProdutoTributacaoEstadoDAO) super.getDao();
    }

    /**
     * Both lists are forwarded unchanged, so the DAO alone decides how products and branches are
     * combined into the summary.
     */
    public List<ProdutoTributacaoEstado> buscarResumoAliquotasParaCusto(List<Long> idsProdutos, List<Filial> listaFiliais) {
        return getDao().buscarResumoAliquotasParaCusto(idsProdutos, listaFiliais);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<>();

        // This first column is the only one built with the flag false; it also has width 0, and
        // the second column is given empty strings for both texts.
        colunas.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI(""), "", 0, false));
        colunas.add(new ColunaSQL("", "", 90, true));
        colunas.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), CatalogItem.IiIIiiiiiiIiiI(""), 90, true));
        // This column also has width 0 but is visible-flagged true, and it takes
        // TributacaoProduto.class as an extra argument, tying its values to that type.
        colunas.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), CatalogItem.IiIIiiiiiiIiiI(""), 0, true, TributacaoProduto.class));
        colunas.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), "", 70, true));
        colunas.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), 70, true));
        colunas.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), 70, true));
        colunas.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), 70, true));
        colunas.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), 90, true));

        // The next two columns share the same shape, with an empty first text and width 20. Each
        // gets a one-element foreign-key array through setChavesEstrangeiras before being added.
        ColunaSQL est = new ColunaSQL("", CatalogItem.IiIIiiiiiiIiiI(""), 20, true);
        est.setChavesEstrangeiras(new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")});
        colunas.add(est);

        ColunaSQL date = new ColunaSQL("", CatalogItem.IiIIiiiiiiIiiI(""), 20, true);
        date.setChavesEstrangeiras(new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")});
        colunas.add(date);

        colunas.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), 90, true));

        // The fourth constructor argument is false. A single equality condition against 0 is then
        // added, so the grid is already filtered when it is returned.
        GridControler uGrid = new GridControler<>(sessao, this, colunas, false);
        uGrid.addCondicao(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        return uGrid;
    }

}
