/*
 * List window for marketplace intermediaries backed by IntermediadorMarketplaceRN. Opening a
 * record creates an IntermediadorMarketplaceTransacao and passes this window's id as its origin.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.cadastros.regranegocio.IntermediadorMarketplaceRN;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class IntermediadorMarketplaceWW extends JanelaTrabalharCom<IntermediadorMarketplaceRN> {

    public IntermediadorMarketplaceWW() {
        super(null, ConsultaPreco.IIiiIiiiiIIii(""));
        this.setRegraNegocio(IntermediadorMarketplaceRN.getInstance());
        // Here the description column is set after montaJanela builds the window.
        this.montaJanela();
        setColunaDescricao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new IntermediadorMarketplaceTransacao(this.getId(), ConsultaPreco.IIiiIiiiiIIii(""));
    }

}
