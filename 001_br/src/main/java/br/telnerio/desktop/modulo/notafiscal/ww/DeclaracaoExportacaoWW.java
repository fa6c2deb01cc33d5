/*
 * "Work with" list window for export declarations backed by DeclaracaoExportacaoRN, with its title
 * and description column text taken from static IIiiIiiiiIIii helpers of other classes. It opens
 * DeclaracaoExportacaoTransacao as the child window for a single record.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.regranegocio.DeclaracaoExportacaoRN;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class DeclaracaoExportacaoWW extends JanelaTrabalharCom<DeclaracaoExportacaoRN> {

    public DeclaracaoExportacaoWW() {
        super(null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        this.setRegraNegocio(DeclaracaoExportacaoRN.getInstance());
        // The business rule is set before montaJanela runs.
        montaJanela();
        this.setColunaDescricao(CPServidor.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child receives this window's id as its screen identifier.
        return new DeclaracaoExportacaoTransacao(this.getId(), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    }
}
