package br.telnerio.commons.modulo.vendas.relatorio;

public class TurnoRelatorio {
    public String horaFinal;
    public Integer horaInicial;
    public Integer numeroTurno;
    public String strHoraFinal;
    public String strHoraInicial;
    public String vendas;
}
