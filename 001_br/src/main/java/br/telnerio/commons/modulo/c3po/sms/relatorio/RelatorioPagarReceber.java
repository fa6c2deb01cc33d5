package br.telnerio.commons.modulo.c3po.sms.relatorio;

public class RelatorioPagarReceber {

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
    public String TipoDocumento;
}
