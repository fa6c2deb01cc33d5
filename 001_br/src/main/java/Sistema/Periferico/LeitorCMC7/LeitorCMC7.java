/*
 * Starts a cheque read, ejects the cheque, and reports whether positioning needs confirming and
 * whether the last read failed.
 */
package Sistema.Periferico.LeitorCMC7;



public interface LeitorCMC7 {

    void iniciaLeitura();

    void expulsaCheque();

    boolean precisaConfirmarPosicionamentoCheque();

    boolean ultimaLeituraFalhou();
}
