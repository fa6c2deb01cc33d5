/*
 * Holds one variation of a service order item: its ordem, descricao and quantidade. It also has a
 * static decodificar that turns an encoded string back into text, keyed on the names of whichever
 * method and class call it.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.DetalhadoNaDocApi;

import java.io.Serializable;
import java.math.BigDecimal;

@DetalhadoNaDocApi
public class TabelaOrdemServicoItemVariacao implements Serializable{
	
	private Integer ordem;
	private String descricao;
	private BigDecimal quantidade;

	public Integer getOrdem() {
		return ordem;
	}
	
	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	// A chave é o nome do método chamador seguido do nome da sua classe;
	// o texto é percorrido do fim para o início, alternando as máscaras 49 e 34.
	public static String decodificar(Object object) {
		// Index 1 of a fresh stack trace is the caller of decodificar, so the result changes if
		// the call moves to another method or class.
		StackTraceElement element = new LinkageError().getStackTrace()[1];
		String nomeClasse = element.getClassName();
		String nomeMetodo = element.getMethodName();
		String criptografia = new StringBuffer(nomeClasse).insert(0, nomeMetodo).toString();
		String texto = (String) object;
		// A null argument fails with NullPointerException and a non-String one with
		// ClassCastException at the cast above. An empty text gives back an empty string.
		char[] retorno = new char[texto.length()];
		int inicioChave = criptografia.length() - 1;
		int chave = inicioChave;
		int posicao = retorno.length - 1;
		while (posicao >= 0) {
			// Each key character serves two text positions. For example, with length 5, positions
			// 4 and 3 use the last key character, 2 and 1 the one before it, and 0 the one before
			// that.
			retorno[posicao] = (char) (49 ^ (texto.charAt(posicao) ^ criptografia.charAt(chave)));
			posicao--;
			if (posicao < 0) {
				break;
			}
			retorno[posicao] = (char) (34 ^ (texto.charAt(posicao) ^ criptografia.charAt(chave)));
			posicao--;
			chave--;
			if (chave < 0) {
				chave = inicioChave;
			}
		}
		return new String(retorno);
	}
}
