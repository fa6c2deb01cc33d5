/*
 * Business rules for an entity's SPC history entries. A list is saved by inserting new entries and
 * updating existing ones, and loaded entries get the name of the user recorded on each.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EntidadeSPCHistoricoCommonDAO;
import br.telnerio.commons.domain.pojo.entidade.EntidadeSPCHistorico;

import java.util.List;

public class EntidadeSPCHistoricoCommonRN extends AbstractRegraNegocio<EntidadeSPCHistorico, EntidadeSPCHistoricoCommonDAO> {

	public EntidadeSPCHistoricoCommonRN() {
		this(new EntidadeSPCHistoricoCommonDAO());
	}

	public EntidadeSPCHistoricoCommonRN(EntidadeSPCHistoricoCommonDAO dao) {
		super(dao);
	}
	public static EntidadeSPCHistoricoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeSPCHistoricoCommonRN.class);
	}

	public void incluirLista(Sessao sessao, List<EntidadeSPCHistorico> listaHistorico, Long idEntidade)
			throws UnicoMensagemUsuarioException {

		if (!Util.listNullOrEmpty(listaHistorico))
			for (EntidadeSPCHistorico historico : listaHistorico) {

				historico.setIdEntidade(idEntidade);

				// A null id marks an entry not yet stored, so it is inserted; any other entry is
				// updated. This method never deletes entries missing from the list.
				if (historico.getId() == null) {
					incluir(historico, sessao);
				} else {
					alterar(historico, sessao);
				}
			}
	}

	public List<EntidadeSPCHistorico> buscarPorEntidade(Long idEntidade) {
		List<EntidadeSPCHistorico> retorno = getDao().buscarPorEntidade(idEntidade);
		// Fills the user-name field of each row from its stored user id, with one UsuarioCommonRN
		// lookup per row.
		for (EntidadeSPCHistorico h : retorno) {
			h.setUsuarioalteracao(UsuarioCommonRN.getInstance().buscarPorId(h.getIdusuarioalteracao()).getNome());
		}
		return retorno;
	}
}
