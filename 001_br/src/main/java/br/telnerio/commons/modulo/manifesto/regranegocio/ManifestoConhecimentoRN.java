/*
 * Business-rule layer for manifest–CT-e links that builds a ManifestoConhecimentoDAO, hands it to
 * the common base class, and forwards module-specific queries to it. Callers obtain the shared
 * instance from PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.modulo.manifesto.regranegocio;

import br.telnerio.commons.domain.pojo.manifesto.ManifestoConhecimento;
import br.telnerio.commons.domain.regranegocio.ManifestoConhecimentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.manifesto.dao.ManifestoConhecimentoDAO;

import java.util.List;

public class ManifestoConhecimentoRN extends ManifestoConhecimentoCommonRN {

	public ManifestoConhecimentoRN() {
		// The cast in getDao is valid only because this constructor passes this DAO type to the
		// base class.
		super(new ManifestoConhecimentoDAO());
	}
	
	public List<ManifestoConhecimento> buscarListaPorIdConhecimento(Long idConhecimento) {
		return getDao().buscarListaPorIdConhecimento(idConhecimento);
	}
	
	/**
	 * Passes the list of document keys and the transport document id straight to the DAO, which
	 * produces the resulting string.
	 */
	public String verificaDocumentoInformado(List<String> chaveDocumento, Long idDocumentoTransporte) {
		return getDao().verificaDocumentoInformado(chaveDocumento,idDocumentoTransporte);
	}
	
	public static ManifestoConhecimentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ManifestoConhecimentoRN.class);
	}

	@Override
	public ManifestoConhecimentoDAO getDao() {
		return (ManifestoConhecimentoDAO) super.getDao();
	}
}
