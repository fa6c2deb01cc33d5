/*
 * Records one entry against a transfer request item. It holds the quantity and variations
 * involved, the movement type, and optional links to a fiscal note item or a purchase requisition
 * item. Three display strings sit alongside. The class has plain getters and setters only, and
 * nothing is computed.
 */
package br.telnerio.commons.domain.pojo.transferencia;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;

import java.math.BigDecimal;

public class RequisicaoTransferenciaItemBaixa extends AbstractPojo {
	public static final long serialVersionUID = 1L;
	private Long id;
	/**
	 * The only link back to the request item. The request code and item number below are separate
	 * strings set independently, not derived from this id.
	 */
	private Long idRequisicaoTransferenciaItem;
	/**
	 * No default, unlike the request item's quantity, which starts at zero, so this stays null
	 * until set.
	 */
	private BigDecimal quantidade;
	private String variacoes;
	private TipoMovimento tipoMovimento;
	/**
	 * This and idRequisicaoCompraItem are both nullable Long references, and the class does not
	 * require either one to be set.
	 */
	private Long idNotaFiscalItem;
	private Long idRequisicaoCompraItem;
	
	@BDTransient
	private String codigoRequisicaoTransferencia;
	@BDTransient
	private String numeroItemRequisicaoTransferencia;
	@BDTransient
	private String produto;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getIdRequisicaoTransferenciaItem() {
		return idRequisicaoTransferenciaItem;
	}
	public void setIdRequisicaoTransferenciaItem(
			Long idRequisicaoTransferenciaItem) {
		this.idRequisicaoTransferenciaItem = idRequisicaoTransferenciaItem;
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
	public TipoMovimento getTipoMovimento() {
		return tipoMovimento;
	}
	public void setTipoMovimento(TipoMovimento tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}
	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}
	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}
	public String getCodigoRequisicaoTransferencia() {
		return codigoRequisicaoTransferencia;
	}
	public void setCodigoRequisicaoTransferencia(
			String codigoRequisicaoTransferencia) {
		this.codigoRequisicaoTransferencia = codigoRequisicaoTransferencia;
	}
	public String getNumeroItemRequisicaoTransferencia() {
		return numeroItemRequisicaoTransferencia;
	}
	public void setNumeroItemRequisicaoTransferencia(
			String numeroItemRequisicaoTransferencia) {
		this.numeroItemRequisicaoTransferencia = numeroItemRequisicaoTransferencia;
	}
	public String getProduto() {
		return produto;
	}
	public void setProduto(String produto) {
		this.produto = produto;
	}
	public Long getIdRequisicaoCompraItem() {
		return idRequisicaoCompraItem;
	}
	public void setIdRequisicaoCompraItem(Long idRequisicaoCompraItem) {
		this.idRequisicaoCompraItem = idRequisicaoCompraItem;
	}
	
	
}
