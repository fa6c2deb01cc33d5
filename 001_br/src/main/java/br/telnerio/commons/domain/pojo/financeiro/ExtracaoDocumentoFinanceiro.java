/*
 * Converts a loosely typed map of extracted payment-document values into a typed record. deMapa
 * reads each field by a key obtained from TributacaoFederal or ConversorResultSet. It passes each
 * value through one of four private converters, which turn missing, blank or unparseable input
 * into null instead of throwing. Once the record is built, isBoletoAPagar tests its type, and the
 * two reference getters fall back from document value to paid value and from due date to payment
 * date. Token counts have no setters, so deMapa is the only way this class fills them.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Map;

public class ExtracaoDocumentoFinanceiro {

	private String tipo;
	private LocalDate dataPagamento;
	private BigDecimal valorPago;
	private BigDecimal valorDocumento;
	private BigDecimal juros;
	private BigDecimal multa;
	private BigDecimal desconto;
	private LocalDate vencimento;
	private String favorecidoNome;
	private String favorecidoDocumento;
	private String pagadorNome;
	private String pagadorDocumento;
	private String codigoBarras;
	private String idPix;
	private String autenticacao;
	private String descricao;
	private Long tokensEntrada;
	private Long tokensSaida;

	/**
	 * Each field is read and converted on its own, so one bad entry leaves only that field null. A
	 * null map fails on the first get with a NullPointerException.
	 */
	public static ExtracaoDocumentoFinanceiro deMapa(Map<String, Object> mapa) {
		ExtracaoDocumentoFinanceiro extracao = new ExtracaoDocumentoFinanceiro();
		extracao.tipo = texto(mapa.get(TributacaoFederal.IiIIiiiiiiIiiI("")));
		extracao.dataPagamento = data(mapa.get(ConversorResultSet.IiIIiiiiiiIiiI("")));
		extracao.valorPago = valor(mapa.get(TributacaoFederal.IiIIiiiiiiIiiI("")));
		extracao.valorDocumento = valor(mapa.get(ConversorResultSet.IiIIiiiiiiIiiI("")));
		extracao.juros = valor(mapa.get(TributacaoFederal.IiIIiiiiiiIiiI("")));
		extracao.multa = valor(mapa.get(ConversorResultSet.IiIIiiiiiiIiiI("")));
		extracao.desconto = valor(mapa.get(TributacaoFederal.IiIIiiiiiiIiiI("")));
		extracao.vencimento = data(mapa.get(""));
		extracao.favorecidoNome = texto(mapa.get(ConversorResultSet.IiIIiiiiiiIiiI("")));
		extracao.favorecidoDocumento = documento(mapa.get(TributacaoFederal.IiIIiiiiiiIiiI("")));
		extracao.pagadorNome = texto(mapa.get(ConversorResultSet.IiIIiiiiiiIiiI("")));
		extracao.pagadorDocumento = documento(mapa.get(TributacaoFederal.IiIIiiiiiiIiiI("")));
		extracao.codigoBarras = documento(mapa.get(ConversorResultSet.IiIIiiiiiiIiiI("")));
		extracao.idPix = texto(mapa.get(TributacaoFederal.IiIIiiiiiiIiiI("")));
		extracao.autenticacao = texto(mapa.get(ConversorResultSet.IiIIiiiiiiIiiI("")));
		extracao.descricao = texto(mapa.get(TributacaoFederal.IiIIiiiiiiIiiI("")));
		// Token counts go through numeroInteiro, which accepts only Number values, so a count
		// stored as text ends up null.
		extracao.tokensEntrada = numeroInteiro(mapa.get(ConversorResultSet.IiIIiiiiiiIiiI("")));
		extracao.tokensSaida = numeroInteiro(mapa.get(TributacaoFederal.IiIIiiiiiiIiiI("")));
		return extracao;
	}

	/**
	 * Every other converter starts here. Null stays null, and after trimming, an empty string
	 * becomes null, as does one equal, ignoring case, to the value supplied by ConversorResultSet.
	 */
	private static String texto(Object valor) {
		if (valor == null) {
			return null;
		}
		String texto = valor.toString().trim();
		return texto.isEmpty() || ConversorResultSet.IiIIiiiiiiIiiI("").equalsIgnoreCase(texto) ? null : texto;
	}

	/**
	 * Applies texto's null rules first, then returns null for text that passes the contains test.
	 * The rest goes to Util.apenasNumeros, and an empty result becomes null.
	 */
	private static String documento(Object valor) {
		String texto = texto(valor);
		if (texto == null || texto.contains("")) {
			return null;
		}
		texto = Util.apenasNumeros(texto);
		return texto.isEmpty() ? null : texto;
	}

	/**
	 * Parses ISO yyyy-MM-dd text. Longer input is cut to its first ten characters, so a date-time
	 * string keeps just its date part, and any parse failure returns null.
	 */
	private static LocalDate data(Object valor) {
		String texto = texto(valor);
		if (texto == null) {
			return null;
		}
		try {
			return LocalDate.parse(texto.length() > 10 ? texto.substring(0, 10) : texto);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Numbers are converted through their toString rather than their exact double value: a Double
	 * 10.005 prints as "10.005" and rounds HALF_UP to 10.01, whereas its binary value would round
	 * to 10.00. Text goes through texto and yields null if BigDecimal rejects it. Both paths end
	 * at scale 2.
	 */
	private static BigDecimal valor(Object valor) {
		if (valor instanceof Number) {
			return new BigDecimal(((Number) valor).toString()).setScale(2, RoundingMode.HALF_UP);
		}
		String texto = texto(valor);
		if (texto == null) {
			return null;
		}
		try {
			return new BigDecimal(texto.replace("", "").trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * longValue truncates any fraction, so 3.9 gives 3. Anything that is not a Number, including
	 * numeric text, gives null.
	 */
	private static Long numeroInteiro(Object valor) {
		if (valor instanceof Number) {
			return ((Number) valor).longValue();
		}
		return null;
	}

	/**
	 * Calling equals on the key rather than on tipo makes a null tipo return false instead of
	 * throwing.
	 */
	public boolean isBoletoAPagar() {
		return TributacaoFederal.IiIIiiiiiiIiiI("").equals(tipo);
	}

	/**
	 * Prefers the document value and falls back to the amount paid; the result is null only when
	 * both are null.
	 */
	public BigDecimal getValorReferencia() {
		return valorDocumento != null ? valorDocumento : valorPago;
	}

	/**
	 * Prefers the due date and falls back to the payment date; the result is null only when both
	 * are null.
	 */
	public LocalDate getDataReferencia() {
		return vencimento != null ? vencimento : dataPagamento;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public LocalDate getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(LocalDate dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public BigDecimal getValorPago() {
		return valorPago;
	}

	public void setValorPago(BigDecimal valorPago) {
		this.valorPago = valorPago;
	}

	public BigDecimal getValorDocumento() {
		return valorDocumento;
	}

	public void setValorDocumento(BigDecimal valorDocumento) {
		this.valorDocumento = valorDocumento;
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

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}

	public String getFavorecidoNome() {
		return favorecidoNome;
	}

	public void setFavorecidoNome(String favorecidoNome) {
		this.favorecidoNome = favorecidoNome;
	}

	public String getFavorecidoDocumento() {
		return favorecidoDocumento;
	}

	public void setFavorecidoDocumento(String favorecidoDocumento) {
		this.favorecidoDocumento = favorecidoDocumento;
	}

	public String getPagadorNome() {
		return pagadorNome;
	}

	public void setPagadorNome(String pagadorNome) {
		this.pagadorNome = pagadorNome;
	}

	public String getPagadorDocumento() {
		return pagadorDocumento;
	}

	public void setPagadorDocumento(String pagadorDocumento) {
		this.pagadorDocumento = pagadorDocumento;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public String getIdPix() {
		return idPix;
	}

	public void setIdPix(String idPix) {
		this.idPix = idPix;
	}

	public String getAutenticacao() {
		return autenticacao;
	}

	public void setAutenticacao(String autenticacao) {
		this.autenticacao = autenticacao;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Neither token count has a setter, so the values come only from deMapa or stay null.
	 */
	public Long getTokensEntrada() {
		return tokensEntrada;
	}

	public Long getTokensSaida() {
		return tokensSaida;
	}
}
