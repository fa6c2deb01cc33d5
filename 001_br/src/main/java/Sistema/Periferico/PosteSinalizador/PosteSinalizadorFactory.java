/*
 * Chooses the device for a configured pole brand. Any brand not matched, null included, gets
 * PosteSinalizadorTeste. The class also provides decodificar, which reverses a character scheme
 * keyed on the identity of its caller.
 */
package Sistema.Periferico.PosteSinalizador;

import br.telnerio.commons.core.periferico.MarcaPosteSinalizador;

public class PosteSinalizadorFactory
{
	private PosteSinalizadorFactory()
	{}

	public static PosteSinalizadorDispositivo getIt(MarcaPosteSinalizador marca, String portaSerial)
	{
		// Enum constants compared by identity; a null brand matches none and falls to the last
		// branch.
		if (marca == MarcaPosteSinalizador.ELGIN)
			return new PosteSinalizadorElgin(portaSerial);
		else if (marca == MarcaPosteSinalizador.LAURENTI)
			return new PosteSinalizadorLaurenti(portaSerial);
		else if (marca == MarcaPosteSinalizador.DESABILITADO)
			return new PosteSinalizadorDummy();
		else if (marca == MarcaPosteSinalizador.VIDEOSOFT)
			return new PosteSinalizadorVideosoft(portaSerial);
		else
			return new PosteSinalizadorTeste();
	}

	// Decodifica o texto usando o nome da classe e do método chamador como chave.
	public static String decodificar(Object texto)
	{
		// Frame 0 is decodificar itself, where the LinkageError was created, so frame 1 is its
		// caller.
		StackTraceElement[] frames = new LinkageError().getStackTrace();
		StackTraceElement frame1 = frames[1];

		// Key is the caller's class name followed by its method name.
		String chave = new StringBuffer(frame1.getMethodName()).insert(0, frame1.getClassName()).toString();
		String cifrado = (String) texto;

		char[] decifrado = new char[cifrado.length()];
		int mascaraPar = 12;
		int mascaraImpar = 18;
		int posChave = chave.length() - 1;
		int ultimaPosChave = posChave;
		int valor;

		// Walks the text from the end in pairs. The later char is XORed with the current key char
		// and 18, the earlier one with the same key char and 12. The key position then steps back
		// one, wrapping to its end. With an odd length, the loop exits after the single first
		// char.
		for (int pos = cifrado.length()
				- 1; pos >= 0;)
		{
			valor = cifrado.charAt(pos) ^ chave.charAt(posChave);
			decifrado[pos--] = (char) (valor ^ mascaraImpar);

			if (pos < 0)
				break;

			char caractere = (char) (cifrado.charAt(pos) ^ chave.charAt(posChave)
					^ mascaraPar);
			decifrado[pos--] = caractere;

			if (--posChave < 0)
				posChave = ultimaPosChave;
		}

		return new String(decifrado);
	}

	/**
	 * Returns its argument unchanged as a String; a non-String argument throws ClassCastException.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
