/*
 * Shows a client's license balances as a plain grid. Every button it configures is hidden, so the
 * window is browse-only.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.telnerio.regranegocio.SaldoLicencaRN;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class SaldoLicencaWW extends JanelaTrabalharCom<SaldoLicencaRN> {

    public SaldoLicencaWW(final Long _idCliente, final String nomeCliente) {
        super(null, GeraDocumentacao.IIiiIiiiiIIii("") + nomeCliente);
        this.getTablePanel().setGridControler(SaldoLicencaRN.getInstance().getGridPorIdCliente(Contexto.getInstance().getSessao(), _idCliente));
        // 2 & 5 and 5 >> 3 both give 0, so Include, Alter, Delete and View are all hidden.
        final int saldoLicenca = 2 & 5;
        final int saldoLicencaUtilizacao = 5 >> 3;
        this.setBtnIncluirVisible(saldoLicencaUtilizacao != 0);
        this.setBtnAlterarVisible(saldoLicencaUtilizacao != 0);
        this.setBtnExcluirVisible(saldoLicenca != 0);
        this.setBtnVisualizarVisible(saldoLicenca != 0);
        // 3 >> 2 is 0, which hides Audit as well.
        this.setBtnAuditoriaVisible((3 >> 2) != 0);
        this.montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return null;
    }
}
