/*
 * Holds the settings of one special regime as mutable fields with plain accessors, plus one query,
 * processarNfce. Four lists and the process origin carry @BDTransient. Two of those lists, ippts
 * and modelosDocumentos, also have a String twin whose getter turns the stored text into a List
 * through CfopPadrao.paraLista, so each pair has two independent representations that nothing here
 * keeps in step. processarNfce reads only the modelosDocumentos list, so it sees document models
 * only after setModelosDocumentos has been called.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CfopPadrao;
import br.telnerio.commons.domain.pojo.OrigemProcesso;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.sped.fiscal.ObrigacaoIcmsRecolher;
import java.util.List;

public class RegimeEspecial extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The element type RegimeEspecialCfop carries its own idRegimeEspecial, and setting this list
	 * does not touch those ids.
	 */
	@BDTransient
	private List<RegimeEspecialCfop> cfops;
	private String codigoAjusteLancFiscal1921;
	private String codigoReceita1926;
	private String compAjusteLancFiscal1921;
	private String compAjusteLancFiscalEntrada;
	private String compObsLancFiscalEntrada;
	private String compObservacaoLancFiscalSaida;
	private String complemento1900;
	private String descricaoResumida1926;
	private Integer diaVencimento1926;
	private Long idAjusteLancFiscalEntrada;
	private Long idAjusteLancFiscalSaida;
	private Long idFilial;
	private Long idNaturezaOperacaoEntrada;
	private Long idObservacaoLancFiscalEntrada;
	private Long idObservacaoLancFiscalSaida;
	private Long idProdutoEntrada;
	/**
	 * This list and ipptsListObject below are separate fields: setIppts leaves the String
	 * unchanged, and setIpptsListObject leaves this list unchanged.
	 */
	@BDTransient
	private List<Object> ippts;
	private String ipptsListObject;
	/**
	 * processarNfce scans this list, not modelosDocumentosListObject, so a regime whose models are
	 * set only through the String field reports false.
	 */
	@BDTransient
	private List<Object> modelosDocumentos;
	private String modelosDocumentosListObject;
	/**
	 * The element type is RegimeEspecialNcm; like cfops, this list has no String twin.
	 */
	@BDTransient
	private List<RegimeEspecialNcm> ncms;
	private String numeroProcesso1926;
	private ObrigacaoIcmsRecolher obrigacaoIcms1926;
	@BDTransient
	private OrigemProcesso origemProcesso1926;
	private TipoApuracao tipoApuracao1900;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public List<RegimeEspecialCfop> getCfops() {
		return cfops;
	}

	public void setCfops(List<RegimeEspecialCfop> cfops) {
		this.cfops = cfops;
	}

	public String getCodigoAjusteLancFiscal1921() {
		return codigoAjusteLancFiscal1921;
	}

	public void setCodigoAjusteLancFiscal1921(String codigoAjusteLancFiscal1921) {
		this.codigoAjusteLancFiscal1921 = codigoAjusteLancFiscal1921;
	}

	public String getCodigoReceita1926() {
		return codigoReceita1926;
	}

	public void setCodigoReceita1926(String codigoReceita1926) {
		this.codigoReceita1926 = codigoReceita1926;
	}

	public String getCompAjusteLancFiscal1921() {
		return compAjusteLancFiscal1921;
	}

	public void setCompAjusteLancFiscal1921(String compAjusteLancFiscal1921) {
		this.compAjusteLancFiscal1921 = compAjusteLancFiscal1921;
	}

	public String getCompAjusteLancFiscalEntrada() {
		return compAjusteLancFiscalEntrada;
	}

	public void setCompAjusteLancFiscalEntrada(String compAjusteLancFiscalEntrada) {
		this.compAjusteLancFiscalEntrada = compAjusteLancFiscalEntrada;
	}

	public String getCompObsLancFiscalEntrada() {
		return compObsLancFiscalEntrada;
	}

	public void setCompObsLancFiscalEntrada(String compObsLancFiscalEntrada) {
		this.compObsLancFiscalEntrada = compObsLancFiscalEntrada;
	}

	public String getCompObservacaoLancFiscalSaida() {
		return compObservacaoLancFiscalSaida;
	}

	public void setCompObservacaoLancFiscalSaida(String compObservacaoLancFiscalSaida) {
		this.compObservacaoLancFiscalSaida = compObservacaoLancFiscalSaida;
	}

	public String getComplemento1900() {
		return complemento1900;
	}

	public void setComplemento1900(String complemento1900) {
		this.complemento1900 = complemento1900;
	}

	public String getDescricaoResumida1926() {
		return descricaoResumida1926;
	}

	public void setDescricaoResumida1926(String descricaoResumida1926) {
		this.descricaoResumida1926 = descricaoResumida1926;
	}

	public Integer getDiaVencimento1926() {
		return diaVencimento1926;
	}

	public void setDiaVencimento1926(Integer diaVencimento1926) {
		this.diaVencimento1926 = diaVencimento1926;
	}

	public Long getIdAjusteLancFiscalEntrada() {
		return idAjusteLancFiscalEntrada;
	}

	public void setIdAjusteLancFiscalEntrada(Long idAjusteLancFiscalEntrada) {
		this.idAjusteLancFiscalEntrada = idAjusteLancFiscalEntrada;
	}

	public Long getIdAjusteLancFiscalSaida() {
		return idAjusteLancFiscalSaida;
	}

	public void setIdAjusteLancFiscalSaida(Long idAjusteLancFiscalSaida) {
		this.idAjusteLancFiscalSaida = idAjusteLancFiscalSaida;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdNaturezaOperacaoEntrada() {
		return idNaturezaOperacaoEntrada;
	}

	public void setIdNaturezaOperacaoEntrada(Long idNaturezaOperacaoEntrada) {
		this.idNaturezaOperacaoEntrada = idNaturezaOperacaoEntrada;
	}

	public Long getIdObservacaoLancFiscalEntrada() {
		return idObservacaoLancFiscalEntrada;
	}

	public void setIdObservacaoLancFiscalEntrada(Long idObservacaoLancFiscalEntrada) {
		this.idObservacaoLancFiscalEntrada = idObservacaoLancFiscalEntrada;
	}

	public Long getIdObservacaoLancFiscalSaida() {
		return idObservacaoLancFiscalSaida;
	}

	public void setIdObservacaoLancFiscalSaida(Long idObservacaoLancFiscalSaida) {
		this.idObservacaoLancFiscalSaida = idObservacaoLancFiscalSaida;
	}

	public Long getIdProdutoEntrada() {
		return idProdutoEntrada;
	}

	public void setIdProdutoEntrada(Long idProdutoEntrada) {
		this.idProdutoEntrada = idProdutoEntrada;
	}

	public List<Object> getIppts() {
		return ippts;
	}

	public void setIppts(List<Object> ippts) {
		this.ippts = ippts;
	}

	/**
	 * The getter and setter differ in type. The setter takes the raw String, while the getter
	 * passes it to CfopPadrao.paraLista on every call and returns that result without storing it,
	 * so edits to the returned list never reach the field.
	 */
	public List<Object> getIpptsListObject() {
		return CfopPadrao.paraLista(ipptsListObject);
	}

	public void setIpptsListObject(String ipptsListObject) {
		this.ipptsListObject = ipptsListObject;
	}

	public List<Object> getModelosDocumentos() {
		return modelosDocumentos;
	}

	public void setModelosDocumentos(List<Object> modelosDocumentos) {
		this.modelosDocumentos = modelosDocumentos;
	}

	/**
	 * Follows the same pattern as getIpptsListObject: the stored String is converted afresh on
	 * each call, and the result does not depend on the modelosDocumentos list.
	 */
	public List<Object> getModelosDocumentosListObject() {
		return CfopPadrao.paraLista(modelosDocumentosListObject);
	}

	public void setModelosDocumentosListObject(String modelosDocumentosListObject) {
		this.modelosDocumentosListObject = modelosDocumentosListObject;
	}

	public List<RegimeEspecialNcm> getNcms() {
		return ncms;
	}

	public void setNcms(List<RegimeEspecialNcm> ncms) {
		this.ncms = ncms;
	}

	public String getNumeroProcesso1926() {
		return numeroProcesso1926;
	}

	public void setNumeroProcesso1926(String numeroProcesso1926) {
		this.numeroProcesso1926 = numeroProcesso1926;
	}

	public ObrigacaoIcmsRecolher getObrigacaoIcms1926() {
		return obrigacaoIcms1926;
	}

	public void setObrigacaoIcms1926(ObrigacaoIcmsRecolher obrigacaoIcms1926) {
		this.obrigacaoIcms1926 = obrigacaoIcms1926;
	}

	public OrigemProcesso getOrigemProcesso1926() {
		return origemProcesso1926;
	}

	public void setOrigemProcesso1926(OrigemProcesso origemProcesso1926) {
		this.origemProcesso1926 = origemProcesso1926;
	}

	public TipoApuracao getTipoApuracao1900() {
		return tipoApuracao1900;
	}

	public void setTipoApuracao1900(TipoApuracao tipoApuracao1900) {
		this.tipoApuracao1900 = tipoApuracao1900;
	}

	/** The special regime covers NFC-e (model 65) among its document models. */
	public boolean processarNfce() {
		// A null list yields false. An empty list also ends at the final false, after zero
		// iterations.
		if (modelosDocumentos == null) {
			return false;
		}
		// The constant is fetched once before the loop and compared against every entry.
		br.telnerio.commons.domain.pojo.ModeloNotaFiscal nfce = br.telnerio.commons.domain.pojo.ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA;
		// The first matching entry ends the scan, so entries after it, including duplicates, are
		// never examined.
		for (Object modelo : modelosDocumentos) {
			// An entry matches in either of two forms: the enum constant itself, or any object
			// whose toString equals the constant's id, such as the id kept as text. A null entry
			// fails the first test without error, and the null check skips it before toString is
			// called.
			if (nfce.equals(modelo) || (modelo != null && nfce.getId().equals(modelo.toString()))) {
				return true;
			}
		}
		return false;
	}
}
