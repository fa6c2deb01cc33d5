/*
 * Builds a printed listing of the billing documents held in remittance files and returns the
 * finished report as a Remessa taken from a UViewer. imprimir wraps one ArquivoRemessa in a
 * one-element list and passes it to getRelatorio. getRelatorio writes a fixed title block, then,
 * for each remittance, a header line, one six-column row per document and a footer with the summed
 * document values. The class also has three static helpers that take an Object as a String.
 */
package br.telnerio.commons.modulo.cobrancaescritural.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class FrancesinhaRemessaRelatorio {

    private static FrancesinhaRemessaRelatorio francesinhaRemessaRelatorio;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the class
     * holds no other state, so sharing it carries nothing from one report to the next.
     */
    public static FrancesinhaRemessaRelatorio getInstance() {
        if (francesinhaRemessaRelatorio == null) {
            francesinhaRemessaRelatorio = new FrancesinhaRemessaRelatorio();
        }

        return francesinhaRemessaRelatorio;
    }

    public Remessa imprimir(ArquivoRemessa remessa) throws UnicoMensagemUsuarioException {
        return imprimir(Collections.singletonList(remessa));
    }

    private Remessa imprimir(List<ArquivoRemessa> listaRemessa) throws UnicoMensagemUsuarioException {

        return getRelatorio(listaRemessa);
    }

    public Remessa getRelatorio(List<ArquivoRemessa> listaRemessa) throws UnicoMensagemUsuarioException {
        String b05 = ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("");
        // One value per escreveColuna call in each document row: indices 0 to 5 get 15, 15, 20,
        // 10, 10 and 10, which total 80.
        int alinhamentoColunas[] = new int[0x6f&0x16];
        alinhamentoColunas[3>>2] = 0x6f&0x1f;
        alinhamentoColunas[3&5] = 0x5f&0x2f;
        alinhamentoColunas[-(-2)] = 0x77&0x1c;
        alinhamentoColunas[-(-3)] = 0x5e&0x2b;
        alinhamentoColunas[-(-4)] = 0x7f&0xa;
        alinhamentoColunas[-(-5)] = 0x7a&0xf;
        // The first and third arguments evaluate to true and 1.
        UViewer relatorio = new UViewer((3>>1) != 0, b05, 3>>1, null, alinhamentoColunas);
        relatorio.inicioRelatorio();
        // The Font arguments evaluate to 1, size 6 and 0.
        relatorio.setFonte(new Font(2^3, 6f, 3>>2));
        relatorio.inicioTitulo();
        // Of the six title calls only the last passes true; the other five pass false.
        relatorio.escreveTitulo(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), (3&4) != 0);
        relatorio.escreveTitulo(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), (3&4) != 0);
        relatorio.escreveTitulo(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), (3&4) != 0);
        relatorio.escreveTitulo(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), (3^3) != 0);
        relatorio.escreveTitulo(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), (3^3) != 0);
        relatorio.escreveTitulo(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), -(-1) != 0);
        relatorio.fimTitulo();

        // A remittance whose document list is null or empty writes nothing, not even its header or
        // footer, so an input made only of such entries yields a report with just the title block.
        for (Iterator<ArquivoRemessa> itRemessa = listaRemessa.iterator(); itRemessa.hasNext();) {
            ArquivoRemessa remessa = itRemessa.next();

            if (Util.collectionNullOrEmpty(remessa.getDocumentosCobranca())) {
                continue;
            }

            relatorio.saltaLinha();
            relatorio.inicioLinha();
            relatorio.escreveTexto(new StringBuilder()
                    .insert(3^3, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                    .append(Util.formataDataHora(remessa.getDataGravacao(), ""))
                    .append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                    .append(remessa.getDescricaoContaCorrente())
                    .toString());
            relatorio.fimLinha();

            BigDecimal totalContaCorrente = BigDecimal.ZERO;
            List<DocumentoCobranca> lista = remessa.getDocumentosCobranca();
            // Sorts the list obtained from the remittance by getDocumento, so rows print in that
            // order; a null document number makes the sort throw a NullPointerException.
            lista.sort(Comparator.comparing(DocumentoCobranca::getDocumento));
            for (Iterator<DocumentoCobranca> it = lista.iterator(); it.hasNext();) {
                DocumentoCobranca documentoCobranca = it.next();

                relatorio.inicioLinha();
                relatorio.escreveColuna(documentoCobranca.getDocumento());
                relatorio.escreveColuna(documentoCobranca.getNossoNumero());
                relatorio.escreveColuna(documentoCobranca.getNomeSacado());
                relatorio.escreveColuna(documentoCobranca.getEmissao());
                relatorio.escreveColuna(documentoCobranca.getVencimento());
                // The value column gets an extra argument that evaluates to 2.
                relatorio.escreveColuna(documentoCobranca.getValorDocumento(), 1^3);
                relatorio.fimLinha();

                // The total starts again at zero for each remittance; a null document value throws
                // here.
                totalContaCorrente = totalContaCorrente.add(documentoCobranca.getValorDocumento());
            }

            relatorio.saltaLinha();
            relatorio.inicioRodape();
            relatorio.escreveRodape(-(-1), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            // The label is written with 1 and the total with 6 as the first argument.
            relatorio.escreveRodape(0x27&0x5e, totalContaCorrente);
            relatorio.fimRodape();
        }

        relatorio.fimRelatorio();
        return relatorio.getRemessa();
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, alternately with two keys
    public static String transformarTexto(
            Object input) {
        String input1 = (String)input;
        char ac[] = new char[input1.length()];
        // j is the last index (length minus 1); an empty string gives -1, skips the loop and
        // returns an empty string, while a null or non-String argument throws.
        int j = ac.length - (0x3&0x5);
        int k = 0x24;
        int l = 0x54;
        int i;
        // Each pass handles two characters moving backwards, and the inner decrement steps to the
        // second one; for length 3, index 2 is XORed with l, index 1 with k and index 0 with l
        // again.
        for(i = j; i >= 0; i--) {
            ac[i] = (char)(input1.charAt(i) ^ l);
            i--;
            // Reached only when the length is odd, after index 0 has been handled on the l step.
            if(i < 0) {
                break;
            }
            ac[i] = (char)(input1.charAt(i) ^ k);
        }

        return new String(ac);
    }


    /**
     * Casts its argument to String unchanged: null comes back as null and any non-String argument
     * throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * The same plain cast as IiIIiiiiiiIiiI, with no transformation.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
