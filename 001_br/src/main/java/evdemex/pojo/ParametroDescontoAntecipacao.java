package evdemex.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Taxas mensais (%) do desconto por antecipação de pagamento; taxa2 é a usada quando o parâmetro
 * de cálculo do encargo não traz percentual próprio.
 */
public class ParametroDescontoAntecipacao implements Serializable {

	public static final long serialVersionUID = 1L;

	private BigDecimal taxa1 = BigDecimal.ZERO;
	private BigDecimal taxa2 = BigDecimal.ZERO;

	public BigDecimal getTaxa1() {
		return taxa1;
	}

	public void setTaxa1(BigDecimal taxa1) {
		this.taxa1 = taxa1;
	}

	public BigDecimal getTaxa2() {
		return taxa2;
	}

	public void setTaxa2(BigDecimal taxa2) {
		this.taxa2 = taxa2;
	}
}
