/*
 * Holds one page of a statement response: paging counters, the list of TransacaoBB entries, and an
 * extra code string that is layered onto the error handling inherited from BBResponse. Both
 * possuiErro and getMensagemUsuario consult the superclass first and then fall back to code, so a
 * failure signalled by either source is reported.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.extrato;

import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.BBResponse;

import java.util.List;

public class ExtratoBBResponse extends BBResponse {

	private int numeroPaginaAtual;
	private int quantidadeRegistroPaginaAtual;
	private int numeroPaginaAnterior;
	private int numeroPaginaProximo;
	private int quantidadeTotalPagina;
	private int quantidadeTotalRegistro;
	/**
	 * Stored and returned as the same reference by its setter and getter, with no copy made, so
	 * changes made by a caller show up here.
	 */
	private List<TransacaoBB> listaLancamento;

	public int getNumeroPaginaAtual() {
		return numeroPaginaAtual;
	}

	public void setNumeroPaginaAtual(int numeroPaginaAtual) {
		this.numeroPaginaAtual = numeroPaginaAtual;
	}

	public int getQuantidadeRegistroPaginaAtual() {
		return quantidadeRegistroPaginaAtual;
	}

	public void setQuantidadeRegistroPaginaAtual(int quantidadeRegistroPaginaAtual) {
		this.quantidadeRegistroPaginaAtual = quantidadeRegistroPaginaAtual;
	}

	public int getNumeroPaginaAnterior() {
		return numeroPaginaAnterior;
	}

	public void setNumeroPaginaAnterior(int numeroPaginaAnterior) {
		this.numeroPaginaAnterior = numeroPaginaAnterior;
	}

	public int getNumeroPaginaProximo() {
		return numeroPaginaProximo;
	}

	public void setNumeroPaginaProximo(int numeroPaginaProximo) {
		this.numeroPaginaProximo = numeroPaginaProximo;
	}

	public int getQuantidadeTotalPagina() {
		return quantidadeTotalPagina;
	}

	public void setQuantidadeTotalPagina(int quantidadeTotalPagina) {
		this.quantidadeTotalPagina = quantidadeTotalPagina;
	}

	public int getQuantidadeTotalRegistro() {
		return quantidadeTotalRegistro;
	}

	public void setQuantidadeTotalRegistro(int quantidadeTotalRegistro) {
		this.quantidadeTotalRegistro = quantidadeTotalRegistro;
	}

	public List<TransacaoBB> getListaLancamento() {
		return listaLancamento;
	}

	public void setListaLancamento(List<TransacaoBB> listaLancamento) {
		this.listaLancamento = listaLancamento;
	}

	/**
	 * Declared after the paging accessors. A non-empty value marks the response as failed even
	 * when the superclass reports no error.
	 */
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public boolean possuiErro() {
		// Either condition alone is enough; a code for which Util.stringNullOrEmpty returns true
		// adds nothing.
		if (super.possuiErro() || !Util.stringNullOrEmpty(code)) {
			return true;
		}
		
		return false;
	}

	@Override
	public String getMensagemUsuario() {
		
		// A superclass message takes priority, and code is only consulted when that message is
		// empty.
		String texto = super.getMensagemUsuario();
		if(!Util.stringNullOrEmpty(texto)) {
			return texto;
		}
		
		// Returns an empty string rather than null, so callers can append the result directly.
		if(Util.stringNullOrEmpty(code)) {
			return "";
		}
		
		// Builds the text from Join.IiIIiiiiiiIiiI's result followed by code. The TokenCorreios
		// separator and getMessage() are added only when the message is non-empty, so a code with
		// no message yields the prefix and code alone.
		StringBuilder sb = new StringBuilder();
		sb.append(Join.IiIIiiiiiiIiiI(""));
		sb.append(code);
		
		if(!Util.stringNullOrEmpty(getMessage())) {
			sb.append(TokenCorreios.IiIIiiiiiiIiiI("")).append(getMessage());
		}
		
		return sb.toString();
	}

}
