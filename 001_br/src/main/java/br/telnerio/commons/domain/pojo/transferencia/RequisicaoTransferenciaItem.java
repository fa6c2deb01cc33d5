/*
 * Holds one line of a transfer request. It stores the identifiers, item number, quantity, product,
 * unit, packaging and conversion factor, plus auxiliary values such as stock, purchase and
 * fulfilled quantities and a selection flag. Apart from the conversion-factor default, no method
 * derives one field from another. Each auxiliary field therefore holds exactly what was last set
 * on it.
 */
package br.telnerio.commons.domain.pojo.transferencia;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

public class RequisicaoTransferenciaItem extends AbstractPojo {
	public static final long serialVersionUID = 284001283323220359L;
	// Gerais
	private Long id;
	/**
	 * Links this item to its parent request by id only; the request object itself is not held
	 * here.
	 */
	private Long idRequisicaoTransferencia;
	private Integer nrItem;
	/**
	 * Starts at zero rather than null, so a new item can be used in arithmetic before a quantity
	 * is set. setQuantidade still accepts null and would replace the default.
	 */
	private BigDecimal quantidade = BigDecimal.ZERO;
	private Long idProduto;
	private String variacoes;
	private String informacaoAdicional;
	private Long idUnidadeMedida;
	private Long idEmbalagem;
	/**
	 * May stay null in the field itself; only the getter turns a missing value into one.
	 */
	private BigDecimal fatorConversao;

	// Auxiliares
	@BDTransient
	private String descricaoVariacoes;
	@BDTransient
	private boolean selecionado;
	@BDTransient
	private String codigoRequisicao;
	@BDTransient
	private String produto;
	@BDTransient
	private String descricao;
	@BDTransient
	private String unidadeMedida;
	/**
	 * Primitive int, so it reads 0 until set, unlike the BigDecimal quantities below.
	 */
	@BDTransient
	private int decimaisUnidadeMedida;
	/**
	 * Unlike quantidade, these auxiliary quantities have no default and stay null until set, so
	 * code summing or comparing them has to check for null first.
	 */
	@BDTransient
	private BigDecimal quantidadeEstoque;
	@BDTransient
	private BigDecimal quantidadeCompras;
	@BDTransient
	private BigDecimal quantidadeAtendida;
	@BDTransient
	private BigDecimal quantidadeRequisitadaItem;
	@BDTransient
	private BigDecimal quantidadeAtender;
	@BDTransient
	private BigDecimal quantidadeAtenderAjustada;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getIdRequisicaoTransferencia() {
		return idRequisicaoTransferencia;
	}
	public void setIdRequisicaoTransferencia(Long idRequisicaoTransferencia) {
		this.idRequisicaoTransferencia = idRequisicaoTransferencia;
	}
	public Long getIdProduto() {
		return idProduto;
	}
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	public Integer getNrItem() {
		return nrItem;
	}
	public void setNrItem(Integer nrItem) {
		this.nrItem = nrItem;
	}
	public String getProduto() {
		return produto;
	}
	public void setProduto(String produto) {
		this.produto = produto;
	}
	public BigDecimal getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
	public String getVariacoes() {
		return variacoes;
	}
	public void setVariacoes(String variacoes) {
		this.variacoes = variacoes;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public String getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	public int getDecimaisUnidadeMedida() {
		return decimaisUnidadeMedida;
	}
	public void setDecimaisUnidadeMedida(int decimaisUnidadeMedida) {
		this.decimaisUnidadeMedida = decimaisUnidadeMedida;
	}
	public BigDecimal getQuantidadeEstoque() {
		return quantidadeEstoque;
	}
	public void setQuantidadeEstoque(BigDecimal quantidadeEstoque) {
		this.quantidadeEstoque = quantidadeEstoque;
	}
	public BigDecimal getQuantidadeCompras() {
		return quantidadeCompras;
	}
	public void setQuantidadeCompras(BigDecimal quantidadeCompras) {
		this.quantidadeCompras = quantidadeCompras;
	}
	public BigDecimal getQuantidadeAtendida() {
		return quantidadeAtendida;
	}
	public void setQuantidadeAtendida(BigDecimal quantidadeAtendida) {
		this.quantidadeAtendida = quantidadeAtendida;
	}
	public boolean isSelecionado() {
		return selecionado;
	}
	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}
	public String getCodigoRequisicao() {
		return codigoRequisicao;
	}
	public void setCodigoRequisicao(String codigoRequisicao) {
		this.codigoRequisicao = codigoRequisicao;
	}
	public BigDecimal getQuantidadeAtender() {
		return quantidadeAtender;
	}
	public void setQuantidadeAtender(BigDecimal quantidadeAtender) {
		this.quantidadeAtender = quantidadeAtender;
	}
	public BigDecimal getQuantidadeAtenderAjustada() {
		return quantidadeAtenderAjustada;
	}
	public void setQuantidadeAtenderAjustada(BigDecimal quantidadeAtenderAjustada) {
		this.quantidadeAtenderAjustada = quantidadeAtenderAjustada;
	}
	public BigDecimal getQuantidadeRequisitadaItem() {
		return quantidadeRequisitadaItem;
	}
	public void setQuantidadeRequisitadaItem(BigDecimal quantidadeRequisitadaItem) {
		this.quantidadeRequisitadaItem = quantidadeRequisitadaItem;
	}
	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}
	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}
	public String getDescricaoVariacoes() {
		return descricaoVariacoes;
	}
	public void setDescricaoVariacoes(String descricaoVariacoes) {
		this.descricaoVariacoes = descricaoVariacoes;
	}
	public Long getIdEmbalagem() {
		return idEmbalagem;
	}
	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}
	/**
	 * Lazily replaces a null factor with 1 and stores it, so this getter never returns null. A
	 * factor of 1 leaves a quantity unchanged: 5 units times 1 stays 5. After the first call the
	 * field holds 1 even if setFatorConversao was never called.
	 */
	public BigDecimal getFatorConversao() {
		if (this.fatorConversao == null)
			this.fatorConversao = BigDecimal.ONE;
		return fatorConversao;
	}
	/**
	 * Accepts null; the next getFatorConversao call then turns it back into 1.
	 */
	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}
	
}
