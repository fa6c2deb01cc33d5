/*
 * Opens the consultation view of one production record, identified by its id, inside the standard
 * transaction window, which saves without wrapping the save in a transaction.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ProducaoApontamentoConsultaTransacao extends JanelaTransacao<ProducaoApontamentoConsultaView> {

    public ProducaoApontamentoConsultaTransacao(final String title, final Long idApontamento)
            throws UnicoMensagemUsuarioException {
        super(title,
                MdfeManagerView.IIiiIiiiiIIii(""));
        setFormPanel(new ProducaoApontamentoConsultaView(idApontamento));
        // (2 & 5) != 0 evaluates to false.
        setUsarTransacaoAoGravar((2 & 5) != 0);
    }

    @Override
    protected void atualizarTrabalharComPai() {
    }

}
