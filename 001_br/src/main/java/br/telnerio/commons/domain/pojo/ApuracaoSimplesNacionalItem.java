/*
 * Describes one line held in the itens lists of ApuracaoSimplesNacional: the document model,
 * product code and name, date, document number and base, the tax classification enums, and flags
 * saying which taxes to compute. Every field is a plain property. The two getTributacao methods
 * turn the classification enums into strings and return an empty string, never null, when nothing
 * is set.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ApuracaoSimplesNacionalItem extends AbstractPojoSimplificado {
	
	private ModeloNotaFiscal modelo;
	private String codigoProduto;
	private String nomeProduto;
	private LocalDate data;
	private String numeroDocumento;
	/**
	 * baseCalculo has no default and stays null until set.
	 */
	private BigDecimal baseCalculo;
	private CstSNICMS csosn;
	private TributacaoProduto tributacaoPaf;
	private CstPisCofins cstPisCofins;
	private TipoRegistroProduto tipoProduto;
	/**
	 * The three flags default to false until set.
	 */
	private boolean calcularIcms;
	private boolean calcularPisCofins;
	private boolean calcularIss;
	
	public ModeloNotaFiscal getModelo() {
		return modelo;
	}
	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}
	
	public String getCodigoProduto() {
		return codigoProduto;
	}
	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}
	public String getNumeroDocumento() {
		return numeroDocumento;
	}
	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}
	public BigDecimal getBaseCalculo() {
		return baseCalculo;
	}
	public void setBaseCalculo(BigDecimal baseCalculo) {
		this.baseCalculo = baseCalculo;
	}
	public CstSNICMS getCsosn() {
		return csosn;
	}
	public void setCsosn(CstSNICMS csosn) {
		this.csosn = csosn;
	}
	public TributacaoProduto getTributacaoPaf() {
		return tributacaoPaf;
	}
	public void setTributacaoPaf(TributacaoProduto tributacaoPaf) {
		this.tributacaoPaf = tributacaoPaf;
	}
	public CstPisCofins getCstPisCofins() {
		return cstPisCofins;
	}
	public void setCstPisCofins(CstPisCofins cstPisCofins) {
		this.cstPisCofins = cstPisCofins;
	}
	public TipoRegistroProduto getTipoProduto() {
		return tipoProduto;
	}
	public void setTipoProduto(TipoRegistroProduto tipoProduto) {
		this.tipoProduto = tipoProduto;
	}
	public boolean isCalcularIcms() {
		return calcularIcms;
	}
	public void setCalcularIcms(boolean calcularIcms) {
		this.calcularIcms = calcularIcms;
	}
	public boolean isCalcularPisCofins() {
		return calcularPisCofins;
	}
	public void setCalcularPisCofins(boolean calcularPisCofins) {
		this.calcularPisCofins = calcularPisCofins;
	}
	public boolean isCalcularIss() {
		return calcularIss;
	}
	public void setCalcularIss(boolean calcularIss) {
		this.calcularIss = calcularIss;
	}
	public String getNomeProduto() {
		return nomeProduto;
	}
	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}
	public LocalDate getData() {
		return data;
	}
	public void setData(LocalDate data) {
		this.data = data;
	}
	
	/**
	 * tributacaoPaf takes precedence: when it is set, its descricao is returned at once and csosn
	 * is ignored. Otherwise the id of csosn is used, and with neither set the result is an empty
	 * string.
	 */
	public String getTributacaoIcms() {
		String tributacao = "";
		if (this.getTributacaoPaf() != null) {
			return this.getTributacaoPaf().getDescricao();
		} else if (this.getCsosn() != null) {
			tributacao = this.getCsosn().getId();
		}
		return tributacao;
	}
	
	/**
	 * Gives an empty string rather than null when cstPisCofins is unset.
	 */
	public String getTributacaoPisCofins() {
		String tributacao = "";
		if (this.getCstPisCofins() != null) {
			tributacao = this.getCstPisCofins().getId();
		}		
		return tributacao;
	}
}
