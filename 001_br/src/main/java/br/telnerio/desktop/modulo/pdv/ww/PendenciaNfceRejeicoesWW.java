/*
 * A window that lists the rejections recorded for one NFC-e pendency, using PendenciaNfeRN's
 * rejection grid filtered by operation id and key. The title joins the given date-time and
 * message. The grid controller is set before montaJanela so the window is assembled with it.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PendenciaNfceRejeicoesWW
        extends JanelaTrabalharCom<PendenciaNfeRN> {

    /**
     * Initialized after the superclass constructor returns but before the constructor body, so it
     * is set by the time the grid is requested.
     */
    private final Sessao sessao = Contexto.getInstance().getSessao();

    public PendenciaNfceRejeicoesWW(Long idOperacao, String chave,
            String dataHora, String mensagem) {
        super(null, ParametrosLF.IIiiIiiiiIIii("")
                + dataHora
                + ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")
                + mensagem);

        getTablePanel().setGridControler(
            PendenciaNfeRN.getInstance().getGridRejeicoes(
                sessao, idOperacao, chave));
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return null;
    }

}
