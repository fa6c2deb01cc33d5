/*
 * Renders a list of strings handed in by the caller as a one-column report under a single title,
 * one report line per string. The constructor keeps the list, and getRelatorio walks it when
 * called.
 */
package br.telnerio.commons.modulo.pdv.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.util.List;

import evlarix.integracao.abrahao.json.TableResult;

public class PendenciaNfceRelatorio extends AbstractRelatorio {

    /**
     * The reference is stored as given, so changes the caller makes before getRelatorio appear in
     * the output, and a null list fails in the loop.
     */
    private List<String> linhas;

    public PendenciaNfceRelatorio(final List<String> linhas) {
        super();
        this.linhas = linhas;
    }

    public Remessa getRelatorio() throws UnicoMensagemUsuarioException {
        final SaidaRelatorio saida = new SaidaRelatorio(3, "");
        // The single width of 100 matches the one escreveColuna written per line.
        final UViewer viewer = new UViewer(saida, TableResult.IiIIiiiiiiIiiI(""), new int[]{100});
        viewer.inicioRelatorio();
        viewer.inicioTitulo();
        viewer.escreveTitulo(FlexUtil.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();
        for (String linha : linhas) {
            viewer.inicioLinha();
            viewer.escreveColuna(linha);
            viewer.fimLinha();
        }
        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

}
