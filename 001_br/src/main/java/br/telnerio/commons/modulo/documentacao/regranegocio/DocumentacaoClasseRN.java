/*
 * Business-rule wrapper for documentation classes. getInstance fetches a shared instance from
 * PoolRegraNegocio and caches it, and buscaClassePorNome delegates straight to
 * DocumentacaoClasseDAO.
 */
package br.telnerio.commons.modulo.documentacao.regranegocio;

import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoClasse;
import br.telnerio.commons.domain.regranegocio.DocumentacaoClasseCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentacao.dao.DocumentacaoClasseDAO;

public class DocumentacaoClasseRN extends DocumentacaoClasseCommonRN {

	private static DocumentacaoClasseRN instance = null;

	public DocumentacaoClasseRN() {
		super(new DocumentacaoClasseDAO());
	}

	/**
	 * The pool is consulted only while instance is null; after that the cached object is returned.
	 */
	public static DocumentacaoClasseRN getInstance() {
		if (instance == null)
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(DocumentacaoClasseRN.class);
		return instance;
	}
	
	public DocumentacaoClasse buscaClassePorNome(String nomeClasse, String nome) {
		return this.getDao().buscaClassePorNome(nomeClasse, nome);
	}
	
	/**
	 * The cast is valid because the constructor hands the superclass a DocumentacaoClasseDAO.
	 */
	@Override
	public DocumentacaoClasseDAO getDao() {
		return (DocumentacaoClasseDAO) super.getDao();
	}
}
