/*
 * JNA binding whose functions return their result as a native string converted to a Java String,
 * instead of filling buffers. With JNA's default mapping, renaming a method breaks its binding.
 */
package br.telnerio.tef.infraestrutura.elgin;

import com.sun.jna.Library;

/**
 * Funções exportadas pela DLL do TEF Elgin
 */
public interface ElginTefJNA extends Library {
    String SetClientTCP(String ip, int porta);

    String ConfigurarDadosPDV(String textoPinpad, String versaoAC, String nomeEstabelecimento, String loja,
            String identificadorPontoCaptura);

    String IniciarOperacaoTEF(String dadosCaptura);

    String RealizarPagamentoTEF(int codigoOperacao, String dadosCaptura, boolean novaTransacao);

    String RealizarPixTEF(String dadosCaptura, boolean novaTransacao);

    String RealizarAdmTEF(int codigoOperacao, String dadosCaptura, boolean novaTransacao);

    String RealizarColetaPinPad(int tipoColeta, boolean confirmar);

    String ConfirmarOperacaoTEF(int id, int acao);
}
