/*
 * Carries one title in both directions. As a UniRestRequest it is written as a request body, and
 * TituloCresolResponse and ListaTitulosCresolResponse also fill it from Cresol replies. The JSON
 * property names come from its getter and setter pairs, and the annotated dates travel as
 * yyyy-MM-dd text.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.ocorrencia.OcorrenciaCresol;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Because of NON_NULL, every field left null is omitted from the written JSON rather than sent as
 * null; this includes the Boolean flags, the wrapper numbers and the list.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TituloCresol extends UniRestRequest {

	/**
	 * TituloCresolResponse.possuiTitulo tests this id to tell a real title from an error body
	 * mapped onto this class.
	 */
	private Long id;
	private Integer nrParcela;
	/**
	 * Held as a number, while its check digit in dvNossoNumero is kept as text.
	 */
	private Long nossoNumero;
	private String dvNossoNumero;
	private String codigoBarras;
	private String linhaDigitavel;
	private Integer idEspecie;
	private Integer tipoPagador;
	private String docPagador;
	private String pagadorNome;
	private String pagadorEndereco;
	private String pagadorEnderecoNumero;
	private String pagadorBairro;
	private Integer pagadorCep;
	private String pagadorCidade;
	private String pagadorUf;
	private String numeroDocumento;

	/**
	 * JsonFormat reads and writes this date as four-digit year, month and day joined by hyphens;
	 * dtVencimentoPendente, dtDocumento, dtJuros and dtMulta use the same pattern.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd")
	private LocalDate dtVencimento;

	@JsonFormat(pattern = "yyyy-MM-dd")
	private LocalDate dtVencimentoPendente;

	@JsonFormat(pattern = "yyyy-MM-dd")
	private LocalDate dtDocumento;

	/**
	 * The amounts are BigDecimal, so decimal values from the JSON are kept exactly instead of
	 * passing through binary floating point.
	 */
	private BigDecimal valorNominal;
	private BigDecimal valorDesconto;

	/**
	 * Unlike the other dates, this is a plain String, so it passes through with no pattern applied
	 * and no date check.
	 */
	private String dtLimiteDesconto;
	private String cdTipoJuros;
	private BigDecimal valorJuros;
	@JsonFormat(pattern = "yyyy-MM-dd")
	private LocalDate dtJuros;

	private String cdTipoMulta;
	private BigDecimal valorMulta;
	@JsonFormat(pattern = "yyyy-MM-dd")
	private LocalDate dtMulta;

	private String controleParticipante;
	private String status;
	/**
	 * Each element is mapped to OcorrenciaCresol. A title without this property leaves the field
	 * null rather than empty, so check it before iterating.
	 */
	private List<OcorrenciaCresol> ocorrencias;
	private Integer nrDiasNegativacaoSerasa;
	private Integer nrProtestoDias;

	private String informacoes;
	private String instrucoes;
	private Long idBoleto;
	/**
	 * Boolean wrappers hold three states (true, false or absent), and absent flags are dropped on
	 * write by NON_NULL.
	 */
	private Boolean fgIncluirQrCode;
	private Boolean fgQrcodeAtivo;
	private String txid;
	private String copiaEcola;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getNrParcela() {
		return nrParcela;
	}

	public void setNrParcela(Integer nrParcela) {
		this.nrParcela = nrParcela;
	}

	public Long getNossoNumero() {
		return nossoNumero;
	}

	public void setNossoNumero(Long nossoNumero) {
		this.nossoNumero = nossoNumero;
	}

	public String getDvNossoNumero() {
		return dvNossoNumero;
	}

	public void setDvNossoNumero(String dvNossoNumero) {
		this.dvNossoNumero = dvNossoNumero;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public String getLinhaDigitavel() {
		return linhaDigitavel;
	}

	public void setLinhaDigitavel(String linhaDigitavel) {
		this.linhaDigitavel = linhaDigitavel;
	}

	public Integer getIdEspecie() {
		return idEspecie;
	}

	public void setIdEspecie(Integer idEspecie) {
		this.idEspecie = idEspecie;
	}

	public Integer getTipoPagador() {
		return tipoPagador;
	}

	public void setTipoPagador(Integer tipoPagador) {
		this.tipoPagador = tipoPagador;
	}

	public String getDocPagador() {
		return docPagador;
	}

	public void setDocPagador(String docPagador) {
		this.docPagador = docPagador;
	}

	public String getPagadorNome() {
		return pagadorNome;
	}

	public void setPagadorNome(String pagadorNome) {
		this.pagadorNome = pagadorNome;
	}

	public String getPagadorEndereco() {
		return pagadorEndereco;
	}

	public void setPagadorEndereco(String pagadorEndereco) {
		this.pagadorEndereco = pagadorEndereco;
	}

	public String getPagadorEnderecoNumero() {
		return pagadorEnderecoNumero;
	}

	public void setPagadorEnderecoNumero(String pagadorEnderecoNumero) {
		this.pagadorEnderecoNumero = pagadorEnderecoNumero;
	}

	public String getPagadorBairro() {
		return pagadorBairro;
	}

	public void setPagadorBairro(String pagadorBairro) {
		this.pagadorBairro = pagadorBairro;
	}

	public Integer getPagadorCep() {
		return pagadorCep;
	}

	public void setPagadorCep(Integer pagadorCep) {
		this.pagadorCep = pagadorCep;
	}

	public String getPagadorCidade() {
		return pagadorCidade;
	}

	public void setPagadorCidade(String pagadorCidade) {
		this.pagadorCidade = pagadorCidade;
	}

	public String getPagadorUf() {
		return pagadorUf;
	}

	public void setPagadorUf(String pagadorUf) {
		this.pagadorUf = pagadorUf;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

	public LocalDate getDtVencimentoPendente() {
		return dtVencimentoPendente;
	}

	public void setDtVencimentoPendente(LocalDate dtVencimentoPendente) {
		this.dtVencimentoPendente = dtVencimentoPendente;
	}

	public LocalDate getDtDocumento() {
		return dtDocumento;
	}

	public void setDtDocumento(LocalDate dtDocumento) {
		this.dtDocumento = dtDocumento;
	}

	public BigDecimal getValorNominal() {
		return valorNominal;
	}

	public void setValorNominal(BigDecimal valorNominal) {
		this.valorNominal = valorNominal;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public String getDtLimiteDesconto() {
		return dtLimiteDesconto;
	}

	public void setDtLimiteDesconto(String dtLimiteDesconto) {
		this.dtLimiteDesconto = dtLimiteDesconto;
	}

	public String getCdTipoJuros() {
		return cdTipoJuros;
	}

	public void setCdTipoJuros(String cdTipoJuros) {
		this.cdTipoJuros = cdTipoJuros;
	}

	public BigDecimal getValorJuros() {
		return valorJuros;
	}

	public void setValorJuros(BigDecimal valorJuros) {
		this.valorJuros = valorJuros;
	}

	public LocalDate getDtJuros() {
		return dtJuros;
	}

	public void setDtJuros(LocalDate dtJuros) {
		this.dtJuros = dtJuros;
	}

	public String getCdTipoMulta() {
		return cdTipoMulta;
	}

	public void setCdTipoMulta(String cdTipoMulta) {
		this.cdTipoMulta = cdTipoMulta;
	}

	public BigDecimal getValorMulta() {
		return valorMulta;
	}

	public void setValorMulta(BigDecimal valorMulta) {
		this.valorMulta = valorMulta;
	}

	public LocalDate getDtMulta() {
		return dtMulta;
	}

	public void setDtMulta(LocalDate dtMulta) {
		this.dtMulta = dtMulta;
	}

	public String getControleParticipante() {
		return controleParticipante;
	}

	public void setControleParticipante(String controleParticipante) {
		this.controleParticipante = controleParticipante;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show in this title.
	 */
	public List<OcorrenciaCresol> getOcorrencias() {
		return ocorrencias;
	}

	public void setOcorrencias(List<OcorrenciaCresol> ocorrencias) {
		this.ocorrencias = ocorrencias;
	}

	public Integer getNrDiasNegativacaoSerasa() {
		return nrDiasNegativacaoSerasa;
	}

	public void setNrDiasNegativacaoSerasa(Integer nrDiasNegativacaoSerasa) {
		this.nrDiasNegativacaoSerasa = nrDiasNegativacaoSerasa;
	}

	public Integer getNrProtestoDias() {
		return nrProtestoDias;
	}

	public void setNrProtestoDias(Integer nrProtestoDias) {
		this.nrProtestoDias = nrProtestoDias;
	}

	public String getInformacoes() {
		return informacoes;
	}

	public void setInformacoes(String informacoes) {
		this.informacoes = informacoes;
	}

	public String getInstrucoes() {
		return instrucoes;
	}

	public void setInstrucoes(String instrucoes) {
		this.instrucoes = instrucoes;
	}

	public Long getIdBoleto() {
		return idBoleto;
	}

	public void setIdBoleto(Long idBoleto) {
		this.idBoleto = idBoleto;
	}

	public Boolean getFgIncluirQrCode() {
		return fgIncluirQrCode;
	}

	public void setFgIncluirQrCode(Boolean fgIncluirQrCode) {
		this.fgIncluirQrCode = fgIncluirQrCode;
	}

	public Boolean getFgQrcodeAtivo() {
		return fgQrcodeAtivo;
	}

	public void setFgQrcodeAtivo(Boolean fgQrcodeAtivo) {
		this.fgQrcodeAtivo = fgQrcodeAtivo;
	}

	public String getTxid() {
		return txid;
	}

	public void setTxid(String txid) {
		this.txid = txid;
	}

	/**
	 * Under Jackson's default bean naming these accessors define the property copiaEcola, just as
	 * getFgQrcodeAtivo defines fgQrcodeAtivo, so renaming an accessor can rename the JSON
	 * property.
	 */
	public String getCopiaEcola() {
		return copiaEcola;
	}

	public void setCopiaEcola(String copiaEcola) {
		this.copiaEcola = copiaEcola;
	}

}
