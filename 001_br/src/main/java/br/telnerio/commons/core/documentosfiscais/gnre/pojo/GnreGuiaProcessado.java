/*
 * Plain holder for one processed tax guide. It keeps the status, favoured state, revenue, and
 * sequence number, plus the issuer's identification and address and the recipient's identification
 * and town. It also holds the product and origin document, due and payment-limit dates, reference
 * period and instalment, and four money amounts. The rest covers the numeric representation and
 * barcode, number of copies, control number, guide identifier, a contingency flag, a reserved text
 * and the list of rejections. getTextoRejeicao flattens that list into one string. The static
 * helpers work on strings passed as Object.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.SituacaoGuia;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoDocumentoGuiaProcessada;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoPeriodoReferencia;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.food99.json.Merchant;
import evlarix.pojo.ParametrosProducaoEvlarix;

public class GnreGuiaProcessado {

	private SituacaoGuia situacaoGuia;
	private String ufFavorecida;
	/**
	 * receita and sequencial are Integer, so they are null until set. Unboxing them before that
	 * throws NullPointerException.
	 */
	private Integer receita;
	private Integer sequencial;
	/**
	 * Issuer and recipient each have a document-type enum that goes with a document string. Only
	 * the issuer carries a full address, postcode and phone.
	 */
	private TipoDocumentoGuiaProcessada tipoDocumentoEmitente;
	private String documentoEmitente;
	private String razaoSocialEmitente;
	private String enderecoEmitente;
	private String municipioEmitente;
	private String ufEnderecoEmitente;
	private String cepEmitente;
	private String telefoneEmitente;
	private TipoDocumentoGuiaProcessada tipoDocumentoDestinatario;
	private String documentoDestinatario;
	private String municipioDestinatario;
	private String produto;
	private String numeroDocumentoOrigem;
	private String convenio;
	private String informacoesComplementares;
	/**
	 * Both dates are LocalDate, so they hold a day with no time or zone.
	 */
	private LocalDate vencimento;
	private LocalDate dataLimitePagamento;
	private TipoPeriodoReferencia tipoPeriodoReferencia;
	private String mesAnoReferencia;
	private Integer parcela;
	/**
	 * The four amounts are BigDecimal so that decimal values stay exact. The setters enforce no
	 * scale or sign.
	 */
	private BigDecimal valorPrincipal;
	private BigDecimal atualizacaoMonetaria;
	private BigDecimal juros;
	private BigDecimal multa;
	private String representacaoNumerica;
	private String codigoBarras;
	private Integer quantidadeVias;
	/**
	 * numeroControle and identificadorGuia are Long, so they can hold values past the int range.
	 */
	private Long numeroControle;
	private Long identificadorGuia;
	/**
	 * A primitive flag, so a guide reads as not generated in contingency unless it is set to true.
	 */
	private boolean guiaGeradaEmContigencia;
	private String reservado;
	/**
	 * Starts as an empty ArrayList, so getRejeicoes and getTextoRejeicao work on a fresh object
	 * without a null check. If setRejeicoes is given null, getTextoRejeicao throws
	 * NullPointerException.
	 */
	private List<GnreRejeicao> rejeicoes = new ArrayList<>();

	public SituacaoGuia getSituacaoGuia() {
		return situacaoGuia;
	}

	public void setSituacaoGuia(SituacaoGuia situacaoGuia) {
		this.situacaoGuia = situacaoGuia;
	}

	public String getUfFavorecida() {
		return ufFavorecida;
	}

	public void setUfFavorecida(String ufFavorecida) {
		this.ufFavorecida = ufFavorecida;
	}

	public Integer getReceita() {
		return receita;
	}

	public void setReceita(Integer receita) {
		this.receita = receita;
	}

	public TipoDocumentoGuiaProcessada getTipoDocumentoEmitente() {
		return tipoDocumentoEmitente;
	}

	public void setTipoDocumentoEmitente(TipoDocumentoGuiaProcessada tipoDocumentoEmitente) {
		this.tipoDocumentoEmitente = tipoDocumentoEmitente;
	}

	public String getDocumentoEmitente() {
		return documentoEmitente;
	}

	public void setDocumentoEmitente(String documentoEmitente) {
		this.documentoEmitente = documentoEmitente;
	}

	public String getRazaoSocialEmitente() {
		return razaoSocialEmitente;
	}

	public void setRazaoSocialEmitente(String razaoSocialEmitente) {
		this.razaoSocialEmitente = razaoSocialEmitente;
	}

	public String getEnderecoEmitente() {
		return enderecoEmitente;
	}

	public void setEnderecoEmitente(String enderecoEmitente) {
		this.enderecoEmitente = enderecoEmitente;
	}

	public String getMunicipioEmitente() {
		return municipioEmitente;
	}

	public void setMunicipioEmitente(String municipioEmitente) {
		this.municipioEmitente = municipioEmitente;
	}

	public String getUfEnderecoEmitente() {
		return ufEnderecoEmitente;
	}

	public void setUfEnderecoEmitente(String ufEnderecoEmitente) {
		this.ufEnderecoEmitente = ufEnderecoEmitente;
	}

	public String getCepEmitente() {
		return cepEmitente;
	}

	public void setCepEmitente(String cepEmitente) {
		this.cepEmitente = cepEmitente;
	}

	public String getTelefoneEmitente() {
		return telefoneEmitente;
	}

	public void setTelefoneEmitente(String telefoneEmitente) {
		this.telefoneEmitente = telefoneEmitente;
	}

	public TipoDocumentoGuiaProcessada getTipoDocumentoDestinatario() {
		return tipoDocumentoDestinatario;
	}

	public void setTipoDocumentoDestinatario(TipoDocumentoGuiaProcessada tipoDocumentoDestinatario) {
		this.tipoDocumentoDestinatario = tipoDocumentoDestinatario;
	}

	public String getDocumentoDestinatario() {
		return documentoDestinatario;
	}

	public void setDocumentoDestinatario(String documentoDestinatario) {
		this.documentoDestinatario = documentoDestinatario;
	}

	public String getMunicipioDestinatario() {
		return municipioDestinatario;
	}

	public void setMunicipioDestinatario(String municipioDestinatario) {
		this.municipioDestinatario = municipioDestinatario;
	}

	public String getNumeroDocumentoOrigem() {
		return numeroDocumentoOrigem;
	}

	public void setNumeroDocumentoOrigem(String numeroDocumentoOrigem) {
		this.numeroDocumentoOrigem = numeroDocumentoOrigem;
	}

	public String getConvenio() {
		return convenio;
	}

	public void setConvenio(String convenio) {
		this.convenio = convenio;
	}

	public String getInformacoesComplementares() {
		return informacoesComplementares;
	}

	public void setInformacoesComplementares(String informacoesComplementares) {
		this.informacoesComplementares = informacoesComplementares;
	}

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}

	public LocalDate getDataLimitePagamento() {
		return dataLimitePagamento;
	}

	public void setDataLimitePagamento(LocalDate dataLimitePagamento) {
		this.dataLimitePagamento = dataLimitePagamento;
	}

	public TipoPeriodoReferencia getTipoPeriodoReferencia() {
		return tipoPeriodoReferencia;
	}

	public void setTipoPeriodoReferencia(TipoPeriodoReferencia tipoPeriodoReferencia) {
		this.tipoPeriodoReferencia = tipoPeriodoReferencia;
	}

	public String getMesAnoReferencia() {
		return mesAnoReferencia;
	}

	public void setMesAnoReferencia(String mesAnoReferencia) {
		this.mesAnoReferencia = mesAnoReferencia;
	}

	public Integer getParcela() {
		return parcela;
	}

	public void setParcela(Integer parcela) {
		this.parcela = parcela;
	}

	public BigDecimal getValorPrincipal() {
		return valorPrincipal;
	}

	public void setValorPrincipal(BigDecimal valorPrincipal) {
		this.valorPrincipal = valorPrincipal;
	}

	public BigDecimal getAtualizacaoMonetaria() {
		return atualizacaoMonetaria;
	}

	public void setAtualizacaoMonetaria(BigDecimal atualizacaoMonetaria) {
		this.atualizacaoMonetaria = atualizacaoMonetaria;
	}

	public BigDecimal getJuros() {
		return juros;
	}

	public void setJuros(BigDecimal juros) {
		this.juros = juros;
	}

	public BigDecimal getMulta() {
		return multa;
	}

	public void setMulta(BigDecimal multa) {
		this.multa = multa;
	}

	public String getRepresentacaoNumerica() {
		return representacaoNumerica;
	}

	public void setRepresentacaoNumerica(String representacaoNumerica) {
		this.representacaoNumerica = representacaoNumerica;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public Integer getQuantidadeVias() {
		return quantidadeVias;
	}

	public void setQuantidadeVias(Integer quantidadeVias) {
		this.quantidadeVias = quantidadeVias;
	}

	public Long getNumeroControle() {
		return numeroControle;
	}

	public void setNumeroControle(Long numeroControle) {
		this.numeroControle = numeroControle;
	}

	public Long getIdentificadorGuia() {
		return identificadorGuia;
	}

	public void setIdentificadorGuia(Long identificadorGuia) {
		this.identificadorGuia = identificadorGuia;
	}

	public boolean isGuiaGeradaEmContigencia() {
		return guiaGeradaEmContigencia;
	}

	public void setGuiaGeradaEmContigencia(boolean guiaGeradaEmContigencia) {
		this.guiaGeradaEmContigencia = guiaGeradaEmContigencia;
	}

	public String getReservado() {
		return reservado;
	}

	public void setReservado(String reservado) {
		this.reservado = reservado;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public Integer getSequencial() {
		return sequencial;
	}

	public void setSequencial(Integer sequencial) {
		this.sequencial = sequencial;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this guide's rejections and the
	 * text built from them.
	 */
	public List<GnreRejeicao> getRejeicoes() {
		return rejeicoes;
	}

	/**
	 * Stores the given reference directly, which replaces the initial empty list.
	 */
	public void setRejeicoes(List<GnreRejeicao> rejeicoes) {
		this.rejeicoes = rejeicoes;
	}

	/**
	 * Builds the text from the list's toString. For an ArrayList that is each element's toString
	 * inside brackets, separated by a comma and a space. For example, an empty list gives "[]".
	 * The two String.replace calls then remove every literal occurrence of the strings returned by
	 * the Merchant and ParametrosProducaoEvlarix helpers. They run in order, so a match formed by
	 * the first removal can be removed by the second.
	 */
	public String getTextoRejeicao() {
		String txt = this.rejeicoes.toString();
		txt = txt.replace(Merchant.IiIIiiiiiiIiiI(""), "");
		txt = txt.replace(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), "");

		return txt;
	}

	// XOR-decodes the string with two alternating fixed keys
	public static String decodeString(Object o) {
		// Uses the same backward alternating XOR as the other helpers, but with two fixed
		// constants and no key. For a three-character input, indices 2 and 0 use the first
		// constant and index 1 uses the second. For an even length, the last character still uses
		// the first constant.
		String encoded = (String) o;
		int length = encoded.length();
		char[] decoded = new char[length];
		int index = length - 1;
		while (index >= 0) {
			decoded[index] = (char) (encoded.charAt(index) ^ 92);
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (encoded.charAt(index) ^ 90);
			index--;
		}
		// An empty input returns an empty string. A null input throws at length().
		return new String(decoded);
	}


	/**
	 * Returns its argument cast to String and does not change it. A null argument returns null,
	 * and a non-String argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
