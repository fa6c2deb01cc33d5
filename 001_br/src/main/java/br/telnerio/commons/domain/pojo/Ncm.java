/*
 * Holds one NCM record as a mutable bean: a code and exception code, a description, MVA and MVA
 * reduction percentages, an ICMS-ST base modality, an inactive flag and PIS/COFINS benefit rates.
 * Two lists come with it: NcmMVAEstado rows, which repeat the MVA, reduction and modality values
 * per origin and destination pair and point back here through idNcm, and IBS/CBS tax
 * classifications. Both lists carry @BDTransient, unlike the scalar fields. The accessors do no
 * validation, except that the two benefit-rate getters turn a null into zero.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.pojo.fiscal.NcmClassificacaoTributaria;

import java.math.BigDecimal;
import java.util.List;

public class Ncm extends AbstractPojo {

	/**
	 * Fixed version number that Java serialization checks when instances are serialized; changing
	 * it makes streams written with the old value incompatible.
	 */
	public static final long serialVersionUID = -6464008463694316651L;
	
	private Long id;

	private String codigo;
	
	/**
	 * Stored beside codigo but never returned by getCodigo, which reports codigo alone.
	 */
	private String codigoExcecao;
	
	private String descricao;
		
	private BigDecimal percentualMva;
	
	private BigDecimal percentualReducaoMva;
	
	/**
	 * Reached only through the deprecated accessors below; no other method in the class reads it.
	 */
	private BigDecimal percentualImpostoAproximado;
	
	private BigDecimal percImpostoAproxImportacao;
	
	private TipoRegistroNcm tipo;
	
	private Long idTabelaMVA; 
	
	private Long idNaturezaOperacaoEstado;
	
	private ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsSt;
	
	private boolean inativo;
	
	/**
	 * Starts at zero rather than null, and the getter restores zero if a later write leaves it
	 * null.
	 */
	private BigDecimal aliquotaPisRedBeneficio = BigDecimal.ZERO;
	
	private BigDecimal aliquotaCofinsRedBeneficio = BigDecimal.ZERO;
		
	/**
	 * Starts null and changes only through setMvasEstado, so callers must check for null before
	 * iterating. The getter hands back the stored reference itself, so changes made to the
	 * returned list show up in this object.
	 */
	@BDTransient
	private List<NcmMVAEstado> mvasEstado;
	
	@BDTransient
	private List<NcmClassificacaoTributaria> listaClassificacaoTributariaIbsCbs;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Overrides the parent accessor, so code holding an AbstractPojo gets codigo here, never
	 * codigoExcecao.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public BigDecimal getPercentualMva() {
		return percentualMva;
	}

	public void setPercentualMva(BigDecimal percentualMva) {
		this.percentualMva = percentualMva;
	}

	public String getCodigoExcecao() {
		return codigoExcecao;
	}

	public void setCodigoExcecao(String codigoExcecao) {
		this.codigoExcecao = codigoExcecao;
	}

	public BigDecimal getPercentualReducaoMva() {
		return percentualReducaoMva;
	}

	public void setPercentualReducaoMva(BigDecimal percentualReducaoMva) {
		this.percentualReducaoMva = percentualReducaoMva;
	}

	public TipoRegistroNcm getTipo() {
		return tipo;
	}

	public void setTipo(TipoRegistroNcm tipo) {
		this.tipo = tipo;
	}

	public Long getIdTabelaMVA() {
		return idTabelaMVA;
	}

	public void setIdTabelaMVA(Long idTabelaMVA) {
		this.idTabelaMVA = idTabelaMVA;
	}

	public Long getIdNaturezaOperacaoEstado() {
		return idNaturezaOperacaoEstado;
	}

	public void setIdNaturezaOperacaoEstado(Long idNaturezaOperacaoEstado) {
		this.idNaturezaOperacaoEstado = idNaturezaOperacaoEstado;
	}

	public List<NcmMVAEstado> getMvasEstado() {
		return mvasEstado;
	}

	public void setMvasEstado(List<NcmMVAEstado> mvasEstado) {
		this.mvasEstado = mvasEstado;
	}

	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBcIcmsSt() {
		return modalidadeBcIcmsSt;
	}

	public void setModalidadeBcIcmsSt(ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsSt) {
		this.modalidadeBcIcmsSt = modalidadeBcIcmsSt;
	}

	@Deprecated
	public BigDecimal getPercentualImpostoAproximado() {
		return percentualImpostoAproximado;
	}

	@Deprecated
	public void setPercentualImpostoAproximado(BigDecimal percentualImpostoAproximado) {
		this.percentualImpostoAproximado = percentualImpostoAproximado;
	}

	@Deprecated
	public BigDecimal getPercImpostoAproxImportacao() {
		return percImpostoAproxImportacao;
	}
	
	@Deprecated
	public void setPercImpostoAproxImportacao(BigDecimal percImpostoAproxImportacao) {
		this.percImpostoAproxImportacao = percImpostoAproxImportacao;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public List<NcmClassificacaoTributaria> getListaClassificacaoTributariaIbsCbs() {
		return listaClassificacaoTributariaIbsCbs;
	}

	public void setListaClassificacaoTributariaIbsCbs(
			List<NcmClassificacaoTributaria> listaClassificacaoTributariaIbsCbs) {
		this.listaClassificacaoTributariaIbsCbs = listaClassificacaoTributariaIbsCbs;
	}

	/**
	 * Replaces a null with BigDecimal.ZERO and keeps it, so this getter never returns null. For
	 * example, after setAliquotaPisRedBeneficio(null), this returns 0 and the field itself becomes
	 * 0.
	 */
	public BigDecimal getAliquotaPisRedBeneficio() {
		if (this.aliquotaPisRedBeneficio == null) {
			this.aliquotaPisRedBeneficio = BigDecimal.ZERO;
		}
		return aliquotaPisRedBeneficio;
	}

	public void setAliquotaPisRedBeneficio(BigDecimal aliquotaPisRedBeneficio) {
		this.aliquotaPisRedBeneficio = aliquotaPisRedBeneficio;
	}

	/**
	 * Same null-to-zero rule as the PIS getter, applied to the COFINS rate.
	 */
	public BigDecimal getAliquotaCofinsRedBeneficio() {
		if (this.aliquotaCofinsRedBeneficio == null) {
			this.aliquotaCofinsRedBeneficio = BigDecimal.ZERO;
		}
		return aliquotaCofinsRedBeneficio;
	}

	public void setAliquotaCofinsRedBeneficio(BigDecimal aliquotaCofinsRedBeneficio) {
		this.aliquotaCofinsRedBeneficio = aliquotaCofinsRedBeneficio;
	}

}
