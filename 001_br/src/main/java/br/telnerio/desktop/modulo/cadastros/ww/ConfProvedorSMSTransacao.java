/*
 * Runs the SMS provider settings window: the constructor hides and disables the action buttons,
 * turns off printing, attaches the view and the ConfProvedorSMSRN singleton, and maps Escape and
 * F10 to closing. The public methods pass the session from Contexto to ConfProvedorSMSRN. Errors
 * of type UnicoMensagemUsuarioException go to UnicoTratamentoExcecao instead of propagating.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ConfProvedorSMS;
import br.telnerio.commons.domain.regranegocio.ConfProvedorSMSRN;
import br.telnerio.commons.modulo.c3po.sms.enuns.EnumProvedorSMS;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyEvent;

public class ConfProvedorSMSTransacao extends JanelaTransacao {

    private ConfProvedorSMSView view = new ConfProvedorSMSView();

    /**
     * Construtor da classe ConfProvedorSMSTransacao.
     */
    public ConfProvedorSMSTransacao() {
        super(null, ActionGeradorArquivoMatrizNacionalDIA.decifrar(""));
       // 2 > 3 evaluates to false, so this line and the next two pass false.
       getPanelBotoes().setVisible(2 > 3);
        getPanelBotoes().enableBotoesAcao(2 > 3);
        setTransacaoImprimivel(2 > 3);
        setFormPanel(view);
        setRegraNegocio(ConfProvedorSMSRN.getInstance());

        // Escape and F10 both run the close button's action.
        configuraTeclaAtalho(KeyEvent.VK_ESCAPE, getBtnFechar().getActionPerformed());
        configuraTeclaAtalho(KeyEvent.VK_F10, getBtnFechar().getActionPerformed());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void carregarValoresTela() {
        super.carregarValoresTela();
    }

    public boolean jaExisteConfDoProvedor(EnumProvedorSMS provedor) {
        ConfProvedorSMS conf = ConfProvedorSMSRN.getInstance().buscarPorProvedor(provedor);

        // Returns true when the lookup finds a configuration and false when it returns null.
        if (conf != null) {
            return 2 < 3;
        } else {
            return 2 > 3;
        }
    }

    public void gravar(ConfProvedorSMS conf) {
        try {
            // A null id means the record has not been stored yet, so it is inserted; otherwise it
            // is updated. A failure is reported to the user, not to the caller.
            if (conf.getId() == null) {
                ConfProvedorSMSRN.getInstance().incluir(conf,
                        Contexto.getInstance().getSessao());
            } else {
                ConfProvedorSMSRN.getInstance().alterar(conf,
                        Contexto.getInstance().getSessao());
            }
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
    
    public boolean excluir(ConfProvedorSMS conf) {
        // Stays false unless the delete call returns without throwing.
        boolean retorno = 3 < 2;
        
        try {
            ConfProvedorSMSRN.getInstance().excluir(conf, Contexto.getInstance().getSessao());
            
            retorno = 2 > 1;
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
        return retorno;
    }
}
