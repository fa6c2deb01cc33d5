/*
 * Gathers the figures of a daily position: per-account movements, receivables and payables,
 * purchase, sale and return totals, cost of goods, totals per document type, stock totals, and
 * opening, incoming and current amounts grouped by entity type and by product record type. Callers
 * fill it through the setters or through the somar methods, which add an amount into the running
 * total kept under a key. The setInformacoes methods take the three entity maps or the three
 * product maps from another instance by reference, so both instances then share those maps.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoContaCorrente;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;

import java.math.BigDecimal;
import java.util.HashMap;

public class PosicaoDiaria  extends AbstractPojoSimplificado {

	/**
	 * Keys are ContaCorrente objects, so lookups rely on that class's equals and hashCode; each
	 * value holds the opening, credit, debit and current amounts for one account.
	 */
	private HashMap<ContaCorrente, PosicaoDiariaContaCorrenteLancamento> mapContas = new HashMap<ContaCorrente, PosicaoDiariaContaCorrenteLancamento>();
	/**
	 * Unlike the other maps, mapContasReceberPagar and mapContasRecebidasPagas start null, so a
	 * caller must set them before reading entries from them.
	 */
	private HashMap<String, BigDecimal> mapContasReceberPagar;
	private HashMap<TipoLancamentoContaCorrente, BigDecimal> mapContasRecebidasPagas;
	/**
	 * The movement totals, analiseCmvPeriodo and dadosPedCompras are single values with no adding
	 * method, and they stay null until a setter is called.
	 */
	private BigDecimal movimentacoesCompras;
	private BigDecimal movimentacoesVendas;
	private BigDecimal movimentacoesDevolucoes;
	private BigDecimal analiseCmvPeriodo;
	/**
	 * Starts empty; keys are plain strings, so two spellings of the same key are kept as separate
	 * totals.
	 */
	private HashMap<String, BigDecimal> mapTotalTipoDav = new HashMap<>();

	private BigDecimal dadosPedCompras;
	private HashMap<String, BigDecimal> mapTotaisEstoque = new HashMap<>();
	
	/**
	 * The six maps below form two sets of opening value, entries and current value, one keyed by
	 * TipoEntidade and one by TipoRegistroProduto; each starts empty and is fed by its matching
	 * somar method.
	 */
	private HashMap<TipoEntidade, BigDecimal> mapDadosEntidadesValorAnterior = new HashMap<>();
	private HashMap<TipoEntidade, BigDecimal> mapDadosEntidadesEntradas = new HashMap<>();
	private HashMap<TipoEntidade, BigDecimal> mapDadosEntidadesValorAtual = new HashMap<>();
	private HashMap<TipoRegistroProduto, BigDecimal> mapDadosProdutosValorAnterior = new HashMap<>();
	private HashMap<TipoRegistroProduto, BigDecimal> mapDadosProdutosEntradas = new HashMap<>();
	private HashMap<TipoRegistroProduto, BigDecimal> mapDadosProdutosValorAtual = new HashMap<>();

	/**
	 * Returns the live map, so callers add account entries directly into it.
	 */
	public HashMap<ContaCorrente, PosicaoDiariaContaCorrenteLancamento> getMapContas() {
		return mapContas;
	}

	public void setMapContas(HashMap<ContaCorrente, PosicaoDiariaContaCorrenteLancamento> mapContas) {
		this.mapContas = mapContas;
	}

	public HashMap<String, BigDecimal> getMapContasReceberPagar() {
		return mapContasReceberPagar;
	}

	public void setMapContasReceberPagar(HashMap<String, BigDecimal> mapContasReceberPagar) {
		this.mapContasReceberPagar = mapContasReceberPagar;
	}

	public HashMap<TipoLancamentoContaCorrente, BigDecimal> getMapContasRecebidasPagas() {
		return mapContasRecebidasPagas;
	}

	public void setMapContasRecebidasPagas(HashMap<TipoLancamentoContaCorrente, BigDecimal> mapContasRecebidasPagas) {
		this.mapContasRecebidasPagas = mapContasRecebidasPagas;
	}

	public BigDecimal getMovimentacoesCompras() {
		return movimentacoesCompras;
	}

	public void setMovimentacoesCompras(BigDecimal movimentacoesCompras) {
		this.movimentacoesCompras = movimentacoesCompras;
	}

	public BigDecimal getMovimentacoesVendas() {
		return movimentacoesVendas;
	}

	public void setMovimentacoesVendas(BigDecimal movimentacoesVendas) {
		this.movimentacoesVendas = movimentacoesVendas;
	}

	public BigDecimal getMovimentacoesDevolucoes() {
		return movimentacoesDevolucoes;
	}

	public void setMovimentacoesDevolucoes(BigDecimal movimentacoesDevolucoes) {
		this.movimentacoesDevolucoes = movimentacoesDevolucoes;
	}

	public BigDecimal getAnaliseCmvPeriodo() {
		return analiseCmvPeriodo;
	}

	public void setAnaliseCmvPeriodo(BigDecimal analiseCmvPeriodo) {
		this.analiseCmvPeriodo = analiseCmvPeriodo;
	}

	public HashMap<String, BigDecimal> getMapTotalTipoDav() {
		return mapTotalTipoDav;
	}

	public void setMapTotalTipoDav(HashMap<String, BigDecimal> mapTotalTipoDav) {
		this.mapTotalTipoDav = mapTotalTipoDav;
	}
	
	public BigDecimal getDadosPedCompras() {
		return dadosPedCompras;
	}

	public void setDadosPedCompras(BigDecimal dadosPedCompras) {
		this.dadosPedCompras = dadosPedCompras;
	}

	public HashMap<String, BigDecimal> getMapTotaisEstoque() {
		return mapTotaisEstoque;
	}

	public void setMapTotaisEstoque(HashMap<String, BigDecimal> mapTotaisEstoque) {
		this.mapTotaisEstoque = mapTotaisEstoque;
	}
	
	public HashMap<TipoEntidade, BigDecimal> getMapDadosEntidadesValorAnterior() {
		return mapDadosEntidadesValorAnterior;
	}

	public void setMapDadosEntidadesValorAnterior(HashMap<TipoEntidade, BigDecimal> mapDadosEntidadesValorAnterior) {
		this.mapDadosEntidadesValorAnterior = mapDadosEntidadesValorAnterior;
	}	
	
	/**
	 * Adds valor to the total for the key, taking zero when the key is absent: calling with 10 and
	 * then 5 for the same type leaves 15. A null valor throws NullPointerException from
	 * BigDecimal.add. Because the map is read through its getter, a map replaced by null through
	 * the setter also fails here. The other five somar methods follow the same steps on their own
	 * maps.
	 */
	public void somarQtdDadosEntidadesValorAnterior(TipoEntidade tipoEntidade, BigDecimal valor) {
		this.getMapDadosEntidadesValorAnterior().put(tipoEntidade, this.getMapDadosEntidadesValorAnterior().getOrDefault(tipoEntidade,
				BigDecimal.ZERO).add(valor));
	}

	public HashMap<TipoEntidade, BigDecimal> getMapDadosEntidadesEntradas() {
		return mapDadosEntidadesEntradas;
	}

	public void setMapDadosEntidadesEntradas(HashMap<TipoEntidade, BigDecimal> mapDadosEntidadesEntradas) {
		this.mapDadosEntidadesEntradas = mapDadosEntidadesEntradas;
	}	
	
	public void somarQtdDadosEntidadesEntradas(TipoEntidade tipoEntidade, BigDecimal valor) {
		this.getMapDadosEntidadesEntradas().put(tipoEntidade, this.getMapDadosEntidadesEntradas().getOrDefault(tipoEntidade,
				BigDecimal.ZERO).add(valor));
	}

	public HashMap<TipoEntidade, BigDecimal> getMapDadosEntidadesValorAtual() {
		return mapDadosEntidadesValorAtual;
	}

	public void setMapDadosEntidadesValorAtual(HashMap<TipoEntidade, BigDecimal> mapDadosEntidadesValorAtual) {
		this.mapDadosEntidadesValorAtual = mapDadosEntidadesValorAtual;
	}	
	
	public void somarQtdDadosEntidadesValorAtual(TipoEntidade tipoEntidade, BigDecimal valor) {
		this.getMapDadosEntidadesValorAtual().put(tipoEntidade, this.getMapDadosEntidadesValorAtual().getOrDefault(tipoEntidade,
				BigDecimal.ZERO).add(valor));
	}

	public HashMap<TipoRegistroProduto, BigDecimal> getMapDadosProdutosValorAnterior() {
		return mapDadosProdutosValorAnterior;
	}

	public void setMapDadosProdutosValorAnterior(HashMap<TipoRegistroProduto, BigDecimal> mapDadosProdutosValorAnterior) {
		this.mapDadosProdutosValorAnterior = mapDadosProdutosValorAnterior;
	}
	
	public void somarQtdDadosProdutosValorAnterior(TipoRegistroProduto tipoRegistroProduto, BigDecimal valor) {
		this.getMapDadosProdutosValorAnterior().put(tipoRegistroProduto, this.getMapDadosProdutosValorAnterior().getOrDefault(tipoRegistroProduto,
				BigDecimal.ZERO).add(valor));
	}

	public HashMap<TipoRegistroProduto, BigDecimal> getMapDadosProdutosEntradas() {
		return mapDadosProdutosEntradas;
	}

	public void setMapDadosProdutosEntradas(HashMap<TipoRegistroProduto, BigDecimal> mapDadosProdutosEntradas) {
		this.mapDadosProdutosEntradas = mapDadosProdutosEntradas;
	}	
	
	public void somarQtdDadosProdutosEntradas(TipoRegistroProduto tipoRegistroProduto, BigDecimal valor) {
		this.getMapDadosProdutosEntradas().put(tipoRegistroProduto, this.getMapDadosProdutosEntradas().getOrDefault(tipoRegistroProduto,
				BigDecimal.ZERO).add(valor));
	}

	public HashMap<TipoRegistroProduto, BigDecimal> getMapDadosProdutosValorAtual() {
		return mapDadosProdutosValorAtual;
	}

	public void setMapDadosProdutosValorAtual(HashMap<TipoRegistroProduto, BigDecimal> mapDadosProdutosValorAtual) {
		this.mapDadosProdutosValorAtual = mapDadosProdutosValorAtual;
	}

	public void somarQtdDadosProdutosValorAtual(TipoRegistroProduto tipoRegistroProduto, BigDecimal valor) {
		this.getMapDadosProdutosValorAtual().put(tipoRegistroProduto, this.getMapDadosProdutosValorAtual().getOrDefault(tipoRegistroProduto,
				BigDecimal.ZERO).add(valor));
	}	

	/**
	 * Assigns the other instance's three entity maps, not copies, so later somar calls on either
	 * instance change the totals both see; a null diaria throws NullPointerException.
	 */
	public void setInformacoesEntidades (PosicaoDiaria diaria) {
		this.setMapDadosEntidadesValorAtual(diaria.getMapDadosEntidadesValorAtual());
		this.setMapDadosEntidadesEntradas(diaria.getMapDadosEntidadesEntradas());
		this.setMapDadosEntidadesValorAnterior(diaria.getMapDadosEntidadesValorAnterior());
	}	
	
	/**
	 * Works like setInformacoesEntidades but for the three product maps, with the same sharing of
	 * map objects between the two instances.
	 */
	public void setInformacoesProdutos (PosicaoDiaria diaria) {
		this.setMapDadosProdutosValorAtual(diaria.getMapDadosProdutosValorAtual());
		this.setMapDadosProdutosEntradas(diaria.getMapDadosProdutosEntradas());
		this.setMapDadosProdutosValorAnterior(diaria.getMapDadosProdutosValorAnterior());
	}
}
