package Sistema.JNA;

/**
 * Funcoes da DLL do TEF Elgin usadas pelo PDV, incluindo a finalizacao da operacao TEF.
 */
public interface ElginTefJNA extends br.telnerio.tef.infraestrutura.elgin.ElginTefJNA {

    String FinalizarOperacaoTEF(int id);
}
