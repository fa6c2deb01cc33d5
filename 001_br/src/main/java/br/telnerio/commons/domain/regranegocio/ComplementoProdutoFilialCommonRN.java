/*
 * Business rules for a product's per-branch complement data, mainly stock configuration. Saving
 * deletes the product's stock configurations through the DAO and then inserts the given branch
 * list. A single record can also be updated in place.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ComplementoProdutoFilialCommonDAO;
import br.telnerio.commons.domain.pojo.ComplementoProdutoFilial;

import java.util.List;

public class ComplementoProdutoFilialCommonRN extends AbstractRegraNegocio<ComplementoProdutoFilial, ComplementoProdutoFilialCommonDAO> {

	public ComplementoProdutoFilialCommonRN() {
		super(new ComplementoProdutoFilialCommonDAO());
	}

	public ComplementoProdutoFilialCommonRN(ComplementoProdutoFilialCommonDAO dao) {
		super(dao);
	}

	public static ComplementoProdutoFilialCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ComplementoProdutoFilialCommonRN.class);
	}

	/**
	 * The delete always runs first, so a null or empty listaFiliais simply clears the product's
	 * stock configuration.
	 */
	public void gravarConfiguracaoEstoqueProduto(Sessao sessao, List<ComplementoProdutoFilial> listaFiliais, Long idProduto) throws UnicoMensagemUsuarioException {
		getDao().excluirConfiguracoesEstoque(sessao, idProduto);
		if (!Util.listNullOrEmpty(listaFiliais)) {
			// Gives each row the product id before gravarLista, so callers need not set it
			// themselves.
			listaFiliais.forEach((c) -> c.setIdProduto(idProduto));
			gravarLista(0, listaFiliais, sessao);
		}
	}

	/**
	 * Updates one record straight through the DAO without the delete step; other rows for the
	 * product are left as they are.
	 */
	public void alteraConfiguracaoEstoqueProdutoFilial(Sessao sessao, ComplementoProdutoFilial complementoProdutoFilial) {
		getDao().alterar(sessao, complementoProdutoFilial);
	}
}
