/*
 * Stores ConhecimentoComponente rows that belong to a conhecimento or to an entrega. alterarLista
 * and gravarListaPorEntrega make the stored rows match a given list: items with a null, zero or
 * negative id are inserted, the others are updated, and stored rows missing from the list are
 * deleted. The two methods detect missing rows and delete them in different ways.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ConhecimentoComponenteCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComponente;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ConhecimentoComponenteCommonRN extends AbstractRegraNegocio<ConhecimentoComponente, ConhecimentoComponenteCommonDAO> {

	public ConhecimentoComponenteCommonRN() {
		super(new ConhecimentoComponenteCommonDAO());
	}
	
	public ConhecimentoComponenteCommonRN(ConhecimentoComponenteCommonDAO dao) {
		super(dao);
	}

	public void excluirPorConhecimento(Sessao sessao, Long id) {
		getDao().excluirPorConhecimento(sessao, id);
	}
	

	/**
	 * A null list does nothing. idConhecimento is set on each component before it is inserted.
	 */
	public void incluirLista(Sessao sessao, Long idConhecimento, List<ConhecimentoComponente> lista) throws UnicoMensagemUsuarioException {
		if (lista != null) {
			for (ConhecimentoComponente componente : lista) {
				componente.setIdConhecimento(idConhecimento);
				incluir(componente, sessao);
			}
		}
	}


	/**
	 * Runs deletions first: a stored component is deleted when lista.contains, which relies on
	 * ConhecimentoComponente equality, does not find it. lista must not be null.
	 */
	public void alterarLista(Sessao sessao, Long idConhecimento, List<ConhecimentoComponente> lista) throws UnicoMensagemUsuarioException {
		List<ConhecimentoComponente> listaConhecimentoComponentes = buscarComponentesPorConhecimento(idConhecimento);
		for (ConhecimentoComponente ncc : listaConhecimentoComponentes) {
			if (!lista.contains(ncc)) {
				excluir(ncc, sessao);
			}
		}
		
		for (ConhecimentoComponente ncc: lista) {
			// A negative id marks an unsaved item, handled like a null or zero id.
			if (Util.longNullOuZero(ncc.getId()) || ncc.getId() < 0) {
				ncc.setIdConhecimento(idConhecimento);
				incluir(ncc, sessao);
			} else {
				alterar(ncc, sessao);
			}
		}
	}
	
	public List<ConhecimentoComponente> buscarComponentesPorConhecimento(Long idConhecimento) {
		return getDao().buscarComponentesPorConhecimento(idConhecimento);
	}

	public static ConhecimentoComponenteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoComponenteCommonRN.class);
	}

	public List<ConhecimentoComponente> buscarComponentesPorEntrega(Long idEntrega) {
		return getDao().buscarComponentesPorEntrega(idEntrega);
	}

	public void excluirComponentesPorEntrega(Sessao sessao, List<Long> idsComponentesNaoUtilizados) {
		getDao().excluirComponentesPorEntrega(sessao, idsComponentesNaoUtilizados);
	}

	/**
	 * Indexes the stored components by id. Each incoming item with a positive id is removed from
	 * the map and updated; every other item is inserted under idEntrega. What is left in the map
	 * was absent from the input and gets deleted. Example: stored {1, 2}, input ids {1, -3}: 1 is
	 * updated, -3 is inserted, 2 is deleted.
	 */
	public void gravarListaPorEntrega(Sessao sessao, Long idEntrega, List<ConhecimentoComponente> componentes) throws UnicoMensagemUsuarioException {
		// Collectors.toMap throws IllegalStateException if two stored components share an id.
		Map<Long, ConhecimentoComponente> mapaPersistidos = buscarComponentesPorEntrega(idEntrega).stream().collect(Collectors.toMap(ConhecimentoComponente::getId, Function.identity()));

		for (ConhecimentoComponente componente: componentes) {
			if (Util.longNullOuZeroOuNegativo(componente.getId())) {
				componente.setIdEntrega(idEntrega);
				incluir(componente, sessao);
			} else {
				mapaPersistidos.remove(componente.getId());
				alterar(componente, sessao);
			}
		}

		for (ConhecimentoComponente componenteNaoUtilizado: mapaPersistidos.values()) {
			// Deletes through the DAO directly rather than through this class's excluir.
			getDao().excluir(sessao, componenteNaoUtilizado);
		}
	}
}
