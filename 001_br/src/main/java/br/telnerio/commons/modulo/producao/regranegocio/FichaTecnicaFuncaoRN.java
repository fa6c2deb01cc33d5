package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaFuncao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoFuncao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.FichaTecnicaFuncaoDAO;

import java.util.List;

/**
 * C&oacute;digo para manuten&ccedil;&atilde;o de regra de neg&oacute;cio para
 * a tabela FichaTecnicaFuncao
 * 
 */
public class FichaTecnicaFuncaoRN extends
		AbstractRegraNegocio<FichaTecnicaFuncao, FichaTecnicaFuncaoDAO> {

	/**
	 * Construtor da classe FichaTecnicaFuncaoRN
	 */
	public FichaTecnicaFuncaoRN() {
		super(new FichaTecnicaFuncaoDAO());
	}

	/**
	 * Retorna a instancia do regranegocio destinado ao acesso ao banco.
	 * 
	 * @return FichaTecnicaFuncaoRN - a incancia do regranegocio.
	 */
	public static FichaTecnicaFuncaoRN getInstance() {
		return (FichaTecnicaFuncaoRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(FichaTecnicaFuncaoRN.class);
	}

	/**
	 * Skips entries by their own id. An item with a null or zero id is not stored
	 * and is never deleted.
	 */
	@Override
	public void excluirLista(final Sessao sessao,
			List<FichaTecnicaFuncao> listaFuncao)
			throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(listaFuncao)) {
			return;
		}

		for (FichaTecnicaFuncao maoObra : listaFuncao) {
			if (Util.longNullOuZero(maoObra.getId())) {
				continue;
			}
			excluir(maoObra, sessao);
		}
	}

	/**
	 * An id that is null or zero means a new record, which is inserted. Any other id is updated.
	 */
	public void gravarLista(Sessao sessao, List<FichaTecnicaFuncao> listaFuncao)
			throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(listaFuncao)) {
			return;
		}

		for (FichaTecnicaFuncao maoObra : listaFuncao) {
			if (Util.longNullOuZero(maoObra.getId())) {
				incluir(maoObra, sessao);
			} else {
				alterar(maoObra, sessao);
			}
		}
	}

	/**
	 * Retorna a lista de m&atilde;o de obra pelo identificador da opera&ccedil;&atilde;o.
	 * 
	 * @param idOperacao
	 * @return List<FichaTecnicaFuncao>
	 */
	public List<FichaTecnicaFuncao> buscarMaoObraPorIdOperacao(Long idOperacao) {
		return getDao().buscarPorIdOperacao(idOperacao);
	}

	/**
	 * Busca a m&atilde;o de obra completa de uma determinada opera&ccedil;&atilde;o.
	 * 
	 * @param idOperacao - the id operacao
	 * @param cacheLocal - the cache local
	 * @return the list
	 */
	public List<FichaTecnicaFuncao> buscarMaoObraCompletaPorIdOperacao(Long idOperacao,
			CacheLocal cacheLocal) {
		List<FichaTecnicaFuncao> listaMaoObra = buscarMaoObraPorIdOperacao(idOperacao);
		carregaDadosMaoObra(listaMaoObra, cacheLocal);
		return listaMaoObra;
	}

	/**
	 * Carrega dados da m&atilde;o de obra.
	 * 
	 * @param listaMaoObra
	 * @param cacheLocal
	 */
	public void carregaDadosMaoObra(List<FichaTecnicaFuncao> listaMaoObra,
			CacheLocal cacheLocal) {
		for (FichaTecnicaFuncao maoObra : listaMaoObra) {
			ProducaoFuncao producaoFuncao = cacheLocal
					.getProducaoFuncao(maoObra.getIdProducaoFuncao());
			maoObra.setCodigoFuncao(producaoFuncao.getCodigo());
			maoObra.setDescricaoFuncao(producaoFuncao.getDescricao());
		}

	}

}
