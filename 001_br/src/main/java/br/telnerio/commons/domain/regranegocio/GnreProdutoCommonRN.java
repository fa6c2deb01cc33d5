/*
 * Business-rule layer for GnreProduto records that passes each lookup and deletion keyed by a
 * receita id straight to a GnreProdutoCommonDAO and adds no checks of its own. The no-argument
 * constructor builds its own DAO, while the other uses the one the caller supplies.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.GnreProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.gnre.GnreProduto;

import java.util.List;

public class GnreProdutoCommonRN extends AbstractRegraNegocio<GnreProduto, GnreProdutoCommonDAO> {

	public GnreProdutoCommonRN() {
		super(new GnreProdutoCommonDAO());
	}

	public GnreProdutoCommonRN(GnreProdutoCommonDAO dao) {
		super(dao);
	}

	public void excluirPorIdReceita(Sessao sessao, Long idReceita) {
		getDao().excluirPorIdReceita(sessao, idReceita);
	}

	public List<GnreProduto> buscarListaPorIdReceita(Long idReceita) {
		return getDao().buscarListaPorIdReceita(idReceita);
	}

	public GnreProduto buscarPorCodigoIdReceita(Integer codigo, Long idReceita) {
		return getDao().buscarPorCodigoIdReceita(codigo, idReceita);
	}

	/**
	 * Asks the shared PoolRegraNegocio for the instance of this class instead of constructing a
	 * new one.
	 */
	public static GnreProdutoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GnreProdutoCommonRN.class);
	}
}
