/*
 * Holds the data for recording an expense against a comprovante: account and chart-of-accounts
 * ids, date, amount, history text, document, and a confirmarParecida flag. Like
 * DocumentoFinanceiroLido, it extends nothing and has no id. It also has three static helpers:
 * decodeString, which XOR-decodes a string with two fixed keys, and two methods that only cast an
 * Object to String.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import java.math.BigDecimal;
import java.time.LocalDate;

public class DespesaPorComprovante {
	
	private Long idContaCorrente;
	
	private Long idPlanoContas;
	
	private LocalDate data;
	
	private BigDecimal valor;
	
	private String historico;
	
	private String documento;

	/**
	 * A primitive boolean, so it is false unless set.
	 */
	private boolean confirmarParecida;


	public Long getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(Long idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}

	public Long getIdPlanoContas() {
		return idPlanoContas;
	}

	public void setIdPlanoContas(Long idPlanoContas) {
		this.idPlanoContas = idPlanoContas;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public boolean isConfirmarParecida() {
		return confirmarParecida;
	}

	public void setConfirmarParecida(boolean confirmarParecida) {
		this.confirmarParecida = confirmarParecida;
	}

	// Decodes a string by XOR-ing its characters, from the end, alternately with two keys.
public static String decodeString (final Object input) {
		
		// A non-String argument throws ClassCastException here, and a null input fails at the
		// length() call.
		final String str = (String) input;
		
		final int len = str.length ();
		final char[] chars = new char [len];
		
		// Walks from the last index downward, so which key a position gets depends on the string's
		// length. With 3 characters, indices 2 and 0 take k2 and index 1 takes k1. With 4
		// characters, indices 3 and 1 take k2, and indices 2 and 0 take k1.
		int i     = len - 0x01;
		
		final int k1 = 0x0C;
		final int k2 = 0x72;
		
		while (i >= 0) {
			
			chars [i] = (char) (k2 ^ str.charAt (i--));
			// Ends an odd-length input right after its final k2 step, so index -1 is never read.
			if (i < 0) break;
			chars [i] = (char) (k1 ^ str.charAt (i--));
		}
		
		// The result always has the input's length, since each character maps to exactly one
		// output character.
		return new String (chars);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Performs a plain cast with no conversion: a non-String argument throws ClassCastException,
	 * and null comes back as null.
	 */
	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
