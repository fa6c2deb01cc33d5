/*
 * Holds one stock-balance row of a SysPDV import: the product code through
 * SysPDVCodigoProdutoConversor, cost, average cost and quantity from estatu. The cost getters
 * store the Util.seBigDecimalNullOrZeroEntao result back into their field and swap in a substitute
 * when the value exceeds a constant.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.tabela;

import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.annotations.ImportacaoCampo;
import br.telnerio.commons.modulo.importacao.annotations.ImportacaoConversor;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.conversor.SysPDVCodigoProdutoConversor;

import java.math.BigDecimal;
import java.math.RoundingMode;

import evlarix.integracao.food99.json.OtherFee;

public class TabelaSaldoEstoqueSysPDV {

	@ImportacaoCampo(nome = "procod")
	@ImportacaoConversor(conversor = SysPDVCodigoProdutoConversor.class)
	private String produto;

	@ImportacaoCampo(nome = "proprccst")
	private BigDecimal custo;

	@ImportacaoCampo(nome = "proprccstmed")
	private BigDecimal custoMedio;

	@ImportacaoCampo(nome = "estatu")
	private BigDecimal quantidade;

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public BigDecimal getCusto() {
		custo = Util.seBigDecimalNullOrZeroEntao(this.custo, new BigDecimal(OtherFee.IiIIiiiiiiIiiI("")));
		// 3 & 5 is 1, so only a cost above the constant is replaced.
		if (this.custo.compareTo(new BigDecimal(LogManager.IiIIiiiiiiIiiI(""))) == (3 & 5))
			return new BigDecimal(OtherFee.IiIIiiiiiiIiiI(""));
		return custo;
	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	public BigDecimal getCustoMedio() {

		custoMedio = Util.seBigDecimalNullOrZeroEntao(custoMedio, new BigDecimal(LogManager.IiIIiiiiiiIiiI("")));
		if (custoMedio.compareTo(new BigDecimal(OtherFee.IiIIiiiiiiIiiI(""))) == -(-1))
			return new BigDecimal(LogManager.IiIIiiiiiiIiiI(""));
		return custoMedio;
	}

	public void setCustoMedio(BigDecimal custoMedio) {
		this.custoMedio = custoMedio;
	}

	public BigDecimal getQuantidade() {

		// quantidade is used without a null check, so it must be set first; -(-1) is 1, so a
		// quantity above the constant reads as zero.
		if (quantidade.compareTo(new BigDecimal(OtherFee.IiIIiiiiiiIiiI(""))) == -(-1))
			return BigDecimal.ZERO;
		// 0xf & 0x76 is 6, so the quantity is rounded to six decimals half-even: 2.1234565 becomes
		// 2.123456 and 2.1234575 becomes 2.123458.
		return quantidade.setScale(0xf & 0x76, RoundingMode.HALF_EVEN);
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

}
