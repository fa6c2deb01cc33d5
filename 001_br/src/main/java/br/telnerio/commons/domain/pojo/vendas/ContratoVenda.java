/*
 * Sales contract record holding customer and branch ids, codes, a stored contract file, a run of
 * lifecycle and billing dates, billing values, a StatusContrato and a transient list of
 * ContratoVendaItem rows. Every accessor returns or stores its field directly, with no validation,
 * date arithmetic or totalling, so the callers that set billing values and dates must keep them
 * consistent. Most fields are boxed and start null; the two primitive ids and the selection flag
 * start at 0 or false.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class ContratoVenda extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/**
	 * Own identifier, used by the getId and setId overrides from AbstractPojo.
	 */
	private Long id;

	/**
	 * Raw file bytes; the setter keeps the caller's array and the getter hands out that same
	 * array, so editing it changes this object.
	 */
	private byte[] arquivoContrato;
	/**
	 * Plain string, stored and returned without any check.
	 */
	private String chaveAtivacao;
	private String clienteFinal;
	private String codigo;
	private String codigoCliente;
	/**
	 * Stored as a free string with no digit check or formatting.
	 */
	private String cpfCnpjClienteFinal;
	/**
	 * Each LocalDate below holds a day without time. All start null and none is compared with
	 * another here, so dataInicial may fall after dataFinal unless callers prevent it.
	 */
	private LocalDate dataBloqueio;
	private LocalDate dataEncerramento;
	private LocalDate dataFinal;
	private LocalDate dataInicial;
	private LocalDate dataLiberacao;
	/**
	 * dataParaPrimeiroFaturamento and dataParaUltimoFaturamento are set independently of
	 * dataUltimoFaturamento; nothing here moves one when another changes.
	 */
	private LocalDate dataParaPrimeiroFaturamento;
	private LocalDate dataParaUltimoFaturamento;
	private LocalDate dataReajustada;
	private LocalDate dataReativacao;
	private LocalDate dataUltimoFaturamento;
	private LocalDate dataUltimoReajuste;
	private LocalDate dataVencimentoDocumento;
	/**
	 * Boxed Integer with no range check, so values such as 0 or 31 are kept as given.
	 */
	private Integer diaFaturamento;
	/**
	 * extra8, extra10 and extra12 are plain strings passed through unchanged.
	 */
	private String extra10;
	private String extra12;
	private String extra8;
	/**
	 * Boxed ids that are null until set, unlike the two primitive long ids that follow.
	 */
	private Long idCliente;
	private Long idFilial;
	/**
	 * Primitive long, so an unset value reads 0 rather than null, and callers cannot tell an
	 * absent id from id 0.
	 */
	private long idGerenteContasCriacao;
	/**
	 * Also primitive and defaulting to 0; nomeTipoContrato is a separate string not derived from
	 * it.
	 */
	private long idTipoContrato;
	/**
	 * The only field marked BDTransient; null until setItens, as there is no add helper.
	 */
	@BDTransient
	private List<ContratoVendaItem> itens;
	private String nomeCliente;
	private String nomeTipoContrato;
	/**
	 * Boxed Integer, null until set, with no lower bound enforced.
	 */
	private Integer quantidadeUsuarios;
	/**
	 * Primitive flag, false by default and not tied to status.
	 */
	private boolean selecionado;
	/**
	 * Typed as StatusContrato from this package, not the uniplusgo Status enum.
	 */
	private StatusContrato status;
	/**
	 * Three independent BigDecimals, null until set; valorReajustado is not computed from
	 * valorTotal here.
	 */
	private BigDecimal valorParaFaturar;
	private BigDecimal valorReajustado;
	private BigDecimal valorTotal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public byte[] getArquivoContrato() {
		return arquivoContrato;
	}

	public void setArquivoContrato(byte[] arquivoContrato) {
		this.arquivoContrato = arquivoContrato;
	}

	public String getChaveAtivacao() {
		return chaveAtivacao;
	}

	public void setChaveAtivacao(String chaveAtivacao) {
		this.chaveAtivacao = chaveAtivacao;
	}

	public String getClienteFinal() {
		return clienteFinal;
	}

	public void setClienteFinal(String clienteFinal) {
		this.clienteFinal = clienteFinal;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public String getCpfCnpjClienteFinal() {
		return cpfCnpjClienteFinal;
	}

	public void setCpfCnpjClienteFinal(String cpfCnpjClienteFinal) {
		this.cpfCnpjClienteFinal = cpfCnpjClienteFinal;
	}

	public LocalDate getDataBloqueio() {
		return dataBloqueio;
	}

	public void setDataBloqueio(LocalDate dataBloqueio) {
		this.dataBloqueio = dataBloqueio;
	}

	public LocalDate getDataEncerramento() {
		return dataEncerramento;
	}

	public void setDataEncerramento(LocalDate dataEncerramento) {
		this.dataEncerramento = dataEncerramento;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public LocalDate getDataLiberacao() {
		return dataLiberacao;
	}

	public void setDataLiberacao(LocalDate dataLiberacao) {
		this.dataLiberacao = dataLiberacao;
	}

	public LocalDate getDataParaPrimeiroFaturamento() {
		return dataParaPrimeiroFaturamento;
	}

	public void setDataParaPrimeiroFaturamento(LocalDate dataParaPrimeiroFaturamento) {
		this.dataParaPrimeiroFaturamento = dataParaPrimeiroFaturamento;
	}

	public LocalDate getDataParaUltimoFaturamento() {
		return dataParaUltimoFaturamento;
	}

	public void setDataParaUltimoFaturamento(LocalDate dataParaUltimoFaturamento) {
		this.dataParaUltimoFaturamento = dataParaUltimoFaturamento;
	}

	public LocalDate getDataReajustada() {
		return dataReajustada;
	}

	public void setDataReajustada(LocalDate dataReajustada) {
		this.dataReajustada = dataReajustada;
	}

	public LocalDate getDataReativacao() {
		return dataReativacao;
	}

	public void setDataReativacao(LocalDate dataReativacao) {
		this.dataReativacao = dataReativacao;
	}

	public LocalDate getDataUltimoFaturamento() {
		return dataUltimoFaturamento;
	}

	public void setDataUltimoFaturamento(LocalDate dataUltimoFaturamento) {
		this.dataUltimoFaturamento = dataUltimoFaturamento;
	}

	public LocalDate getDataUltimoReajuste() {
		return dataUltimoReajuste;
	}

	public void setDataUltimoReajuste(LocalDate dataUltimoReajuste) {
		this.dataUltimoReajuste = dataUltimoReajuste;
	}

	public LocalDate getDataVencimentoDocumento() {
		return dataVencimentoDocumento;
	}

	public void setDataVencimentoDocumento(LocalDate dataVencimentoDocumento) {
		this.dataVencimentoDocumento = dataVencimentoDocumento;
	}

	public Integer getDiaFaturamento() {
		return diaFaturamento;
	}

	public void setDiaFaturamento(Integer diaFaturamento) {
		this.diaFaturamento = diaFaturamento;
	}

	public String getExtra10() {
		return extra10;
	}

	public void setExtra10(String extra10) {
		this.extra10 = extra10;
	}

	public String getExtra12() {
		return extra12;
	}

	public void setExtra12(String extra12) {
		this.extra12 = extra12;
	}

	public String getExtra8() {
		return extra8;
	}

	public void setExtra8(String extra8) {
		this.extra8 = extra8;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	/**
	 * Returns 0 when never set.
	 */
	public long getIdGerenteContasCriacao() {
		return idGerenteContasCriacao;
	}

	public void setIdGerenteContasCriacao(long idGerenteContasCriacao) {
		this.idGerenteContasCriacao = idGerenteContasCriacao;
	}

	public long getIdTipoContrato() {
		return idTipoContrato;
	}

	public void setIdTipoContrato(long idTipoContrato) {
		this.idTipoContrato = idTipoContrato;
	}

	public List<ContratoVendaItem> getItens() {
		return itens;
	}

	public void setItens(List<ContratoVendaItem> itens) {
		this.itens = itens;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getNomeTipoContrato() {
		return nomeTipoContrato;
	}

	public void setNomeTipoContrato(String nomeTipoContrato) {
		this.nomeTipoContrato = nomeTipoContrato;
	}

	public Integer getQuantidadeUsuarios() {
		return quantidadeUsuarios;
	}

	/**
	 * Stores the boxed value as given, null included.
	 */
	public void setQuantidadeUsuarios(Integer quantidadeUsuarios) {
		this.quantidadeUsuarios = quantidadeUsuarios;
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public StatusContrato getStatus() {
		return status;
	}

	/**
	 * Accepts null, leaving the contract with no status.
	 */
	public void setStatus(StatusContrato status) {
		this.status = status;
	}

	public BigDecimal getValorParaFaturar() {
		return valorParaFaturar;
	}

	public void setValorParaFaturar(BigDecimal valorParaFaturar) {
		this.valorParaFaturar = valorParaFaturar;
	}

	public BigDecimal getValorReajustado() {
		return valorReajustado;
	}

	public void setValorReajustado(BigDecimal valorReajustado) {
		this.valorReajustado = valorReajustado;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
}
