/*
 * A getter and setter pair for the implementor's numeroLinhas count.
 */
package br.telnerio.commons.sped.sedifsn.interfaces;

public interface FechamentoBloco {

    int getNumeroLinhas();

    void setNumeroLinhas(int numeroLinhas);
}
