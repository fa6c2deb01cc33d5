/*
 * A plain mutable record for one line of a requisition, holding its ids, item number, status,
 * quantity, product, packaging and unit plus a set of @BDTransient fields with descriptive text,
 * dates, a selection flag and a decimal count. Each field is read and written only through its
 * matching getter and setter, which copy the value straight across with no validation or
 * conversion. The only behaviour beyond that is the zero starting value of quantidade and the id
 * accessors that override those declared by AbstractPojo.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompraItem;

import java.math.BigDecimal;
import java.time.LocalDate;

public class RequisicaoCompraItem extends AbstractPojo{

	/**
	 * Java serialization compares this value when reading a stream, so changing it makes instances
	 * written with the old value fail to deserialize.
	 */
	public static final long serialVersionUID = 7197487004959991502L;

	private Long id;
	private Long idRequisicaoCompra;
	private Integer nrItem;
	private StatusRequisicaoCompraItem statusItem;
	private Long idProdutoCotacao;
	private Long idPedidoCompraItem;
	private Long idRequisicaoTransferenciaItem;
	/**
	 * Starts at zero rather than null, so a new item reports a quantity of 0 until set;
	 * setQuantidade does not keep this guarantee because it stores whatever it receives, null
	 * included.
	 */
	private BigDecimal quantidade = BigDecimal.ZERO;
	private Long idProduto;
	private String variacoes;
	private Long idEmbalagem;
	private Long idUnidadeMedida;

	@BDTransient
	private String produto;
	@BDTransient
	private String descricao;
	@BDTransient
	private String unidadeMedida;
	@BDTransient
	private int decimaisUN;
	@BDTransient
	private Long idCfop;
	@BDTransient
	private String estadoFornecedor;

	@BDTransient
	private boolean selecionado;


	@BDTransient
	private String codigoRequisicao;
	@BDTransient
	private LocalDate dataEmissao;
	@BDTransient
	private String usuario;
	@BDTransient
	private Long idPedidoCompra;
	@BDTransient
	private String descricaoVariacoes;
	@BDTransient
	private String codigoFilial;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdRequisicaoCompra() {
		return idRequisicaoCompra;
	}

	public void setIdRequisicaoCompra(Long idRequisicaoCompra) {
		this.idRequisicaoCompra = idRequisicaoCompra;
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

	public int getDecimaisUN() {
		return decimaisUN;
	}

	public void setDecimaisUN(int decimaisUN) {
		this.decimaisUN = decimaisUN;
	}

	public Integer getNrItem() {
		return nrItem;
	}

	public void setNrItem(Integer nrItem) {
		this.nrItem = nrItem;
	}

	public StatusRequisicaoCompraItem getStatusItem() {
		return statusItem;
	}

	public void setStatusItem(StatusRequisicaoCompraItem statusItem) {
		this.statusItem = statusItem;
	}

	public Long getIdProdutoCotacao() {
		return idProdutoCotacao;
	}

	public void setIdProdutoCotacao(Long idProdutoCotacao) {
		this.idProdutoCotacao = idProdutoCotacao;
	}

	public Long getIdPedidoCompraItem() {
		return idPedidoCompraItem;
	}

	public void setIdPedidoCompraItem(Long idPedidoCompraItem) {
		this.idPedidoCompraItem = idPedidoCompraItem;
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

	/**
	 * No null or sign check: passing null replaces the zero default and getQuantidade then returns
	 * null.
	 */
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

	public Long getIdCfop() {
		return idCfop;
	}

	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	public String getEstadoFornecedor() {
		return estadoFornecedor;
	}

	public void setEstadoFornecedor(String estadoFornecedor) {
		this.estadoFornecedor = estadoFornecedor;
	}

	public Long getIdRequisicaoTransferenciaItem() {
		return idRequisicaoTransferenciaItem;
	}

	public void setIdRequisicaoTransferenciaItem(Long idRequisicaoTransferenciaItem) {
		this.idRequisicaoTransferenciaItem = idRequisicaoTransferenciaItem;
	}

	/**
	 * Uses the is prefix because the field is a primitive boolean.
	 */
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

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public Long getIdPedidoCompra() {
		return idPedidoCompra;
	}

	public void setIdPedidoCompra(Long idPedidoCompra) {
		this.idPedidoCompra = idPedidoCompra;
	}

	public String getDescricaoVariacoes() {
		return descricaoVariacoes;
	}

	public void setDescricaoVariacoes(String descricaoVariacoes) {
		this.descricaoVariacoes = descricaoVariacoes;
	}

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}
	

	
}
