package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoEventoProducaoOrdem;
import br.telnerio.commons.domain.pojo.enuns.TipoSituacaoLoteInsumoRegistroProducao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamento;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoInsumo;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoInsumoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemEventoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Regras de tela comuns aos apontamentos e eventos da ordem de producao (janela de evento e apontamento por codigo de
 * barras): conclusao de uma OP com operacoes ainda com saldo a apontar.
 */
public final class ProducaoApontamentoValidacaoUtil {

	private ProducaoApontamentoValidacaoUtil() {
	}

	/** Escolha do usuario ao concluir uma OP com saldo a apontar. */
	public static class ResultadoConclusaoOp {

		private final boolean cancelar;
		private final boolean apontarAutomaticamente;

		public ResultadoConclusaoOp(boolean cancelar, boolean apontarAutomaticamente) {
			this.cancelar = cancelar;
			this.apontarAutomaticamente = apontarAutomaticamente;
		}

		public boolean isCancelar() {
			return cancelar;
		}

		public boolean isApontarAutomaticamente() {
			return apontarAutomaticamente;
		}
	}

	/** Se alguma operacao da ordem ainda tem saldo, pergunta se aponta o saldo automaticamente (sim), conclui assim mesmo
	 *  (nao) ou desiste (cancelar). */
	public static ResultadoConclusaoOp confirmarConclusaoSemApontamentoCompleto(Sessao sessao, ProducaoOrdem ordem) {
		if (ordem == null || getOperacoesComSaldo(ordem).isEmpty()) {
			return new ResultadoConclusaoOp(false, false);
		}
		int resposta = MensagemSistema.showMensagemPerguntaYESNOCANCEL(MetaVendasFaixaView.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
		if (resposta == 0) {
			return new ResultadoConclusaoOp(false, true);
		}
		return new ResultadoConclusaoOp(resposta != 1, false);
	}

	/** Um apontamento do saldo de cada operacao da ordem que ainda tem saldo. */
	public static List<ProducaoApontamento> prepararApontamentosAutomaticos(Sessao sessao, ProducaoOrdem ordem) {
		List<ProducaoApontamento> apontamentos = new ArrayList<>();
		for (Map.Entry<ProducaoOrdemOperacao, BigDecimal> saldo : getOperacoesComSaldo(ordem).entrySet()) {
			ProducaoOrdemOperacao operacao = saldo.getKey();
			ProducaoApontamento apontamento = new ProducaoApontamento();
			apontamento.setIdProducaoOrdem(ordem.getId());
			apontamento.setIdProducaoOperacao(operacao.getId());
			apontamento.setIdProdutoProduzido(operacao.getIdProdutoProduzido());
			apontamento.setIdUnidadeMedida(operacao.getIdUnidadeMedida());
			apontamento.setIdEmbalagem(operacao.getIdEmbalagem());
			apontamento.setQuantidade(saldo.getValue());
			apontamento.setIdUsuario(sessao.getIdUsuario());
			apontamento.setIdFilial(sessao.getIdFilial());
			apontamento.setDataHora(DataHoraFactory.getDataHora());
			apontamento.setData(DataHoraFactory.getData());
			apontamentos.add(apontamento);
		}
		return apontamentos;
	}

	/** Grava os apontamentos automaticos (somando a quantidade a operacao apontada) e o evento da ordem; devolve a ordem
	 *  como ficou gravada. */
	public static ProducaoOrdem gravarEventoOrdem(Sessao sessao, ProducaoOrdem ordem, TipoEventoProducaoOrdem tipoEvento,
			String observacao, Long idMotivoParada, List<ProducaoApontamento> apontamentos) throws UnicoMensagemUsuarioException {
		if (apontamentos != null && !apontamentos.isEmpty()) {
			List<ProducaoOrdemOperacao> operacoes = ProducaoOrdemOperacaoRN.getInstance().buscarPorIdOrdemProducao(ordem.getId());
			for (ProducaoApontamento apontamento : apontamentos) {
				ProducaoApontamentoRN.getInstance().incluir(apontamento, sessao);
				for (ProducaoOrdemOperacao operacao : operacoes) {
					if (operacao.getId() != null && operacao.getId().equals(apontamento.getIdProducaoOperacao())) {
						BigDecimal produzida = operacao.getQuantidadeProduzida() != null ? operacao.getQuantidadeProduzida() : BigDecimal.ZERO;
						operacao.setQuantidadeProduzida(produzida.add(apontamento.getQuantidade()));
						ProducaoOrdemOperacaoRN.getInstance().gravar(1, operacao, sessao);
					}
				}
			}
		}
		ProducaoOrdemEventoRN.getInstance().gravarEvento(sessao, ordem, tipoEvento, observacao, idMotivoParada);
		ProducaoOrdem gravada = ProducaoOrdemRN.getInstance().buscarPorId(ordem.getId());
		return gravada != null ? gravada : ordem;
	}

	/** A ordem tem de aceitar apontamento (na filial da sessao) e a quantidade ser informada; acima do saldo da operacao,
	 *  o usuario confirma (nao confirmando, nao grava). */
	public static boolean validarApontamento(Sessao sessao, Long idOrdem, ProducaoApontamentoView view) throws UnicoMensagemUsuarioException {
		ProducaoOrdem ordem = ProducaoOrdemRN.getInstance().buscarPorId(idOrdem);
		if (ordem == null || ordem.getStatus() == null || !ordem.getStatus().isPodeApontar()) {
			throw new UnicoMensagemUsuarioException(MetaVendasFaixaView.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
		}
		ProducaoApontamentoRN.getInstance().validaFilialOrdemProducao(sessao, ordem);
		BigDecimal quantidade = view.getQuantidade();
		if (quantidade == null || quantidade.signum() <= 0) {
			throw new UnicoMensagemUsuarioException(MetaVendasFaixaView.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
		}
		ProducaoOrdemOperacao operacao = ProducaoOrdemOperacaoRN.getInstance().buscarPorId(view.getIdOperacao());
		if (operacao != null && quantidade.compareTo(ProducaoApontamentoRN.getInstance().buscaSaldoOperacao(ordem, operacao)) > 0) {
			return MensagemSistema.showMensagemPerguntaYESNO(MetaVendasFaixaView.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii("")) == 0;
		}
		return true;
	}

	/** Na conclusao pela leitura do codigo de barras: todo insumo com quantidade e, os que controlam lote, com o lote
	 *  informado. */
	public static boolean validarInsumos(Sessao sessao, Long idOrdem, ProducaoApontamentoView view) throws UnicoMensagemUsuarioException {
		ProducaoApontamentoInsumoRN.getInstance().validaQuantidadeZerada(view.getListaInsumo());
		resolverCriticasLoteInsumo(view.getListaInsumo());
		for (ProducaoApontamentoInsumo insumo : view.getListaInsumo()) {
			if (TipoSituacaoLoteInsumoRegistroProducao.LOTE_NAO_INFORMADO.equals(insumo.getSituacaoLote())) {
				throw new UnicoMensagemUsuarioException(insumo.getCodigoProduto(), MetaVendasFaixaView.IIiiIiiiiIIii(""));
			}
		}
		return true;
	}

	/** Atualiza a situacao de lote de cada insumo: sem lote, lote informado ou lote ainda nao informado. */
	public static void resolverCriticasLoteInsumo(List<ProducaoApontamentoInsumo> insumos) {
		if (insumos == null) {
			return;
		}
		for (ProducaoApontamentoInsumo insumo : insumos) {
			if (!insumo.isPossuiLote()) {
				insumo.setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao.SEM_LOTE);
			} else if (insumo.getListaLotes() == null || insumo.getListaLotes().isEmpty()) {
				insumo.setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao.LOTE_NAO_INFORMADO);
			} else {
				insumo.setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao.LOTE_INFORMADO);
			}
		}
	}

	/** As operacoes da ordem que ainda tem saldo, na ordem em que vem, cada uma com o seu saldo. */
	private static Map<ProducaoOrdemOperacao, BigDecimal> getOperacoesComSaldo(ProducaoOrdem ordem) {
		Map<ProducaoOrdemOperacao, BigDecimal> operacoes = new LinkedHashMap<>();
		for (ProducaoOrdemOperacao operacao : ProducaoOrdemOperacaoRN.getInstance().buscarPorIdOrdemProducao(ordem.getId())) {
			BigDecimal saldo = ProducaoApontamentoRN.getInstance().buscaSaldoOperacao(ordem, operacao);
			if (saldo.signum() > 0) {
				operacoes.put(operacao, saldo);
			}
		}
		return operacoes;
	}
}
