package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.DesmontagemItemDAO;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemItem;
import br.telnerio.commons.core.sistema.Sessao;
import java.util.List;

public class DesmontagemItemRN extends AbstractRegraNegocio<DesmontagemItem, DesmontagemItemDAO> {

	public DesmontagemItemRN() {
		super(new DesmontagemItemDAO());
	}

	public DesmontagemItemRN(DesmontagemItemDAO dao) {
		super(dao);
	}

	public static DesmontagemItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DesmontagemItemRN.class);
	}

	public List<DesmontagemItem> buscarListaItensPorDesmontagem(Long idDesmontagem) {
		return getDao().buscarListaItensPorDesmontagem(idDesmontagem);
	}

	public void excluirItensPorDesmontagem(Sessao sessao, Long idDesmontagem) {
		getDao().excluirItensPorDesmontagem(sessao, idDesmontagem);
	}
}
