/*
 * Data for one print job sent to the spooler. PrintClient turns it into JSON through JSONUtil, and
 * dataHora also carries an XStream converter for XML. The byte arrays and the header array are
 * cloned on both set and get, so callers never hold the stored arrays. The ticket list is kept by
 * reference. versaoImpressao starts at 2 unless changed. toString covers only op, description and
 * codigoPontoImpressao, so the request logged by PrintClient leaves out the byte payloads.
 */
package br.telnerio.commons.modulo.spoolerimpressao.spooler;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;
import java.util.List;

import evdemex.pojo.sat.ExtratoCfePagamento;

public class PrintRequest {

	/**
	 * Primitive, so it reads 0 when never set.
	 */
	private int op;
	private String description;
	private Long codigoPontoImpressao;
	private String[] cabecalho;
	private byte[] data;
	private byte[] logoTipo;
	private boolean imprimirLogoInicio;

	private List<String> ticket;

	/**
	 * Boxed, so a caller can set it to null, and that null is what the getter then returns.
	 */
	private Integer versaoImpressao = 2;

	/**
	 * Used only when the object goes through XStream, which then formats this field with
	 * XStreamLocalDateTimeConverter.
	 */
	@XStreamConverter(XStreamLocalDateTimeConverter.class)
	private LocalDateTime dataHora;

	public int getOp() {
		return op;
	}

	public void setOp(int op) {
		this.op = op;
	}

	public byte[] getData() {
		// Each call copies the whole array, so repeated reads of a large payload allocate each
		// time.
		return data != null ? data.clone() : null;
	}

	public void setData(byte[] data) {
		this.data = data != null ? data.clone() : null;
	}

	public String[] getCabecalho() {
		return cabecalho != null ? cabecalho.clone() : null;
	}

	public void setCabecalho(String[] cabecalho) {
		// The clone is shallow, but the elements are immutable Strings, so the copy is still
		// independent.
		this.cabecalho = cabecalho != null ? cabecalho.clone() : null;
	}

	public byte[] getLogoTipo() {
		return logoTipo != null ? logoTipo.clone() : null;
	}

	public void setLogoTipo(byte[] logoTipo) {
		this.logoTipo = logoTipo != null ? logoTipo.clone() : null;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getCodigoPontoImpressao() {
		return codigoPontoImpressao;
	}

	public void setCodigoPontoImpressao(Long codigoPontoImpressao) {
		this.codigoPontoImpressao = codigoPontoImpressao;
	}

	@Override
	public String toString() {
		// The byte arrays, header and ticket are left out, so printRequest.toString() in
		// PrintClient's log stays short.
		return RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("") + op + ExtratoCfePagamento.IiIIiiiiiiIiiI("") + description
				+ RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")
				+ codigoPontoImpressao + ExtratoCfePagamento.IiIIiiiiiiIiiI("");
	}

	public boolean isImprimirLogoInicio() {
		return imprimirLogoInicio;
	}

	public void setImprimirLogoInicio(boolean imprimirLogoInicio) {
		this.imprimirLogoInicio = imprimirLogoInicio;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public Integer getVersaoImpressao() {
		return versaoImpressao;
	}

	public void setVersaoImpressao(Integer versaoImpressao) {
		this.versaoImpressao = versaoImpressao;
	}

	public List<String> getTicket() {
		return ticket;
	}

	/**
	 * The list is stored as given, so later changes the caller makes to it show up in this
	 * request.
	 */
	public void setTicket(List<String> ticket) {
		this.ticket = ticket;
	}

}
