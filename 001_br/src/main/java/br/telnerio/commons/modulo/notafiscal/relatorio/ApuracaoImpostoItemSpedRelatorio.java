/*
 * Plain mutable record of one line of a SPED tax apuracao report. It holds a date, the tax it
 * belongs to, a SPED code and register, a description, a BigDecimal amount with its accounting
 * movement type, and seven extra String slots named texto1 to texto4 and valor1 to valor3. It has
 * no constructor and no logic, so every field starts null and holds whatever the caller last set.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.fiscal.TipoImpostoApuracaoRelatorio;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ApuracaoImpostoItemSpedRelatorio {

	private LocalDate data;
	private TipoImpostoApuracaoRelatorio imposto;
	private String codigoSped;
	private String registro;
	private String descricao;
	/**
	 * The only numeric amount of the line; valor1 to valor3 below are Strings, so they carry text
	 * and take part in no arithmetic here.
	 */
	private BigDecimal valor;
	/**
	 * Tells which accounting movement the amount is booked as; nothing here changes the sign of
	 * valor from it.
	 */
	private TipoMovimentoContabil tipoMovimento;
	private String texto2;
	private String texto3;
	private String valor1;
	private String valor2;
	private String valor3;
	private String texto4;
	/**
	 * Declared after texto4 although named texto1; the order of the fields has no effect on the
	 * accessors.
	 */
	private String texto1;

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public TipoImpostoApuracaoRelatorio getImposto() {
		return imposto;
	}

	public void setImposto(TipoImpostoApuracaoRelatorio imposto) {
		this.imposto = imposto;
	}

	public String getCodigoSped() {
		return codigoSped;
	}

	public void setCodigoSped(String codigoSped) {
		this.codigoSped = codigoSped;
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public TipoMovimentoContabil getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(TipoMovimentoContabil tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public String getTexto2() {
		return texto2;
	}

	public void setTexto2(String texto2) {
		this.texto2 = texto2;
	}

	public String getTexto3() {
		return texto3;
	}

	public void setTexto3(String texto3) {
		this.texto3 = texto3;
	}

	public String getValor1() {
		return valor1;
	}

	public void setValor1(String valor1) {
		this.valor1 = valor1;
	}

	public String getValor2() {
		return valor2;
	}

	public void setValor2(String valor2) {
		this.valor2 = valor2;
	}

	public String getValor3() {
		return valor3;
	}

	public void setValor3(String valor3) {
		this.valor3 = valor3;
	}

	public String getTexto4() {
		return texto4;
	}

	public void setTexto4(String texto4) {
		this.texto4 = texto4;
	}

	public String getTexto1() {
		return texto1;
	}

	public void setTexto1(String texto1) {
		this.texto1 = texto1;
	}
}
