/*
 * Links one idNaturezaOperacao to a tax type, an incentive, a state id, a CST string and up to two
 * exemption motives, and derives display values from them. getCstEnum resolves the CST string
 * against the enum class supplied by the tax type. isSuframa checks both motive fields and decides
 * whether getDescricaoEstadoIncentivoFiscal shows the incentive description or the state
 * abbreviation. The two @BDTransient strings are only filled through their setters.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoImpostoIncentivado;

public class NaturezaOperacaoIncentivoImposto extends AbstractPojo {

	private Long id;
	private Long idNaturezaOperacao;

	private TipoImpostoIncentivado tipoImposto;

	private Long idIncentivoFiscal;
	private Long idEstado;
	/**
	 * Kept as a raw string; getCstEnum turns it into an enum value by looking it up in the class
	 * that tipoImposto names.
	 */
	private String cst;
	
	private MotivoDesoneracaoIcms motivoDesoneracaoIcms;
	private MotivoDesoneracaoPisCofins motivoDesoneracaoPisCofins;

	@BDTransient
	private String descricaoIncentivoFiscal;
	@BDTransient
	private String ufEstado;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdNaturezaOperacao() {
		return idNaturezaOperacao;
	}

	public void setIdNaturezaOperacao(Long idNaturezaOperacao) {
		this.idNaturezaOperacao = idNaturezaOperacao;
	}

	public TipoImpostoIncentivado getTipoImposto() {
		return tipoImposto;
	}

	public void setTipoImposto(TipoImpostoIncentivado tipoImposto) {
		this.tipoImposto = tipoImposto;
	}

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcms() {
		return motivoDesoneracaoIcms;
	}

	public void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms motivoDesoneracaoIcms) {
		this.motivoDesoneracaoIcms = motivoDesoneracaoIcms;
	}

	public MotivoDesoneracaoPisCofins getMotivoDesoneracaoPisCofins() {
		return motivoDesoneracaoPisCofins;
	}

	public void setMotivoDesoneracaoPisCofins(MotivoDesoneracaoPisCofins motivoDesoneracaoPisCofins) {
		this.motivoDesoneracaoPisCofins = motivoDesoneracaoPisCofins;
	}

	public Long getIdIncentivoFiscal() {
		return idIncentivoFiscal;
	}

	public void setIdIncentivoFiscal(Long idIncentivoFiscal) {
		this.idIncentivoFiscal = idIncentivoFiscal;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public String getDescricaoIncentivoFiscal() {
		return descricaoIncentivoFiscal;
	}

	public void setDescricaoIncentivoFiscal(String descricaoIncentivoFiscal) {
		this.descricaoIncentivoFiscal = descricaoIncentivoFiscal;
	}

	public String getUfEstado() {
		return ufEstado;
	}

	public void setUfEstado(String ufEstado) {
		this.ufEstado = ufEstado;
	}

	/**
	 * With no tipoImposto there is no enum class to search, so the method returns null before
	 * calling EnumUtils. Otherwise the cast result depends on what getClasseEnum returns, which is
	 * why the unchecked warning is suppressed.
	 */
	@SuppressWarnings("unchecked")
	public AbstractEnum getCstEnum() {

		if (getTipoImposto() != null) {
			return EnumUtils.getPorId(getTipoImposto().getClasseEnum(), getCst());
		}

		return null;
	}

	public boolean isSuframa() {
		// equals is called on the SUFRAMA constants, so a null motive simply fails the test; a
		// match in either field alone is enough to return true.
		if (MotivoDesoneracaoIcms.SUFRAMA.equals(getMotivoDesoneracaoIcms()) || MotivoDesoneracaoPisCofins.SUFRAMA.equals(getMotivoDesoneracaoPisCofins())) {
			return true;
		}

		return false;
	}

	public String getMotivo() {
		// The ICMS motive wins when both are set, and an empty string rather than null is returned
		// when neither is, so callers can print the result directly.
		if (getMotivoDesoneracaoIcms() != null) {
			return getMotivoDesoneracaoIcms().getDescricao();
		} else if (getMotivoDesoneracaoPisCofins() != null) {
			return getMotivoDesoneracaoPisCofins().getDescricao();
		}

		return "";
	}

	public String getDescricaoEstadoIncentivoFiscal() {

		// Example: with motivoDesoneracaoPisCofins equal to SUFRAMA the incentive description is
		// returned, while with both motives null the ufEstado value is returned, even if that
		// field is itself null.
		if (isSuframa()) {
			return getDescricaoIncentivoFiscal();
		}

		return getUfEstado();
	}

}
