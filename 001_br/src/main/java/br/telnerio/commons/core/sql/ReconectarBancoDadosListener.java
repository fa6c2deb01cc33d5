/*
 * Callbacks reporting progress and outcome of database reconnection attempts.
 */
package br.telnerio.commons.core.sql;

public interface ReconectarBancoDadosListener {

    void conectando(int proximaTentativa, int maximoTentativas);
    void sucesso();
    void erro();
    default void usuarioInativado(){}
}
