/*
 * Lets the user resolve one pending detail of an imported fiscal XML. The user either picks a
 * registered record in an editor chosen by the detail's subtype or, when resolved items are passed
 * in, picks one of those items in a filterable table. The constructor stores the detail and item
 * list in static fields through getTitulo, then fills the read-only XML content field, the editor
 * and the table. gravarObjeto writes the associated id or item, an observation text and the OK
 * status back onto that same detail object, then hands over to the superclass save.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CadastroRealizadoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCfop;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEstadoTransportador;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOperacaoFiscal;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLServico;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;

import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class JanelaAssociarCadastroXML extends UnicoDialog {
    /**
     * Static so that getTitulo can fill them while the call to the superclass constructor is still
     * being prepared. They are shared by every instance, so opening another dialog replaces the
     * values that all instances read.
     */
    private static DetalheImportacaoXML detalhe;
    private static List<CadastroRealizadoImportacaoXML> itensResolvidos;
    private static String descricaoDetalhe;
    /**
     * Built lazily by getComponente, with a concrete type that depends on the subtype of detalhe.
     * Its value is a Long id for the combo editors and a Produto for the product and service
     * prompts.
     */
    private UnicoFormComponent componente;
    private UnicoTextField txtConteudoXML;
    private UnicoTable<CadastroRealizadoImportacaoXML> tableItensResolvidos;
    private QuickTableFilterField txtFiltro;
    private UnicoCheckBox checkBoxAplicarParaTodos;

    public JanelaAssociarCadastroXML(DetalheImportacaoXML detalheEntrada,
                                     List<CadastroRealizadoImportacaoXML> items) {
        // getTitulo must run as the super argument because it is the only place where the static
        // fields are assigned, and it runs before any instance field is set.
        super(getTitulo(detalheEntrada, items));
        getTxtConteudoXML().setValor(detalheEntrada.getConteudoArquivo());
        // The editor is mandatory only when there are no resolved items. Otherwise an empty editor
        // plus a selected row is a valid answer.
        getComponente().setObrigatorio(Util.listNullOrEmpty(items));
        getComponente().setValor(detalheEntrada.getIdAssociado());
        if (!Util.listNullOrEmpty(items)) {
            getTableItensResolvidos().setFonteDados(items);
            getTableItensResolvidos().fireTableDataChanged();
            // The filter field is attached to the raw model and the table then shows the filter's
            // display model. Row indices seen by the table are therefore view indices, which
            // gravarObjeto maps back to the list.
            getTxtFiltro().setTable(getTableItensResolvidos());
            getTxtFiltro().setTableModel(getTableItensResolvidos().getModel());
            getTableItensResolvidos().setModel(getTxtFiltro().getDisplayTableModel());
            // Column widths are applied again after the model swap, on top of the call made when
            // the table was first built.
            configuraTableItensResolvidos();
            if (detalheEntrada.getItemAssociado() != null) {
                // The list position is used as a row index, which matches the display model here
                // because the filter starts empty.
                int indexItemAssociado = getIndexItemAssociado(items, detalheEntrada.getItemAssociado());
                if (indexItemAssociado >= 0)
                    getTableItensResolvidos().addRowSelectionInterval(indexItemAssociado, indexItemAssociado);
            }
        }
    }

    /**
     * Returns the list position of the first entry whose numeroItem equals the item's id as an
     * int, or -1 when the list is null, empty or has no match. Example: numeroItem values 3, 7, 9
     * and id 7 give 1.
     */
    private int getIndexItemAssociado(List<CadastroRealizadoImportacaoXML> items, ItemImportadoXML itemImportadoXML) {
        int index = -1;
        if (!Util.listNullOrEmpty(items)) {
            int posicao = 0;
            for (CadastroRealizadoImportacaoXML ci : items) {
                if (ci.getNumeroItem() == itemImportadoXML.getId().intValue())
                    return posicao;
                else
                    posicao++;
            }
        }
        return index;
    }

    // Guarda o detalhe e os itens nos campos estáticos antes da construção do diálogo
    private static String getTitulo(DetalheImportacaoXML detalheEntrada, List<CadastroRealizadoImportacaoXML> items) {
        detalhe = detalheEntrada;
        itensResolvidos = items;
        descricaoDetalhe = detalheEntrada.getDescricaoDetalhe();
        // The title is a fixed prefix followed by the detail's description.
        return PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + detalheEntrada.getDescricaoDetalhe();
    }

    /**
     * Builds the form from the read-only XML content, the association editor and the apply-to-all
     * checkbox. Only when resolved items exist does it add a panel with the filter field and the
     * table with its buttons.
     */
    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel formPanel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm();
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                               getTxtConteudoXML(), 0x32 & 0x7f, false, true);
        // Product and service prompts take two cells, the prompt itself and its separate display
        // text field. The cast holds because getComponente builds a UnicoPromptTextFieldProduto
        // for exactly these two subtypes.
        if (detalhe instanceof DetalheImportacaoXMLProduto || detalhe instanceof DetalheImportacaoXMLServico) {
            form.addFormComponente("", getLabel(), getComponente(), 0x34 & 0x5f, false, false);
            form.addFormComponente("", null, ((UnicoPromptTextFieldProduto) getComponente()).getTextDisplay(),
                                   0x3b & 0x76, false, true);
        } else form.addFormComponente("", getLabel(), getComponente(), 0x33 & 0x7e, false, true);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getCheckBoxAplicarParaTodos(), 0x46 & 0x7f, false, true);
        formPanel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), form, 0x2 != 0);
        if (!Util.listNullOrEmpty(itensResolvidos)) {
            UnicoTableBotoesPanel panelBotoes = new UnicoTableBotoesPanel();
            panelBotoes.setTable(getTableItensResolvidos());
            UnicoPanel panelLocalizar = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
            panelLocalizar.add(new UnicoLabel(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")));
            panelLocalizar.add(getTxtFiltro());
            UnicoFormPanel panelSuperior = new UnicoFormPanel();
            // The panel title embeds the detail description in lower case.
            panelSuperior.setTitulo(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") +
                                    descricaoDetalhe.toLowerCase() +
                                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            panelSuperior.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), panelLocalizar, true);
            panelSuperior.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), panelBotoes, 0x3 != 0);
            formPanel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), panelSuperior, 0x2 != 0);
        }
        return formPanel;
    }

    /**
     * Created on first use and selected by default. No method in this class reads its state; it is
     * read through this public getter.
     */
    public UnicoCheckBox getCheckBoxAplicarParaTodos() {
        if (checkBoxAplicarParaTodos == null) {
            checkBoxAplicarParaTodos = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                                                         PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            checkBoxAplicarParaTodos.setSelected(true);
        } return checkBoxAplicarParaTodos;
    }

    /**
     * Builds the table once, with the three columns from getColunasItens; later calls return the
     * same instance.
     */
    public UnicoTable<CadastroRealizadoImportacaoXML> getTableItensResolvidos() {
        if (tableItensResolvidos == null) {
            tableItensResolvidos = new UnicoTable<CadastroRealizadoImportacaoXML>(getColunasItens());
            tableItensResolvidos.setPreferredScrollableViewportSize(new Dimension(0x6b3e & 0x17e1, 0x2eee & 0x51d9));
            // Duplo clique associa o item da tabela e confirma o diálogo
            tableItensResolvidos.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    super.mouseClicked(e);
                    // 5 >> 1 is 2, so this fires on a double click or more. The editor is cleared
                    // first because gravarObjeto takes the table-row branch only when the editor
                    // value is null.
                    if (e.getClickCount() >= 5 >> 1) {
                        getComponente().setValor(null);
                        getBotaoOk().doClick();
                    }
                }
            });
            configuraTableItensResolvidos();
        } return tableItensResolvidos;
    }

    /**
     * The index expressions evaluate to 0, 1 and 2, so min and max are equal per column: 50 for
     * column 0, 170 for column 1 and 580 for column 2.
     */
    private void configuraTableItensResolvidos() {
        getTableItensResolvidos().getColumnModel().getColumn(5 & 2).setMinWidth(50);
        getTableItensResolvidos().getColumnModel().getColumn(0).setMaxWidth(50);
        getTableItensResolvidos().getColumnModel().getColumn(1).setMinWidth(170);
        getTableItensResolvidos().getColumnModel().getColumn(5 >> 2).setMaxWidth(170);
        getTableItensResolvidos().getColumnModel().getColumn(5 >> 1).setMinWidth(580);
        getTableItensResolvidos().getColumnModel().getColumn(-(-2)).setMaxWidth(580);
    }

    /**
     * Created on first use over the table's current model, which is the raw model when the
     * constructor calls it, so the table is always built first. Both flags evaluate to true,
     * turning on wildcard matching and object converters.
     */
    public QuickTableFilterField getTxtFiltro() {
        if (txtFiltro == null) {
            txtFiltro = new QuickTableFilterField(getTableItensResolvidos().getModel());
            txtFiltro.setWildcardEnabled(0x3 != 0);
            txtFiltro.setObjectConverterManagerEnabled(0x5 >> 2 != 0);
            txtFiltro.setPreferredSize(new Dimension(350, 0x17 & 0x7c));
        } return txtFiltro;
    }

    /**
     * Three columns in the order that configuraTableItensResolvidos sizes them.
     */
    private List<UnicoTableModelTwoColuna> getColunasItens() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                                                 PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 0x3e & 0x5f));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", 0x5a & 0x7f));
        colunas.add(new UnicoTableModelTwoColuna("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 500));
        return colunas;
    }

    /**
     * Disabled, so the XML content is shown but cannot be edited.
     */
    public UnicoTextField getTxtConteudoXML()  {
        if (txtConteudoXML == null) {
            txtConteudoXML = new UnicoTextField(0x6e & 0x75, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtConteudoXML.setEnabled(false);
        } return txtConteudoXML;
    }

    /**
     * Chooses the editor by the runtime subtype of detalhe; for any subtype not listed here it
     * stays null. It reads the static detalhe, so it is valid only after getTitulo has run.
     */
    final UnicoFormComponent getComponente() {
        if (componente == null) {
            if (detalhe instanceof DetalheImportacaoXMLCfop) {
                componente = new UnicoTableComboBox("", null);
                // With a code prefix, the CFOP grid is narrowed by that prefix; otherwise it lists
                // ENTRADA CFOPs for the detail's state. In both cases searching uses column 1 and
                // columns 1 and 2, and table auto-fitting is off because 0x3 >> 2 is 0.
                String valorPrefixoCodigo = ((DetalheImportacaoXMLCfop) detalhe).getPrefixoCodigo();
                if (valorPrefixoCodigo != null)
                    ((UnicoTableComboBox) componente).setGridControler(NaturezaOperacaoRN.getInstance().
                            getGridCFOPPorPrefixo(Contexto.getInstance().getSessao(), valorPrefixoCodigo));
                else {
                    ((UnicoTableComboBox) componente).setGridControler(
                            NaturezaOperacaoRN.getInstance().getGridCFOP(Contexto.getInstance().getSessao(),
                                                                         TipoMovimento.ENTRADA, null,
                                                                         ((DetalheImportacaoXMLCfop) detalhe).getEstado()));
                } ((UnicoTableComboBox) componente).setColunaPesquisa(-(-1));
                ((UnicoTableComboBox) componente).setSearchColumnIndices(new int[]{1, -(-2)});
                ((UnicoTableComboBox) componente).setAjustarTableConformeColunas(0x3 >> 2 != 0);
            } else if (detalhe instanceof DetalheImportacaoXMLEstadoTransportador) {
                // State combo backed by EstadoRN. The index -4 >> 2 is -1, so it opens with
                // nothing selected.
                componente = new UnicoAutoCompletionComboBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 0x3b & 0x54);
                ((UnicoAutoCompletionComboBox) componente).setRegraNegocio(EstadoRN.getInstance());
                ((UnicoAutoCompletionComboBox) componente).setSelectedIndex(-4 >> 2);
            } else if (detalhe instanceof DetalheImportacaoXMLOperacaoFiscal) {
                // The combo loads through a listener. It returns operations filtered by the
                // detail's finalidade when one is set, and otherwise the full list for the current
                // session.
                componente = new UnicoAutoCompletionComboBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                                                             226);
                ((UnicoAutoCompletionComboBox) componente).setRegraNegocio(OperacaoFiscalRN.getInstance());
                ((UnicoAutoCompletionComboBox) componente).setCarregarComboboxListener(() -> {
                    if (((DetalheImportacaoXMLOperacaoFiscal) detalhe).getFinalidade() != null)
                        return OperacaoFiscalRN.getInstance().getComboPorFinalidade(new FinalidadeEmissaoNfeCFOP[]{
                                ((DetalheImportacaoXMLOperacaoFiscal) detalhe).getFinalidade()});
                    else
                        return OperacaoFiscalRN.getInstance().getCombo(Contexto.getInstance().getSessao());
                });
            } else if (detalhe instanceof DetalheImportacaoXMLProduto) {
                // Product and service details share the prompt type and differ only by
                // TipoRegistroProduto.
                componente = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            } else if (detalhe instanceof DetalheImportacaoXMLServico) {
                componente = new UnicoPromptTextFieldProduto(TipoRegistroProduto.SERVICO);
            }
        }
        return componente;
    }

    /**
     * The editor's label is the detail's own description.
     */
    protected String getLabel() { return detalhe.getDescricaoDetalhe(); }

    /**
     * A selected row with an empty editor links the imported item. An empty editor with no usable
     * row is rejected with a user message. A filled editor links a registered record by id. Both
     * success paths end by writing the id, observation and OK status to detalhe before the
     * superclass save.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        String observacao = PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("");
        Long idAssociado = null;
        // A row counts only when the filter field has a table; with no selection it is -1.
        int row = getTxtFiltro().getTable() != null ? getTxtFiltro().getTable().getSelectedRow() : -1;
        if (getComponente().getValor() == null && !Util.listNullOrEmpty(itensResolvidos) && row >= 0) {
            // The selected row is a view index in the filtered display model. It is mapped to a
            // row of the underlying UnicoTableModelTwo so that the right list entry is read even
            // while the filter hides rows. Example: with rows 0 to 4 filtered down to rows 1 and
            // 3, view row 1 maps to model row 3.
            int convertRowToModel = TableModelWrapperUtils.getActualRowAt(getTxtFiltro().getDisplayTableModel(),
                                                                getTxtFiltro().getTable().getSelectedRow(),
                                                                UnicoTableModelTwo.class);
            CadastroRealizadoImportacaoXML item =
                    (CadastroRealizadoImportacaoXML) ((UnicoTableModelTwo) TableModelWrapperUtils.getActualTableModel(
                            getTxtFiltro().getDisplayTableModel(), UnicoTableModelTwo.class)).
                            getFonteDados().get(convertRowToModel);
            ItemImportadoXML itemImportadoXML = item.getItemXml();
            // The chosen item must carry a detail of the same concrete class as detalhe, whose
            // observation goes into the new text; get() throws when none is found.
            DetalheImportacaoXML detalheXml =
                    itemImportadoXML.getListaDetalhes().stream().
                            filter(x -> x.getClass().equals(detalhe.getClass())).
                            findFirst().get();
            // idAssociado stays null on this path, because the link is the imported item itself.
            detalhe.setItemAssociado(itemImportadoXML);
            observacao = observacao
                    + ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + itemImportadoXML.getId()
                    + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + detalheXml.getObservacao()
                    + ConfiguracaoTicketMedio.IIiiIiiiiIIii("");
        } else if (getComponente().getValor() == null)
            throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                                                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        else {
            // A manually chosen record replaces any earlier item link.
            detalhe.setItemAssociado(null);
            if (detalhe instanceof DetalheImportacaoXMLCfop) {
                // Combo editors return the record id as a Long. The record is looked up only to
                // add its code or description to the observation; when it is not found, the id is
                // still stored and the text gets nothing.
                idAssociado = (Long) getComponente().getValor();
                NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idAssociado);
                if (naturezaOperacao != null)
                    observacao += PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + naturezaOperacao.getCodigo();
            } else if (detalhe instanceof DetalheImportacaoXMLEstadoTransportador) {
                idAssociado = (Long) getComponente().getValor();
                Estado estado = EstadoRN.getInstance().buscarPorId(idAssociado);
                if (estado != null)
                    observacao = observacao + ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + estado.getCodigo();
            } else if (detalhe instanceof DetalheImportacaoXMLOperacaoFiscal) {
                idAssociado = (Long) getComponente().getValor();
                OperacaoFiscal opFiscal = OperacaoFiscalRN.getInstance().buscarPorId(idAssociado);
                if (opFiscal != null)
                    observacao = observacao + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + opFiscal.getDescricao();
            } else if (detalhe instanceof DetalheImportacaoXMLProduto) {
                // Prompt editors return the Produto itself, so the id comes from the object. The
                // EAN is appended only when it is non-empty.
                Produto produto = (Produto) getComponente().getValor();
                if (produto != null) {
                    idAssociado = produto.getId();
                    observacao = observacao + ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + produto +
                            (!Util.stringNullOrEmpty(produto.getEan()) ?
                             PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + produto.getEan() : "");
                }
            } else if (detalhe instanceof DetalheImportacaoXMLServico) {
                Produto servico = (Produto) getComponente().getValor();
                if (servico != null) {
                    idAssociado = servico.getId();
                    observacao = observacao + ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + servico;
                }
            }
        }
        // Reached only on the two success paths, and both set the status to OK.
        detalhe.setIdAssociado(idAssociado);
        detalhe.setObservacao(observacao);
        detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);
        // The superclass save runs last, once detalhe holds its final values.
        super.gravarObjeto();
    }

}
