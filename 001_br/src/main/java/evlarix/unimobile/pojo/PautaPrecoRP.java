/*
 * Holds a price list's id and name, set through the only constructor and changeable through
 * setters. A static decoder XORs each character with one of two fixed keys, alternating from the
 * end. A second static helper returns its argument cast to String.
 */
package evlarix.unimobile.pojo;

public class PautaPrecoRP{

	private Long idPautaPreco;
	private String nome;
	/**
	 * There is no no-argument constructor, so callers must always supply both values, though
	 * either may be null.
	 */
	public PautaPrecoRP(Long id, String nome){
		this.idPautaPreco = id;
		this.nome = nome;
	}

	public Long getIdPautaPreco() {
		return idPautaPreco;
	}
	public void setIdPautaPreco(Long idPautaPreco) {
		this.idPautaPreco = idPautaPreco;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}

    // Decodes a string by XOR-ing its characters, from the end, alternately with two fixed keys
    public static  String unscramble(Object obj) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // length().
        String texto = (String) obj;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        // Fixed keys built from constant shifts and XORs; changing them breaks every string
        // encoded with this class.
        int chavePar = 5 >> 1 ^ 5;
        int chaveImpar = 5 << 4 ^ 3 << 1;
        int indice = tamanho - 1;
        // The last character gets chaveImpar, the one before it chavePar, and so on. For length 2,
        // index 1 uses chaveImpar and index 0 uses chavePar.
        while (indice >= 0) {
            resultado[indice] = (char) (texto.charAt(indice) ^ chaveImpar);
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (texto.charAt(indice) ^ chavePar);
            indice--;
        }
        return new String(resultado);
    }

    /**
     * Returns the argument cast to String and unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
