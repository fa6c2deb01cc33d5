/*
 * Business rules for the indicators attached to a production operation: combo-box data, list save
 * and delete, and rows filled in from a local cache. Saving splits items by id, inserting those
 * with a null or zero id and updating the rest. List deletion skips those same unsaved items. The
 * complete lookup first reads rows by operation through the DAO, then copies code, description,
 * type and mask from the cached indicator onto each row.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaIndicador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoIndicador;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.FichaTecnicaIndicadorDAO;

import java.util.List;

/**
 * C&oacute;digo para manuten&ccedil;&atilde;o de regra de neg&oacute;cio para
 * a tabela FichaTecnicaIndicador
 * 
 */
@SuppressWarnings("unchecked")
public class FichaTecnicaIndicadorRN extends AbstractRegraNegocio<FichaTecnicaIndicador, FichaTecnicaIndicadorDAO> {

	/**
	 * Construtor da classe FichaTecnicaIndicadorRN
	 */
	public FichaTecnicaIndicadorRN() {
		super(new FichaTecnicaIndicadorDAO());
	}

	/**
	 * Retorna a instancia do regranegocio destinado ao acesso ao banco.
	 * 
	 * @return FichaTecnicaIndicadorRN - a incancia do regranegocio.
	 */
	public static FichaTecnicaIndicadorRN getInstance() {
		return (FichaTecnicaIndicadorRN) PoolRegraNegocio.getInstance().getRegraNegocio(FichaTecnicaIndicadorRN.class);
	}

	public UnicoComboboxControler getComboIndicadorOperacao(Long idProducaoOperacao) {
		// The DAO builds the query for the operation's indicators; this method only wraps it with
		// fixed display settings.
		USelect select = getDao().getComboIndicadorOperacao(idProducaoOperacao);
		boolean demaisOpcoesEnabled = true;
		Integer opcoesDesabilitadas[] = { 2, 3 };
		// demaisOpcoesEnabled is always true here, so the second argument is always 1; options 2
		// and 3 are passed as the disabled list.
		return new UnicoComboboxControler(select, demaisOpcoesEnabled ? 1 : 0, "-", demaisOpcoesEnabled,
				opcoesDesabilitadas);
	}

	@Override
	public void excluirLista(final Sessao sessao, List<FichaTecnicaIndicador> listaIndicadores)
			throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(listaIndicadores)) {
			return;
		}

		for (FichaTecnicaIndicador indicador : listaIndicadores) {
			// Items with a null or zero id have no stored row to delete and are skipped.
			if (Util.longNullOuZero(indicador.getId())) {
				continue;
			}
			excluir(indicador, sessao);
		}
	}

	public void gravarLista(Sessao sessao, List<FichaTecnicaIndicador> listaIndicadores)
			throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(listaIndicadores)) {
			return;
		}

		for (FichaTecnicaIndicador indicador : listaIndicadores) {
			// A null or zero id marks a new item to insert; any other id is updated in place.
			if (Util.longNullOuZero(indicador.getId())) {
				incluir(indicador, sessao);
			}
			else {
				alterar(indicador, sessao);
			}
		}
	}

	/**
	 * Retorna a lista de indicador pelo identificador da opera&ccedil;&atilde;o.
	 * 
	 * @param idOperacao
	 * @return List<FichaTecnicaIndicador>
	 */
	public List<FichaTecnicaIndicador> buscarIndicadorPorIdOperacao(Long idOperacao) {
		return getDao().buscarPorIdOperacao(idOperacao);
	}

	/**
	 * M&eacute;todo para montar o objeto completo.
	 * @param idOperacao
	 * @param cacheLocal
	 * @return List<FichaTecnicaIndicador>
	 */
	public List<FichaTecnicaIndicador> buscarIndicadorCompletoPorIdOperacao(Long idOperacao, CacheLocal cacheLocal) {
		List<FichaTecnicaIndicador> listaIndicador = buscarIndicadorPorIdOperacao(idOperacao);
		for (FichaTecnicaIndicador indicador : listaIndicador) {
			// Each row's indicator id is the cache key; the rows the DAO returned are filled in
			// place and handed back as the same list.
			ProducaoIndicador producaoIndicador = cacheLocal.getProducaoIndicador(indicador.getIdProducaoIndicador());
			indicador.setCodigoIndicador(producaoIndicador.getCodigo());
			indicador.setDescricaoIndicador(producaoIndicador.getDescricao());
			indicador.setTipoIndicador(producaoIndicador.getTipo());
			indicador.setMascaraIndicador(producaoIndicador.getMascara());
		}

		return listaIndicador;
	}
}
