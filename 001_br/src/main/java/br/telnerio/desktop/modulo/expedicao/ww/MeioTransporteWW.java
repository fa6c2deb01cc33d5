/*
 * List window for transport means backed by MeioTransporteRN. The constructor sets the rule,
 * builds the window with montaJanela, and then names the description column. Opening an entry goes
 * through criaTransacaoFilha, which creates a MeioTransporteTransacao using this window's id as
 * its menu option.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.modulo.expedicao.regranegocio.MeioTransporteRN;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MeioTransporteWW extends JanelaTrabalharCom<MeioTransporteRN> {

    public static final long serialVersionUID = 4811621956459302213L;

    public MeioTransporteWW() {
        super(null, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        setRegraNegocio(MeioTransporteRN.getInstance());
        montaJanela();
        setColunaDescricao(MainPvDav.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new MeioTransporteTransacao(this.getId(), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
    }

}
