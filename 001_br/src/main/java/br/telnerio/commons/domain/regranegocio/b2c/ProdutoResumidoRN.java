/*
 * Business rules for product summaries, built on a ProdutoResumidoDAO that the constructor hands
 * to the superclass. Lookups and summary generation go straight to the DAO through getDao(). The
 * wholesale-price decision is the only logic computed in this class. Callers reach the shared copy
 * through getInstance, which asks PoolRegraNegocio for it.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.b2c.ProdutoResumidoDAO;
import br.telnerio.commons.domain.pojo.b2c.ConfiguracaoShop;
import br.telnerio.commons.domain.pojo.b2c.ProdutoResumido;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.math.BigDecimal;
import java.util.List;

public class ProdutoResumidoRN extends AbstractRegraNegocio<ProdutoResumido, ProdutoResumidoDAO> {

    public ProdutoResumidoRN() {
        super(new ProdutoResumidoDAO());
    }

    public static ProdutoResumidoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoResumidoRN.class);
    }

    public ProdutoResumido buscarPorIdProduto(Long idProduto) {
        return getDao().buscarPorIdProduto(idProduto);
    }

	public ProdutoResumido buscarPorIdProduto(Long idFilial, Long idProduto) {
		final ProdutoResumido produtoResumido = getDao().buscarPorIdProduto(idFilial, idProduto);
		return produtoResumido;
	}

    /**
     * Reads the wholesale threshold from the product and defers to the overload, so a null produto
     * throws before any check.
     */
    public boolean isAplicaPrecoAtacado(final ProdutoResumido produto, final ConfiguracaoShop configuracaoShop, final BigDecimal quantidade) {
        return isAplicaPrecoAtacado(produto.getQuantidadeAtacado(), configuracaoShop, quantidade);
    }

    public boolean isAplicaPrecoAtacado(final BigDecimal quantidadeAtacado, final ConfiguracaoShop configuracaoShop, final BigDecimal quantidade) {
        // All five conditions must hold: ATACAREJO is active, the threshold is positive, the shop
        // has a non-null non-zero pautaPrecoAtacado, and quantidade reaches the threshold. With a
        // threshold of 10, a quantity of 10 gives true and 9.5 gives false; compareTo ignores
        // scale, so 10.00 also passes. A null quantidade throws only once the earlier checks pass.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO) &&
                (quantidadeAtacado != null) &&
                (quantidadeAtacado.compareTo(BigDecimal.ZERO) > 0) &&
                        !Util.longNullOuZero(configuracaoShop.getPautaPrecoAtacado()) &&
                        (quantidade.compareTo(quantidadeAtacado) >= 0)) {
            return true;
        }
        return false;
    }

	public List<ProdutoResumido> buscarListaPorIdFilial(final Long idFilial, final int limite) {
		return getDao().buscarListaPorIdFilial(idFilial, limite);
	}

	/**
	 * Any UnicoMensagemUsuarioException from the DAO reaches the caller unchanged.
	 */
	public List<Long> gerarResumosProduto(final Sessao sessao, final ConfiguracaoShop configuracaoShop) throws UnicoMensagemUsuarioException {
		return getDao().gerarResumosProduto(sessao, configuracaoShop);
	}
}
