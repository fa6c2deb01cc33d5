/*
 * Opens the JanelaTrabalharCom window for GrupoAtivo records: the constructor sets the
 * GrupoAtivoRN singleton as the business rule, hides the print button and then assembles the
 * window with montaJanela. Each child transaction it creates is a GrupoAtivoTransacao carrying
 * this window's id.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.GrupoAtivoRN;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.ImplantarHashPafNfce;

public class GrupoAtivoWW extends JanelaTrabalharCom<GrupoAtivoRN> {

    private static final long serialVersionUID = 6163582354404494850L;

    public GrupoAtivoWW() {
        super(null, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        setRegraNegocio(GrupoAtivoRN.getInstance());
        setBtnImprimirVisible(false);
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new GrupoAtivoTransacao(getId(), MetaVendasFaixaView.IIiiIiiiiIIii(""));
    }
}
