package br.telnerio.commons.modulo.exportacao.contador;

import java.math.BigDecimal;
public class DadosRelatorioGrid {
    public String aliquotaIcms;
    public String aliquotaRedIcms;
    public BigDecimal baseCalculoIcms;
    public String cfop;
    public String cst;
    public BigDecimal total;
    public BigDecimal valorIcms;
}
