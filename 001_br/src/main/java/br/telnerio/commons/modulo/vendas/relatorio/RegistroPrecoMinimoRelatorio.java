package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
public class RegistroPrecoMinimoRelatorio {
    public String codigo;
    public String dataVenda;
    public String nomeCliente;
    public String nomeSupervisor;
    public String origem;
    public BigDecimal precoMinimo;
    public BigDecimal precoVenda;
    public String produto;
}
