package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {
	
	private static FormacaoPrecoRN instance;
	
	public FormacaoPreco getFormacaoPrecoPorProduto(Sessao sessao, Long produtoId) {
		return getFormacaoPrecoPorProduto(sessao.getFilial(), ProdutoRN.getInstance().buscarPorId(produtoId));
	}
	
	public FormacaoPreco getFormacaoPrecoPorFilialProduto(Sessao sessao, Long produtoId) {
		Filial filial = sessao.getFilial();
		FormacaoPrecoRN regraFormacaoPreco = this;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			return regraFormacaoPreco.getFormacaoPrecoPorFilialProduto(filial, filial.getId(), produtoId);
		} else {
			return regraFormacaoPreco.getFormacaoPrecoPorProduto(sessao, produtoId);
		}
	}
	
	public FormacaoPreco getFormacaoPrecoPorFilialProduto(Filial filial, Long produtoId) {
		FormacaoPrecoRN regraFormacaoPreco = this;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			return regraFormacaoPreco.getFormacaoPrecoPorFilialProduto(filial, filial.getId(), produtoId);
		} else {
			return regraFormacaoPreco.getFormacaoPrecoPorProduto(filial, ProdutoRN.getInstance().buscarPorId(produtoId));
		}
	}
	
	public FormacaoPreco getFormacaoPrecoPorFilialProduto(Filial filial, Long filialId, Long produtoId) {
		FormacaoPrecoRN regraFormacaoPreco = this;
		Filial filialResultado = null;
		// Reuses the session branch when the ids match, avoiding a lookup. filial.getId() must be
		// non-null.
		if (filial.getId().equals(filialId)) {
			filialResultado = filial;
		} else {
			filialResultado = FilialRN.getInstance().buscarPorId(filialId);
		}
		
		// An unknown filialId falls back to the product-wide formation instead of failing.
		if(filialResultado == null) {
			return regraFormacaoPreco.getFormacaoPrecoPorProduto(filial, ProdutoRN.getInstance().buscarPorId(produtoId));
		} else {
			// No calculation mode is passed from this entry point.
			return regraFormacaoPreco.getFormacaoPrecoPorFilialProduto(filial, filialResultado, produtoId, null);
		}
		
	}
	
	public FormacaoPreco getFormacaoPrecoPorFilialProduto(Filial filial, Filial filialDestino, Long produtoId, ModoCalculoPreco modoCalculoPreco) {
			return getFormacaoPrecoPorFilialProduto(filial, filialDestino, ProdutoRN.getInstance().buscarPorId(produtoId), modoCalculoPreco);
	}
	
	/**
	 * The per-branch flag is read again here, so callers that already checked it still get the
	 * product-wide result if it is now inactive. filialDestino must be non-null whenever produto
	 * is.
	 */
	public FormacaoPreco getFormacaoPrecoPorFilialProduto(Filial filial, Filial filialDestino, Produto produto, ModoCalculoPreco modoCalculoPreco) {
		FormacaoPrecoRN regraFormacaoPreco = this;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			FormacaoPrecoProduto formacaoPrecoProduto = null;
			if (produto != null) {
				// When the product has no per-branch price record for filialDestino, this falls
				// back to the product-wide formation. A null produto skips the lookup and reaches
				// the overload with a null record.
				formacaoPrecoProduto = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(produto.getId(), filialDestino.getId());
				if (formacaoPrecoProduto == null) {
					return regraFormacaoPreco.getFormacaoPrecoPorProduto(filial, produto);
				}
			}
			return regraFormacaoPreco.getFormacaoPrecoPorFilialProduto(formacaoPrecoProduto, filialDestino, produto, modoCalculoPreco);
		} else {
			return regraFormacaoPreco.getFormacaoPrecoPorProduto(filial, produto);
		}
	}
}
