/*
 * Work-with list window for carrier configurations. It binds the carrier business rule and lays
 * out the window. Whenever a child transaction is needed, it opens a
 * ConfiguracaoEcommerceTransportadoraTransacao titled with this window's id.
 */
package br.telnerio.desktop.modulo.ecommerce.ww.transporte;

import br.telnerio.commons.domain.regranegocio.ecommerce.ConfiguracaoEcommerceTransportadoraRN;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ConfiguracaoEcommerceTransportadoraWW extends JanelaTrabalharCom<ConfiguracaoEcommerceTransportadoraRN> {

    public ConfiguracaoEcommerceTransportadoraWW() {
        super(null, LogCampoTab.IIiiIiiiiIIii(""));

        this.setRegraNegocio(ConfiguracaoEcommerceTransportadoraRN.getInstance());

        montaJanela();
        setColunaDescricao("");
    }

    @Override
    public JanelaTransacao criaTransacaoFilha() {
        // getId() becomes the child's title, and the help set is passed as its second argument.
        return new ConfiguracaoEcommerceTransportadoraTransacao(getId(), GeraHelpSet.IIiiIiiiiIIii(""));
    }

}
