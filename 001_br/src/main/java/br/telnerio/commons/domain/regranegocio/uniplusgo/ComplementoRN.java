package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import java.util.List;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.uniplusgo.dao.ComplementoDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

public class ComplementoRN extends AbstractRegraNegocio<Complemento, ComplementoDAO> {

	public ComplementoRN() {
		super(new ComplementoDAO());
	}

	public ComplementoRN(ComplementoDAO dao) {
		super(dao);
	}

	public static ComplementoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ComplementoRN.class);
	}

	public List<Complemento> buscarListPorIdGrupo(Long idGrupo, Sessao sessao) {
		return getDao().buscarListaPorIdGrupo(idGrupo);
	}

	public List<Complemento> buscarLista(Sessao sessao) {
		List<Complemento> retorno = getDao().buscarLista();
		for (Complemento complemento : retorno) {
			ProdutoRN.getInstance().carregarBaseProduto(complemento, sessao);
		}
		return retorno;
	}

	public Complemento buscarPorId(Long id, Sessao sessao) {
		return buscarPorId(id);
	}
}
