/*
 * Mutable holder of an int key, a text and a TipoBotaoPdv, plus a static method that turns a
 * string into another of the same length, keyed by the calling class and method names.
 */
package Sistema.View;

import Sistema.Componentes.TipoBotaoPdv;

public class OpcaoMenu
{
	private int tecla;
	private String texto;
	private TipoBotaoPdv tipo;

	public OpcaoMenu(int tecla, String texto, TipoBotaoPdv tipo)
	{
		super();
		this.tecla = tecla;
		this.texto = texto;
		this.tipo = tipo;
	}


	public int getTecla()
	{
		return tecla;
	}

	public void setTecla(int tecla)
	{
		this.tecla = tecla;
	}

	public String getTexto()
	{
		return texto;
	}

	public void setTexto(String texto)
	{
		this.texto = texto;
	}

	public TipoBotaoPdv getTipo()
	{
		return tipo;
	}

	public void setTipo(TipoBotaoPdv tipo)
	{
		this.tipo = tipo;
	}

	   // a chave vem da classe e do metodo de quem chama
	   public static String decodificar(Object codigo) {
				 // Index 1 << 2 >> 1 >> 1 is 1, so element 1 of a fresh stack trace is the caller
				 // of this method.
				 StackTraceElement elemento = new LinkageError().getStackTrace()[(1 << 2 >> 1 >> 1)];
				 String metodo
				= new StringBuffer(elemento.getClassName())
				.append(elemento.getMethodName()).toString();
				 int tamanhoMovel = metodo.length() - (3 >> 1); 
				 final int base = 4 << 4 ^ (2 ^ 5) << 1;
				 String palavra = (String)codigo;
				 int tamanhoTotal = palavra.length() ;
				 char[] array = new char[tamanhoTotal];
				 // Evaluates to 80 ^ 7, which is 87; first is 3.
				 int init = -(-5) << -(-4) ^ (5 >> 1 ^ -(-5));
				 int first = -(-3);
				 int strCnt = palavra.length() - (1);

				 int i1=strCnt;
				 int i2 = metodo.length() - 1;
				 // Walks the input from its last character backwards, XORing each with a key
				 // character and alternately 3 or 87. The key index moves back once per pair and
				 // wraps to tamanhoMovel, the key's last index.
				 while(i1>=0) {
								 char ch1 = palavra.charAt(i1);
								 char ch11 = metodo.charAt(i2);
								 array[strCnt--] = (char)(ch1 ^ ch11 ^ first);
								 i1--;
								 if(i1 < 0) {
												 break;
								 }
								 char ch2 = palavra.charAt(i1);
								 char ch22 = metodo.charAt(i2);
								 array[strCnt--] = (char)(ch2 ^ ch22 ^ init);
								 i2--;
								 i1--;
								 if(i2 < 0) {
												 i2 = (tamanhoMovel);
								 } 
				 }



				 return new String(array);
    }

}
