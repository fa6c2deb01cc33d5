/*
 * Business rules for supervisor approvals recorded at the point of sale. Each query goes to the
 * DAO set by the constructor, and getInstance returns the instance kept by PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ControleSupervisorPdvCommonDAO;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import java.time.LocalDateTime;
import java.util.List;

public class ControleSupervisorPdvCommonRN extends AbstractRegraNegocio<ControleSupervisorPdv, ControleSupervisorPdvCommonDAO> {

	public ControleSupervisorPdvCommonRN() {
		super(new ControleSupervisorPdvCommonDAO());
	}

	public ControleSupervisorPdvCommonRN(ControleSupervisorPdvCommonDAO dao) {
		super(dao);
	}

	public static ControleSupervisorPdvCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ControleSupervisorPdvCommonRN.class);
	}

	/**
	 * Whether an approval with this date-time and control hash is already stored.
	 */
	public boolean existeControleSupervisor(LocalDateTime dataHora, String hashControle) {
		return getDao().existeControleSupervisor(dataHora, hashControle);
	}

	public List<ControleSupervisorPdv> getListControleSupervisorFaltaReplicar(Long idOperacao) {
		return getDao().getListControleSupervisorFaltaReplicar(idOperacao);
	}

	/** Supervisor releases recorded for the cash withdrawal (sangria) or supply (suprimento) operation. */
	public List<ControleSupervisorPdv> buscarListaLiberacaoSangriaSuprimento(Long idOperacao) {
		// Filters by operation and by a fixed list of two release types, so approvals of other
		// types for the same operation are left out.
		return getDao().buscarListaPorOperacaoETipoLiberacao(idOperacao, java.util.Arrays.asList(
				br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv.SANGRIA,
				br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv.SUPRIMENTO));
	}
}
