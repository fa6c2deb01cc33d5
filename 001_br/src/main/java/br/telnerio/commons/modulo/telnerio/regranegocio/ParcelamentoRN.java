/*
 * Holds the minimum installment value, 500, as a shared constant, and adds no rules of its own.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.math.BigDecimal;

public class ParcelamentoRN extends AbstractRegraNegocioSimplificada{

    public final static BigDecimal VALOR_MINIMO_PARCELA = new BigDecimal(500);
    
}
