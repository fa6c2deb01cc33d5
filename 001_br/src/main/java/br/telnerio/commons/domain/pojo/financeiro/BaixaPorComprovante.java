/*
 * Holds the inputs for settling one financial entry and exposes them through plain getters and
 * setters with no checks, so any field may be null. Three static helpers each cast an Object
 * argument to String first, so a non-String argument throws ClassCastException and a null one only
 * fails where it is used.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * POJO que transporta os dados para baixar a parcela informada.
 */
public class BaixaPorComprovante {

	private Long idFinanceiro;
	private Long idContaCorrente;
	private LocalDate dataPagamento;
	private BigDecimal valorPago;
	private BigDecimal juros;
	private BigDecimal multa;
	private BigDecimal desconto;
	private String identificacao;

	public Long getIdFinanceiro() {
		return idFinanceiro;
	}

	public void setIdFinanceiro(Long idFinanceiro) {
		this.idFinanceiro = idFinanceiro;
	}

	public Long getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(Long idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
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

	public String getIdentificacao() {
		return identificacao;
	}

	public void setIdentificacao(String identificacao) {
		this.identificacao = identificacao;
	}

	/** Decodifica o texto aplicando XOR alternado com duas chaves, do fim para o início. */
	public static String decodeText(Object input) {
   int secondXor = ((5 >> 1 ^ 5) << 4) ^ (2 ^ 5);
   String text = (String) input;
   int n = text.length();
   char[] chars = new char[n];
   // Starts at the last index (n - 1). An empty input leaves j at -1, so the loop is skipped and
   // an empty string comes back, while a null input has already failed on length().
   int j = n - -(-1);
   int firstXor = -(-5) << -(-4);
   // Characters are handled in pairs from the end: the last one and every second one before it use
   // firstXor, and the ones between use secondXor. The break stops an odd-length input once it has
   // written index 0.
   while (j >= 0) {
       chars[j] = (char) (text.charAt(j--) ^ firstXor);
       if (j < 0) break;
       chars[j] = (char) (text.charAt(j--) ^ secondXor);
   }
   return new String(chars);
}

	/**
	 * Returns the argument unchanged, only cast to String.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * The same plain cast as above, with no lookup of any name.
	 */
	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
