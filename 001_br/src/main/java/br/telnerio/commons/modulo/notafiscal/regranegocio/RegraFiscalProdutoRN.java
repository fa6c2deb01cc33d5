/*
 * Manages the product entries of a fiscal rule. It merges a submitted list into the stored one
 * through insert, update and delete, and passes rule-id reads and bulk deletes to the DAO.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.RegraFiscalProdutoDAO;

import java.util.List;

public class RegraFiscalProdutoRN extends AbstractRegraNegocio<RegraFiscalProduto, RegraFiscalProdutoDAO> {

	/**
	 * The no-argument constructor builds its own DAO, while the other accepts one from outside.
	 */
	public RegraFiscalProdutoRN() {
		super(new RegraFiscalProdutoDAO());
	}

	public RegraFiscalProdutoRN(RegraFiscalProdutoDAO dao) {
		super(dao);
	}

	public static RegraFiscalProdutoRN getInstance() {
		return (RegraFiscalProdutoRN) PoolRegraNegocio.getInstance().getRegraNegocio(RegraFiscalProdutoRN.class);
	}
	
	/**
	 * An empty listaProduto leaves every stored product for the delete loop, which removes them
	 * all.
	 */
	public void gravarLista(Sessao sessao, Long idRegraFiscal, List<RegraFiscalProduto> listaProduto) throws UnicoMensagemUsuarioException {
		List<RegraFiscalProduto> listaProdutoBanco = getDao().buscarPorIdRegra(idRegraFiscal);

		for (RegraFiscalProduto produto : listaProduto) {
			if (Util.longNullOuZero(produto.getId())) {
				produto.setIdRegraFiscal(idRegraFiscal);
				this.incluir(produto, sessao);
			} else {
				// Updated entries keep their own idRegraFiscal, and only new ones are assigned the
				// rule id.
				this.alterar(produto, sessao);
				listaProdutoBanco.remove(produto);
			}
		}

		for (RegraFiscalProduto produto : listaProdutoBanco) {
		  this.excluir(produto, sessao);
		}
	}

	@Override
	public void excluirPorIdRegra(Sessao sessao, Long idRegraFiscal) {
		this.getDao().excluirPorIdRegra(sessao, idRegraFiscal);
	}

	public List<RegraFiscalProduto> buscarPorIdRegra(Long id) {
		return this.getDao().buscarPorIdRegra(id);
	}

}
