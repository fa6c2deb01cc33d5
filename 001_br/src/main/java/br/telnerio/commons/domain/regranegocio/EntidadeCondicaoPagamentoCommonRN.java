/*
 * Manages the payment conditions linked to an entity: it reads the links and fills each with the
 * code and description from CondicaoPagamentoRN, and it syncs the stored links with a list from
 * the caller by deleting, inserting or updating rows.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EntidadeCondicaoPagamentoCommonDAO;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.EntidadeCondicaoPagamento;
import br.telnerio.commons.domain.pojo.PojoDetailList;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class EntidadeCondicaoPagamentoCommonRN
	extends AbstractRegraNegocio<EntidadeCondicaoPagamento, EntidadeCondicaoPagamentoCommonDAO> {

	public EntidadeCondicaoPagamentoCommonRN() {
		super(new EntidadeCondicaoPagamentoCommonDAO());
	}

	public EntidadeCondicaoPagamentoCommonRN(EntidadeCondicaoPagamentoCommonDAO dao) {
		super(dao);
	}

	public PojoDetailList<EntidadeCondicaoPagamento> buscarListaPorEntidade(Long idEntidade) {
		PojoDetailList<EntidadeCondicaoPagamento> lista = getDao().buscarListaPorEntidade(idEntidade);
		// peek runs only because collect drives the stream; the collected copy is dropped and the
		// same list, changed in place, is returned. Each link's condition id must resolve in
		// CondicaoPagamentoRN, or condicao.getId() throws NullPointerException.
		lista
			.stream()
			.peek((entidadeCondicaoPagamento) -> {
				CondicaoPagamento condicao = CondicaoPagamentoRN.getInstance()
					.buscarPorId(entidadeCondicaoPagamento.getIdCondicaoPagamento());
				entidadeCondicaoPagamento.setIdCondicaoPagamento(condicao.getId());
				entidadeCondicaoPagamento.setCodigoCondicao(condicao.getCodigo());
				entidadeCondicaoPagamento.setDescricaoCondicao(condicao.getDescricao());
			})
			.collect(Collectors.toList());
		return lista;
	}

	public static EntidadeCondicaoPagamentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance()
			.getRegraNegocio(EntidadeCondicaoPagamentoCommonRN.class);
	}

	public void gravaAlteracao(Sessao sessao, Long idEntidade, List<EntidadeCondicaoPagamento> lista)
		throws UnicoMensagemUsuarioException {
		List<EntidadeCondicaoPagamento> paraExcluir = new ArrayList<EntidadeCondicaoPagamento>();

		// Stored rows missing from the new list are found through contains, so which rows get
		// deleted depends on EntidadeCondicaoPagamento.equals.
		List<EntidadeCondicaoPagamento> existentes = getDao().buscaListaPorEntidade(idEntidade);
		for (EntidadeCondicaoPagamento old : existentes) {
			if (!lista.contains(old)) {
				paraExcluir.add(old);
			}
		}

		for (EntidadeCondicaoPagamento delete : paraExcluir) {
			excluir(delete, sessao);
		}

		if (lista != null) {
			for (EntidadeCondicaoPagamento pagamento : lista) {
				pagamento.setIdEntidade(idEntidade);
				// A null or zero id marks a new link to insert; any other id updates the existing
				// row.
				if (Util.longNullOuZero(pagamento.getId())) {
					incluir(pagamento, sessao);
				} else {
					alterar(pagamento, sessao);
				}
			}
		}
	}

	/**
	 * Removes all links of the entity in one DAO call, without the per-row comparison done in
	 * gravaAlteracao.
	 */
	public void excluirPorEntidade(Sessao sessao, Long idEntidade) {
		getDao().excluirPorEntidade(sessao, idEntidade);

	}

}
