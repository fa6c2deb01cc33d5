/*
 * Gathers the values for a CT-e EPEC contingency request: issuer, document key and event time,
 * justification, monetary amounts, taker identification, modal, ufInicio, ufFim and emission form.
 * The class only stores these values; nothing here checks formats, ranges or consistency between
 * fields, so callers must fill them correctly before use.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class ContingenciaEPECCteRequest extends PojoRemoto {
	
	private String cnpj;
	
	private String chaveCTe;
	
	private LocalDateTime dataEvento;
	
	private String justificativa;
	
	/**
	 * Amounts use BigDecimal, so a value such as 10.05 keeps its exact scale instead of suffering
	 * binary floating-point rounding.
	 */
	private BigDecimal icms;
	
	private BigDecimal valorServico;
	
	private BigDecimal valorCarga;
	
	/**
	 * A primitive int, so it reads as 0 when never set and cannot signal absence.
	 */
	private int tipoTomador;
	
	private String ufTomador;
	
	/**
	 * One text field takes either document number, so its digits and any leading zeros are
	 * preserved as given.
	 */
	private String cpfCnpjTomador;
	
	private String ieTomador;
	
	/**
	 * Stored as free text, so no enumeration limits its values here.
	 */
	private String modal;
	
	private String ufInicio;
	
	private String ufFim;

	
	/**
	 * Unlike the primitive field above, an unset reference here stays null.
	 */
	private FormaEmissaoCte formaEmissao;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getChaveCTe() {
		return chaveCTe;
	}

	public void setChaveCTe(String chaveCTe) {
		this.chaveCTe = chaveCTe;
	}

	public LocalDateTime getDataEvento() {
		return dataEvento;
	}

	public void setDataEvento(LocalDateTime dataEvento) {
		this.dataEvento = dataEvento;
	}

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}

	public BigDecimal getIcms() {
		return icms;
	}

	public void setIcms(BigDecimal icms) {
		this.icms = icms;
	}

	public BigDecimal getValorServico() {
		return valorServico;
	}

	public void setValorServico(BigDecimal valorServico) {
		this.valorServico = valorServico;
	}

	public BigDecimal getValorCarga() {
		return valorCarga;
	}

	public void setValorCarga(BigDecimal valorCarga) {
		this.valorCarga = valorCarga;
	}

	public int getTipoTomador() {
		return tipoTomador;
	}

	public void setTipoTomador(int tipoTomador) {
		this.tipoTomador = tipoTomador;
	}

	public String getUfTomador() {
		return ufTomador;
	}

	public void setUfTomador(String ufTomador) {
		this.ufTomador = ufTomador;
	}

	public String getCpfCnpjTomador() {
		return cpfCnpjTomador;
	}

	public void setCpfCnpjTomador(String cpfCnpjTomador) {
		this.cpfCnpjTomador = cpfCnpjTomador;
	}

	public String getIeTomador() {
		return ieTomador;
	}

	public void setIeTomador(String ieTomador) {
		this.ieTomador = ieTomador;
	}

	public String getModal() {
		return modal;
	}

	public void setModal(String modal) {
		this.modal = modal;
	}

	public String getUfInicio() {
		return ufInicio;
	}

	public void setUfInicio(String ufInicio) {
		this.ufInicio = ufInicio;
	}

	public String getUfFim() {
		return ufFim;
	}

	public void setUfFim(String ufFim) {
		this.ufFim = ufFim;
	}

	public FormaEmissaoCte getFormaEmissao() {
		return formaEmissao;
	}

	public void setFormaEmissao(FormaEmissaoCte formaEmissao) {
		this.formaEmissao = formaEmissao;
	}

	
}
