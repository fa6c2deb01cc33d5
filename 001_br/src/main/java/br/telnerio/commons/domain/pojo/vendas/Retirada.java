/*
 * Holds one item of a withdrawal record in flat form. It joins document data, such as number,
 * series, model, point of sale and emission date, with product, client and branch details. It also
 * holds the quantity sold, the quantity withdrawn, a balance, and who withdrew the item and when.
 * Every member is a field with a getter and setter, and no method computes saldo or checks
 * quantidadeRetirada against quantidade.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class Retirada extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoCliente;
	private String codigoUnidadeMedida;
	/**
	 * LocalDateTime keeps both the date and the time of the withdrawal, while emissao below is a
	 * LocalDate that holds the date only.
	 */
	private LocalDateTime dataHoraRetirada;
	/**
	 * A primitive int that defaults to 0; nothing here applies it as the scale of quantidade or
	 * quantidadeRetirada.
	 */
	private int decimaisQuantidade;
	private String descricao;
	private String documento;
	private LocalDate emissao;
	private String enderecoEstoqueProduto;
	/**
	 * The document, branch, item and product links are nullable Long ids rather than objects.
	 */
	private Long idDocumento;
	private Long idFilial;
	private Long idItem;
	private Long idProduto;
	private String modelo;
	private String nomeCliente;
	private String nomeFilial;
	/**
	 * pdv is a Long here, so it may be null, whereas HistoricoVenda in this package holds a field
	 * of the same name as an int.
	 */
	private Long pdv;
	/**
	 * precoUnitario and quantidade are nullable BigDecimals, so multiplying them while either one
	 * is null throws NullPointerException.
	 */
	private BigDecimal precoUnitario;
	private String produto;
	private BigDecimal quantidade;
	/**
	 * Stored independently of quantidade and saldo. For example, with quantidade at 10, setting
	 * quantidadeRetirada to 4 leaves saldo unchanged rather than making it 6.
	 */
	private BigDecimal quantidadeRetirada;
	/**
	 * retirado and status are primitive ints that default to 0, so an unset value reads the same
	 * as 0 and neither can be null.
	 */
	private int retirado;
	private BigDecimal saldo;
	private String serie;
	private int status;
	/**
	 * Kept as a plain string, not as a user id.
	 */
	private String usuarioRetirada;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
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

	public int getDecimaisQuantidade() {
		return decimaisQuantidade;
	}

	public void setDecimaisQuantidade(int decimaisQuantidade) {
		this.decimaisQuantidade = decimaisQuantidade;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public String getEnderecoEstoqueProduto() {
		return enderecoEstoqueProduto;
	}

	public void setEnderecoEstoqueProduto(String enderecoEstoqueProduto) {
		this.enderecoEstoqueProduto = enderecoEstoqueProduto;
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

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}

	public Long getPdv() {
		return pdv;
	}

	public void setPdv(Long pdv) {
		this.pdv = pdv;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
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

	public BigDecimal getQuantidadeRetirada() {
		return quantidadeRetirada;
	}

	public void setQuantidadeRetirada(BigDecimal quantidadeRetirada) {
		this.quantidadeRetirada = quantidadeRetirada;
	}

	public int getRetirado() {
		return retirado;
	}

	public void setRetirado(int retirado) {
		this.retirado = retirado;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUsuarioRetirada() {
		return usuarioRetirada;
	}

	public void setUsuarioRetirada(String usuarioRetirada) {
		this.usuarioRetirada = usuarioRetirada;
	}
}
