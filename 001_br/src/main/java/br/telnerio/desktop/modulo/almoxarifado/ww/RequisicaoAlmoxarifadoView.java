/*
 * A Swing form panel edits a RequisicaoAlmoxarifado: one tabbed section holds origin and
 * destination stock-location combos and an observation text area, and a second section holds an
 * item editor above a table of RequisicaoAlmoxarifadoItem rows. Picking a product in the prompt
 * runs carregaItem, which binds itemRequisicao; the OK button runs addItemRequisicao, which
 * validates, fills and scales the item, optionally collects variations through GradeManager, then
 * appends it or replaces the row at idItem. The fields idItem and itemRequisicao are the shared
 * edit state, reset by limpaCamposItem after each save, deletion, Incluir press or panel display.
 * The modoAtendimento flag, set in the constructor before any component is built, decides the
 * layout, the table's column count and which fields can be edited.
 */
package br.telnerio.desktop.modulo.almoxarifado.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.estoque.RequisicaoAlmoxarifado;
import br.telnerio.commons.domain.pojo.estoque.RequisicaoAlmoxarifadoItem;
import br.telnerio.commons.modulo.almoxarifado.regranegocio.RequisicaoAlmoxarifadoItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptListener;
import br.telnerio.desktop.UnicoQuantidadeField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import evdemex.view.ImplantarHashPafNfce;

public class RequisicaoAlmoxarifadoView extends UnicoFormPanel<RequisicaoAlmoxarifado> {

    //itens da transferência.
    private UnicoForm formItem = new UnicoForm(NfeManagerView.IIiiIiiiiIIii(""));
    /**
     * -1 means the item being edited is new and will be appended; a value of 0 or more is the row
     * index in the table's data list that the OK button overwrites, and existeProduto skips that
     * row so an edited item is not flagged as a duplicate of itself.
     */
    private int idItem = -1;//índice do item na tabela de itens.
    /**
     * Null until a product is loaded, and addItemRequisicao refuses to save while it is null;
     * carregaItem reuses the listed object at idItem when a row is being edited, otherwise it
     * creates a new one.
     */
    private RequisicaoAlmoxarifadoItem itemRequisicao;

    //componentes tela principal
    UnicoAutoCompletionComboBox comboLocalOrigem;
    private UnicoAutoCompletionComboBox comboLocalDestino;
    private UnicoTextArea textAreaObservacao;

    //Componentes tela item
    private UnicoTable<RequisicaoAlmoxarifadoItem> tableItens;
    private UnicoPromptTextFieldProduto editProduto;
    private UnicoTextField editDescricaoUnidadeMedida;
    private UnicoQuantidadeField editQuantidade;
    private UnicoQuantidadeField editQuantidadeAtendida;
    private UnicoButton botaoIncluir;
    private UnicoButton botaoAlterar;
    private UnicoButton botaoExcluir;
    private UnicoButton botaoOkProduto;

    /**
     * When true, the item form gains an attended-quantity field, the table gains a fifth column,
     * and product, quantity and both location combos are disabled.
     */
    private Boolean modoAtendimento;
    /**
     * Compared with 0 in getComboLocalDestino; the value 0 locks the destination combo at its
     * default.
     */
    private Integer origem;

