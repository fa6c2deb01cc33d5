/*
 * Business rules for a customer's block history. incluiHistorico saves at most one new entry from
 * the list the caller edited, and only when its block value differs from the value passed in.
 * buscaPorCliente returns the customer's history with each entry's block-reason description filled
 * in from MotivoBloqueioClienteRN. The other methods pass straight to
 * HistoricoBloqueioClienteCommonDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.HistoricoBloqueioClienteCommonDAO;
import br.telnerio.commons.domain.pojo.MotivoBloqueioCliente;
import br.telnerio.commons.domain.pojo.vendas.HistoricoBloqueioCliente;

import java.util.List;
import java.util.Optional;

public class HistoricoBloqueioClienteCommonRN extends AbstractRegraNegocio<HistoricoBloqueioCliente, HistoricoBloqueioClienteCommonDAO> {

	public HistoricoBloqueioClienteCommonRN() {
		super(new HistoricoBloqueioClienteCommonDAO());
	}

	public HistoricoBloqueioClienteCommonRN(HistoricoBloqueioClienteCommonDAO dao) {
		super(dao);
	}

	public void incluiHistorico(Sessao sessao, Long idCliente, List<HistoricoBloqueioCliente> listaHistoricoBloqueioCliente, Integer registro) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(listaHistoricoBloqueioCliente)) {
			// Only the first entry without an id counts as new; entries with an id are treated as
			// already stored, and any further new entries in the list are ignored.
			Optional<HistoricoBloqueioCliente> historicoBloqueioOptional = listaHistoricoBloqueioCliente.stream().filter(f -> f.getId() == null).findFirst();

			if (historicoBloqueioOptional.isPresent()) {
				HistoricoBloqueioCliente historico = historicoBloqueioOptional.get();

				// The insert is skipped when getBloquear equals registro (for example both 1), so
				// no entry repeating registro is written; a null getBloquear throws here.
				if (!historico.getBloquear().equals(registro)) {
					historico.setIdCliente(idCliente);
					incluir(historico, sessao);
				}
			}

		}
	}

	public List<HistoricoBloqueioCliente> buscaPorCliente(Long id) {
		// The DAO result is cast to a list of entries and then enriched in place before being
		// returned.
		List<HistoricoBloqueioCliente> listaHistorico = (List<HistoricoBloqueioCliente>) getDao().buscaPorCliente(id);
		carregaDadosHistoricoBloqueioCliente(listaHistorico);

		return listaHistorico;
	}
	
	public void excluiPorIdCliente(Sessao sessao, Long id) {
		getDao().excluiPorIdCliente(sessao, id);
	}
	
	
	public static HistoricoBloqueioClienteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HistoricoBloqueioClienteCommonRN.class);
	}
	
	private void carregaDadosHistoricoBloqueioCliente(List<HistoricoBloqueioCliente> listaHistorico) {
		if (!Util.listNullOrEmpty(listaHistorico)) {
			for (HistoricoBloqueioCliente historico : listaHistorico) {
				// Entries with no reason id (null or 0) are skipped, so no lookup is made for
				// them.
				if(Util.longNullOuZero(historico.getIdMotivoBloqueio())) {
					continue;
				}
				
				MotivoBloqueioCliente motivoBloqueio = MotivoBloqueioClienteRN.getInstance().buscarPorId(historico.getIdMotivoBloqueio());
				if (motivoBloqueio != null) {
					historico.setDescricaoMotivoBloqueio(motivoBloqueio.getDescricao());
				}
			}
		}
	}
	
	public HistoricoBloqueioCliente buscarUltimoHistoricoParaEcommercePorIdCliente(Long id) {
		return getDao().buscarUltimoHistoricoParaEcommercePorIdCliente(id);
	}

	public List<HistoricoBloqueioCliente> buscarListaPorIdMotivoBloqueio(Long idMotivoBloqueio) {
		return getDao().buscarListaPorIdMotivoBloqueio(idMotivoBloqueio);
	}

	
}
