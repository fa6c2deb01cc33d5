/*
 * Holds what was entered for one product entry (typed code, product, point-of-sale product,
 * packaging, unit, quantity and changed price) through plain getters and setters. A static
 * montarTexto turns a string into another by XOR, keyed on the name of the method and class that
 * call it, so the same input gives different output from different callers.
 */
package Sistema.evlarix;

import Sistema.Model.ProdutoPdv;

import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;

import java.math.BigDecimal;

public class LancamentoProdutoEvlarix {
	
	private String codigoDigitado;
	private Produto produto;
	private ProdutoPdv produtoPdv;
	private Embalagem embalagem;
	private Unidademedida unidadeMedida;
	private BigDecimal quantidade;
	private BigDecimal precoAlterado;
	
	
	
	public String getCodigoDigitado() {
		return this.codigoDigitado;
	}

	public void setCodigoDigitado(String codigoDigitado) {
		this.codigoDigitado = codigoDigitado;
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public ProdutoPdv getProdutoPdv() {
		return this.produtoPdv;
	}

	public void setProdutoPdv(ProdutoPdv produtoPdv) {
		this.produtoPdv = produtoPdv;
	}

	public Embalagem getEmbalagem() {
		return this.embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		this.embalagem = embalagem;
	}

	public Unidademedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(Unidademedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public BigDecimal getQuantidade() {
		return this.quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPrecoAlterado() {
		return this.precoAlterado;
	}

	public void setPrecoAlterado(BigDecimal precoAlterado) {
		this.precoAlterado = precoAlterado;
	}

	/**
	 * Decodifica o texto usando como chave o nome do metodo e da classe que
	 * chamam este metodo.
	 */
	public static String montarTexto(final Object argumento) {
		// Frame 1 of a freshly created throwable's stack is the method that called montarTexto.
		// The key is that method's name followed by its class name.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName())
				.append(chamador.getClassName()).toString();
		int ultimaPosicaoChave = chave.length() - 1;
		// A non-String argument fails here with ClassCastException.
		String texto = (String) argumento;
		char[] chars = new char[texto.length()];
		int ch = 56;
		int ci = 99;
		// Both the text and the key are walked from their last character backward, and the key
		// index wraps to its end when it runs out.
		int ij = ultimaPosicaoChave;
		int ic = chars.length - 1;
		while (ic >= 0) {
			// Each pair of text characters shares one key character, with mask 56 on the later one
			// and 99 on the earlier one. For a 3-character text: index 2 uses mask 56 with key
			// index L, index 1 uses 99 with L, and index 0 uses 56 with L-1.
			chars[ic] = (char) (ch ^ (texto.charAt(ic) ^ chave.charAt(ij)));
			ic--;
			// Stops a text of odd length after its first character, which takes only mask 56.
			if (ic < 0)
				break;
			chars[ic] = (char) (ci ^ (texto.charAt(ic) ^ chave.charAt(ij)));
			ic--;
			ij--;
			if (ij < 0) {
				ij = ultimaPosicaoChave;
			}
		}
		return new String(chars);
	}

}
