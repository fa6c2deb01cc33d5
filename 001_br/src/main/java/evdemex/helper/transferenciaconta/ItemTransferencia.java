/*
 * Holds one account item as offered for transfer. It keeps the item's full quantity next to the
 * quantity that should move. It can be built from a ContaClienteItem or filled through setters,
 * and two JSON aliases also feed the hash and the transfer quantity. ItensRestantesDivisao reads
 * the two quantities to decide whether an item leaves the account whole, which happens when the
 * transfer amount reaches or exceeds the full quantity, or when the full quantity is null or zero.
 */
package evdemex.helper.transferenciaconta;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.UUID;

import evlarix.pojo.ContaClienteItem;

/**
 * Representa um item da conta que pode ser selecionado para transferencia total ou parcial.
 */
public final class ItemTransferencia extends AbstractPojoSimplificado {

	/** Idetifica item da conta. */
	private UUID hash;
	/** Quantidade. */
	private BigDecimal quantidade;
	/** Quantidade a transferir. */
	private BigDecimal quantidadeTransferir;
	/** Indica se o item esta selecionado para transferencia. */
	private boolean selecionado;
	/** Id do item da conta. */
	private Long idItem;
	/** Codigo do produto. */
	private String codigoProduto;
	/** Nome do produto. */
	private String nomeProduto;
	/** Unidade de medida. */
	private String unidadeMedida;
	/** Preco unitario. */
	private BigDecimal precoUnitario;
	/** Valor total. */
	private BigDecimal valorTotal;
	/** Casas decimais da quantidade. */
	private int casasDecimais;

	/**
	 * Leaves the quantities, id and hash null, the flag false and the decimals at 0. Setters or
	 * the JSON aliases must fill them.
	 */
	public ItemTransferencia() {
		// Construtor padrao
	}

	/**
	 * The full quantity comes from the original quantity, and the current quantity is used when
	 * that is null or zero. The transfer amount starts at the current quantity and the item starts
	 * selected. For example, original 3 and current 2 give quantidade 3 and quantidadeTransferir
	 * 2, so the item does not leave whole. Original 0 and current 2 give 2 and 2, so it does.
	 */
	public ItemTransferencia(ContaClienteItem item) {
		this.quantidade = item.getQuantidadeOriginal();
		if (Util.bigDecimalNullOrZero(this.quantidade)) {
			this.quantidade = item.getQuantidade();
		}
		this.selecionado = true;
		this.idItem = item.getId();
		this.codigoProduto = item.getCodigoProduto();
		this.nomeProduto = item.getNomeProduto();
		this.unidadeMedida = item.getUnidadeMedida();
		this.precoUnitario = item.getPrecoUnitario();
		this.valorTotal = item.getValorTotal();
		this.casasDecimais = item.getDecimaisQuantidade();
		this.quantidadeTransferir = item.getQuantidade();
		this.hash = item.getHash();
	}

	public UUID getHash() {
		return hash;
	}

	public void setHash(UUID hash) {
		this.hash = hash;
	}

	/**
	 * Sets the same field as setHash, so JSON input can send the key "hashItem".
	 */
	@JsonProperty("hashItem")
	public void setHashItem(UUID hash) {
		this.hash = hash;
	}

	/**
	 * Sets the same field as setQuantidadeTransferir, for the JSON key "qtdTransferir".
	 */
	@JsonProperty("qtdTransferir")
	public void setQtdTransferir(BigDecimal qtd) {
		this.quantidadeTransferir = qtd;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getQuantidadeTransferir() {
		return quantidadeTransferir;
	}

	public void setQuantidadeTransferir(BigDecimal quantidadeTransferir) {
		this.quantidadeTransferir = quantidadeTransferir;
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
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

	public int getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

}
