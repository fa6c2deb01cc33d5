/*
 * Plain data holder for one credit entry of a CBS assessment. It is tied to a fiscal document by
 * model and key, optionally to a local invoice by idNotaFiscal, and carries several BigDecimal
 * amounts plus a reconciliation situation. Every field starts null and setters store values
 * unchecked, so a null amount means not filled rather than zero.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;

import java.time.LocalDateTime;
import java.math.BigDecimal;
public class ApuracaoCbsCredito extends AbstractPojo {

	/**
	 * Document model as a raw Integer code; no mapping to names is made here.
	 */
	private Integer modelo;
	/**
	 * Document key as a String, unchecked for length or format.
	 */
	private String chave;
	/**
	 * emissao and registro are independent LocalDateTime values; neither is derived from the
	 * other, and no time zone is stored.
	 */
	private LocalDateTime emissao;
	private LocalDateTime registro;
	/**
	 * Boxed Long, so an entry can exist with no local invoice linked; null is a valid value.
	 */
	private Long idNotaFiscal;
	/**
	 * The two amounts sit side by side and are filled independently; nothing here computes one
	 * from the other or compares them.
	 */
	private BigDecimal valorCbsUniplus;
	private BigDecimal valorApurado;
	/**
	 * valorApropriado and valorAApropriar are also independent fields; the class keeps no rule
	 * that they add up to any other amount.
	 */
	private BigDecimal valorApropriado;
	private BigDecimal valorAApropriar;
	/**
	 * Set from outside as an enum value; the class does not derive it from the amounts above.
	 */
	private SituacaoConciliacaoApuracaoCbs situacaoConciliacao;
	/**
	 * Raw Integer with no mapping defined here.
	 */
	private Integer origem;
	private BigDecimal valorUtilizado;

	public Integer getModelo() {
		return modelo;
	}

	public void setModelo(Integer modelo) {
		this.modelo = modelo;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public LocalDateTime getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDateTime emissao) {
		this.emissao = emissao;
	}

	public LocalDateTime getRegistro() {
		return registro;
	}

	public void setRegistro(LocalDateTime registro) {
		this.registro = registro;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public BigDecimal getValorCbsUniplus() {
		return valorCbsUniplus;
	}

	public void setValorCbsUniplus(BigDecimal valorCbsUniplus) {
		this.valorCbsUniplus = valorCbsUniplus;
	}

	public BigDecimal getValorApurado() {
		return valorApurado;
	}

	public void setValorApurado(BigDecimal valorApurado) {
		this.valorApurado = valorApurado;
	}

	public BigDecimal getValorApropriado() {
		return valorApropriado;
	}

	public void setValorApropriado(BigDecimal valorApropriado) {
		this.valorApropriado = valorApropriado;
	}

	public BigDecimal getValorAApropriar() {
		return valorAApropriar;
	}

	public void setValorAApropriar(BigDecimal valorAApropriar) {
		this.valorAApropriar = valorAApropriar;
	}

	public SituacaoConciliacaoApuracaoCbs getSituacaoConciliacao() {
		return situacaoConciliacao;
	}

	public void setSituacaoConciliacao(SituacaoConciliacaoApuracaoCbs situacaoConciliacao) {
		this.situacaoConciliacao = situacaoConciliacao;
	}

	public Integer getOrigem() {
		return origem;
	}

	public void setOrigem(Integer origem) {
		this.origem = origem;
	}

	public BigDecimal getValorUtilizado() {
		return valorUtilizado;
	}

	public void setValorUtilizado(BigDecimal valorUtilizado) {
		this.valorUtilizado = valorUtilizado;
	}
	/**
	 * This second group of fields shares names with ApuracaoCbsDebito, such as periodo, cnpjBase,
	 * idSolicitacao and the saldo and valor figures, and follows the same null-by-default rule.
	 */
	private LocalDateTime atualizacao;
	private String cnpjBase;
	private Long id;
	private Long idFilial;
	private Long idSolicitacao;
	private BigDecimal pedidoRessarcimento;
	private Integer periodo;
	private BigDecimal saldoCredor;
	private BigDecimal valorExcedente;
	private BigDecimal valorInapropriavel;
	private BigDecimal valorInutilizavel;
	private BigDecimal valorPrescrito;
	private BigDecimal valorRestabelecido;
	private BigDecimal valorSuspenso;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getPeriodo() {
		return periodo;
	}

	public void setAtualizacao(LocalDateTime atualizacao) {
		this.atualizacao = atualizacao;
	}

	public void setCnpjBase(String cnpjBase) {
		this.cnpjBase = cnpjBase;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public void setIdSolicitacao(Long idSolicitacao) {
		this.idSolicitacao = idSolicitacao;
	}

	public void setPedidoRessarcimento(BigDecimal pedidoRessarcimento) {
		this.pedidoRessarcimento = pedidoRessarcimento;
	}

	public void setPeriodo(Integer periodo) {
		this.periodo = periodo;
	}

	public void setSaldoCredor(BigDecimal saldoCredor) {
		this.saldoCredor = saldoCredor;
	}

	public void setValorExcedente(BigDecimal valorExcedente) {
		this.valorExcedente = valorExcedente;
	}

	public void setValorInapropriavel(BigDecimal valorInapropriavel) {
		this.valorInapropriavel = valorInapropriavel;
	}

	public void setValorInutilizavel(BigDecimal valorInutilizavel) {
		this.valorInutilizavel = valorInutilizavel;
	}

	public void setValorPrescrito(BigDecimal valorPrescrito) {
		this.valorPrescrito = valorPrescrito;
	}

	public void setValorRestabelecido(BigDecimal valorRestabelecido) {
		this.valorRestabelecido = valorRestabelecido;
	}

	public void setValorSuspenso(BigDecimal valorSuspenso) {
		this.valorSuspenso = valorSuspenso;
	}
}
