/*
 * Business rules for the machine types attached to a production operation. Saving inserts items
 * with a null or zero id and updates the rest, and list deletion skips items that were never
 * stored. The complete lookup reads rows by operation through the DAO, then copies code and
 * description from the cached machine type onto each row.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaMaquina;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoTipoMaquina;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.FichaTecnicaMaquinaDAO;

import java.util.List;

/**
 * C&oacute;digo para manuten&ccedil;&atilde;o de regra de neg&oacute;cio para
 * a tabela FichaTecnicaMaquina
 * 
 */
public class FichaTecnicaMaquinaRN extends
		AbstractRegraNegocio<FichaTecnicaMaquina, FichaTecnicaMaquinaDAO> {

	/**
	 * Construtor da classe FichaTecnicaMaquinaRN
	 */
	public FichaTecnicaMaquinaRN() {
		// getDao's generic type depends on this DAO being the one passed up.
		super(new FichaTecnicaMaquinaDAO());
	}

	/**
	 * Retorna a instancia do regranegocio destinado ao acesso ao banco.
	 * 
	 * @return FichaTecnicaMaquinaRN - a incancia do regranegocio.
	 */
	public static FichaTecnicaMaquinaRN getInstance() {
		return (FichaTecnicaMaquinaRN) PoolRegraNegocio.getInstance().
				getRegraNegocio(FichaTecnicaMaquinaRN.class);
	}

	@Override
	public void excluirLista(final Sessao sessao,
			List<FichaTecnicaMaquina> listaMaquinas)
			throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(listaMaquinas)) {
			return;
		}

		for (FichaTecnicaMaquina maquina : listaMaquinas) {
			// Skipping null or zero ids keeps unsaved items out of excluir.
			if (Util.longNullOuZero(maquina.getId())) {
				continue;
			}
			excluir(maquina, sessao);
		}
	}

	public void gravarLista(Sessao sessao, List<FichaTecnicaMaquina> listaMaquinas)
			throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(listaMaquinas)) {
			return;
		}

		for (FichaTecnicaMaquina maquina : listaMaquinas) {
			// This uses the same split as excluirLista: with no stored id the item is inserted,
			// otherwise it is updated.
			if (Util.longNullOuZero(maquina.getId())) {
				incluir(maquina, sessao);
			}
			else {
				alterar(maquina, sessao);
			}
		}
	}

	/**
	 * Retorna a lista de m&aacute;quinas pelo c&oacuteigo da opera&ccedil;&atilde;o.
	 * 
	 * @param idOperacao
	 * @return List<FichaTecnicaMaquina>
	 */
	public List<FichaTecnicaMaquina> buscarListaPorIdOperacao(
			Long idOperacao) {
		return getDao().buscarPorIdOperacao(idOperacao);
	}
	
	public List<FichaTecnicaMaquina> buscarMaquinaCompletaPorIdOperacao(Long idOperacao, CacheLocal cacheLocal, Integer centroProduto) {
		List<FichaTecnicaMaquina> listaMaquina = buscarListaPorIdOperacao(idOperacao);
		ProducaoTipoMaquina producaoTipoMaquina;
		for (FichaTecnicaMaquina maquina : listaMaquina) {
			// The machine-type id on each row is the cache key; code and description are written
			// onto the row itself, so the list returned is the one the DAO gave.
			producaoTipoMaquina = cacheLocal.getProducaoTipoMaquina(maquina.getIdProducaoTipoMaquina());
			maquina.setCodigoTipoMaquina(producaoTipoMaquina.getCodigo());
			maquina.setDescricaoTipoMaquina(producaoTipoMaquina.getDescricao());
		}
		return listaMaquina;
	}
}
