/*
 * Listing window over ObjetoRN: it builds the window and uses the descricao column as its
 * description column. It then prefixes its id and title with the description of the current
 * branch's service order configuration. That same description is passed as the title to each child
 * ObjetoTransacao it creates.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ObjetoRN;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class ObjetoWW extends JanelaTrabalharCom<ObjetoRN> {

    private String titulo;

    public ObjetoWW() {
        super(null, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        this.setRegraNegocio(ObjetoRN.getInstance());

        this.montaJanela();
        this.setColunaDescricao("descricao");

        // If the configuration lookup throws, the error is shown, titulo stays null, id and title
        // keep what the superclass constructor set, and child transactions receive a null title.
        try {
            titulo = ConfiguracaoOrdemServicoRN.getInstance()
                    .buscarPorIdFilial(Contexto.getInstance().getSessao())
                    .getDescricao();
            setId(titulo + ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            setTitulo(titulo + ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        } catch (UnicoMensagemUsuarioException ume) {
            UnicoTratamentoExcecao.tratarErro(ume);
        }
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new ObjetoTransacao(getId(), titulo);
    }
}
