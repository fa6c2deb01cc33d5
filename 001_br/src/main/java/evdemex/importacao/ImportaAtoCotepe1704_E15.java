/*
 * Holds one item read from a fixed-width line by extrairItem and derives money amounts from it.
 * The stored decimal counts steer how quantity and price are parsed. getPrecoBruto and
 * getPrecoLiquido combine price, quantity, discount and surcharge using the stored rounding mode.
 * Static helpers cast an Object to a String, and one of them also rewrites its characters.
 */
package evdemex.importacao;

import java.math.BigDecimal;

public class ImportaAtoCotepe1704_E15 {
	private int coo;
	private int sequencia;
	private int decimalQuantidade;
	private int decimalPreco;
	private String codigoProduto;
	private String nomeProduto;
	private String codigoUnidade;
	private BigDecimal quantidade;
	private BigDecimal precoUnitario;
	private BigDecimal desconto;
	private BigDecimal acrescimo;
	private String totalizador;
	private String tributacao;
	private String indicadorCancelamento;
	private String indicadorAT;
	/**
	 * This is a BigDecimal rounding constant used by getPrecoBruto. When left unset it is 0, which
	 * is ROUND_UP.
	 */
	private int roundingMode;
	private BigDecimal aliquota;

	public int getCoo() {
		return coo;
	}

	public void setCoo(int coo) {
		this.coo = coo;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public int getDecimalQuantidade() {
		return decimalQuantidade;
	}

	public void setDecimalQuantidade(int decimalQuantidade) {
		this.decimalQuantidade = decimalQuantidade;
	}

	public int getDecimalPreco() {
		// A stored zero is replaced by two and written back to the field, so parsing falls back to
		// two price decimals when the digit read is 0.
		if(0 == decimalPreco) decimalPreco = 0x2;

		return decimalPreco;
	}

	public void setDecimalPreco(int decimalPreco) {
		this.decimalPreco = decimalPreco;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getCodigoUnidade() {
		return codigoUnidade;
	}

	public void setCodigoUnidade(String codigoUnidade) {
		this.codigoUnidade = codigoUnidade;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getAcrescimo() {
		return acrescimo;
	}

	public void setAcrescimo(BigDecimal acrescimo) {
		this.acrescimo = acrescimo;
	}

	public String getTotalizador() {
		return totalizador;
	}

	public void setTotalizador(String totalizador) {
		this.totalizador = totalizador;
	}

	public String getTributacao() {
		return tributacao;
	}

	public void setTributacao(String tributacao) {
		this.tributacao = tributacao;
	}

	public boolean getIndicadorCancelamento() {
		// Returns true only for the exact value "S". The field must be set first, since equals
		// called on a null field throws NullPointerException.
		return indicadorCancelamento.equals("S");
	}

	public void setIndicadorCancelamento(String indicadorCancelamento) {
		this.indicadorCancelamento = indicadorCancelamento;
	}

	public String getIndicadorAT() {
		return indicadorAT;
	}

	public void setIndicadorAT(String indicadorAT) {
		this.indicadorAT = indicadorAT;
	}

	public int getRoundingMode() {
		return roundingMode;
	}

	public void setRoundingMode(int roundingMode) {
		this.roundingMode = roundingMode;
	}

	public BigDecimal getPrecoBruto() {
		// Multiplies price by quantity and rounds to two places with the stored mode. For example,
		// 5.50 × 2.005 = 11.0275 becomes 11.03 under mode 0 and 11.02 under mode 1.
		return getPrecoUnitario().multiply(getQuantidade()).setScale(0x2, getRoundingMode());
	}

	public BigDecimal getPrecoLiquido() {
		// Adds the surcharge to the rounded gross and subtracts the discount: 11.03 + 0.50 − 1.00
		// = 10.53.
		return getPrecoBruto().add(getAcrescimo()).subtract(getDesconto());
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	// walks the string from the end, XOR-ing characters alternately with two keys
	public static String decodificar(Object objeto) {
		// Each position keeps its place. The last character is XOR-ed with 17, the one before it
		// with 56, and so on alternately, so with three characters indexes 2 and 0 use 17 and
		// index 1 uses 56.
		String str = (String)objeto;
		int strLength = str.length();
		char[] charArr = new char[strLength];
		int charArrItem = strLength - 1;

		for(int charArrPos = charArrItem, chave = 17, chave2 = 56; charArrPos >= 0;) {
			charArr[charArrItem--] = (char)(str.charAt(charArrPos--) ^ chave);

			// Stops after index 0 when the length is odd.
			if(charArrPos < 0) break;

			charArr[charArrPos--] = (char)(str.charAt(charArrItem--) ^ chave2);
		}

		return new String(charArr);
	}

	/**
	 * Only casts. A null argument comes back as null, and any other non-String type throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}

	public static String getString(Object texto) {
		return (String) texto;
	}
}
