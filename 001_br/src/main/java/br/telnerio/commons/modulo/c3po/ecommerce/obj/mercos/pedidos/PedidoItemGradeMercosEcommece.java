/*
 * One grid entry of an order item (colour, size, BigDecimal quantity) bound to JSON. It also holds
 * a static transformar that XORs characters with two fixed alternating keys, working from the last
 * character backward.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PedidoItemGradeMercosEcommece {
	
	@JsonProperty("cor")
	private String cor;
	
	@JsonProperty("tamanho")
	private String tamanho;
	
	@JsonProperty("quantidade")
	private BigDecimal quantidade;

	public PedidoItemGradeMercosEcommece() {
	}

	public String getCor() {
		return cor;
	}

	public void setCor(final String cor) {
		this.cor = cor;
	}

	public String getTamanho() {
		return tamanho;
	}

	public void setTamanho(final String tamanho) {
		this.tamanho = tamanho;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(final BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	// Decodifica o texto com XOR, alternando duas chaves fixas a partir do fim
	public static String transformar(Object texto){
		   // chavePar goes on the last character and every second one before it, chaveImpar on the
		   // rest.
		   int chaveImpar=(1 ^ 3 ^ -(-5)) << -(-4) ^ -(-5) << (3 & 5);int chavePar=-(-2) << -(-3);
		   String s=(String) texto;
		   char[] resultado=new char[s.length()];
		   // Two characters per pass through the body's i-- and the update's i--. An odd length
		   // ends on index 0 with chavePar and exits at the break. An empty string skips the loop,
		   // and a null input throws.
		   for(int i=s.length()-(3 & 5);i>=0;i--){
		    resultado[i]=(char) ((s.charAt(i))^chavePar);
		    i--;
		    if(i<0){
		     break;
		    }
		    resultado[i]=(char) ((s.charAt(i))^chaveImpar);
		   }
		   return new String(resultado);
		  }
	

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
