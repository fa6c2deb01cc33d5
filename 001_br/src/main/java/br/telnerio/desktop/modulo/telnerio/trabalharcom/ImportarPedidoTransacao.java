/*
 * Report-style window that reads a required date range from ImportarPedidoView and, on its print
 * action, passes it with the current session to ImportarPedidoRN.importaPedidos.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.desktop.sistema.JanelaRelatorio;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class ImportarPedidoTransacao extends JanelaRelatorio<ImportarPedidoView> {

    public ImportarPedidoTransacao() {
        super(null, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), false);
        // The view is installed right after super so getFormPanel can hand its date fields to
        // imprimir.
        setFormPanel(new ImportarPedidoView());
    }

    @Override
    protected boolean isUtilizaFetchSizeComoPadrao() {
        return false;
    }

    @Override
    protected void imprimir() throws UnicoMensagemUsuarioException {
        // Only the two dates and the session are passed; unlike the activation import there is no
        // extra option.
        ImportarPedidoRN.getInstance().importaPedidos(Contexto.getInstance().getSessao(), getFormPanel().getEditDataInicial().getLocalDate(), getFormPanel().getEditDataFinal().getLocalDate());
    }
}
