/*
 * Business rules for a branch's state registrations as a substitute taxpayer. Listing and bulk
 * deletion by branch go straight to the DAO. incluirLista stamps the branch id on each entry
 * before inserting it, so callers can pass entries without it. The shared instance comes from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.InscricaoEstadualContribuinteSubstitutoCommonDAO;
import br.telnerio.commons.domain.pojo.InscricaoEstadualContribuinteSubstituto;

import java.util.List;

public class InscricaoEstadualContribuinteSubstitutoCommonRN extends AbstractRegraNegocio<InscricaoEstadualContribuinteSubstituto, InscricaoEstadualContribuinteSubstitutoCommonDAO> {

	public InscricaoEstadualContribuinteSubstitutoCommonRN() {
		super(new InscricaoEstadualContribuinteSubstitutoCommonDAO());
	}

	public InscricaoEstadualContribuinteSubstitutoCommonRN(InscricaoEstadualContribuinteSubstitutoCommonDAO value) {
		super(value);

	}

	public List<InscricaoEstadualContribuinteSubstituto> buscaListaPorFilial(Long idFilial) {
		return getDao().buscaListaPorFilial(idFilial);
	}

	public static InscricaoEstadualContribuinteSubstitutoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(InscricaoEstadualContribuinteSubstitutoCommonRN.class);
	}

	public void incluirLista(Sessao sessao, Long idFilial, List<InscricaoEstadualContribuinteSubstituto> lista) throws UnicoMensagemUsuarioException {
		// A null list is ignored, and an empty one inserts nothing.
		if (lista != null) {
			for (InscricaoEstadualContribuinteSubstituto inscricaoEstadualContribuinteSubstituto : lista) {
				// Any branch id already on an entry is overwritten by the given one before the
				// insert.
				inscricaoEstadualContribuinteSubstituto.setIdFilial(idFilial);
				incluir(inscricaoEstadualContribuinteSubstituto, sessao);
			}
		}
	}

	public void excluirListaPorFilial(Long idFilial, Sessao sessao) {
		// The DAO deletes directly, without the inherited incluir/alterar path, and no
		// UnicoMensagemUsuarioException is declared here.
		getDao().excluirListaPorFilial(idFilial, sessao);
	}

}
