/*
 * Business rules for FilialClassificacaoTributaria records. The constructor builds the DAO and
 * hands it to AbstractRegraNegocio, and the lookup by filial id goes straight to that DAO.
 */
package br.telnerio.commons.modulo.fiscal.regranegocio;

import br.telnerio.commons.domain.pojo.fiscal.FilialClassificacaoTributaria;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.fiscal.dao.FilialClassificacaoTributariaDAO;
import java.util.List;

public class FilialClassificacaoTributariaRN extends AbstractRegraNegocio<FilialClassificacaoTributaria, FilialClassificacaoTributariaDAO> {

	public FilialClassificacaoTributariaRN() {
		super(new FilialClassificacaoTributariaDAO());
	}

	/**
	 * Narrows the inherited DAO to its concrete type. The cast holds because the constructor
	 * passes exactly this type.
	 */
	@Override
	protected FilialClassificacaoTributariaDAO getDao() {
		return (FilialClassificacaoTributariaDAO) super.getDao();
	}

	public List<FilialClassificacaoTributaria> buscarPorIdFilial(Long id) {
		return getDao().buscarPorIdFilial(id);
	}

	/**
	 * Shared instance fetched from PoolRegraNegocio by class, rather than a new object per call.
	 */
	public static FilialClassificacaoTributariaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FilialClassificacaoTributariaRN.class);
	}
}
