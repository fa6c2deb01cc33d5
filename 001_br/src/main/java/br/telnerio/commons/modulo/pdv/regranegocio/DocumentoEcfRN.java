/*
 * Business rules for ECF documents over a DocumentoEcfCommonDAO: fetching a limited batch of
 * documents to replicate and checking whether a document already exists on the server.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.dao.DocumentoEcfCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.DocumentoEcf;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import java.util.List;

public class DocumentoEcfRN extends AbstractRegraNegocio<DocumentoEcf, DocumentoEcfCommonDAO> {

	public DocumentoEcfRN() {
		super(new DocumentoEcfCommonDAO());
	}

	@Override
	protected DocumentoEcfCommonDAO getDao() {
		return (DocumentoEcfCommonDAO) super.getDao();
	}

	/**
	 * limite goes to the DAO unchanged; no range check is made here.
	 */
	public List<DocumentoEcf> buscarDocumentosParaReplicar(int limite) {
		return getDao().buscarDocumentosParaReplicar(limite);
	}

	/**
	 * Existence is judged by the DAO from the CNPJ/CPF, COO and ECF id together.
	 */
	public boolean existeDocumentoECFNoServidor(String cnpjCpf, int coo, int ecfIUUID) {
		return getDao().existeDocumentoECFNoServidor(cnpjCpf, coo, ecfIUUID);
	}

	public static DocumentoEcfRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DocumentoEcfRN.class);
	}
}
