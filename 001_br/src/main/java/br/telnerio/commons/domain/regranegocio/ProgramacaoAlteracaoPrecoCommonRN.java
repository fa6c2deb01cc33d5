package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ProgramacaoAlteracaoPrecoCommonDAO;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPreco;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;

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
		if (programacao == null || programacao.getDataCancelamento() != null
				|| !ProgramacaoAlteracaoPrecoItemCommonRN.getInstance().buscarListaPorIdProgramacao(idProgramacao).isEmpty()) {
			return;
		}
		programacao.setDataCancelamento(DataHoraFactory.getData());
		programacao.setIdUsuarioCancelamento(sessao.getIdUsuario());
		if (motivo != null && !motivo.isEmpty()) {
			programacao.setDescricao(programacao.getDescricao() != null ? programacao.getDescricao() + " " + motivo : motivo);
		}
		alterar(programacao, sessao);
	}
}
