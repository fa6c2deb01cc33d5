/*
 * Read-only list window for one Informativo. The grid comes from InformativoUsuarioSiteRN,
 * filtered by the given id, and the include, change, delete, print and audit buttons are hidden
 * before montaJanela builds the window. InformativoWW opens it for the selected row.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.telnerio.regranegocio.InformativoRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.InformativoUsuarioSiteRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class InformativoUsuarioSiteWW extends JanelaTrabalharCom<InformativoRN> {


    public InformativoUsuarioSiteWW(Long idInformativo) {
        // The title is a text followed by the id through string concatenation, so a null id
        // appears as "null".
        super(null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + idInformativo);
        getTablePanel().setGridControler(InformativoUsuarioSiteRN.getInstance().getGridPorIdInformativo(Contexto.getInstance().getSessao(), idInformativo));
        setBtnIncluirVisible(false);
        setBtnAlterarVisible(false);
        setBtnExcluirVisible(false);
        setBtnImprimirVisible(false);
        setBtnAuditoriaVisible(false);
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // No child transaction is returned, which matches the hidden include and change buttons.
        return null;
    }
}
