/*
 * Abstract base for consumption lines, holding product ids and text, unit of measure, quantity,
 * unit price and a stored total. Subclasses build either empty instances or copies of another line
 * through the two protected constructors. No method here derives one value from another.
 * valorTotal is its own field, so changing quantidade or precoUnitario leaves it as it was until
 * setValorTotal is called.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public abstract class ItemConsumo extends AbstractPojo {

	private Long id;
	private Long idProduto;
	private Long idUnidadeMedida;
	private BigDecimal quantidade;
	private BigDecimal precoUnitario;
	/**
	 * Stored as given and never recomputed here, so it can disagree with quantidade ×
	 * precoUnitario if callers set them separately.
	 */
	private BigDecimal valorTotal;
	private String codigoProduto;
	private String nomeProduto;
	private String unidadeMedida;
	/**
	 * Primitive int, so it reads 0 rather than null when never set.
	 */
	private int decimaisQuantidade;

	/**
	 * Protected, so only subclasses can create instances. All object fields start null, and
	 * decimaisQuantidade starts at 0.
	 */
	protected ItemConsumo() {
	}

	/**
	 * Copia os dados do item de origem (produto, quantidade e valores); o id não é copiado.
	 */
	protected ItemConsumo(ItemConsumo origem) {
		// Values are shared by reference. BigDecimal and String are immutable, so later setters on
		// either object do not change the other. A null origem throws NullPointerException here.
		this.idProduto = origem.getIdProduto();
		this.idUnidadeMedida = origem.getIdUnidadeMedida();
		this.quantidade = origem.getQuantidade();
		this.precoUnitario = origem.getPrecoUnitario();
		this.valorTotal = origem.getValorTotal();
		this.codigoProduto = origem.getCodigoProduto();
		this.nomeProduto = origem.getNomeProduto();
		this.unidadeMedida = origem.getUnidadeMedida();
		this.decimaisQuantidade = origem.getDecimaisQuantidade();
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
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

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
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

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public int getDecimaisQuantidade() {
		return decimaisQuantidade;
	}

	public void setDecimaisQuantidade(int decimaisQuantidade) {
		this.decimaisQuantidade = decimaisQuantidade;
	}
}
