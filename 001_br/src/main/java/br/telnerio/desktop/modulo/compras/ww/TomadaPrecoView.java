/*
 * Lets the user review and edit the prices each supplier, and each supplier contact, quoted for a
 * purchase quote. The caller's map of TomadaPreco objects is keyed by supplier id plus contact id,
 * and its values fill the upper table. Selecting a row fills the lower table with that entry's
 * items, sorted by product name. The header fields edit a clone of the selected row, and the item
 * fields edit the item objects themselves. Both OK buttons write back into the map entry and
 * recalculate prices through TomadaPrecoRN. Prices can also be imported from the online quote
 * service or from files in a folder, or exported as documents to a folder.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineResponse;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompraEmail;
import br.telnerio.commons.domain.pojo.compras.ImportacaoTomadaPrecoCotacao;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;
import br.telnerio.commons.domain.pojo.enuns.StatusTomadaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.cotacaoonline.CotacaoOnlineRNSimplificada;
import br.telnerio.commons.modulo.compras.regranegocio.CotacaoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoRN;
import br.telnerio.commons.modulo.crm.regranegocio.EntidadeContatoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.view.JanelaDetalheCampo;

import com.jidesoft.swing.FolderChooser;

import jakarta.activation.DataSource;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumnModel;

/**
 * Keeps the caller's map by reference, so edits to its entries are visible to the caller. After a
 * successful online import the field points to a new map built from the reloaded quote, so callers
 * should read getMapTomadaPreco rather than keep their own reference.
 */
public class TomadaPrecoView extends UnicoFormPanel<TomadaPreco> {

    /**
     * Products the quote covers; the product prompt rejects any product whose id is not in this
     * list.
     */
    private final List<Long> idsProdutos;
    /**
     * Quote id passed to the online import, the file import and the reload that follows a
     * successful online import.
     */
    private final Long idCotacaoCompra;

    /**
     * Entries are looked up with a key built from getIdFornecedor, a middle string and
     * getIdEntidadeContato. A lookup whose key does not match how the caller built the map returns
     * null.
     */
    private HashMap<String, TomadaPreco> mapTomadaPreco;

    private UnicoTextField editCodigoCotacaoCompra;
    private UnicoTextField editDescricaoCotacaoCompra;
    private UnicoNumberField editPercentualIpi;
    private UnicoNumberField editPercentualIcms;
    private UnicoNumberField editValorIcmsSt;
    private UnicoEnumComboBox<TipoFrete> comboTipoFrete;
    private UnicoPromptTextFieldProduto editProduto;
    private UnicoNumberField editQuantidadeFornecedor;
    private UnicoNumberField editPreco;
    private UnicoButton botaoOkPreco;
    private UnicoTextField txtEstado;
    private UnicoButton botaoAlterarTomadaPreco;
    private UnicoButton botaoImportar;

    /**
     * Upper grid. Its rows are the map's own TomadaPreco objects, because atualizaTableTomadaPreco
     * copies references, so changing a row object changes the map entry.
     */
    UnicoTable<TomadaPreco> tableTomadaPreco;
    /**
     * Clone of the header row being edited, or null when no header edit is open.
     * atualizaTomadaPreco uses it only to find the real map entry by key, so edits never go into
     * the clone itself.
     */
    private TomadaPreco tomadaPreco;

    /**
     * Lower grid. Its list is a new sorted list, but its elements are the same TomadaPrecoItem
     * objects held by the map entry.
     */
    UnicoTable<TomadaPrecoItem> tableTomadaPrecosItem;
    private UnicoForm formDadosCotacao;

    private UnicoTextField txtFornecedor;
    private UnicoTextField txtNomeCotador;
    private UnicoTextField txtObservacaoCotador;
    private UnicoTextField txtObservacaoItem;
    private UnicoButton botaoAlterarFornecedor;
    private UnicoButton botaoOkFornecedor;
    private UnicoNumberField prazoEntrega;
    private UnicoButton botaoCotacaoOnline;
    private UnicoButton botaoCotacaoGerarAquivo;

    /**
     * Tax flags read once in the constructor. They decide which tax fields appear on the item form
     * and which tax columns the item grid gets.
     */
    boolean isPreencherIcms;
    boolean isPreencherIcmsSt;
    boolean isPreencherIPI;
    /**
     * Number of tax flags that are on, from 0 to 3. It chooses the column constructor variant and
     * whether an extra column is added.
     */
    private int qtdCamposImpostosHabilitados = 0;
    private UnicoButton btnDetalhe;

    /**
     * The flags must be read before initComponents, because the item form and the item column list
     * read them while being built; building first would treat every flag as false.
     */
    public TomadaPrecoView(List<Long> idsProdutos, HashMap<String, TomadaPreco> mapaTomadaPreco, Long idCotacaoCompra) {

        this.idsProdutos = idsProdutos;
        mapTomadaPreco = mapaTomadaPreco;
        this.idCotacaoCompra = idCotacaoCompra;

        // Boolean branch property for the current filial, read through PropriedadeRN; the two
        // calls below read the ST and IPI flags the same way.
        isPreencherIcms = PropriedadeRN.getInstance().getPropriedadeBoolean(
                Contexto.getInstance().getFilial(),
                956
        );

        isPreencherIcmsSt = PropriedadeRN.getInstance().getPropriedadeBoolean(
                Contexto.getInstance().getFilial(),
                957
        );

        isPreencherIPI = PropriedadeRN.getInstance().getPropriedadeBoolean(
                Contexto.getInstance().getFilial(),
                958
        );

        // For example, ICMS and IPI on with ST off gives 0 + 1 + 1 = 2.
        qtdCamposImpostosHabilitados = (isPreencherIcmsSt ? 1 : 0) + (isPreencherIcms ? 1 : 0) + (isPreencherIPI ? 1 : 0);

        initComponents();
    }

    /**
     * Order matters: the panels are built first so that getTableTomadaPreco and
     * getTableTomadaPrecosItem set the table fields and place each table in a container.
     * configuraAutoResizeTable reads those fields and their parents directly, so calling it
     * earlier would fail on null.
     */
    private void initComponents() {
        setLayout(new BorderLayout());

        add(getFormDadosCotacao(), MouseListenerBuilder.IIiiIiiiiIIii(""));
        add(getPanelTomadaPreco(), MetaVendasPainelItemView.IIiiIiiiiIIii(""));


        // Only the upper grid is filled here; the lower grid stays empty until a supplier row is
        // selected.
        atualizaTableTomadaPreco();

        configuraAutoResizeTable();
    }

