/*
 * Holds just the tax fields of an accounting export line, without date, document or sequence data,
 * as public fields.
 */
package br.telnerio.commons.modulo.exportacao.contador;

import java.math.BigDecimal;
public class DadosRelatorioGrid {
    public BigDecimal aliquotaIcms;
    public BigDecimal aliquotaRedIcms;
    public BigDecimal baseCalculoIcms;
    public String cfop;
    public String cst;
    public BigDecimal total;
    public BigDecimal valorIcms;
}
