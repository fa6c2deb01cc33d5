/*
 * Path constants for the web order endpoints, plus a caller-keyed string transform. Its key order
 * differs from the similar helpers in the other classes.
 */
package evdemex.servidor.service;

public class GoWebServiceURL {
	
	public static final String MAPPING = "/evlarix/go-web";
	
	private GoWebServiceURL() {}

	public static final String PEDIDOS_PENDENTES = "/pedidos-pendentes";
	public static final String ACEITAR_PEDIDO	 = "/pedido/aceitar";
	public static final String RECUSAR_PEDIDO	 = "/pedido/recusar";

	public static String IiIIiiiiiiIiiI(Object obj){
		// a chave e formada pela classe e pelo metodo de quem chamou
		StackTraceElement xx = new LinkageError().getStackTrace()[2 ^ 3];
		// 3 & 4 is 0, so the class name is inserted before the method name. The key is therefore
		// class-then-method, the reverse of the closing and kiosk helpers, and the two cannot be
		// swapped without changing the results.
		String paramNome = new StringBuffer(xx.getMethodName()).insert(3 & 4, xx.getClassName()).toString();
		
		int inicio = paramNome.length() - 1;
		int j = inicio;
		
		String inputString = (String)obj;
		int sz = inputString.length();
		char[] resultArray = new char[sz];
		char A = (char)(118);
		char B = (char)(92);
		
		for(int i = sz - 1; i >= 0; i--){
			resultArray[i] = (char)(A ^ (inputString.charAt(i) ^ paramNome.charAt(j)));
			if(--i < 0) break;
			resultArray[i] = (char)(B ^ (inputString.charAt(i) ^ paramNome.charAt(j)));
			if(--j < 0) j = inicio;
		}
		return new String(resultArray);
	}
}
