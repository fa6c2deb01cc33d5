/*
 * Holds one row of a product promotion listing, mostly as strings: promotion id and code, period,
 * inactive marker, description, product and group value and percentage, branch, link and
 * packaging. Beside these are typed fields for a percentage, a value, a priority and a sorting
 * date, which callers fill in. This class never derives them from the strings. Only
 * getCodigoPromocaoLong converts anything.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ListagemProdutoPromocao {
	
	private String idPromocao;
	private String codigoPromocao;
	/**
	 * The dates are kept as text and are not parsed in this class, so their format is whatever the
	 * caller stored.
	 */
	private String dataInicial;
	private String dataFinal;
	private String inativo;
	private String descricaoPromocao;
	private String valorProduto;
	private String percentualProduto;
	private String idFilial;
	private String nomeFilial;
	private String valorGrupo;
	private String percentualGrupo;
	
	private String vinculoPromocao;
	
	private String embalagem;
	
	/**
	 * An int, so it reads 0 until set, while the string fields read null.
	 */
	private int prioridadeVinculo;
	
	/**
	 * Kept separate from percentualProduto and percentualGrupo, so setting one does not update the
	 * others.
	 */
	private BigDecimal percentual;
	private BigDecimal valor;
	/**
	 * Set independently of dataInicial and dataFinal; nothing in this class links them.
	 */
	private LocalDate dataOrdenacao;
	
	public ListagemProdutoPromocao() {
		
	}

	public String getIdPromocao() {
		return idPromocao;
	}

	public String getDataInicial() {
		return dataInicial;
	}

	public String getDataFinal() {
		return dataFinal;
	}

	public String getInativo() {
		return inativo;
	}

	public String getDescricaoPromocao() {
		return descricaoPromocao;
	}

	public String getIdFilial() {
		return idFilial;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public String getValorGrupo() {
		return valorGrupo;
	}

	public String getPercentualGrupo() {
		return percentualGrupo;
	}

	public void setIdPromocao(String idPromocao) {
		this.idPromocao = idPromocao;
	}

	public void setDataInicial(String dataInicial) {
		this.dataInicial = dataInicial;
	}

	public void setDataFinal(String dataFinal) {
		this.dataFinal = dataFinal;
	}

	public void setInativo(String inativo) {
		this.inativo = inativo;
	}

	public void setDescricaoPromocao(String descricaoPromocao) {
		this.descricaoPromocao = descricaoPromocao;
	}

	public void setIdFilial(String idFilial) {
		this.idFilial = idFilial;
	}

	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}

	public void setValorGrupo(String valorGrupo) {
		this.valorGrupo = valorGrupo;
	}

	public void setPercentualGrupo(String percentualGrupo) {
		this.percentualGrupo = percentualGrupo;
	}

	public String getValorProduto() {
		return valorProduto;
	}

	public void setValorProduto(String valorProduto) {
		this.valorProduto = valorProduto;
	}

	public String getPercentualProduto() {
		return percentualProduto;
	}

	public void setPercentualProduto(String percentualProduto) {
		this.percentualProduto = percentualProduto;
	}

	public String getVinculoPromocao() {
		return vinculoPromocao;
	}

	public void setVinculoPromocao(String vinculoPromocao) {
		this.vinculoPromocao = vinculoPromocao;
	}

	public int getPrioridadeVinculo() {
		return prioridadeVinculo;
	}

	public void setPrioridadeVinculo(int prioridadeVinculo) {
		this.prioridadeVinculo = prioridadeVinculo;
	}

	public String getCodigoPromocao() {
		return codigoPromocao;
	}
	
	/**
	 * Converts the stored code text through Util.string2Long on every call. The result is not
	 * cached, so changing codigoPromocao changes what this returns.
	 */
	public Long getCodigoPromocaoLong() {
		return Util.string2Long(codigoPromocao);
	}

	public void setCodigoPromocao(String codigoPromocao) {
		this.codigoPromocao = codigoPromocao;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	public String getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(String embalagem) {
		this.embalagem = embalagem;
	}

	public LocalDate getDataOrdenacao() {
		return dataOrdenacao;
	}

	public void setDataOrdenacao(LocalDate dataOrdenacao) {
		this.dataOrdenacao = dataOrdenacao;
	}

	
}
