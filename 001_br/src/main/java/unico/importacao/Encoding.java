package unico.importacao;

/**
 * Codificação de caracteres informada na URL de conexão do banco de dados de origem da importação.
 */
public enum Encoding {

	UTF8("UTF-8"),
	ISO8859_1("ISO-8859-1"),
	WIN1252("WIN1252");

	private final String charset;

	private Encoding(String charset) {
		this.charset = charset;
	}

	@Override
	public String toString() {
		return charset;
	}
}
