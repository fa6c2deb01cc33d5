package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.AbstractAtivoImobilizadoCommonDAO;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusAtivoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusDepreciacao;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AbstractAtivoImobilizado;

import java.time.LocalDate;
import java.util.List;

public abstract class AbstractAtivoImobilizadoCommonRN<E extends AbstractAtivoImobilizado, DAO extends AbstractAtivoImobilizadoCommonDAO<E>> extends AbstractRegraNegocio<E, DAO> {

	public AbstractAtivoImobilizadoCommonRN(DAO dao) {
		super(dao);
	}

	/** Ativos da filial com CIAP ainda pendente. */
	public List<E> buscarListaPendentePorFilial(Long idFilial) {
		return getDao().buscarListaPendentePorFilial(idFilial);
	}

	/** O ativo so se altera enquanto nao tem movimento de CIAP, de depreciacao nem de PIS/COFINS. */
	public boolean permiteAlterarAtivo(E ativo) {
		if (ativo == null || Util.longNullOuZero(ativo.getId())) {
			return true;
		}
		Long id = ativo.getId();
		return !MovimentoCiapCommonRN.getInstance().verificaSeAtivoPossuiMovimento(id)
				&& !MovimentoDepreciacaoCommonRN.getInstance().verificaSeAtivoPossuiMovimento(id)
				&& !MovimentoAtivoPisCofinsCommonRN.getInstance().verificaSeAtivoPossuiMovimento(id);
	}

	public StatusCIAP getStatusCiap(Long idAtivo) {
		return getDao().getStatusCiap(idAtivo);
	}

	public StatusDepreciacao getStatusDepreciacao(Long idAtivo) {
		return getDao().getStatusDepreciacao(idAtivo);
	}

	public StatusAtivoPisCofins getStatusPisCofins(Long idAtivo) {
		return getDao().getStatusPisCofins(idAtivo);
	}

	/** O ativo so se exclui se ainda pode ser alterado e nao esta em construcao. */
	public boolean permiteExcluirAtivo(E ativo) {
		return ativo != null && !StatusCIAP.CONSTRUCAO_EM_ANDAMENTO.equals(ativo.getStatusCiap()) && permiteAlterarAtivo(ativo);
	}

	/** Os ativos so se cadastram na filial que tem os parametros do ativo imobilizado. */
	public void verificaModoImplantacao(Filial filial) throws UnicoMensagemUsuarioException {
		if (filial == null || filial.getParametroAtivoImobilizado() == null) {
			throw new UnicoMensagemUsuarioException("ATIVOIMOBILIZADO", "Configure os parâmetros do ativo imobilizado da filial.");
		}
	}

	/** Efetiva o ativo pendente (ou em construcao) para o CIAP na data informada. */
	public void efetivarAtivoParaCiap(Sessao sessao, E ativo, LocalDate dataEfetivacao) throws UnicoMensagemUsuarioException {
		if (ativo == null || ativo.getStatusCiap() == null || !ativo.getStatusCiap().isPermiteEfetivar()) {
			throw new UnicoMensagemUsuarioException("ATIVOIMOBILIZADO", "O ativo não está pendente de efetivação do CIAP.");
		}
		if (dataEfetivacao == null) {
			throw new UnicoMensagemUsuarioException("ATIVOIMOBILIZADO", "Informe a data de efetivação.");
		}
		RegistroAtivoImobilizadoCommonRN.getInstance().validarDataParaMovimentacao(sessao.getFilial(), dataEfetivacao);
		ativo.setStatusCiap(StatusCIAP.EFETIVADO);
		ativo.setDataEfetivacao(dataEfetivacao);
		alterar(ativo, sessao);
	}
}
