package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoInsumo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemOperacaoDAO;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.math.RoundingMode;
import java.util.List;

public class ProducaoOrdemOperacaoRN extends AbstractRegraNegocio<ProducaoOrdemOperacao, ProducaoOrdemOperacaoDAO> {

	public ProducaoOrdemOperacaoRN() {
		super(new ProducaoOrdemOperacaoDAO());
	}

	@Override
	protected ProducaoOrdemOperacaoDAO getDao() {
		return (ProducaoOrdemOperacaoDAO) super.getDao();
	}

	public static ProducaoOrdemOperacaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoOrdemOperacaoRN.class);
	}

	/**
	 * Recalcula o rendimento das operacoes e a quantidade dos insumos na proporcao da nova quantidade
	 * da ordem (a ultima operacao rende o produto final). Na alteracao, operacoes ja apontadas ficam como estao.
	 */
	public void atualizaQuantidadeOperacoes(Produto produto, List<ProducaoOrdemOperacao> operacoes, Long idEmbalagem,
			BigDecimal quantidade, int casasDecimais, int modo) throws UnicoMensagemUsuarioException {
		if (produto == null || operacoes == null || operacoes.isEmpty() || quantidade == null) {
			return;
		}
		if (quantidade.signum() <= 0) {
			throw new UnicoMensagemUsuarioException("", "");
		}
		ProducaoOrdemOperacao ultima = operacoes.get(operacoes.size() - 1);
		BigDecimal rendimentoFinal = original(ultima);
		if (rendimentoFinal == null || rendimentoFinal.signum() == 0) {
			return;
		}
		BigDecimal proporcao = quantidade.divide(rendimentoFinal, 10, RoundingMode.HALF_EVEN);
		for (ProducaoOrdemOperacao operacao : operacoes) {
			if (modo != 0 && operacao.getQuantidadeProduzida() != null && operacao.getQuantidadeProduzida().signum() > 0) {
				continue;
			}
			BigDecimal rendimento = original(operacao);
			if (rendimento != null) {
				operacao.setQuantidadeRendimento(rendimento.multiply(proporcao).setScale(casasDecimais, RoundingMode.HALF_EVEN));
			}
			if (operacao.getListaInsumo() != null) {
				for (ProducaoOrdemOperacaoInsumo insumo : operacao.getListaInsumo()) {
					if (insumo.getQuantidadeOriginal() == null) {
						insumo.setQuantidadeOriginal(insumo.getQuantidade());
					}
					if (insumo.getQuantidadeOriginal() != null) {
						insumo.setQuantidade(insumo.getQuantidadeOriginal().multiply(proporcao).setScale(casasDecimais, RoundingMode.HALF_EVEN));
					}
				}
			}
		}
	}

	private static BigDecimal original(ProducaoOrdemOperacao operacao) {
		if (operacao.getQuantidadeOriginal() == null) {
			operacao.setQuantidadeOriginal(operacao.getQuantidadeRendimento());
		}
		return operacao.getQuantidadeOriginal();
	}

	/** Calculated columns of the order operations grid the user may add: the balance left to produce and the time spent. */
	public List<Coluna> getColunasGridCustomizavel() {
		List<Coluna> colunas = new ArrayList<>();
		colunas.add(new Coluna("saldo", TipoDadoBase.NUMERIC, "Saldo"));
		colunas.add(new Coluna("tempo", TipoDadoBase.CHARACTER_VARYING, "Tempo"));
		return colunas;
	}

	public List<ProducaoOrdemOperacao> buscarPorIdOrdemProducao(Long idProducaoOrdem) {
		return getDao().buscarPorIdOrdemProducao(idProducaoOrdem);
	}

	/** Combo of the operations of the production order. */
	public UnicoComboboxControler getComboProducaoOrdemOperacao(Long idProducaoOrdem) {
		return new UnicoComboboxControler(getDao().getSelectCombo(idProducaoOrdem));
	}

	/** The operation of the order at the given sequence; with carregarLocaisEstoque, also the stock places configured for it. */
	public ProducaoOrdemOperacao buscarPorIdOrdemProducaoSequencia(Sessao sessao, Long idProducaoOrdem, int sequencia, boolean carregarLocaisEstoque) {
		ProducaoOrdemOperacao operacao = getDao().buscarPorIdOrdemProducaoSequencia(idProducaoOrdem, sequencia);
		if (operacao != null && carregarLocaisEstoque) {
			operacao.setListaFilialLocalEstoque(ProducaoOrdemOperacaoLocalEstoqueRN.getInstance().buscarListaPorIdProducaoOrdemOperacao(operacao.getId()));
		}
		return operacao;
	}

	/** Default stock place of an appointment: the user's working stock place. */
	public Long getIdLocalEstoquePadrao(Sessao sessao) {
		return sessao.getUsuario() != null ? sessao.getUsuario().getIdLocalEstoqueTrabalho() : null;
	}

	/** Stock place that receives what the operation produces: the one configured on the operation for the session's filial,
	 *  else the default one. */
	public Long getIdLocalEstoqueProduzido(Sessao sessao, ProducaoOrdemOperacao operacao) {
		Long idPadrao = getIdLocalEstoquePadrao(sessao);
		if (operacao == null || operacao.getId() == null) {
			return idPadrao;
		}
		return ProducaoOrdemOperacaoLocalEstoqueRN.getInstance().getIdLocalEstoque(sessao.getIdFilial(), idPadrao, idPadrao,
				ProducaoOrdemOperacaoLocalEstoqueRN.getInstance().buscarListaPorIdProducaoOrdemOperacao(operacao.getId()));
	}
}
