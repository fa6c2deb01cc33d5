/*
 * Transaction screen for the Mercafacil integration that runs the export inside a ProcessoManager
 * instead of saving records itself. It uses the IntegracaoMercaFacil given to its constructor both
 * for the view's export path and for the export.
 */
package br.telnerio.desktop.modulo.integracao.integracaomercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.integracao.ww.IntegracaoTransacao;
import br.telnerio.desktop.util.ProcessoManager;

public class IntegracaoMercaFacilTransacao extends IntegracaoTransacao {

    public IntegracaoMercaFacilTransacao(IntegracaoMercaFacil integracao) {
        super(integracao);
    }

    @Override
    protected void setPermiteGravarVisaoTela(boolean permite, int idPrograma) {
        // Both arguments are ignored. The call always passes false with this screen's own program
        // id, so saving the screen layout stays disabled.
        super.setPermiteGravarVisaoTela((3 & 4) != 0, this.getIdPrograma());
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        ProcessoManager manager = new ProcessoManager(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        // The listener exports to the view's export path and then returns true, since 2 ^ 5 is 7.
        // An exception from exportarArquivos leaves the lambda before true is returned.
        manager.setProcessarListener(() -> {
            getIntegracao().exportarArquivos(getIntegracao().getView().getPathExportacao());
            return (2 ^ 5) != 0;
        });
        manager.iniciar();
    }
}
