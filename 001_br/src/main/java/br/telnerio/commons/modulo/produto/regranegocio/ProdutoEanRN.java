/*
 * Business rules for product EAN codes. Per-product lookups fill in missing variation descriptions
 * from Variacao records. The mobile listings, paged or by product ids, are passed to
 * ProdutoEanDAO.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoEanCommonRN;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.produto.dao.ProdutoEanDAO;

import java.util.HashMap;
import java.util.List;

import evlarix.unimobile.pojo.ProdutoEanRP;

public class ProdutoEanRN extends ProdutoEanCommonRN {

	public ProdutoEanRN() {
			super(new ProdutoEanDAO());
	}

	/**
	 * A null or empty list is returned unchanged. An EAN with a variation number above zero and no
	 * description gets the description of the product's TIPO_VARIACAO variation whose order equals
	 * that number. If no variation is found, the description stays empty.
	 */
	public List<ProdutoEan> buscarListaPorProduto(Long idProduto) {
		List<ProdutoEan> lista = getDao().buscarListaPorProduto(idProduto);
		if (!Util.listNullOrEmpty(lista)) {
			for (ProdutoEan ean : lista) {
				if (ean.getVariacao() > 0 && Util.stringNullOrEmpty(ean.getDescricaoVariacao())) {
					Variacao v = VariacaoCommonRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_VARIACAO.getId(), Integer.valueOf(ean.getVariacao()), null, true);
					if (v != null)
						ean.setDescricaoVariacao(v.getDescricao());
				}
			}
		}
		return lista;
	}

	public static ProdutoEanRN getInstance() {
		return (ProdutoEanRN) PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoEanRN.class);
	}

	@Override
	public ProdutoEanDAO getDao() {
		return (ProdutoEanDAO) super.getDao();
	}

	public List<ProdutoEan> getProdutosEANListMobile(
			Integer page, Integer perPage) {
		// The offset is page times perPage, for example page 2 and 20 per page give 40. Both
		// values are unboxed, so neither may be null. The DAO receives page and offset, not
		// perPage.
		Integer offset = page * perPage;
		return getDao().buscarProdutosEANListMobile(page, offset);
	}

	public List<ProdutoEan> buscarListaPorProdutoEanAtivoExcetoPrincipal(Long idProduto, String codInternoPrincipal){
		return  getDao().buscarListaPorProdutoEanAtivoExcetoPrincipal(idProduto, codInternoPrincipal);
	}

    /**
     * This overload takes product ids and returns the DAO's results grouped in a map keyed by
     * Long.
     */
    public HashMap<Long, List<ProdutoEanRP>> getProdutosEANListMobile(List<Long> idProdutos) {
        return getDao().buscarProdutosEANListMobile(idProdutos);
    }

    public List<ProdutoEan> buscarProdutosEANListMobilePos(List<Long> idProdutos) {
        return getDao().buscarProdutosEANListMobilePos(idProdutos);
    }
}
