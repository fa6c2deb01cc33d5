/*
 * Holds one branch's set of seven tax rates for a period and sums them. Each rate getter replaces
 * a null field with BigDecimal.ZERO and stores it, so the two sum methods never meet null.
 * getTotal adds all seven rates. getTotalAliquotaOutros adds only CPP, CSLL, IRPJ and IPI, leaving
 * out COFINS, PIS/PASEP and ICMS.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class FilialTabelaSimplesNacional extends AbstractPojo {

  private Long id;
  private Long idFilial;
  private LocalDate periodo;

  private BigDecimal aliquotaIrpj;
  private BigDecimal aliquotaCsll;
  private BigDecimal aliquotaCofins;
  private BigDecimal aliquotaPisPasep;
  private BigDecimal aliquotaCpp;
  private BigDecimal aliquotaIcms;
  private BigDecimal aliquotaIpi;

  /**
   * Overrides the identity accessors of AbstractPojo, so the superclass reads and writes this
   * class's own id field.
   */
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
   * The first read of a null rate writes ZERO into the field, so the getter changes state. A later
   * setAliquotaIrpj(null) puts null back until the next read. The other six rate getters follow
   * the same pattern.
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

  public BigDecimal getAliquotaCpp() {
    if (aliquotaCpp == null) {
      aliquotaCpp = BigDecimal.ZERO;
    }
    return aliquotaCpp;
  }

  public void setAliquotaCpp(BigDecimal aliquotaCpp) {
    this.aliquotaCpp = aliquotaCpp;
  }

  public BigDecimal getAliquotaIcms() {
    if (aliquotaIcms == null) {
      aliquotaIcms = BigDecimal.ZERO;
    }
    return aliquotaIcms;
  }

  public void setAliquotaIcms(BigDecimal aliquotaIcms) {
    this.aliquotaIcms = aliquotaIcms;
  }

  public BigDecimal getAliquotaIpi() {
    if (aliquotaIpi == null) {
      aliquotaIpi = BigDecimal.ZERO;
    }
    return aliquotaIpi;
  }

  public void setAliquotaIpi(BigDecimal aliquotaIpi) {
    this.aliquotaIpi = aliquotaIpi;
  }

  /**
   * Adds all seven rates through the getters, so any unset rate counts as zero. For example,
   * COFINS 3, CPP 4 and ICMS 1.25 with the rest unset give 8.25.
   */
  public BigDecimal getTotal() {
    return getAliquotaCofins().add(getAliquotaCpp()).add(getAliquotaCsll()).add(getAliquotaIcms()).add(getAliquotaIrpj()).add(getAliquotaPisPasep()).add(getAliquotaIpi());
  }

  /**
   * Adds a subset of four rates. With CPP 4, CSLL 0.5, IRPJ 0.75 and IPI unset, the result is
   * 5.25; COFINS, PIS/PASEP and ICMS never enter this sum.
   */
  public BigDecimal getTotalAliquotaOutros() {
    return this.getAliquotaCpp().add(this.getAliquotaCsll()).add(this.getAliquotaIrpj()).add(this.getAliquotaIpi());
  }
}
