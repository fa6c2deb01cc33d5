/*
 * Base for menu actions backed by the ScopeTef client: the constructor takes the controller's TEF
 * as ScopeTef. executa logs the action, starts the menu with ESC enabled, and lists each row from
 * getMenu as a two-digit numbered option labelled by its first element.
 */
package Sistema.Control;

import Sistema.RN.Operacao.CancelaPagamentosEletronicos;
import Sistema.Tef.ScopeTef;
import Sistema.Util.PdvConf.PdvConfConectaECF;

import br.telnerio.commons.core.util.Util;

public abstract class AbstractScopeAcao extends AbstractAcao
{
    protected static final int DESC = 0;

    protected static final int CONS = 1;

    protected ScopeTef scopeTef;

    public AbstractScopeAcao()
    {
        // The cast fails with ClassCastException if the configured TEF is not a ScopeTef.
        scopeTef = (ScopeTef) getPC().getTef();
    }

    public abstract Object[][] getMenu();

    @Override
    public void executa()
    {
        getPC().getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
        montaMenu();
    }

    private void montaMenu()
    {
        final StringBuilder builder = new StringBuilder(getMenu().length * 20);
        for (int i = 0; i < getMenu().length; i++)
        {
            final Object[] current = getMenu()[i];
            // Options are numbered from 01 in the order of getMenu's rows.
            builder.append(Util.zeroEsquerda(i + 1, 2)).append(PdvConfConectaECF.IIiiIiiIIiIi("")).append(current[0]).append(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
        }
        getPC().getPainelEntradaSaida().leituraOpcaoMenu(PdvConfConectaECF.IIiiIiiIIiIi(""), builder.toString());
    }

}
