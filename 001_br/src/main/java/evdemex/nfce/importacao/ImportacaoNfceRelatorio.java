/*
 * Collects error messages from XML processing and turns them into a sorted report. Callers add
 * messages with registrarErro, may check temErroParaExibir, then call imprimir. imprimir sorts the
 * list in place and writes it through a UViewer between inicioRelatorio and fimRelatorio, then
 * returns the viewer's Remessa.
 */
package evdemex.nfce.importacao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImportacaoNfceRelatorio
{

    // ---

    /** erros encontrados nos XML. */
    private List<String> erros = new ArrayList<String>();

    // ------------------------------------------------------------------------

    /**
     * Registra um erro de um XML.
     */
    public void registrarErro(final String mensagem)
    {
        erros.add(mensagem);
    }

    // ------------------------------------------------------------------------

    /**
     * Informa se existe algum erro a ser impresso.
     */
    public boolean temErroParaExibir()
    {
        return !erros.isEmpty();
    }

    // ---

    /**
     * Gera o relatório com a lista de erros, ordenada.
     */
    public Remessa imprimir() throws UnicoMensagemUsuarioException
    {
        // Sorts the stored list itself in natural String order, so messages registered after one
        // imprimir call are mixed back into order on the next call.
        Collections.sort(erros);

        SaidaRelatorio saida = new SaidaRelatorio();

        // The int array has one entry, matching the single escreveColuna call made for each line
        // below.
        UViewer viewer = new UViewer(saida,
                VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                new int[] { 100 });

        viewer.inicioRelatorio();

        imprimeLista(viewer, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), erros);

        viewer.fimRelatorio();

        // ---

        Remessa remessa = viewer.getRemessa();

        return remessa;
    }

    // ------------------------------------------------------------------------

    /**
     * Imprime uma lista.
     */
    private void imprimeLista(final UViewer viewer, final String titulo,
            final List<String> lista)
    {
        // With no errors even the title is skipped, so the report holds only the start and end of
        // the viewer output.
        if (Util.collectionNullOrEmpty(lista))
        {
            return;
        }

        viewer.escreveTexto(titulo);

        // ---

        for (String erro : lista)
        {
            viewer.inicioLinha();
            viewer.escreveColuna(erro);
            viewer.fimLinha();
        }

        // Two blank lines close the block after the last error line.
        viewer.saltaLinha();

        viewer.saltaLinha();
    }

    // ------------------------------------------------------------------------

}
