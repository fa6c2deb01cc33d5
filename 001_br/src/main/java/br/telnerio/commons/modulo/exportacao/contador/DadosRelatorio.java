package br.telnerio.commons.modulo.exportacao.contador;

import java.math.BigDecimal;
public class DadosRelatorio {
    public String aliquotaIcms;
    public String aliquotaRedIcms;
    public BigDecimal baseCalculoIcms;
    public String cfop;
    public String cst;
    public String data;
    public String documento;
    public String seguenciaFinal;
    public String seguenciaInicial;
    public String serie;
    public boolean temSequenciaid;
    public EnumTipoInformacao tipoInformacao;
    public BigDecimal total;
    public BigDecimal valorIcms;
}
