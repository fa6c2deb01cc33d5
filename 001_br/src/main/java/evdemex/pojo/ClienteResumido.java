/*
 * Serializable summary of a client with id, code, name, document, birth date and address as a
 * mutable bean, plus a static XOR decoder keyed on its caller.
 */
package evdemex.pojo;

import java.io.Serializable;

public class ClienteResumido implements Serializable {
	 
	/**
	 * The fixed serialVersionUID lets compatible class changes keep reading existing serialized
	 * forms, and changing the value makes those forms unreadable.
	 */
	static final long serialVersionUID = 1L;
	
	private java.lang.Long id;
	private String codigo;
	private String nome;
	private String documento;
	private java.time.LocalDate dataNascimento;
	private String endereco;


	public java.lang.Long getId() {
		return id;
	}
	
	public void setId(java.lang.Long id) {
		this.id = id;
	}
	
	public String getCodigo() {
		return codigo;
	}
	
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	
	public String getNome() {
		return nome;
	}
	
	public void setNome(String nome) {
		this.nome = nome;
	}
		
		
	public String getDocumento() {
		return documento;
	}
	
	public void setDocumento(String documento) {
		this.documento = documento;
	}
	
	public java.time.LocalDate getDataNascimento() {
		return dataNascimento;
	}
	
	public void setDataNascimento(java.time.LocalDate dataNascimento) {
		this.dataNascimento = dataNascimento;
	}
		
	public String getEndereco() {
		return endereco;
	}
	
	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	/**
	 * The key is built from the caller's method and class names, so the same input decodes
	 * differently depending on where it is called from. Masks A and B alternate from the last
	 * character backwards, using one key character per pair.
	 */
	public static String decodificarTexto(Object cod) {
		// a chave é o nome do método e da classe que chamou
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int ultimaPosChave = chave.length() - 1;
		String s = (String) cod;
		int l = s.length();
		char[] ch = new char[l];
		int mascaraA = 76;
		int mascaraB = 113;
		int iC = ultimaPosChave;
		int i = l - 1;
		// os caracteres são decodificados aos pares, do fim para o início
		while (i >= 0) {
			// Each output char is input char XOR key char XOR mask, and since XOR undoes itself,
			// applying the same masks and key to the output restores the input.
			ch[i] = (char) (mascaraA ^ (s.charAt(i) ^ chave.charAt(iC)));
			i--;
			if (i < 0) {
				break;
			}
			ch[i] = (char) (mascaraB ^ (s.charAt(i) ^ chave.charAt(iC)));
			i--;
			iC--;
			if (iC < 0) {
				iC = ultimaPosChave;
			}
		}
		return new String(ch);
	}
}
