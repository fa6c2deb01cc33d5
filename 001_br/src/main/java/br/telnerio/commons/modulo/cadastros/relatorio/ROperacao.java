/*
 * Bean for one operation in a loyalty statement, filled by callers and read back. It holds
 * amounts, metadata and two child collections. It does no arithmetic: valor, saldo and pontos stay
 * null until set and are never derived from the points of the items or finalizers.
 */
package br.telnerio.commons.modulo.cadastros.relatorio;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Loyalty card operation of the statement: values, points, items and the points per payment method (by finalizer id). */
public class ROperacao {

	/**
	 * The type is kept twice, as free text and as the TipoOperacao enum, and the class never keeps
	 * the two in step.
	 */
	private String tipo;
	private TipoOperacao tipoOperacao;
	private Integer pdv;
	private LocalDate data;
	private BigDecimal valor;
	private BigDecimal saldo;
	private BigDecimal pontos;
	private LocalDateTime dataHora;
	private String documento;
	/**
	 * The two flags are independent: nothing stops both from being true, and neither is set from
	 * tipoOperacao.
	 */
	private boolean resgate;
	private boolean saldoAnterior;
	/**
	 * Items keep insertion order and allow duplicates; the getter hands out this live list.
	 */
	private List<RItem> itens = new ArrayList<>();
	/**
	 * Keyed by Integer finalizer id, unlike the Long operation ids in RCliente; the LinkedHashMap
	 * keeps first-insert order.
	 */
	private Map<Integer, RFinalizador> finalizadores = new LinkedHashMap<>();

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public TipoOperacao getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacao tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public Integer getPdv() {
		return pdv;
	}

	public void setPdv(Integer pdv) {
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

	public List<RItem> getItens() {
		return itens;
	}

	public void setItens(List<RItem> itens) {
		this.itens = itens;
	}

	public Map<Integer, RFinalizador> getFinalizadores() {
		return finalizadores;
	}

	public void setFinalizadores(Map<Integer, RFinalizador> finalizadores) {
		this.finalizadores = finalizadores;
	}

	/**
	 * Appends to whatever list is current, including one given through setItens, so that list must
	 * be non-null and modifiable.
	 */
	public void addIten(RItem item) {
		itens.add(item);
	}

	/**
	 * The int id is boxed to Integer. Putting the same id again replaces its RFinalizador but
	 * keeps its place in the order.
	 */
	public void addFinalizador(int idFinalizador, RFinalizador finalizador) {
		finalizadores.put(idFinalizador, finalizador);
	}
}
