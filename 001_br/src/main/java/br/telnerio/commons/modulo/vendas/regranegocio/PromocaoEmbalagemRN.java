/*
 * Handles promotion rows tied to specific packages. Each call delegates to PromocaoEmbalagemDAO.
 * The only local logic is buscarIdsProdutoComEmbalagem, which reduces a promotion's rows to the
 * distinct product ids. getInstance returns an eagerly built static instance rather than one from
 * the rule pool. The constructor stays public, so other instances can still be created.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.PromocaoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.vendas.dao.PromocaoEmbalagemDAO;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class PromocaoEmbalagemRN
        extends AbstractRegraNegocio<PromocaoEmbalagem, PromocaoEmbalagemDAO> {

    /**
     * The instance is built when the class loads, so the DAO is created at that point even if
     * getInstance is never called.
     */
    private static final PromocaoEmbalagemRN instance = new PromocaoEmbalagemRN();

    public static PromocaoEmbalagemRN getInstance() {
        return instance;
    }

    public PromocaoEmbalagemRN() {
        super(new PromocaoEmbalagemDAO());
    }

    public void excluirPorPromocaoProduto(Sessao sessao, Long idPromocao, Long idProduto, Long filial) {
        getDao().excluirPorPromocaoProduto(sessao, idPromocao, idProduto, filial);
    }

    public List<PromocaoEmbalagem> buscarListaPorPromocaoProduto(Long idPromocao, Long idEmbalagem) {
        return getDao().buscarListaPorPromocaoProduto(idPromocao, idEmbalagem);
    }

    public List<PromocaoEmbalagem> buscarListaPorPromocaoProduto(Long idPromocao, Long idProduto, Long idEmbalagem) {
        return getDao().buscarListaPorPromocaoProduto(idPromocao, idProduto, idEmbalagem);
    }

    /**
     * Duplicates collapse because of toSet. For example, rows for product 7 with two packages and
     * product 9 with one give {7, 9}. An empty DAO list gives an empty set. The set's order is
     * unspecified.
     */
    public Set<Long> buscarIdsProdutoComEmbalagem(Long idPromocao){
        return getDao().buscarListaPorIdPromocao(idPromocao).stream()
                .map(PromocaoEmbalagem::getIdProduto)
                .collect(Collectors.toSet());
    }

    public List<PromocaoEmbalagem> buscarListaEmbalagemPromocao(Long idPromocao, Long idFilial, Long[] idsProdutos) {
        return getDao().buscarListaEmbalagemPromocao(idPromocao, idFilial, idsProdutos);
    }

    /**
     * Returns the query object built by the DAO, not its results. The caller must run or combine
     * it.
     */
    public USelect getPromocaoPorEmbalagemPeriodoPauta(Long idProduto, Long idEmbalagem, LocalDate data, TipoPromocao tipoPromocao, Long unidadeNegocio) {
        return getDao().getPromocaoPorEmbalagemPeriodoPauta(idProduto, idEmbalagem, data, tipoPromocao, unidadeNegocio);
    }

}
