/*
 * Business rules for the service items of a combo product. Saving gives every item the parent
 * product id, loads the items already stored for that parent, and hands both lists to
 * compararGravarLista from the base class.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ComboServicoCommonDAO;
import br.telnerio.commons.domain.pojo.ComboServico;

import java.util.List;

public class ComboServicoCommonRN extends AbstractRegraNegocio<ComboServico, ComboServicoCommonDAO> {

	public ComboServicoCommonRN() {
		super(new ComboServicoCommonDAO());
	}

	public ComboServicoCommonRN(ComboServicoCommonDAO dao) {
		super(dao);
	}

	public static ComboServicoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ComboServicoCommonRN.class);
	}

	/**
	 * lista must not be null, because the loop reads it before any other step. Each item gets
	 * idProdutoPai before the lists are compared.
	 */
	public void gravarListaPorIdProduto(Sessao s, Long idProdutoPai, List<ComboServico> lista) throws UnicoMensagemUsuarioException {
		for (ComboServico c : lista) {
			c.setIdServicoCombo(idProdutoPai);
		}
		List<ComboServico> listaAntiga = buscarListaPorIdServicoCombo(idProdutoPai);
		compararGravarLista(listaAntiga, lista, s);
	}

	public List<ComboServico> buscarListaPorIdServicoCombo(Long idServicoCombo) {
		return getDao().buscarListaPorIdServicoCombo(idServicoCombo);
	}
}
