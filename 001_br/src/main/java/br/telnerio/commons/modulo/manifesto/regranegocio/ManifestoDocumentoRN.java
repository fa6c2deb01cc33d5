/*
 * Business-rule layer for manifest documents that builds a ManifestoDocumentoDAO, gives it to the
 * common base class, and delegates queries by vehicle and load/unload state, as well as the
 * CIOT-document check, to it. The shared instance comes from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.manifesto.regranegocio;

import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.regranegocio.ManifestoDocumentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.manifesto.dao.ManifestoDocumentoDAO;

public class ManifestoDocumentoRN extends ManifestoDocumentoCommonRN {

	public ManifestoDocumentoRN() {
		// getDao casts back to ManifestoDocumentoDAO, which holds only because this exact type is
		// passed to super here.
		super(new ManifestoDocumentoDAO());
	}
	
	public static ManifestoDocumentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoDocumentoRN.class);
	}
	
	/**
	 * All three ids are forwarded unchanged, so any handling of null ids is left to the DAO query.
	 */
	public ManifestoDocumento buscarPorIdVeiculoIdEstadoCargaIdEstadoDescarga(Long idVeiculo, Long idEstadoCarga, Long idEstadoDescarga) {
		return getDao().buscarPorIdVeiculoIdEstadoCargaIdEstadoDescarga(idVeiculo, idEstadoCarga, idEstadoDescarga);
	}
	
	@Override
	public ManifestoDocumentoDAO getDao() {
		return (ManifestoDocumentoDAO) super.getDao();
	}

	public boolean possuiDocumentoCiot(Long idManifesto) {
		return getDao().possuiDocumentoCiot(idManifesto);
	}
}
