/*
 * Accumulates sales-ranking totals for one group of products. Each instance starts with a
 * description and zeroed BigDecimal sums. The accumulator overloads add into those sums the
 * figures of either one RankingVendasProduto or another grouped instance, and gather the distinct
 * document keys seen. Merging grouped instances this way lets partial groups be combined in any
 * order. The margin percentage is not stored: it is derived on request from the accumulated
 * valorTotal and cmv.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class RankingVendasProdutoAgrupado extends AbstractPojoSimplificado implements Supplier<RankingVendasProdutoAgrupado> {

	private String descricao;
	/**
	 * Every sum starts at BigDecimal.ZERO so accumulator can call add without a null check. If a
	 * setter stores null, the next accumulator call throws NullPointerException.
	 */
	private BigDecimal custoAquisicao = BigDecimal.ZERO;
	private BigDecimal valorTotalComDesconto = BigDecimal.ZERO;
	private BigDecimal comissao = BigDecimal.ZERO;
	private BigDecimal valorTotal = BigDecimal.ZERO;
	private BigDecimal cmv = BigDecimal.ZERO;
	private BigDecimal lucroGeral = BigDecimal.ZERO;
	private BigDecimal estoqueInicial = BigDecimal.ZERO;
	private BigDecimal estoqueFinal = BigDecimal.ZERO;
	private BigDecimal quantidadeCompras = BigDecimal.ZERO;
	private BigDecimal custoCompras = BigDecimal.ZERO;
	private BigDecimal outrasEntradas = BigDecimal.ZERO;
	private BigDecimal estoqueOutrasSaidas = BigDecimal.ZERO;
	private BigDecimal quantidadeProdutos = BigDecimal.ZERO;
	/**
	 * Only the grouped accumulator sums participacao. The overload taking RankingVendasProduto
	 * leaves it unchanged.
	 */
	private BigDecimal participacao = BigDecimal.ZERO;
	/**
	 * Being a HashSet, a document key that comes from several products or merged groups is held
	 * once. The getter returns this live set, so callers that add to it change the group's
	 * contents.
	 */
	private final Set<String> chavesDocumentos = new HashSet<>();

	public RankingVendasProdutoAgrupado(String descricao) {
		super();
		this.descricao = descricao;
	}

	public String getDescricao() {
		// A null description is replaced by an empty string and stored, so later calls also return
		// the empty string.
		if(this.descricao == null) {
			this.descricao = "";
		}
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public BigDecimal getCustoAquisicao() {
		return custoAquisicao;
	}

	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	public BigDecimal getValorTotalComDesconto() {
		return valorTotalComDesconto;
	}

	public void setValorTotalComDesconto(BigDecimal valorTotalComDesconto) {
		this.valorTotalComDesconto = valorTotalComDesconto;
	}

	public BigDecimal getComissao() {
		return comissao;
	}

	public void setComissao(BigDecimal comissao) {
		this.comissao = comissao;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public BigDecimal getCmv() {
		return cmv;
	}

	public void setCmv(BigDecimal cmv) {
		this.cmv = cmv;
	}

	public BigDecimal getLucroGeral() {
		return lucroGeral;
	}

	public void setLucroGeral(BigDecimal lucroGeral) {
		this.lucroGeral = lucroGeral;
	}

	public BigDecimal getPercentualMargem() {
		BigDecimal percent = BigDecimal.ZERO;
		// When Util.bigDecimalNullOrZero reports valorTotal as null or zero, the method returns
		// zero instead of dividing, which avoids an ArithmeticException.
		if(!Util.bigDecimalNullOrZero(this.valorTotal)) {
			// The division is done at 6 decimal places with HALF_EVEN, then multiplied by Util.CEM
			// and set to scale 2 with HALF_EVEN. For example, with valorTotal 200 and cmv 150,
			// (200 - 150) / 200 gives 0.250000 before the multiplication.
			percent = this.valorTotal.subtract(this.cmv).divide(this.valorTotal, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
		}
		return percent;
	}

	public BigDecimal getEstoqueInicial() {
		return estoqueInicial;
	}

	public void setEstoqueInicial(BigDecimal estoqueInicial) {
		this.estoqueInicial = estoqueInicial;
	}

	public BigDecimal getEstoqueFinal() {
		return estoqueFinal;
	}

	public void setEstoqueFinal(BigDecimal estoqueFinal) {
		this.estoqueFinal = estoqueFinal;
	}

	public BigDecimal getQuantidadeCompras() {
		return quantidadeCompras;
	}

	public void setQuantidadeCompras(BigDecimal quantidadeCompras) {
		this.quantidadeCompras = quantidadeCompras;
	}

	public BigDecimal getCustoCompras() {
		return custoCompras;
	}

	public void setCustoCompras(BigDecimal custoCompras) {
		this.custoCompras = custoCompras;
	}

	public BigDecimal getOutrasEntradas() {
		return outrasEntradas;
	}

	public void setOutrasEntradas(BigDecimal outrasEntradas) {
		this.outrasEntradas = outrasEntradas;
	}

	public BigDecimal getEstoqueOutrasSaidas() {
		return estoqueOutrasSaidas;
	}

	public void setEstoqueOutrasSaidas(BigDecimal estoqueOutrasSaidas) {
		this.estoqueOutrasSaidas = estoqueOutrasSaidas;
	}

	public BigDecimal getQuantidadeProdutos() {
		return quantidadeProdutos;
	}

	public void setQuantidadeProdutos(BigDecimal quantidadeProdutos) {
		this.quantidadeProdutos = quantidadeProdutos;
	}

	public BigDecimal getParticipacao() {
		return participacao;
	}

	public void setParticipacao(BigDecimal participacao) {
		this.participacao = participacao;
	}

	public Set<String> getChavesDocumentos() {
		return chavesDocumentos;
	}

	/**
	 * Some source getters differ in name from the target field: custoAquisicao takes
	 * getCustoAquisicaoTotal, lucroGeral takes getValorLucroObtido, and quantidadeProdutos takes
	 * getQuantidade. A null returned by any of these getters makes add throw NullPointerException.
	 */
	public void accumulator(RankingVendasProduto partial) {
		this.custoAquisicao = this.custoAquisicao.add(partial.getCustoAquisicaoTotal());
		this.valorTotalComDesconto = this.valorTotalComDesconto.add(partial.getValorTotalComDesconto());
		this.comissao = this.comissao.add(partial.getComissao());
		this.valorTotal = this.valorTotal.add(partial.getValorTotal());
		this.cmv = this.cmv.add(partial.getCmv());
		this.lucroGeral = this.lucroGeral.add(partial.getValorLucroObtido());
		this.estoqueInicial = this.estoqueInicial.add(partial.getEstoqueInicial());
		this.estoqueFinal = this.estoqueFinal.add(partial.getEstoqueFinal());
		this.quantidadeCompras = this.quantidadeCompras.add(partial.getQuantidadeCompras());
		this.custoCompras = this.custoCompras.add(partial.getCustoCompras());
		this.outrasEntradas = this.outrasEntradas.add(partial.getOutrasEntradas());
		this.estoqueOutrasSaidas = this.estoqueOutrasSaidas.add(partial.getEstoqueOutrasSaidas());
		this.quantidadeProdutos = this.quantidadeProdutos.add(partial.getQuantidade());
		// Each detail's document key is added to the set, so several details sharing a key add
		// only one entry. A null key is kept as a single null element.
		this.getChavesDocumentos().addAll(partial.getDetalhes().stream().map(RankingVendasProdutoDetalhe::getChaveUnicaNumeroDocumento).collect(Collectors.toList()));
	}

	/**
	 * Merges another group field by field, participacao included. Merging an instance into itself
	 * would double every sum while leaving the key set unchanged.
	 */
	public void accumulator(RankingVendasProdutoAgrupado partial) {
		this.custoAquisicao = this.custoAquisicao.add(partial.getCustoAquisicao());
		this.valorTotalComDesconto = this.valorTotalComDesconto.add(partial.getValorTotalComDesconto());
		this.comissao = this.comissao.add(partial.getComissao());
		this.valorTotal = this.valorTotal.add(partial.getValorTotal());
		this.cmv = this.cmv.add(partial.getCmv());
		this.lucroGeral = this.lucroGeral.add(partial.getLucroGeral());
		this.estoqueInicial = this.estoqueInicial.add(partial.getEstoqueInicial());
		this.estoqueFinal = this.estoqueFinal.add(partial.getEstoqueFinal());
		this.quantidadeCompras = this.quantidadeCompras.add(partial.getQuantidadeCompras());
		this.custoCompras = this.custoCompras.add(partial.getCustoCompras());
		this.outrasEntradas = this.outrasEntradas.add(partial.getOutrasEntradas());
		this.estoqueOutrasSaidas = this.estoqueOutrasSaidas.add(partial.getEstoqueOutrasSaidas());
		this.quantidadeProdutos = this.quantidadeProdutos.add(partial.getQuantidadeProdutos());
		this.participacao = this.participacao.add(partial.getParticipacao());
		this.getChavesDocumentos().addAll(partial.getChavesDocumentos());
	}

	@Override
	public RankingVendasProdutoAgrupado get() {
		return this;
	}
}
