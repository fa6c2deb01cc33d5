package Sistema.RN.Promocoes;

import Sistema.Model.Promocao;

import evdemex.pojo.Cliente;

public abstract class BuscaPromocao {

	private BuscaPromocao proximo;

	/**
	 * Cria um design pattern chain of responsibility para buscar promoções
	 * para utilizar na venda, os detalhes das buscar serão definidos pela implementação de {@link BuscaPromocaoDetalhe}
	 * 
	 * <p>
	 * Assim podendo criar vários <i>handlers</i> para chamar nessa sequencia
	 * 
	 * @param proximo
	 */
	protected BuscaPromocao(BuscaPromocao proximo) {
		this.proximo = proximo;
	}

	public Promocao buscar(Cliente cliente, BuscaPromocaoParam parametro, BuscaPromocaoDetalhe buscaDetalhe) {
		Promocao promocao = buscaDetalhe.buscar(parametro);
		if (promocao != null) {
			return promocao;
		}
		return proximo(cliente, parametro, buscaDetalhe);
	}

	protected Promocao proximo(Cliente cliente, BuscaPromocaoParam parametro, BuscaPromocaoDetalhe buscaDetalhe) {

		if (proximo != null) {
			return proximo.buscar(cliente, parametro, buscaDetalhe);

		}

		return null;

	}

	/**
	 * Decodifica o texto usando como chave o nome do método e da classe de
	 * quem chamou, alternando as chaves XOR 69 e 109 a partir do último
	 * caractere.
	 */
	public static String Decodificar(Object object) {
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		String texto = (String) object;
		int tamanho = texto.length();
		char[] caracteres = new char[tamanho];
		int indiceChave = ultimoIndiceChave;
		int indice = tamanho - 1;
		while (indice >= 0) {
			caracteres[indice] = (char) (69 ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			if (indice < 0) {
				break;
			}
			caracteres[indice] = (char) (109 ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			indiceChave--;
			if (indiceChave < 0) {
				indiceChave = ultimoIndiceChave;
			}
		}
		return new String(caracteres);
	}

	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
