/*
 * Transaction window for importing franchise products. It is not printable and saves without a
 * transaction. Saving is handed to the ImportacaoProdutoFranquiaView set in the constructor.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ImportacaoProdutoFranquiaTransacao extends JanelaTransacao {

    public static final long serialVersionUID = 1456714569426379098L;

    public ImportacaoProdutoFranquiaTransacao() {
        super(null, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        this.setTransacaoImprimivel(false);
        this.setUsarTransacaoAoGravar(false);
        this.setFormPanel(new ImportacaoProdutoFranquiaView());
    }

    /**
     * The cast depends on the panel the constructor set; if setFormPanel later installed a panel
     * of another type, this would throw ClassCastException.
     */
    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        ((ImportacaoProdutoFranquiaView) super.getFormPanel()).gravarProdutos();
    }

}
