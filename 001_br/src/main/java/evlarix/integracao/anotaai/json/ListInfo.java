/*
 * ListInfo is one page of a listing: the Doc entries plus count, limit and currentPage. toString
 * writes those four fields in that order, separated by strings from TcFaixa.decode and
 * PendenciaSistemaRN.decode, alternating between the two.
 */
package evlarix.integracao.anotaai.json;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
    "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"},
        justification = "Falso positivo porque a classe é usada pelo conversor json")
public class ListInfo {
    public Doc[] docs;
    // These are primitive ints, so they read 0 rather than null when no value has been set.
    public int count;
    public int limit;
    public int currentPage;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.insert(0, TcFaixa.decode(""));
        // Arrays.toString renders each element through Doc.toString and prints "null" when docs
        // was never set.
        builder.append(Arrays.toString(docs));
        builder.append(PendenciaSistemaRN.decode(""));
        builder.append(count);
        builder.append(TcFaixa.decode(""));
        builder.append(limit);
        builder.append(PendenciaSistemaRN.decode(""));
        builder.append(currentPage);
        builder.append(TcFaixa.decode(""));
        return builder.toString();
    }
}
