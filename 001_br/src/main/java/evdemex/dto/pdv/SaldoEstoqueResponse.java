/*
 * Holds one row of a stock-balance result: text for variation, detail and branch, plus two
 * amounts, saldo and saldoPrevisto.
 */
package evdemex.dto.pdv;

import java.math.BigDecimal;

public class SaldoEstoqueResponse {
  private String variacao;
  private String detalhe;
  private String filial;
  private BigDecimal saldo;
  private BigDecimal saldoPrevisto;

  public String getVariacao() {
    return variacao;
  }

  public void setVariacao(String variacao) {
    this.variacao = variacao;
  }

  public String getDetalhe() {
    return detalhe;
  }

  public void setDetalhe(String detalhe) {
    this.detalhe = detalhe;
  }

  public String getFilial() {
    return filial;
  }

  public void setFilial(String filial) {
    this.filial = filial;
  }

  /**
   * Never returns null, because an unset or null-assigned saldo reads as BigDecimal.ZERO. Callers
   * can add it directly but cannot tell a missing value from a real zero.
   */
  public BigDecimal getSaldo() { 
    if(saldo != null) {
      return saldo; 
    }
    return BigDecimal.ZERO;
  }

  public void setSaldo(BigDecimal saldo) {
    this.saldo = saldo;
  }

	/**
	 * Follows the same null-to-zero rule as getSaldo.
	 */
	public BigDecimal getSaldoPrevisto() {
    if(saldoPrevisto != null) {
      return saldoPrevisto; 
    }
    return BigDecimal.ZERO;
	}

	public void setSaldoPrevisto(BigDecimal saldoPrevisto) {
		this.saldoPrevisto = saldoPrevisto;
	}
}
