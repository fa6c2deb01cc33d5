/*
 * Keeps one stock quantity per filial, product and variation. atualizarSaldo turns an entry or
 * exit into a signed amount, and alterarQuantidade adds that amount to the row, creating the row
 * when none exists. reconciliarSaldo reads each stored row, works out the difference from a given
 * target and applies it through alterarQuantidade, so every change goes through the same
 * read-then-write path.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.SaldoEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import java.math.BigDecimal;

public class SaldoEstoqueCommonRN extends AbstractRegraNegocio<SaldoEstoque, SaldoEstoqueCommonDAO> {

	public SaldoEstoqueCommonRN() {
		super(new SaldoEstoqueCommonDAO());
	}

	public SaldoEstoqueCommonRN(SaldoEstoqueCommonDAO dao) {
		super(dao);
	}

	public static SaldoEstoqueCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SaldoEstoqueCommonRN.class);
	}

	public SaldoEstoque buscarSaldoEstoque(Long idFilial, Long idProduto, int tipo) {
		return getDao().buscarSaldoEstoque(idFilial, idProduto, tipo);
	}

	public BigDecimal getQuantidade(Long idFilial, Long idProduto, Integer idTipo) {
		return getDao().getQuantidade(idFilial, idProduto, idTipo);
	}

	/**
	 * Takes the quantity out of (saida) or puts it into the stock of the product in the filial.
	 */
	public void atualizarSaldo(Sessao sessao, Long idFilial, Long idProduto, int variacao, BigDecimal quantidade, boolean saida) throws UnicoMensagemUsuarioException {
		// The quantity must not be null, since it is negated for exits; an exit of 5 becomes -5
		// added to the balance.
		alterarQuantidade(sessao, idFilial, idProduto, variacao, saida ? quantidade.negate() : quantidade);
	}

	/**
	 * Adds the quantity (negative to subtract) to the stock of the product in the filial, creating its row when missing.
	 */
	public void alterarQuantidade(Sessao sessao, Long idFilial, Long idProduto, int variacao, BigDecimal quantidade) throws UnicoMensagemUsuarioException {
		// The row is fetched through buscarEBloquearSaldoEstoque before it is changed, so the
		// addition works on the stored value.
		SaldoEstoque saldo = getDao().buscarEBloquearSaldoEstoque(idFilial, idProduto, variacao);
		// With no row yet, the signed amount becomes the starting quantity, so a first exit of 5
		// creates a row holding -5.
		if (saldo == null) {
			saldo = new SaldoEstoque();
			saldo.setIdfilial(idFilial);
			saldo.setIdProduto(idProduto);
			saldo.setVariacao(variacao);
			saldo.setQuantidade(quantidade);
			saldo.setUltimaAlteracao(DataHoraFactory.getData());
			incluir(saldo, sessao);
		} else {
			// A null stored quantity counts as zero: null plus 3 is saved as 3.
			saldo.setQuantidade((saldo.getQuantidade() != null ? saldo.getQuantidade() : BigDecimal.ZERO).add(quantidade));
			saldo.setUltimaAlteracao(DataHoraFactory.getData());
			alterar(saldo, sessao);
		}
	}

	/**
	 * Sets the stock of each variation of the product in the filial to the balance of its stock ledger.
	 */
	public void reconciliarSaldo(Sessao sessao, Long idProduto, Long idFilial, java.util.Map<Integer, BigDecimal> saldoPorVariacao) throws UnicoMensagemUsuarioException {
		if (saldoPorVariacao == null) {
			return;
		}
		for (java.util.Map.Entry<Integer, BigDecimal> entrada : saldoPorVariacao.entrySet()) {
			// A null variation key is treated as variation 0.
			int variacao = entrada.getKey() != null ? entrada.getKey() : 0;
			SaldoEstoque saldo = getDao().buscarEBloquearSaldoEstoque(idFilial, idProduto, variacao);
			BigDecimal atual = saldo != null && saldo.getQuantidade() != null ? saldo.getQuantidade() : BigDecimal.ZERO;
			// Target minus stored: a ledger balance of 12 against a stored 15 gives -3, which
			// alterarQuantidade then adds.
			BigDecimal diferenca = (entrada.getValue() != null ? entrada.getValue() : BigDecimal.ZERO).subtract(atual);
			// Rows already equal to the target are not written; a missing row with a target of
			// zero is not created.
			if (diferenca.signum() != 0) {
				alterarQuantidade(sessao, idFilial, idProduto, variacao, diferenca);
			}
		}
	}
}
