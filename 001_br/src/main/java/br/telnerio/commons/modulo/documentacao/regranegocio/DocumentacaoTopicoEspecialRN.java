/*
 * Business-rule wrapper for special documentation topics, cached from PoolRegraNegocio on the
 * first getInstance call. Both public queries delegate unchanged to DocumentacaoTopicoEspecialDAO.
 * One gives the next ordering value, and the other gives the topics above a given value.
 */
package br.telnerio.commons.modulo.documentacao.regranegocio;

import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoTopicoEspecial;
import br.telnerio.commons.domain.regranegocio.DocumentacaoTopicoEspecialCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentacao.dao.DocumentacaoTopicoEspecialDAO;

import java.util.List;

public class DocumentacaoTopicoEspecialRN extends DocumentacaoTopicoEspecialCommonRN {

	private static DocumentacaoTopicoEspecialRN instance = null;

	public DocumentacaoTopicoEspecialRN() {
		super(new DocumentacaoTopicoEspecialDAO());
	}

	public static DocumentacaoTopicoEspecialRN getInstance() {
		if (instance == null)
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(DocumentacaoTopicoEspecialRN.class);
		return instance;
	}

    public Integer getOrdem() {
        return getDao().getOrdem();
    }
    
    /**
     * A null ordem fails inside the DAO when it is unboxed.
     */
    public List<DocumentacaoTopicoEspecial> getTopicosAPartirdeOrdem(Integer ordem) {
        return getDao().getTopicosAPartirdeOrdem(ordem);
    }
	
	/**
	 * The cast holds because the constructor passes a DocumentacaoTopicoEspecialDAO.
	 */
	@Override
	public DocumentacaoTopicoEspecialDAO getDao() {
		return (DocumentacaoTopicoEspecialDAO) super.getDao();
	}
}
