/*
 * Holds a named extra line of the report: a value, the entries behind it, its period list, a
 * negative flag and nested child items. Name, value and entries can be replaced later, while the
 * periods and the flag are fixed at construction. decodeText is a separate static helper that
 * rebuilds text from an encoded string, using a key taken from the call stack.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DREItemAdicional {

	private String nome;
	
	private BigDecimal valor;
	
	private List<DREDetalhe> listaVisualizar;
	
	private List<DREItemAdicional> valores;
	
	private final List<DREPeriodo> periodo;
	
	private final boolean negativo;
	
	public DREItemAdicional(String nome,BigDecimal valor,
			List<DREDetalhe> listaVisualizar,List<DREPeriodo> periodos,boolean negativo)
	{
		this.nome = nome;
		this.valor = valor;
		this.listaVisualizar = listaVisualizar;
		// The given list reference is kept as is, and a null list stays null.
		this.periodo = periodos;
		this.negativo = negativo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public List<DREDetalhe> getListaVisualizar() {
		return listaVisualizar;
	}

	public void setListaVisualizar(List<DREDetalhe> listaVisualizar) {
		this.listaVisualizar = listaVisualizar;
	}

	public List<DREItemAdicional> getValores() {
		// Created on first access and returned by reference, so addItensAdicional and callers
		// share it.
		if(valores == null)
		{
			valores = new ArrayList<>();
		}
		return valores;
	}

	public void setValores(List<DREItemAdicional> valores) {
		this.valores = valores;
	}
	
	public void addItensAdicional(DREItemAdicional adicional)
	{
		getValores().add(adicional);
	}

	public List<DREPeriodo> getPeriodo() {
		return periodo;
	}

	public boolean isNegativo() {
		return negativo;
	}
	
	// The key is built from the calling method's name and class
	public static String decodeText(Object string)
	{
		// The key is read from a fixed frame of a fresh throwable's stack trace, so the result
		// depends on how deep in the stack this is called from; calling it through another method
		// shifts the frame and changes the key.
		StackTraceElement element = new LinkageError().getStackTrace()[4 ^ 5];
		String key = new StringBuffer(element.getMethodName())
				.append(element.getClassName())
				.toString();
		int keyLength = key.length();
		int l1 = (3 >> 1);
		int startPosition = keyLength - l1;
		int shift = 1 ^ 3;
		// The argument must be a String, otherwise the cast throws ClassCastException.
		String txt = (String) string;
		int size = txt.length();
		char[] result = new char[size];
		
		int lkay1 = -(-5) << -(-4) ^ -(-4) << ( 4 ^ 5);
		int lkey2 = ((-(-2) ^ -(-5)) << -(-4)) ^ ((shift << shift) ^ (5 >> 2));
		int y = startPosition;
		int x = startPosition;
		// Walks the text from its last character back to the first. Each pair of characters uses
		// one key character, XORed with one of two fixed masks in turn. The key position steps
		// back once per pair and returns to its starting position after passing zero.
		for(int i = size - -(-1);i >= 0;i--)
		{
			result[i] = (char) (lkey2 ^ (key.charAt(y) ^ txt.charAt(i)));
			i--;
			if(i < 0)
			{
				break;
			}
			result[i] = (char) (lkay1 ^ (key.charAt(y) ^ txt.charAt(i)));
			y--;
			if(y < 0)
			{
				y = x;
			}
		}
		
		return new String(result);
	}
	
}
