/*
 * Report-style window that collects a date range and a contracts flag through ImportarAtivacaoView
 * and, when its print action fires, passes them with the current session to ImportarAtivacaoRN to
 * import activations.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.JanelaRelatorio;

/**
 * Janela para importar as ativações.
 *
 */
public class ImportarAtivacaoTransacao extends JanelaRelatorio<ImportarAtivacaoView> {

    public ImportarAtivacaoTransacao() {
        super(null, ParametrosLF.IIiiIiiiiIIii(""), false);
        // The view is set right after the super call, so getFormPanel returns it when imprimir
        // later reads the fields.
        setFormPanel(new ImportarAtivacaoView());
    }

    @Override
    protected void imprimir() throws UnicoMensagemUsuarioException {
        // The checkbox state is passed as the last argument, and both dates are read as LocalDate
        // at the moment of the call, not when the window opened.
        ImportarAtivacaoRN.getInstance().importarAtivacoes(Contexto.getInstance().getSessao(),
                getFormPanel().getEditDataInicial().getLocalDate(), getFormPanel().getEditDataFinal().getLocalDate(), getFormPanel().getChkGravarContratos().isSelected());
    }
}
