package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class CustoDummy implements CustoInterface {

  private int casasDecimais = 2;

  @Override
  public BigDecimal getPrecoCompra() {
    return BigDecimal.ZERO;
  }

  @Override
  public BigDecimal getCusto() {
    return BigDecimal.ZERO;
  }

  @Override
  public BigDecimal getCustoMedio() {
    return BigDecimal.ZERO;
  }

  @Override
  public BigDecimal getCustoAquisicao() {
    return BigDecimal.ZERO;
  }

  @Override
  public int getCasasDecimais() {
    return casasDecimais;
  }

  public void setCasasDecimais(int casasDecimais) {
    this.casasDecimais = casasDecimais;
  }

  @Override
  public LocalDate getData() {
    return null;
  }
}
