/*
 * Links promotions to product variations, delegating storage to PromocaoVariacaoCommonDAO through
 * the inherited getDao(). The main path, buscarListaPorPromocaoProduto, starts from the product's
 * variations of TipoVariacao.TIPO_VARIACAO, fetched through VariacaoRN, and flags the ones the
 * promotion already holds. The other methods forward straight to the DAO, and shared instances
 * come from PoolRegraNegocio via getInstance().
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PromocaoVariacaoCommonDAO;
import br.telnerio.commons.domain.pojo.PromocaoVariacao;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromocaoVariacaoCommonRN extends AbstractRegraNegocio<PromocaoVariacao, PromocaoVariacaoCommonDAO> {

    public PromocaoVariacaoCommonRN() {
        super(new PromocaoVariacaoCommonDAO());
    }

    public PromocaoVariacaoCommonRN(PromocaoVariacaoCommonDAO dao) {
        super(dao);
    }

    public static PromocaoVariacaoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoVariacaoCommonRN.class);
    }

    public void excluirPorPromocaoProduto(Sessao sessao, Long idFilial, Long idPromocaoProduto, Long idProduto) {
        getDao().excluirPorPromocaoProduto(sessao, idFilial, idPromocaoProduto, idProduto);
    }

    public List<PromocaoVariacao> buscarListPorPromocaoProduto(Long idPromocao, Long idProduto) {
        // Wraps the single id in a one-element list so that one DAO query serves both overloads.
        return getDao().buscarListPorPromocaoProduto(Collections.singletonList(idPromocao), idProduto);
    }

    public List<PromocaoVariacao> buscarListPorPromocaoProduto(List<Long> idsPromocao, Long idProduto) {
        return getDao().buscarListPorPromocaoProduto(idsPromocao, idProduto);
    }

    public List<PromocaoVariacao> buscarListaPorPromocaoProduto(Long idFilial, Long idProduto, Long idPromocao) {
        // The map is keyed by the variation's ordem, so a later variation with the same ordem
        // replaces an earlier one. Being a HashMap, it gives the returned list no guaranteed
        // order.
        Map<Integer, PromocaoVariacao> variacaoHashMap = new HashMap<Integer, PromocaoVariacao>();
        List<Variacao> variacoes = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_VARIACAO);
        for (Variacao variacao : variacoes) {
            PromocaoVariacao promocaoVariacao = new PromocaoVariacao();
            promocaoVariacao.setDescricao(variacao.getDescricao());
            promocaoVariacao.setVariacao(variacao.getOrdem());
            variacaoHashMap.put(variacao.getOrdem(), promocaoVariacao);
        }
        // With a null or zero promotion id, every entry stays unselected and only the product's
        // variations come back.
        if (!Util.longNullOuZero(idPromocao)) {
            for (PromocaoVariacao variacao : getDao().buscarListPorPromocaoProduto(idFilial, idProduto, idPromocao)) {
                PromocaoVariacao promocaoVariacao;
                // Stored rows match by their variacao number against the ordem key, and rows with
                // no current variation are ignored; for example, with variations ordem 1, 2 and 3
                // and stored rows 2 and 5, only 2 is flagged.
                if ((promocaoVariacao = variacaoHashMap.get(variacao.getVariacao())) != null) {
                    promocaoVariacao.setSelecionado(true);
                }
            }
        }
        return new ArrayList<PromocaoVariacao>(variacaoHashMap.values());
    }

    public List<PromocaoVariacao> buscaPromocaoPorVariacaoMobile() {
        return getDao().buscaPromocaoPorVariacaoMobile();
    }
}
