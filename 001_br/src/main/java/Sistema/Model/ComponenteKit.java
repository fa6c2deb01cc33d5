/*
 * Holds one kit component: its product, quantity and amounts. The gross price and promotional
 * discount are computed once in the constructor from the product. Setters change fields without
 * recomputing the others, so a new quantity leaves precoBruto as it was.
 */
package Sistema.Model;

import java.math.BigDecimal;

public class ComponenteKit {
	private ProdutoPdv produto;
	private BigDecimal quantidade;
	private BigDecimal precoBruto;
	private BigDecimal descontoPromocao;
	private BigDecimal acrescimoPromocao;
	private BigDecimal percentual;

	/**
	 * Both arguments must be non-null. precoBruto uses the quantity before rescaling and rounds to
	 * 2 places with HALF_DOWN; for example, 1.115 × 3 = 3.345 gives 3.34.
	 */
	public ComponenteKit(ProdutoPdv produto, BigDecimal quantidade) {
		this.produto = produto;
		this.quantidade = quantidade;

		this.precoBruto = produto.getPrecoComDesconto().multiply(quantidade).setScale(2, BigDecimal.ROUND_HALF_DOWN);
		this.descontoPromocao = produto.getDescontoPromocao().setScale(2, BigDecimal.ROUND_HALF_EVEN);

		// setScale without a rounding mode throws ArithmeticException if digits would be lost,
		// such as quantity 1.5 for a product with 0 decimal places.
		this.quantidade = this.quantidade.setScale(produto.getCasasDecimaisUnidade());
	}

	public ProdutoPdv getProduto() {
		return produto;
	}

	public void setProduto(ProdutoPdv produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPrecoBruto() {
		return precoBruto;
	}

	public void setPrecoBruto(BigDecimal precoBruto) {
		this.precoBruto = precoBruto;
	}

	public BigDecimal getDescontoPromocao() {
		return descontoPromocao != null ? descontoPromocao : BigDecimal.ZERO;
	}

	public void setDescontoPromocao(BigDecimal descontoPromocao) {
		this.descontoPromocao = descontoPromocao;
	}

	/**
	 * The constructor never sets acrescimoPromocao or percentual, so these getters return ZERO
	 * until their setters are called.
	 */
	public BigDecimal getAcrescimoPromocao() {
		return acrescimoPromocao != null ? acrescimoPromocao : BigDecimal.ZERO;
	}

	public void setAcrescimoPromocao(BigDecimal acrescimoPromocao) {
		this.acrescimoPromocao = acrescimoPromocao;
	}

	public BigDecimal getPercentual() {
		return percentual != null ? percentual : BigDecimal.ZERO;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	// XORs each character with fixed masks and with the caller's method and class names
	public static String decodeString(Object obj) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String password = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
		int last = password.length() - 1;
		int key = last;
		int init = 99;
		int mask = 75;
		String encoded = (String) obj;
		char[] result = new char[encoded.length()];
		int i = encoded.length() - 1;
		while (i >= 0) {
			result[i] = (char) (init ^ encoded.charAt(i) ^ password.charAt(key));
			i--;
			if (i < 0) {
				break;
			}
			result[i] = (char) (mask ^ encoded.charAt(i) ^ password.charAt(key));
			i--;
			key--;
			if (key < 0) {
				key = last;
			}
		}
		return new String(result);
	}

}
