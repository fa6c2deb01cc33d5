/*
 * Shows the list window for units of measure, backed by the UnidademedidaRN singleton. It opens a
 * UnidadeMedidaTransacao to include or edit an entry.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

public class UnidadeMedidaWW extends JanelaTrabalharCom<UnidademedidaRN> {

    public static final long serialVersionUID = -6370990345793988821L;

    public UnidadeMedidaWW() {
        super(null, WhatsAppEnvio.IIiiIiiiiIIii(""));
        // The business rules and description column are set before montaJanela builds the window
        // from them.
        setRegraNegocio(UnidademedidaRN.getInstance());
        setColunaDescricao(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child window is opened under this window's id.
        return new UnidadeMedidaTransacao(getId(), WhatsAppEnvio.IIiiIiiiiIIii(""));
    }

}
