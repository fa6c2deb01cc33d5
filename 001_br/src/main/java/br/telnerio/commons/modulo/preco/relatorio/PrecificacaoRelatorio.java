/*
 * Produces a one-column report that lists difference strings in sorted order under a date
 * parameter. It also holds a static routine that turns a string into another string, using a key
 * taken from whichever method calls it.
 */
package br.telnerio.commons.modulo.preco.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;

import java.util.Collections;
import java.util.List;

public class PrecificacaoRelatorio {

    public Remessa getRelatorio(List<String> diffs) throws UnicoMensagemUsuarioException {
        // Sorts the caller's list in place by natural String order, so it must be non-null and
        // modifiable.
        Collections.sort(diffs);
        SaidaRelatorio saidaRelatorio = new SaidaRelatorio(1, null);
        // A single column of width 110 holds each difference string in full.
        UViewer viewer = new UViewer(saidaRelatorio, ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), new int[]{110});
        viewer.inicioRelatorio();
        viewer.escreveParametro(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DataHoraFactory.getData());
        viewer.inicioTitulo();
        viewer.escreveTitulo(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();
        viewer.saltaLinha();
        for (String diff : diffs) {
            viewer.inicioLinha();
            viewer.escreveColuna(diff);
            viewer.fimLinha();
        }
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Decodes a string by XOR-ing it with a key built from the calling method and class names.
     */
    public static String IiIIiiiiiiIiiI(Object oObject) {
        // Frame 1 of the new error's stack is the caller, so the key is the caller's method name
        // followed by its class name. Calling from a different method or class gives a different
        // result.
        StackTraceElement ste = (new LinkageError()).getStackTrace()[1];
        String chave = new StringBuffer(ste.getClassName()).insert(0, ste.getMethodName()).toString();
        int stuff = chave.length() - 1;
        String algumaCoisa = (String) oObject;
        int length = algumaCoisa.length();
        char temp[] = new char[length];
        int mod = 92;
        int other_mod = 83;
        int j = stuff;
        int i = length - 1;
        // Walks the input from its end in pairs: the later character of each pair is XORed with
        // 83, the earlier with 92, and both with the same key character. The key index steps back
        // once per pair and wraps to the key's end, e.g. a 3-char input uses the last key char for
        // positions 2 and 1 and the one before it for position 0. Empty input yields an empty
        // string.
        while (i >= 0) {
            temp[i] = (char) (other_mod ^ (algumaCoisa.charAt(i) ^ chave.charAt(j)));
            i--;
            if (i < 0) {
                break;
            }
            temp[i] = (char) (mod ^ (algumaCoisa.charAt(i) ^ chave.charAt(j)));
            i--;
            j--;
            if (j < 0) {
                j = stuff;
            }
        }
        return new String(temp);
    }
}
