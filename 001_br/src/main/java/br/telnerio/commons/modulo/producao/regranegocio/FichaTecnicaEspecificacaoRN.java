/*
 * Business rules for the specification rows of a product sheet, kept in
 * FichaTecnicaEspecificacaoCommonDAO. Rows are read by product, deleted by product, and inserted
 * in bulk. Saving a list calls the inherited incluir for each item with the caller's session.
 * Deletion by product is left entirely to the DAO.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FichaTecnicaEspecificacaoCommonDAO;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaEspecificacao;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaEspecificacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

/**
 * Código para manutenção de regra de negócio para a tabela
 * FichaTecnicaEspecificacao
 * 
 */
public class FichaTecnicaEspecificacaoRN extends
		FichaTecnicaEspecificacaoCommonRN {

	/**
	 * Construtor da classe FichaTecnicaEspecificacaoRN
	 */
	public FichaTecnicaEspecificacaoRN() {
		// getDao casts back to this DAO type, so the two must stay the same.
		super(new FichaTecnicaEspecificacaoCommonDAO());
	}

	/**
	 * Retorna a instancia do regranegocio destinado ao acesso ao banco.
	 * 
	 * @return FichaTecnicaEspecificacaoRN - a incancia do regranegocio.
	 */
	public static FichaTecnicaEspecificacaoRN getInstance() {
		return (FichaTecnicaEspecificacaoRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(FichaTecnicaEspecificacaoRN.class);
	}

	@Override
	public FichaTecnicaEspecificacaoCommonDAO getDao() {
		return (FichaTecnicaEspecificacaoCommonDAO) super.getDao();
	}

	public List<FichaTecnicaEspecificacao> buscaListaPorIdProduto(Long idProduto) {
		return getDao().buscaListaPorIdProduto(idProduto);
	}

	public void excluirPorIdProduto(Sessao sessao, Long idProduto) {
		getDao().excluirPorIdProduto(sessao, idProduto);
	}

	public void gravarLista(Sessao sessao,
			List<FichaTecnicaEspecificacao> listaEspecificacoesProducao)
			throws UnicoMensagemUsuarioException {
		// A null or empty list returns without touching the database.
		if (Util.listNullOrEmpty(listaEspecificacoesProducao)) {
			return;
		}
		for (FichaTecnicaEspecificacao fichaTecnicaEspecificacao : listaEspecificacoesProducao) {
			// Every item goes through incluir, whatever its id; unlike the other sheets'
			// gravarLista, nothing here sends items to alterar.
			incluir(fichaTecnicaEspecificacao, sessao);
		}
	}

}
