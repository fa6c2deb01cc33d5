/*
 * Contract for block opening records: gets and sets whether the block has data.
 */
package br.telnerio.commons.sped.contabil.interfaces;

public interface AberturaBlocoSpedContabil {

    boolean getContemInformacoes();

    void setContemInformacoes(boolean contemInformacoes);
}
