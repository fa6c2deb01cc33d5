package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoInsumo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemOperacaoDAO;

import java.math.BigDecimal;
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
}
