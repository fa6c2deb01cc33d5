/*
 * Reads a scale label code using the layout in EtiquetaBalancaParams: the identifying prefix, then
 * a fixed-length product code, then a fixed-length value. The product is looked up through
 * ProdutoRN. The quantity is either taken directly from the weight or derived by dividing the
 * label's total price by the product's price.
 */
package evlarix.helper.balanca;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Interpreta o código lido de uma etiqueta de balança: dígito de identificação, código do produto,
 * peso (3 decimais) ou valor total (2 decimais) e dígito verificador.
 */
public class LeitorEtiquetaBalanca {

	/**
	 * Values for params.tipo. Any tipo other than TIPO_VALOR is read as a weight.
	 */
	public static final int TIPO_PESO = 0;
	public static final int TIPO_VALOR = 1;

	private final EtiquetaBalancaParams params;

	public LeitorEtiquetaBalanca(EtiquetaBalancaParams params) {
		this.params = params;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}

	/**
	 * Retorna null quando o código não é de etiqueta de balança ou o produto não existe.
	 */
	public EtiquetaBalanca lerEtiqueta(Sessao sessao, String codigo) {
		// An unconfigured layout (no prefix, or a size of zero or less) rejects every code.
		if (Util.stringNullOrEmpty(codigo) || Util.stringNullOrEmpty(params.digitoIdentificacao)
				|| params.tamanhoCodigo <= 0 || params.tamanhoValor <= 0) {
			return null;
		}
		String texto = codigo.trim();
		int inicioCodigo = params.digitoIdentificacao.length();
		int inicioValor = inicioCodigo + params.tamanhoCodigo;
		// Example: prefix "2", code size 4 and value size 6 put the code at indexes 1–4 and the
		// value at 5–10, so at least 11 characters are needed. Characters after the value, such as
		// a check digit, are ignored.
		int fimValor = inicioValor + params.tamanhoValor;
		// The digits-only check keeps the BigDecimal construction below from failing.
		if (!texto.startsWith(params.digitoIdentificacao) || texto.length() < fimValor || !texto.matches("\\d+")) {
			return null;
		}
		String codigoProduto = texto.substring(inicioCodigo, inicioValor);
		if (params.descondideraZerosEsquerda) {
			// Strips leading zeros but keeps at least one character, so "0042" becomes "42" and
			// "0000" becomes "0".
			codigoProduto = codigoProduto.replaceFirst("^0+(?=.)", "");
		}
		Produto produto = params.pesquisaProdutoPorReferencia ? ProdutoRN.getInstance().buscarPorReferencia(codigoProduto)
				: ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
		if (produto == null) {
			return null;
		}
		BigDecimal valor = new BigDecimal(texto.substring(inicioValor, fimValor));
		EtiquetaBalanca etiqueta = new EtiquetaBalanca();
		etiqueta.produto = produto;
		if (params.tipo == TIPO_VALOR) {
			BigDecimal preco = produto.getPreco();
			if (Util.bigDecimalNullOrZero(preco)) {
				return null;
			}
			// The label value has two implied decimals and is divided by the unit price to three
			// decimals. Example: 001250 gives 12.50, and at 25.00 a unit the quantity is 0.500.
			etiqueta.quantidade = valor.movePointLeft(2).divide(preco, 3, RoundingMode.HALF_EVEN);
		} else {
			// The weight has three implied decimals, e.g. 000750 becomes 0.750.
			etiqueta.quantidade = valor.movePointLeft(3);
		}
		return etiqueta;
	}
}
