/*
 * Keeps one supplier's totals for a quotation report: a code and a name, a running total that
 * grows through addValor, and two flags. Both flags start true, so a summary meets both conditions
 * until a caller sets one to false. A static routine also transforms text, keyed on the frame that
 * called it.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import java.math.BigDecimal;

public class ResumoFornecedorCotacaoRelatorio {
	private String codigoFornecedor;
	private String nomeFornecedor;
	/**
	 * Starts at zero, so the first addValor can add to it without a null check.
	 */
	private BigDecimal total = BigDecimal.ZERO;
	private boolean atendeTotalQuantidadeCotada = true;
	private boolean atendeTodosProdutos = true;

	public String getCodigoFornecedor() {
		return codigoFornecedor;
	}

	public void setCodigoFornecedor(String codigoFornecedor) {
		this.codigoFornecedor = codigoFornecedor;
	}

	public String getNomeFornecedor() {
		return nomeFornecedor;
	}

	public void setNomeFornecedor(String nomeFornecedor) {
		this.nomeFornecedor = nomeFornecedor;
	}

	/**
	 * Adds through setTotal, so total becomes the old total plus valor; for example, 10.50 then
	 * addValor(2.25) gives 12.75. A null valor throws NullPointerException from BigDecimal.add.
	 */
	public void addValor(BigDecimal valor) {
		setTotal(this.getTotal().add(valor));
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public boolean isAtendeTotalQuantidadeCotada() {
		return atendeTotalQuantidadeCotada;
	}

	public void setAtendeTotalQuantidadeCotada(boolean atendeTotalQuantidadeCotada) {
		this.atendeTotalQuantidadeCotada = atendeTotalQuantidadeCotada;
	}

	public boolean isAtendeTodosProdutos() {
		return atendeTodosProdutos;
	}

	public void setAtendeTodosProdutos(boolean atendeTodosProdutos) {
		this.atendeTodosProdutos = atendeTodosProdutos;
	}

	// Decodifica o texto usando como chave o nome da classe e do método chamador
	public static String IiIIiiiiiiIiiI(Object txt) {
		// Index 5>>2 is 1, the frame that called this method, so the same input gives different
		// output from different calling classes or methods.
		StackTraceElement chamador = new LinkageError().getStackTrace()[5>>2];
		String chave = new StringBuffer(chamador.getClassName())
						.append(chamador.getMethodName()).toString();
		// iChave starts at the last key index, and tChave keeps that value so the index can wrap
		// back to it once it drops below zero (3^3 is 0).
		int iChave = chave.length()-(-(-1)), tChave=iChave;
		int tPrimeiro=-(-5)<<-(-4)^((5>>1)<<(5>>1)^-(-3));
		int tSegundo=(-(-3)^-(-5))<<-(-4)^-(-3);
		String sTxt = (String)txt;
		char[] arr = new char[sTxt.length()];
		int i = sTxt.length()-(-(-1));
		// Walks the text from its end down to index 0, two chars at a time: the higher one is
		// XORed with tPrimeiro and the lower with tSegundo, both against the same key char, and
		// the key moves back one per pair. Output length equals input length, and a non-String
		// argument fails the cast with ClassCastException.
		while(i >= (3^3)) {
			arr[i] = (char)(tPrimeiro^(sTxt.charAt(i)^chave.charAt(iChave)));
			i--;
			if(i < (3^3))	break;
			arr[i] = (char)(tSegundo^(sTxt.charAt(i)^chave.charAt(iChave)));
			i--;
			iChave--; if(iChave < (3^3)) iChave = tChave;
		}
		return new String(arr);
	}	
}
