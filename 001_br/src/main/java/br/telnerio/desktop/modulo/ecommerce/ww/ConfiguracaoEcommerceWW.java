/*
 * Opens a work-with window over the e-commerce configuration records. The constructor wires the
 * shared business-rule instance, sets the description column and builds the window, and each child
 * transaction opens as a ConfiguracaoEcommerceTransacao bound to this window's id.
 */
package br.telnerio.desktop.modulo.ecommerce.ww;

import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ConfiguracaoEcommerceWW extends JanelaTrabalharCom<ConfiguracaoEcommerceCommonRN> {

    public ConfiguracaoEcommerceWW() {
        super(null, ChamadaMenu.IIiiIiiiiIIii(""));
        setRegraNegocio(ConfiguracaoEcommerceCommonRN.getInstance());
        setColunaDescricao(ChamadaMenu.IIiiIiiiiIIii(""));
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new ConfiguracaoEcommerceTransacao(getId(), ChamadaMenu.IIiiIiiiiIIii(""));
    }

}
