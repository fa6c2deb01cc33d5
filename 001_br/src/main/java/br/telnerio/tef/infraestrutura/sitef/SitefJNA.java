/*
 * JNA binding to a native library whose functions mostly return an int status. Values the library
 * reports back travel in arrays, such as comando and tipoCampo, which JNA copies back after the
 * call.
 */
package br.telnerio.tef.infraestrutura.sitef;

import com.sun.jna.Library;

/**
 * Funções exportadas pela DLL CliSiTef
 */
public interface SitefJNA extends Library {
    /**
     * reservado is a Java short, so it maps to a 16-bit native argument.
     */
    int ConfiguraIntSiTefInterativoEx(String enderecoIp, String codigoLoja, String numeroTerminal, short reservado,
            String parametrosAdicionais);

    int IniciaFuncaoSiTefInterativo(int funcao, String valor, String cupomFiscal, String dataFiscal,
            String horaFiscal, String operador, String parametrosAdicionais);

    int CorrespondenteBancarioSiTefInterativo(String cupomFiscal, String dataFiscal, String horaFiscal,
            String operador, String parametrosAdicionais);

    void FinalizaTransacaoSiTefInterativo(short confirma, String cupomFiscal, String dataFiscal, String horaFiscal);

    /**
     * comando, tipoCampo and the two size arrays are one-element holders; buffer travels with
     * tamanhoBuffer as its size.
     */
    int ContinuaFuncaoSiTefInterativo(int[] comando, int[] tipoCampo, short[] tamanhoMinimo, short[] tamanhoMaximo,
            byte[] buffer, int tamanhoBuffer, int continua);

    int ObtemQuantidadeTransacoesPendentes(String dataFiscal, String cupomFiscal);

    int ValidaCampoCodigoEmBarras(String codigo, short[] tipo);

    int ObtemDadoPinPadEx(String chaveAcesso, String identificador, String entrada);

    int LeTrilhaChipInterativoEx(int modelo, String entrada);

    int LeCartaoDireto(String mensagem, byte[] trilha1, byte[] trilha2);
}
