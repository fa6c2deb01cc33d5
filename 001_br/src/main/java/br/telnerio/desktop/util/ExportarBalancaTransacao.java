/*
 * Report-style window that writes product files for a scale into a chosen directory. executar
 * reads the options from a lazily created ExportarBalancaView, saves them as session properties in
 * a committed transaction, and picks an ExportarBalancaRN subclass by MarcaBalanca. When that
 * exporter returns a Remessa, it shows a report of items not exported, extracts the files into the
 * directory and shows a confirmation. gerar runs executar and passes user-message exceptions to
 * UnicoTratamentoExcecao.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.regranegocio.balanca.ExportarBalancaFilizolaRN;
import br.telnerio.commons.domain.regranegocio.balanca.ExportarBalancaRN;
import br.telnerio.commons.domain.regranegocio.balanca.ExportarBalancaToledoRN;
import br.telnerio.commons.domain.regranegocio.balanca.ExportarBalancaUranoRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.io.File;
import java.time.LocalDate;

public class ExportarBalancaTransacao extends JanelaRelatorio2 {

    public static final long serialVersionUID = -8470102493411800981L;

    private ExportarBalancaView exportarBalancaView;

    public ExportarBalancaTransacao() {
        super(null, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        // Hides the panel from getSaidaImpressaoPanel; executar writes files and returns no
        // report.
        this.getSaidaImpressaoPanel().setVisible(!true);
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException {
        return this.getExportarBalancaView();
    }

    /**
     * Creates the view once and reuses it, so executar reads the same panel that
     * getFormPanelParametros returned to the user.
     */
    private ExportarBalancaView getExportarBalancaView() {
        if (this.exportarBalancaView == null) {
            this.exportarBalancaView = new ExportarBalancaView();
        }
        return this.exportarBalancaView;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        Sessao sessao = Contexto.getInstance().getSessao();
        String diretorio = this.getExportarBalancaView().getTxtDiretorio().getText();
        MarcaBalanca marcaBalanca = (MarcaBalanca) this.getExportarBalancaView().getComboBalanca().getSelectedItem();
        boolean pelaEan = this.getExportarBalancaView().getExportaPeloEAN().isSelected();
        boolean nomeEcf = this.getExportarBalancaView().getExportaNomeEcf().isSelected();
        boolean promocao = this.getExportarBalancaView().getUtilizaPrecoPromocional().isSelected();
        // The promotion date is read even when promocao is off, and it is passed to every
        // exporter.
        LocalDate data = this.getExportarBalancaView().getDateComboBoxPromocao().getLocalDate();
        boolean rdc429 = this.getExportarBalancaView().getExportarInformacaoNutricionalRDC429().isSelected();

        // The six options are stored under numbered property ids and committed before the export,
        // so they persist even if the export below fails.
        ConnectionSql.inicioTransacao();
        PropriedadeRN.getInstance().setPropriedade(sessao, 20, diretorio);
        PropriedadeRN.getInstance().setPropriedade(sessao, 19, marcaBalanca.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 812, pelaEan);
        PropriedadeRN.getInstance().setPropriedade(sessao, 813, nomeEcf);
        PropriedadeRN.getInstance().setPropriedade(sessao, 814, promocao);
        PropriedadeRN.getInstance().setPropriedade(sessao, 815, rdc429);

        ConnectionSql.commit();
        ExportarBalancaRN exportarBalancaRN = null;
        // TOLEDO is the only brand whose exporter receives rdc429; FILIZOLA and ELGIN share one
        // exporter, and every other brand falls to ExportarBalancaUranoRN.
        switch (marcaBalanca) {
            case TOLEDO:
                exportarBalancaRN = new ExportarBalancaToledoRN(sessao, pelaEan, nomeEcf, promocao, data, rdc429);
                break;
            case FILIZOLA:
            case ELGIN:
                exportarBalancaRN = new ExportarBalancaFilizolaRN(sessao, pelaEan, nomeEcf, promocao, data);
                break;
            default:
                exportarBalancaRN = new ExportarBalancaUranoRN(sessao, pelaEan, nomeEcf, promocao, data);
                break;
        }
        // A null Remessa skips everything below: no report, no files and no message.
        Remessa remessa = exportarBalancaRN.getArquivos();
        if (remessa != null) {
            // The report of items not exported is shown before extraction, and only when the
            // exporter returns one.
            Remessa remessaProdutoNaoImportadoBalanca = exportarBalancaRN.imprimirNaoExportados();
            if (remessaProdutoNaoImportadoBalanca != null) {
                JanelaRelatorio.visualizar(remessaProdutoNaoImportadoBalanca);
            }
            // Files go into the directory the user typed, the same value saved as property 20.
            remessa.getMalote().extraiArquivos(new File(diretorio));
            MensagemSistema.showMensagemInformacao(CPServidor.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        }
        // Always returns null; the files written above are the result.
        return null;
    }

    @Override
    protected void gerar() {
        // Only UnicoMensagemUsuarioException is handled here; other runtime exceptions reach the
        // caller.
        try {
            this.executar();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
}
