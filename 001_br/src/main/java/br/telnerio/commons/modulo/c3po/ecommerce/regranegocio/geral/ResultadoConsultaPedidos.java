/*
 * Collects the counters and accumulated error and warning text of one order-query run for an
 * e-commerce configuration, then renders them as a multi-line summary. Counters start at zero and
 * are either set directly or raised by one through the soma methods. Errors and warnings grow
 * through addErros and addAviso, which join entries with Util.newLine(). getMensagem reads all of
 * this state at the end: the consulted and synchronized counts always appear, while the other
 * counts and the warning and error blocks appear only when non-zero or non-empty.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;

import evdemex.helper.InfoCargaBase;

public class ResultadoConsultaPedidos {
	private int quantidadePedidosConsultados;
	private int quantidadePedidosSincronizados;
	private int quantidadeNovosPedidos;
	private int quantidadeAtualizadoEcommerce;
	private int quantidadeAtualizadoSistema;
	private int quantidadeNfeEnviadas;
	private int quantidadeRastreioEnviados;
	/**
	 * erros and avisos start as "" rather than null so that addErros and addAviso can call isEmpty
	 * directly; both add methods need these fields to be non-null.
	 */
	private String erros;
	private String avisos;
	/**
	 * Not set by the constructor, so it stays null until setDescricaoConfiguracao is called, and
	 * StringBuilder.append then writes "null" into the summary header.
	 */
	private String descricaoConfiguracao;
	private TipoDocumentoDAV tipoDocumentoDAV;

	public ResultadoConsultaPedidos() {
		this.quantidadePedidosConsultados = 0;
		this.quantidadePedidosSincronizados = 0;
		this.quantidadeNovosPedidos = 0;
		this.quantidadeAtualizadoEcommerce = 0;
		this.quantidadeAtualizadoSistema = 0;
		this.quantidadeNfeEnviadas = 0;
		this.quantidadeRastreioEnviados = 0;
		this.erros = "";
		this.avisos = "";
	}

	public int getQuantidadePedidosConsultados() {
		return quantidadePedidosConsultados;
	}

	public void setQuantidadePedidosConsultados(int quantidadePedidosConsultados) {
		this.quantidadePedidosConsultados = quantidadePedidosConsultados;
	}

	public int getQuantidadePedidosSincronizados() {
		return quantidadePedidosSincronizados;
	}

	public void setQuantidadePedidosSincronizados(int quantidadePedidosSincronizados) {
		this.quantidadePedidosSincronizados = quantidadePedidosSincronizados;
	}

	/**
	 * Each call adds exactly one, so a caller counts one synchronized order per call.
	 */
	public void somaQuantidadePedidosSincronizados() {
		this.quantidadePedidosSincronizados += 1;
	}

	public int getQuantidadeNovosPedidos() {
		return quantidadeNovosPedidos;
	}

	public void setQuantidadeNovosPedidos(int quantidadeNovosPedidos) {
		this.quantidadeNovosPedidos = quantidadeNovosPedidos;
	}

	public int getQuantidadeAtualizadoEcommerce() {
		return quantidadeAtualizadoEcommerce;
	}

	public void setQuantidadeAtualizadoEcommerce(int quantidadeAtualizadoEcommerce) {
		this.quantidadeAtualizadoEcommerce = quantidadeAtualizadoEcommerce;
	}

	/**
	 * Same one-step increment as the soma methods, for orders updated on the e-commerce side.
	 */
	public void somatQuantidadeAtualizadoEcommerce() {
		this.quantidadeAtualizadoEcommerce++;
	}

	public int getQuantidadeAtualizadoSistema() {
		return quantidadeAtualizadoSistema;
	}

	public void setQuantidadeAtualizadoSistema(int quantidadeAtualizadoSistema) {
		this.quantidadeAtualizadoSistema = quantidadeAtualizadoSistema;
	}

	public void somaQuantidadeAtualizadoSistema() {
		this.quantidadeAtualizadoSistema += 1;
	}

	public int getQuantidadeNfeEnviadas() {
		return quantidadeNfeEnviadas;
	}

	public void setQuantidadeNfeEnviadas(int quantidadeNfeEnviadas) {
		this.quantidadeNfeEnviadas = quantidadeNfeEnviadas;
	}

	public void somaQuantidadeNfeEnviadas() {
		this.quantidadeNfeEnviadas += 1;
	}

	public int getQuantidadeRastreioEnviados() {
		return quantidadeRastreioEnviados;
	}

	public void setQuantidadeRastreioEnviados(int quantidadeRastreioEnviados) {
		this.quantidadeRastreioEnviados = quantidadeRastreioEnviados;
	}

	public void somaQuantidadeRastreioEnviados() {
		this.quantidadeRastreioEnviados += 1;
	}

	public String getErros() {
		return erros;
	}

	public void setErros(String erros) {
		this.erros = erros;
	}

	public void addErros(String erro) {
		// The separator is added only when text already exists, so the first entry has no leading
		// line break: adding "a" then "b" gives "a", a line break, then "b".
		this.erros = this.erros + (this.erros.isEmpty() ? "" : Util.newLine()) + erro;
	}

	public String getAvisos() {
		return avisos;
	}

	public void addAviso(String aviso) {
		// Same joining rule as addErros, with the condition written the other way round.
		this.avisos = this.avisos + (!this.avisos.isEmpty() ? Util.newLine() : "") + aviso;
	}

	public void setAvisos(String avisos) {
		this.avisos = avisos;
	}

	public String getDescricaoConfiguracao() {
		return descricaoConfiguracao;
	}

	public void setDescricaoConfiguracao(String descricaoConfiguracao) {
		this.descricaoConfiguracao = descricaoConfiguracao;
	}

	public TipoDocumentoDAV getTipoDocumentoDAV() {
		// The default is written into the field, so later reads and getMensagem see
		// PEDIDO_FATURAMENTO, and setting null brings the default back on the next read.
		if (this.tipoDocumentoDAV == null)
			this.tipoDocumentoDAV = TipoDocumentoDAV.PEDIDO_FATURAMENTO;

		return tipoDocumentoDAV;
	}

	public void setTipoDocumentoDAV(TipoDocumentoDAV tipoDocumentoDAV) {
		this.tipoDocumentoDAV = tipoDocumentoDAV;
	}

	public String getMensagem() {
		StringBuilder builder;
		
		// The header holds a label with the configuration description, then a label with the
		// consulted count, each ending in a line break.
		builder = new StringBuilder(RetTrib.IiIIiiiiiiIiiI(""))
                          .append(this.descricaoConfiguracao).append(Util.newLine())
                          .append(InfoCargaBase.IiIIiiiiiiIiiI("")).append(this.quantidadePedidosConsultados).append(Util.newLine());

		builder.append(RetTrib.IiIIiiiiiiIiiI("")).append(this.quantidadePedidosSincronizados).append(Util.newLine());
		// Zero counts are left out: with quantidadeNovosPedidos at 0 there is no line, with 3 the
		// label and 3 are appended.
		if (!Util.intNullOuZero(this.quantidadeNovosPedidos))
		   builder.append(InfoCargaBase.IiIIiiiiiiIiiI("")).append(this.quantidadeNovosPedidos).append(Util.newLine());
		if (!Util.intNullOuZero(this.quantidadeAtualizadoSistema))
		   builder.append(RetTrib.IiIIiiiiiiIiiI("")).append(this.quantidadeAtualizadoSistema).append(Util.newLine());
		if (!Util.intNullOuZero(this.quantidadeAtualizadoEcommerce))
		   builder.append(InfoCargaBase.IiIIiiiiiiIiiI("")).append(this.quantidadeAtualizadoEcommerce).append(Util.newLine());
		if (!Util.intNullOuZero(this.quantidadeNfeEnviadas)) {
			   // Only PEDIDO selects the RetTrib prefix; any other type, including the
			   // PEDIDO_FATURAMENTO default, selects the InfoCargaBase one, placed before a shared
			   // label and the count.
			   String prefixo = TipoDocumentoDAV.PEDIDO.equals(this.getTipoDocumentoDAV()) ? RetTrib.IiIIiiiiiiIiiI("") : InfoCargaBase.IiIIiiiiiiIiiI("");
			   builder.append(prefixo).append(RetTrib.IiIIiiiiiiIiiI("")).append(this.quantidadeNfeEnviadas).append(Util.newLine());
		}
			   
		if (!Util.intNullOuZero(this.quantidadeRastreioEnviados))
		   builder.append(InfoCargaBase.IiIIiiiiiiIiiI("")).append(this.quantidadeRastreioEnviados).append(Util.newLine());
		// Warnings form a block of label, line break, the accumulated text and a line break, and
		// errors follow in the same shape, so errors always come last.
		if (!Util.stringNullOrEmpty(this.avisos))
		   builder.append(RetTrib.IiIIiiiiiiIiiI("")).append(Util.newLine())
                         .append(this.avisos).append(Util.newLine());
		if (!Util.stringNullOrEmpty(this.erros))
		   builder.append(InfoCargaBase.IiIIiiiiiiIiiI("")).append(Util.newLine())
		                 .append(this.erros).append(Util.newLine());

		return builder.toString();
	}

}
