/*
 * Reuses DotzOptinDialog as a query form through three overridden methods: the form holds only the
 * CPF/CNPJ field, the action button gets its own caption, and the client call reports whether an
 * opt-in exists.
 */
package Sistema.View;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.RN.SelfCheckout.ConfiguradorSelfCheckout;
import Sistema.Remoto.ClientEvlarixRESTProxy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.ClientDotz;

public class ConsultaOptinDialog extends DotzOptinDialog {

    public ConsultaOptinDialog() {
        super(ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
    }

    @Override
    protected FormPanel getFormPanel() {
        FormPanel painel = new FormPanel("", Densidade.BAIXA);
        painel.addComponent(getTextCpfCnpj(), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        return painel;
    }

    @Override
    protected String getDescricaoBotaoAcao() {
        return ClientEvlarixRESTProxy.IIiiIiiIIiIi("");
    }

    @Override
    protected void invocarMetodoClient(ClientDotz client, String numeroTelefone, String email, String modalidade) throws UnicoMensagemUsuarioException {
        // The boolean from getOptin chooses between the two messages, and the dialog closes after
        // either one. If getOptin throws, the exception propagates before dispose and the dialog
        // stays open.
        if (client.getOptin(numeroTelefone, email)) {
            getPC().exibeMensagem(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
        } else {
            getPC().exibeMensagem(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
        }
        this.dispose();
    }
}
