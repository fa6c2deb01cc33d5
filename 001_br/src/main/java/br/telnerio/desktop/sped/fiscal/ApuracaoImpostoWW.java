/*
 * Shows ApuracaoImpostoRN records in a JanelaTrabalharCom window, opens an
 * ApuracaoImpostoTransacao for the current id, and displays the title suffix as a reformatted
 * date.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoRN;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

public class ApuracaoImpostoWW extends JanelaTrabalharCom<ApuracaoImpostoRN> {

    public ApuracaoImpostoWW() {
        super(null, TecladoVirtualUnicoManager.obterTexto(""));
        // The rule, the date renderer and the description column are all set before montaJanela,
        // so they are in place when the window is assembled.
        setRegraNegocio(ApuracaoImpostoRN.getInstance());
        getTablePanel().getMapRenderer().put(LogCampoTab.obterNomeCampo(""), new UnicoDateTableCellRenderer(
                TecladoVirtualUnicoManager.obterTexto("")));
        setColunaDescricao(LogCampoTab.obterNomeCampo(""));
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction receives this window's getId() together with a title text.
        JanelaTransacao janela = new ApuracaoImpostoTransacao(getId(), TecladoVirtualUnicoManager.obterTexto(""));
        return janela;
    }

    @Override
    protected String getSufixoTituloJanela() {
        // The parent's suffix string is parsed as a LocalDate with one pattern and then formatted
        // with another, so parsing only succeeds when the suffix matches the first pattern.
        return Util.formataDataHora(DataHoraFactory.string2LocalDate(super.getSufixoTituloJanela(), LogCampoTab.obterNomeCampo("")),
                TecladoVirtualUnicoManager.obterTexto(""));
    }

}
