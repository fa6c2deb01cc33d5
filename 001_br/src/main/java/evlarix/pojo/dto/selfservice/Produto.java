/*
 * Plain product description holding a code, a variation barcode, a name, a unit and a unit price,
 * plus the decimal places for price and unit and a truncation flag. Unlike the request types
 * beside it, it extends nothing.
 */
package evlarix.pojo.dto.selfservice;

import java.math.BigDecimal;

public class Produto {

	private String codigo;
	private String codigoBarrasVariacao;
	private String nome;
	private String unidadeMedida;
	private BigDecimal precoUnitario;
	/**
	 * Boxed Integers, so the decimal-place counts may be null; this class applies no rounding or
	 * truncation with them.
	 */
	private Integer casasDecimaisPreco;
	private Integer casasDecimaisUnidadeMedida;
	/**
	 * Primitive boolean, so a Produto built without setters reports truncarPreco as false.
	 */
	private boolean truncarPreco;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigoBarrasVariacao() {
		return codigoBarrasVariacao;
	}

	public void setCodigoBarrasVariacao(String codigoBarrasVariacao) {
		this.codigoBarrasVariacao = codigoBarrasVariacao;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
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

	public Integer getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}

	public void setCasasDecimaisPreco(Integer casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public Integer getCasasDecimaisUnidadeMedida() {
		return casasDecimaisUnidadeMedida;
	}

	public void setCasasDecimaisUnidadeMedida(Integer casasDecimaisUnidadeMedida) {
		this.casasDecimaisUnidadeMedida = casasDecimaisUnidadeMedida;
	}

	public boolean isTruncarPreco() {
		return truncarPreco;
	}

	public void setTruncarPreco(boolean truncarPreco) {
		this.truncarPreco = truncarPreco;
	}
}
