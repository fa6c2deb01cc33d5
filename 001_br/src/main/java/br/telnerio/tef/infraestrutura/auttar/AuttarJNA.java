/*
 * JNA binding for a native client library: with JNA's default mapping each method resolves by name
 * to an exported function. Results come back in caller-supplied byte arrays, which JNA copies to
 * native memory and back around every call, so they must be sized before calling.
 */
package br.telnerio.tef.infraestrutura.auttar;

import com.sun.jna.Library;

/**
 * Funções exportadas pela DLL do cliente CTF da Auttar
 */
public interface AuttarJNA extends Library {
    void iniciaClientCTF(byte[] resultado, String coordenador, String versaoAplicacao, String nomeAplicacao,
            String numeroSerie, String parametros, String reservado1, String reservado2, String reservado3,
            String complemento);

    void iniciaTransacaoCTFext(byte[] resultado, String operacao, String valor, String documento, String dataHora,
            String numeroTransacao, String captura);

    void continuaTransacaoCTF(byte[] resultado, byte[] comando, byte[] campo, byte[] buffer, byte[] tamanho,
            byte[] aux);

    void finalizaTransacaoCTFext(byte[] resultado, String confirmacao, String cupom, String dataHoraFiscal,
            String valor);
}
