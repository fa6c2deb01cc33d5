package br.telnerio.commons.modulo.financeiro.relatorio;

public class PeriodoMesPosicaoFinanceiro {
    public String documentosPorData;
}
