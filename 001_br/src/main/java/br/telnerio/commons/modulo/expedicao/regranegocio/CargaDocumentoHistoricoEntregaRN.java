/*
 * Business rules for the delivery history of a load document. Instances come from the
 * PoolRegraNegocio pool, and each is backed by the CargaDocumentoHistoricoEntregaDAO that the
 * constructor hands to the common parent. It narrows the inherited DAO type and forwards the
 * history lookup by load-document id.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.domain.pojo.vendas.CargaDocumentoHistoricoEntrega;
import br.telnerio.commons.domain.regranegocio.CargaDocumentoHistoricoEntregaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.expedicao.dao.CargaDocumentoHistoricoEntregaDAO;

public class CargaDocumentoHistoricoEntregaRN extends CargaDocumentoHistoricoEntregaCommonRN {

	public CargaDocumentoHistoricoEntregaRN() {
		super(new CargaDocumentoHistoricoEntregaDAO());
	}
	
	public static CargaDocumentoHistoricoEntregaRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(CargaDocumentoHistoricoEntregaRN.class);
	}
	
	/**
	 * Returns the parent's DAO cast to this module's type so the specific query below can be
	 * called.
	 */
	@Override
	public CargaDocumentoHistoricoEntregaDAO getDao() {
		return (CargaDocumentoHistoricoEntregaDAO) super.getDao();
	}
	
	/**
	 * Delegates straight to the DAO with no checks, so a null id is passed on unchanged.
	 */
	public CargaDocumentoHistoricoEntrega buscaCargaDocumentoHistorico(Long idCargaDocumento){
		return this.getDao().buscaCargaDocumentoHistorico(idCargaDocumento);
	}

}
