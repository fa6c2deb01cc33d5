package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.util.List;

public class RegimeEspecial extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	@BDTransient
	private List<RegimeEspecialCfop> cfops;
	private String compAjusteLancFiscalEntrada;
	private String compObsLancFiscalEntrada;
	private Long idAjusteLancFiscalEntrada;
	private Long idFilial;
	private Long idNaturezaOperacaoEntrada;
	private Long idObservacaoLancFiscalEntrada;
	private Long idProdutoEntrada;
	@BDTransient
	private List<Object> ippts;
	private String ipptsListObject;
	@BDTransient
	private List<Object> modelosDocumentos;
	private String modelosDocumentosListObject;
	@BDTransient
	private List<RegimeEspecialNcm> ncms;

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

	public Long getIdAjusteLancFiscalEntrada() {
		return idAjusteLancFiscalEntrada;
	}

	public void setIdAjusteLancFiscalEntrada(Long idAjusteLancFiscalEntrada) {
		this.idAjusteLancFiscalEntrada = idAjusteLancFiscalEntrada;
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

	public String getIpptsListObject() {
		return ipptsListObject;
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

	public String getModelosDocumentosListObject() {
		return modelosDocumentosListObject;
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
}
