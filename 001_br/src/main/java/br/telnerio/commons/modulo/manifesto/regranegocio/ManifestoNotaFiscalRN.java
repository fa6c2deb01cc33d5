/*
 * Business-rule layer for manifest–NF-e links that builds a ManifestoNotaFiscalDAO for the common
 * base class and forwards lookups by invoice id and the document-key check to it. getInstance
 * returns the pooled instance from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.manifesto.regranegocio;

import br.telnerio.commons.domain.pojo.manifesto.ManifestoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.ManifestoNotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.manifesto.dao.ManifestoNotaFiscalDAO;

import java.util.List;

public class ManifestoNotaFiscalRN extends ManifestoNotaFiscalCommonRN {

	public ManifestoNotaFiscalRN() {
		// The downcast in getDao relies on this constructor supplying a ManifestoNotaFiscalDAO to
		// the base class.
		super(new ManifestoNotaFiscalDAO());
	}
	
	public List<ManifestoNotaFiscal> buscarListaPorIdNotaFiscal(Long idNotaFiscal) {
		return getDao().buscarListaPorIdNotaFiscal(idNotaFiscal);
	}
	
	/**
	 * Matches the CT-e counterpart's signature but runs against the NF-e DAO.
	 */
	public String verificaDocumentoInformado(List<String> chaveDocumento, Long idDocumentoTransporte) {
		return getDao().verificaDocumentoInformado(chaveDocumento,idDocumentoTransporte);
	}
	
	public static ManifestoNotaFiscalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoNotaFiscalRN.class);
	}

	@Override
	public ManifestoNotaFiscalDAO getDao() {
		return (ManifestoNotaFiscalDAO) super.getDao();
	}
}
