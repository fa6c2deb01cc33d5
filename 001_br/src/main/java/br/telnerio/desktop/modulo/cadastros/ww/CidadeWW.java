/*
 * List window for cities, backed by CidadeRN. A description column is set, and opening a record
 * creates a CidadeTransacao.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CidadeWW extends JanelaTrabalharCom<CidadeRN>
{

    public static final long serialVersionUID = 7492156623012783392L;

    public CidadeWW()
    {
        super(null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        setRegraNegocio(CidadeRN.getInstance());
        montaJanela();
        setColunaDescricao(ImportarPedidoRN.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha()
    {
        // The child transaction gets this window's id and the same value this list window passes
        // to its own super constructor.
        return new CidadeTransacao(getId(), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    }
}
