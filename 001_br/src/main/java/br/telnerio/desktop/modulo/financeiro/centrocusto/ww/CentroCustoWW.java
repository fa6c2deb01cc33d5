/*
 * Tree window listing the cost centers of the current branch's company. Its include, change,
 * delete and print buttons are also bound to F2, F3, F4 and Ctrl+P. Include, change and delete
 * read the selected row, load that cost center by id and find the valid configuration for the
 * right level. They then open a CentroCustoTransacao whose depoisGravar refreshes this tree.
 * Printing builds a three-column report from the rows the tree table holds, and selection ignores
 * synthetic cost centers.
 */
package br.telnerio.desktop.modulo.financeiro.centrocusto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoCentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.ConfiguracaoCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.ConfiguracaoCentroCustoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTreeTrabalharCom;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.lowagie.text.Font;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class CentroCustoWW extends JanelaTreeTrabalharCom<CentroCustoRN> {

    private UnicoButton botaoIncluir;

    private UnicoButton botaoAlterar;

    private UnicoButton botaoExcluir;

    private UnicoButton botaoImprimirCentroCusto;

    public CentroCustoWW() {
        super(null, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        // The tree data comes from the cost center rule, scoped to the session and to the company
        // of the current branch.
        getTreeTablePanel().setTreeControler(
                CentroCustoRN.getInstance().getTreeControler(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getIdEmpresa()));
        // The base print button is hidden; printing goes only through this window's own print
        // button.
        setBotaoImprimirVisivel(false);
        montaJanela();
        // The getters create each button lazily, so the shortcut and the toolbar share the same
        // instance and the same listener.
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0, getBotaoIncluir().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0, getBotaoAlterar().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, getBotaoExcluir().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, getBtnImprimirCentroCusto().getActionPerformed());
        addButtonAcao(getBotaoIncluir());
        addButtonAcao(getBotaoAlterar());
        addButtonAcao(getBotaoExcluir());
        addButtonAcao(getBtnImprimirCentroCusto());
    }

    private void incluir() throws UnicoMensagemUsuarioException {
        CentroCusto centroCustoSel = getCentroCustoSelecionado();

        // With no selection the new cost center is a root at level 1; otherwise it becomes a child
        // of the selected one, e.g. selected level 2 gives level 3.
        int nivel = 1;
        if (centroCustoSel != null) {
            nivel = centroCustoSel.getNivelCentro().intValue() + 1;
        }

        // The configuration is looked up for the new child's level, not for the selected cost
        // center's level.
        ConfiguracaoCentroCusto configuracao = ConfiguracaoCentroCustoRN.getInstance().getConfiguracaoValida(Contexto.getInstance().getSessao().getFilial(), nivel);

        // modo 0: inclusão
        TrabalharComFrame.addDocument(new CentroCustoTransacao(0, centroCustoSel, null, configuracao) {

            @Override
            protected void depoisGravar() throws UnicoMensagemUsuarioException {
                super.depoisGravar();
                CentroCustoWW.this.atualizaTabela();
            }

        });
    }

    /**
     * Does nothing without a selection; the parent is loaded from the selected cost center's
     * parent id and passed to the form.
     */
    private void alterar() throws UnicoMensagemUsuarioException {
        CentroCusto centroCusto = getCentroCustoSelecionado();
        if (centroCusto != null) {
            // The configuration is looked up for the cost center's own level, since its place in
            // the tree stays the same.
            ConfiguracaoCentroCusto configuracao = ConfiguracaoCentroCustoRN.getInstance().getConfiguracaoValida(Contexto.getInstance().getSessao().getFilial(), centroCusto.getNivelCentro());
            // modo 1: alteração
            TrabalharComFrame.addDocument(new CentroCustoTransacao(1, CentroCustoRN.getInstance().buscarPorId(centroCusto.getIdCentroCustoPai()), centroCusto, configuracao) {
                @Override
                protected void depoisGravar() throws UnicoMensagemUsuarioException {
                    super.depoisGravar();
                    CentroCustoWW.this.atualizaTabela();
                }
            });
            // Also refreshes right after the window is opened, apart from the refresh that
            // depoisGravar does after saving.
            atualizaTabela();
        }
    }

    /**
     * Same flow as alterar but in mode 2; the yes/no confirmation is asked later, in
     * CentroCustoTransacao.verificaGravar.
     */
    private void excluir() throws UnicoMensagemUsuarioException {
        CentroCusto centroCusto = getCentroCustoSelecionado();
        if (centroCusto != null) {
            ConfiguracaoCentroCusto configuracao = ConfiguracaoCentroCustoRN.getInstance().getConfiguracaoValida(Contexto.getInstance().getSessao().getFilial(), centroCusto.getNivelCentro());
            // modo 2: exclusão
            TrabalharComFrame.addDocument(new CentroCustoTransacao(2, CentroCustoRN.getInstance().buscarPorId(centroCusto.getIdCentroCustoPai()), centroCusto, configuracao) {
                @Override
                protected void depoisGravar() throws UnicoMensagemUsuarioException {
                    super.depoisGravar();
                    CentroCustoWW.this.atualizaTabela();
                }
            });
        }
    }

    private void imprimirCentroCusto() throws UnicoMensagemUsuarioException {
        SaidaImpressaoPanel panel = new SaidaImpressaoPanel(1);
        // Only OK goes on; Cancel or closing the dialog leaves without building anything.
        if (JOptionPane.showConfirmDialog(Launcher.getLauncher().getJanelaPrincipal(), panel, GeraDocumentacao.IIiiIiiiiIIii(""), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            // The wait cursor is set back in finally, whether the report opens or an exception is
            // thrown.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                SaidaRelatorio iSaida = new SaidaRelatorio(panel.getSaida(), panel.getDelimitador());
                Remessa iRemessa = getRemessaImpressao(iSaida);
                JanelaRelatorio2.visualizar(iRemessa);

                // Output preferences are stored only after the report opened without an exception.
                panel.gravarPreferencias();
            } catch (UnicoMensagemUsuarioException exception) {
                // Rethrown so the button listener passes it to UnicoTratamentoExcecao.
                throw exception;
            } finally {
                setCursor(Cursor.getDefaultCursor());
            }
        }
    }

    @Override
    protected void selecionar() throws UnicoMensagemUsuarioException {
        // The base selection runs only for a selected row whose cost center loads and is not
        // synthetic, so only analytic cost centers can be picked.
        if (isLinhaSelecionada()) {
            CentroCusto centroCusto = getCentroCustoSelecionado();
            if (centroCusto != null) {
                if (centroCusto.getTipoCentroCusto().equals(TipoCentroCusto.SINTETICO)) {
                    return;
                }
                super.selecionar();
            }
        }
    }

    /**
     * Built on first call and reused, so the F2 shortcut and the toolbar fire the same listener;
     * the error handling is the same in the other three getters.
     */
    private UnicoButton getBotaoIncluir() {
        if (botaoIncluir == null) {
            botaoIncluir = new UnicoButton(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluir.setNomeAcao(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
            botaoIncluir.addActionListener((ActionEvent arg0) -> {
                try {
                    incluir();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoIncluir;
    }

    private UnicoButton getBotaoAlterar() {
        if (botaoAlterar == null) {
            botaoAlterar = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterar.setNomeAcao(GeraDocumentacao.IIiiIiiiiIIii(""));
            botaoAlterar.addActionListener((ActionEvent arg0) -> {
                try {
                    alterar();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoAlterar;
    }

    private UnicoButton getBotaoExcluir() {
        if (botaoExcluir == null) {
            botaoExcluir = new UnicoButton(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluir.setNomeAcao(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
            botaoExcluir.addActionListener((ActionEvent arg0) -> {
                try {
                    excluir();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoExcluir;
    }

    private UnicoButton getBtnImprimirCentroCusto() {
        if (botaoImprimirCentroCusto == null) {
            botaoImprimirCentroCusto = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            botaoImprimirCentroCusto.setNomeAcao(GeraDocumentacao.IIiiIiiiiIIii(""));
            botaoImprimirCentroCusto.addActionListener((ActionEvent arg0) -> {
                try {
                    imprimirCentroCusto();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoImprimirCentroCusto;
    }

    /**
     * Reads the id of the selected row and loads the cost center through the rule; returns null
     * when no row is selected.
     */
    private CentroCusto getCentroCustoSelecionado() {
        if (isLinhaSelecionada()) {
            Long valor = getValorFromLinhaSelecionadaLong("");
            return CentroCustoRN.getInstance().buscarPorId(valor);
        }
        return null;
    }

    /**
     * Column widths 70, 50 and 150 match the order written per row: full code, reduced code,
     * description.
     */
    private Remessa getRemessaImpressao(SaidaRelatorio iSaida) throws UnicoMensagemUsuarioException {
        String nomeArquivo = RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("");
        int[] iTam = new int[3];
        iTam[0] = 70;
        iTam[1] = 50;
        iTam[2] = 150;
        UViewer iViewer = new UViewer(iSaida, nomeArquivo, iTam);
        // The base font is 6-point normal; the loop switches fonts per row.
        iViewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        iViewer.inicioRelatorio();
        iViewer.inicioTitulo();
        iViewer.escreveTitulo(GeraDocumentacao.IIiiIiiiiIIii(""), false);
        iViewer.escreveTitulo(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), false);
        iViewer.escreveTitulo(GeraDocumentacao.IIiiIiiiiIIii(""), false);
        iViewer.fimTitulo();

        for (CentroCusto centroCusto : getListaCentrosCusto()) {
            iViewer.inicioLinha();

            // Level 1 rows use 8-point bold; deeper synthetic rows use 7-point bold; analytic rows
            // below level 1 keep the current font.
            if (centroCusto.getNivelCentro().equals(1)) {
                iViewer.setFonte(new Font(Font.HELVETICA, 8, Font.BOLD));
            } else {
                if (centroCusto.getTipoCentroCusto().equals(TipoCentroCusto.SINTETICO)) {
                    iViewer.setFonte(new Font(Font.HELVETICA, 7, Font.BOLD));
                }
            }

            iViewer.escreveColuna(centroCusto.getCodigoExtensoFormatado());
            iViewer.escreveColuna(centroCusto.getCodigoReduzido());
            iViewer.escreveColuna(centroCusto.getDescricao());
            iViewer.fimLinha();
            // The font goes back to 6-point normal only after a synthetic row, so the font set for
            // a header does not carry on to the analytic rows after it.
            if (centroCusto.getTipoCentroCusto().equals(TipoCentroCusto.SINTETICO)) {
                iViewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
            }
        }

        iViewer.fimRelatorio();

        return iViewer.getRemessa();
    }

    /**
     * Goes through the tree table's rows in display order, reading the id column found by the
     * controller and loading each cost center one by one, so the report follows the rows the tree
     * table currently holds.
     */
    private List<CentroCusto> getListaCentrosCusto() {
        List<CentroCusto> lista;
        int indexColunaSQL = getTreeTablePanel().getTreeControler().getIndexColunaSQL("");
        Long valor;
        lista = new ArrayList<>();
        for (int i = 0; i < getTreeTablePanel().getTreeTable().getRowCount(); i++) {
            valor = (Long) getTreeTablePanel().getTreeTable().getValueAt(i, indexColunaSQL);
            lista.add(CentroCustoRN.getInstance().buscarPorId(valor));
        }
        return lista;
    }
}
