/*
 * Header of a consumer-sale invoice with credit on acquisitions, holding model, participant,
 * series, sub-series, number, date and total value, plus a list of its C396 item records. Callers
 * fill the fields through the setters and then call getLayout, which appends them in a fixed order
 * into the builder from getSb() and returns the builder's text. The child C396 list travels with
 * the header but is not written by this record's getLayout, so each child must be laid out on its
 * own.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C395", descricao = "Notas fiscais de vendas a consumidor (códigos 02, 2D, 2E e 59) - aquisições/entradas com crédito")
public class RegistroC395 extends RegistroSped implements RegistroBlocoCPisCofins {

	private String codigoModelo;
	private String codigoParticipante;
	private String serie;
	private String subSerie;
	private String numeroDocumento;
	private LocalDate dataDocumento;
	private BigDecimal valorDocumento;

	/**
	 * Starts as an empty ArrayList, so getRegistroC396 returns a usable list until the setter is
	 * given null; the setter stores the caller's list itself, so later changes to that list show
	 * up here.
	 */
	private List<RegistroC396> registroC396 = new ArrayList<RegistroC396>();

	public List<RegistroC396> getRegistroC396() {
		return registroC396;
	}

	public void setRegistroC396(List<RegistroC396> registroC396) {
		this.registroC396 = registroC396;
	}

	public String getCodigoModelo() {
		return codigoModelo;
	}

	public void setCodigoModelo(String codigoModelo) {
		this.codigoModelo = codigoModelo;
	}

	public String getCodigoParticipante() {
		return codigoParticipante;
	}

	public void setCodigoParticipante(String codigoParticipante) {
		this.codigoParticipante = codigoParticipante;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getSubSerie() {
		return subSerie;
	}

	public void setSubSerie(String subSerie) {
		this.subSerie = subSerie;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public LocalDate getDataDocumento() {
		return dataDocumento;
	}

	public void setDataDocumento(LocalDate dataDocumento) {
		this.dataDocumento = dataDocumento;
	}

	public BigDecimal getValorDocumento() {
		return valorDocumento;
	}

	public void setValorDocumento(BigDecimal valorDocumento) {
		this.valorDocumento = valorDocumento;
	}

	@Override
	public String getLayout() {
		// Append order is the column order of the line: type, model, participant, series,
		// sub-series, number, then the date through appendData and the value through appendNumero
		// with 2, closed by appendFim.
		appendString(getSb(), getRegistro());
		appendString(getSb(), getCodigoModelo());
		appendString(getSb(), getCodigoParticipante());
		appendString(getSb(), getSerie());
		appendString(getSb(), getSubSerie());
		appendString(getSb(), getNumeroDocumento());
		appendData(getSb(), getDataDocumento());
		// valorDocumento is the only numeric column in this record.
		appendNumero(getSb(), getValorDocumento(), 2);
		appendFim(getSb());

		return getSb().toString();
	}
}
