package evlarix.helper.balanca;

import br.telnerio.commons.domain.pojo.Produto;

import java.math.BigDecimal;

/**
 * Produto e quantidade lidos de uma etiqueta de balança.
 */
public class EtiquetaBalanca {
	public Produto produto;
	public BigDecimal quantidade;
}
