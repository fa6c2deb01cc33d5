package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoAlterarNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoExcluirNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreRN;
import java.math.BigDecimal;
import java.util.List;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

	/**
	 * Verifica, para uma saida com a propriedade 166 ativa na filial, se a matriz nao tem incidencia tributaria.
	 * @param sessao
	 * @throws UnicoMensagemUsuarioException
	 */
	public boolean incidenciaTributariaSpedNaoValida(Sessao sessao, TipoNotaFiscal tipoNotaFiscal) throws UnicoMensagemUsuarioException {
		if ((tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 166))) {
			if (FilialRN.getInstance().buscaIncidenciaTributariaMatriz(sessao) == null) {
				return true;
			}
		}
		return false;
	}

	public boolean isPermiteAlterar(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		return getAcaoPermiteAlterar(notaFiscal).isPermite();
	}

	public AcaoAlterarNotaFiscal getAcaoPermiteAlterar(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		AcaoAlterarNotaFiscal acaoAlterarNotaFiscal = new AcaoAlterarNotaFiscal();
		if (notaFiscal != null) {
			String epilogo = new StringBuilder().append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
									.append(notaFiscal.getNumeroNotaFiscal())
									.append(FinalizadorFacade.IiIIiiiiiiIiiI("")).toString();
			StatusNotaFiscal status = notaFiscal.getStatus();
			if (status != null) {
				if (!status.isPermiteAlterar()) {
					acaoAlterarNotaFiscal.setPermite(false);
					acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
							.append(status.getDescricao()).append(FinalizadorFacade.IiIIiiiiiiIiiI("")).toString());
				}
			}
			if (acaoAlterarNotaFiscal.isPermite()) {
				boolean temGnre = ModuloManager.getInstance().isAtivo(Modulo.GNRE);
				if (temGnre) {
					if (!GnreRN.getInstance().isPermiteExcluir(notaFiscal.getId())) {
						acaoAlterarNotaFiscal.setPermite(false);
						acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo)
								.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).toString());
					}
				}
			}
			if (acaoAlterarNotaFiscal.isPermite()) {
				if (NotaFiscalOrigemRN.getInstance().buscaOrigem(notaFiscal.getId(), 1) != null) {
					boolean bloqueiaAlterarExcluirEstornada = PropriedadeRN.getInstance().getPropriedadeBoolean(
							FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial()), 325);
					acaoAlterarNotaFiscal.setPermite(!bloqueiaAlterarExcluirEstornada);
					if (bloqueiaAlterarExcluirEstornada) {
						acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo)
								.append(FinalizadorFacade.IiIIiiiiiiIiiI("")).toString());
					}
				}
				else if (NotaFiscalOrigemRN.getInstance().buscaOrigem(notaFiscal.getId(), 3) != null) {
					boolean estaContabilidadeDevolucaoControladoAtiva = FuncionalidadeManager.getInstance().isAtiva(
							Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO);
					acaoAlterarNotaFiscal.setPermite(!estaContabilidadeDevolucaoControladoAtiva);
					if (estaContabilidadeDevolucaoControladoAtiva) {
						acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo)
								.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).toString());
					}
				}
			}
			if (acaoAlterarNotaFiscal.isPermite()) {
				if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA) && notaFiscal.isTransferencia()) {
					acaoAlterarNotaFiscal.setPermite(false);
					acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo).
							append(FinalizadorFacade.IiIIiiiiiiIiiI("")).
							toString());
				}
			}
			if (acaoAlterarNotaFiscal.isPermite()) {
				if (notaFiscal.isNotaDesagregacaoInsumos()) {
					acaoAlterarNotaFiscal.setPermite(false);
					acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo).append(
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).toString());
				}
			}
			if (acaoAlterarNotaFiscal.isPermite()) {
				if (notaFiscal.isImpresso() && !isNotaMei(notaFiscal)) {
					acaoAlterarNotaFiscal.setPermite(false);
					acaoAlterarNotaFiscal.setJustificativa(new StringBuilder().append(epilogo).
							append(FinalizadorFacade.IiIIiiiiiiIiiI("")).
							toString());
				}
			}
		}
		return acaoAlterarNotaFiscal;
	}

	/**
	 * Verifica se pode excluir notas fiscais que estao na inutilizacao
	 * @param inutilizacao
	 * @throws UnicoMensagemUsuarioException
	 */
	public void verificarSePodeExcluirNotasPorInutilizacao(InutilizacaoNfe inutilizacao) throws UnicoMensagemUsuarioException {
		Serie serie = SerieRN.getInstance().buscarPorCodigoIdFilial( inutilizacao.getModelo(), inutilizacao.getSerie(), inutilizacao.getIdFilial());
		if (serie != null) {
			List<NotaFiscal> lista = getDao().buscarListaPorFaixaNumeracaoFilialModelo(inutilizacao.getIdFilial(), serie.getId(),
					inutilizacao.getSequenciaInicial(), inutilizacao.getSequenciaFinal() );
			if (!Util.listNullOrEmpty(lista)) {
				AcaoExcluirNotaFiscal acaoExcluirNotaFiscal;
				for (NotaFiscal notaFiscal : lista) {
					acaoExcluirNotaFiscal = getAcaoExcluirCancelar(notaFiscal, false);
					if (!acaoExcluirNotaFiscal.getAcao().equals(TipoAcaoExcluir.EXCLUIR)) {
						throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), acaoExcluirNotaFiscal.getJustificativa());
					}
				}
			}
		}
	}

	/**
	 * Exclui notas fiscais que estao na inutilizacao
	 * @param sessao
	 * @param inutilizacao
	 * @throws UnicoMensagemUsuarioException
	 */
	public void excluirNotasPorInutilizacao(Sessao sessao, InutilizacaoNfe inutilizacao) throws UnicoMensagemUsuarioException {
		Serie serie = SerieRN.getInstance().buscarPorCodigoIdFilial(inutilizacao.getModelo(), inutilizacao.getSerie(), inutilizacao.getIdFilial());
		if (serie != null) {
			List<NotaFiscal> lista = getDao().buscarListaPorFaixaNumeracaoFilialModelo( inutilizacao.getIdFilial(), serie.getId(),
					inutilizacao.getSequenciaInicial(), inutilizacao.getSequenciaFinal());
			if (!Util.listNullOrEmpty(lista)) {
				for (NotaFiscal notaFiscal : lista) {
					cancelaNotaFiscal(sessao, notaFiscal.getId(), TipoAcaoExcluir.EXCLUIR, true, new CacheLocal());
				}
			}
		}
	}

	/**
	 * Busca o valor faturado por entidade
	 * @param idEntidade
	 * @return total
	 */
	public BigDecimal buscaValorFaturadoPorEntidade(Long idEntidade) {
		return getDao().buscaValorFaturadoPorEntidade(idEntidade);
	}

}
