/*
 * Transaction window for message-to-user items, with a MensagemUsuarioItemView as its form and
 * MensagemUsuarioRN as its rule. Before saving, it checks that at least one row is checked in the
 * view's user table.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.MensagemUsuarioRN;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.util.List;
import java.util.Map;

public class MensagemUsuarioItemTransacao extends JanelaTransacao<MensagemUsuarioItemView> {

    public MensagemUsuarioItemTransacao(String imagem, String title) {
        super(imagem, title);
        setFormPanel(new MensagemUsuarioItemView());
        setRegraNegocio(MensagemUsuarioRN.getInstance());
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        List<Map<String, Object>> selecionados = ((MensagemUsuarioItemView) getFormPanel()).getSelecionados();
        // Modo 0: inclusao de novo registro, exige ao menos um usuario selecionado
        if (0 == getModo() && Util.listNullOrEmpty(selecionados)) {
            MensagemSistema.showMensagemAtencao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
                    WhatsAppEnvio.IIiiIiiiiIIii(""));
            return;
        }
        super.verificaGravar();
    }

}
