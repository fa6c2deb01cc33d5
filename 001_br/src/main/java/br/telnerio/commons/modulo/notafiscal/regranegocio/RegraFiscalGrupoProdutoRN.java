/*
 * Reconciles the product-group links of a fiscal rule with the list the caller submits. Unsaved
 * groups are inserted under the rule id, saved ones are updated, and stored groups missing from
 * the list are deleted.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalGrupoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.RegraFiscalGrupoProdutoDAO;

import java.util.List;

public class RegraFiscalGrupoProdutoRN extends AbstractRegraNegocio<RegraFiscalGrupoProduto, RegraFiscalGrupoProdutoDAO> {

	public RegraFiscalGrupoProdutoRN() {
		super(new RegraFiscalGrupoProdutoDAO());
	}

	public RegraFiscalGrupoProdutoRN(RegraFiscalGrupoProdutoDAO dao) {
		super(dao);
	}

	public static RegraFiscalGrupoProdutoRN getInstance() {
		return (RegraFiscalGrupoProdutoRN) PoolRegraNegocio.getInstance().getRegraNegocio(RegraFiscalGrupoProdutoRN.class);
	}
	
	/**
	 * The incoming objects are mutated: each new one receives idRegraFiscal before it is included.
	 */
	public void gravarLista(Sessao sessao, Long idRegraFiscal, List<RegraFiscalGrupoProduto> listaGrupo) throws UnicoMensagemUsuarioException {
		List<RegraFiscalGrupoProduto> listaGrupoProdutoBanco = getDao().buscarPorIdRegra(idRegraFiscal);

		for (RegraFiscalGrupoProduto grupo : listaGrupo) {
			if (Util.longNullOuZero(grupo.getId())) {
				grupo.setIdRegraFiscal(idRegraFiscal);
				this.incluir(grupo, sessao);
			} else {
				this.alterar(grupo, sessao);
				// Removal depends on equals matching the incoming object to the one loaded from
				// the DAO.
				listaGrupoProdutoBanco.remove(grupo);
			}
		}

		// Example: with stored groups 4 and 7 and incoming only 7, group 7 is altered and group 4
		// is deleted here.
		for (RegraFiscalGrupoProduto grupo : listaGrupoProdutoBanco) {
		  this.excluir(grupo, sessao);
		}
	}

	@Override
	public void excluirPorIdRegra(Sessao sessao, Long idRegraFiscal) {
		this.getDao().excluirPorIdRegra(sessao, idRegraFiscal);
	}

	/**
	 * Plain read of all groups stored for the given rule id.
	 */
	public List<RegraFiscalGrupoProduto> buscarPorIdRegra(Long id) {
		return this.getDao().buscarPorIdRegra(id);
	}

}
