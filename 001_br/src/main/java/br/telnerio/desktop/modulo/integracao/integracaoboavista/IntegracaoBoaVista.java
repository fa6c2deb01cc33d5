/*
 * Connects the Boa Vista integration to the generic integration screen by supplying a title, one
 * lazily created IntegracaoBoaVistaView and an export step. exportarArquivos reads the start date,
 * end date and selected periodicity from that view, builds an IntegracaoArquivoBoaVista from them
 * and passes it with the target path to IntegracaoArquivo.exportaArquivo. An information message
 * follows. verificaGeracaoIntegracao has an empty body, so it never throws.
 */
package br.telnerio.desktop.modulo.integracao.integracaoboavista;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.integracaoboavista.IntegracaoArquivoBoaVista;
import br.telnerio.commons.modulo.integracao.integracaoboavista.enuns.Periodicidade;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.modulo.integracao.IntegracaoConfiguracao;
import br.telnerio.desktop.modulo.integracao.ww.IntegracaoView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

/**
 * Classe que implementa a interface IntegracaoConfiguracao a fim de criar uma
 * instância para fazer a integração das configurações e a ww.
 *
 */
public class IntegracaoBoaVista implements IntegracaoConfiguracao {

    /**
     * Cached so that getView and exportarArquivos both work on the same view instance the user
     * filled in.
     */
    private IntegracaoBoaVistaView view;

    @Override
    public String getTitulo() {
        return UnicoFormItem.IIiiIiiiiIIii("");
    }

    @Override
    public IntegracaoView getView() {
        return this.getViewIntegracao();
    }

    @Override
    public void verificaGeracaoIntegracao() throws UnicoMensagemUsuarioException {
    }

    private IntegracaoBoaVistaView getViewIntegracao() {
        if (this.view == null) {
            this.view = new IntegracaoBoaVistaView();
        }
        return this.view;
    }

    @Override
    public void exportarArquivos(String caminho) throws UnicoMensagemUsuarioException {
        IntegracaoArquivo.exportaArquivo(caminho, new IntegracaoArquivoBoaVista(this.getViewIntegracao().getDataInicial(), this.getViewIntegracao()
                .getDataFinal(), (Periodicidade) this.getViewIntegracao().getComboPeriodicidade().getSelectedItem()));
        
        // Shown only if exportaArquivo returns without throwing; an UnicoMensagemUsuarioException
        // from it propagates to the caller instead.
        MensagemSistema.showMensagemInformacao(WhatsAppEnvio.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
    }
}
