package br.telnerio.commons.modulo.financeiro.relatorio;

import java.math.BigDecimal;
public class ContaContabilRelatorioDetalhado {
    public String descricao;
    public BigDecimal itens;
}
