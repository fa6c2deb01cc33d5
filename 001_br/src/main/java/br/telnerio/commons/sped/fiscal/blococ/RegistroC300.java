/*
 * Describes one daily summary of model 02 consumer-sale notes and writes it as a single line.
 * Setters fill the document model, series, number range, date, totals and account code. getLayout
 * turns these into one line through the inherited append helpers, and writes PIS and COFINS only
 * when the inherited flag asks for them. validarRegistro checks the required fields and adds one
 * SpedException to the list for each missing value instead of throwing. The C310 and C320 maps and
 * the two item collections travel with the record, but getLayout does not write them.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro="C300", descricao="Resumo diário de notas fiscais de venda ao consumidor cód. 02")
public class RegistroC300 extends RegistroSped implements RegistroBlocoC
{
	public static final long serialVersionUID = -2843376115750603454L;

	private ModeloNotaFiscal modeloNotaFiscal;
	private String serie;
	private String subSerie;
	private Long numeroDocumentoInicial;
	private Long numeroDocumentoFinal;
	private LocalDate dataDocumento;
	private BigDecimal valorTotalDocumentos;
	private BigDecimal valorTotalPIS;
	private BigDecimal valorTotalCofins;
	private String codigoContaAnalitica;

	/**
	 * Created eagerly, but setRegistrosC310 can replace it with null. Unlike the C320 getter,
	 * getRegistrosC310 does not recreate the map.
	 */
	private Map<String,RegistroC310> registrosC310 = new HashMap<String,RegistroC310>();
	private Map<String,RegistroC320> registrosC320;

	private Collection<br.telnerio.commons.domain.pojo.Item> itens;
	private List<NotaFiscalItem> itensNotaFiscal;

	public String getCodigoContaAnalitica() {
		return codigoContaAnalitica;
	}

	public void setCodigoContaAnalitica(String codigoContaAnalitica) {
		this.codigoContaAnalitica = codigoContaAnalitica;
	}

	public LocalDate getDataDocumento() {
		return dataDocumento;
	}

	public void setDataDocumento(LocalDate dataDocumento) {
		this.dataDocumento = dataDocumento;
	}

	public ModeloNotaFiscal getModeloNotaFiscal() {
		return modeloNotaFiscal;
	}

	public void setModeloNotaFiscal(ModeloNotaFiscal modeloNotaFiscal) {
		this.modeloNotaFiscal = modeloNotaFiscal;
	}

	public Long getNumeroDocumentoFinal() {
		return numeroDocumentoFinal;
	}

	public void setNumeroDocumentoFinal(Long numeroDocumentoFinal) {
		this.numeroDocumentoFinal = numeroDocumentoFinal;
	}

	public Long getNumeroDocumentoInicial() {
		return numeroDocumentoInicial;
	}

	public void setNumeroDocumentoInicial(Long numeroDocumentoInicial) {
		this.numeroDocumentoInicial = numeroDocumentoInicial;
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

	public BigDecimal getValorTotalCofins() {
		return valorTotalCofins;
	}

	public void setValorTotalCofins(BigDecimal valorTotalCofins) {
		this.valorTotalCofins = valorTotalCofins;
	}

	public BigDecimal getValorTotalDocumentos() {
		return valorTotalDocumentos;
	}

	public void setValorTotalDocumentos(BigDecimal valorTotalDocumentos) {
		this.valorTotalDocumentos = valorTotalDocumentos;
	}

	public BigDecimal getValorTotalPIS() {
		return valorTotalPIS;
	}

	public void setValorTotalPIS(BigDecimal valorTotalPIS) {
		this.valorTotalPIS = valorTotalPIS;
	}

	public Map<String, RegistroC310> getRegistrosC310() {
		return registrosC310;
	}

	public void setRegistrosC310(Map<String, RegistroC310> registrosC310) {
		this.registrosC310 = registrosC310;
	}

	/**
	 * Created on first read, so callers can add to the result without a null check. A null passed
	 * to the setter is replaced by a new empty map on the next read.
	 */
	public Map<String, RegistroC320> getRegistrosC320() {
		if (registrosC320 == null)
			registrosC320 = new HashMap<String,RegistroC320>();
		return registrosC320;
	}

	public void setRegistrosC320(Map<String, RegistroC320> registrosC320) {
		this.registrosC320 = registrosC320;
	}

	/**
	 * Uses the same lazy creation as the C320 map: an empty ArrayList appears on the first read
	 * after the field is null.
	 */
	public Collection<br.telnerio.commons.domain.pojo.Item> getItens() {
		if (this.itens == null)
			this.itens = new ArrayList<br.telnerio.commons.domain.pojo.Item>();
		return itens;
	}

	public void setItens(Collection<br.telnerio.commons.domain.pojo.Item> itens) {
		this.itens = itens;
	}

	public List<NotaFiscalItem> getItensNotaFiscal() {
		if (itensNotaFiscal == null)
			itensNotaFiscal = new ArrayList<NotaFiscalItem>();
		return itensNotaFiscal;
	}

	public void setItensNotaFiscal(List<NotaFiscalItem> itensNotaFiscal) {
		this.itensNotaFiscal = itensNotaFiscal;
	}

	@Override
	public String getLayout()
	{
		RegistroC300 registro = this;

		StringBuilder layout = new StringBuilder();
		registro.appendString(layout, registro.getRegistro());
		// Throws NullPointerException when no model is set. validarRegistro reports that case but
		// does not prevent this call.
		registro.appendString(layout, registro.getModeloNotaFiscal().getModeloSpedFiscal());
		registro.appendString(layout, registro.getSerie());
		registro.appendString(layout, registro.getSubSerie());
		registro.appendString(layout, registro.getNumeroDocumentoInicial());
		registro.appendString(layout, registro.getNumeroDocumentoFinal());
		registro.appendData(layout, registro.getDataDocumento());
		registro.appendNumero(layout, registro.getValorTotalDocumentos(), 2);
		// When the flag is off, two empty values take the PIS and COFINS places, so the account
		// code still lands in the last field.
		if (registro.isEnviarDadosPisCofinsSpedFiscal())
		{
			registro.appendNumero(layout, registro.getValorTotalPIS(), 2);
			registro.appendNumero(layout, registro.getValorTotalCofins(), 2);
		}
		else
		{
			registro.appendString(layout, "");
			registro.appendString(layout, "");
		}
		registro.appendString(layout, registro.getCodigoContaAnalitica());
		registro.appendFim(layout);

		return layout.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException
	{
		// Each check below runs on its own. For example, a record missing both its series and its
		// date ends up with two new exceptions in the list.
		if ( this.getModeloNotaFiscal() == null)
		{
			this.getExcecoes().add(

					new SpedException(
							(FechamentoFinalizador.IiIIiiiiiiIiiI(""))
							,this.getClass()
							,(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))));
		}
		// A series made only of spaces, for example "  ", trims to empty and counts as missing.
		if (this.getSerie() == null || this.getSerie().trim().equals(""))
		{
			this.getExcecoes().add(
					new SpedException(
							(FechamentoFinalizador.IiIIiiiiiiIiiI(""))
							,this.getClass()
							,(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))));
		}
		// Zero is treated like null: a Long of 0 equals 0L, so a range that starts at 0 is
		// reported.
		if (this.getNumeroDocumentoInicial() == null || this.getNumeroDocumentoInicial().equals(0L))
		{
			this.getExcecoes().add(
					new SpedException(
							(FechamentoFinalizador.IiIIiiiiiiIiiI(""))
							,this.getClass()
							,(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))));
		}
		if (this.getNumeroDocumentoFinal() == null || this.getNumeroDocumentoFinal().equals(0L))
		{
			this.getExcecoes().add(
					new SpedException(
							(FechamentoFinalizador.IiIIiiiiiiIiiI(""))
							,this.getClass()
							,(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))));
		}
		if (this.getDataDocumento() == null )
		{
			this.getExcecoes().add(
					new SpedException(
							(FechamentoFinalizador.IiIIiiiiiiIiiI(""))
							,this.getClass()
							,(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))));
		}
		// Only null is rejected here; a zero or negative total passes.
		if (this.getValorTotalDocumentos()==null)
		{
			this.getExcecoes().add(
					new SpedException(
							(FechamentoFinalizador.IiIIiiiiiiIiiI(""))
							,this.getClass()
							,(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))));
		}
		// None of these checks throws. Callers read the failures from the returned list.
		return excecoes;
	}
}
