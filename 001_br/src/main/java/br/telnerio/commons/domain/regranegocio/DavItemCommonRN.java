package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.DavItemCommonDAO;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import java.math.BigDecimal;
import java.util.List;

public class DavItemCommonRN extends AbstractRegraNegocio<DavItem, DavItemCommonDAO> {

	public DavItemCommonRN() {
		super(new DavItemCommonDAO());
	}

	public DavItemCommonRN(DavItemCommonDAO dao) {
		super(dao);
	}

	public static DavItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DavItemCommonRN.class);
	}

	public BigDecimal buscaPrevisaoVendaPorProduto(Long idProduto, List<Long> idsExcluidos, Long idCliente, Integer idVariacao, List<Long> idsDav, Long idLocalEstoque, boolean incluirOrcamento, TipoVenda tipoVenda) {
		return getDao().buscaPrevisaoVendaPorProduto(idProduto, idsExcluidos, idCliente, idVariacao, idsDav, idLocalEstoque, incluirOrcamento, tipoVenda);
	}

	/**
	 * Forecast of open sales of the product, without budgets and whatever the kind of sale.
	 */
	public BigDecimal buscaPrevisaoVendaPorProduto(Long idProduto, List<Long> idsExcluidos, Long idCliente, Integer idVariacao, List<Long> idsDav, Long idLocalEstoque) {
		return buscaPrevisaoVendaPorProduto(idProduto, idsExcluidos, idCliente, idVariacao, idsDav, idLocalEstoque, false, null);
	}

	public boolean verificarProdutoFoiVendido(Long idProduto) {
		return getDao().verificarProdutoFoiVendido(idProduto);
	}

	public List<DavItem> buscarListaPorIdDav(Long idDav) {
		return getDao().buscarListaPorIdDav(idDav);
	}
}
