/*
 * Business-rule object for billing documents. It hands a new DocumentoCobrancaDAO to the shared
 * parent and offers a lookup of the documents that belong to one remittance file through the
 * pool-managed instance.
 */
package br.telnerio.commons.modulo.cobrancaescritural.regranegocio;

import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.regranegocio.DocumentoCobrancaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cobrancaescritural.dao.DocumentoCobrancaDAO;

import java.util.List;

public class DocumentoCobrancaRN extends DocumentoCobrancaCommonRN {

	public DocumentoCobrancaRN() {
		super(new DocumentoCobrancaDAO());
	}
	
	public List<DocumentoCobranca> buscarPorArquivoRemessa(Long idArquivoRemessa) {
		return this.getDao().buscarPorArquivoRemessa(idArquivoRemessa);
	}

	public static DocumentoCobrancaRN getInstace() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DocumentoCobrancaRN.class);
	}

	@Override
	public DocumentoCobrancaDAO getDao() {
		// The parent keeps the DAO passed in the constructor, so this cast holds and lets
		// buscarPorArquivoRemessa reach the DAO's own query.
		return (DocumentoCobrancaDAO) super.getDao();
	}

}
