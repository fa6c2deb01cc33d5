/*
 * Mutable bean for one item's withdrawal data: product and unit codes, branch, document and
 * invoice-item ids, stock address, prices, several quantities and a selection flag. Every accessor
 * reads or writes its field directly, with no validation and no derived values. Any relation among
 * the quantity, price and total fields must therefore be kept by the code that fills the bean. The
 * id accessors override those of AbstractPojo.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public class RetiradaItem extends AbstractPojo {

	/**
	 * If the class is serializable, Java serialization compares this value when reading a stored
	 * instance, so changing it makes older serialized forms fail to load.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Kept apart from the other fields because its accessors override AbstractPojo's, which lets
	 * code typed against the base class read and set it.
	 */
	private Long id;

	private String codigoProduto;
	private String codigoUnidadeMedida;
	private LocalDateTime dataHoraRetirada;
	/**
	 * Number of decimal places for quantities; nothing here rounds or scales the BigDecimal
	 * quantities to it, so callers must apply it themselves.
	 */
	private Integer decimaisQuantidade;
	private String enderecoEstoque;
	private Long idDocumento;
	private Long idFilial;
	private Long idItem;
	private Long idNotaFiscalItem;
	private Long idProduto;
	private String nomeFilial;
	private String nomeProduto;
	private BigDecimal precoUnitario;
	/**
	 * The four BigDecimal quantities are stored independently. No setter recomputes
	 * quantidadeSaldo from quantidadeTotal and quantidadeRetirada, so updating one leaves the
	 * others stale until the caller sets them too.
	 */
	private BigDecimal quantidade;
	private BigDecimal quantidadeRetirada;
	private BigDecimal quantidadeSaldo;
	private BigDecimal quantidadeTotal;
	/**
	 * Primitive boolean, so it starts false, while every object field here starts null.
	 */
	private boolean selecionado;
	private String usuarioRetirada;
	/**
	 * Not derived from precoUnitario and a quantity; it holds whatever value was last set.
	 */
	private BigDecimal valorTotal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getCodigoUnidadeMedida() {
		return codigoUnidadeMedida;
	}

	public void setCodigoUnidadeMedida(String codigoUnidadeMedida) {
		this.codigoUnidadeMedida = codigoUnidadeMedida;
	}

	public LocalDateTime getDataHoraRetirada() {
		return dataHoraRetirada;
	}

	public void setDataHoraRetirada(LocalDateTime dataHoraRetirada) {
		this.dataHoraRetirada = dataHoraRetirada;
	}

	public Integer getDecimaisQuantidade() {
		return decimaisQuantidade;
	}

	public void setDecimaisQuantidade(Integer decimaisQuantidade) {
		this.decimaisQuantidade = decimaisQuantidade;
	}

	public String getEnderecoEstoque() {
		return enderecoEstoque;
	}

	public void setEnderecoEstoque(String enderecoEstoque) {
		this.enderecoEstoque = enderecoEstoque;
	}

	public Long getIdDocumento() {
		return idDocumento;
	}

	public void setIdDocumento(Long idDocumento) {
		this.idDocumento = idDocumento;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getQuantidadeRetirada() {
		return quantidadeRetirada;
	}

	public void setQuantidadeRetirada(BigDecimal quantidadeRetirada) {
		this.quantidadeRetirada = quantidadeRetirada;
	}

	public BigDecimal getQuantidadeSaldo() {
		return quantidadeSaldo;
	}

	public void setQuantidadeSaldo(BigDecimal quantidadeSaldo) {
		this.quantidadeSaldo = quantidadeSaldo;
	}

	public BigDecimal getQuantidadeTotal() {
		return quantidadeTotal;
	}

	public void setQuantidadeTotal(BigDecimal quantidadeTotal) {
		this.quantidadeTotal = quantidadeTotal;
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public String getUsuarioRetirada() {
		return usuarioRetirada;
	}

	public void setUsuarioRetirada(String usuarioRetirada) {
		this.usuarioRetirada = usuarioRetirada;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
}
