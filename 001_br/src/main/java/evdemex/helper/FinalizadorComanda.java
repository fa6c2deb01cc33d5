package evdemex.helper;

import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintRequest;

import evdemex.pojo.nfce.RetornoAutorizacao;

/**
 * Dados para finalizar a comanda.
 */
public class FinalizadorComanda {

    /** Retorno da autorização. */
    private RetornoAutorizacao retornoAutorizacao;

    /** Requisição de impressão. */
    private PrintRequest printRequest;

	public RetornoAutorizacao getRetornoAutorizacao() {
		return retornoAutorizacao;
	}

	public void setRetornoAutorizacao(final RetornoAutorizacao retornoAutorizacao) {
		this.retornoAutorizacao = retornoAutorizacao;
	}

	public PrintRequest getPrintRequest() {
		return printRequest;
	}

	public void setPrintRequest(final PrintRequest printRequest) {
		this.printRequest = printRequest;
	}

	/**
	 * Decodifica a String passada usando como chave o nome da classe e do método chamador,
	 * percorrendo-a do fim para o início e aplicando XOR com duas chaves alternadas.
	 *
	 * @param parameter String codificada
	 * @return A String decodificada
	 */
	public static String decodificar(final Object parameter) {

		// Element 1 is the caller. The class and method names it yields form part of the key, so
		// renaming or moving the caller changes the output.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		// Class name then method name, the same order as the insert-at-zero form used elsewhere.
		String id = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
		int ultimoIdIndex = id.length() - 1;
		String decript = (String) parameter;
		int decriptLen = decript.length();
		char[] caracteres = new char[decriptLen];
		int chavePrimeira = 40;
		int chaveSegunda = 89;
		int idIndex = ultimoIdIndex;
		int index = decriptLen - 1;
		while (index >= 0) {
			caracteres[index] = (char) (chavePrimeira ^ (decript.charAt(index) ^ id.charAt(idIndex)));
			index--;
			if (index < 0) {
				break;
			}
			caracteres[index] = (char) (chaveSegunda ^ (decript.charAt(index) ^ id.charAt(idIndex)));
			index--;
			// The id position steps back once per pair of characters and restarts from the last id
			// character after reaching the first.
			idIndex--;
			if (idIndex < 0) {
				idIndex = ultimoIdIndex;
			}
		}

		return new String(caracteres);
	}

}
