/*
 * Business rules for load items, taken from PoolRegraNegocio and backed by a CargaItemDAO. Two
 * lookups forward straight to the DAO. carregaClassificacaoRota enriches a list of items in place:
 * it loads each item's load document through CargaDocumentoRN, reads the client's
 * idclassificacaorota through EntidadeRN, and loads that route classification through
 * ClassificacaoRotaRN, caching the result per client for the rest of the call.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.TipoCargaDocumento;
import br.telnerio.commons.domain.regranegocio.CargaItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.expedicao.dao.CargaItemDAO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import br.telnerio.commons.domain.pojo.expedicao.ClassificacaoRota;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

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

	/**
	 * Preenche em cada item a classificacao de rota (descricao e sequencia) do cliente do documento da carga a que
	 * o item pertence. Itens sem documento ou de cliente sem classificacao ficam como estao.
	 */
	public void carregaClassificacaoRota(List<CargaItem> itens) {
		if (itens == null) {
			return;
		}
		// Cache keyed by client id that also stores null for clients without a classification, so
		// containsKey tells a known absence from a missing lookup and each client is resolved once
		// per call.
		Map<Long, ClassificacaoRota> classificacoesPorCliente = new HashMap<>();
		for (CargaItem item : itens) {
			// Documents are still fetched once per item, even when several items share the same
			// document.
			CargaDocumento documento = item.getIdCargaDocumento() != null
					? CargaDocumentoRN.getInstance().buscarPorId(item.getIdCargaDocumento()) : null;
			if (documento == null || documento.getIdCliente() == null) {
				continue;
			}
			Long idCliente = documento.getIdCliente();
			if (!classificacoesPorCliente.containsKey(idCliente)) {
				// Only a numeric value is taken as an id; a null or non-numeric column caches
				// null, and items of that client keep their current values.
				Object idClassificacao = EntidadeRN.getInstance().buscarValoresPorID(idCliente, "idclassificacaorota").get("idclassificacaorota");
				classificacoesPorCliente.put(idCliente, idClassificacao instanceof Number
						? ClassificacaoRotaRN.getInstance().buscarPorId(((Number) idClassificacao).longValue()) : null);
			}
			ClassificacaoRota classificacao = classificacoesPorCliente.get(idCliente);
			if (classificacao != null) {
				item.setClassificacaoRota(classificacao.getDescricao());
				item.setSequenciaClassificacaoRota(classificacao.getSequencia());
			}
		}
	}
}
