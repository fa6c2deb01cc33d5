package br.telnerio.commons.modulo.cadastros.relatorio;

import java.time.LocalDateTime;
import java.time.LocalDate;
import java.math.BigDecimal;

public class ROperacao {

	private String tipo;
	private String tipoOperacao;
	private String pdv;
	private LocalDate data;
	private BigDecimal valor;
	private BigDecimal saldo;
	private BigDecimal pontos;
	private LocalDateTime dataHora;
	private String documento;
	private boolean resgate;
	private boolean saldoAnterior;
	private String itens;
	private RFinalizador finalizadores;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(String tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public String getPdv() {
		return pdv;
	}

	public void setPdv(String pdv) {
		this.pdv = pdv;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public BigDecimal getPontos() {
		return pontos;
	}

	public void setPontos(BigDecimal pontos) {
		this.pontos = pontos;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public boolean isResgate() {
		return resgate;
	}

	public void setResgate(boolean resgate) {
		this.resgate = resgate;
	}

	public boolean isSaldoAnterior() {
		return saldoAnterior;
	}

	public void setSaldoAnterior(boolean saldoAnterior) {
		this.saldoAnterior = saldoAnterior;
	}

	public String getItens() {
		return itens;
	}

	public void setItens(String itens) {
		this.itens = itens;
	}

	public RFinalizador getFinalizadores() {
		return finalizadores;
	}

	public void setFinalizadores(RFinalizador finalizadores) {
		this.finalizadores = finalizadores;
	}
}
