/*
 * Holds the header data of a PedidoCompra: dates, money values, keys to related records, a status,
 * a freight type and a selection flag, plus the item list kept as PedidoCompraItem objects. Every
 * value is set from outside through setters, and the class computes none of them. So valorTotal,
 * saldo, valorIpi and valorIcmsST are not recomputed when itens changes. Each PedidoCompraItem
 * also has an idPedidoCompra field, and nothing here keeps that field in step with this id.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusPedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class PedidoCompra extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * codigo is a Long separate from id, so the two can differ; nothing here ties one to the
	 * other.
	 */
	private Long codigo;
	private LocalDate dataEmissao;
	private LocalDate dataFaturamento;
	private LocalDate dataPrevisaoEntrega;
	/**
	 * Money values use BigDecimal and start null. BigDecimal.equals also compares scale, so 1.0
	 * and 1.00 are unequal under equals while compareTo finds them equal.
	 */
	private BigDecimal desconto;
	private BigDecimal frete;
	private Long idCfop;
	private Long idComprador;
	private Long idCondicaoPagamento;
	private Long idFilial;
	private Long idFornecedor;
	/**
	 * Two self-references by Long key, idPedidoCompraPai and idPedidoCompraPrincipal. Both may be
	 * null, and nothing here stops either key from pointing at this instance's own id.
	 */
	private Long idPedidoCompraPai;
	private Long idPedidoCompraPrincipal;
	private Long idPedidoIntegracao;
	private Long idTransportadora;
	private Long idUsuario;
	/**
	 * Marked BDTransient, unlike the scalar fields, and holding full PedidoCompraItem objects. The
	 * setter keeps the caller's list reference, not a copy.
	 */
	@BDTransient
	private List<PedidoCompraItem> itens;
	private String observacao;
	/**
	 * saldo and saldoComTransito are two separate BigDecimal values; neither is derived here from
	 * the other or from itens.
	 */
	private BigDecimal saldo;
	private BigDecimal saldoComTransito;
	/**
	 * A primitive boolean, so it reads false until set, unlike the wrapper fields, which start
	 * null.
	 */
	private boolean selecionado;
	/**
	 * A StatusPedidoCompra value that starts null; no rule here limits which status may follow
	 * which.
	 */
	private StatusPedidoCompra status;
	private TipoFrete tipoFrete;
	private BigDecimal valorTotal;
	private BigDecimal valorIpi;
	private BigDecimal valorIcmsST;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public LocalDate getDataFaturamento() {
		return dataFaturamento;
	}

	public void setDataFaturamento(LocalDate dataFaturamento) {
		this.dataFaturamento = dataFaturamento;
	}

	public LocalDate getDataPrevisaoEntrega() {
		return dataPrevisaoEntrega;
	}

	public void setDataPrevisaoEntrega(LocalDate dataPrevisaoEntrega) {
		this.dataPrevisaoEntrega = dataPrevisaoEntrega;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getFrete() {
		return frete;
	}

	public void setFrete(BigDecimal frete) {
		this.frete = frete;
	}

	public Long getIdCfop() {
		return idCfop;
	}

	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	public Long getIdComprador() {
		return idComprador;
	}

	public void setIdComprador(Long idComprador) {
		this.idComprador = idComprador;
	}

	public Long getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
	}

	public Long getIdPedidoCompraPai() {
		return idPedidoCompraPai;
	}

	public void setIdPedidoCompraPai(Long idPedidoCompraPai) {
		this.idPedidoCompraPai = idPedidoCompraPai;
	}

	public Long getIdPedidoCompraPrincipal() {
		return idPedidoCompraPrincipal;
	}

	public void setIdPedidoCompraPrincipal(Long idPedidoCompraPrincipal) {
		this.idPedidoCompraPrincipal = idPedidoCompraPrincipal;
	}

	public Long getIdPedidoIntegracao() {
		return idPedidoIntegracao;
	}

	public void setIdPedidoIntegracao(Long idPedidoIntegracao) {
		this.idPedidoIntegracao = idPedidoIntegracao;
	}

	public Long getIdTransportadora() {
		return idTransportadora;
	}

	public void setIdTransportadora(Long idTransportadora) {
		this.idTransportadora = idTransportadora;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public List<PedidoCompraItem> getItens() {
		return itens;
	}

	public void setItens(List<PedidoCompraItem> itens) {
		this.itens = itens;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public BigDecimal getSaldoComTransito() {
		return saldoComTransito;
	}

	public void setSaldoComTransito(BigDecimal saldoComTransito) {
		this.saldoComTransito = saldoComTransito;
	}

	/**
	 * Returns the same flag as isSelecionado. Because both names exist, tools that look for either
	 * the get form or the is form of the getter find the value.
	 */
	public boolean getSelecionado() {
		return selecionado;
	}

	/**
	 * The is-form getter over the same field that getSelecionado reads.
	 */
	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public StatusPedidoCompra getStatus() {
		return status;
	}

	public void setStatus(StatusPedidoCompra status) {
		this.status = status;
	}

	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	public void setTipoFrete(TipoFrete tipoFrete) {
		this.tipoFrete = tipoFrete;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public BigDecimal getValorIpi() {
		return valorIpi;
	}

	public void setValorIpi(BigDecimal valorIpi) {
		this.valorIpi = valorIpi;
	}

	public BigDecimal getValorIcmsST() {
		return valorIcmsST;
	}

	public void setValorIcmsST(BigDecimal valorIcmsST) {
		this.valorIcmsST = valorIcmsST;
	}
}