    /**
     * Both flags are stored before initComponents because the lazy getters and the layout branches
     * read them while the components are built. The disabling is queued with invokeLater so it
     * runs after the construction work on the current event finishes; product and quantity are
     * disabled only here, while the two combos are also disabled when they are created.
     */
    public RequisicaoAlmoxarifadoView(Boolean modo,Integer origem) {
        this.modoAtendimento = modo;
        this.origem = origem;
        initComponents();
        if (modo) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    getEditProduto().setEnabled(false);
                    getEditQuantidade().setEnabled(false);
                    getComboLocalOrigem().setEnabled(false);
                    getComboLocalDestino().setEnabled(false);
                }
            });
        }
    }

    /**
     * Builds the upper tabbed section (locations, then observation on a second tab) and the lower
     * item section (formItem plus the table with its buttons). Each component comes from a lazy
     * getter, so the first call here creates it and later calls anywhere return the same instance.
     */
    public void initComponents() {

        UnicoFormPanel tabPrincipal = new UnicoFormPanel(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),NfeManagerView.IIiiIiiiiIIii(""));
        UnicoForm form = new UnicoForm();
        tabPrincipal.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), form, true);
        form.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""),ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),getComboLocalOrigem(),50,true);
        form.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""),ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),getComboLocalDestino(),50,true);

        UnicoForm form2 = new UnicoForm();
        tabPrincipal.addNovaTab(NfeManagerView.IIiiIiiiiIIii(""),ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        tabPrincipal.add(NfeManagerView.IIiiIiiiiIIii(""), form2, true);
        form2.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),NfeManagerView.IIiiIiiiiIIii(""),getTextAreaObservacao(),105,4, true);
        add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), tabPrincipal, true);




        UnicoFormPanel panel = new UnicoFormPanel<>();//formularioPadraoCenter
        panel.setTitulo(NfeManagerView.IIiiIiiiiIIii(""));

        UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
        panelTable.setTitulo("");

        formItem.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),NfeManagerView.IIiiIiiiiIIii(""),getEditProduto(),15,false,false);
        formItem.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),NfeManagerView.IIiiIiiiiIIii(""),getEditProduto().getTextDisplay(),35,false,false);
        formItem.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),NfeManagerView.IIiiIiiiiIIii(""),getEditDescricaoUnidadeMedida(),5,false,false);

        // In service mode the requested quantity is placed with a different final flag and the
        // attended quantity follows it; otherwise only the requested quantity is shown.
        if (isModoAtendimento()) {
            formItem.addFormComponente("",ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),getEditQuantidade(),18,false,true);
            formItem.addFormComponente(NfeManagerView.IIiiIiiiiIIii(""),ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),getEditQuantidadeAtendida(),18,false,false);
        } else {
            formItem.addFormComponente("",NfeManagerView.IIiiIiiiiIIii(""),getEditQuantidade(),18,false,false);
        }

        formItem.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),getBotaoOkProduto(),null,10,true);


        panelTable.setTable(getTableItens());
        panelTable.addBotao(getBotaoIncluir());
        panelTable.addBotao(getBotaoAlterar());
        panelTable.addBotao(getBotaoExcluir());
        // Fixes the table area at 713 by 250 pixels so the item list keeps a usable height.
        panelTable.setPreferredSize(new Dimension(713,250));

        panel.add(NfeManagerView.IIiiIiiiiIIii(""), formItem, true);
        panel.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), panelTable, true);
        add(NfeManagerView.IIiiIiiiiIIii(""),panel, true);

        // These lines read the button fields directly; they are non-null only because
        // getBotaoIncluir, getBotaoAlterar and getBotaoExcluir already ran a few lines above, so
        // moving the bindings earlier would throw a NullPointerException. F2 starts a new item, F3
        // loads the selected row and F4 deletes the selection.
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0, botaoIncluir.getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0, botaoAlterar.getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, botaoExcluir.getActionPerformed());
    }

    /**
     * Clearing the item fields after the superclass handling means every display of the panel
     * starts with no item under edit and idItem back at -1.
     */
    @Override
    public void eventoMostraFormPanel(Janela janela) {
        super.eventoMostraFormPanel(janela);
        limpaCamposItem();
    }

    /**
     * Returns the table's data source list, the same list that addItemRequisicao and
     * removeItemRequisicaoAlmoxarifado change through getFonteDados.
     */
    public List<RequisicaoAlmoxarifadoItem> getItens() {
        return getTableItens().getFonteDados();
    }

    /**
     * Called from the product prompt listener and from carregaItemRequisicaoParaAlterar. The
     * quantity field takes its decimal places and weighable flag from the product's unit, then the
     * item receives the product id, code and unit id; a null product changes nothing and leaves
     * the previous edit state in place. Focus ends on the quantity field.
     */
    final void carregaItem(Produto produto) {
        if (produto != null) {
            getEditQuantidade().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()));
            getEditQuantidade().setPesavel(produto.isPesavel());
            getEditDescricaoUnidadeMedida().setText(produto.getUnidadeMedida());
            // With a row selected (idItem 0 or more) the listed object itself is taken, so the
            // product fields set below land on the row in the list; with idItem at -1 a fresh item
            // is made for addItemRequisicao to append later.
            if (idItem > -1) {
                itemRequisicao = getTableItens().getFonteDados().get(idItem);
            } else {
                itemRequisicao = new RequisicaoAlmoxarifadoItem();
            }

            itemRequisicao.setIdProduto(produto.getId());
            itemRequisicao.setProduto(produto.getCodigo());
            itemRequisicao.setIdUnidadeMedida(produto.getIdUnidadeMedida());
            UtilDesktop.setFocoNoComponente(getEditQuantidade());
        }
    }

    /**
     * A null id sets a null data source, which empties the table; a non-null id loads the stored
     * items of that requisition. The table is refreshed in both cases.
     */
    public void carregaItensRequisicaoAlmoxarifado(Long idRequisicao) {
        List lista = null;
        if (idRequisicao != null) {
            lista = new RequisicaoAlmoxarifadoItemRN().buscarListaPorIdRequisicaoAlmoxarifado(idRequisicao);
        }
        getTableItens().setFonteDados(lista);
        getTableItens().fireTableDataChanged();
    }



    /**
     * Runs when OK is pressed. Each failed check moves focus and returns without touching
     * itemRequisicao or idItem, so the user can correct the field and press OK again. Checks run
     * in order: an item is loaded, the prompt has a product, the quantity is positive, the
     * quantity field validates, and the product is not on another row.
     */
    private void addItemRequisicao() {
        if (itemRequisicao == null) {
            editProduto.requestFocusInWindow();
            return;
        }
        if (getEditProduto().getValor() == null) {
            editProduto.requestFocus();
            return;
        }
        // Zero and negatives are both rejected: for 0 compareTo returns 0, and for -1 it returns
        // -1, so either shows the warning.
        if (getEditQuantidade().getValor().compareTo(BigDecimal.ZERO) <= 0) {
            MensagemSistema.showMensagemAtencao(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""));
            getEditQuantidade().requestFocus();
            return;
        }
        if (!getEditQuantidade().validar()) {
            getEditQuantidade().requestFocus();
            return;
        }
        //Valida se existe produto já cadastrado.
        if (existeProduto(itemRequisicao.getIdProduto(), idItem)) {
            // 2 & 5 evaluates to 0, so the insert places the first text at offset 0 of the empty
            // builder, the same as an append; the product code then sits between the two texts.
            MensagemSistema.showMensagemAtencao(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), new StringBuilder().insert(2 & 5, NfeManagerView.IIiiIiiiiIIii("")).append(itemRequisicao.getProduto()).append(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")).toString());
            UtilDesktop.setFocoNoComponente(getEditProduto());
            return;
        }

        // Code and name are read again from the prompt's current product rather than from what
        // carregaItem stored, so the saved row reflects the product shown when OK was pressed.
        itemRequisicao.setProduto(getEditProduto().getValor().getCodigo());
        itemRequisicao.setDescricaoProduto(getEditProduto().getValor().getNome());
        // The unit code is set only when the lookup finds a unit; otherwise the item keeps
        // whatever unit code it already had.
        Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorId(getEditProduto().getValor().getIdUnidadeMedida());
        if (unidade != null) {
            itemRequisicao.setUnidadeMedida(unidade.getCodigo());
        }
        itemRequisicao.setQuantidade(getEditQuantidade().getValor());
        // The quantity is rounded to the unit's decimal places with half-even rounding: with 2
        // decimals 1.005 becomes 1.00 and 1.015 becomes 1.02, and with 3 decimals 2.5 becomes
        // 2.500. The attended quantity below is stored without this rescaling.
        itemRequisicao.setQuantidade(itemRequisicao.getQuantidade().setScale(UnidademedidaRN.getInstance().getCasasDecimais(itemRequisicao.getIdUnidadeMedida()), BigDecimal.ROUND_HALF_EVEN));
        // Outside service mode, a product with active variations opens GradeManager seeded with
        // the item's current variations; the quantity is passed as intValue, so 2.75 is sent as 2.
        // The string read back from the manager replaces the item's variations.
        if (!isModoAtendimento() && VariacaoRN.getInstance().isVariacao(itemRequisicao.getIdProduto())
                && VariacaoRN.getInstance().isVariacaoAtiva(itemRequisicao.getIdProduto())) {

            GradeManager manager = new GradeManager(itemRequisicao.getIdProduto(), itemRequisicao.getQuantidade().intValue(), false);
            manager.setVariacoes(itemRequisicao.getVariacoes());
            manager.setVisible(true);
            itemRequisicao.setVariacoes(manager.getStringVariacoes());
        }
        // Service mode records the attended quantity and, for products with active variations,
        // collects the attended variations separately from the requested ones, again passing the
        // quantity truncated to an int.
        if (isModoAtendimento()) {
            itemRequisicao.setQuantidadeAtendida(getEditQuantidadeAtendida().getValor());
            if (VariacaoRN.getInstance().isVariacao(itemRequisicao.getIdProduto()) && VariacaoRN.getInstance().isVariacaoAtiva(itemRequisicao.getIdProduto())) {
                GradeManager manager = new GradeManager(itemRequisicao.getIdProduto(), itemRequisicao.getQuantidadeAtendida().intValue(), false);
                manager.setVariacoes(itemRequisicao.getVariacoesAtendidas());
                manager.setVisible(true);
                itemRequisicao.setVariacoesAtendidas(manager.getStringVariacoes());
            }
        }
        // idItem -1 appends the item; any other value replaces the object at that row. The refresh
        // and clear that follow reset idItem and itemRequisicao so the next entry starts as a new
        // item.
        if (idItem == -1) {
            getTableItens().getFonteDados().add(itemRequisicao);
        } else {
            getTableItens().getFonteDados().set(idItem, itemRequisicao);
        }
        getTableItens().fireTableDataChanged();
        limpaCamposItem();
    }

    /**
     * Linear scan that returns true on the first other row holding the same product id; rows with
     * a null product id are skipped, and a null list yields false.
     */
    private boolean existeProduto(Long idProduto, int idItemAtual) {
        List<RequisicaoAlmoxarifadoItem> itens = getTableItens().getFonteDados();
        if (itens != null) {
            for (int i = 0; i < itens.size(); i++) {
                RequisicaoAlmoxarifadoItem item = itens.get(i);
                if (item.getIdProduto() != null && item.getIdProduto().equals(idProduto) && idItemAtual != i) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resets the edit state to a new item: title, idItem -1, no itemRequisicao, empty unit text,
     * default quantities and no product. The quantity field is re-enabled only outside service
     * mode, because there the constructor keeps it disabled.
     */
    private void limpaCamposItem() {
        formItem.setTitulo(NfeManagerView.IIiiIiiiiIIii(""));
        idItem = -1;
        itemRequisicao = null;
        getEditDescricaoUnidadeMedida().setText(null);
        if (!isModoAtendimento()) {
            getEditQuantidade().setEnabled(true);
        }
        getEditQuantidade().aplicaValorDefault();
        getEditQuantidadeAtendida().aplicaValorDefault();
        getEditProduto().setValor((Long) null);
        getEditProduto().requestFocus();
    }

    /**
     * Reached by double-click on the table, the Alterar button and F3; with no row selected it
     * does nothing. idItem is set before carregaItem runs, so carregaItem works on the row at that
     * index. The decimal places are set again after the quantity value is loaded.
     */
    final void carregaItemRequisicaoParaAlterar() {
        if (tableItens.getSelectedRow() > -1) {
            idItem = tableItens.getSelectedRow();
            RequisicaoAlmoxarifadoItem item = getTableItens().getFonteDados().get(idItem);
            itemRequisicao = RequisicaoAlmoxarifadoItemRN.getInstance().clonar(item);
            carregaItem(ProdutoRN.getInstance().buscarPorId(itemRequisicao.getIdProduto()));
            getEditProduto().setValor(itemRequisicao.getIdProduto());
            getEditQuantidade().setValor(itemRequisicao.getQuantidade());
            getEditQuantidade().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(itemRequisicao.getIdUnidadeMedida()));
            if (isModoAtendimento()) {
                getEditQuantidadeAtendida().setValor(itemRequisicao.getQuantidadeAtendida());
                // The focus request is queued so it comes after the focus move to the quantity
                // field made through carregaItem, leaving the cursor on the attended quantity, the
                // field that service mode edits.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        getEditQuantidadeAtendida().requestFocus();
                    }
                });
            }
            formItem.setTitulo(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Os itens selecionados são reunidos em uma lista antes de serem
     * removidos da tabela.
     */
    private void removeItemRequisicaoAlmoxarifado() {
        // Rows are collected as objects first because removing by index while walking the
        // selection would shift later rows: with [A, B, C, D] and rows 1 and 3 selected, dropping
        // index 1 first would move D to index 2.
        ArrayList rItemLista = new ArrayList();
        int[] selecao = tableItens.getSelectedRows();
        // With nothing selected the table and the item fields are left untouched.
        if (selecao.length >= 1) {
            for (int linha : selecao) {
                RequisicaoAlmoxarifadoItem item = getTableItens().getFonteDados().get(linha);
                if (item != null) {
                    rItemLista.add(item);
                }
            }
            for (Iterator i = rItemLista.iterator(); i.hasNext();) {
                RequisicaoAlmoxarifadoItem itemRemover = (RequisicaoAlmoxarifadoItem) i.next();
                getTableItens().getFonteDados().remove(itemRemover);
            }
            getTableItens().fireTableDataChanged();
            limpaCamposItem();
        }
    }

    /**
     * Required combo whose options come from LocalEstoqueRN. The validator inserted at position 0
     * rejects an origin equal to the destination; an empty origin passes, and the same rule on the
     * destination combo makes the check fire whichever combo is validated.
     */
    public UnicoAutoCompletionComboBox getComboLocalOrigem() {
        if (comboLocalOrigem == null) {
            comboLocalOrigem = new UnicoAutoCompletionComboBox(NfeManagerView.IIiiIiiiiIIii(""),null);
            comboLocalOrigem.setRegraNegocio(LocalEstoqueRN.getInstance());
            comboLocalOrigem.setObrigatorio(true);
            if (modoAtendimento) {
                comboLocalOrigem.setEnabled(false);
            }
            comboLocalOrigem.insereValidador(0,  new UnicoValidadorListener() {

            @Override
            public void validaCampo(UnicoFormComponent component, String valor) throws UnicoMensagemUsuarioException {
                Long id1 = comboLocalOrigem.getValorLong();
                Long id2 = getComboLocalDestino().getValorLong();
                if (id1 != null && id1.equals(id2)) {
                    throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
                }
            }
            });
        }
        return comboLocalOrigem;
    }

    public UnicoAutoCompletionComboBox getComboLocalDestino() {
        if (comboLocalDestino == null) {
            comboLocalDestino = new UnicoAutoCompletionComboBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),null);
            comboLocalDestino.setRegraNegocio(LocalEstoqueRN.getInstance());
            // The destination starts at the logged user's working stock location taken from
            // Contexto.
            comboLocalDestino.setValorDefault(Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho());
            comboLocalDestino.setObrigatorio(true);
            // Disabled when origem is 0 or in service mode, so the destination then keeps its
            // default or loaded value.
            if(origem == 0 || modoAtendimento){
            comboLocalDestino.setEnabled(false);
            }
            comboLocalDestino.insereValidador(0,new UnicoValidadorListener() {

            @Override
            public void validaCampo(UnicoFormComponent component, String valor) throws UnicoMensagemUsuarioException {
                Long id1 = getComboLocalOrigem().getValorLong();
                Long id2 = getComboLocalDestino().getValorLong();
                if (id1 != null && id1.equals(id2)) {
                    throw new UnicoMensagemUsuarioException(GerenciadorTarefas.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
                }
            }
            });
        }
        return comboLocalDestino;
    }

    /**
     * Display-only, disabled field that carregaItem fills with the product's unit and
     * limpaCamposItem empties.
     */
    public UnicoTextField getEditDescricaoUnidadeMedida() {
        if (editDescricaoUnidadeMedida == null) {
            editDescricaoUnidadeMedida = new UnicoTextField(5, NfeManagerView.IIiiIiiiiIIii(""));
            editDescricaoUnidadeMedida.setEnabled(false);
        }
        return editDescricaoUnidadeMedida;
    }

    /**
     * Required product prompt that cannot be left with Enter or Tab while invalid; its listener
     * passes a non-null product on to carregaItem, which binds the item being edited.
     */
    public UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            editProduto.setValidaComponenteAoGravar(false);
            editProduto.setObrigatorio(true);
            editProduto.setPermiteSairCampoComEnterTabQuandoInvalido(false);
            editProduto.addPromptListener(new UnicoPromptListener<Produto>() {
                @Override
                public void carregarDados(Produto produto) throws UnicoMensagemUsuarioException {
                    if (produto != null) {
                        carregaItem(produto);
                    }
                }
            });
        }
        return editProduto;
    }

    public UnicoQuantidadeField getEditQuantidade() {
        if (editQuantidade == null) {
            editQuantidade = new UnicoQuantidadeField("",ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return editQuantidade;
    }

    public UnicoQuantidadeField getEditQuantidadeAtendida() {
        if (editQuantidadeAtendida == null) {
            editQuantidadeAtendida = new UnicoQuantidadeField("", NfeManagerView.IIiiIiiiiIIii(""));
        }
        return editQuantidadeAtendida;
    }

    /**
     * Sets widths for four columns and for a fifth only in service mode, matching getColunasTable,
     * which builds five columns there and four otherwise; asking for column 4 without that fifth
     * column would throw. A double-click loads the clicked selection for editing.
     */
    public UnicoTable<RequisicaoAlmoxarifadoItem> getTableItens() {
        if (tableItens == null) {
            tableItens = new UnicoTable<RequisicaoAlmoxarifadoItem>(getColunasTable());
            tableItens.getColumnModel().getColumn(0).setPreferredWidth(40);
            tableItens.getColumnModel().getColumn(1).setPreferredWidth(180);
            tableItens.getColumnModel().getColumn(2).setPreferredWidth(10);
            tableItens.getColumnModel().getColumn(3).setPreferredWidth(30);
            if(isModoAtendimento()){
                tableItens.getColumnModel().getColumn(4).setPreferredWidth(30);
            }
            tableItens.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    if (evt.getClickCount() == 2) {
                        carregaItemRequisicaoParaAlterar();
                    }
                }
            });


        }
        return tableItens;
    }

    /**
     * Service mode yields five columns and the normal mode four; any change here must be matched
     * by the widths set in getTableItens.
     */
    public List<UnicoTableModelTwoColuna> getColunasTable() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        if (isModoAtendimento()) {
            colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna("", ConfiguracaoTicketMedio.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(NfeManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii("")));
        } else {
            colunas.add(new UnicoTableModelTwoColuna(NfeManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(NfeManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(NfeManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna("", NfeManagerView.IIiiIiiiiIIii("")));
        }
        return colunas;
    }

    /**
     * Incluir only clears the item fields to start a new entry; the item reaches the table when
     * the OK button runs addItemRequisicao.
     */
    public UnicoButton getBotaoIncluir() {
        if (botaoIncluir == null) {
            botaoIncluir = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluir.setNomeAcao(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            botaoIncluir.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    limpaCamposItem();
                }
            });
        }
        return botaoIncluir;
    }

    /**
     * Loads the selected row into the item fields, the same action as a double-click or F3.
     */
    public UnicoButton getBotaoAlterar() {
        if (botaoAlterar == null) {
            botaoAlterar = new UnicoButton(NfeManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterar.setNomeAcao(NfeManagerView.IIiiIiiiiIIii(""));
            botaoAlterar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    carregaItemRequisicaoParaAlterar();
                }
            });
        }
        return botaoAlterar;
    }

    /**
     * Deletes every selected row, the same action as F4.
     */
    public UnicoButton getBotaoExcluir() {
        if (botaoExcluir == null) {
            botaoExcluir = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluir.setNomeAcao(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            botaoExcluir.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    removeItemRequisicaoAlmoxarifado();
                }
            });
        }
        return botaoExcluir;
    }

    /**
     * The only path that saves the item fields into the table, through addItemRequisicao.
     */
    public UnicoButton getBotaoOkProduto() {
        if (botaoOkProduto == null) {
            botaoOkProduto = new UnicoButton(NfeManagerView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkProduto.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    addItemRequisicao();
                }
            });
        }
        return botaoOkProduto;
    }

    public UnicoTextArea getTextAreaObservacao() {
        if (textAreaObservacao == null) {
            textAreaObservacao = new UnicoTextArea(NfeManagerView.IIiiIiiiiIIii(""));
        }
        return textAreaObservacao;
    }

    /**
     * A null flag is turned into false and stored, so later calls return false without rechecking.
     */
    public Boolean isModoAtendimento() {
        if (modoAtendimento == null) {
            modoAtendimento = false;
        }
        return modoAtendimento;
    }
}
