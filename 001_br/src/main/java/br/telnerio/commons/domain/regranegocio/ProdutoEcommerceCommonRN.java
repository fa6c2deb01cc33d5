/*
 * Reads the e-commerce records of products, mostly by handing each query straight to one DAO that
 * the constructor either builds or receives. getInstance returns the pooled instance, so callers
 * share it. One method enriches each record with its e-commerce configuration and its
 * announcements through the pooled rule objects of those types. Another reduces a list query to
 * its first element.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ProdutoEcommerceCommonDAO;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import java.util.List;

public class ProdutoEcommerceCommonRN extends AbstractRegraNegocio<ProdutoEcommerce, ProdutoEcommerceCommonDAO> {

	public ProdutoEcommerceCommonRN() {
		super(new ProdutoEcommerceCommonDAO());
	}

	public ProdutoEcommerceCommonRN(ProdutoEcommerceCommonDAO dao) {
		super(dao);
	}

	public static ProdutoEcommerceCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoEcommerceCommonRN.class);
	}

	public List<ProdutoEcommerce> buscarListaPorIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		return getDao().buscarListaPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);
	}

	public List<ProdutoEcommerce> buscarListaPorProduto(Long idProduto) {
		return getDao().buscarListaPorProduto(idProduto);
	}

	/**
	 * The product's e-commerce records with the description and integration type of their configuration and their
	 * announcements, as shown on the product screen.
	 */
	public List<ProdutoEcommerce> buscarListaPorProdutoComDados(Sessao sessao, Long idProduto) {
		// The list from the DAO is changed in place and returned, so the caller gets the same
		// objects with the extra fields set; a null list is returned as null.
		List<ProdutoEcommerce> lista = buscarListaPorProduto(idProduto);
		if (lista != null) {
			for (ProdutoEcommerce produtoEcommerce : lista) {
				// One configuration lookup is made per record; a record without a configuration
				// id, or whose id finds nothing, keeps its description and integration type
				// untouched.
				ConfiguracaoEcommerce configuracao = produtoEcommerce.getIdConfiguracaoEcommerce() != null
						? ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(produtoEcommerce.getIdConfiguracaoEcommerce()) : null;
				if (configuracao != null) {
					produtoEcommerce.setDescricaoConfiguracaoEcommerce(configuracao.getNome());
					produtoEcommerce.setTipoIntegracaoEcommerce(configuracao.getTipoIntegracao());
				}
				// Announcements are loaded for every record, whether or not a configuration was
				// found.
				produtoEcommerce.setListaAnuncios(ProdutoEcommerceAnuncioRN.getInstance().buscaListaPorIdProdutoEcommerce(produtoEcommerce.getId()));
			}
		}
		return lista;
	}

	public List<ProdutoEcommerce> buscarListaPorProdutoFilialConfiguracaoEcommerce(Long idProduto, Long idFilial, Long idConfiguracaoEcommerce) {
		return getDao().buscarListaPorProdutoFilialConfiguracaoEcommerce(idProduto, idFilial, idConfiguracaoEcommerce);
	}

	public List<ProdutoEcommerce> buscarListaPorFilialConfiguracaoEcommerce(Long idFilial, Long idConfiguracaoEcommerce) {
		return getDao().buscarListaPorFilialConfiguacaoEcommerce(idConfiguracaoEcommerce, idFilial);
	}

	public ProdutoEcommerce buscarPorProdutoFilialConfiguracaoEcommerce(Long idProduto, Long idFilial, Long idConfiguracaoEcommerce) {
		// Runs the same query as the list method with the same arguments. When several records
		// match, for example two rows for product 5, branch 1 and configuration 3, only the first
		// in the DAO's order is returned; null comes back when nothing matches or the list is
		// null.
		List<ProdutoEcommerce> lista = getDao().buscarListaPorProdutoFilialConfiguracaoEcommerce(idProduto, idFilial, idConfiguracaoEcommerce);
		return lista == null || lista.isEmpty() ? null : lista.get(0);
	}

	public List<ProdutoEcommerce> buscarListaProdutoEcommerceParaAtualizar(Long idFilial, Long idProduto, Integer limite) {
		return getDao().buscarListaProdutoEcommerceParaAtualizar(idFilial, idProduto, limite);
	}

	public List<ProdutoEcommerce> buscarListaProdutoEcommerceParaAtualizar(Long idProduto, Long idFilial
		, List<Long> idsProdutoEcommerce) {
		return getDao().buscarListaProdutoEcommerceParaAtualizar(idProduto, idFilial, idsProdutoEcommerce);
	}

	public ProdutoEcommerce buscarPorCodigoEcommerceConfiguracaoEcommerce(String codigoEcommerce, Long idConfiguracaoEcommerce) {
		return getDao().buscarPorCodigoEcommerceConfiguracaoEcommerce(codigoEcommerce, idConfiguracaoEcommerce);
	}

	public ProdutoEcommerce buscarPorCodigoEcommerceFilialConfiguracaoEcommerce(String codigoEcommerce, Long idProduto, Long idFilial) {
		return getDao().buscarPorCodigoEcommerceFilialConfiguracaoEcommerce(codigoEcommerce, idProduto, idFilial);
	}
}
