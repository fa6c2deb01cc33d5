/*
 * Same payment-method JSON shape as the class of this name in the formapagamento package, used
 * within the pedidos package. It adds a static transformar that rebuilds a string by XOR. Unlike
 * the categorias helper, its key string puts the caller's class name before its method name, so
 * the two helpers give different output for the same input.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class FormaPagamentoMercosEcommerce {
	
	/**
	 * Omitted from output while null; the other fields are always written.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("id")
	private Long idFormaPagamento;
	
	@JsonProperty("nome")
	private String nomeFormaPagamento;
	
	@JsonProperty("excluido")
	private boolean excluido;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("ultima_alteracao")
	private String ultimaAlteracao;

	public FormaPagamentoMercosEcommerce() {

	}

	public Long getIdFormaPagamento() {
		return idFormaPagamento;
	}

	public void setIdFormaPagamento(final Long idFormaPagamento) {
		this.idFormaPagamento = idFormaPagamento;
	}

	public String getNomeFormaPagamento() {
		return nomeFormaPagamento;
	}

	public void setNomeFormaPagamento(final String nomeFormaPagamento) {
		this.nomeFormaPagamento = nomeFormaPagamento;
	}

	public boolean isExcluido() {
		return excluido;
	}

	public void setExcluido(final boolean excluido) {
		this.excluido = excluido;
	}

	public String getUltimaAlteracao() {
		return ultimaAlteracao;
	}

	public void setUltimaAlteracao(final String ultimaAlteracao) {
		this.ultimaAlteracao = ultimaAlteracao;
	}

	// Decodifica o texto com XOR usando como chave o nome da classe e do metodo chamadores
	public static String transformar(Object texto){
		// Index 3 & 5 is 1, the caller of transformar, since frame 0 is this method.
		StackTraceElement[] trace=new LinkageError().getStackTrace();
		StringBuffer buffer = new StringBuffer(trace[3 & 5].getMethodName());
		// Inserting at offset 3 >> 2, which is 0, puts the class name before the method name,
		// giving className + methodName.
		String pass=buffer.insert(3 >> 2, trace[3 & 5].getClassName()).toString();
		
		// cycle is the key's last index; k starts there and wraps back to it after passing 0.
		int cycle=pass.length()-(4 ^ 5);
		
		String s=(String) texto;
		   char[] resultado=new char[s.length()];

		   int chaveImpar=(-(-2) ^ -(-5)) << -(-4) ^ -(-5) << -(-1);

		   int chavePar=(5 >> 1 ^ -(-5)) << -(-4) ^ (-(-2) << -(-2) ^ -(-3));
		   
		   int k=cycle;
		   // Starts at the last character. Each pass writes two characters: the later one XORed
		   // with chavePar and the earlier with chaveImpar, both with the same key char, before k
		   // steps down. With a 3-char input, i=2 and 1 share one key index, i=0 uses the next
		   // lower one, and an empty input returns an empty string.
		   for(int i=s.length()-(3 & 5);i>=0;){
		    resultado[i]=(char) (chavePar ^ ((s.charAt(i))^(pass.charAt(k))));
		    i--;
		    if(i<0){
		     break;
		    }
		    resultado[i]=(char) (chaveImpar ^ ((s.charAt(i))^(pass.charAt(k))));
		    i--;
		    k--;
		    if(k<0){
		      k=cycle;}
		   }
		   return new String(resultado);
		  }
	}
