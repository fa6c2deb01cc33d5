/*
 * Holds one ICMS tax setting for a branch and a state. It keeps the ids and names of both, the tax
 * code as text, the rate and FCP rate, the special CST for NFC-e/SAT with its reduction rate, the
 * Simples Nacional CST, the exemption reason, and links to an incentive and to benefits, including
 * a presumed benefit with its own rate. Values are stored exactly as set, with no validation or
 * defaults. The incentive name and benefit codes sit next to their ids and are marked
 * @BDTransient, unlike the other fields.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;

import java.math.BigDecimal;

public abstract class AbstractTributacaoEstado extends AbstractPojo {
	
	/**
	 * Returned by getId, so it decides equals and hashCode inherited from AbstractPojo. It is null
	 * until assigned.
	 */
	private Long id;
	/**
	 * Branch id and branch name are separate fields, and nothing here keeps them consistent with
	 * each other.
	 */
	private Long idFilial;
	private String filial;
	/**
	 * The same holds for the state id and the state name.
	 */
	private Long idEstado;
	private String estado;
	/**
	 * The tax code is kept as free text, unlike the enum-typed CST fields below.
	 */
	private String tributacao;
	/**
	 * No scale or range is enforced on any BigDecimal rate, and each one starts null.
	 */
	private BigDecimal aliquota;
	private BigDecimal aliquotaFcp;
	private Long idIncentivoFiscal;
	/**
	 * Used alongside aliquotaReducaoIcmsNfceSat for NFC-e/SAT.
	 */
	private CstICMS tributacaoEspecialNfceSat;
	/**
	 * Separate CST enum for the Simples Nacional regime.
	 */
	private CstSNICMS tributacaoSN;
	private BigDecimal aliquotaReducaoIcmsNfceSat;
	private Long idBeneficioFiscal;
	private MotivoDesoneracaoIcms motivoDesoneracaoIcms;
	/**
	 * Primitive flag that starts false. It is set independently of idIncentivoFiscal, and neither
	 * value drives the other in this class.
	 */
	private boolean possuiIncentivoFiscal;
	/**
	 * Benefit id and rate for the presumed benefit, kept apart from idBeneficioFiscal.
	 */
	private Long idBeneficioFiscalPresu;
	private BigDecimal aliquotaIcmsPresu;
	
	@BDTransient
	private String nomeIncentivoFiscal;
	
	/**
	 * Code paired with idBeneficioFiscal, set only through its setter.
	 */
	@BDTransient
	private String codigoBeneficioFiscal;
	
	/**
	 * Code paired with idBeneficioFiscalPresu.
	 */
	@BDTransient
	private String codigoBeneficioFiscalCredPresumido;
	
	public String getNomeIncentivoFiscal() {
		return nomeIncentivoFiscal;
	}

	public void setNomeIncentivoFiscal(String nomeIncentivoFiscal) {
		this.nomeIncentivoFiscal = nomeIncentivoFiscal;
	}	
	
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
	public String getFilial() {
		return filial;
	}
	public void setFilial(String filial) {
		this.filial = filial;
	}
	public String getTributacao() {
		return tributacao;
	}
	public void setTributacao(String tributacao) {
		this.tributacao = tributacao;
	}
	public BigDecimal getAliquota() {
		return aliquota;
	}
	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}
	public Long getIdEstado() {
		return idEstado;
	}
	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}
	public String getEstado() {
		return estado;
	}
	public void setEstado(String estado) {
		this.estado = estado;
	}
	public Long getIdIncentivoFiscal() {
		return idIncentivoFiscal;
	}
	public void setIdIncentivoFiscal(Long idIncentivoFiscal) {
		this.idIncentivoFiscal = idIncentivoFiscal;
	}	
	public CstICMS getTributacaoEspecialNfceSat() {
		return tributacaoEspecialNfceSat;
	}

	public void setTributacaoEspecialNfceSat(CstICMS tributacaoEspecialNfceSat) {
		this.tributacaoEspecialNfceSat = tributacaoEspecialNfceSat;
	}

	public BigDecimal getAliquotaReducaoIcmsNfceSat() {
		return aliquotaReducaoIcmsNfceSat;
	}

	public void setAliquotaReducaoIcmsNfceSat(BigDecimal aliquotaReducaoIcmsNfceSat) {
		this.aliquotaReducaoIcmsNfceSat = aliquotaReducaoIcmsNfceSat;
	}

	public BigDecimal getAliquotaFcp() {
		return aliquotaFcp;
	}

	public void setAliquotaFcp(BigDecimal aliquotaFcp) {
		this.aliquotaFcp = aliquotaFcp;
	}

	public Long getIdBeneficioFiscal() {
		return idBeneficioFiscal;
	}

	public void setIdBeneficioFiscal(Long idBeneficioFiscal) {
		this.idBeneficioFiscal = idBeneficioFiscal;
	}

	public String getCodigoBeneficioFiscal() {
		return codigoBeneficioFiscal;
	}

	public void setCodigoBeneficioFiscal(String codigoBeneficioFiscal) {
		this.codigoBeneficioFiscal = codigoBeneficioFiscal;
	}

	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcms() {
		return motivoDesoneracaoIcms;
	}

	public void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms motivoDesoneracaoIcms) {
		this.motivoDesoneracaoIcms = motivoDesoneracaoIcms;
	}

	public CstSNICMS getTributacaoSN() {
		return tributacaoSN;
	}

	public void setTributacaoSN(CstSNICMS tributacaoSN) {
		this.tributacaoSN = tributacaoSN;
	}

	public boolean isPossuiIncentivoFiscal() {
		return possuiIncentivoFiscal;
	}

	public void setPossuiIncentivoFiscal(boolean possuiIncentivoFiscal) {
		this.possuiIncentivoFiscal = possuiIncentivoFiscal;
	}
	
	public Long getIdBeneficioFiscalPresu() {
		return idBeneficioFiscalPresu;
	}

	public void setIdBeneficioFiscalPresu(Long idBeneficioFiscalPresu) {
		this.idBeneficioFiscalPresu = idBeneficioFiscalPresu;
	}

	public BigDecimal getAliquotaIcmsPresu() {
		return aliquotaIcmsPresu;
	}

	public void setAliquotaIcmsPresu(BigDecimal aliquotaIcmsPresu) {
		this.aliquotaIcmsPresu = aliquotaIcmsPresu;
	}
	
	public String getCodigoBeneficioFiscalCredPresumido() {
		return codigoBeneficioFiscalCredPresumido;
	}

	public void setCodigoBeneficioFiscalCredPresumido(String codigoBeneficioFiscalCredPresumido) {
		this.codigoBeneficioFiscalCredPresumido = codigoBeneficioFiscalCredPresumido;
	}

}
