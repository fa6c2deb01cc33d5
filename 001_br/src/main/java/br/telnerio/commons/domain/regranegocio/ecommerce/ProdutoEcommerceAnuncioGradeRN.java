/*
 * Business rules for the per-variation grades of e-commerce listings, backed by their DAO and
 * obtained through the shared pool. Lookups go by listing id, by configuration id or by the
 * marketplace product code. Saving routes each grade to insert or update depending on whether its
 * id is positive, and the bulk operations do nothing for a null or empty list. Grades can also be
 * marked as awaiting synchronization through direct one-column SQL updates, and a new unsaved
 * grade can be built from a ProdutoMercadoLivre object together with the variation data of its
 * matching product EAN.
 */
package br.telnerio.commons.domain.regranegocio.ecommerce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ecommerce.ProdutoEcommerceAnuncioGradeDAO;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioGrade;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;

import java.util.List;

import evlarix.integracao.anotaai.json.Item;

public class ProdutoEcommerceAnuncioGradeRN extends AbstractRegraNegocio<ProdutoEcommerceAnuncioGrade, ProdutoEcommerceAnuncioGradeDAO> {

    public ProdutoEcommerceAnuncioGradeRN() {
        super(new ProdutoEcommerceAnuncioGradeDAO());
    }

    public static ProdutoEcommerceAnuncioGradeRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoEcommerceAnuncioGradeRN.class);
    }

    public List<ProdutoEcommerceAnuncioGrade> buscarPorIdAnuncio(Long idAnuncio) {
        return getDao().buscarListaPorIdAnuncio(idAnuncio);
    }

    public List<ProdutoEcommerceAnuncioGrade> buscarPorIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
        return getDao().buscarPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);
    }

    public ProdutoEcommerceAnuncioGrade buscarPorCodigoProdutoEcommerce(String idProdutoEcommerce) {
        return getDao().buscarPorCodigoProdutoEcommerce(idProdutoEcommerce);
    }

    /**
     * The lookup uses the code alone, exactly as the one-argument overload does; the configuration
     * id takes no part in it.
     */
    public ProdutoEcommerceAnuncioGrade buscarPorCodigoProdutoEcommerce(String codigoProdutoEcommerce, Long idConfiguracaoEcommerce) {
        return getDao().buscarPorCodigoProdutoEcommerce(codigoProdutoEcommerce);
    }

    /**
     * Inserts every grade without checking its id, so grades that were already saved are inserted
     * again.
     */
    public void incluirLista(Sessao sessao, List<ProdutoEcommerceAnuncioGrade> anuncioGradeList) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(anuncioGradeList)) {
            return;
        }

        for (ProdutoEcommerceAnuncioGrade anuncioGrade : anuncioGradeList) {
            incluir(anuncioGrade, sessao);
        }
    }

    public void gravarListaGrade(Sessao sessao, List<ProdutoEcommerceAnuncioGrade> listaGrades) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(listaGrades)) {
            return;
        }

        for (ProdutoEcommerceAnuncioGrade produtoEcommerceAnuncioGrade : listaGrades) {
            gravarGrade(sessao, produtoEcommerceAnuncioGrade);
        }
    }

    /**
     * A positive id means the grade is updated; a null, zero or negative id means it is inserted.
     * A null grade is ignored.
     */
    public void gravarGrade(Sessao sessao, ProdutoEcommerceAnuncioGrade produtoEcommerceAnuncioGrade) throws UnicoMensagemUsuarioException {
        if (produtoEcommerceAnuncioGrade == null) {
            return;
        }

        if (!Util.longNullOuZeroOuNegativo(produtoEcommerceAnuncioGrade.getId())) {
            alterar(produtoEcommerceAnuncioGrade, sessao);

        } else {
            incluir(produtoEcommerceAnuncioGrade, sessao);
        }
    }

    /**
     * Finds every listing for the e-commerce product id and passes each listing's variation list
     * to excluirLista; when no listings are found, nothing is removed.
     */
    public void excluirIdProdutoEcommerce(Sessao sessao, Long idProdutoEcommerce) throws UnicoMensagemUsuarioException {
        List<ProdutoEcommerceAnuncio> listaPorIdProdutoEcommerce = ProdutoEcommerceAnuncioRN.getInstance().buscaListaPorIdProdutoEcommerce(idProdutoEcommerce);

        if (!Util.listNullOrEmpty(listaPorIdProdutoEcommerce)) {
            for (ProdutoEcommerceAnuncio produtoEcommerceAnuncio : listaPorIdProdutoEcommerce) {
                excluirLista(sessao, produtoEcommerceAnuncio.getListaVariacoes());
            }
        }
    }

    /**
     * Only the database rows change here; each row gets its own statement.
     */
    public void alteraStatusParaAguardandoSincronizacao(List<ProdutoEcommerceAnuncioGrade> listaGrades) {
        if (Util.listNullOrEmpty(listaGrades)) {
            return;
        }

        for (ProdutoEcommerceAnuncioGrade anuncioGrade : listaGrades) {
            // Grades that already have the awaiting status are skipped, which avoids a useless
            // write.
            if (anuncioGrade.getStatusSincronizacao() != null
                    && anuncioGrade.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO)) {
                continue;
            }

            // Builds an UPDATE on this rule's table for the grade's id that sets a single column,
            // named by the helper call, to the id of the awaiting-synchronization status.
            Sql sql = new Sql(
                    new UUpdate(
                            getTabela(),
                            getDao().getClazz(),
                            anuncioGrade.getId(),
                            new ColunaUPD[]{
                                    new ColunaUPD(FechamentoPdvItem.IiIIiiiiiiIiiI(""), TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO.getId())
                            }
                    )
            );

            sql.executaUpdate();
            // The statement is closed after each row, so no statement stays open between
            // iterations.
            sql.close();
        }
    }

    /**
     * Builds a grade for the configuration from the product: it copies the id, title, price, stock
     * and user-product code, marks the grade as awaiting synchronization, maps the status text and
     * fills in the variation fields from the EAN record. Nothing is saved, and the product must
     * not be null.
     */
    public ProdutoEcommerceAnuncioGrade montarAnuncioGrade(Long idConfiguracaoEcommerce,
                                                           Long idProdutoEan,
                                                           ProdutoMercadoLivre produto) throws UnicoMensagemUsuarioException {
        ProdutoEcommerceAnuncioGrade produtoEcommerceAnuncioGrade = new ProdutoEcommerceAnuncioGrade();
        produtoEcommerceAnuncioGrade.setIdConfiguracaoEcommerce(idConfiguracaoEcommerce);
        produtoEcommerceAnuncioGrade.setCodigoProdutoEcommerce(produto.getId());

        // The family code is stored as text only when it is neither null nor zero; otherwise the
        // field stays unset.
        if (!Util.longNullOuZero(produto.getCodigoFamilia())) {
            produtoEcommerceAnuncioGrade.setCodigoFamilia(String.valueOf(produto.getCodigoFamilia()));
        }

        produtoEcommerceAnuncioGrade.setDescricaoProdutoEcommerce(produto.getTitulo());
        produtoEcommerceAnuncioGrade.setPrecoAnuncio(produto.getPreco());
        produtoEcommerceAnuncioGrade.setQuantidadeAnuncio(produto.getEstoque());
        produtoEcommerceAnuncioGrade.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
        produtoEcommerceAnuncioGrade.setCodigoUserProduct(produto.getCodigoUserProduct());

        // The status stays INACTIVE when the product's status text matches none of the compared
        // values. The comparisons ignore case, and the first match wins.
        StatusProdutoEcommerce statusProdutoEcommerce = StatusProdutoEcommerce.INACTIVE;

        if (Item.IiIIiiiiiiIiiI("").equalsIgnoreCase(produto.getStatus())) {
            statusProdutoEcommerce = StatusProdutoEcommerce.CLOSED;
        } else if (FechamentoPdvItem.IiIIiiiiiiIiiI("").equalsIgnoreCase(produto.getStatus())) {
            statusProdutoEcommerce = StatusProdutoEcommerce.PAUSED;
        } else if (Item.IiIIiiiiiiIiiI("").equalsIgnoreCase(produto.getStatus())) {
            statusProdutoEcommerce = StatusProdutoEcommerce.ACTIVE;
        }

        produtoEcommerceAnuncioGrade.setStatus(statusProdutoEcommerce);

        // The variation description and value come from the EAN record found for this EAN id and
        // product, and they are copied over as they are.
        ProdutoEan produtoEan = ProdutoEanRN.getInstance().buscarVariacaoMercadoLivre(idProdutoEan, produto);

        produtoEcommerceAnuncioGrade.setDescricaoVariacao(produtoEan.getDescricaoVariacao());
        produtoEcommerceAnuncioGrade.setVariacao(produtoEan.getVariacao());

        return produtoEcommerceAnuncioGrade;
    }
}
