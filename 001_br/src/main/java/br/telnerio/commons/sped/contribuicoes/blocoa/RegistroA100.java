/*
 * Holds one A100 service-document record, plus lists of its A110, A111 and A170 child records, and
 * renders the record itself as one line. Rendering goes through the appendString, appendData,
 * appendNumero and appendFim helpers inherited from RegistroSped, all writing into the shared
 * buffer from getSb(). The document status decides the shape of the line: a regular document
 * writes every field, while any other status writes only the identifying fields and leaves the
 * rest empty. validarRegistro flags statuses that are neither regular nor cancelled, and isEntrada
 * and isSaida classify the document by its operation indicator. getLayout writes none of the child
 * lists.
 */
package br.telnerio.commons.sped.contribuicoes.blocoa;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.sped.contribuicoes.IndicadorOperacaoNotaServico;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoAPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.fiscal.TipoPagamento;
import br.telnerio.commons.sped.fiscal.interfaces.InterfaceSituacaoDocumentoFiscal;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "A100", descricao = "DOCUMENTO - Nota Fiscal de Serviço")
public class RegistroA100 extends RegistroSped implements RegistroBlocoAPisCofins, InterfaceSituacaoDocumentoFiscal {

	public static final long serialVersionUID = -137554838460824965L;
	/**
	 * Operation indicator that drives isEntrada and isSaida; getLayout writes its id, or an empty
	 * field when it is null.
	 */
	private IndicadorOperacaoNotaServico operacaoNotaServico;
	private TipoEmitente tipoEmitente;
	/**
	 * Written only for regular documents; for any other status the participant position is left
	 * empty.
	 */
	private String codigoParticipante;
	private SituacaoDocumentoFiscal situacaoDocumentoFiscal;
	private String serie;
	private String subSerie;
	private String numeroDocumento;
	private String chaveNfse;
	private LocalDate dataDocumento;
	private LocalDate dataServico;
	/**
	 * The monetary fields from here down are written only when the status is DOCUMENTO_REGULAR.
	 */
	private BigDecimal valorTotalDocumento;
	private TipoPagamento tipoPagamento;
	private BigDecimal valorDesconto;
	private BigDecimal valorBaseCalculoPis;
	private BigDecimal valorPis;
	private BigDecimal valorBaseCalculoCofins;
	private BigDecimal valorCofins;
	private BigDecimal valorPisRetidoFonte;
	private BigDecimal valorCofinsRetidoFonte;
	private BigDecimal valorIss;

	/**
	 * Plain flag that is stored and returned; getLayout and validarRegistro never read it.
	 */
	private boolean consideraVenda;

	/**
	 * The child lists start empty, so their getters return null only if a setter was given null.
	 */
	private List<RegistroA110> informacoesComplementares = new ArrayList<>();
	private List<RegistroA111> processos = new ArrayList<>();
	private List<RegistroA170> itens = new ArrayList<>();

	public RegistroA100() {
		super();
	}

	public IndicadorOperacaoNotaServico getOperacaoNotaServico() {
		return operacaoNotaServico;
	}

	public void setOperacaoNotaServico(IndicadorOperacaoNotaServico operacaoNotaServico) {
		this.operacaoNotaServico = operacaoNotaServico;
	}

	public TipoEmitente getTipoEmitente() {
		return tipoEmitente;
	}

	public void setTipoEmitente(TipoEmitente tipoEmitente) {
		this.tipoEmitente = tipoEmitente;
	}

	public String getCodigoParticipante() {
		return codigoParticipante;
	}

	public void setCodigoParticipante(String codigoParticipante) {
		this.codigoParticipante = codigoParticipante;
	}

	public SituacaoDocumentoFiscal getSituacaoDocumentoFiscal() {
		return situacaoDocumentoFiscal;
	}

