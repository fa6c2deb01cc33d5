/*
 * Business rule for product-to-announcement association records. Each instance wraps one DAO,
 * either built here or injected, and getInstance returns the pooled shared instance. The single
 * query method passes the e-commerce configuration id straight to that DAO, adding nothing of its
 * own.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ProdutoEcommerceAnuncioAssociarDAO;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioAssociar;

import java.util.List;

public class ProdutoEcommerceAnuncioAssociarRN extends AbstractRegraNegocio<ProdutoEcommerceAnuncioAssociar, ProdutoEcommerceAnuncioAssociarDAO> {

	public ProdutoEcommerceAnuncioAssociarRN() {
		super(new ProdutoEcommerceAnuncioAssociarDAO());
	}

	public ProdutoEcommerceAnuncioAssociarRN(ProdutoEcommerceAnuncioAssociarDAO dao) {
		super(dao);
	}

	public static ProdutoEcommerceAnuncioAssociarRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoEcommerceAnuncioAssociarRN.class);
	}

	public List<ProdutoEcommerceAnuncioAssociar> buscaListaPorIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		return getDao().buscarListaPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);
	}
}
