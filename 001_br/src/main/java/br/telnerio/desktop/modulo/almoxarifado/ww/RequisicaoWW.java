/*
 * Work-with window for requisitions. It sets the RequisicaoRN singleton, builds the window, names
 * its description column, and creates a BancoTransacao as its child transaction.
 */
package br.telnerio.desktop.modulo.almoxarifado.ww;

import br.telnerio.commons.modulo.almoxarifado.regranegocio.RequisicaoRN;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.modulo.financeiro.ww.BancoTransacao;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class RequisicaoWW extends JanelaTrabalharCom<RequisicaoRN>
{

    public RequisicaoWW()
    {
        // Passes no id; the title comes from the same static helper call that supplies the child
        // transaction's description.
        super(null, SpoolerApp.IIiiIiiiiIIii(""));
        RequisicaoRN rn = RequisicaoRN.getInstance();
        setRegraNegocio(rn);
        montaJanela();
        setColunaDescricao(UnicoFormItem.IIiiIiiiiIIii(""));

    }

    @Override
    protected JanelaTransacao criaTransacaoFilha()
    {
        // Each call creates a new BancoTransacao using this window's current id.
        BancoTransacao transacao = new BancoTransacao(getId(), SpoolerApp.IIiiIiiiiIIii(""));
        return transacao;
    }
}
