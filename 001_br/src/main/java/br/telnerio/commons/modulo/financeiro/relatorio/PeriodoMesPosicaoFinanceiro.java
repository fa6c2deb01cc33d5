package br.telnerio.commons.modulo.financeiro.relatorio;

import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;

/** Documents of a month of the financial position, by date (in date order). */
public class PeriodoMesPosicaoFinanceiro {
    public Map<LocalDate, DocumentosDataPosicaoFinanceiro> documentosPorData = new TreeMap<>();
}
