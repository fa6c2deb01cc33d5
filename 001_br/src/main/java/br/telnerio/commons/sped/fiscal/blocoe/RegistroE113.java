/*
 * Carries one fiscal document reference attached to an adjustment: participant, model, series,
 * subseries, number, date, product, value and access key. The setters implement
 * AjusteDocumentoFiscalApuracaoInterface, so code that fills adjustment documents through that
 * interface can write into this record. getLayout reads the fields back in field order to build
 * the line.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "E113", descricao = "")
public class RegistroE113 extends RegistroSped implements RegistroBlocoE, AjusteDocumentoFiscalApuracaoInterface {
	
	/**
	 * The trailing numbers are the field positions that getLayout follows, and every field starts
	 * as null.
	 */
	private String codigoParticipante;// 2
	private String modelo; // 3
	private String serie; // 4
	private String subSerie; // 5
	private String numero; // 6
	private LocalDate data; // 7
	private String codigoProduto; // 8
	private BigDecimal valor; // 9
	private String chaveAcesso; // 10

	public RegistroE113() {
		super();
	}

	public String getCodigoParticipante() {
		return codigoParticipante;
	}

	@Override
	public void setCodigoParticipante(String codigoParticipante) {
		this.codigoParticipante = codigoParticipante;
	}

	public String getModelo() {
		return modelo;
	}

	@Override
	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getSerie() {
		return serie;
	}

	@Override
	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getSubSerie() {
		return subSerie;
	}

	@Override
	public void setSubSerie(String subSerie) {
		this.subSerie = subSerie;
	}

	public String getNumero() {
		return numero;
	}

	@Override
	public void setNumero(String numero) {
		this.numero = numero;
	}

	public LocalDate getData() {
		return data;
	}

	@Override
	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	@Override
	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getValor() {
		return valor;
	}

	@Override
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	@Override
	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	@Override
	public String getLayout() {
		// Append order defines the layout: fields 2 to 6 as text, the date at 7, the product at 8,
		// the value with two decimals at 9 and the access key at 10. Reordering these calls shifts
		// every field that follows.
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		appendString(builder, getCodigoParticipante());
		appendString(builder, getModelo());
		appendString(builder, getSerie());
		appendString(builder, getSubSerie());
		appendString(builder, getNumero());
		appendData(builder, getData());
		appendString(builder, getCodigoProduto());
		appendNumero(builder, getValor(), 2);
		appendString(builder, getChaveAcesso());
		appendFim(builder);

		return builder.toString();
	}
}
