/*
 * JNA binding resolved by method name; results return through byte arrays and one-element int
 * arrays, which JNA copies back after each call, while each input buffer travels with its length.
 */
package br.telnerio.tef.infraestrutura.destaxa;

import com.sun.jna.Library;

/**
 * Funções exportadas pela DLL do cliente Destaxa
 */
public interface DestaxaJNA extends Library {
    void iniciaClientDestaxa(byte[] resultado, byte[] parametros, int tamanhoParametros);

    void iniciaTransacaoDestaxa(byte[] resultado, byte[] comando, byte[] parametros, int tamanhoParametros,
            byte[] saida, int[] tamanhoSaida);

    void continuaTransacaoDestaxa(byte[] resultado, byte[] dados, int tamanhoDados, byte[] saida,
            int[] tamanhoSaida);

    void finalizaTransacaoDestaxa(byte[] resultado, int flag);
}
