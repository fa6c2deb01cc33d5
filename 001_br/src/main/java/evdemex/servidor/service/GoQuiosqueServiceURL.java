/*
 * Path constants for the kiosk loading endpoints, plus the same caller-keyed string transform as
 * in the closing-service class, using its own fixed pair of values. These two constants have no
 * leading slash, unlike the other path classes.
 */
package evdemex.servidor.service;

public class GoQuiosqueServiceURL {
	public static final String MAPPING 		= "/go/quiosque";

	public static final String CARGA_INICIAR = "carga/iniciar";
	public static final String CARGA_STATUS = "carga/status";
	
	
	public static String IiIIiiiiiiIiiI(Object obj){
		// a chave e formada pelo metodo e pela classe de quem chamou
		StackTraceElement xx = new LinkageError().getStackTrace()[3 - 2];
		String paramNome = new StringBuffer(xx.getMethodName()).append(xx.getClassName()).toString();
		
		int inicio = paramNome.length() - 1;
		int j = inicio;
		
		String inputString = (String)obj;
		int sz = inputString.length();
		char[] resultArray = new char[sz];
		char A = (char)(83);
		char B = (char)(37);
		
		for(int i = sz - 1; i >= 0; i--){
			resultArray[i] = (char)(A ^ (inputString.charAt(i) ^ paramNome.charAt(j)));
			if(--i < 0) break;
			resultArray[i] = (char)(B ^ (inputString.charAt(i) ^ paramNome.charAt(j)));
			// The key index wraps to its end once it passes zero, so key strings shorter than the
			// input repeat.
			if(--j < 0) j = inicio;
		}
		return new String(resultArray);
	}
}
