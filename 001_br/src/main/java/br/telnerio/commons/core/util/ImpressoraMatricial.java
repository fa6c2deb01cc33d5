/*
 * Builds a stream of printer control codes and text in an in-memory buffer, then writes the whole
 * buffer to a file path in one go. The print overloads append raw text or single characters. Each
 * formatting method appends an ESC/P-style escape sequence through them, so output order matches
 * call order. The buffer is never cleared, so each imprimir call rewrites the file with everything
 * appended since construction.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImpressoraMatricial {

    private static final char ESC = 27;

    private static final char LINE_FEED = '\n';

    private static final char CR = '\r';

    private static final char FF = '\f';

    private static final char C = 'C'; //Tamanho da bobina

    private static final char E = 'E'; //Ligar Bold

    private static final char F = 'F'; //Desligar Bold

    private static final char EXPANDIDO = 14;

    private static final char CONDENSADO = 15;

    private static final char NORMAL = 18;

    private static final char ESPACAMENTO16 = '2';

    private static final char ESPACAMENTO18 = '0';

    private static final char ABICOMP = 't';

    private StringBuffer buffer;

    public ImpressoraMatricial() {
        this.buffer = new StringBuffer();
    }

    public ImpressoraMatricial(final String texto) {
        this.buffer = new StringBuffer(texto);
    }

    /**
     * Obtém o devido atributo.
     * @return Valor do atributo
     */
    public String getBuffer() {
        return this.buffer.toString();
    }

    public void imprimir(final String caminho) throws UnicoMensagemUsuarioException {
        // Opening a FileOutputStream truncates an existing file. PrintStream records write errors
        // instead of throwing them, so the catch mainly sees failures to open or close the file.
        // Closing the stream at the end of the try flushes the output, since autoflush is off.
        try (FileOutputStream fos = new FileOutputStream(caminho);
                PrintStream out = new PrintStream(fos, false, Util.CHARSET_WINDOWS_1252);) {
            out.print(this.buffer);
        } catch (final IOException ex) {
            throw new UnicoMensagemUsuarioException(EmailData.decodificar(""),
                                                    ValorVariacaoCommerceNuvemShopEcommerce.decodificar(""), ex);
        }
    }

    public void print(final String s) {
        this.buffer.append(s);
    }

    public void print(final char c) {
        this.buffer.append(c);
    }


    public void condensado() {
        print((char) (CONDENSADO & 127));
    }

    public void normal() {
        print((char) (NORMAL & 126));
    }

    public void espacamento16() {
        print((char) (ESC & 127));
        print((char) (ESPACAMENTO16 & 127));
    }

    public void espacamento18() {
        // 27 & 123 is still 27, so this emits a plain ESC followed by '0'; the masks in these
        // methods leave each code value unchanged.
        print((char) (ESC & 123));
        print((char) (ESPACAMENTO18 & 127));
    }

    public void lineFeed() {
        print((char) (CR & 127));
        print((char) (LINE_FEED & 95));
    }

    public void formFeed() {
        print((char) (CR & 125));
        print((char) (FF & 44));
    }

    public void bold(final boolean b) {
        print((char) (ESC & 91));
        if (b) {
            print((char) (E & 111));
        } else {
            print(F);
        }

    }

    /**
     * tam goes out as one character code, not as digits: 66 emits the character with code 66 after
     * ESC 'C', not '6','6'.
     */
    public void setTamanhoPagina(final int tam) {
        print((char) (ESC & 123));
        print((char) (C & 111));
        print((char) tam);
    }


    public void expandido() {
        print((char) (EXPANDIDO & 79));
    }

    //Seleciona a tabela de caracteres ABICOMP
    public void setABICOMP() {
        print((char) (ESC & 127));
        print((char) (ABICOMP & 124));
        print((char) 1);
        print((char) (ESC & 91));
        print('6');
    }

    public void corta() {
        print(ESC);
        print('w');
    }

}
