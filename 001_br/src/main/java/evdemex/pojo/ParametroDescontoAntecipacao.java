package evdemex.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Taxa mensal (%) do desconto por antecipação de pagamento, usada quando o parâmetro de cálculo do
 * encargo não traz percentual próprio.
 */
public class ParametroDescontoAntecipacao implements Serializable {

	public static final long serialVersionUID = 1L;

	private BigDecimal taxa2 = BigDecimal.ZERO;

	public BigDecimal getTaxa2() {
		return taxa2;
	}

	public void setTaxa2(BigDecimal taxa2) {
		this.taxa2 = taxa2;
	}
}
