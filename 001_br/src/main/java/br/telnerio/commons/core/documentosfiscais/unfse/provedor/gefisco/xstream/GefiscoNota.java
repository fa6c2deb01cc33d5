/*
 * Maps one Nota element, used both inside GefiscoTNota and in the LeRPSeGravaNotaResult response.
 * It holds header data, a nested tTomador element from GefiscoTomador, a nested tItens element
 * carrying the line items, tax amounts and ten observation lines. Every field name is also its
 * element name. Dates go through XStreamLocalDateConverter and decimals through
 * XStreamBigDecimalComPontoConverter. Values are stored and returned as given, with no checks
 * between them.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

@XStreamAlias("Nota")
public class GefiscoNota {
	/**
	 * String fields left null are not written by XStream, and a missing element on reading leaves
	 * the field null.
	 */
	private String sRetorno;
	private String sContribuinte;
	/**
	 * The int fields iRecibo, iNota and iLinhas are primitives. They read as 0 when unset or
	 * absent and are always written, even when 0.
	 */
	private int iRecibo;

	/**
	 * dDataRecibo and dDataEmissao are separate dates, both converted by
	 * XStreamLocalDateConverter, and nothing here compares them.
	 */
	@XStreamConverter(value = XStreamLocalDateConverter.class)
	private LocalDate dDataRecibo;

	private int iNota;
	private String sSerie;

	@XStreamConverter(value = XStreamLocalDateConverter.class)
	private LocalDate dDataEmissao;

	private String sCodigoVerificador;
	private String sSituacao;
	/**
	 * The element name is exactly sSt, since it comes from this field name.
	 */
	private String sSt;
	private String sTributacao;

	/**
	 * nValorTotal, nValorIss and nValorBaseCalculo are stored independently, and nothing here
	 * derives one from another.
	 */
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal nValorTotal;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal nValorIss;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal nValorBaseCalculo;
	/**
	 * A single nested object, not a list. It becomes one tTomador child holding the GefiscoTomador
	 * fields and is omitted when null.
	 */
	private GefiscoTomador tTomador;
	/**
	 * Not computed from tItens. It keeps whatever value was set or read, so it can differ from the
	 * size of the item list.
	 */
	private int iLinhas;
	/**
	 * Each of these six decimals carries its own converter annotation. A decimal field added
	 * without one would use XStream's default BigDecimal handling instead.
	 */
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal nIrAliquota;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal nIrValor;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal nPisPasep;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal nCofins;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal nInss;
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal nCsll;

	/**
	 * Becomes a tItens wrapper element whose Itens children form an implicit list, so the XML
	 * nests as tItens and then repeated Itens.
	 */
	private GefiscoTItens tItens;

	/**
	 * These are ten separate fields, not a list, so each is its own element, from sObservacao1 to
	 * sObservacao10, and any left null is omitted.
	 */
	private String sObservacao1;
	private String sObservacao2;
	private String sObservacao3;
	private String sObservacao4;
	private String sObservacao5;
	private String sObservacao6;
	private String sObservacao7;
	private String sObservacao8;
	private String sObservacao9;
	private String sObservacao10;

	public String getsRetorno() {
		return sRetorno;
	}

	public void setsRetorno(String sRetorno) {
		this.sRetorno = sRetorno;
	}

	public String getsContribuinte() {
		return sContribuinte;
	}

	public void setsContribuinte(String sContribuinte) {
		this.sContribuinte = sContribuinte;
	}

	public int getiRecibo() {
		return iRecibo;
	}

	public void setiRecibo(int iRecibo) {
		this.iRecibo = iRecibo;
	}

	public LocalDate getdDataRecibo() {
		return dDataRecibo;
	}

	public void setdDataRecibo(LocalDate dDataRecibo) {
		this.dDataRecibo = dDataRecibo;
	}

	public int getiNota() {
		return iNota;
	}

	public void setiNota(int iNota) {
		this.iNota = iNota;
	}

	public String getsSerie() {
		return sSerie;
	}

	public void setsSerie(String sSerie) {
		this.sSerie = sSerie;
	}

	public LocalDate getdDataEmissao() {
		return dDataEmissao;
	}

	public void setdDataEmissao(LocalDate dDataEmissao) {
		this.dDataEmissao = dDataEmissao;
	}

	public String getsCodigoVerificador() {
		return sCodigoVerificador;
	}

	public void setsCodigoVerificador(String sCodigoVerificador) {
		this.sCodigoVerificador = sCodigoVerificador;
	}

	public String getsSituacao() {
		return sSituacao;
	}

	public void setsSituacao(String sSituacao) {
		this.sSituacao = sSituacao;
	}

	public String getsSt() {
		return sSt;
	}

	public void setsSt(String sSt) {
		this.sSt = sSt;
	}

	public String getsTributacao() {
		return sTributacao;
	}

	public void setsTributacao(String sTributacao) {
		this.sTributacao = sTributacao;
	}

	public BigDecimal getnValorTotal() {
		return nValorTotal;
	}

	public void setnValorTotal(BigDecimal nValorTotal) {
		this.nValorTotal = nValorTotal;
	}

	public BigDecimal getnValorIss() {
		return nValorIss;
	}

	public void setnValorIss(BigDecimal nValorIss) {
		this.nValorIss = nValorIss;
	}

	public BigDecimal getnValorBaseCalculo() {
		return nValorBaseCalculo;
	}

	public void setnValorBaseCalculo(BigDecimal nValorBaseCalculo) {
		this.nValorBaseCalculo = nValorBaseCalculo;
	}

	public GefiscoTomador gettTomador() {
		return tTomador;
	}

	public void settTomador(GefiscoTomador tTomador) {
		this.tTomador = tTomador;
	}

	public int getiLinhas() {
		return iLinhas;
	}

	public void setiLinhas(int iLinhas) {
		this.iLinhas = iLinhas;
	}

	public BigDecimal getnIrAliquota() {
		return nIrAliquota;
	}

	public void setnIrAliquota(BigDecimal nIrAliquota) {
		this.nIrAliquota = nIrAliquota;
	}

	public BigDecimal getnIrValor() {
		return nIrValor;
	}

	public void setnIrValor(BigDecimal nIrValor) {
		this.nIrValor = nIrValor;
	}

	public BigDecimal getnPisPasep() {
		return nPisPasep;
	}

	public void setnPisPasep(BigDecimal nPisPasep) {
		this.nPisPasep = nPisPasep;
	}

	public BigDecimal getnCofins() {
		return nCofins;
	}

	public void setnCofins(BigDecimal nCofins) {
		this.nCofins = nCofins;
	}

	public BigDecimal getnInss() {
		return nInss;
	}

	public void setnInss(BigDecimal nInss) {
		this.nInss = nInss;
	}

	public BigDecimal getnCsll() {
		return nCsll;
	}

	public void setnCsll(BigDecimal nCsll) {
		this.nCsll = nCsll;
	}

	/**
	 * Returns the held GefiscoTItens as it is, which may be null. The list inside it is created
	 * lazily by GefiscoTItens itself.
	 */
	public GefiscoTItens gettItens() {
		return tItens;
	}

	public void settItens(GefiscoTItens tItens) {
		this.tItens = tItens;
	}

	public String getsObservacao1() {
		return sObservacao1;
	}

	public void setsObservacao1(String sObservacao1) {
		this.sObservacao1 = sObservacao1;
	}

	public String getsObservacao2() {
		return sObservacao2;
	}

	public void setsObservacao2(String sObservacao2) {
		this.sObservacao2 = sObservacao2;
	}

	public String getsObservacao3() {
		return sObservacao3;
	}

	public void setsObservacao3(String sObservacao3) {
		this.sObservacao3 = sObservacao3;
	}

	public String getsObservacao4() {
		return sObservacao4;
	}

	public void setsObservacao4(String sObservacao4) {
		this.sObservacao4 = sObservacao4;
	}

	public String getsObservacao5() {
		return sObservacao5;
	}

	public void setsObservacao5(String sObservacao5) {
		this.sObservacao5 = sObservacao5;
	}

	public String getsObservacao6() {
		return sObservacao6;
	}

	public void setsObservacao6(String sObservacao6) {
		this.sObservacao6 = sObservacao6;
	}

	public String getsObservacao7() {
		return sObservacao7;
	}

	public void setsObservacao7(String sObservacao7) {
		this.sObservacao7 = sObservacao7;
	}

	public String getsObservacao8() {
		return sObservacao8;
	}

	public void setsObservacao8(String sObservacao8) {
		this.sObservacao8 = sObservacao8;
	}

	public String getsObservacao9() {
		return sObservacao9;
	}

	public void setsObservacao9(String sObservacao9) {
		this.sObservacao9 = sObservacao9;
	}

	public String getsObservacao10() {
		return sObservacao10;
	}

	public void setsObservacao10(String sObservacao10) {
		this.sObservacao10 = sObservacao10;
	}
}
