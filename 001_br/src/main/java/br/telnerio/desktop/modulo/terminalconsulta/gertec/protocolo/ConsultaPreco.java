/*
 * Holds the result of one price lookup: the product name, the formatted price and a not-found
 * flag, filled by the server's price task. It also has two static string helpers.
 */
package br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo;

public class ConsultaPreco
{
	
	private String nomeProduto;
	private String precoFormatado;
	private boolean naoEncontrado;
	
	public String getNomeProduto()
	{
		return nomeProduto;
	}
	
	public void setNomeProduto(String nomeProduto)
	{
		this.nomeProduto = nomeProduto;
	}
	
	public String getPrecoFormatado()
	{
		return precoFormatado;
	}
	
	public void setPrecoFormatado(String precoFormatado)
	{
		this.precoFormatado = precoFormatado;
	}
	
	public boolean isNaoEncontrado()
	{
		return naoEncontrado;
	}
	
	public void setNaoEncontrado(boolean naoEncontrado)
	{
		this.naoEncontrado = naoEncontrado;
	}
	
	/*
	 * Decodifica um texto ofuscado, percorrendo do fim para o inicio e
	 * alternando as chaves de XOR a cada caractere.
	 */
	public static String decodificar(Object str)
	{
		
		// A null argument throws NullPointerException, and a non-String throws ClassCastException.
		String id = (String) str;
		
		int key1 = 1, key2 = 62;
		
		int len = id.length();
		
		char[] decoded = new char[len];
		
		// Works from the end backward; for length 3, indexes 2 and 0 use key1 and index 1 uses
		// key2. The break stops an odd-length string once index 0 is done.
		for (int i = len - 1; i >= 0; i--)
		{
			
			decoded[i] = (char) (id.charAt(i) ^ key1);
			
			i--;
			
			if (i < 0) break;
			
			decoded[i] = (char) (id.charAt(i) ^ key2);
			
		}
		
		return new String(decoded);
		
	}
	

	/**
	 * Casts the argument to String and returns it unchanged.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}
}
