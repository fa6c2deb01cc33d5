package Sistema.ImpressorasFiscais.TratadorLog;

/**
 * Escreve no log os parametros de um comando do ECF.
 */
public interface LogarParametrosEcf {

    void adicionaParametros(StringBuilder builder, Object[] args);
}
