package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import java.time.LocalDateTime;
import java.math.BigDecimal;
public class ApuracaoCbsCredito {

	private String modelo;
	private String chave;
	private String emissao;
	private String registro;
	private String idNotaFiscal;
	private String valorCbsUniplus;
	private String valorApurado;
	private String valorApropriado;
	private String valorAApropriar;
	private String situacaoConciliacao;
	private String origem;
	private String valorUtilizado;

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public String getEmissao() {
		return emissao;
	}

	public void setEmissao(String emissao) {
		this.emissao = emissao;
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public String getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(String idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public String getValorCbsUniplus() {
		return valorCbsUniplus;
	}

	public void setValorCbsUniplus(String valorCbsUniplus) {
		this.valorCbsUniplus = valorCbsUniplus;
	}

	public String getValorApurado() {
		return valorApurado;
	}

	public void setValorApurado(String valorApurado) {
		this.valorApurado = valorApurado;
	}

	public String getValorApropriado() {
		return valorApropriado;
	}

	public void setValorApropriado(String valorApropriado) {
		this.valorApropriado = valorApropriado;
	}

	public String getValorAApropriar() {
		return valorAApropriar;
	}

	public void setValorAApropriar(String valorAApropriar) {
		this.valorAApropriar = valorAApropriar;
	}

	public String getSituacaoConciliacao() {
		return situacaoConciliacao;
	}

	public void setSituacaoConciliacao(String situacaoConciliacao) {
		this.situacaoConciliacao = situacaoConciliacao;
	}

	public String getOrigem() {
		return origem;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public String getValorUtilizado() {
		return valorUtilizado;
	}

	public void setValorUtilizado(String valorUtilizado) {
		this.valorUtilizado = valorUtilizado;
	}
	private LocalDateTime atualizacao;
	private String cnpjBase;
	private String id;
	private Long idFilial;
	private String idSolicitacao;
	private BigDecimal pedidoRessarcimento;
	private Integer periodo;
	private BigDecimal saldoCredor;
	private BigDecimal valorExcedente;
	private BigDecimal valorInapropriavel;
	private BigDecimal valorInutilizavel;
	private BigDecimal valorPrescrito;
	private BigDecimal valorRestabelecido;
	private BigDecimal valorSuspenso;

	public String getId() {
		return id;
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

	public void setIdSolicitacao(String idSolicitacao) {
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
