/*
 * Holds a prepaid document's number, issue date, original value and saldo. saldo is stored as its
 * own field, not computed from valor, so updating one does not change the other.
 */
package evdemex.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class DocumentoPrePago {

	private String documento;
	private LocalDate emissao;
	private BigDecimal valor;
	private BigDecimal saldo;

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

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}
}
