/*
 * Builds a remittance file in memory. Each added record becomes one CRLF-terminated line, written
 * through a PrintWriter into a byte buffer, while the record's criticisms are collected and the
 * lines are counted. Callers add records and then call getByteArrayOutputStream, which closes the
 * writers so that all text reaches the bytes.
 */
package br.telnerio.commons.modulo.integracao.arquivo;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ArquivoRemessaIntegracao {

    private OutputStreamWriter osw;
    private PrintWriter pw;
    private ByteArrayOutputStream baos;
    private List<String> criticas;
    private int numeroRegistros;

    public ArquivoRemessaIntegracao() throws UnicoMensagemUsuarioException {
        criticas = new ArrayList<>();
        try {
            baos = new ByteArrayOutputStream();
            osw = new OutputStreamWriter(baos, Bridge.IiIIiiiiiiIiiI(""));
            pw = new PrintWriter(osw);
        } catch (UnsupportedEncodingException e) {
            throw new UnicoMensagemUsuarioException(TcInfRpsGinfes.IiIIiiiiiiIiiI(""),
                    Bridge.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Wraps bytes produced elsewhere. No writer is created, so only the buffer and criticism
     * methods apply to this instance.
     */
    public ArquivoRemessaIntegracao(ByteArrayOutputStream baos) {
        this.baos = baos;
        criticas = new ArrayList<>();
    }

    public void add(Registro registro) throws UnicoMensagemUsuarioException {
        add(registro, false);
    }

    public void add(Registro registro, boolean removerUltimoCaractere) throws UnicoMensagemUsuarioException {
        criticas.addAll(registro.getCriticas());
        String linha = registro.getRegistro();
        // With the flag set, the last character is dropped, so "A;B;" is written as "A;B". In that
        // case the line must not be empty, because an empty line makes substring throw.
        pw.write(removerUltimoCaractere ? linha.substring(0, linha.length() - 1) : linha);
        pw.write("\r\n");
        numeroRegistros++;
    }

    public int getNumeroProximoRegistro() {
        // The numbering is one-based: before any add it returns 1, and after three adds it returns
        // 4.
        return numeroRegistros + 1;
    }

    public ByteArrayOutputStream getByteArrayOutputStream() throws UnicoMensagemUsuarioException {
        try {
            if (pw != null) {
                // Closing the PrintWriter flushes its buffered text through the encoding writer
                // into baos, so the last lines are not left out. Records added after this call are
                // not written.
                pw.close();
            }
            if (osw != null) {
                osw.close();
            }
            baos.close();
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(TcInfRpsGinfes.IiIIiiiiiiIiiI(""),
                    Bridge.IiIIiiiiiiIiiI(""), e);
        }
        return baos;
    }

    public boolean isContemCriticas() {
        return !criticas.isEmpty();
    }

    public List<String> getCriticas() {
        // The live list is returned, so any changes the caller makes affect this remittance.
        return criticas;
    }

    // Percorre o texto do fim para o início, aplicando XOR com duas chaves alternadas
    public static String decodificar(Object texto) {
        String s = (String) texto;
        int tamanho = s.length();
        char[] dados = new char[tamanho];
        final int chave2 = 13;

        int i = tamanho - 1;
        // Keys alternate from the end of the text. For a length of 3, index 2 uses k, index 1 uses
        // chave2, and index 0 uses k again.
        int k = 91;
        while (i >= 0) {
            dados[i] = (char) (s.charAt(i--) ^ k);
            if (i < 0) {
                break;
            }
            dados[i] = (char) (s.charAt(i--) ^ chave2);
        }
        return new String(dados);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
