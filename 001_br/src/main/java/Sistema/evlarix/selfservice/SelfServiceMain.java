/*
 * Starts the self-service application: main restores caret geometry on all fields, then builds a
 * SelfServiceController and calls iniciar, while decodificar XORs each character of a string with
 * one of two alternating keys.
 */
package Sistema.evlarix.selfservice;

import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.desktop.util.UtilDesktop;

public class SelfServiceMain {

	public static void main( String[] args ){
		UtilDesktop.restaurarGeometriaCaretJava8EmTodosOsCampos();
		SelfServiceController controller = new SelfServiceController();
		controller.iniciar();
	}
	
	public static String decodificar( Object objeto ){
		String entrada  = (String)objeto ;  //NÃO MEXER
		int tam         = entrada.length();
		char[] chars    = new char[ tam ];
		int decChave1   = 60;
		int decChave2   = 47;
		// percorre do fim para o início alternando as duas chaves
		for( int x = tam - 1 ; x >= 0 ; ){
			int i = x--;
			chars[ i ] = (char)(entrada.charAt( i ) ^ decChave2);
			if( x < 0 ) break;
			i = x--;
			chars[ i ] = (char)(entrada.charAt( i ) ^ decChave1);
		}
		return new String( chars );
	}
	

	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		return (String) texto;
	}
}
