/*
 * Applies the business rules for a product's per-branch complement record, mainly its stock
 * configuration: maximum and minimum quantities and a storage address. Most methods pass their
 * arguments straight to ComplementoProdutoFilialDAO, which they reach through the narrowed getDao
 * override. The Produto overload uses the licensed feature flags to choose where the limits come
 * from. The mobile update either edits the record it finds for the session's branch or creates a
 * new one.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ComplementoProdutoFilial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.ComplementoProdutoFilialCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.ComplementoProdutoFilialDAO;

import java.util.List;
import java.util.Map;

public class ComplementoProdutoFilialRN extends ComplementoProdutoFilialCommonRN {

    public ComplementoProdutoFilialRN() {
        super(new ComplementoProdutoFilialDAO());
    }

    /**
     * Instances come from PoolRegraNegocio, keyed by this class, so callers should use this method
     * instead of the public constructor.
     */
    public static ComplementoProdutoFilialRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ComplementoProdutoFilialRN.class);
    }

    public ComplementoProdutoFilial buscarConfiguracaoEstoque(Long idFilial, Long idProduto) {
        return getDao().buscarConfiguracaoEstoque(idFilial, idProduto);
    }

    public ComplementoProdutoFilial buscarConfiguracaoEstoqueMobile(Long idFilial, Long idProduto) {
        return getDao().buscarConfiguracaoEstoqueMobile(idFilial, idProduto);
    }

    /**
     * ESTOQUE_PRODUTO is checked first, so when both features are active the product-wide limits
     * win and the branch record is never read. With neither feature active, an empty complement is
     * returned and produto is never touched. In the first two cases produto must be non-null. The
     * per-branch path returns whatever the id-based lookup returns, unchanged.
     */
    public ComplementoProdutoFilial buscarConfiguracaoEstoque(Long idFilial, Produto produto) {
        ComplementoProdutoFilial complementoProdutoFilial = new ComplementoProdutoFilial();
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO)) {
            // Only the two quantity limits are copied. The returned object carries no id, product
            // or branch, so it is a view built from the product and not a stored record.
            complementoProdutoFilial.setQuantidadeMaxima(produto.getQuantidadeMaxima());
            complementoProdutoFilial.setQuantidadeMinima(produto.getQuantidadeMinima());
            return complementoProdutoFilial;
        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
            return buscarConfiguracaoEstoque(idFilial, produto.getId());
        }
        return complementoProdutoFilial;
    }

    public Map<Long, ComplementoProdutoFilial> buscarConfiguracaoEstoque(Long idFilial, Long[] idsProduto) {
        return getDao().buscarConfiguracaoEstoque(idFilial, idsProduto);
    }

    @Override
    protected ComplementoProdutoFilialDAO getDao() {
        return (ComplementoProdutoFilialDAO) super.getDao();
    }

    public List<ComplementoProdutoFilial> buscarListaConfiguracaoEstoqueProduto(Long idProduto) {
        return getDao().buscarListaConfiguracaoEstoqueProduto(idProduto);
    }

    public void populaConfiguracaoSaldoDadosIniciais(Sessao sessao) {
        getDao().populaConfiguracaoSaldoDadosIniciais(sessao);
    }

    /**
     * The lookup uses the mobile query and the session's branch. If a record is found, only its
     * address changes and it is saved through the inherited
     * alteraConfiguracaoEstoqueProdutoFilial. Otherwise a new record holding just the address,
     * product and branch goes to gravar, so any other settings keep their defaults.
     */
    public void alteraConfiguracaoEstoqueProdutoFilialMobile(Sessao sessao, Long idProduto, String endereco) throws UnicoMensagemUsuarioException {
        ComplementoProdutoFilial complementoProdutoFilial = buscarConfiguracaoEstoqueMobile(sessao.getIdFilial(), idProduto);

        if (complementoProdutoFilial != null) {
            complementoProdutoFilial.setEndereco(endereco);
            alteraConfiguracaoEstoqueProdutoFilial(sessao, complementoProdutoFilial);
        } else {
            ComplementoProdutoFilial complementoProdutoFilialNovo = new ComplementoProdutoFilial();
            complementoProdutoFilialNovo.setEndereco(endereco);
            complementoProdutoFilialNovo.setIdProduto(idProduto);
            complementoProdutoFilialNovo.setIdFilial(sessao.getIdFilial());
            gravar(0, complementoProdutoFilialNovo, sessao);
        }
    }

}
