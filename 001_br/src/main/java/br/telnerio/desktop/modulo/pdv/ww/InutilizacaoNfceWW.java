/*
 * Lists NFC-e number-inutilization records in a grid, filtered by a date period, and lets the user
 * copy or export the XML of the selected record. The include, alter, delete and audit buttons are
 * hidden. Copy and export are added as action buttons. The period filter and its two buttons sit
 * in a header panel. Every filter change rebuilds the grid controller from the current session and
 * period through filtrar. Both XML actions go through getXml, which picks the record from the
 * selected row and refuses one still being authorized. Export then also needs a destination chosen
 * by getArquivo.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.nfe.SituacaoInutilizacaoNfce;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class InutilizacaoNfceWW extends JanelaTrabalharCom<InutilizacaoNfceRN> {

    private UnicoButton btnFiltrar;
    private UnicoButton btnLimparFiltro;
    private UnicoPeriodoComponente txtPeriodo;
    private UnicoButton btnCopiarXML;
    private UnicoButton btnExportarXML;

    public InutilizacaoNfceWW() {
        super(null, ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));

        setBtnIncluirVisible(false);
        setBtnAlterarVisible(false);
        setBtnExcluirVisible(false);
        setBtnAuditoriaVisible(false);

        // Installs the grid controller before the description column and date renderer are
        // configured. It uses the default current-month period from getTxtPeriodo and calls
        // montaJanela instead of atualizaTabela, because the window has not been built yet.
        filtrar(false);

        setColunaDescricao(GerenciadorBackup.IIiiIiiiiIIii(""));
        getTablePanel().getMapRenderer().put(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), new UnicoDateTableCellRenderer(""));

        addButtonAcao(getBtnCopiarXML());
        addButtonAcao(getBtnExportarXML());

        addComponenteCabecalho(createPanelFiltro());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction is bound to this window's id.
        return new InutilizacaoNfceTransacao(getId(), GerenciadorBackup.IIiiIiiiiIIii(""));
    }

    public UnicoButton getBtnExportarXML() {
        // Each button is created lazily once and then reused, so its action listener is attached
        // only one time however often the getter is called.
        if (btnExportarXML == null) {
            btnExportarXML = new UnicoButton(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXPORTAR);
            btnExportarXML.addActionListener(event -> exportarXML());
        }
        return btnExportarXML;

    }

    private UnicoButton getBtnCopiarXML() {
        if (btnCopiarXML == null) {
            btnCopiarXML = new UnicoButton(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.DUPLICAR);
            btnCopiarXML.addActionListener(event -> copiarXML());
        }
        return btnCopiarXML;
    }

    private UnicoButton getBtnFiltrar() {
        if (btnFiltrar == null) {
            btnFiltrar = new UnicoButton(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
            btnFiltrar.addActionListener(event -> filtrar(true));
        }
        return btnFiltrar;
    }

    private UnicoButton getBtnLimparFiltro() {
        if (btnLimparFiltro == null) {
            btnLimparFiltro = new UnicoButton(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            btnLimparFiltro.addActionListener(event -> limparFiltro());
        }
        return btnLimparFiltro;
    }

    private UnicoPeriodoComponente getTxtPeriodo() {
        // The period starts as the first to the last day of the current month, so the first
        // listing shows only that month until the user changes it.
        if (txtPeriodo == null) {
            txtPeriodo = new UnicoPeriodoComponente();
            txtPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            txtPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return txtPeriodo;
    }

    private JPanel createPanelFiltro() {
        UnicoForm form = new UnicoForm();
        form.setMargem(1, 1, 1, 1);
        // The clear button is placed two columns past the filter button: column 15 against 13.
        int colunaEspaco = 13;
        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), getTxtPeriodo(), 15, false, false);
        form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), null, getBtnFiltrar(), colunaEspaco, false, false);
        form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getBtnLimparFiltro(), colunaEspaco + 2, false, false);
        form.pack();
        return form;
    }

    private void copiarXML() {
        byte[] xml = null;
        // Nothing is copied when getXml returns null; in that case it has already shown the user a
        // warning. The bytes are decoded as UTF-8 before going to the clipboard.
        if ((xml = getXml()) != null) {
            UtilDesktop.setClipboard(new String(xml, StandardCharsets.UTF_8));
        }
    }

    /**
     * Returns null after showing a warning in two cases: no row is selected, or the record is
     * still AUTORIZANDO. Otherwise it returns the record's authorized XML as stored.
     */
    private byte[] getXml() {
        Long valorFromLinhaSelecionadaLong = getTablePanel().getValorFromLinhaSelecionadaLong("");

        if (valorFromLinhaSelecionadaLong == null) {
            MensagemSistema.showMensagemAtencao(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
            return null;
        }

        // The id from the selected row is reloaded through the business rule, so the situation
        // check below uses the stored record rather than the grid's copy.
        InutilizacaoNfce nfce = InutilizacaoNfceRN.getInstance().buscarPorId(valorFromLinhaSelecionadaLong);
        if (nfce.getSituacaoInutilizacao() == SituacaoInutilizacaoNfce.AUTORIZANDO) {
            MensagemSistema.showMensagemAtencao(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
            return null;
        }

        return nfce.getXmlAutorizado();
    }

    private void exportarXML() {
        byte[] xml = null;
        File arquivo = null;

        // A file is written only when both steps succeed. A null XML or a cancelled or refused
        // destination leaves nothing on disk.
        if ((xml = getXml()) != null) {
            if ((arquivo = getArquivo()) != null) {
                Util.byteArray2File(xml, arquivo);
            }
        }
    }

    private File getArquivo() {
        File file = null;
        // The save dialog opens in the application directory. The chosen name is upper-cased
        // before the suffix test, and the suffix is appended only when it is missing.
        if ((file = UtilDesktop.chamarDialogoSalvarArquivo(Util.getDiretorioAplicacao(), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""))) != null) {
            if (!file.getName().toUpperCase().endsWith(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""))) {
                file = new File(new StringBuilder().append(file.getPath()).append(GerenciadorBackup.IIiiIiiiiIIii("")).toString());
            }

            // For an existing file, any answer other than YES turns the result into null, which
            // makes exportarXML skip the write.
            if (file.exists()) {
                if (MensagemSistema.showMensagemPerguntaYESNO(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), new StringBuilder().append(GerenciadorBackup.IIiiIiiiiIIii("")).append(file).toString()) != JOptionPane.YES_OPTION) {
                    file = null;
                }
            }
        }
        return file;
    }

    private void limparFiltro() {
        // Both dates are cleared before refiltering, so the period handed to the grid has no
        // bounds set. filtrar(true) then refreshes the already-built table.
        getTxtPeriodo().setDataInicial(null);
        getTxtPeriodo().setDataFinal(null);
        filtrar(true);
    }

    /**
     * atualizar selects between refreshing an existing table (true, from the buttons) and the
     * first build of the window (false, from the constructor).
     */
    private void filtrar(boolean atualizar) {
        getTablePanel().setGridControler(InutilizacaoNfceRN.getInstance()
                .getGrid(Contexto.getInstance().getSessao(), getTxtPeriodo().getPeriodoData()));
        if (atualizar) {
            atualizaTabela();
        } else {
            montaJanela();
        }
    }
}
