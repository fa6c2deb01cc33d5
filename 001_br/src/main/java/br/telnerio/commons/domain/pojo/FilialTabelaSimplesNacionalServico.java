/*
 * Holds one branch's six service tax rates for a period, including ISS, with the same lazy zero
 * defaults as the goods table. getTotal adds all six rates. getTotalAliquotaOutros adds only CSLL,
 * IRPJ and CPP. Reading a rate stores ZERO in place of null, so neither sum fails on an unset
 * rate.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class FilialTabelaSimplesNacionalServico extends AbstractPojo {

  private Long id;
  private Long idFilial;
  private LocalDate periodo;
  private BigDecimal aliquotaIrpj;
  private BigDecimal aliquotaCsll;
  private BigDecimal aliquotaCofins;
  private BigDecimal aliquotaPisPasep;
  private BigDecimal aliquotaIss;
  private BigDecimal aliquotaCpp;

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }

  public Long getIdFilial() {
    return idFilial;
  }

  public void setIdFilial(Long idFilial) {
    this.idFilial = idFilial;
  }

  public LocalDate getPeriodo() {
    return periodo;
  }

  public void setPeriodo(LocalDate periodo) {
    this.periodo = periodo;
  }

  /**
   * Turns a null field into a stored ZERO on first read, so the sums below can chain add calls. A
   * later setter call with null undoes this until the next read.
   */
  public BigDecimal getAliquotaIrpj() {
    if (aliquotaIrpj == null) {
      aliquotaIrpj = BigDecimal.ZERO;
    }
    return aliquotaIrpj;
  }

  public void setAliquotaIrpj(BigDecimal aliquotaIrpj) {
    this.aliquotaIrpj = aliquotaIrpj;
  }

  public BigDecimal getAliquotaCsll() {
    if (aliquotaCsll == null) {
      aliquotaCsll = BigDecimal.ZERO;
    }
    return aliquotaCsll;
  }

  public void setAliquotaCsll(BigDecimal aliquotaCsll) {
    this.aliquotaCsll = aliquotaCsll;
  }

  public BigDecimal getAliquotaCofins() {
    if (aliquotaCofins == null) {
      aliquotaCofins = BigDecimal.ZERO;
    }
    return aliquotaCofins;
  }

  public void setAliquotaCofins(BigDecimal aliquotaCofins) {
    this.aliquotaCofins = aliquotaCofins;
  }

  public BigDecimal getAliquotaPisPasep() {
    if (aliquotaPisPasep == null) {
      aliquotaPisPasep = BigDecimal.ZERO;
    }
    return aliquotaPisPasep;
  }

  public void setAliquotaPisPasep(BigDecimal aliquotaPisPasep) {
    this.aliquotaPisPasep = aliquotaPisPasep;
  }

  public BigDecimal getAliquotaIss() {
    if (aliquotaIss == null) {
      aliquotaIss = BigDecimal.ZERO;
    }
    return aliquotaIss;
  }

  public void setAliquotaIss(BigDecimal aliquotaIss) {
    if (aliquotaCofins == null) {
      aliquotaCofins = BigDecimal.ZERO;
    }
    this.aliquotaIss = aliquotaIss;
  }

  public BigDecimal getAliquotaCpp() {
    if (aliquotaCpp == null) {
      aliquotaCpp = BigDecimal.ZERO;
    }
    return aliquotaCpp;
  }

  public void setAliquotaCpp(BigDecimal aliquotaCpp) {
    this.aliquotaCpp = aliquotaCpp;
  }

  /**
   * Sums the six rates through their getters. For example, ISS 2, COFINS 3 and CPP 4 with the rest
   * unset give 9.
   */
  public BigDecimal getTotal() {
    return getAliquotaCofins().add(getAliquotaIss()).add(getAliquotaCsll()).add(getAliquotaIrpj()).add(getAliquotaPisPasep()).add(getAliquotaCpp());
  }

  /**
   * Adds only three rates. With CSLL 0.5, IRPJ 0.75 and CPP 4, the result is 5.25; ISS, COFINS and
   * PIS/PASEP are not included.
   */
  public BigDecimal getTotalAliquotaOutros() {
    return this.getAliquotaCsll().add(this.getAliquotaIrpj()).add(this.getAliquotaCpp());
  }

}
