/*
 * Contract for block closing records: holds the block's line count as an int.
 */
package br.telnerio.commons.sped.contabil.interfaces;

public interface FechamentoBlocoSpedContabil {

    int getNumeroLinhas();

    void setNumeroLinhas(int numeroLinhas);
}