    /**
     * Adds resize listeners to the containers holding the two tables; only componentResized does
     * any work.
     */
    private void configuraAutoResizeTable() {
        tableTomadaPreco.getParent().addComponentListener(new ComponentListener() {

            @Override
            public void componentShown(ComponentEvent e) {
            }

            @Override
            public void componentResized(ComponentEvent e) {
                // For example, a parent 1400 wide with the other columns at 1000 in total gives
                // column 6 a preferred width of 1400 - 10 - 1000 = 390. Current widths are summed,
                // not preferred widths. TableColumn clamps the value to its minimum, so a narrow
                // parent cannot give a negative width.
                int width = tableTomadaPreco.getParent().getWidth();
                TableColumnModel columnModel = tableTomadaPreco.getColumnModel();

                // Column 6 takes the width the other columns leave
                int outrasColunas = 0;
                for (int i = 0; i < columnModel.getColumnCount(); i++) {
                    if (i != 6) {
                        outrasColunas += columnModel.getColumn(i).getWidth();
                    }
                }

                // Index 6 is the column getValor fills from getNomeCotador.
                columnModel.getColumn(6).setPreferredWidth(width - 10 - outrasColunas);
            }

            @Override
            public void componentMoved(ComponentEvent e) {
            }

            @Override
            public void componentHidden(ComponentEvent e) {
            }
        });

        // Same stretch rule for the item grid, where the column that stretches is index 2, filled
        // from getNomeProduto.
        tableTomadaPrecosItem.getParent().addComponentListener(new ComponentListener() {

            @Override
            public void componentShown(ComponentEvent e) {
            }

            @Override
            public void componentResized(ComponentEvent e) {
                int width = tableTomadaPrecosItem.getParent().getWidth();
                TableColumnModel columnModel = tableTomadaPrecosItem.getColumnModel();

                // Column 2 takes the width the other columns leave
                int outrasColunas = 0;
                for (int i = 0; i < columnModel.getColumnCount(); i++) {
                    if (i != 2) {
                        outrasColunas += columnModel.getColumn(i).getWidth();
                    }
                }

                // For example, a width of 900 with the other columns at 600 in total gives 900 -
                // 10 - 600 = 290.
                columnModel.getColumn(2).setPreferredWidth(width - 10 - outrasColunas);
            }

            @Override
            public void componentMoved(ComponentEvent e) {
            }

            @Override
            public void componentHidden(ComponentEvent e) {
            }
        });
    }

    /**
     * Built once and cached. It holds two disabled fields, and setDadosCotacaoVisivel shows or
     * hides it.
     */
    public UnicoForm getFormDadosCotacao() {
        if (formDadosCotacao == null) {

            formDadosCotacao = new UnicoForm(MouseListenerBuilder.IIiiIiiiiIIii(""));

            formDadosCotacao.addFormComponente(
                    MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                    "",
                    getEditCodigoCotacaoCompra(),
                    25, false, false);

            formDadosCotacao.addFormComponente(
                    MouseListenerBuilder.IIiiIiiiiIIii(""),
                    "",
                    getEditDescricaoCotacaoCompra(),
                    70, false, true);
        }

        return formDadosCotacao;
    }

