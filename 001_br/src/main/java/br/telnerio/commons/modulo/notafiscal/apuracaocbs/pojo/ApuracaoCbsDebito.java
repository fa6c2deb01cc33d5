/*
 * Plain data holder for one debit entry of a CBS assessment, linked to a fiscal document by model
 * and key and optionally to a local invoice, operation or transport document by id. It carries the
 * debit-side amounts (apurado, extinto, saldoDevedor, pagamento antecipado, suspenso, inexigivel).
 * It also carries the same credit-side and period fields found in ApuracaoCbsCredito, each with a
 * getter and setter. Every field starts null and is stored as given, and no total or balance is
 * derived here.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;
import java.time.LocalDateTime;
import java.math.BigDecimal;

public class ApuracaoCbsDebito extends AbstractPojo {

	/**
	 * Document model as a raw Integer code, not mapped here.
	 */
	private Integer modelo;
	private String chave;
	private LocalDateTime emissao;
	private LocalDateTime registro;
	/**
	 * idNotaFiscal, idOperacao and idConhecimentoTransporte are three nullable Long links. The
	 * class keeps no rule that exactly one is set, so a reader has to check each for null.
	 */
	private Long idNotaFiscal;
	private Long idOperacao;
	/**
	 * Two amounts for the same entry held side by side; neither is computed from the other here.
	 */
	private BigDecimal valorCbsUniplus;
	private BigDecimal valorApurado;
	/**
	 * saldoDevedor is stored, not derived: with valorApurado 100.00 and valorExtinto 40.00 it
	 * stays null until a caller sets it, even though the other two are filled.
	 */
	private BigDecimal valorExtinto;
	private BigDecimal saldoDevedor;
	/**
	 * Enum set from outside; nothing here derives it from the amounts.
	 */
	private SituacaoConciliacaoApuracaoCbs situacaoConciliacao;
	/**
	 * Raw Integer with no mapping defined here.
	 */
	private Integer origem;
	/**
	 * Nullable like every other amount, so summing these fields needs a null check before
	 * BigDecimal.add, which throws on a null argument.
	 */
	private BigDecimal valorPgtoAntecipado;
	private Long idConhecimentoTransporte;
	private BigDecimal valorSuspenso;
	private BigDecimal valorInexigivel;
	/**
	 * cnpjBase is an unchecked String, and periodo is a raw Integer whose encoding is not defined
	 * here.
	 */
	private String cnpjBase;
	private Integer periodo;
	/**
	 * Timestamp separate from emissao and registro; the class does not update it on its own when a
	 * setter runs.
	 */
	private LocalDateTime atualizacao;
	private BigDecimal valorExcedente;
	/**
	 * Nullable Long ids linking to a request and a branch; ApuracaoCbsSolicitacao has id and
	 * idFilial fields of the same types.
	 */
	private Long idSolicitacao;
	private Long idFilial;
	/**
	 * Boxed Long identifier, null until assigned.
	 */
	private Long id;
	/**
	 * From here on the fields share names with ApuracaoCbsCredito, so a debit can carry
	 * credit-side figures such as saldoCredor and pedidoRessarcimento. Each is independent and
	 * null until set.
	 */
	private BigDecimal valorInapropriavel;
	private BigDecimal valorPrescrito;
	private BigDecimal valorAApropriar;
	private BigDecimal valorApropriado;
	private BigDecimal valorInutilizavel;
	private BigDecimal valorUtilizado;
	private BigDecimal valorRestabelecido;
	private BigDecimal saldoCredor;
	private BigDecimal pedidoRessarcimento;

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

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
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

	public BigDecimal getValorExtinto() {
		return valorExtinto;
	}

	public void setValorExtinto(BigDecimal valorExtinto) {
		this.valorExtinto = valorExtinto;
	}

	public BigDecimal getSaldoDevedor() {
		return saldoDevedor;
	}

	public void setSaldoDevedor(BigDecimal saldoDevedor) {
		this.saldoDevedor = saldoDevedor;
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

	public BigDecimal getValorPgtoAntecipado() {
		return valorPgtoAntecipado;
	}

	public void setValorPgtoAntecipado(BigDecimal valorPgtoAntecipado) {
		this.valorPgtoAntecipado = valorPgtoAntecipado;
	}

	public Long getIdConhecimentoTransporte() {
		return idConhecimentoTransporte;
	}

	public void setIdConhecimentoTransporte(Long idConhecimentoTransporte) {
		this.idConhecimentoTransporte = idConhecimentoTransporte;
	}

	public BigDecimal getValorSuspenso() {
		return valorSuspenso;
	}

	public void setValorSuspenso(BigDecimal valorSuspenso) {
		this.valorSuspenso = valorSuspenso;
	}

	public BigDecimal getValorInexigivel() {
		return valorInexigivel;
	}

	public void setValorInexigivel(BigDecimal valorInexigivel) {
		this.valorInexigivel = valorInexigivel;
	}

	public String getCnpjBase() {
		return cnpjBase;
	}

	public void setCnpjBase(String cnpjBase) {
		this.cnpjBase = cnpjBase;
	}

	public Integer getPeriodo() {
		return periodo;
	}

	public void setPeriodo(Integer periodo) {
		this.periodo = periodo;
	}

	public LocalDateTime getAtualizacao() {
		return atualizacao;
	}

	public void setAtualizacao(LocalDateTime atualizacao) {
		this.atualizacao = atualizacao;
	}

	public BigDecimal getValorExcedente() {
		return valorExcedente;
	}

	public void setValorExcedente(BigDecimal valorExcedente) {
		this.valorExcedente = valorExcedente;
	}

	public Long getIdSolicitacao() {
		return idSolicitacao;
	}

	public void setIdSolicitacao(Long idSolicitacao) {
		this.idSolicitacao = idSolicitacao;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getValorInapropriavel() {
		return valorInapropriavel;
	}

	public void setValorInapropriavel(BigDecimal valorInapropriavel) {
		this.valorInapropriavel = valorInapropriavel;
	}

	public BigDecimal getValorPrescrito() {
		return valorPrescrito;
	}

	public void setValorPrescrito(BigDecimal valorPrescrito) {
		this.valorPrescrito = valorPrescrito;
	}

	public BigDecimal getValorAApropriar() {
		return valorAApropriar;
	}

	public void setValorAApropriar(BigDecimal valorAApropriar) {
		this.valorAApropriar = valorAApropriar;
	}

	public BigDecimal getValorApropriado() {
		return valorApropriado;
	}

	public void setValorApropriado(BigDecimal valorApropriado) {
		this.valorApropriado = valorApropriado;
	}

	public BigDecimal getValorInutilizavel() {
		return valorInutilizavel;
	}

	public void setValorInutilizavel(BigDecimal valorInutilizavel) {
		this.valorInutilizavel = valorInutilizavel;
	}

	public BigDecimal getValorUtilizado() {
		return valorUtilizado;
	}

	public void setValorUtilizado(BigDecimal valorUtilizado) {
		this.valorUtilizado = valorUtilizado;
	}

	public BigDecimal getValorRestabelecido() {
		return valorRestabelecido;
	}

	public void setValorRestabelecido(BigDecimal valorRestabelecido) {
		this.valorRestabelecido = valorRestabelecido;
	}

	public BigDecimal getSaldoCredor() {
		return saldoCredor;
	}

	public void setSaldoCredor(BigDecimal saldoCredor) {
		this.saldoCredor = saldoCredor;
	}

	public BigDecimal getPedidoRessarcimento() {
		return pedidoRessarcimento;
	}

	public void setPedidoRessarcimento(BigDecimal pedidoRessarcimento) {
		this.pedidoRessarcimento = pedidoRessarcimento;
	}
}
