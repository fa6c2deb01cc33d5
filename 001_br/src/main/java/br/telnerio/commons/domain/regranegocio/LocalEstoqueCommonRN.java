package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.LocalEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.LocalEstoque;

public class LocalEstoqueCommonRN extends AbstractRegraNegocio<LocalEstoque, LocalEstoqueCommonDAO> {

	public LocalEstoqueCommonRN() {
		super(new LocalEstoqueCommonDAO());
	}

	public LocalEstoqueCommonRN(LocalEstoqueCommonDAO dao) {
		super(dao);
	}

	public static LocalEstoqueCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LocalEstoqueCommonRN.class);
	}

	/**
	 * Reads the inactive flag of the stock place from the database; a missing place counts as inactive.
	 */
	public boolean isInativoNoBanco(Long idLocalEstoque) {
		LocalEstoque localEstoque = idLocalEstoque == null ? null : getDao().buscarPorId(idLocalEstoque);
		return localEstoque == null || localEstoque.isInativo();
	}

	/**
	 * True when the stock place is of the filial or of no filial in particular.
	 */
	public boolean isLocalEstoquePertenceFilial(Long idLocalEstoque, Long idFilial) {
		LocalEstoque localEstoque = idLocalEstoque == null ? null : getDao().buscarPorId(idLocalEstoque);
		return localEstoque != null && (localEstoque.getIdFilial() == null || localEstoque.getIdFilial().equals(idFilial));
	}
}