	public void setSituacaoDocumentoFiscal(SituacaoDocumentoFiscal situacaoDocumentoFiscal) {
		this.situacaoDocumentoFiscal = situacaoDocumentoFiscal;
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


	public String getChaveNfse() {
		return chaveNfse;
	}

	public void setChaveNfse(String chaveNfse) {
		this.chaveNfse = chaveNfse;
	}

	public LocalDate getDataDocumento() {
		return dataDocumento;
	}

	public void setDataDocumento(LocalDate dataDocumento) {
		this.dataDocumento = dataDocumento;
	}

	public LocalDate getDataServico() {
		return dataServico;
	}

	public void setDataServico(LocalDate dataServico) {
		this.dataServico = dataServico;
	}

	public BigDecimal getValorTotalDocumento() {
		return valorTotalDocumento;
	}

	public void setValorTotalDocumento(BigDecimal valorTotalDocumento) {
		this.valorTotalDocumento = valorTotalDocumento;
	}

	public TipoPagamento getTipoPagamento() {
		return tipoPagamento;
	}

	public void setTipoPagamento(TipoPagamento tipoPagamento) {
		this.tipoPagamento = tipoPagamento;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public BigDecimal getValorBaseCalculoPis() {
		return valorBaseCalculoPis;
	}

	public void setValorBaseCalculoPis(BigDecimal valorBaseCalculoPis) {
		this.valorBaseCalculoPis = valorBaseCalculoPis;
	}

	public BigDecimal getValorPis() {
		return valorPis;
	}

	public void setValorPis(BigDecimal valorPis) {
		this.valorPis = valorPis;
	}

	public BigDecimal getValorBaseCalculoCofins() {
		return valorBaseCalculoCofins;
	}

	public void setValorBaseCalculoCofins(BigDecimal valorBaseCalculoCofins) {
		this.valorBaseCalculoCofins = valorBaseCalculoCofins;
	}

	public BigDecimal getValorCofins() {
		return valorCofins;
	}

	public void setValorCofins(BigDecimal valorCofins) {
		this.valorCofins = valorCofins;
	}

	public BigDecimal getValorPisRetidoFonte() {
		return valorPisRetidoFonte;
	}

	public void setValorPisRetidoFonte(BigDecimal valorPisRetidoFonte) {
		this.valorPisRetidoFonte = valorPisRetidoFonte;
	}

	public BigDecimal getValorCofinsRetidoFonte() {
		return valorCofinsRetidoFonte;
	}

	public void setValorCofinsRetidoFonte(BigDecimal valorCofinsRetidoFonte) {
		this.valorCofinsRetidoFonte = valorCofinsRetidoFonte;
	}

	public BigDecimal getValorIss() {
		return valorIss;
	}

	public void setValorIss(BigDecimal valorIss) {
		this.valorIss = valorIss;
	}

	public List<RegistroA110> getInformacoesComplementares() {
		return informacoesComplementares;
	}

	/**
	 * Stores the caller's list reference in place of the default list, so later changes to that
	 * list are seen by this record.
	 */
	public void setInformacoesComplementares(List<RegistroA110> informacoesComplementares) {
		this.informacoesComplementares = informacoesComplementares;
	}

	public List<RegistroA111> getProcessos() {
		return processos;
	}

	public void setProcessos(List<RegistroA111> processos) {
		this.processos = processos;
	}

	public List<RegistroA170> getItens() {
		return itens;
	}

	public void setItens(List<RegistroA170> itens) {
		this.itens = itens;
	}

	/**
	 * Requires operacaoNotaServico to be set, since equals is called on it directly; an unset
	 * indicator throws NullPointerException here and in isSaida.
	 */
	public boolean isEntrada(){
		return getOperacaoNotaServico().equals(IndicadorOperacaoNotaServico.CONTRATADO);
	}

	public boolean isSaida(){
		return getOperacaoNotaServico().equals(IndicadorOperacaoNotaServico.PRESTADO);
	}

	public boolean isConsideraVenda() {
		return consideraVenda;
	}

	public void setConsideraVenda(boolean consideraVenda) {
		this.consideraVenda = consideraVenda;
	}

	@Override
	public String getLayout() {
		// Requires the status to be set, because equals is called on it before any null check.
		if(this.getSituacaoDocumentoFiscal().equals(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR)){
			this.appendString(this.getSb(), getRegistro());
			// Enum fields are written as their id, with a null enum becoming an empty field rather
			// than an error.
			this.appendString(this.getSb(), this.getOperacaoNotaServico() != null ? getOperacaoNotaServico().getId() : "");
			this.appendString(this.getSb(), this.getTipoEmitente() != null ? getTipoEmitente().getId() : "");
			this.appendString(this.getSb(), this.getCodigoParticipante());
			this.appendString(this.getSb(), this.getSituacaoDocumentoFiscal() != null ? getSituacaoDocumentoFiscal().getId() : "");
			this.appendString(this.getSb(), this.getSerie());
			this.appendString(this.getSb(), this.getSubSerie());
			this.appendString(this.getSb(), this.getNumeroDocumento());
			this.appendString(this.getSb(), this.getChaveNfse());
			// Dates go through appendData, and amounts go through appendNumero with the argument 2
			// for every value.
			this.appendData(this.getSb(), this.getDataDocumento());
			this.appendData(this.getSb(), this.getDataServico());
			this.appendNumero(this.getSb(), getValorTotalDocumento(), 2);
			this.appendString(this.getSb(), this.getTipoPagamento() != null ? getTipoPagamento().getId() : "");
			this.appendNumero(this.getSb(), getValorDesconto(), 2);
			this.appendNumero(this.getSb(), getValorBaseCalculoPis(), 2);
			this.appendNumero(this.getSb(), getValorPis(), 2);
			this.appendNumero(this.getSb(), getValorBaseCalculoCofins(), 2);
			this.appendNumero(this.getSb(), getValorCofins(), 2);
			this.appendNumero(this.getSb(), getValorPisRetidoFonte(), 2);
			this.appendNumero(this.getSb(), getValorCofinsRetidoFonte(), 2);
			this.appendNumero(this.getSb(), getValorIss(), 2);
			this.appendFim(this.getSb());
		}else{
			// Both branches write 21 positions, counting the record code, so the column count
			// matches a regular line. Only the operation, emitter, status, series, subseries and
			// number keep their values.
			this.appendString(this.getSb(), getRegistro());
			this.appendString(this.getSb(), this.getOperacaoNotaServico() != null ? getOperacaoNotaServico().getId() : "");
			this.appendString(this.getSb(), this.getTipoEmitente() != null ? getTipoEmitente().getId() : "");
			// Empty participant position.
			this.appendString(this.getSb(), null);
			this.appendString(this.getSb(), this.getSituacaoDocumentoFiscal() != null ? getSituacaoDocumentoFiscal().getId() : "");
			this.appendString(this.getSb(),  this.getSerie());
			this.appendString(this.getSb(), this.getSubSerie());
			this.appendString(this.getSb(),  this.getNumeroDocumento());
			// These 13 nulls fill the positions from the NFS-e key through the ISS value. For
			// example, a cancelled document with a total of 100.00 still writes an empty total
			// field.
			this.appendString(this.getSb(), null);
			this.appendString(this.getSb(), null);
			this.appendString(this.getSb(), null);
			this.appendString(this.getSb(), null);
			this.appendString(this.getSb(), null);
			this.appendString(this.getSb(), null);
			this.appendString(this.getSb(), null);
			this.appendString(this.getSb(), null);
			this.appendString(this.getSb(), null);
			this.appendString(this.getSb(), null);
			this.appendString(this.getSb(), null);
			this.appendString(this.getSb(), null);
			this.appendString(this.getSb(), null);
			this.appendFim(this.getSb());
		}
		// Returns the whole content of the shared buffer after the terminator has been appended.
		return getSb().toString();
	}

	@Override
	public SituacaoDocumentoFiscal getSituacaoDocumento() {
		return this.getSituacaoDocumentoFiscal();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// A null status, DOCUMENTO_REGULAR and DOCUMENTO_CANCELADO all pass; any other status adds
		// exactly one exception per call.
		if(this.getSituacaoDocumentoFiscal() != null && !this.getSituacaoDocumentoFiscal().equals(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR)
				&& !this.getSituacaoDocumentoFiscal().equals(SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO)){
			// The message is built from two helper-returned strings with the document number
			// placed between them, so a null number appears as the text "null".
			getExcecoes().add(new SpedException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), getClass(), ImpostoCFE.IiIIiiiiiiIiiI("") + this.getNumeroDocumento() + ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
		}
		// Returns the inherited exception list itself rather than a new list holding only this
		// check's result.
		return getExcecoes();
	}
}
