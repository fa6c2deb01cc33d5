/*
 * Holds the four latest scale readings so a weight counts only once it stops changing.
 * registrarLeitura adds each reading and drops the oldest beyond four. isPesoValido is true only
 * when four are held and all compare equal, and it then empties the queue. getPeso returns the
 * newest reading.
 */
package br.telnerio.commons.core.periferico.balanca;

import java.math.BigDecimal;
import java.util.Deque;
import java.util.LinkedList;

/**
 * Serve para ajudar o metodo de perifericos a desconsiderar pesos oscilando
 */
public class LeituraBalanca {

    private Deque<BigDecimal> fila = new LinkedList<>();
    private int tamanhoMaximo = 4;

    public LeituraBalanca registrarLeitura(BigDecimal leitura) {
        // Removing before adding caps the queue at four: with 10, 10, 11, 11 held, adding 11 drops
        // the first 10.
        if (fila.size() == tamanhoMaximo) {
            fila.remove();
        }
        fila.add(leitura);

        return this;
    }

    public boolean isPesoValido() {
        if (fila.size() < tamanhoMaximo) {
            return false;
        }

        BigDecimal valor = null;
        for (BigDecimal peso : fila) {
            if (valor == null) {
                valor = peso;
            } else {
                // compareTo ignores scale, so 1.0 and 1.00 count as equal, which equals would not.
                if (valor.compareTo(peso) != 0) {
                    return false;
                }
                valor = peso;
            }
        }
        fila.clear();
        return true;
    }

    public BigDecimal getPeso() {
        // getLast throws NoSuchElementException when no reading is held.
        return fila.getLast();
    }

    /**
     * Decodifica um texto usando como chave a classe e o metodo que chamaram este metodo.
     */
    public static String IiIIiiiiiiIiiI(Object valor) {
        // Index 1 of the stack trace is the caller, and the key is its class name followed by its
        // method name.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String texto = (String) valor;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int mascaraPar = 7;
        int mascaraImpar = 119;
        int indiceChave = ultimoIndiceChave;
        int posicao = tamanho - 1;
        while (posicao >= 0) {
            resultado[posicao] = (char) (mascaraImpar ^ (texto.charAt(posicao) ^ chave.charAt(indiceChave)));
            posicao--;
            if (posicao < 0) {
                break;
            }
            resultado[posicao] = (char) (mascaraPar ^ (texto.charAt(posicao) ^ chave.charAt(indiceChave)));
            posicao--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(resultado);
    }

}
