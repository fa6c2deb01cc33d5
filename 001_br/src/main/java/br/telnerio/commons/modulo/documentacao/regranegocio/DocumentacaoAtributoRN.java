/*
 * Business-rule layer over DocumentacaoAtributoDAO, reached through a shared instance that is
 * fetched from PoolRegraNegocio on first use. It forwards attribute lookups to the DAO. For the
 * per-class list, it can drop attributes flagged as not to be documented.
 */
package br.telnerio.commons.modulo.documentacao.regranegocio;

import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoAtributo;
import br.telnerio.commons.domain.regranegocio.DocumentacaoAtributoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentacao.dao.DocumentacaoAtributoDAO;

import java.util.ArrayList;
import java.util.List;

public class DocumentacaoAtributoRN extends DocumentacaoAtributoCommonRN {

	/**
	 * Filled on the first getInstance call and returned on every later call.
	 */
	private static DocumentacaoAtributoRN instance = null;

	public DocumentacaoAtributoRN() {
		super(new DocumentacaoAtributoDAO());
	}

	public static DocumentacaoAtributoRN getInstance() {
		if (instance == null)
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(DocumentacaoAtributoRN.class);
		return instance;
	}

	/**
	 * Copies the DAO result into a new list. When incluirNaoDocumentados is false, entries whose
	 * isNaoDocumentar is true are skipped. For example, three attributes with one flagged give a
	 * list of three or of two.
	 */
	public List<DocumentacaoAtributo> buscaAtributosPorClasse(Long idClasse, boolean incluirNaoDocumentados) {
		List<DocumentacaoAtributo> listaResultado = new ArrayList<>();
		List<DocumentacaoAtributo> listaConsulta = this.getDao().buscaAtributosPorClasse(idClasse);
		for (DocumentacaoAtributo dac : listaConsulta) {
			if (incluirNaoDocumentados)
				listaResultado.add(dac);
			else {
				if (dac.isNaoDocumentar() == false)
					listaResultado.add(dac);
			}
		}
		return listaResultado;
	}
	
	public DocumentacaoAtributo buscaAtributo(Long idClasse, String nome) {
		return this.getDao().buscaAtributo(idClasse, nome);
	}
	
	/**
	 * Narrows the inherited DAO to the concrete type so the finder methods can be called. The cast
	 * holds because the constructor passes a DocumentacaoAtributoDAO.
	 */
	@Override
	public DocumentacaoAtributoDAO getDao() {
		return (DocumentacaoAtributoDAO) super.getDao();
	}
}
