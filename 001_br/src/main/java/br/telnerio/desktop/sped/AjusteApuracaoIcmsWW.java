/*
 * Lists AjusteApuracaoIcms records in a work-with window backed by the AjusteApuracaoIcmsRN
 * singleton. The constructor sets the rule, builds the window with montaJanela and then sets the
 * description column. criaTransacaoFilha opens an AjusteApuracaoIcmsTransacao that carries this
 * window's id.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.AjusteApuracaoIcmsRN;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class AjusteApuracaoIcmsWW extends JanelaTrabalharCom<AjusteApuracaoIcmsRN> {

    public AjusteApuracaoIcmsWW() {
        super(null, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        setRegraNegocio(AjusteApuracaoIcmsRN.getInstance());
        montaJanela();
        setColunaDescricao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new AjusteApuracaoIcmsTransacao(getId(), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
    }

}
