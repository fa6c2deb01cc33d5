/*
 * Mutable bean describing one product line tied to a document, a date and a POS number, with its
 * unit, quantity and net value. All fields default to null.
 */
package evdemex.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ConsultaTroca {

	private LocalDate data;
	/**
	 * Boxed Integer, so an absent POS number stays null rather than 0.
	 */
	private Integer pdv;
	private String documento;
	private String produto;
	private String nomeProduto;
	private String unidade;
	/**
	 * Quantity and net value are BigDecimal, so compare them with compareTo rather than equals.
	 * equals also checks scale, which makes 2.0 and 2.00 differ.
	 */
	private BigDecimal quantidade;
	private BigDecimal valorLiquido;

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public Integer getPdv() {
		return pdv;
	}

	public void setPdv(Integer pdv) {
		this.pdv = pdv;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}
}
