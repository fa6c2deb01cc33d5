package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.TipoCargaDocumento;
import br.telnerio.commons.domain.regranegocio.CargaItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.expedicao.dao.CargaItemDAO;

import java.math.BigDecimal;
import java.util.List;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;

public class CargaItemRN  extends CargaItemCommonRN{

	public CargaItemRN() {
		super(new CargaItemDAO());
	}
	
	public static CargaItemRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(CargaItemRN.class);
	}
	
	@Override
	public CargaItemDAO getDao() {
		return (CargaItemDAO) super.getDao();
	}
	
	public BigDecimal buscaQuantidadeJaCarregadaPorItemVenda(Long idPedidoItem, Long idCarga, TipoCargaDocumento tipo, List<Long> idsCargas){
		return getDao().buscaQuantidadeJaCarregadaPorItemVenda(idPedidoItem, idCarga, tipo, idsCargas);
	}

	public List<CargaItem> buscarListaPorIdCarga(Long idCarga) {
		return getDao().buscarListaPorIdCarga(idCarga);
	}
}
