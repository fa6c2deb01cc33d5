package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.compras.dao.CotacaoCompraDAO;
import java.util.List;

public class CotacaoCompraRN extends AbstractRegraNegocio<CotacaoCompra, CotacaoCompraDAO> {

	public CotacaoCompraRN() {
		super(new CotacaoCompraDAO());
	}

	@Override
	protected CotacaoCompraDAO getDao() {
		return (CotacaoCompraDAO) super.getDao();
	}

	public boolean isPedidoCompraGerado(Long idCotacao) {
		return getDao().isPedidoCompraGerado(idCotacao);
	}

	public boolean isCotacaoPublicada(Long idCotacao, Long filial) {
		return getDao().isCotacaoPublicada(idCotacao, filial);
	}

	public List<CotacaoCompra> buscaCotacoesPorIds(Long... idsCotacao) {
		return getDao().buscaCotacoesPorIds(idsCotacao);
	}

	public static CotacaoCompraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CotacaoCompraRN.class);
	}
}
