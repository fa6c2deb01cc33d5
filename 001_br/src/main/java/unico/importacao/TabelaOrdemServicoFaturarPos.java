/*
 * Describes one POS payment inside a service order billing, held as an entry in the upfront or
 * deferred list. It records the administrator and brand ids, authorization code, instalment count,
 * a type code and the amount, each stored and returned unchanged.
 */
package unico.importacao;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * It is Serializable without a declared serialVersionUID, so the JVM derives one from the class
 * shape, and adding or renaming fields changes it.
 */
public class TabelaOrdemServicoFaturarPos implements Serializable {

	private Long idAdministradoraPOS;
	private Long idBandeiraPOS;
	private String autorizacaoPOS;
	/**
	 * parcelasPOS and tipoPOS are boxed Integer and stay null until set; no range is enforced.
	 */
	private Integer parcelasPOS;
	private Integer tipoPOS;
	private BigDecimal valor;

	public Long getIdAdministradoraPOS() {
		return idAdministradoraPOS;
	}

	public void setIdAdministradoraPOS(Long idAdministradoraPOS) {
		this.idAdministradoraPOS = idAdministradoraPOS;
	}

	public Long getIdBandeiraPOS() {
		return idBandeiraPOS;
	}

	public void setIdBandeiraPOS(Long idBandeiraPOS) {
		this.idBandeiraPOS = idBandeiraPOS;
	}

	public String getAutorizacaoPOS() {
		return autorizacaoPOS;
	}

	public void setAutorizacaoPOS(String autorizacaoPOS) {
		this.autorizacaoPOS = autorizacaoPOS;
	}

	public Integer getParcelasPOS() {
		return parcelasPOS;
	}

	public void setParcelasPOS(Integer parcelasPOS) {
		this.parcelasPOS = parcelasPOS;
	}

	public Integer getTipoPOS() {
		return tipoPOS;
	}

	public void setTipoPOS(Integer tipoPOS) {
		this.tipoPOS = tipoPOS;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

}
