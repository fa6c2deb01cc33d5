/*
 * Opens the work-with window for record types. The constructor attaches the shared TipoRegistroRN
 * instance and builds the window. criaTransacaoFilha opens a TipoRegistroTransacao carrying this
 * window's id.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.modulo.crm.regranegocio.TipoRegistroRN;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TipoRegistroWW
        extends
        JanelaTrabalharCom<TipoRegistroRN>
{

    public TipoRegistroWW()
    {
        super(null, ItemFiltro.IIiiIiiiiIIii(""));
        // The rule is set before montaJanela builds the window.
        setRegraNegocio(TipoRegistroRN.getInstance());
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha()
    {
        return new TipoRegistroTransacao(getId(), TemaFactory.IIiiIiiiiIIii(""));
    }
}
