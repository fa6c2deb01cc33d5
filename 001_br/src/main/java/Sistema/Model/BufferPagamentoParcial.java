/*
 * Holds the state of a partial payment on a client account: the account, the items to pay, the
 * client's name, the number of people, the service fee and the partial payments made. decodeString
 * undoes a fixed two-value XOR without any key. The two helper methods return their argument
 * unchanged as a String.
 */
package Sistema.Model;

import java.math.BigDecimal;
import java.util.List;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ItemPagar;
import evlarix.pojo.PagamentoParcial;

public class BufferPagamentoParcial {


	private ContaCliente conta;
	private List<ItemPagar> itens;
	private String nomeCliente;
	/**
	 * An int, so it defaults to 0 until set.
	 */
	private int pessoas;
	private BigDecimal taxaServico;

	private List<PagamentoParcial> pagamentos;
	
	public ContaCliente getConta() {
		return conta;
	}

	public void setConta(ContaCliente conta) {
		this.conta = conta;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public List<PagamentoParcial> getPagamentos() {
		return pagamentos;
	}

	public void setPagamentos(List<PagamentoParcial> pagamentos) {
		this.pagamentos = pagamentos;
	}

	public void setItens(List<ItemPagar> itens) {
		this.itens = itens;
	}

	public List<ItemPagar> getItens() {
		return itens;
	}

	public int getPessoas() {
		return pessoas;
	}

	public void setPessoas(int pessoas) {
		this.pessoas = pessoas;
	}

	public BigDecimal getTaxaServico() {
		return taxaServico;
	}

	public void setTaxaServico(BigDecimal taxaServico) {
		this.taxaServico = taxaServico;
	}
	
	// Decodes a string by XOR with two alternating constants, from the end
	public static String decodeString(Object objecto){
		// No caller-based key: from the last char backwards, chars alternate between XOR with 36
		// and XOR with 52. For a 3-char input, index 2 uses 36, index 1 uses 52 and index 0 uses
		// 36, so index 0 uses 36 only when the length is odd.
		int constante=36;
		char[] decriptado=new char[((String)objecto).length()];
		int y=52;

		int r=decriptado.length - 1;
		while(r >= 0){
			char objectoChar=((String)objecto).charAt(r);
			decriptado[r--]=(char) (constante ^ objectoChar);
			if(r<0)break;
			objectoChar=((String)objecto).charAt(r);

			r--;
			decriptado[r+1]=(char)(y ^ objectoChar);

		}
		return new String(decriptado);
	}


	/**
	 * Only casts its argument, so a non-String throws ClassCastException and null comes back as
	 * null.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	/**
	 * Same cast-only behavior as IIiiIiiIIiIi.
	 */
	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
