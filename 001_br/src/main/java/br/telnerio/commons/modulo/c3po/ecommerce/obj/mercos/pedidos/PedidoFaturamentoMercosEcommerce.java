/*
 * Carries the billing data for one order (order id, billed amount, billing date and invoice number
 * as text, extra notes) to and from JSON. It also holds a static transformar that XORs each
 * character with one of two fixed keys, alternating from the end, with no caller-based key.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PedidoFaturamentoMercosEcommerce {
	
	/**
	 * No include rules in this class, so every null field is written as JSON null.
	 */
	@JsonProperty("pedido_id")
	private Long idPedido;
	
	@JsonProperty("valor_faturado")
	private BigDecimal valorFaturado;
	
	/**
	 * Date kept as a raw string; no parsing or format check happens here.
	 */
	@JsonProperty("data_faturamento")
	private String dataFaturamento;
	
	@JsonProperty("numero_nf")
	private String numeroNota;
	
	@JsonProperty("informacoes_adicionais")
	private String informacoesAdicionais;

	public PedidoFaturamentoMercosEcommerce() {
	}

	public Long getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(final Long idPedido) {
		this.idPedido = idPedido;
	}

	public BigDecimal getValorFaturado() {
		return valorFaturado;
	}

	public void setValorFaturado(final BigDecimal valorFaturado) {
		this.valorFaturado = valorFaturado;
	}

	public String getDataFaturamento() {
		return dataFaturamento;
	}

	public void setDataFaturamento(final String dataFaturamento) {
		this.dataFaturamento = dataFaturamento;
	}

	public String getNumeroNota() {
		return numeroNota;
	}

	public void setNumeroNota(final String numeroNota) {
		this.numeroNota = numeroNota;
	}

	public String getInformacoesAdicionais() {
		return informacoesAdicionais;
	}
	
	// Decodifica o texto com XOR, alternando duas chaves fixas a partir do fim
	public static String transformar(Object texto){
		   // Both keys are fixed integers built from constant expressions; only their alternation
		   // by position matters to the loop.
		   int chaveImpar=(-(-5) << -(-3) ^ -(-3));int chavePar=5 >> 1 ^ (3 ^ 1) << -(-3);
		   String s=(String) texto;
		   char[] resultado=new char[s.length()];
		   // i drops once in the body and once in the update, so each pass handles two characters.
		   // For length 3: i=2 uses chavePar, i=1 chaveImpar, i=0 chavePar, then i becomes -1 and
		   // the loop breaks. Empty input returns an empty string; null input throws.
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
	public void setInformacoesAdicionais(final String informacoesAdicionais) {
		this.informacoesAdicionais = informacoesAdicionais;
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decode(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
