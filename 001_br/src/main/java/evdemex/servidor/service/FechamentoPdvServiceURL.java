/*
 * Path constants for the closing resource. It also has a string transform whose key is derived
 * from whoever calls it. The private constructor blocks instances.
 */
package evdemex.servidor.service;

public class FechamentoPdvServiceURL {

	public static final String MAPPING = "/fechamento";
	public static final String BUSCAR_FECHAMENTO_LOGIN = "/buscarfechamentologin";
	public static final String BUSCAR_FECHAMENTO = "/buscarfechamento";
	public static final String SALDO = "/saldo";
	public static final String CRIAR = "/criar";
	public static final String ALTERAR = "/alterar";
	public static final String RELATORIO = "/relatorio";
	
	private FechamentoPdvServiceURL() {}

	/**
	 * The key is built from the calling method's name followed by its class name. The result
	 * therefore depends on the call site, and a string produced in one method or class does not
	 * match one produced in another.
	 */
	public static String IiIIiiiiiiIiiI(Object obj){
		// a chave e formada pelo metodo e pela classe de quem chamou
		StackTraceElement xx = new LinkageError().getStackTrace()[3 >> 1];
		String paramNome = new StringBuffer(xx.getMethodName()).append(xx.getClassName()).toString();
		
		int inicio = paramNome.length() - 1;
		int j = inicio;
		
		String inputString = (String)obj;
		int sz = inputString.length();
		char[] resultArray = new char[sz];
		char A = (char)(81);
		char B = (char)(8);
		
		for(int i = sz - 1; i >= 0; i--){
			resultArray[i] = (char)(A ^ (inputString.charAt(i) ^ paramNome.charAt(j)));
			if(--i < 0) break;
			resultArray[i] = (char)(B ^ (inputString.charAt(i) ^ paramNome.charAt(j)));
			// Each pair of characters shares one key character. After a pair the key index steps
			// left and wraps back to the last key character when it passes zero. For a
			// five-character input, indices 4 and 3 use the last key character, indices 2 and 1
			// the one before it, and index 0 the one before that.
			if(--j < 0) j = inicio;
		}
		return new String(resultArray);
	}
}
