/*
 * Business rules over scheduled price changes, built on one DAO plus the pooled item rule object,
 * which each method here queries for the items of a schedule. A schedule is cancelled only if it
 * exists, is not yet cancelled and has no items, and it is saved through alterar. Related
 * schedules are found by querying the DAO again for the same date and status, then comparing
 * product sets.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ProgramacaoAlteracaoPrecoCommonDAO;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPreco;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class ProgramacaoAlteracaoPrecoCommonRN extends AbstractRegraNegocio<ProgramacaoAlteracaoPreco, ProgramacaoAlteracaoPrecoCommonDAO> {

	public ProgramacaoAlteracaoPrecoCommonRN() {
		super(new ProgramacaoAlteracaoPrecoCommonDAO());
	}

	public ProgramacaoAlteracaoPrecoCommonRN(ProgramacaoAlteracaoPrecoCommonDAO dao) {
		super(dao);
	}

	public static ProgramacaoAlteracaoPrecoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProgramacaoAlteracaoPrecoCommonRN.class);
	}

	/**
	 * A programacao left without items is cancelled (date and user of the cancellation); the motivo is
	 * added to its description.
	 */
	public void validaCancelaProgramacao(Sessao sessao, Long idProgramacao, String motivo) throws UnicoMensagemUsuarioException {
		ProgramacaoAlteracaoPreco programacao = idProgramacao != null ? buscarPorId(idProgramacao) : null;
		// Each of these cases returns quietly and saves nothing; the item list is read only after
		// the first two checks pass.
		if (programacao == null || programacao.getDataCancelamento() != null
				|| !ProgramacaoAlteracaoPrecoItemCommonRN.getInstance().buscarListaPorIdProgramacao(idProgramacao).isEmpty()) {
			return;
		}
		programacao.setDataCancelamento(DataHoraFactory.getData());
		programacao.setIdUsuarioCancelamento(sessao.getIdUsuario());
		if (motivo != null && !motivo.isEmpty()) {
			// Example: description "Ajuste" with motivo "sem itens" becomes "Ajuste sem itens"; a
			// null description takes the motivo alone, and a null or empty motivo leaves the
			// description as it is.
			programacao.setDescricao(programacao.getDescricao() != null ? programacao.getDescricao() + " " + motivo : motivo);
		}
		alterar(programacao, sessao);
	}

	/**
	 * Ids of the programacoes recorded together with this one for the other filiais: same date, same status and the
	 * same products.
	 */
	public List<Long> buscarIdsProgramacaoRelacionadas(Sessao sessao, Long idProgramacao) {
		List<Long> ids = new ArrayList<>();
		ProgramacaoAlteracaoPreco programacao = idProgramacao != null ? buscarPorId(idProgramacao) : null;
		if (programacao == null || programacao.getDataProgramada() == null) {
			return ids;
		}
		Set<Long> produtos = getIdsProdutos(idProgramacao);
		// The period starts and ends on the schedule's own date, so only schedules on exactly that
		// day and with the same status come back.
		for (ProgramacaoAlteracaoPreco outra : getDao().buscarProgramacaoPorPeriodo(programacao.getDataProgramada(),
				programacao.getDataProgramada(), programacao.getStatus(), null)) {
			// Keeps schedules on a different branch whose product sets match. Sets ignore order
			// and repeats, so items for products 10, 10, 20 match items for 20, 10. Two null
			// branches count as equal, so such a schedule is skipped.
			if (!outra.getId().equals(idProgramacao) && !Objects.equals(outra.getIdFilial(), programacao.getIdFilial())
					&& produtos.equals(getIdsProdutos(outra.getId()))) {
				ids.add(outra.getId());
			}
		}
		return ids;
	}

	/**
	 * Ids of the items of the programacao.
	 */
	public List<Long> buscarIdsItesProgramacao(Long idProgramacao) {
		return ProgramacaoAlteracaoPrecoItemCommonRN.getInstance().buscarListaPorIdProgramacao(idProgramacao).stream()
				.map(ProgramacaoAlteracaoPrecoItem::getId).collect(Collectors.toList());
	}

	private Set<Long> getIdsProdutos(Long idProgramacao) {
		return ProgramacaoAlteracaoPrecoItemCommonRN.getInstance().buscarListaPorIdProgramacao(idProgramacao).stream()
				.map(ProgramacaoAlteracaoPrecoItem::getIdProduto).collect(Collectors.toSet());
	}
}
