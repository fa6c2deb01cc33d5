/*
 * Holds one order summary read from JSON through Jackson, with each private field bound to a
 * differently named JSON key by its @JsonProperty annotation, and exposes it through the
 * PedidoEcommerce interface. The annotation renames the whole property, so the getters and setters
 * read and write the same JSON key as their field. No value is checked, converted or derived.
 * Every field is a wrapper or reference type, so a key absent from the input leaves its field
 * null.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PedidosSimplesMagazordEcommerce implements PedidoEcommerce {

	@JsonProperty("id")
	private Long idPedido;

	@JsonProperty("codigo")
	private String codigoPedido;

	/**
	 * Kept as the raw text of "dataHora" with no date format applied, so any parsing must happen
	 * where the value is used, and a malformed value passes through here unnoticed.
	 */
	@JsonProperty("dataHora")
	private String dataHoraPedido;

	/**
	 * The amounts use BigDecimal, so the decimal digits of the JSON numbers are kept exactly
	 * instead of being rounded into a double.
	 */
	@JsonProperty("valorProduto")
	private BigDecimal valorProdutosPedido;

	@JsonProperty("valorFrete")
	private BigDecimal valorFretePedido;

	@JsonProperty("valorDesconto")
	private BigDecimal valorDescontoPedido;

	@JsonProperty("valorAcrescimo")
	private BigDecimal valorAcrescimoPedido;

	/**
	 * The total is stored as sent and is not computed from the product, freight, discount and
	 * surcharge amounts, so it can disagree with them without any error here.
	 */
	@JsonProperty("valorTotal")
	private BigDecimal valorTotalPedido;

	/**
	 * A numeric code that this class never interprets.
	 */
	@JsonProperty("origem")
	private Integer origem;

	/**
	 * The customer fields come from flattened "pessoa" keys, and the CPF or CNPJ is kept as text,
	 * so leading zeros and punctuation survive unchanged.
	 */
	@JsonProperty("pessoaId")
	private Long idCliente;

	@JsonProperty("pessoaNome")
	private String nomeCliente;

	@JsonProperty("pessoaCpfCnpj")
	private String cnpjCpfCliente;

	/**
	 * The payment form id is an Integer, while the receipt form and payment condition ids are
	 * Long, so each setter needs its matching wrapper type.
	 */
	@JsonProperty("formaPagamentoId")
	private Integer idFormaPagamentoPedido;

	@JsonProperty("formaPagamentoNome")
	private String nomeFormaPagamentoPedido;

	@JsonProperty("formaRecebimentoId")
	private Long idFormaRecebimentoPedido;

	@JsonProperty("formaRecebimentoNome")
	private String nomeFormaRecibimentoPedido;

	@JsonProperty("condicaoPagamentoId")
	private Long idCondicaoPagamentoPedido;

	@JsonProperty("condicaoPagamentoNome")
	private String nomeCondicaoPagamentoPedido;

	/**
	 * The situation code, its description and its type come from three separate keys and are
	 * stored independently, and nothing here keeps them consistent.
	 */
	@JsonProperty("pedidoSituacao")
	private Integer situacaoPedido;

	@JsonProperty("pedidoSituacaoDescricao")
	private String descricaoSituacaoPedido;

	@JsonProperty("pedidoSituacaoTipo")
	private Integer tipoSituacaoPedido;

	@JsonProperty("lojaDoMarketplaceId")
	private Integer idLojaMarketplace;

	@JsonProperty("lojaDoMarketplaceNome")
	private String nomeLojaMarketpace;

	/**
	 * Every getter returns the stored value as is, so an unset field yields null, and unboxing it
	 * into a primitive throws NullPointerException.
	 */
	public Long getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(Long idPedido) {
		this.idPedido = idPedido;
	}

	public String getCodigoPedido() {
		return codigoPedido;
	}

	public void setCodigoPedido(String codigoPedido) {
		this.codigoPedido = codigoPedido;
	}

	public String getDataHoraPedido() {
		return dataHoraPedido;
	}

	public void setDataHoraPedido(String dataHoraPedido) {
		this.dataHoraPedido = dataHoraPedido;
	}

	public BigDecimal getValorProdutosPedido() {
		return valorProdutosPedido;
	}

	public void setValorProdutosPedido(BigDecimal valorProdutosPedido) {
		this.valorProdutosPedido = valorProdutosPedido;
	}

	public BigDecimal getValorFretePedido() {
		return valorFretePedido;
	}

	public void setValorFretePedido(BigDecimal valorFretePedido) {
		this.valorFretePedido = valorFretePedido;
	}

	public BigDecimal getValorDescontoPedido() {
		return valorDescontoPedido;
	}

	public void setValorDescontoPedido(BigDecimal valorDescontoPedido) {
		this.valorDescontoPedido = valorDescontoPedido;
	}

	public BigDecimal getValorAcrescimoPedido() {
		return valorAcrescimoPedido;
	}

	public void setValorAcrescimoPedido(BigDecimal valorAcrescimoPedido) {
		this.valorAcrescimoPedido = valorAcrescimoPedido;
	}

	public BigDecimal getValorTotalPedido() {
		return valorTotalPedido;
	}

	public void setValorTotalPedido(BigDecimal valorTotalPedido) {
		this.valorTotalPedido = valorTotalPedido;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getCnpjCpfCliente() {
		return cnpjCpfCliente;
	}

	public void setCnpjCpfCliente(String cnpjCpfCliente) {
		this.cnpjCpfCliente = cnpjCpfCliente;
	}

	public Integer getIdFormaPagamentoPedido() {
		return idFormaPagamentoPedido;
	}

	public void setIdFormaPagamentoPedido(Integer idFormaPagamentoPedido) {
		this.idFormaPagamentoPedido = idFormaPagamentoPedido;
	}

	public String getNomeFormaPagamentoPedido() {
		return nomeFormaPagamentoPedido;
	}

	public void setNomeFormaPagamentoPedido(String nomeFormaPagamentoPedido) {
		this.nomeFormaPagamentoPedido = nomeFormaPagamentoPedido;
	}

	public Long getIdFormaRecebimentoPedido() {
		return idFormaRecebimentoPedido;
	}

	public void setIdFormaRecebimentoPedido(Long idFormaRecebimentoPedido) {
		this.idFormaRecebimentoPedido = idFormaRecebimentoPedido;
	}

	public String getNomeFormaRecibimentoPedido() {
		return nomeFormaRecibimentoPedido;
	}

	public void setNomeFormaRecibimentoPedido(String nomeFormaRecibimentoPedido) {
		this.nomeFormaRecibimentoPedido = nomeFormaRecibimentoPedido;
	}

	public Long getIdCondicaoPagamentoPedido() {
		return idCondicaoPagamentoPedido;
	}

	public void setIdCondicaoPagamentoPedido(Long idCondicaoPagamentoPedido) {
		this.idCondicaoPagamentoPedido = idCondicaoPagamentoPedido;
	}

	public String getNomeCondicaoPagamentoPedido() {
		return nomeCondicaoPagamentoPedido;
	}

	public void setNomeCondicaoPagamentoPedido(String nomeCondicaoPagamentoPedido) {
		this.nomeCondicaoPagamentoPedido = nomeCondicaoPagamentoPedido;
	}

	public Integer getSituacaoPedido() {
		return situacaoPedido;
	}

	public void setSituacaoPedido(Integer situacaoPedido) {
		this.situacaoPedido = situacaoPedido;
	}

	public String getDescricaoSituacaoPedido() {
		return descricaoSituacaoPedido;
	}

	public void setDescricaoSituacaoPedido(String descricaoSituacaoPedido) {
		this.descricaoSituacaoPedido = descricaoSituacaoPedido;
	}

	public Integer getTipoSituacaoPedido() {
		return tipoSituacaoPedido;
	}

	public void setTipoSituacaoPedido(Integer tipoSituacaoPedido) {
		this.tipoSituacaoPedido = tipoSituacaoPedido;
	}

	public Integer getIdLojaMarketplace() {
		return idLojaMarketplace;
	}

	public void setIdLojaMarketplace(Integer idLojaMarketplace) {
		this.idLojaMarketplace = idLojaMarketplace;
	}

	public String getNomeLojaMarketpace() {
		return nomeLojaMarketpace;
	}

	public void setNomeLojaMarketpace(String nomeLojaMarketpace) {
		this.nomeLojaMarketpace = nomeLojaMarketpace;
	}

	/**
	 * Jackson pairs these accessors with the origem field by name, not by position, so their place
	 * at the end of the class does not matter.
	 */
	public Integer getOrigem() {
		return origem;
	}

	public void setOrigem(Integer origem) {
		this.origem = origem;
	}

}
