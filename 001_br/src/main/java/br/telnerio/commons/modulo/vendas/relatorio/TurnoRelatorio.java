/*
 * Public-field report shift: its number, start and end hours as integers and as text, and a map of
 * sales records by string key, created empty.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

public class TurnoRelatorio {
    public Integer horaFinal;
    public Integer horaInicial;
    public Integer numeroTurno;
    public String strHoraFinal;
    public String strHoraInicial;
    public java.util.HashMap<String, VendasTurnoRelatorio> vendas = new java.util.HashMap<>();
}
