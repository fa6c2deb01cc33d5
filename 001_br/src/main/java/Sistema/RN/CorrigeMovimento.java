/*
 * Has the fiscal printer write its movement file for a date range, reads that file back as text
 * and sends it, with its encoding, to the remote client for correction. corrigir removes any
 * leftover file at the fixed path, asks the printer to generate it, loads it through
 * getLinhasArquivo, deletes it again and logs each line the server returns. It returns true only
 * when the file was generated and the remote call answered with a non-null list.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.DescontoAcrescimoFinalizador;
import Sistema.RN.Operacao.SeparaPagamentos;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.util.List;

import evdemex.dto.pdv.CorrigeMovimentoRequest;

public class CorrigeMovimento {

    /**
     * Shared PdvControl supplying log, info panel, fiscal printer and remote client.
     */
    private final PdvControl pc = PdvControl.getPdvControl();

    public boolean corrigir(final LocalDate dataInicial, final LocalDate dataFinal) {
        File arquivo = new File(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
        // Any file left from an earlier run is removed before generation.
        Util.excluirArquivo(arquivo);

        pc.getLog().escreve(Log.INFO, SeparaPagamentos.IIiiIiiIIiIi("") + dataInicial + DescontoAcrescimoFinalizador.IIiiIiiIIiIi("") + dataFinal);
        pc.getPainelInfo().setaMensagem(SeparaPagamentos.IIiiIiiIIiIi(""));
        // When generation reports false, nothing is read or sent and the method returns false.
        boolean geradoComSucesso = pc.getImpressoraFiscal().geraAtoCotepe1704PorData(-(-2), dataInicial, dataFinal, arquivo.getPath());

        if (geradoComSucesso) {
            pc.getLog().escreve(Log.INFO, DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""));
            String encodeArquivo = pc.getImpressoraFiscal().getEncodeGeracaoArquivo();
            // The file is decoded in the encoding the printer reports, and that same encoding name
            // is sent in the request.
            String conteudoCorrigir = getLinhasArquivo(arquivo, encodeArquivo);
            Util.excluirArquivo(arquivo);

            List<String> result = pc.getRemotoClient().corrigirMovimento(new CorrigeMovimentoRequest(conteudoCorrigir, encodeArquivo));

            // A null result counts as failure; an empty list still returns true with nothing
            // logged.
            if (result != null) {
                for (String linha : result) {
                    pc.getLog().escreve(Log.INFO, linha);
                }

                return true;
            }
        }

        return false;
    }

    private String getLinhasArquivo(final File arquivo, final String encode) {
        // Initial capacity is the file size in bytes, cast to int.
        StringBuilder conteudo = new StringBuilder((int) arquivo.length());
        String linha;

        try (BufferedReader buffer = new BufferedReader(new InputStreamReader(new FileInputStream(arquivo), encode))) {
            while (buffer.ready()) {
                linha = buffer.readLine();
                if (linha != null) {
                    // Every non-null line is appended followed by the separator from
                    // SeparaPagamentos, including the last line.
                    conteudo.append(linha).append(SeparaPagamentos.IIiiIiiIIiIi(""));
                }
            }

            linha = conteudo.toString();

        } catch (IOException ex) {
            // Read failures, including an unknown encoding name, are rethrown as UnicoException.
            // Neither this method nor corrigir declares it, so callers of corrigir receive it
            // unchecked.
            throw new UnicoException(DescontoAcrescimoFinalizador.IIiiIiiIIiIi(""), ex);
        }

        return linha;
    }

    // Decodes a string masked with two alternating XOR keys, walking from the last char backwards
    public static String decifra(final Object inString) {
        // ciclos is 1, so decoding starts at the last character with fator2 and alternates with
        // fator1 toward index 0. An empty input returns an empty string.
        int ciclos = (2 ^ 3);
        char plano;
        String cifrado = (java.lang.String) inString;
        char[] vetorCifrado = new char[cifrado.length()];
        int fator1 = -(-4) << -(-4) ^ -(-3) << (2 ^ 3),
                fator2 = 5 >> 1 ^ -(-5),
                indice = (cifrado.length() - ciclos);
        while (indice >= 0) {
            plano = cifrado.charAt(indice);
            vetorCifrado[indice--] = (char) (plano ^ fator2);

            if (indice < 0) {
                break;
            }

            plano = cifrado.charAt(indice);
            vetorCifrado[indice--] = (char) (plano ^ fator1);
        }

        return new String(vetorCifrado);
    }

    /**
     * Returns its argument cast to String, unchanged.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
