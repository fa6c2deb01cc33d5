/*
 * Describes one product variant: codes, SKU, a price and a weight each paired with an enum saying
 * how to read it, and its stock. Every field is public and also has a getter and setter that only
 * read or assign it, with no checks.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.tos;

import br.telnerio.commons.modulo.c3po.ecommerce.enums.PesoTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.PrecoTipo;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Mantido por compatibilidade")
public class Variante {

	public String Codigo;
	public String CodigoImportacao;	
	public String CampoA;			
	public String CampoB;			
	public String SKU;	
	public PrecoTipo PrecoTipo;
	/**
	 * Price is held as a Long while weight is a BigDecimal, so the two need conversion before any
	 * shared arithmetic.
	 */
	public Long PrecoValor;
	public PesoTipo PesoTipo;
	public BigDecimal PesoValor;
	/**
	 * Setting a field directly and calling its setter have the same effect; nothing keeps the type
	 * enums and their values in step.
	 */
	public Estoque Estoque;

	public String getCodigo() {
		return Codigo;
	}

	public void setCodigo(String codigo) {
		Codigo = codigo;
	}

	public String getCodigoImportacao() {
		return CodigoImportacao;
	}

	public void setCodigoImportacao(String codigoImportacao) {
		CodigoImportacao = codigoImportacao;
	}

	public String getCampoA() {
		return CampoA;
	}

	public void setCampoA(String campoA) {
		CampoA = campoA;
	}

	public String getCampoB() {
		return CampoB;
	}

	public void setCampoB(String campoB) {
		CampoB = campoB;
	}

	public String getSKU() {
		return SKU;
	}

	public void setSKU(String sKU) {
		SKU = sKU;
	}

	public PrecoTipo getPrecoTipo() {
		return PrecoTipo;
	}

	public void setPrecoTipo(PrecoTipo precoTipo) {
		PrecoTipo = precoTipo;
	}

	public Long getPrecoValor() {
		return PrecoValor;
	}

	public void setPrecoValor(Long precoValor) {
		PrecoValor = precoValor;
	}

	public PesoTipo getPesoTipo() {
		return PesoTipo;
	}

	public void setPesoTipo(PesoTipo pesoTipo) {
		PesoTipo = pesoTipo;
	}

	public BigDecimal getPesoValor() {
		return PesoValor;
	}

	public void setPesoValor(BigDecimal pesoValor) {
		PesoValor = pesoValor;
	}

	public Estoque getEstoque() {
		return Estoque;
	}

	public void setEstoque(Estoque estoque) {
		Estoque = estoque;
	}
}
