package br.telnerio.commons.core.documentosfiscais.unfse.provedor;

public class ArquivoRetornoProvedor {

	private String nome;
	private byte[] conteudo;

	public ArquivoRetornoProvedor() {
	}

	public ArquivoRetornoProvedor(final String nome, final byte[] conteudo) {
		this.nome = nome;
		this.conteudo = conteudo != null ? conteudo.clone() : null;
	}

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome the nome to set
	 */
	public void setNome(final String nome) {
		this.nome = nome;
	}

	/**
	 * @return the conteudo
	 */
	public byte[] getConteudo() {
		if (this.conteudo != null) {
			return this.conteudo.clone();
		}
		return null;
	}

	/**
	 * @param conteudo the conteudo to set
	 */
	public void setConteudo(final byte[] conteudo) {
		this.conteudo = conteudo != null ? conteudo.clone() : null;
	}

	/**
	 * Decodifica o texto aplicando XOR alternado em cada caractere, do ultimo para o primeiro.
	 */
	public static String decodificar(Object obj) {
		
		int k1 = 5;
        int k2 = 21;
        
        String str = (String)obj;
        int i = str.length();
        char[] s = new char[i];
        
        for (i -= 1; i >= 0; i--) {
        	
            s[i] = (char)(str.charAt(i) ^ k2);
            --i;
            
            if (i < 0)
                break;
            
            s[i] = (char)(str.charAt(i) ^ k1);
        }

        return new String(s);
    }

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
