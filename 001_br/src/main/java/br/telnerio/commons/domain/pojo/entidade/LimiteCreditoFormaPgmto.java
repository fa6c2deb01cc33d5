/*
 * Holds limit values for one client id and one payment form id: a normal and a special limit, a
 * liberacaoEspecial flag with start and end dates, and who added the record and when. Fields
 * marked @BDTransient carry further amounts and the payment form name, all set from outside;
 * nothing here computes them. equals and hashCode look only at AbstractPojo's state plus the ten
 * instance fields without that mark, so the marked figures never affect equality.
 */
package br.telnerio.commons.domain.pojo.entidade;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class LimiteCreditoFormaPgmto extends AbstractPojo {

	public static final long serialVersionUID = 0x00000001L;

	/**
	 * id takes part in equals and hashCode, so an instance whose id is set after it is put in a
	 * HashSet or used as a HashMap key can no longer be found there.
	 */
	private Long id;
	private Long idCliente;

	private Long idFormaPgmto;

	private LocalDate dataInclusao;
	private Long idUsuarioResponsavel;

	/**
	 * Compared with BigDecimal.equals, which weighs scale: limits of 100.0 and 100.00 make two
	 * otherwise identical objects unequal.
	 */
	private BigDecimal valorLimiteCredito;
	private BigDecimal valorLimiteCreditoEspecial;

	/**
	 * Primitive, so it defaults to false and needs no null case in equals.
	 */
	private boolean liberacaoEspecial;
	/**
	 * Neither date is checked against the other or against liberacaoEspecial.
	 */
	private LocalDate dataLiberacaoEspecialInicial;
	private LocalDate dataLiberacaoEspecialFinal;

	@BDTransient
	private BigDecimal creditoDisponivel;

	@BDTransient
	private BigDecimal divida;

	@BDTransient
	private BigDecimal dividaDependentes;

	@BDTransient
	private BigDecimal dividaPai;

	@BDTransient
	private BigDecimal valorLimiteCreditoPai;

	/**
	 * Name string kept beside idFormaPgmto; nothing here keeps the two consistent.
	 */
	@BDTransient
	private String formaPgmto;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public Long getIdFormaPgmto() {
		return idFormaPgmto;
	}

	public void setIdFormaPgmto(Long idFormaPgmto) {
		this.idFormaPgmto = idFormaPgmto;
	}

	public LocalDate getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(LocalDate dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	public Long getIdUsuarioResponsavel() {
		return idUsuarioResponsavel;
	}

	public void setIdUsuarioResponsavel(Long idUsuarioResponsavel) {
		this.idUsuarioResponsavel = idUsuarioResponsavel;
	}

	public BigDecimal getValorLimiteCredito() {
		return valorLimiteCredito;
	}

	public void setValorLimiteCredito(BigDecimal valorLimiteCredito) {
		this.valorLimiteCredito = valorLimiteCredito;
	}

	public BigDecimal getValorLimiteCreditoEspecial() {
		return valorLimiteCreditoEspecial;
	}

	public void setValorLimiteCreditoEspecial(BigDecimal valorLimiteCreditoEspecial) {
		this.valorLimiteCreditoEspecial = valorLimiteCreditoEspecial;
	}

	public boolean isLiberacaoEspecial() {
		return liberacaoEspecial;
	}

	public void setLiberacaoEspecial(boolean liberacaoEspecial) {
		this.liberacaoEspecial = liberacaoEspecial;
	}

	public LocalDate getDataLiberacaoEspecialInicial() {
		return dataLiberacaoEspecialInicial;
	}

	public void setDataLiberacaoEspecialInicial(LocalDate dataLiberacaoEspecialInicial) {
		this.dataLiberacaoEspecialInicial = dataLiberacaoEspecialInicial;
	}

	public LocalDate getDataLiberacaoEspecialFinal() {
		return dataLiberacaoEspecialFinal;
	}

	public void setDataLiberacaoEspecialFinal(LocalDate dataLiberacaoEspecialFinal) {
		this.dataLiberacaoEspecialFinal = dataLiberacaoEspecialFinal;
	}

	public String getFormaPgmto() {
		return formaPgmto;
	}

	public void setFormaPgmto(String formaPgmto) {
		this.formaPgmto = formaPgmto;
	}

	public BigDecimal getCreditoDisponivel() {
		return creditoDisponivel;
	}

	public void setCreditoDisponivel(BigDecimal creditoDisponivel) {
		this.creditoDisponivel = creditoDisponivel;
	}

	public BigDecimal getDivida() {
		return divida;
	}

	public void setDivida(BigDecimal divida) {
		this.divida = divida;
	}

	public BigDecimal getDividaDependentes() {
		return dividaDependentes;
	}

	public void setDividaDependentes(BigDecimal dividaDependentes) {
		this.dividaDependentes = dividaDependentes;
	}

	public BigDecimal getDividaPai() {
		return dividaPai;
	}

	public void setDividaPai(BigDecimal dividaPai) {
		this.dividaPai = dividaPai;
	}

	public BigDecimal getValorLimiteCreditoPai() {
		return valorLimiteCreditoPai;
	}

	public void setValorLimiteCreditoPai(BigDecimal valorLimiteCreditoPai) {
		this.valorLimiteCreditoPai = valorLimiteCreditoPai;
	}

	@Override
	public int hashCode() {
		// Starts from super.hashCode() and folds the ten fields in as result = 31 * result +
		// fieldHash, with a null field adding 0. Order matters: starting from 0, hashes 1 then 2
		// give 31 * 1 + 2 = 33, but 2 then 1 give 63. int overflow wraps silently, which is
		// harmless for a hash.
		final int prime = 0x1f;
		int result = super.hashCode();
		result = prime * result + ((dataInclusao == null) ? 0x0 : dataInclusao.hashCode());
		result = prime * result + ((dataLiberacaoEspecialFinal == null) ? 0x0 : dataLiberacaoEspecialFinal.hashCode());
		result = prime * result + ((dataLiberacaoEspecialInicial == null) ? 0x0 : dataLiberacaoEspecialInicial.hashCode());
		result = prime * result + ((id == null) ? 0x0 : id.hashCode());
		result = prime * result + ((idCliente == null) ? 0x0 : idCliente.hashCode());
		result = prime * result + ((idFormaPgmto == null) ? 0x0 : idFormaPgmto.hashCode());
		result = prime * result + ((idUsuarioResponsavel == null) ? 0x0 : idUsuarioResponsavel.hashCode());
		// The flag adds one of two fixed constants, so true and false hash differently.
		result = prime * result + (liberacaoEspecial ? 0x4cf : 0x4d5);
		// BigDecimal.hashCode also depends on scale, matching the scale-sensitive comparison in
		// equals.
		result = prime * result + ((valorLimiteCredito == null) ? 0x0 : valorLimiteCredito.hashCode());
		result = prime * result + ((valorLimiteCreditoEspecial == null) ? 0x0 : valorLimiteCreditoEspecial.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The parent's equals must agree first, so whatever AbstractPojo compares is checked
		// before any field here.
		if (!super.equals(obj))
			return false;
		// Exact class match instead of instanceof: a subclass instance never equals this class,
		// which keeps the relation symmetric.
		if (getClass() != obj.getClass())
			return false;
		LimiteCreditoFormaPgmto other = (LimiteCreditoFormaPgmto) obj;
		// Each nullable field follows one rule: both null is a match, exactly one null is not, and
		// otherwise the field's own equals decides; the first mismatch returns false.
		if (dataInclusao == null) {
			if (other.dataInclusao != null)
				return false;
		} else if (!dataInclusao.equals(other.dataInclusao))
			return false;
		if (dataLiberacaoEspecialFinal == null) {
			if (other.dataLiberacaoEspecialFinal != null)
				return false;
		} else if (!dataLiberacaoEspecialFinal.equals(other.dataLiberacaoEspecialFinal))
			return false;
		if (dataLiberacaoEspecialInicial == null) {
			if (other.dataLiberacaoEspecialInicial != null)
				return false;
		} else if (!dataLiberacaoEspecialInicial.equals(other.dataLiberacaoEspecialInicial))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (idCliente == null) {
			if (other.idCliente != null)
				return false;
		} else if (!idCliente.equals(other.idCliente))
			return false;
		if (idFormaPgmto == null) {
			if (other.idFormaPgmto != null)
				return false;
		} else if (!idFormaPgmto.equals(other.idFormaPgmto))
			return false;
		if (idUsuarioResponsavel == null) {
			if (other.idUsuarioResponsavel != null)
				return false;
		} else if (!idUsuarioResponsavel.equals(other.idUsuarioResponsavel))
			return false;
		if (liberacaoEspecial != other.liberacaoEspecial)
			return false;
		if (valorLimiteCredito == null) {
			if (other.valorLimiteCredito != null)
				return false;
		} else if (!valorLimiteCredito.equals(other.valorLimiteCredito))
			return false;
		if (valorLimiteCreditoEspecial == null) {
			if (other.valorLimiteCreditoEspecial != null)
				return false;
		} else if (!valorLimiteCreditoEspecial.equals(other.valorLimiteCreditoEspecial))
			return false;
		// Reached only when the parent and all ten fields matched.
		return true;
	}

}
