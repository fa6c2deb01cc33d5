/*
 * List window for accounting configurations, backed by ConfiguracaoContabilidadeRN, whose child
 * edit windows are ConfiguracaoContabilidadeTransacao instances. The business rule and the
 * description column are set before montaJanela builds the window.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ConfiguracaoContabilidadeRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class ConfiguracaoContabilidadeWW extends JanelaTrabalharCom<ConfiguracaoContabilidadeRN> {

    public static final long serialVersionUID = -5540798327332021666L;

    public ConfiguracaoContabilidadeWW() {
        super(null, ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        setRegraNegocio(ConfiguracaoContabilidadeRN.getInstance());
        setColunaDescricao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        // Called last, after the rule and the description column are set, so the window is built
        // with both.
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        try {
            return new ConfiguracaoContabilidadeTransacao(getId(), ContasPagarReceberDAO.IIiiIiiiiIIii(""));
        } catch (final UnicoMensagemUsuarioException e) {
            // If the transaction's constructor fails, the error is shown to the user and null is
            // returned, so no child window opens.
            UnicoTratamentoExcecao.tratarErro(e);
        }
        return null;
    }

}
