/*
 * Browse window for default CFOP records backed by CfopPadraoRN. Records can only be opened and
 * edited here, in a CfopPadraoTransacao created by criaTransacaoFilha. Inclusion and duplication
 * are blocked twice: their buttons are hidden, and podeIncluir/podeDuplicar return false, so a
 * path that bypasses the buttons is refused as well.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CfopPadraoRN;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CfopPadraoWW extends JanelaTrabalharCom<CfopPadraoRN> {

    protected CfopPadraoWW() {
        // The first constructor argument is passed as null to the superclass.
        super(null, CPTerminalProtocolo.IIiiIiiiiIIii(""));
        setRegraNegocio(CfopPadraoRN.getInstance());
        setColunaDescricao(GerenciadorTarefas.IIiiIiiiiIIii(""));
        // Hiding these buttons only affects the toolbar; the overrides below are what refuse the
        // operations.
        setBtnDuplicarVisible(false);
        setBtnIncluirVisible(false);
        setBtnAuditoriaVisible(false);
        // montaJanela runs last, after the business rule, description column and button visibility
        // are set.
        montaJanela();
    }

    @Override
    protected boolean podeDuplicar() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected boolean podeIncluir() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected JanelaTransacao<CfopPadraoView> criaTransacaoFilha() {
        // getId() is passed in the position the CfopPadraoTransacao constructor names its title.
        return new CfopPadraoTransacao(getId(), CPTerminalProtocolo.IIiiIiiiiIIii(""));
    }

}
