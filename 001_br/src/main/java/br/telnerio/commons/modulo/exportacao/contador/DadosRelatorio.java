/*
 * Plain data holder with public fields for one line of the accounting export: ICMS rate, reduction
 * and base, CFOP, CST, date, document and series, sequence range, information type and totals.
 */
package br.telnerio.commons.modulo.exportacao.contador;

import java.math.BigDecimal;
public class DadosRelatorio {
    public BigDecimal aliquotaIcms;
    public BigDecimal aliquotaRedIcms;
    public BigDecimal baseCalculoIcms;
    public String cfop;
    public String cst;
    public java.time.LocalDate data;
    public String documento;
    public String seguenciaFinal;
    public String seguenciaInicial;
    public String serie;
    /**
     * Primitive flag, so it reads false until set; nothing here ties it to the two sequence
     * fields.
     */
    public boolean temSequenciaid;
    public EnumTipoInformacao tipoInformacao;
    public BigDecimal total;
    public BigDecimal valorIcms;
}
