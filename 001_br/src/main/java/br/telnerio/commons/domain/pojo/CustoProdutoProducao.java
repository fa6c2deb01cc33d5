/*
 * Describes one cost line for producing a product: the product's id, code and name, two cost
 * classifications, and a quantity and a value, each with its own number of decimal places. The
 * decimal counts matter only on reads: each BigDecimal getter rounds the stored number to its
 * matching count with HALF_EVEN. The getters also replace a null field with zero and keep that
 * zero, so neither read ever returns null. Audit recording is switched off through the Audit
 * annotation.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.annotations.Audit;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoProdutoProducao;

import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressWarnings("serial")
@Audit(isGravarAuditoria = false)
public class CustoProdutoProducao extends AbstractPojo {

	private Long id;
	
	private Long idCustoProduto;
	
	private TipoCustoProdutoProducao tipo;
	private TipoCustoGestao tipoCusto;
	private Long idProduto;
	private String codigoProduto;
	private String nomeProduto;
	/**
	 * Scales used by getQuantidade and getValor. Both start at 0, so an object built with the
	 * no-argument constructor rounds to whole numbers until they are set.
	 */
	private int decimaisQuantidade;
	private int decimaisValor;
	private BigDecimal quantidade;
	private BigDecimal valor;

	public CustoProdutoProducao() {
		super();
	}

	/**
	 * Sets everything except id and idCustoProduto, which stay null until their setters are
	 * called.
	 */
	public CustoProdutoProducao(TipoCustoProdutoProducao tipo, TipoCustoGestao tipoCusto, Long idProduto,
			String codigoProduto, String nomeProduto, int decimaisQuantidade, int decimaisValor, BigDecimal quantidade,
			BigDecimal valor) {
		super();
		this.tipo = tipo;
		this.tipoCusto = tipoCusto;
		this.idProduto = idProduto;
		this.codigoProduto = codigoProduto;
		this.nomeProduto = nomeProduto;
		this.decimaisQuantidade = decimaisQuantidade;
		this.decimaisValor = decimaisValor;
		this.quantidade = quantidade;
		this.valor = valor;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdCustoProduto() {
		return idCustoProduto;
	}

	public void setIdCustoProduto(Long idCustoProduto) {
		this.idCustoProduto = idCustoProduto;
	}

	public TipoCustoProdutoProducao getTipo() {
		return tipo;
	}

	public void setTipo(TipoCustoProdutoProducao tipo) {
		this.tipo = tipo;
	}

	public TipoCustoGestao getTipoCusto() {
		return tipoCusto;
	}

	public void setTipoCusto(TipoCustoGestao tipoCusto) {
		this.tipoCusto = tipoCusto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public int getDecimaisQuantidade() {
		return decimaisQuantidade;
	}

	public void setDecimaisQuantidade(int decimaisQuantidade) {
		this.decimaisQuantidade = decimaisQuantidade;
	}

	public int getDecimaisValor() {
		return decimaisValor;
	}

	public void setDecimaisValor(int decimaisValor) {
		this.decimaisValor = decimaisValor;
	}

	/**
	 * The null check writes zero into the field, so a read also changes the object's state. The
	 * field itself keeps full precision.
	 */
	public BigDecimal getQuantidade() {
		if (this.quantidade == null) {
			this.quantidade = BigDecimal.ZERO;
		}
		// Returns a rescaled copy. With decimaisQuantidade 2, a stored 2.345 reads as 2.34 and
		// 2.355 reads as 2.36, because HALF_EVEN sends a tie to the even neighbour.
		return quantidade.setScale(getDecimaisQuantidade(), RoundingMode.HALF_EVEN);
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * Same pattern as getQuantidade, using decimaisValor. With the default scale 0, a stored 2.5
	 * reads as 2 and 3.5 reads as 4.
	 */
	public BigDecimal getValor() {
		if (this.valor == null) {
			this.valor = BigDecimal.ZERO;
		}
		return valor.setScale(getDecimaisValor(), RoundingMode.HALF_EVEN);
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

}
