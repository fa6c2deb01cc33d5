/*
 * Maps one category record (id, name, parent id, last-change text and deletion flag) to and from
 * JSON through Jackson. It also carries a static helper, transformar, that rebuilds a string by
 * XOR with fixed keys and a key string taken from whichever method calls it, so the result depends
 * on the caller's method and class names.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.categorias;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CategoriaEcommerceMercos {
	
	/**
	 * Omitted from output while null, so a category not yet assigned an id can be serialized
	 * without the key.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("id")
	private Long idCategoria;
	
	@JsonProperty("nome")
	private String nome;
	
	@JsonProperty("categoria_pai_id")
	private Long idPai;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("ultima_alteracao")
	private String ultimaAlteracao;
	
	/**
	 * excluido is a primitive boolean and can never be null, so NON_NULL never drops it; it is
	 * always written and defaults to false.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("excluido")
	private boolean excluido;

	public CategoriaEcommerceMercos() {
		
	}

	public Long getIdCategoria() {
		return idCategoria;
	}

	public void setIdCategoria(final Long idCategoria) {
		this.idCategoria = idCategoria;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(final String nome) {
		this.nome = nome;
	}

	public Long getIdPai() {
		return idPai;
	}

	public void setIdPai(final Long idPai) {
		this.idPai = idPai;
	}

	public String getUltimaAlteracao() {
		return ultimaAlteracao;
	}

	public void setUltimaAlteracao(final String ultimaAlteracao) {
		this.ultimaAlteracao = ultimaAlteracao;
	}

	public boolean isExcluido() {
		return excluido;
	}

	public void setExcluido(final boolean excluido) {
		this.excluido = excluido;
	}

	// Decodifica o texto com XOR usando como chave o nome do metodo e da classe chamadores
	public static String transformar(Object texto){
		// Frame 0 of this trace is transformar itself, so index 4 ^ 5, which is 1, is its direct
		// caller; renaming or moving that caller changes every result.
		StackTraceElement[] trace=new LinkageError().getStackTrace();
		StringBuffer buffer = new StringBuffer(trace[4 ^ 5].getMethodName());
		// Key string is the caller's method name followed by its class name.
		String pass=buffer.append(trace[4 ^ 5].getClassName()).toString();
		
		// cycle is the key's last index (length minus 1); k starts there, drops by one for every
		// two characters, and wraps back to cycle after 0.
		int cycle=pass.length()-(3 >> 1);
		
		String s=(String) texto;
		   char[] resultado=new char[s.length()];

		   int chaveImpar=(-(-3) ^ -(-5)) << -(-4) ^ -(-3) << (4 ^ 5);

		   int chavePar=(4 ^ 5) << -(-3) ^ 5 >> 2;
		   
		   int k=cycle;
		   // Walks from the last character down, two per pass. For a 5-char input and a 10-char
		   // key, i=4 and 3 use key index 9, i=2 and 1 use 8, i=0 uses 7, then i reaches -1 and
		   // the loop breaks. An empty input returns an empty string; null or non-String input
		   // throws.
		   for(int i=s.length()-(4 ^ 5);i>=0;){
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