    /**
     * Builds a new panel on every call and caches nothing, so it is meant to be called once, from
     * initComponents.
     */
    private UnicoPanel getPanelTomadaPreco() {
        UnicoPanel panelControlar = new UnicoPanel(new BorderLayout());

        UnicoTableBotoesPanel panelTomadaPreco = new UnicoTableBotoesPanel();
        panelTomadaPreco.setTitulo("");
        // Upper section preferred size 550 x 200; the item section below uses 550 x 250.
        panelTomadaPreco.setPreferredSize(new Dimension(550, 200));
        panelTomadaPreco.add(getFormCamposFornecedor(), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        panelTomadaPreco.setTable(getTableTomadaPreco(), 20, 30);
        panelTomadaPreco.addBotao(getBotaoAlterarTomadaPreco());
        panelTomadaPreco.setAlturaPadraoBotao(100);
        panelTomadaPreco.setLarguraPadraoBotao(55);

        // The license for the branch CNPJ is checked only at build time, so the button shown does
        // not change if the license changes later. The import button checks the license again on
        // each click.
        if (LicencaManager.getInstance().possuiLicencaCotacaoOnline(Contexto.getInstance().getFilial().getCnpj())) {
            panelTomadaPreco.addBotao(getBotaoCotacaoOnline());
        } else {
            panelTomadaPreco.addBotao(getBotaoCotacaoGerarAquivo());
        }

        UnicoTableBotoesPanel panelTomadaPrecoItem = new UnicoTableBotoesPanel();
        panelTomadaPrecoItem.setTitulo("");
        panelTomadaPrecoItem.setPreferredSize(new Dimension(550, 250));
        panelTomadaPrecoItem.add(getFormCamposFornecedorItem(), MouseListenerBuilder.IIiiIiiiiIIii(""));
        panelTomadaPrecoItem.setTable(getTableTomadaPrecosItem(), 20, 30);
        panelTomadaPrecoItem.addBotao(getBotaoAlterarTomadaPrecoItem());
        panelTomadaPrecoItem.addBotao(getBotaoImportar());

        panelControlar.add(panelTomadaPreco, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        panelControlar.add(panelTomadaPrecoItem, MouseListenerBuilder.IIiiIiiiiIIii(""));

        return panelControlar;
    }

    /**
     * Header edit form. Every field starts disabled. alterarTomadaPreco enables them through
     * habilitaDesabilitaCamposTomadaPreco(true), except the UF field, which stays disabled.
     */
    private UnicoForm getFormCamposFornecedor() {
        UnicoForm formDadosFornecedor = new UnicoForm();
        formDadosFornecedor.addFormComponente(
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                "",
                getTxtFornecedor(),
                35, false, false);

        formDadosFornecedor.addFormComponente(
                MouseListenerBuilder.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                getTxtEstado(),
                5, false, false);

        formDadosFornecedor.addFormComponente(
                MouseListenerBuilder.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                getPrazoEntrega(),
                5, false, false);

        formDadosFornecedor.addFormComponente(
                MouseListenerBuilder.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                getComboTipoFrete(),
                55, false, false);

        formDadosFornecedor.addFormComponente(
                MouseListenerBuilder.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                getTxtNomeCotador(),
                25, false, false);

        formDadosFornecedor.addFormComponente(
                MouseListenerBuilder.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                getTxtObservacaoCotador(),
                50, false, false);

        // Detail button beside the observation field, for editing a longer text in a separate
        // window.
        formDadosFornecedor.addFormComponente(
                MouseListenerBuilder.IIiiIiiiiIIii(""),
                null,
                getBtnDetalhe(),
                5, false, false);

        // OK button for the header edit; it stays disabled until a header edit is opened.
        formDadosFornecedor.addFormComponente(
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                getBotaoOkFornecedor(),
                null,
                10, true);

        return formDadosFornecedor;
    }

    /**
     * Opens JanelaDetalheCampo with the current observation text and writes the edited text back
     * only when the window reports OK. The text reaches the model only through botaoOkFornecedor,
     * while a header edit is open.
     */
    public UnicoButton getBtnDetalhe() {
        if (btnDetalhe == null) {
            btnDetalhe = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnDetalhe.setFocusable(false);
            btnDetalhe.addActionListener((ActionEvent e) -> {
                JanelaDetalheCampo janelaDetalhe = new JanelaDetalheCampo(getTxtObservacaoCotador().getText(), 500);
                janelaDetalhe.setVisible(true);
                if (janelaDetalhe.isOk()) {
                    getTxtObservacaoCotador().setText(janelaDetalhe.getTextoDetalhe());
                }
            });
        }
        return btnDetalhe;
    }

    /**
     * Cached table. The cases in getValor give the meaning of each column index; column 7 shows
     * the status description, or null when no status is set.
     */
    public UnicoTable<TomadaPreco> getTableTomadaPreco() {
        if (tableTomadaPreco == null) {
            tableTomadaPreco = new UnicoTable<TomadaPreco>(getColunasTomadaPreco()) {
                @Override
                public Object getValor(TomadaPreco obj, int row, int column) {
                    switch (column) {
                        case 0: return obj.getCodigoFornecedor();
                        case 1: return obj.getCnpjCpfFornecedor();
                        case 2: return obj.getNomeFornecedor();
                        case 3: return obj.getUfFornecedor();
                        case 4: return obj.getPrazoEntrega();
                        case 5: return obj.getTipoFrete();
                        case 6: return obj.getNomeCotador();
                        case 7: return (obj.getStatusTomadaPreco() != null ? obj.getStatusTomadaPreco().getDescricao() : null);
                        case 8: return obj.getValorFrete();
                        case 9: return obj.getValorTotal();
                        default:
                            break;
                    }
                    
                    return null;
                }
            };

            tableTomadaPreco.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Runs on every selection change, including when the selection is cleared. The refresh
            // it triggers also calls limpaTomadaPreco, so picking another row discards any header
            // edit not yet saved.
            tableTomadaPreco.getSelectionModel().addListSelectionListener((ListSelectionEvent e) -> {
                atualizaGridTomadaPrecoItem();
            });
        }

        return tableTomadaPreco;
    }

    /**
     * The order of these entries has to follow the column indexes used in getValor of
     * getTableTomadaPreco.
     */
    private List<UnicoTableModelTwoColuna> getColunasTomadaPreco() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", 70, null, null, ""));
        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 300, null, null, ""));
        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 150, null, null, ""));
        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 30, null, null, ""));
        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 60));
        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 230));
        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 120));
        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 80));
        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 400));

        return colunas;
    }

    /**
     * Uses the selected view index as an index into getFonteDados without any sorted-row
     * conversion, then reads the items of the matching map entry. Any selection first clears the
     * header edit.
     */
    private void atualizaGridTomadaPrecoItem() {
        int indiceLinhaSelecionada = getTableTomadaPreco().getSelectedRow();
        TomadaPreco tomadaPreco = null;

        if (indiceLinhaSelecionada > -1) {
            limpaTomadaPreco();
            tomadaPreco = getTableTomadaPreco().getFonteDados().get(indiceLinhaSelecionada);
        }

        if (tomadaPreco != null) {
            // The map entry for the selected row must exist. Sorting uses Comparator.comparing on
            // product names, which throws if any name is null. collect builds a new list, but the
            // item objects are shared with the map entry.
            List<TomadaPrecoItem> tomadaPrecoItens = getMapTomadaPreco()
                    .get(tomadaPreco.getIdFornecedor() + MouseListenerBuilder.IIiiIiiiiIIii("") + tomadaPreco.getIdEntidadeContato())
                    .getTomadaPrecoItens()
                    .stream()
                    .sorted(Comparator.comparing(TomadaPrecoItem::getNomeProduto))
                    .collect(Collectors.toList());
            getTableTomadaPrecosItem().setFonteDados(tomadaPrecoItens);
            habilitaDesabilitaCamposTomadaPreco(false);
        } else {
            // With no selection the item source becomes null; getTomadaPrecoItemPorProduto then
            // finds nothing, so the item OK button saves nothing.
            getTableTomadaPrecosItem().setFonteDados(null);
        }

        getTableTomadaPrecosItem().fireTableDataChanged();
    }

    /**
     * Backed by the field botaoAlterarFornecedor. It opens a header edit on the selected supplier
     * row.
     */
    public UnicoButton getBotaoAlterarTomadaPreco() {
        if (botaoAlterarFornecedor == null) {
            botaoAlterarFornecedor = new UnicoButton(
                    MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                    MouseListenerBuilder.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            botaoAlterarFornecedor.setNomeAcao(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            botaoAlterarFornecedor.addActionListener((ActionEvent e) -> {
                alterarTomadaPreco();
            });
        }
        return botaoAlterarFornecedor;
    }

    /**
     * Item edit form. Tax fields are added only for the flags that are on. The number fields exist
     * either way, and botaoOkPreco copies their values into the item even when they are not shown.
     */
    private UnicoForm getFormCamposFornecedorItem() {

        UnicoForm formDadosFornecedor = new UnicoForm();

        formDadosFornecedor.addFormComponente(
                MouseListenerBuilder.IIiiIiiiiIIii(""),
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                getEditProduto(),
                15, false, false);

        // The product prompt's display component sits beside the prompt as a separate form
        // component.
        formDadosFornecedor.addFormComponente(
                MouseListenerBuilder.IIiiIiiiiIIii(""),
                null,
                getEditProduto().getTextDisplay(),
                30, false, false);

        formDadosFornecedor.addFormComponente(
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                MouseListenerBuilder.IIiiIiiiiIIii(""),
                getEditQuantidadeFornecedor(),
                10, false, false);

        formDadosFornecedor.addFormComponente(
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                MouseListenerBuilder.IIiiIiiiiIIii(""),
                getEditPreco(),
                10, false, false);

        if (isPreencherIcms) {
            formDadosFornecedor.addFormComponente(
                    MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                    MouseListenerBuilder.IIiiIiiiiIIii(""),
                    getEditPercentualIcms(),
                    8, false, false
            );
        }

        if (isPreencherIcmsSt) {
            formDadosFornecedor.addFormComponente(
                    MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                    MouseListenerBuilder.IIiiIiiiiIIii(""),
                    getEditValorIcmsSt(),
                    8, false, false
            );
        }

        if (isPreencherIPI) {
            formDadosFornecedor.addFormComponente(
                    MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                    MouseListenerBuilder.IIiiIiiiiIIii(""),
                    getEditPercentualIpi(),
                    8, false, false
            );
        }

        formDadosFornecedor.addFormComponente(
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                MouseListenerBuilder.IIiiIiiiiIIii(""),
                getTxtObservacaoItem(),
                43, false, false);

        // OK button that writes the fields into the matching item; see getBotaoOkPreco.
        formDadosFornecedor.addFormComponente(
                MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                getBotaoOkPreco(),
                10, true);

        return formDadosFornecedor;
    }

    /**
     * Cached item table. A double click on a row loads that item into the edit fields.
     */
    public UnicoTable<TomadaPrecoItem> getTableTomadaPrecosItem() {
        if (tableTomadaPrecosItem == null) {
            tableTomadaPrecosItem = new UnicoTable<TomadaPrecoItem>(getColunasTomadaPrecoItem()) {
                @Override
                public Object getValor(TomadaPrecoItem obj, int row, int column) {
                    // Indexes 5 to 9 are fixed here whatever the tax flags are, while the column
                    // list built in getColunasTomadaPrecoItem changes size with those flags.
                    switch (column) {
                        case 0: return obj.getCodigoProduto();
                        case 1: return obj.getCodigoProdutoFornecedor();
                        case 2: return obj.getNomeProduto();
                        case 3: return obj.getQuantidadeFornecedor();
                        case 4: return obj.getPreco();
                        case 5: return obj.getPercentualICMS();
                        case 6: return obj.getValorICMSST();
                        case 7: return obj.getPercentualIPI();
                        case 8: return obj.getPrecoLiquido();
                        case 9: return obj.getObservacaoCotador();
                        default:
                            break;
                    }
                    
                    return null;
                }
            };

            tableTomadaPrecosItem.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2 && getTableTomadaPrecosItem().getSelectedRow() != -1) {
                        alterarTomadaPrecoItem();
                    }
                }
            });

            tableTomadaPrecosItem.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        return tableTomadaPrecosItem;
    }

    /**
     * Seven fixed columns, then the tax columns, then one last column, all sharing one
     * BigDecimalCellRenderer. With every tax flag on there are 7 + 3 + 1 + 1 = 12 columns; with
     * none there are 7 + 0 + 0 + 1 = 8.
     */
    private List<UnicoTableModelTwoColuna> getColunasTomadaPrecoItem() {
        BigDecimalCellRenderer moneyRenderer = new BigDecimalCellRenderer();
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), "", 70, null, null, MetaVendasPainelItemView.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 180, null, null, MouseListenerBuilder.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 150));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 60, moneyRenderer, null, MetaVendasPainelItemView.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 60, moneyRenderer, null, MouseListenerBuilder.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 30, null, null, MetaVendasPainelItemView.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 60, moneyRenderer));

        getTrataColunasImpostosCotacaoAprovacao(colunas, moneyRenderer);

        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 70, moneyRenderer));

        return colunas;
    }

    /**
     * Appends to the list it is given, in the order ICMS, ICMS ST, IPI. When more than one tax is
     * on, each tax column uses the six-argument constructor; when only one is on, it uses the
     * four-argument form. Any enabled tax also adds one more column 70 wide. For example, with
     * only IPI on there are two added columns: the IPI column in the four-argument form, then the
     * 70-wide column.
     */
    public void getTrataColunasImpostosCotacaoAprovacao(List<UnicoTableModelTwoColuna> colunas, BigDecimalCellRenderer moneyRenderer) {

        if (isPreencherIcms) {
            if (qtdCamposImpostosHabilitados > 1) {
                colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 50, moneyRenderer, null, MouseListenerBuilder.IIiiIiiiiIIii("")));
            } else {
                colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 50, moneyRenderer));
            }
        }

        if (isPreencherIcmsSt) {
            if (qtdCamposImpostosHabilitados > 1) {
                colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 70, moneyRenderer, null, MetaVendasPainelItemView.IIiiIiiiiIIii("")));
            } else {
                colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 70, moneyRenderer));
            }
        }

        if (isPreencherIPI) {
            if (qtdCamposImpostosHabilitados > 1) {
                colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 40, moneyRenderer, null, MouseListenerBuilder.IIiiIiiiiIIii("")));
            } else {
                colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 40, moneyRenderer));
            }
        }

        if (qtdCamposImpostosHabilitados > 0) {
            colunas.add(new UnicoTableModelTwoColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 70, moneyRenderer));
        }
    }

    public void setDadosCotacaoVisivel(boolean visivel) {
        getFormDadosCotacao().setVisivel(visivel);
    }

    /**
     * Copies the map's values into a new list, so rows follow HashMap iteration order rather than
     * insertion order. botaoOkPreco restores the selection after calling this kind of refresh.
     */
    private void atualizaTableTomadaPreco() {
        getTableTomadaPreco().setFonteDados(new ArrayList<>(getMapTomadaPreco().values()));
        getTableTomadaPreco().fireTableDataChanged();
    }

    /**
     * Each call with true adds one more double-click listener, so calling it twice opens the
     * header edit twice per double click. Calling it with false neither adds nor removes a
     * listener.
     */
    public void setEdicao(boolean edicao) {
        if (edicao) {
            getTableTomadaPreco().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2 && getTableTomadaPreco().getSelectedRow() != -1) {
                        alterarTomadaPreco();
                    }
                }
            });
        }
    }

    /**
     * Lazily created and always disabled; this form offers no way to edit it.
     */
    public UnicoTextField getEditCodigoCotacaoCompra() {
        if (editCodigoCotacaoCompra == null) {
            editCodigoCotacaoCompra = new UnicoTextField(20, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            editCodigoCotacaoCompra.setEnabled(false);
        }

        return editCodigoCotacaoCompra;
    }

    public UnicoTextField getEditDescricaoCotacaoCompra() {
        if (editDescricaoCotacaoCompra == null) {
            editDescricaoCotacaoCompra = new UnicoTextField(255, MouseListenerBuilder.IIiiIiiiiIIii(""));
            editDescricaoCotacaoCompra.setEnabled(false);
        }

        return editDescricaoCotacaoCompra;
    }

    public UnicoNumberField getEditPercentualIpi() {
        if (editPercentualIpi == null) {
            editPercentualIpi = new UnicoNumberField("", MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }

        return editPercentualIpi;
    }

    public UnicoNumberField getEditPercentualIcms() {
        if (editPercentualIcms == null) {
            editPercentualIcms = new UnicoNumberField("", MouseListenerBuilder.IIiiIiiiiIIii(""));
        }

        return editPercentualIcms;
    }

    public UnicoNumberField getEditValorIcmsSt() {
        if (editValorIcmsSt == null) {
            editValorIcmsSt = new UnicoNumberField("", MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }

        return editValorIcmsSt;
    }

    /**
     * Disabled until alterarTomadaPreco opens a header edit; its selection becomes the TipoFrete
     * stored by atualizaTomadaPreco.
     */
    public UnicoEnumComboBox<TipoFrete> getComboTipoFrete() {
        if (comboTipoFrete == null) {
            comboTipoFrete = new UnicoEnumComboBox<>(TipoFrete.class, MouseListenerBuilder.IIiiIiiiiIIii(""));
            comboTipoFrete.setEnabled(false);
        }

        return comboTipoFrete;
    }

    /**
     * When a product is picked, its id must be in idsProdutos; if not, a warning is shown, the
     * prompt is cleared and refocused, and the handler stops. Otherwise the price field takes the
     * product's cost-price decimals and the quantity field takes its unit-of-measure decimals. The
     * fields are then filled from the item for that product in the lower grid.
     */
    public UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);

            editProduto.addPromptListener((Produto produto) -> {
                if (produto != null) {
                    if(!idsProdutos.contains(produto.getId())) {
                        MensagemSistema.showMensagemAtencao(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
                        editProduto.setValor((Produto) null);
                        UtilDesktop.setFocoNoComponente(editProduto);
                        return;
                    }
                
                    getEditPreco().setCasasDecimais(produto.getCasasDecimaisPrecoCusto());

                    // Default of 2 decimals, kept when the product has no unit id (null or 0) or
                    // the unit lookup returns null. For example, a unit with 3 decimals gives the
                    // quantity field 3.
                    int casasDecimaisUnidadeMedida = 2;
                    if (!Util.longNullOuZero(produto.getIdUnidadeMedida())) {
                        Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
                        casasDecimaisUnidadeMedida = unidadeMedida != null ? unidadeMedida.getCasasdecimais() : casasDecimaisUnidadeMedida;
                    }

                    getEditQuantidadeFornecedor().setCasasDecimais(casasDecimaisUnidadeMedida);

                    // If no supplier row is selected, or the product has no item in the grid, the
                    // lookup returns null and nothing is filled; only the decimal places changed.
                    populaComponentesTomadaPrecoItem(getTomadaPrecoItemPorProduto(produto.getId()));
                }
            });

        }

        return editProduto;
    }

    /**
     * Does nothing for null. Quantity and price must be non-null, since setScale is called on
     * them. The quantity field's decimals are set again here, overriding what the prompt listener
     * set; the price field keeps its decimals and only the value is rescaled.
     */
    private void populaComponentesTomadaPrecoItem(TomadaPrecoItem tomadaPrecoItem) {
        if (tomadaPrecoItem != null) {
            getEditProduto().setValor(tomadaPrecoItem.getIdProduto());
            getEditPercentualIcms().setValor(tomadaPrecoItem.getPercentualICMS());
            getEditValorIcmsSt().setValor(tomadaPrecoItem.getValorICMSST());
            Map<String, Integer> qtdsCasaDecimais = casasDecimaisProduto(tomadaPrecoItem.getIdProduto());
            int qtdCasasDecimaisQtde = qtdsCasaDecimais.getOrDefault(MetaVendasPainelItemView.IIiiIiiiiIIii(""), 2);
            getEditQuantidadeFornecedor().setCasasDecimais(qtdCasasDecimaisQtde);
            // HALF_EVEN rounding: with 2 decimals, 2.345 becomes 2.34 and 2.355 becomes 2.36.
            getEditQuantidadeFornecedor().setValor(tomadaPrecoItem.getQuantidadeFornecedor().setScale(qtdCasasDecimaisQtde, RoundingMode.HALF_EVEN));
            int qtdCasaDecimaisPreco = qtdsCasaDecimais.getOrDefault(MouseListenerBuilder.IIiiIiiiiIIii(""), 2);
            getEditPreco().setValor(tomadaPrecoItem.getPreco().setScale(qtdCasaDecimaisPreco, RoundingMode.HALF_EVEN));
            getEditPercentualIpi().setValor(tomadaPrecoItem.getPercentualIPI());
            getTxtObservacaoItem().setValor(tomadaPrecoItem.getObservacaoCotador());
        }
    }

    public UnicoNumberField getEditQuantidadeFornecedor() {
        if (editQuantidadeFornecedor == null) {
            editQuantidadeFornecedor = new UnicoNumberField("", MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }

        return editQuantidadeFornecedor;
    }

    public UnicoNumberField getEditPreco() {
        if (editPreco == null) {
            editPreco = new UnicoNumberField("", MouseListenerBuilder.IIiiIiiiiIIii(""));
        }

        return editPreco;
    }

    private UnicoTextField getTxtEstado() {
        if (txtEstado == null) {
            txtEstado = new UnicoTextField(2, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            txtEstado.setEnabled(false);
        }

        return txtEstado;
    }

    public UnicoNumberField getPrazoEntrega() {
        if (prazoEntrega == null) {
            prazoEntrega = new UnicoNumberField("", MouseListenerBuilder.IIiiIiiiiIIii(""));
            prazoEntrega.setEnabled(false);
        }
        return prazoEntrega;
    }

    public UnicoTextField getTxtNomeCotador() {
        if (txtNomeCotador == null) {
            txtNomeCotador = new UnicoTextField(255, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            txtNomeCotador.setEnabled(false);
        }
        return txtNomeCotador;
    }

    public UnicoTextField getTxtObservacaoCotador() {
        if (txtObservacaoCotador == null) {
            txtObservacaoCotador = new UnicoTextField(255, MouseListenerBuilder.IIiiIiiiiIIii(""));
            txtObservacaoCotador.setEnabled(false);
        }
        return txtObservacaoCotador;
    }

    public UnicoTextField getTxtObservacaoItem() {
        if (txtObservacaoItem == null) {
            txtObservacaoItem = new UnicoTextField(255, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return txtObservacaoItem;
    }

    /**
     * Saves the item for the chosen product. It needs a product in the prompt and an item for that
     * product in the lower grid. If no such item exists, nothing is saved and only focus moves.
     */
    public UnicoButton getBotaoOkPreco() {
        if (botaoOkPreco == null) {
            botaoOkPreco = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkPreco.addActionListener((ActionEvent e) -> {
                Produto produto = getEditProduto().getValor();
                if (produto == null) {
                    MensagemSistema.showMensagemAtencao(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
                    getEditProduto().grabFocus();
                    return;
                }

                TomadaPreco tomadaPreco = getTableTomadaPreco().getObjetoSelecionado();
                TomadaPrecoItem tomadaPrecoItem = getTomadaPrecoItemPorProduto(produto.getId());
                if (tomadaPrecoItem != null) {
                    tomadaPrecoItem.setCodigoProduto(produto.getCodigo());
                    tomadaPrecoItem.setNomeProduto(produto.getNome());
                    // Every value is copied into the shared item object before the check below, so
                    // an item the check rejects still holds the new values in memory.
                    tomadaPrecoItem.setPercentualICMS(getEditPercentualIcms().getValor());
                    tomadaPrecoItem.setValorICMSST(getEditValorIcmsSt().getValor());
                    tomadaPrecoItem.setQuantidadeFornecedor(getEditQuantidadeFornecedor().getValor());
                    tomadaPrecoItem.setPreco(getEditPreco().getValor());
                    tomadaPrecoItem.setPercentualIPI(getEditPercentualIpi().getValor());
                    tomadaPrecoItem.setObservacaoCotador(getTxtObservacaoItem().getValorString());

                    // An item with a non-empty variation must be quoted at exactly the requested
                    // quantity. compareTo ignores scale, so 10.0 and 10.00 pass, while 10
                    // requested against 8 quoted is rejected and focus goes back to the quantity
                    // field.
                    if (!Util.stringNullOrEmpty(tomadaPrecoItem.getVariacao())
                            && (tomadaPrecoItem.getQuantidadeSolicitada().compareTo(tomadaPrecoItem.getQuantidadeFornecedor()) != 0)) {
                        MensagemSistema.showMensagemAtencao(MouseListenerBuilder.IIiiIiiiiIIii(""),
                                MetaVendasPainelItemView.IIiiIiiiiIIii("")
                                        + tomadaPrecoItem.getNomeProduto()
                                        + MouseListenerBuilder.IIiiIiiiiIIii(""));
                        getEditQuantidadeFornecedor().grabFocus();
                        return;
                    } else {
                        // Writes the grid's sorted list back into the map entry. This relies on
                        // the supplier row that filled the grid still being selected.
                        getMapTomadaPreco().get(tomadaPreco.getIdFornecedor() + MetaVendasPainelItemView.IIiiIiiiiIIii("") + tomadaPreco.getIdEntidadeContato()).setTomadaPrecoItens(getTableTomadaPrecosItem().getFonteDados());

                        // The table row is the map's own object, so recalculating it updates the
                        // map entry too.
                        TomadaPrecoRN.getInstance().calculaPrecos(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial(), tomadaPreco);

                        // Re-sorts the item grid; this also clears any open header edit through
                        // limpaTomadaPreco.
                        atualizaGridTomadaPrecoItem();

                        // The status is recomputed before the refresh. The row is then selected
                        // again so the item grid stays filled, and that reselection refreshes it
                        // once more.
                        int indiceLinhaSelecionada = getTableTomadaPreco().getSelectedRow();
                        if (indiceLinhaSelecionada > -1) {
                            atualizaCorStatusTomadaPreco(getTableTomadaPreco().getFonteDados().get(indiceLinhaSelecionada));
                            getTableTomadaPreco().fireTableDataChanged();
                            getTableTomadaPreco().setRowSelectionInterval(indiceLinhaSelecionada, indiceLinhaSelecionada);
                        }

                        limpaTomadaPrecoItem();
                    }
                }

                UtilDesktop.setFocoNoComponente(getEditProduto());
            });
        }

        return botaoOkPreco;
    }

    /**
     * Counts items whose price is above zero; every item must have a non-null price. For example,
     * prices 5, 0 and 2 give 2 of 3, so the status is partly filled. All above zero gives filled.
     * None, or an empty list, gives not filled.
     */
    private void atualizaCorStatusTomadaPreco(TomadaPreco tomadaPreco) {
        int tamanhoPreenchido = (int) tomadaPreco.getTomadaPrecoItens().stream().filter(item -> item.getPreco().compareTo(BigDecimal.ZERO) > 0).count();
        int tamanhoVetor = tomadaPreco.getTomadaPrecoItens().size();

        if (tamanhoPreenchido > 0) {
            if (tamanhoVetor == tamanhoPreenchido) {
                tomadaPreco.setStatusTomadaPreco(StatusTomadaPreco.PREENCHIDO);
            } else {
                tomadaPreco.setStatusTomadaPreco(StatusTomadaPreco.PARCIALMENTE_PREENCHIDO);
            }
        } else {
            tomadaPreco.setStatusTomadaPreco(StatusTomadaPreco.NAO_PREENCHIDO);
        }
    }

    /**
     * Backed by the field botaoAlterarTomadaPreco; it loads the selected item into the edit
     * fields.
     */
    public UnicoButton getBotaoAlterarTomadaPrecoItem() {
        if (botaoAlterarTomadaPreco == null) {
            botaoAlterarTomadaPreco = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarTomadaPreco.addActionListener((ActionEvent e) -> {
                alterarTomadaPrecoItem();
            });
        }
        return botaoAlterarTomadaPreco;
    }

    /**
     * Converts the view row to the model row with getSortedRowAt, then reads the model's list, so
     * it works when the grid is sorted by a column header.
     */
    final void alterarTomadaPrecoItem() {
        int indiceLinhaSelecionada = getTableTomadaPrecosItem().getSelectedRow();

        if (indiceLinhaSelecionada > -1) {
            indiceLinhaSelecionada = getTableTomadaPrecosItem().getSortedRowAt(indiceLinhaSelecionada);
            TomadaPrecoItem tomadaPrecoItemSelecionado = getTableTomadaPrecosItem().getModelo().getFonteDados().get(indiceLinhaSelecionada);

            if (tomadaPrecoItemSelecionado != null) {
                populaComponentesTomadaPrecoItem(tomadaPrecoItemSelecionado);
                UtilDesktop.setFocoNoComponente(getEditProduto());
            }
        }
    }

    /**
     * Continues only when the yes/no question returns 0. The license is checked again on each
     * click to choose between online import and folder import. Errors from the folder import are
     * passed to UnicoTratamentoExcecao, while the online import reports its own errors.
     */
    public UnicoButton getBotaoImportar() {
        if (botaoImportar == null) {
            botaoImportar = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            botaoImportar.addActionListener((ActionEvent e) -> {
                try {
                    if (MensagemSistema.showMensagemPerguntaYESNO(MouseListenerBuilder.IIiiIiiiiIIii(""),
                            MetaVendasPainelItemView.IIiiIiiiiIIii("")) != 0) {
                        return;
                    }

                    if (LicencaManager.getInstance().possuiLicencaCotacaoOnline(Contexto.getInstance().getFilial().getCnpj())) {
                        importarCotacaoOnline();
                    } else {
                        importarArquivos();
                    }

                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }

        return botaoImportar;
    }

    /**
     * Asks the online service to import the quote for the current filial. It shows a message
     * chosen by the response's success flag, and continues only on success.
     */
    private void importarCotacaoOnline() {
        try {
            CotacaoOnlineResponse response = CotacaoOnlineRNSimplificada.getInstance().importarTomadaPrecoCotacaoOnline(
                    Contexto.getInstance().getSessao(),
                    Contexto.getInstance().getFilial().getId(),
                    idCotacaoCompra,
                    null
            );

            String mensagem = response.isSucesso() ? MouseListenerBuilder.IIiiIiiiiIIii("") : MetaVendasPainelItemView.IIiiIiiiiIIii("");
            MensagemSistema.showMensagemInformacao(MouseListenerBuilder.IIiiIiiiiIIii(""), mensagem);

            if (!response.isSucesso()) {
                return;
            }

            // On success the full quote is reloaded and the map is rebuilt from it, replacing the
            // map reference. Both edit areas and the item grid are then reset, because they may
            // refer to objects from the old map.
            CotacaoCompra cotacao = CotacaoCompraRN.getInstance().buscaCotacaoCompraCompleta(
                    Contexto.getInstance().getSessao(),
                    idCotacaoCompra
            );

            mapTomadaPreco = TomadaPrecoRN.getInstance().carregaMapaTomadaPrecoPorFornecedorEVendedor(cotacao);
            limpaTomadaPreco();
            limpaTomadaPrecoItem();
            getTableTomadaPrecosItem().setFonteDados(null);
            atualizaTableTomadaPreco();
        } catch (UnicoMensagemUsuarioException ex) {
            // Service errors are shown together with the exception's stack trace.
            MensagemSistema.showMensagemErro(MetaVendasPainelItemView.IIiiIiiiiIIii(""), 
                    MouseListenerBuilder.IIiiIiiiiIIii("") + Util.getStackTrace(ex));
        }
    }

    /**
     * Lets the user pick a folder and sends every file in it whose lower-cased name ends with a
     * fixed suffix. The service returns the parsed headers and a message, and the headers are
     * merged into the map.
     */
    private void importarArquivos() throws UnicoMensagemUsuarioException {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setMultiSelectionEnabled(true);
        int returnValue = fileChooser.showOpenDialog(Launcher.getLauncher().getJanelaPrincipal());

        if (returnValue == JFileChooser.APPROVE_OPTION) {

            String localImportacao = fileChooser.getSelectedFile().getAbsolutePath();
            File folder = new File(localImportacao);
            // File.listFiles returns null when the path is not a readable directory. An empty
            // folder gives an empty array instead, so the import still runs with no files.
            File[] listOfFiles = folder.listFiles((File dir, String name) -> name.toLowerCase().endsWith(MetaVendasPainelItemView.IIiiIiiiiIIii("")));

            if (listOfFiles == null) {
                MensagemSistema.showMensagemAtencao(MouseListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            } else {
                Map<String, byte[]> arquivos = new HashMap<>();

                // A file that cannot be read is logged and skipped, so the remaining files are
                // still sent, keyed by file name.
                for (File file : listOfFiles) {
                    try {
                        arquivos.put(file.getName(), Files.readAllBytes(file.toPath()));
                    } catch (IOException e) {
                        LogSistema.escreve(Log.ERRO, MetaVendasPainelItemView.IIiiIiiiiIIii("") + file.getAbsolutePath());
                    }
                }

                ImportacaoTomadaPrecoCotacao importacao = CotacaoCompraRN.getInstance().importarArquivos(
                        Contexto.getInstance().getSessao(), arquivos, idCotacaoCompra);
                List<TomadaPreco> tomadaPrecos = importacao.getTomadaPrecos();

                // An empty result leaves the grids as they were and only shows the service's
                // return message.
                if (Util.listNullOrEmpty(tomadaPrecos)) {
                    MensagemSistema.showMensagemInformacaoComDescricao(MouseListenerBuilder.IIiiIiiiiIIii(""),
                            MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                            importacao.getMensagemRetorno());

                } else {
                    atualizaGrid(tomadaPrecos);
                    MensagemSistema.showMensagemInformacaoComDescricao(MouseListenerBuilder.IIiiIiiiiIIii(""),
                            MetaVendasPainelItemView.IIiiIiiiiIIii(""), importacao.getMensagemRetorno());

                    // The upper grid is refreshed before the item grid, because the item refresh
                    // reads the selected row.
                    atualizaTableTomadaPreco();
                    atualizaGridTomadaPrecoItem();
                }
            }
        }
    }

    /**
     * Merges imported headers into map entries with the same key; an imported header with no
     * matching entry is ignored. The header fields are copied, and each existing item takes its
     * values from the imported item with the same product id. The imported data must hold every
     * product of the entry, because a missing one makes map.get return null.
     */
    private void atualizaGrid(List<TomadaPreco> tomadaPrecos) {
        for (TomadaPreco tomadaPreco : tomadaPrecos) {
            TomadaPreco tomadaPrecoTemp = getMapTomadaPreco().get(tomadaPreco.getIdFornecedor() + MouseListenerBuilder.IIiiIiiiiIIii("") + tomadaPreco.getIdEntidadeContato());
            if (tomadaPrecoTemp != null) {

                tomadaPrecoTemp.setPrazoEntrega(tomadaPreco.getPrazoEntrega());
                tomadaPrecoTemp.setValorFrete(tomadaPreco.getValorFrete());
                tomadaPrecoTemp.setTipoFrete(tomadaPreco.getTipoFrete());
                tomadaPrecoTemp.setNomeCotador(tomadaPreco.getNomeCotador());
                tomadaPrecoTemp.setObservacaoCotador(tomadaPreco.getObservacaoCotador());

                Map<Long, TomadaPrecoItem> map = new HashMap<>();
                for (TomadaPrecoItem tomadaPrecoItem : tomadaPreco.getTomadaPrecoItens()) {
                    // computeIfAbsent keeps the first imported item for each product id. For
                    // example, two imported items for product 7 leave only the first one in use.
                    map.computeIfAbsent(tomadaPrecoItem.getIdProduto(), (Long t) -> tomadaPrecoItem);
                }

                for (TomadaPrecoItem tomadaPrecoItem : tomadaPrecoTemp.getTomadaPrecoItens()) {
                    TomadaPrecoItem itemOld = map.get(tomadaPrecoItem.getIdProduto());

                    tomadaPrecoItem.setQuantidadeFornecedor(itemOld.getQuantidadeFornecedor());
                    tomadaPrecoItem.setPreco(itemOld.getPreco());
                    tomadaPrecoItem.setPercentualICMS(itemOld.getPercentualICMS());
                    tomadaPrecoItem.setValorICMSST(itemOld.getValorICMSST());
                    tomadaPrecoItem.setPercentualIPI(itemOld.getPercentualIPI());
                    tomadaPrecoItem.setObservacaoCotador(itemOld.getObservacaoCotador());
                    tomadaPrecoItem.setPrecoLiquido(itemOld.getPrecoLiquido());
                    tomadaPrecoItem.setPrecoPedidoCompra(itemOld.getPrecoPedidoCompra());
                }
                // Status is recomputed from the merged prices.
                atualizaCorStatusTomadaPreco(tomadaPrecoTemp);
            }
        }
    }

    /**
     * Disabled until alterarTomadaPreco enables it, and disabled again by limpaTomadaPreco.
     */
    public UnicoButton getBotaoOkFornecedor() {
        if (botaoOkFornecedor == null) {
            botaoOkFornecedor = new UnicoButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkFornecedor.addActionListener((ActionEvent e) -> {
                atualizaTomadaPreco();
            });
            botaoOkFornecedor.setEnabled(false);
        }
        return botaoOkFornecedor;
    }

    /**
     * Does nothing unless a header edit is open. It writes the form values into the real map entry
     * found by the clone's key, recalculates, then closes the edit and refreshes. The delivery
     * time must be non-null, and intValue drops any fraction, so 10.7 becomes 10.
     */
    private void atualizaTomadaPreco() {
        if (tomadaPreco != null) {
            TomadaPreco tomadaPrecoTemp = getMapTomadaPreco().get(tomadaPreco.getIdFornecedor() + MetaVendasPainelItemView.IIiiIiiiiIIii("") + tomadaPreco.getIdEntidadeContato());
            tomadaPrecoTemp.setPrazoEntrega(getPrazoEntrega().getValor().intValue());
            tomadaPrecoTemp.setTipoFrete((TipoFrete) getComboTipoFrete().getSelectedItem());
            tomadaPrecoTemp.setNomeCotador(getTxtNomeCotador().getValorString());
            tomadaPrecoTemp.setObservacaoCotador(getTxtObservacaoCotador().getValorString());
            TomadaPrecoRN.getInstance().calculaPrecos(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial(), tomadaPrecoTemp);
            limpaTomadaPreco();
            atualizaTableTomadaPreco();
        }
    }

    /**
     * Called after an item is saved and after an online import. The tax fields are zeroed even
     * when hidden, and those zeros are copied into the next saved item unless
     * populaComponentesTomadaPrecoItem fills them first.
     */
    private void limpaTomadaPrecoItem() {

        getEditProduto().setValor(0L);

        getEditQuantidadeFornecedor().setValor(BigDecimal.ZERO);

        getEditPercentualIcms().setValor(BigDecimal.ZERO);
        getEditValorIcmsSt().setValor(BigDecimal.ZERO);
        getEditPercentualIpi().setValor(BigDecimal.ZERO);

        getEditPreco().setValor(BigDecimal.ZERO);
        getTxtObservacaoItem().setValor("");
    }

    /**
     * Ends any header edit by dropping the clone, then blanks and disables the header fields. It
     * runs on every supplier selection, after a header save and after an online import.
     */
    private void limpaTomadaPreco() {
        tomadaPreco = null;

        getTxtFornecedor().setValor(null);
        getPrazoEntrega().setValor(null);
        getTxtEstado().setValor(null);
        getComboTipoFrete().setSelectedItem(0);
        getTxtNomeCotador().setValor(null);
        getTxtObservacaoCotador().setValor(null);
        habilitaDesabilitaCamposTomadaPreco(false);
    }

    /**
     * The UF field is not in this list, so it stays disabled all the time.
     */
    private void habilitaDesabilitaCamposTomadaPreco(boolean habilitar) {
        getTxtFornecedor().setEnabled(habilitar);
        getPrazoEntrega().setEnabled(habilitar);
        getComboTipoFrete().setEnabled(habilitar);
        getTxtNomeCotador().setEnabled(habilitar);
        getTxtObservacaoCotador().setEnabled(habilitar);
        getBotaoOkFornecedor().setEnabled(habilitar);
    }

    private UnicoTextField getTxtFornecedor() {
        if (txtFornecedor == null) {
            txtFornecedor = new UnicoTextField(100, "");
            txtFornecedor.setEnabled(false);
        }

        return txtFornecedor;
    }

    /**
     * The UF is set only when the supplier has one; otherwise the field keeps its value, which
     * limpaTomadaPreco blanks on each row selection.
     */
    private void populaCamposAlteracaoTomadaPreco(TomadaPreco tomadaPreco) {
        getTxtFornecedor().setText(tomadaPreco.getCodigoFornecedor() + MouseListenerBuilder.IIiiIiiiiIIii("") + tomadaPreco.getNomeFornecedor());
        if (tomadaPreco.getUfFornecedor() != null) {
            getTxtEstado().setValor(tomadaPreco.getUfFornecedor());
        }
        getPrazoEntrega().setValor(tomadaPreco.getPrazoEntrega());
        getComboTipoFrete().setSelectedItem(tomadaPreco.getTipoFrete());
        getTxtNomeCotador().setValor(tomadaPreco.getNomeCotador());
        getTxtObservacaoCotador().setValor(tomadaPreco.getObservacaoCotador());
    }

    /**
     * Clones the selected row through TomadaPrecoRN.clonar, using the selected index directly. It
     * shows the clone and enables the header fields; the map entry changes only when
     * botaoOkFornecedor is pressed.
     */
    final void alterarTomadaPreco() {

        if (getTableTomadaPreco().getSelectedRow() > -1) {
            tomadaPreco = TomadaPrecoRN.getInstance().clonar(getTableTomadaPreco().getFonteDados().get(getTableTomadaPreco().getSelectedRow()));

            populaCamposAlteracaoTomadaPreco(tomadaPreco);
            habilitaDesabilitaCamposTomadaPreco(true);
        }
    }

    /**
     * Creates an empty map when the constructor received null.
     */
    public HashMap<String, TomadaPreco> getMapTomadaPreco() {
        if (mapTomadaPreco == null) {
            mapTomadaPreco = new HashMap<>();
        }
        return mapTomadaPreco;
    }

    /**
     * Linear search over the grid's current list that returns the first item with that product id.
     * It returns null when the grid is empty or has no match, and item product ids must be
     * non-null for equals to be called.
     */
    private TomadaPrecoItem getTomadaPrecoItemPorProduto(Long idProduto) {
        List<TomadaPrecoItem> tomadaPrecoItens = getTableTomadaPrecosItem().getFonteDados();

        if (tomadaPrecoItens != null) {
            for (TomadaPrecoItem tomadaPrecoItem : tomadaPrecoItens) {
                if (tomadaPrecoItem.getIdProduto().equals(idProduto)) {
                    return tomadaPrecoItem;
                }
            }
        }

        return null;
    }

    /**
     * Builds two entries: the product's own decimals, defaulting to 2 when the data map lacks that
     * key, and the decimals of its unit of measure, defaulting to 2 when the unit id is null or 0.
     * The unit id in the data map must be a Long and the decimals an Integer, because of the
     * casts.
     */
    private Map<String, Integer> casasDecimaisProduto(Long idProduto) {
        Map<String, Integer> qtdCasasDecimais = new HashMap<>();

        Map<String, Object> dadosProduto = ProdutoRN.getInstance().buscarDadosPorID(idProduto);
        Long idUnidadeMedida = (Long) dadosProduto.get(MetaVendasPainelItemView.IIiiIiiiiIIii(""));

        int casasDecimaisDados = (int) dadosProduto.getOrDefault(MouseListenerBuilder.IIiiIiiiiIIii(""), 2);
        int casasDecimaisUnidadeMedida = 2;

        if (!Util.longNullOuZero(idUnidadeMedida)) {
            casasDecimaisUnidadeMedida = UnidademedidaRN.getInstance().getCasasDecimais(idUnidadeMedida);
        }

        qtdCasasDecimais.put(MetaVendasPainelItemView.IIiiIiiiiIIii(""), casasDecimaisDados);
        qtdCasasDecimais.put(MouseListenerBuilder.IIiiIiiiiIIii(""), casasDecimaisUnidadeMedida);

        return qtdCasasDecimais;
    }

    public UnicoButton getBotaoCotacaoOnline() {
        if (botaoCotacaoOnline == null) {
            botaoCotacaoOnline = new UnicoButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""), 
                    MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.CommandBarMenu.INTERNET);
            botaoCotacaoOnline.addActionListener((ActionEvent e) -> {
                abreContacaoOnlineFornecedor();
            });
        }
        return botaoCotacaoOnline;
    }

    /**
     * Does nothing without a selected row. An unpublished quote gives an error message. After a
     * yes answer, which the code reads as 0, it builds the link from the row's UUID and the branch
     * CNPJ and opens it with Desktop.browse. A missing UUID or an empty link raises a user
     * exception handled by UnicoTratamentoExcecao, and an IOException from browsing is shown as an
     * error message.
     */
    private void abreContacaoOnlineFornecedor() {
        TomadaPreco tomadaPreco = getTableTomadaPreco().getObjetoSelecionado();
        if (tomadaPreco != null) {
            if (CotacaoCompraRN.getInstance().isCotacaoPublicada(
                    tomadaPreco.getIdCotacaoCompra(), Contexto.getInstance().getFilial().getId())) {

                int auxiliar = MensagemSistema.showMensagemPerguntaYESNO(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
                        MouseListenerBuilder.IIiiIiiiiIIii("") + tomadaPreco.getNomeFornecedor() + MetaVendasPainelItemView.IIiiIiiiiIIii(""));

                if (auxiliar == 0) {
                    try {
                        String link = null;
                        if (tomadaPreco.getUuid() != null) {
                            link = CotacaoOnlineRNSimplificada.getInstance().getLinkCotacaoOnline(
                                    tomadaPreco.getUuid().toString(),
                                    Contexto.getInstance().getFilial().getCnpj());
                        }

                        if (!Util.stringNullOrEmpty(link)) {
                            Desktop.getDesktop().browse(URI.create(link));
                        } else {
                            throw new UnicoMensagemUsuarioException(MouseListenerBuilder.IIiiIiiiiIIii(""),
                                    MetaVendasPainelItemView.IIiiIiiiiIIii("") + tomadaPreco.getNomeFornecedor() + MouseListenerBuilder.IIiiIiiiiIIii(""));
                        }
                    } catch (IOException | UnicoMensagemUsuarioException ex) {
                        if (ex instanceof UnicoMensagemUsuarioException) {
                            UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) ex);
                        } else {
                            MensagemSistema.showMensagemErro(MetaVendasPainelItemView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii("") + ex.getMessage());
                        }
                    }
                }
            } else {
                MensagemSistema.showMensagemErro(MetaVendasPainelItemView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
            }
        }
    }

    public UnicoButton getBotaoCotacaoGerarAquivo() {
        if (botaoCotacaoGerarAquivo == null) {
            botaoCotacaoGerarAquivo = new UnicoButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""), 
                    MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.CommandBarMenu.INTERNET);
            botaoCotacaoGerarAquivo.addActionListener((ActionEvent e) -> {
                try {
                    gerarArquivoContacaoFornecedor();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoCotacaoGerarAquivo;
    }

    /**
     * Needs a selected row and a folder, and does nothing when the folder choice is cancelled. The
     * supplier is loaded by id, and the contact only when its id is neither null nor 0. The PDF
     * and Excel documents for the quote are then written into the folder.
     */
    private void gerarArquivoContacaoFornecedor() throws UnicoMensagemUsuarioException {
        TomadaPreco tomadaPreco = getTableTomadaPreco().getObjetoSelecionado();
        if (tomadaPreco != null) {
            String diretorio = escolherDiretorio();
            if (!Util.stringNullOrEmpty(diretorio)) {
                CotacaoCompraEmail cotacaoCompraEmail = new CotacaoCompraEmail();
                cotacaoCompraEmail.setFornecedor(EntidadeRN.getInstance().buscarPorId(tomadaPreco.getIdFornecedor()));

                if (!Util.longNullOuZero(tomadaPreco.getIdEntidadeContato())) {
                    cotacaoCompraEmail.setVendedorDoFornecedor(EntidadeContatoRN.getInstance().buscarPorId(tomadaPreco.getIdEntidadeContato()));
                }

                DataSource[] attachments = TomadaPrecoRN.getInstance().getDocumentosPdfExcelCotacao(Contexto.getInstance().getSessao(), cotacaoCompraEmail, tomadaPreco.getIdCotacaoCompra());
                salvarArquivos(attachments, diretorio);
                MensagemSistema.showMensagemInformacao(MetaVendasPainelItemView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
            }
        }
    }

    /**
     * Each document's path is built as the folder, a middle string and the document name. Both
     * streams close for every document, and an existing file of the same name is overwritten. The
     * first failure throws with the path, leaving earlier files written and later ones not
     * attempted.
     */
    public static void salvarArquivos(DataSource[] anexos, String diretorio) throws UnicoMensagemUsuarioException {
        for (DataSource anexo : anexos) {
            String arquivo = diretorio + MetaVendasPainelItemView.IIiiIiiiiIIii("") + anexo.getName();
            try (InputStream inputStream = anexo.getInputStream();
                    FileOutputStream outputStream = new FileOutputStream(arquivo)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // Copies in chunks of 1024 bytes and stops as soon as read returns 0 or -1.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(MouseListenerBuilder.IIiiIiiiiIIii(""),
                        MetaVendasPainelItemView.IIiiIiiiiIIii("") + arquivo, e);
            }
        }
    }

    /**
     * Starts in the directory named by a system property and returns an empty string on cancel,
     * which gerarArquivoContacaoFornecedor treats as no choice. The dialog is parented to
     * botaoCotacaoGerarAquivo. That field is set whenever this runs, since the method is only
     * reached from that button.
     */
    private String escolherDiretorio() {
        String diretorio = "";
        FolderChooser folderChooser = new FolderChooser();
        String userDirLocation = System.getProperty(MouseListenerBuilder.IIiiIiiiiIIii(""));
        File userDir = new File(userDirLocation);
        folderChooser.setCurrentDirectory(userDir);
        int result = folderChooser.showOpenDialog(botaoCotacaoGerarAquivo.getTopLevelAncestor());
        if (result == JFileChooser.APPROVE_OPTION) {
            File selectedFolder = folderChooser.getSelectedFile();
            if (selectedFolder != null) {
                diretorio = selectedFolder.toString();
            }
        }
        return diretorio;
    }
}
