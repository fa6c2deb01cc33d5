/*
 * Copies receivable data field by field between the domain Recebimento and the import table
 * TabelaRecebimento, in both directions. It also holds a routine that undoes an alternating XOR
 * over a string, and three helpers that hand their argument back unchanged as a String.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.domain.pojo.Recebimento;

import unico.importacao.TabelaRecebimento;

public class ConversorRecebimento {

    public static Recebimento getRecebimento(TabelaRecebimento obj) {
        Recebimento novo = new Recebimento();
        novo.setContador(obj.getContador());
        novo.setDataVencimento(obj.getDataVencimento());
        novo.setDesconto(obj.getDesconto());
        novo.setDocumento(obj.getDocumento());
        novo.setJuros(obj.getJuros());
        novo.setMulta(obj.getMulta());
        novo.setTipoDocumento(obj.getTipoDocumento());
        novo.setValor(obj.getValor());
        novo.setValorPago(obj.getValorPago());
        return novo;
    }

    /**
     * Mirrors getRecebimento over the same nine fields, but also empties the getCampos collection
     * of the new table object before returning it.
     */
    public static TabelaRecebimento getTabelaRecebimento(Recebimento obj) {
        TabelaRecebimento novo = new TabelaRecebimento();
        novo.setContador(obj.getContador());
        novo.setDataVencimento(obj.getDataVencimento());
        novo.setDesconto(obj.getDesconto());
        novo.setDocumento(obj.getDocumento());
        novo.setJuros(obj.getJuros());
        novo.setMulta(obj.getMulta());
        novo.setTipoDocumento(obj.getTipoDocumento());
        novo.setValor(obj.getValor());
        novo.setValorPago(obj.getValorPago());
        novo.getCampos().clear();
        return novo;
    }

    /**
     * Decodifica o texto percorrendo-o do fim para o inicio, aplicando XOR
     * alternadamente com duas chaves fixas.
     */
    public static String decodificar(Object value) {

        // A null argument throws NullPointerException at length(), an empty string returns an
        // empty string, and a non-String throws ClassCastException.
        String texto = (String) value;
        char[] vetorValor = new char[texto.length()];
        int chaveEncriptacao1 = 52;
        int chaveEncriptacao2 = 23;

        // Walks two indices per pass: the inner --i reaches the neighbour and the loop's i-- the
        // next pair. For length 3, indices 2, 1 and 0 get the first, second and first key; a
        // single character breaks after one XOR.
        for (int i = vetorValor.length - 1; i >= 0; i--) {
            vetorValor[i] = (char) (texto.charAt(i) ^ chaveEncriptacao1);
            if (--i < 0) {
                break;
            }
            vetorValor[i] = (char) (texto.charAt(i) ^ chaveEncriptacao2);
        }
        return new String(vetorValor);
    }


    /**
     * Returns its argument cast to String without any change, exactly as decode and
     * decodificarTexto do.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decode(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
