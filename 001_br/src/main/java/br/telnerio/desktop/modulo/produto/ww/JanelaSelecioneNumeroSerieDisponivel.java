/*
 * Lets the user tick serial numbers of a product that are in stock at the session's branch and a
 * stock location, and hands them back through getNumeroSerie. The constructor loads and filters
 * the list into a checkbox table through carregaDados, then adds a select button; the standard OK
 * button is hidden each time it is fetched. Selecting requires at least one ticked row, stores the
 * table's whole source list and disposes the dialog, so callers must check isSelecionado on each
 * item. Cancelling sets numeroSerie to null, which is how a caller can tell that no selection was
 * made.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.StatusProdutoNumeroSerie;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class JanelaSelecioneNumeroSerieDisponivel extends UnicoDialog {

    public static final long serialVersionUID = -3311775757123090021L;

    private UnicoTable<ProdutoNumeroSerie> tableDocumentos;
    private final Produto produto;
    private Long idLocalEstoque;
    /**
     * Null until the select button succeeds, and reset to null on cancel.
     */
    private List<ProdutoNumeroSerie> numeroSerie;
    private UnicoButton btnSelecionar;
    private UnicoCheckboxTableHeader checkHeader;
    /**
     * Serial numbers removed from the loaded list in carregaDados; cleared on cancel.
     */
    List<String> listaNumeroSeriesRemover;
    /**
     * When non-empty, only serial numbers in this list are shown; null or empty means no filter is
     * applied.
     */
    private final List<String> listaNumeroSeriesParaFiltro;

    public JanelaSelecioneNumeroSerieDisponivel(Produto produto, Long idLocalEstoque, List<String> listaNumeroSeriesRemover, List<String> listaNumeroSeriesParaFiltro) {
        super(LicencaDispositivoPdvConf.decifrar(""));
        this.produto = produto;
        this.idLocalEstoque = idLocalEstoque;
        this.numeroSerie = null;
        this.listaNumeroSeriesRemover = listaNumeroSeriesRemover;
        this.listaNumeroSeriesParaFiltro = listaNumeroSeriesParaFiltro;
        // Data loads before the button is added, and carregaDados may replace idLocalEstoque.
        carregaDados();

        addBotao(getBtnSelecionar());
    }

    @Override
    protected JPanel criarContentPanel() {

        UnicoFormPanel panel = new UnicoFormPanel();
        UnicoForm chavePesquisa = new UnicoForm();
        UnicoTableBotoesPanel panelButton = new UnicoTableBotoesPanel();
        panelButton.setTable(getTableDocumentos());

        panel.add(NfseManagerView.decifrar(""), chavePesquisa, true);
        panel.add(LicencaDispositivoPdvConf.decifrar(""), panelButton, true);
        return panel;
    }

    public UnicoButton getBtnSelecionar() {
        if (this.btnSelecionar == null) {
            this.btnSelecionar = new UnicoButton(NfseManagerView.decifrar(""),
                    LicencaDispositivoPdvConf.decifrar(""), IconesFactory.Botoes.INCLUIR);
            this.btnSelecionar.setNomeAcao(NfseManagerView.decifrar(""));
            // User-message errors from the selection are shown through UnicoTratamentoExcecao
            // rather than escaping the listener.
            this.btnSelecionar.addActionListener((event) -> {
                try {
                    selecionaNumeroSerie();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }

        return btnSelecionar;
    }

    @Override
    public UnicoButton getBotaoOk() {
        // The OK button is hidden on every call, which leaves the select button as the confirming
        // action.
        UnicoButton btn = super.getBotaoOk();
        btn.setVisible(false);

        return btn;

    }

    public UnicoTable<ProdutoNumeroSerie> getTableDocumentos() {
        if (tableDocumentos == null) {
            tableDocumentos = new UnicoTable(this.getColunas());
            // Column 0 holds the checkbox: a header checkbox takes the place of the title, and the
            // width is pinned at 30 pixels with resizing off.
            tableDocumentos.getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeader());
            tableDocumentos.getColumnModel().getColumn(0).setIdentifier("");
            tableDocumentos.getColumnModel().getColumn(0).setResizable(false);
            tableDocumentos.getColumnModel().getColumn(0).setMinWidth(30);
            tableDocumentos.getColumnModel().getColumn(0).setMaxWidth(30);
        }

        return tableDocumentos;
    }

    protected void selecionaNumeroSerie() throws UnicoMensagemUsuarioException {
        // Example: three rows with only the second ticked passes, while no ticked rows raises a
        // user message and the dialog stays open.
        final boolean existe_selecionado = this.getTableDocumentos().getFonteDados()
                .stream().anyMatch(ProdutoNumeroSerie::isSelecionado);
        if (!existe_selecionado) {
            throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.decifrar(""),
                    NfseManagerView.decifrar(""));
        }
        if (this.getTableDocumentos().getFonteDados().size() > 0) {
            // Stores the full source list, ticked or not; the selection is carried by each item's
            // isSelecionado flag.
            this.setNumeroSerie(this.getTableDocumentos().getFonteDados());
            dispose();
        }
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        // The first column renders and edits booleans as checkboxes through the JIDE cell renderer
        // and editor.
        colunas.add(new UnicoTableModelTwoColuna(LicencaDispositivoPdvConf.decifrar(""), "",
                new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        // The second column is 150 wide.
        colunas.add(new UnicoTableModelTwoColuna(NfseManagerView.decifrar(""),
                LicencaDispositivoPdvConf.decifrar(""), 150));
        return colunas;
    }
    
    private void carregaDados() {
        // A null or zero location falls back to the user's working stock location, but only when
        // the LOCAL_ESTOQUE feature is active; otherwise the value is passed on as it is.
        if (Util.longNullOuZero(idLocalEstoque) &&
                FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            idLocalEstoque = Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho();
        }
        // Fetches EM_ESTOQUE serial numbers for the product at the session's branch and the chosen
        // location; the fourth argument is left null.
        List<ProdutoNumeroSerie> listaProdutoSerie = ProdutoNumeroSerieRN
                .getInstance()
                .buscarListaPorProdutoFilialLocalEstoque(produto.getId(),
                        Contexto.getInstance().getSessao().getIdFilial(), idLocalEstoque, null, StatusProdutoNumeroSerie.EM_ESTOQUE);
        List<ProdutoNumeroSerie> marcadosRemoverLista = new ArrayList<>();
        // Matches are collected first and removed after the loops, because removing during the
        // for-each over listaProdutoSerie would break the iteration. A string repeated in the
        // remove list only adds duplicates, and removeAll drops them all the same.
        if (!Util.listNullOrEmpty(listaNumeroSeriesRemover)) {
            for (ProdutoNumeroSerie produtoNumeroSerieAux : listaProdutoSerie) {
                for (String s : listaNumeroSeriesRemover) {
                    if (s.equals(produtoNumeroSerieAux.getNumeroserie())) {
                        marcadosRemoverLista.add(produtoNumeroSerieAux);
                    }
                }
            }
            listaProdutoSerie.removeAll(marcadosRemoverLista);
        }
        // The filter applies after removal. Example: loaded A, B and C, remove list [A] and filter
        // [A, B] leave only B.
        if (!Util.listNullOrEmpty(getListaNumeroSeriesParaFiltro())) {
            // The stream collects into a new list, which then replaces listaProdutoSerie.
            listaProdutoSerie = (List<ProdutoNumeroSerie>) listaProdutoSerie.stream()
                    .filter(x -> getListaNumeroSeriesParaFiltro().contains(x.getNumeroserie()))
                    .collect(Collectors.toList());
        }
        this.getTableDocumentos()
                .setFonteDados(listaProdutoSerie);
        this.getTableDocumentos().fireTableDataChanged();
    }

    public List<ProdutoNumeroSerie> getNumeroSerie() {
        return numeroSerie;
    }

    public void setNumeroSerie(List<ProdutoNumeroSerie> numeroSerie) {
        this.numeroSerie = numeroSerie;
    }

    @Override
    protected void acaoCancelar() throws UnicoMensagemUsuarioException {
        // Clears the results before delegating so that a cancelled dialog reports no selection.
        this.numeroSerie = null;
        this.listaNumeroSeriesRemover = null;
        super.acaoCancelar();
    }

    public UnicoCheckboxTableHeader getCheckHeader() {
        if (checkHeader == null) {
            checkHeader = new UnicoCheckboxTableHeader(getTableDocumentos());
            // Keeps the header checkbox state when the table data is refreshed.
            checkHeader.setPermanecerSelecaoAoAtualizar(true);
        }
        return checkHeader;
    }

    public List<String> getListaNumeroSeriesParaFiltro() {
        return listaNumeroSeriesParaFiltro;
    }

}
