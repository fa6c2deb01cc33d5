/*
 * Runs an image export as a report-style window whose parameter panel is an ExportacaoImagemView.
 * gerar calls executar, which checks the typed directory, passes it to ExportacaoImagemRN.exportar
 * and then shows an information message. The print output panel is hidden, and executar always
 * returns null, so no Remessa is produced.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.exportacaoimagem.ExportacaoImagemRN;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class ExportacaoImagemTransacao extends JanelaRelatorio2 {

    private ExportacaoImagemView exportacaoView;

    public ExportacaoImagemTransacao() {
        super(null, Desconto.IIiiIiiiiIIii(""));
        getSaidaImpressaoPanel().setVisible(false);
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException {
        return getExportacaoView();
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        String diretorio = getExportacaoView().getDiretorio();
        // A null or empty directory stops the run with a user message before any export starts.
        if(Util.stringNullOrEmpty(diretorio)) {
            throw new UnicoMensagemUsuarioException(UnicoFormItem.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
        }
        ExportacaoImagemRN rn = new ExportacaoImagemRN();
        rn.exportar(diretorio);

        // Reached only if exportar returns without throwing.
        MensagemSistema.showMensagemInformacao(UnicoFormItem.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
        return null;
    }

    private ExportacaoImagemView getExportacaoView() {
        if(exportacaoView == null) {
            exportacaoView = new ExportacaoImagemView();
        }
        return exportacaoView;
    }

    @Override
    protected void gerar() {
        // User-message exceptions from validation or export are handed to UnicoTratamentoExcecao
        // instead of propagating; other exception types are not caught here.
        try {
            executar();
        } catch (UnicoMensagemUsuarioException umue) {
            UnicoTratamentoExcecao.tratarErro(umue);
        }
    }

}
