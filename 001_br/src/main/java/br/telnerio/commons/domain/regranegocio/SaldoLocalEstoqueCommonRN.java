/*
 * Keeps stock quantities per stock place, product and variation, with the filial recorded on each
 * row. Both public update paths reach one private alterarQuantidade, which adds a signed amount to
 * the first row with that variation or creates the row. reconciliarSaldo builds a target per
 * variation, sums the stored rows and applies each difference through that same private method.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.SaldoLocalEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.SaldoLocalEstoque;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import java.math.BigDecimal;
import java.util.List;

public class SaldoLocalEstoqueCommonRN extends AbstractRegraNegocio<SaldoLocalEstoque, SaldoLocalEstoqueCommonDAO> {

	public SaldoLocalEstoqueCommonRN() {
		super(new SaldoLocalEstoqueCommonDAO());
	}

	public SaldoLocalEstoqueCommonRN(SaldoLocalEstoqueCommonDAO dao) {
		super(dao);
	}

	public static SaldoLocalEstoqueCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SaldoLocalEstoqueCommonRN.class);
	}

	public List<SaldoLocalEstoque> buscarListaScanntech(Long[] idFiliais, Long dataHora, int limite) {
		return getDao().buscarListaScanntech(idFiliais, dataHora, limite);
	}

	/**
	 * Takes the quantity out of (saida) or puts it into the stock of the product in the stock place of the filial.
	 */
	public void atualizarSaldo(Sessao sessao, Long idFilial, Long idLocalEstoque, Long idProduto, int variacao, BigDecimal quantidade, boolean saida) throws UnicoMensagemUsuarioException {
		// Quantity must be non-null because it is negated for exits; the filial is passed along as
		// given.
		alterarQuantidade(sessao, idFilial, idLocalEstoque, idProduto, variacao, saida ? quantidade.negate() : quantidade);
	}

	/**
	 * Adds the quantity (negative to subtract) to the stock of the product in the stock place.
	 */
	public void alterarQuantidade(Sessao sessao, Long idLocalEstoque, Long idProduto, int variacao, BigDecimal quantidade) throws UnicoMensagemUsuarioException {
		// Without a filial, the DAO lookup receives null for it, and a new row takes its filial
		// from the stock place.
		alterarQuantidade(sessao, null, idLocalEstoque, idProduto, variacao, quantidade);
	}

	private void alterarQuantidade(Sessao sessao, Long idFilial, Long idLocalEstoque, Long idProduto, int variacao, BigDecimal quantidade) throws UnicoMensagemUsuarioException {
		SaldoLocalEstoque saldo = null;
		// Only the first row whose variation equals the requested one is updated; rows with a null
		// variation never match here.
		for (SaldoLocalEstoque s : getDao().buscarListaSaldoLocalEstoque(idFilial, idProduto, idLocalEstoque)) {
			if (s.getVariacao() != null && s.getVariacao().intValue() == variacao) {
				saldo = s;
				break;
			}
		}
		if (saldo == null) {
			saldo = new SaldoLocalEstoque();
			// The filial is taken from the stock place only when no filial was given and the place
			// is found; otherwise the new row keeps a null filial.
			if (idFilial == null && idLocalEstoque != null && LocalEstoqueCommonRN.getInstance().buscarPorId(idLocalEstoque) != null) {
				idFilial = LocalEstoqueCommonRN.getInstance().buscarPorId(idLocalEstoque).getIdFilial();
			}
			saldo.setIdFilial(idFilial);
			saldo.setIdLocalEstoque(idLocalEstoque);
			saldo.setIdProduto(idProduto);
			saldo.setVariacao(variacao);
			saldo.setQuantidade(quantidade);
			saldo.setUltimaAlteracao(DataHoraFactory.getData());
			incluir(saldo, sessao);
		} else {
			// A null stored quantity counts as zero before the amount is added.
			saldo.setQuantidade((saldo.getQuantidade() != null ? saldo.getQuantidade() : BigDecimal.ZERO).add(quantidade));
			saldo.setUltimaAlteracao(DataHoraFactory.getData());
			alterar(saldo, sessao);
		}
	}

	/**
	 * Sets the stock of each variation of the product in the stock place to the balance of its stock
	 * ledger; variations without ledger balance go to zero.
	 */
	public void reconciliarSaldo(Sessao sessao, Long idProduto, Long idLocalEstoque, Long idFilial, java.util.Map<Integer, BigDecimal> saldoPorVariacao) throws UnicoMensagemUsuarioException {
		java.util.Map<Integer, BigDecimal> alvo = new java.util.HashMap<>();
		if (saldoPorVariacao != null) {
			// Null variation keys become 0 and null quantities become zero in the target map.
			saldoPorVariacao.forEach((variacao, quantidade) -> alvo.put(variacao != null ? variacao : 0, quantidade != null ? quantidade : BigDecimal.ZERO));
		}
		java.util.Map<Integer, BigDecimal> atual = new java.util.HashMap<>();
		for (SaldoLocalEstoque saldo : getDao().buscarListaSaldoLocalEstoque(idFilial, idProduto, idLocalEstoque)) {
			int variacao = saldo.getVariacao() != null ? saldo.getVariacao() : 0;
			// Rows sharing a variation are summed, and any stored variation missing from the
			// target gets a target of zero.
			atual.merge(variacao, saldo.getQuantidade() != null ? saldo.getQuantidade() : BigDecimal.ZERO, BigDecimal::add);
			alvo.putIfAbsent(variacao, BigDecimal.ZERO);
		}
		for (java.util.Map.Entry<Integer, BigDecimal> entrada : alvo.entrySet()) {
			// Target {0:10} against rows {0:4, 1:2} gives +6 for variation 0 and -2 for variation
			// 1; each difference goes to the first matching row, so each variation's total reaches
			// its target.
			BigDecimal diferenca = entrada.getValue().subtract(atual.getOrDefault(entrada.getKey(), BigDecimal.ZERO));
			if (diferenca.signum() != 0) {
				alterarQuantidade(sessao, idFilial, idLocalEstoque, idProduto, entrada.getKey(), diferenca);
			}
		}
	}
}
