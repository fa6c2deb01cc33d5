/*
 * Business-rule wrapper for CargaDocumentoHistoricoEntrega records that binds the entity to its
 * DAO through AbstractRegraNegocio and adds one per-client lookup, which goes straight to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CargaDocumentoHistoricoEntregaCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumentoHistoricoEntrega;

import java.util.List;

public class CargaDocumentoHistoricoEntregaCommonRN extends AbstractRegraNegocio<CargaDocumentoHistoricoEntrega, CargaDocumentoHistoricoEntregaCommonDAO> {

	public CargaDocumentoHistoricoEntregaCommonRN() {
		super(new CargaDocumentoHistoricoEntregaCommonDAO());
	}

	public CargaDocumentoHistoricoEntregaCommonRN(CargaDocumentoHistoricoEntregaCommonDAO dao) {
		super(dao);

	}

	/**
	 * Fetches the pooled instance from PoolRegraNegocio by class and casts it; the constructors
	 * above build one directly, optionally with a supplied DAO.
	 */
	public static CargaDocumentoHistoricoEntregaCommonRN getInstance() {
		return (CargaDocumentoHistoricoEntregaCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(CargaDocumentoHistoricoEntregaCommonRN.class);
	}

	/**
	 * The id reaches the DAO unchanged; no null check is made here.
	 */
	public List<CargaDocumentoHistoricoEntrega> buscarListaDadosPorCliente(Long id) {
		return getDao().buscarListaDadosPorCliente(id);
	}
}
