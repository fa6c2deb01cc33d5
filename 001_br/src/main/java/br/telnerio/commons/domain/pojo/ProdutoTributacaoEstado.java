/*
 * Holds one product's tax settings for one state, carrying idProduto, idEstado and idFilial
 * together with several aliquota figures, beneficio and incentivo ids, and the enum codes
 * tributacaoSN, tributacaoEspecialNfceSat and motivoDesoneracaoIcms. Apart from the overridden
 * getId and setId, every member is a plain field with a getter and setter that store and return
 * values without checks or derivation.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import java.math.BigDecimal;

/**
 * Only getId and setId are overridden here; anything else AbstractTributacaoEstado provides is
 * inherited unchanged.
 */
public class ProdutoTributacaoEstado extends AbstractTributacaoEstado {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal aliquota;
	private BigDecimal aliquotaFcp;
	private BigDecimal aliquotaIcmsPresu;
	private BigDecimal aliquotaReducaoIcmsNfceSat;
	/**
	 * estado is a String kept next to the Long idEstado; neither setter touches the other, so the
	 * two can disagree.
	 */
	private String estado;
	/**
	 * idBeneficioFiscal and idBeneficioFiscalPresu are separate ids; the Presu one sits beside
	 * aliquotaIcmsPresu, and both stay null when unset.
	 */
	private Long idBeneficioFiscal;
	private Long idBeneficioFiscalPresu;
	private Long idEstado;
	private Long idFilial;
	private Long idIncentivoFiscal;
	private Long idProduto;
	private MotivoDesoneracaoIcms motivoDesoneracaoIcms;
	private String nomeIncentivoFiscal;
	/**
	 * Primitive boolean, false by default, and not derived from idIncentivoFiscal or
	 * nomeIncentivoFiscal, so a caller that sets an incentive id must also set this flag if the
	 * two must agree.
	 */
	private boolean possuiIncentivoFiscal;
	/**
	 * tributacao is free text, while tributacaoSN and tributacaoEspecialNfceSat are enums; either
	 * enum stays null until set, since no default is assigned.
	 */
	private String tributacao;
	private CstICMS tributacaoEspecialNfceSat;
	private CstSNICMS tributacaoSN;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public BigDecimal getAliquotaFcp() {
		return aliquotaFcp;
	}

	public void setAliquotaFcp(BigDecimal aliquotaFcp) {
		this.aliquotaFcp = aliquotaFcp;
	}

	public BigDecimal getAliquotaIcmsPresu() {
		return aliquotaIcmsPresu;
	}

	public void setAliquotaIcmsPresu(BigDecimal aliquotaIcmsPresu) {
		this.aliquotaIcmsPresu = aliquotaIcmsPresu;
	}

	public BigDecimal getAliquotaReducaoIcmsNfceSat() {
		return aliquotaReducaoIcmsNfceSat;
	}

	public void setAliquotaReducaoIcmsNfceSat(BigDecimal aliquotaReducaoIcmsNfceSat) {
		this.aliquotaReducaoIcmsNfceSat = aliquotaReducaoIcmsNfceSat;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Long getIdBeneficioFiscal() {
		return idBeneficioFiscal;
	}

	public void setIdBeneficioFiscal(Long idBeneficioFiscal) {
		this.idBeneficioFiscal = idBeneficioFiscal;
	}

	public Long getIdBeneficioFiscalPresu() {
		return idBeneficioFiscalPresu;
	}

	public void setIdBeneficioFiscalPresu(Long idBeneficioFiscalPresu) {
		this.idBeneficioFiscalPresu = idBeneficioFiscalPresu;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdIncentivoFiscal() {
		return idIncentivoFiscal;
	}

	public void setIdIncentivoFiscal(Long idIncentivoFiscal) {
		this.idIncentivoFiscal = idIncentivoFiscal;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcms() {
		return motivoDesoneracaoIcms;
	}

	public void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms motivoDesoneracaoIcms) {
		this.motivoDesoneracaoIcms = motivoDesoneracaoIcms;
	}

	public String getNomeIncentivoFiscal() {
		return nomeIncentivoFiscal;
	}

	public void setNomeIncentivoFiscal(String nomeIncentivoFiscal) {
		this.nomeIncentivoFiscal = nomeIncentivoFiscal;
	}

	public boolean isPossuiIncentivoFiscal() {
		return possuiIncentivoFiscal;
	}

	public void setPossuiIncentivoFiscal(boolean possuiIncentivoFiscal) {
		this.possuiIncentivoFiscal = possuiIncentivoFiscal;
	}

	public String getTributacao() {
		return tributacao;
	}

	public void setTributacao(String tributacao) {
		this.tributacao = tributacao;
	}

	public CstICMS getTributacaoEspecialNfceSat() {
		return tributacaoEspecialNfceSat;
	}

	public void setTributacaoEspecialNfceSat(CstICMS tributacaoEspecialNfceSat) {
		this.tributacaoEspecialNfceSat = tributacaoEspecialNfceSat;
	}

	public CstSNICMS getTributacaoSN() {
		return tributacaoSN;
	}

	public void setTributacaoSN(CstSNICMS tributacaoSN) {
		this.tributacaoSN = tributacaoSN;
	}
}
