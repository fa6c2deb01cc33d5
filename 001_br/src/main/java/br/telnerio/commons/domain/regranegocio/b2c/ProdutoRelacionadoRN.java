/*
 * Rebuilds the related-products table from scratch. gravarProdutosRelacionados truncates the
 * table, then gathers candidate ids for each given product from several sources in turn: similar
 * products, the product family, its group hierarchy, its manufacturer and, last, an open search.
 * The sources after the family are consulted only while fewer than ConfiguracaoShop's number of
 * related products have been found. filtrarProdutos keeps only candidates that are in the given
 * product list, and the distinct survivors are written as ProdutoRelacionado rows.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.b2c.ProdutoRelacionadoDAO;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.b2c.ConfiguracaoShop;
import br.telnerio.commons.domain.pojo.b2c.ProdutoRelacionado;
import br.telnerio.commons.domain.pojo.b2c.ProdutoResumido;
import br.telnerio.commons.domain.pojo.enuns.b2c.OrigemAgrupamento;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoSimilarRN;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ProdutoRelacionadoRN extends AbstractRegraNegocio<ProdutoRelacionado, ProdutoRelacionadoDAO> {

    public ProdutoRelacionadoRN() {
        super(new ProdutoRelacionadoDAO());
    }

    public static ProdutoRelacionadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoRelacionadoRN.class);
    }

    public List<Long> buscarIDsPorProduto(Long idProduto) {
        return getDao().buscarIDsPorProduto(idProduto);
    }

    public void gravarProdutosRelacionados(Sessao sessao, ConfiguracaoShop configuracaoShop, List<ProdutoResumido> produtosResumidos) throws UnicoMensagemUsuarioException {
        // Every call rewrites the whole table, so products left out of produtosResumidos lose
        // their rows.
        SGBDManager.getInstance().truncarTabela(this.getTabela());
        final boolean familiaAtiva = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO);
        // Reference list for filtrarProdutos; relations pointing outside this batch are dropped.
        final List<Long> idProdutosResumidos = produtosResumidos.stream().map(ProdutoResumido::getIdProduto).collect(Collectors.toList());
        List<Long> ids;
        for (ProdutoResumido produtoResumido : produtosResumidos) {
            final Long idProduto = produtoResumido.getIdProduto();
            // Copied into an ArrayList because Collectors.toList does not promise a mutable list,
            // and later steps call addAll.
            final List<Long> idProdutosRelacionados = new ArrayList<>(filtrarProdutos(idProdutosResumidos, ProdutoSimilarRN.getInstance().buscarIDsPorProduto(idProduto)));
            // The family step runs only when FAMILIA_PRODUTO is active and the family id is
            // neither null nor zero. It passes 0 instead of faltantes as the last argument.
            if (familiaAtiva && !Util.longNullOuZero(produtoResumido.getIdFamilia())) {
                ids = ProdutoRN.getInstance().buscarIdsProdutosRelacionados(
                    FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(produtoResumido.getIdFamilia()),
                    idProduto,
                    GridMercafacilParam.IiIIiiiiiiIiiI(""),
                    0
                );
                idProdutosRelacionados.addAll(filtrarProdutos(idProdutosResumidos, ids));
            }

            // Example: with 8 configured, 3 similar ids and 2 family ids give faltantes 3. At zero
            // or below, every remaining source is skipped. The list can already exceed 8, because
            // the first two steps are not capped.
            int faltantes = configuracaoShop.getNumbersRelatedProducts() - idProdutosRelacionados.size();
            if (faltantes > 0) {
                // The configured grouping picks the hierarchy: GRUPO_PRODUTO uses the product's
                // group hierarchy, and any other value uses the shop group hierarchy.
                if (configuracaoShop.getAgrupamento().equals(OrigemAgrupamento.GRUPO_PRODUTO)) {
                    Long[] idsHierarquias = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(produtoResumido.getIdHierarquia()).stream()
                        .map(Hierarquia::getId).toArray(Long[]::new);
                    ids = ProdutoRN.getInstance().buscarIdsProdutosRelacionados(idsHierarquias, idProduto, StatusPdvEx.IiIIiiiiiiIiiI(""), faltantes);
                    idProdutosRelacionados.addAll(filtrarProdutos(idProdutosResumidos, ids));

                } else {
                    Long[] idsHierarquias = GrupoShopRN.getInstance().buscarHierarquiasFilhas(produtoResumido.getIdGrupoShop()).stream()
                        .map(Hierarquia::getId).toArray(Long[]::new);
                    ids = ProdutoRN.getInstance().buscarIdsProdutosRelacionados(idsHierarquias, idProduto, GridMercafacilParam.IiIIiiiiiiIiiI(""), faltantes);
                    idProdutosRelacionados.addAll(filtrarProdutos(idProdutosResumidos, ids));
                }
                // Recounted because filtering can return fewer ids than requested. Continuing the
                // example, if 1 of the 3 requested ids survives, faltantes becomes 2.
                faltantes = configuracaoShop.getNumbersRelatedProducts() - idProdutosRelacionados.size();
                if (faltantes > 0 && !Util.longNullOuZero(produtoResumido.getIdFabricante())) {
                    ids = ProdutoRN.getInstance().buscarIdsProdutosRelacionados(new Long[]{produtoResumido.getIdFabricante()}, idProduto, StatusPdvEx.IiIIiiiiiiIiiI(""), faltantes);
                    idProdutosRelacionados.addAll(filtrarProdutos(idProdutosResumidos, ids));
                }
                // This test recounts the list, but the request still passes faltantes as computed
                // before the manufacturer step, with null for the id array and for the third
                // argument.
                if (configuracaoShop.getNumbersRelatedProducts() > idProdutosRelacionados.size()) {
                    ids = ProdutoRN.getInstance().buscarIdsProdutosRelacionados(null, idProduto, null, faltantes);
                    idProdutosRelacionados.addAll(filtrarProdutos(idProdutosResumidos, ids));
                }
            }
            // distinct keeps the first occurrence of an id found by more than one source, so each
            // pair is written once per run.
            for (Long idProdutoRelacionado : idProdutosRelacionados.stream().distinct().collect(Collectors.toList())) {
                ProdutoRelacionado produtoRelacionado = new ProdutoRelacionado();
                produtoRelacionado.setIdProduto(idProduto);
                produtoRelacionado.setIdProdutoRelacionado(idProdutoRelacionado);
                gravar(0, produtoRelacionado, sessao);
            }
        }
    }

    /**
     * Keeps candidates in their own order, duplicates included, and scans the reference list with
     * contains for each candidate. A null candidate list throws NullPointerException.
     */
    private List<Long> filtrarProdutos(final List<Long> produtosReferencia, final List<Long> produtosFiltrar) {
        return produtosFiltrar.stream().filter(produtosReferencia::contains).collect(Collectors.toList());
    }
}
