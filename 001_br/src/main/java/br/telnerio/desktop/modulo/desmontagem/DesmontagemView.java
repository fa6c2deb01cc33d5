/*
 * Builds the Swing editing form for a Desmontagem. The header takes an origin product, quantity,
 * unit price and total, a sub-form edits one destination item, and a table lists the
 * DesmontagemItem rows with their totals. Picking an origin product loads its
 * FichaTecnicaDesagregacao rows, cached per product id, and DesmontagemItemRN turns them into
 * table items. Later changes to quantity, price or lots either rescale those items or rebuild
 * them. The table's fireTableDataChanged override recomputes the items total and the
 * quantity-per-unit label after every refresh. itemAtual and idxAtual carry the item being edited
 * from alterarItem or limparCamposItem to confirmaDadosItem, and each component is created lazily
 * in its getter, so constructor code and listeners can reach any field in any order.
 */
package br.telnerio.desktop.modulo.desmontagem;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemItem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemLote;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoFichaTecnicaDesagregacao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaDesagregacao;
import br.telnerio.commons.domain.regranegocio.DesmontagemItemRN;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaDesagregacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.produto.ww.JanelaLote;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * View para o pojo
 *
 * @see br.telnerio.commons.domain.pojo.desmontagem.Desmontagem
 */
public class DesmontagemView extends UnicoFormPanel<Desmontagem> {

    public static final long serialVersionUID = 1L;

    /**
     * Cache of technical-sheet rows keyed by origin product id, filled only by getItensFicha and
     * created on first use by getMapItensFicha; nothing here clears it, so a non-empty sheet is
     * fetched once per view.
     */
    private Map<Long, List<FichaTecnicaDesagregacao>> mapItensFicha;

    private UnicoTextField editCodigo;
    private UnicoDateTimeField editDataHora;
    private UnicoPromptTextFieldProduto editProdutoOrigem;
    private UnicoTextField editUnidadeMedida;
    /**
     * Header quantity; its focus listener rescales the items when the value changes between focus
     * gain and loss.
     */
    UnicoNumberField editQuantidade;
    private UnicoButton botaoLotes;
    /**
     * Header unit price, disabled by default and filled from the product cost or from the
     * constructor argument.
     */
    UnicoNumberField editPrecoUnitario;
    private UnicoTextField editObservacao;
    private UnicoNumberField editValorTotal;
    private UnicoNumberField editValorTotalItens;
    private UnicoTable<DesmontagemItem> tableItens;
    private UnicoButton botaoIncluirItem;
    private UnicoButton botaoAlterarItem;
    private UnicoButton botaoExcluirItem;

    private UnicoForm formCabecalho;
    private UnicoForm formItem;

    /**
     * Item being edited in the item sub-form; null means the next confirmation appends a new row
     * instead of replacing one.
     */
    private DesmontagemItem itemAtual;
    /**
     * Model index, not view index, of itemAtual in the table list; -1 while inserting.
     */
    private int idxAtual = -1;
    private UnicoPromptTextFieldProduto editProdutoDestino;
    private UnicoTextField editUnidadeMedidaItem;
    private UnicoNumberField editQuantidadeItem;
    private UnicoNumberField editGrauCustoItem;
    UnicoButton botaoOkItem;

    /**
     * Id of the origin product whose sheet is loaded; it starts at 0L so that the first real
     * product always counts as a change and triggers a load.
     */
    Long ultimoProdutoCarregado = 0L;
    /**
     * Passed to DesmontagemItemRN whenever items are built from the sheet, so it must be set
     * before carregaItensFichaTecnica runs.
     */
    private TipoFichaTecnicaDesagregacao tipoFichaTecnicaDesagregacao;
    /**
     * Lots picked in JanelaLote; for lot-controlled products the sum of their quantities becomes
     * the header quantity. A new list replaces it whenever the origin product changes.
     */
    List<DesmontagemLote> lotes = new ArrayList<>();
    /**
     * Shows item quantities summed per unit of measure, rebuilt by atualizaTotalDesmontagem.
     */
    private JLabel labelQuantidadePorUN;

    /**
     * Construtor ou inicializador da classe
     *
     * @param idProduto
     * @param quantidade
     * @param precoUnitario
     */
    public DesmontagemView(final Long idProduto, final BigDecimal quantidade, final BigDecimal precoUnitario) {
        super();
        this.setLayout(new BorderLayout());
        // Components are built before any preset value is applied, because every setter below
        // works through the lazy getters and the listeners they install.
        this.initComponents();

        // A null or zero product id leaves the form empty; otherwise it is prefilled with the
        // given product, quantity and price.
        if (!Util.longNullOuZero(idProduto)) {
            // Recorded before setValor so that, if the prompt listener runs, its ids match and it
            // skips reloading lots, price and sheet a second time.
            this.ultimoProdutoCarregado = idProduto;
            this.getEditProdutoOrigem().setValor(idProduto);
            this.setDadosProduto(idProduto);

            // An explicit non-zero price wins; a null or zero price falls back to the product's
            // current cost from DesmontagemItemRN.
            if (!Util.bigDecimalNullOrZero(precoUnitario)) {
                this.getEditPrecoUnitario().setValor(precoUnitario);
            } else {
                this.getEditPrecoUnitario().setValor(DesmontagemItemRN.getInstance().getCustoProduto(Contexto.getInstance().getSessao(), idProduto));
            }

            // Runs after the price is set because carregaItensFichaTecnica reads the price and
            // quantity fields to build each item.
            this.carregaItensFichaTecnica(this.getItensFicha(idProduto));

            if (!Util.bigDecimalNullOrZero(quantidade)) {
                this.getEditQuantidade().setValor(quantidade);
                // Passing ZERO as the previous quantity makes atualizaQuantidadeItens rebuild the
                // items from the sheet at the new quantity, because proportional scaling needs a
                // non-zero base.
                this.atualizaQuantidadeItens(BigDecimal.ZERO, quantidade);
            }

            final Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
            final Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
            // Quantity decimals follow the product's unit of measure, with 3 used when no unit is
            // found.
            this.getEditQuantidade().setCasasDecimais(unidademedida != null ? unidademedida.getCasasdecimais().intValue() : 3);
        }

        UtilDesktop.setFocoNoComponente(this.getEditCodigo());
        this.setComponenteSequenciador(this.getEditCodigo());
        // Sets lot-button visibility and quantity editability for whatever origin product is now
        // in the prompt, and may schedule the lot window.
        this.habilitaLotes(this.getEditProdutoOrigem().getValor());
    }

    public void initComponents() {
        this.formCabecalho = new UnicoForm();

        // Header rows in order: code, date-time, origin product with its name display, unit,
        // quantity with the lot button, unit price, total and observation.
        this.formCabecalho.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", this.getEditCodigo(), 20, false);
        this.formCabecalho.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), this.getEditDataHora(), 20, true);
        this.formCabecalho.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), this.getEditProdutoOrigem(), 22, false);
        this.formCabecalho.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), "", this.getEditProdutoOrigem().getTextDisplay(), 50, false, false);
        this.formCabecalho.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), this.getEditUnidadeMedida(), 10, false, true);
        this.formCabecalho.addFormComponente("", UnicoFormItem.IIiiIiiiiIIii(""), this.getEditQuantidade(), 15, false);
        this.formCabecalho.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), this.getBotaoLotes(), 15, true);
        this.formCabecalho.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), this.getEditPrecoUnitario(), 15, false);
        this.formCabecalho.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), this.getEditValorTotal(), 15, false, true);
        this.formCabecalho.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), this.getEditObservacao(), 70, true);

        // Item sub-form: destination product and name, unit, quantity, cost degree and the OK
        // button that commits the item.
        this.formItem = new UnicoForm(UnicoFormItem.IIiiIiiiiIIii(""));
        this.formItem.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), this.getEditProdutoDestino(), 22, false, false);
        this.formItem.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), "", this.getEditProdutoDestino().getTextDisplay(), 40, false, false);
        this.formItem.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), this.getEditUnidadeMedidaItem(), 8, false, true);
        this.formItem.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), this.getEditQuantidadeItem(), 15, false, false);
        this.formItem.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), this.getEditGrauCustoItem(), 10, false, false);
        this.formItem.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), this.getBotaoOkItem(), 10, false);

        // The header and item forms share one panel, so both stay together at one border position
        // of this view.
        final UnicoFormPanel panelCabecalho = new UnicoFormPanel<>();
        panelCabecalho.add(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), this.formCabecalho, true);
        panelCabecalho.add(UnicoFormItem.IIiiIiiiiIIii(""), this.formItem, true);

        this.add(panelCabecalho, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));

        // The item table is wrapped with its include, alter and delete buttons.
        final UnicoTableBotoesPanel panelTabela = new UnicoTableBotoesPanel();
        panelTabela.setTable(this.getTableItens(), 22, 30);
        panelTabela.addBotao(this.getBotaoIncluirItem());
        panelTabela.addBotao(this.getBotaoAlterarItem());
        panelTabela.addBotao(this.getBotaoExcluirItem());

        this.add(panelTabela, UnicoFormItem.IIiiIiiiiIIii(""));

        // Footer: the items total field and, beside it, the quantity-per-unit label.
        final UnicoForm formTotalItens = new UnicoForm();
        formTotalItens.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getEditValorTotalItens(), 20, false, true);
        final UnicoPanel panelQtdPorUn = new UnicoPanel();
        panelQtdPorUn.add(getLabelQuantidadePorUN());

        final UnicoFormPanel panelTotais = new UnicoFormPanel<>();
        panelTotais.setLayout(new BorderLayout());
        // The 43-pixel empty right border shifts the footer away from the right edge.
        panelTotais.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 43));
        panelTotais.add(panelQtdPorUn, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        panelTotais.add(formTotalItens, UnicoFormItem.IIiiIiiiiIIii(""));

        this.add(panelTotais, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
    }

    /**
     * Getter para código
     *
     * @return UnicoTextField
     */
    public UnicoTextField getEditCodigo() {
        if (this.editCodigo == null) {
            // Each getter builds its component on first call and returns the same instance
            // afterwards.
            this.editCodigo = new UnicoTextField(14, "");
        }
        return this.editCodigo;
    }

    /**
     * Getter para dataHora
     *
     * @return UnicoDateTimeField
     */
    public UnicoDateTimeField getEditDataHora() {
        if (this.editDataHora == null) {
            this.editDataHora = new UnicoDateTimeField(UnicoFormItem.IIiiIiiiiIIii(""));
            // Both the current value and the default are taken from DataHoraFactory when the field
            // is first built, not when the record is saved.
            this.editDataHora.setValor(DataHoraFactory.getDataHora());
            this.editDataHora.setValorDefault(DataHoraFactory.getDataHora());
        }
        return this.editDataHora;
    }

    /**
     * Getter para editProdutoOrigem
     *
     * @return UnicoPromptTextFieldProduto
     */
    public UnicoPromptTextFieldProduto getEditProdutoOrigem() {
        if (this.editProdutoOrigem == null) {

            this.editProdutoOrigem = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            this.editProdutoOrigem.setValidaComponenteAoGravar(true);
            // Listener run when an origin product is chosen; it refreshes unit, decimals and, for
            // a different product, lots, price, total and items.
            this.editProdutoOrigem.addPromptListener(e -> {
                // A null selection, such as a cleared prompt, changes nothing here.
                if (e != null) {
                    // Origin validation passes false, while destination items pass true in
                    // confirmaDadosItem.
                    DesmontagemRN.getInstance().validaTiposProduto(e.getId(), false);
                    DesmontagemView.this.getEditUnidadeMedida().setValor(e.getUnidadeMedida());
                    final Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(e.getIdUnidadeMedida());
                    DesmontagemView.this.getEditQuantidade().setCasasDecimais(unidademedida != null ? unidademedida.getCasasdecimais().intValue() : 3);

                    // Re-selecting the product already loaded keeps the current items, lots and
                    // price instead of rebuilding them.
                    if (e.getId().compareTo(this.ultimoProdutoCarregado) != 0) {

                        // Lots of the previous product are dropped before habilitaLotes, which
                        // opens the lot window only when this list is empty.
                        DesmontagemView.this.lotes = new ArrayList<>();
                        DesmontagemView.this.habilitaLotes(e);

                        DesmontagemView.this.setTipoFichaTecnicaDesagregacao(e.getTipoFichaTecnicaDesagregacao());
                        DesmontagemView.this.getEditPrecoUnitario().setValor(DesmontagemItemRN.getInstance().getCustoProduto(Contexto.getInstance().getSessao(), e.getId()));
                        // Total is quantity times price at 2 decimals, half-even; for example 3 ×
                        // 12.345 = 37.035 becomes 37.04.
                        DesmontagemView.this.getEditValorTotal().setValor(DesmontagemView.this.getEditQuantidade().getValor().multiply(DesmontagemView.this.getEditPrecoUnitario().getValor()).setScale(2, RoundingMode.HALF_EVEN));
                        DesmontagemView.this.carregaItensFichaTecnica(DesmontagemView.this.getItensFicha(e.getId()));

                        // Updated only after the reload finishes, so an exception thrown earlier
                        // leaves the old id in place and the next selection retries.
                        DesmontagemView.this.ultimoProdutoCarregado = e.getId();
                    }

                    // The inactive check comes after all fields are filled, so the message is
                    // shown with the product already loaded into the form.
                    if (e.isInativo()) {
                        throw new UnicoMensagemUsuarioException(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
                    }

                }
            });
        }
        return this.editProdutoOrigem;
    }

    /**
     * Verifica se o produto utiliza lote e carrega as informações no editQuantidade.
     *
     * @param produto
     */
    private void verificaLotes(final Produto produto) {
        // The lot window opens only for a non-null product that uses manual lots in the current
        // filial.
        if (produto != null && this.isUtilizaLote(produto)) {
            this.chamaJanelaLote(produto);
        }
    }

    private boolean isUtilizaLote(final Produto produto) {
        final LoteRN ln = LoteRN.getInstance();
        final Contexto ctx = Contexto.getInstance();
        // LoteRN decides from the current filial and the product whether lots are entered
        // manually.
        return ln.isLoteManual(ctx.getFilial(), produto);
    }

    private void chamaJanelaLote(final Produto produto) {
        // Verifica se a filial permite baixar lote vencido
        final boolean podeBaixarLoteVencido = Contexto.getInstance().getFilial().isPermitirBaixarLoteVencido();

        // Sum of the lots before the window opens, or ZERO when there are none; it is the base for
        // proportional rescaling.
        final BigDecimal quantidadeLoteAnterior = !Util.listNullOrEmpty(this.lotes) ? this.lotes.stream().map(DesmontagemLote::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add) : BigDecimal.ZERO;
        // The window receives the current lot list to edit, for an outgoing (SAIDA) movement.
        final JanelaLote<DesmontagemLote> janlote = new JanelaLote<>(DesmontagemLote.class, produto, null, TipoMovimento.SAIDA, false, this.lotes, podeBaixarLoteVencido, null, null);
        janlote.setVisible(true);

        // If the window is not confirmed, the previous lots are kept.
        if (janlote.isOk()) {
            this.lotes = janlote.getLotes();
        }

        // For example, old lots 2 + 3 = 5 and new lots 4 + 4 = 8: the quantity becomes 8, items
        // scale from 5 to 8 and the total becomes 8 × price. With a previous sum of 0,
        // atualizaQuantidadeItens rebuilds the items from the sheet instead.
        final BigDecimal quantidadeNova = this.lotes.stream().map(DesmontagemLote::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
        // The quantity field is always overwritten with the lot sum, even when that sum did not
        // change.
        this.getEditQuantidade().setValor(quantidadeNova);
        if (quantidadeNova.compareTo(quantidadeLoteAnterior) != 0) {
            this.atualizaQuantidadeItens(quantidadeLoteAnterior, quantidadeNova);
            this.getEditValorTotal().setValor(quantidadeNova.multiply(this.getEditPrecoUnitario().getValor()).setScale(2, RoundingMode.HALF_EVEN));
        }
    }

    /**
     * Getter para editUnidadeMedida
     *
     * @return UnicoTextField
     */
    public UnicoTextField getEditUnidadeMedida() {
        if (this.editUnidadeMedida == null) {
            this.editUnidadeMedida = new UnicoTextField(10, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            // Read-only; it is filled from the chosen product.
            this.editUnidadeMedida.setEnabled(false);
        }
        return this.editUnidadeMedida;
    }

    /**
     * Atualiza outros campos com os dados do produto selecionado.
     *
     * @param idProduto
     */
    public void setDadosProduto(final Long idProduto) {

        // Three product values are fetched by key in one call: unit code, price decimals and the
        // sheet type id, which EnumUtils converts to TipoFichaTecnicaDesagregacao.
        final Map<String, Object> valores = ProdutoRN.getInstance().buscarValoresPorID(idProduto, UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
        this.getEditUnidadeMedida().setValor(valores.get(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
        this.getEditPrecoUnitario().setCasasDecimais((Integer) valores.get(UnicoFormItem.IIiiIiiiiIIii("")));
        this.setTipoFichaTecnicaDesagregacao(EnumUtils.getPorId(TipoFichaTecnicaDesagregacao.class, valores.get(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))));
    }

    /**
     * Obtem a ficha técnica do produto, se houver.
     *
     * @param idProduto
     * @return
     */
    final List<FichaTecnicaDesagregacao> getItensFicha(final Long idProduto) {
        // The cache is checked first, keyed by product id.
        List<FichaTecnicaDesagregacao> itensFicha = this.getMapItensFicha().get(idProduto);
        // An empty cached list counts as a miss, so a product without a sheet is queried again on
        // every call.
        if (Util.listNullOrEmpty(itensFicha)) {
            itensFicha = FichaTecnicaDesagregacaoRN.getInstance().buscarListaPorIdProdutoComEstrutura(idProduto, 0);
            // The fetched list is stored even when empty, replacing any earlier entry for the same
            // id.
            this.getMapItensFicha().put(idProduto, itensFicha);
        }

        return itensFicha;
    }

    public void carregaItensFichaTecnica(final List<FichaTecnicaDesagregacao> fichaTecnicaDesagregacoes) {
        // Rebuilds the whole item list from the sheet using the current sheet type, header
        // quantity and price, which discards items added or edited by hand.
        final List<DesmontagemItem> itens = DesmontagemItemRN.getInstance().carregaItensParaDesmontagem(this.tipoFichaTecnicaDesagregacao, fichaTecnicaDesagregacoes, this.getEditQuantidade().getValor(),
                this.getEditPrecoUnitario().getValor());
        this.getTableItens().setFonteDados(itens);
        // The overridden fireTableDataChanged also recomputes the items total and the per-unit
        // label.
        this.getTableItens().fireTableDataChanged();
    }

    public void atualizaQuantidadeItens(final BigDecimal quantidadeAnterior, final BigDecimal quantidadeNova) {

        final List<DesmontagemItem> itens = this.getTableItens().getFonteDados();

        // Scaling multiplies by new over previous quantity, so an empty table or a null or zero
        // previous quantity makes the code rebuild from the sheet instead.
        if (Util.listNullOrEmpty(itens) || Util.bigDecimalNullOrZero(quantidadeAnterior)) {
            this.carregaItensFichaTecnica(this.getItensFicha(this.getEditProdutoOrigem().getValor().getId()));
        } else {
            // Existing items are updated in place by DesmontagemItemRN, keeping items added or
            // edited by hand, and are then set back into the table.
            DesmontagemItemRN.getInstance().atualizaQuantidadeItensDaDesmontagem(itens, quantidadeAnterior, quantidadeNova, this.getEditPrecoUnitario().getValor());
            this.getTableItens().setFonteDados(itens);
            this.getTableItens().fireTableDataChanged();
        }
    }

    /**
     * Getter para editQuantidade
     *
     * @return UnicoNumberField
     */
    public UnicoNumberField getEditQuantidade() {
        if (this.editQuantidade == null) {
            this.editQuantidade = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
            this.editQuantidade.addFocusListener(new FocusAdapter() {

                // Value captured on focus gain, local to this listener, so focusLost can tell
                // whether the user changed it.
                private BigDecimal quantidadeAnterior;

                @Override
                public void focusGained(final FocusEvent e) {
                    super.focusGained(e);
                    // A null field is treated as ZERO so that compareTo in focusLost never sees
                    // null.
                    this.quantidadeAnterior = DesmontagemView.this.editQuantidade.getValor();
                    if (this.quantidadeAnterior == null) {
                        this.quantidadeAnterior = BigDecimal.ZERO;
                    }
                }

                @Override
                public void focusLost(final FocusEvent e) {
                    super.focusLost(e);

                    BigDecimal qtdNova = DesmontagemView.this.getEditQuantidade().getValor();
                    if (qtdNova == null) {
                        qtdNova = BigDecimal.ZERO;
                    }

                    // Items are touched only when the quantity actually changed; for example 5 →
                    // 5.000 compares equal and does nothing.
                    if (this.quantidadeAnterior.compareTo(qtdNova) != 0) {
                        // Rescaling also needs an origin product and a non-zero price, because
                        // item prices derive from the header price.
                        if (DesmontagemView.this.getEditProdutoOrigem().getValor() != null && !Util.bigDecimalNullOrZero(DesmontagemView.this.getEditPrecoUnitario().getValor())) {
                            DesmontagemView.this.atualizaQuantidadeItens(this.quantidadeAnterior, qtdNova);
                        }
                    }

                    // The header total is recalculated on every focus loss, changed or not, at 2
                    // decimals half-even.
                    DesmontagemView.this.getEditValorTotal().setValor(qtdNova.multiply(DesmontagemView.this.getEditPrecoUnitario().getValor()).setScale(2, RoundingMode.HALF_EVEN));

                }
            });
        }
        return this.editQuantidade;
    }

    public UnicoButton getBotaoLotes() {
        if (this.botaoLotes == null) {
            this.botaoLotes = new UnicoButton("", ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            this.botaoLotes.addActionListener(e -> this.verificaLotes(this.getEditProdutoOrigem().getValor()));
            // Hidden until habilitaLotes finds that the origin product uses manual lots.
            this.botaoLotes.setVisible(false);
            // Not focusable, so tab order goes from quantity straight past it.
            this.botaoLotes.setFocusable(false);
        }
        return this.botaoLotes;
    }

    /**
     * Getter para editPrecoUnitario
     *
     * @return UnicoNumberField
     */
    public UnicoNumberField getEditPrecoUnitario() {
        if (this.editPrecoUnitario == null) {
            this.editPrecoUnitario = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
            // Disabled from the start, so its focus listener only acts if some other code enables
            // the field.
            this.editPrecoUnitario.setEnabled(false);
            this.editPrecoUnitario.addFocusListener(new FocusAdapter() {

                // Price at focus gain, null mapped to ZERO, used to detect a real change on focus
                // loss.
                private BigDecimal precoAnterior;

                @Override
                public void focusGained(final FocusEvent e) {
                    super.focusGained(e);
                    this.precoAnterior = DesmontagemView.this.editPrecoUnitario.getValor();
                    if (this.precoAnterior == null) {
                        this.precoAnterior = BigDecimal.ZERO;
                    }

                }

                @Override
                public void focusLost(final FocusEvent e) {
                    super.focusLost(e);

                    BigDecimal precoNovo = DesmontagemView.this.editPrecoUnitario.getValor();
                    if (precoNovo == null) {
                        precoNovo = BigDecimal.ZERO;
                    }

                    // A changed price rebuilds the items from the sheet rather than scaling them,
                    // as long as quantity is non-zero and an origin product is set.
                    if (this.precoAnterior.compareTo(precoNovo) != 0) {

                        if (!Util.bigDecimalNullOrZero(DesmontagemView.this.getEditQuantidade().getValor()) && DesmontagemView.this.getEditProdutoOrigem().getValor() != null) {
                            DesmontagemView.this.carregaItensFichaTecnica(DesmontagemView.this.getItensFicha(DesmontagemView.this.getEditProdutoOrigem().getValor().getId()));
                        }
                    }
                }
            });
        }
        return this.editPrecoUnitario;
    }

    /**
     * Getter para editObservacao
     *
     * @return UnicoTextField
     */
    public UnicoTextField getEditObservacao() {
        if (this.editObservacao == null) {
            this.editObservacao = new UnicoTextField(512, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        }
        return this.editObservacao;
    }

    public UnicoButton getBotaoIncluirItem() {
        if (this.botaoIncluirItem == null) {
            this.botaoIncluirItem = new UnicoButton(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // Include only clears the item sub-form; the row is added when OK confirms it.
            this.botaoIncluirItem.addActionListener(e -> this.limparCamposItem());
        }
        return this.botaoIncluirItem;
    }

    private void limparCamposItem() {
        this.formItem.setTitulo(UnicoFormItem.IIiiIiiiiIIii(""));
        // The cast picks the Long overload of setValor, so the prompt is cleared by id.
        this.getEditProdutoDestino().setValor((Long) null);
        this.getEditUnidadeMedidaItem().setText("");
        this.getEditQuantidadeItem().setValor(BigDecimal.ZERO);

        // Cost degree returns to 1, the same value as the field default.
        this.getEditGrauCustoItem().setValor(BigDecimal.ONE);
        // Resetting idxAtual and itemAtual makes the next confirmation insert a new row.
        this.idxAtual = -1;
        this.itemAtual = null;
        UtilDesktop.setFocoNoComponente(this.getEditProdutoDestino());
    }

    public UnicoButton getBotaoAlterarItem() {
        if (this.botaoAlterarItem == null) {
            this.botaoAlterarItem = new UnicoButton(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            this.botaoAlterarItem.addActionListener(e -> this.alterarItem());
        }
        return this.botaoAlterarItem;
    }

    final void alterarItem() {
        this.formItem.setTitulo(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        // Selected row in view order; -1 means nothing is selected and the form stays as it is.
        final int idx = this.getTableItens().getSelectedRow();
        if (idx > -1) {
            // Converted to the model index because the table may be sorted; for example view row 0
            // can be model row 2.
            this.idxAtual = this.getTableItens().getSortedRowAt(idx);
            // itemAtual is the very object held in the list, so confirmaDadosItem edits it in
            // place before setting it back.
            this.itemAtual = this.getTableItens().getModelo().getFonteDados().get(this.idxAtual);
            this.getEditProdutoDestino().setValor(this.itemAtual.getIdProduto());
            this.getEditUnidadeMedidaItem().setValor(this.itemAtual.getUnidadeMedida());
            this.getEditQuantidadeItem().setValor(this.itemAtual.getQuantidade());
            this.getEditGrauCustoItem().setValor(this.itemAtual.getGrauCusto());
            UtilDesktop.setFocoNoComponente(this.getEditProdutoDestino());
        }
    }

    public UnicoButton getBotaoExcluirItem() {
        if (this.botaoExcluirItem == null) {
            this.botaoExcluirItem = new UnicoButton(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.botaoExcluirItem.addActionListener(e -> this.excluirItem());
        }
        return this.botaoExcluirItem;
    }

    private void excluirItem() {
        final int idx = this.getTableItens().getSelectedRow();
        if (idx > -1) {
            // Converts the view row to the model index before removing, as in alterarItem.
            final int idxReal = this.getTableItens().getSortedRowAt(idx);
            this.getTableItens().remover(idxReal);
            // Without cost degrees, DesmontagemItemRN recalculates the remaining items' totals
            // from header quantity and price; with degrees, item prices stay as set.
            if (!this.isUtilizandoGrauCusto()) {
                DesmontagemItemRN.getInstance().atualizaTotalItensDesmontagem(this.getTableItens().getFonteDados(), this.getEditQuantidade().getValor(), this.getEditPrecoUnitario().getValor());
            }
            // Refreshing also updates the items total and the per-unit label.
            this.getTableItens().fireTableDataChanged();
        }
    }

    public UnicoPromptTextFieldProduto getEditProdutoDestino() {
        if (this.editProdutoDestino == null) {
            this.editProdutoDestino = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);

            this.editProdutoDestino.addPromptListener(e -> {
                // A cleared prompt leaves unit and decimals unchanged.
                if (e == null) {
                    return;
                }

                this.getEditUnidadeMedidaItem().setValor(e.getUnidadeMedida());
                final Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(e.getIdUnidadeMedida());
                this.getEditQuantidadeItem().setCasasDecimais(unidademedida != null ? unidademedida.getCasasdecimais().intValue() : 3);

                // The inactive check runs after unit and decimals are filled, so those fields
                // already reflect the product.
                if (e.isInativo()) {
                    throw new UnicoMensagemUsuarioException(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
                }
            });
        }
        return this.editProdutoDestino;
    }

    public UnicoTextField getEditUnidadeMedidaItem() {
        if (this.editUnidadeMedidaItem == null) {
            this.editUnidadeMedidaItem = new UnicoTextField(10, UnicoFormItem.IIiiIiiiiIIii(""));
            this.editUnidadeMedidaItem.setEnabled(false);
        }
        return this.editUnidadeMedidaItem;
    }

    public UnicoNumberField getEditQuantidadeItem() {
        if (this.editQuantidadeItem == null) {
            this.editQuantidadeItem = new UnicoNumberField("", ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        }
        return this.editQuantidadeItem;
    }

    public UnicoNumberField getEditGrauCustoItem() {
        if (this.editGrauCustoItem == null) {
            this.editGrauCustoItem = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
            // Default and initial value of 1 with 6 decimals, matching the 6-decimal renderer of
            // table column 4.
            this.editGrauCustoItem.setValorDefault(BigDecimal.ONE);
            this.editGrauCustoItem.setValor(BigDecimal.ONE);
            this.editGrauCustoItem.setCasasDecimais(6);
        }
        return this.editGrauCustoItem;
    }

    /**
     * Getter para botaoOkItem
     *
     * @return UnicoButton
     */
    public UnicoButton getBotaoOkItem() {
        if (this.botaoOkItem == null) {
            this.botaoOkItem = new UnicoButton(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.botaoOkItem.addActionListener(e -> {
                try {
                    // User-message exceptions from confirmation are shown through
                    // UnicoTratamentoExcecao instead of leaving the listener.
                    this.confirmaDadosItem();
                } catch (final UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });

            this.botaoOkItem.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(final MouseEvent e) {
                    // Hovering moves focus to the component after the button, so the field being
                    // typed in gets its focus-lost handling before the click.
                    DesmontagemView.this.botaoOkItem.transferFocus();
                    super.mouseEntered(e);
                }
            });
        }
        return this.botaoOkItem;
    }

    /**
     * Trata as informações digitadas no item, inserindo-as ou alterando-as na lista.
     *
     * @throws UnicoMensagemUsuarioException
     */
    private void confirmaDadosItem() throws UnicoMensagemUsuarioException {
        final Produto produto = this.getEditProdutoDestino().getValor();
        // Without a destination product, focus returns to the prompt and nothing is stored; there
        // is no message.
        if (produto == null) {
            UtilDesktop.setFocoNoComponente(this.getEditProdutoDestino());
            return;
        }
        if (produto.isInativo()) {
            throw new UnicoMensagemUsuarioException(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
        }
        // A zero or null degree is rejected only while the table's items already use cost degrees.
        if (this.isUtilizandoGrauCusto() && Util.bigDecimalNullOrZero(this.getEditGrauCustoItem().getValor())) {
            MensagemSistema.showMensagemErro(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
            UtilDesktop.setFocoNoComponente(this.getEditGrauCustoItem());
            return;
        }

        // A zero or null item quantity is rejected with a warning and focus moves to the quantity
        // field.
        if (Util.bigDecimalNullOrZero(this.getEditQuantidadeItem().getValor())) {
            MensagemSistema.showMensagemAtencao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
            UtilDesktop.setFocoNoComponente(this.getEditQuantidadeItem());
            return;
        }

        // Destination validation passes true, while the origin listener passes false.
        DesmontagemRN.getInstance().validaTiposProduto(produto.getId(), true);

        final Produto origem = this.getEditProdutoOrigem().getValor();
        if (origem == null) {
            throw new UnicoMensagemUsuarioException(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
        }
        // The destination product must differ from the origin product.
        if (origem.getId().equals(produto.getId())) {
            throw new UnicoMensagemUsuarioException(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
        }

        // Captured before the item is written, so it tells whether degree-based costing was
        // already on before this item.
        final boolean isDifGrauCusto = this.isUtilizandoGrauCusto();
        final Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());

        boolean isInsert = false;
        // No item under edit means this confirmation inserts a new row.
        if (this.itemAtual == null) {
            this.itemAtual = new DesmontagemItem();
            isInsert = true;
        }

        this.itemAtual.setIdProduto(produto.getId());
        this.itemAtual.setCodigoProduto(produto.getCodigo());
        this.itemAtual.setNomeProduto(produto.getNome());
        this.itemAtual.setIdUnidadeMedida(unidademedida.getId());
        this.itemAtual.setUnidadeMedida(unidademedida.getCodigo());
        this.itemAtual.setQuantidade(this.getEditQuantidadeItem().getValor());
        this.itemAtual.setGrauCusto(this.getEditGrauCustoItem().getValor());
        this.itemAtual.setCasasDecimaisPreco(produto.getCasasDecimaisPrecoCusto());
        this.itemAtual.setCasasDecimaisQuantidade(unidademedida.getCasasdecimais());

        // Item price is header price × degree at the product's cost decimals; for example 10.00 ×
        // 0.5 with 2 decimals gives 5.00, and quantity 3 then gives a total of 15.00.
        this.itemAtual.setPrecoUnitario(this.getEditPrecoUnitario().getValor().multiply(this.itemAtual.getGrauCusto()).setScale(produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN));
        this.itemAtual.setValorTotal(this.itemAtual.getQuantidade().multiply(this.itemAtual.getPrecoUnitario()).setScale(2, RoundingMode.HALF_EVEN));

        // An edited item replaces the model row at idxAtual; an insert is appended to the list.
        if (!isInsert && !this.getTableItens().getFonteDados().isEmpty()) {
            this.getTableItens().getModelo().set(this.idxAtual, this.itemAtual);
        } else {
            this.getTableItens().getFonteDados().add(this.itemAtual);
        }

        // Without degrees, DesmontagemItemRN redistributes totals over all items from header
        // quantity and price.
        if (!this.isUtilizandoGrauCusto()) {
            DesmontagemItemRN.getInstance().atualizaTotalItensDesmontagem(this.getTableItens().getFonteDados(), this.getEditQuantidade().getValor(), this.getEditPrecoUnitario().getValor());
        } else {
            if (!isDifGrauCusto) {
                DesmontagemItemRN.getInstance().atualizaCustoItensDaDesmontagemPeloGrau(this.getTableItens().getFonteDados(), this.getEditPrecoUnitario().getValor());
            }
        }

        this.getTableItens().fireTableDataChanged();
        // Clearing also resets itemAtual and idxAtual, so the next OK inserts a new row.
        this.limparCamposItem();
    }

    public UnicoTable<DesmontagemItem> getTableItens() {
        if (this.tableItens == null) {
            this.tableItens = new UnicoTable<DesmontagemItem>(this.getColunas()) {

                @Override
                public TableCellRenderer getCellRenderer(final int row, final int column) {
                    // Columns 3, 4 and 5 get a new renderer per cell: row quantity decimals, 6
                    // decimals for the degree, and row price decimals. These indexes must match
                    // the order in getColunas.
                    TableCellRenderer milesCellRenderer = super.getCellRenderer(row, column);
                    if (column == 3) {
                        milesCellRenderer = new BigDecimalCellRenderer(0, this.getObjeto(row).getCasasDecimaisQuantidade());
                    } else if (column == 4) {
                        milesCellRenderer = new BigDecimalCellRenderer(0, 6);
                    } else if (column == 5) {
                        milesCellRenderer = new BigDecimalCellRenderer(0, this.getObjeto(row).getCasasDecimaisPreco());
                    }
                    return milesCellRenderer;
                }

                /**
                 * Atualiza o total a cada alteração.
                 */
                @Override
                public void fireTableDataChanged() {

                    // super runs first so the view reflects the list, then the footer totals are
                    // recomputed from the same list.
                    super.fireTableDataChanged();
                    DesmontagemView.this.atualizaTotalDesmontagem();
                }
            };
            this.tableItens.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(final MouseEvent e) {
                    super.mouseClicked(e);
                    // A double-click edits the clicked item, like the alter button.
                    if (e.getClickCount() >= 2) {
                        DesmontagemView.this.alterarItem();
                    }
                }
            });
            this.tableItens.setPreferredScrollableViewportSize(new Dimension(800, 200));
            // Single selection, so getSelectedRow is the only row that alter and delete act on.
            this.tableItens.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        return this.tableItens;
    }

    final void atualizaTotalDesmontagem() {
        BigDecimal total = BigDecimal.ZERO;
        Map<Long, BigDecimal> mapQtdPorUN = null;

        final List<DesmontagemItem> itens = this.getTableItens().getFonteDados();

        if (!Util.listNullOrEmpty(itens)) {
            // Items total is the sum of each item's valorTotal; it stays ZERO when there are no
            // items.
            total = itens.stream().map(DesmontagemItem::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            // Quantities are summed per unit id; for example 2 KG, 3 KG and 1 UN give KG 5 and UN
            // 1.
            mapQtdPorUN = itens.stream().collect(Collectors.groupingBy(DesmontagemItem::getIdUnidadeMedida, Collectors.mapping(DesmontagemItem::getQuantidade,
                    Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
        }

        this.getEditValorTotalItens().setValor(total);

        final StringBuilder labelText = new StringBuilder();
        if (!Util.mapNullOrEmpty(mapQtdPorUN)) {
            for (final Map.Entry<Long, BigDecimal> qtdPorUN : mapQtdPorUN.entrySet()) {
                // An unknown unit falls back to 3 decimals and a fixed code text instead of
                // failing.
                final Unidademedida unidademedida = CacheSistema.getInstance().getUnidadeMedida(qtdPorUN.getKey());
                // A separator goes before every entry except the first; entries follow the map's
                // iteration order, not the table order.
                if (labelText.length() > 0) {
                    labelText.append(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
                }
                labelText.append(Util.formataNumero(qtdPorUN.getValue(), Util.getMascaraQuantidade(unidademedida != null ? unidademedida.getCasasdecimais().intValue() : 3)));
                labelText.append(UnicoFormItem.IIiiIiiiiIIii(""));
                labelText.append(unidademedida != null ? unidademedida.getCodigo() : ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            }
        }
        // The label is always replaced, so it is reset to the prefix alone when the table is
        // empty.
        this.getLabelQuantidadePorUN().setText(UnicoFormItem.IIiiIiiiiIIii("") + labelText);
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        // Seven columns; positions 3 to 5 get the renderers overridden in getTableItens, and the
        // last column shows 2 decimals.
        final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 200));
        colunas.add(new UnicoTableModelTwoColuna(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), 30));
        colunas.add(new UnicoTableModelTwoColuna("", ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(UnicoFormItem.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer(2)));

        return colunas;
    }

    /**
     * Getter para mapItensFicha
     *
     * @return
     */
    public Map<Long, List<FichaTecnicaDesagregacao>> getMapItensFicha() {
        // Created on first use so getItensFicha never sees null.
        if (this.mapItensFicha == null) {
            this.mapItensFicha = new HashMap<>();
        }

        return this.mapItensFicha;
    }

    /**
     * Getter para editValorTotal
     *
     * @return UnicoNumberField
     */
    public UnicoNumberField getEditValorTotal() {
        if (this.editValorTotal == null) {
            this.editValorTotal = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
            // Read-only; it always holds quantity times price.
            this.editValorTotal.setEnabled(false);
        }
        return this.editValorTotal;
    }

    public UnicoNumberField getEditValorTotalItens() {
        if (this.editValorTotalItens == null) {
            this.editValorTotalItens = new UnicoNumberField("", ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            this.editValorTotalItens.setEnabled(false);
        }
        return this.editValorTotalItens;
    }

    /**
     * Lets a caller mark the product as already loaded, so setting that product in the prompt does
     * not rebuild the items.
     */
    public void setUltimoProdutoCarregado(final Long ultimoProdutoCarregado) {
        this.ultimoProdutoCarregado = ultimoProdutoCarregado;
    }

    public JLabel getLabelQuantidadePorUN() {
        if (this.labelQuantidadePorUN == null) {
            this.labelQuantidadePorUN = new JLabel();
            this.labelQuantidadePorUN.setHorizontalTextPosition(SwingConstants.LEFT);
            this.labelQuantidadePorUN.setHorizontalAlignment(SwingConstants.LEFT);
            // Bold at size 13, keeping the label's default font family.
            this.labelQuantidadePorUN.setFont(new Font(this.labelQuantidadePorUN.getFont().getName(), Font.BOLD, 13));
        }
        return this.labelQuantidadePorUN;
    }

    public void setTipoFichaTecnicaDesagregacao(final TipoFichaTecnicaDesagregacao tipoFichaTecnicaDesagregacao) {
        this.tipoFichaTecnicaDesagregacao = tipoFichaTecnicaDesagregacao;
    }

    public boolean isUtilizandoGrauCusto() {
        // An empty table never counts as using cost degrees; otherwise DesmontagemItemRN decides
        // from the items.
        boolean isDifGrauCusto = false;
        final List<DesmontagemItem> itens = this.getTableItens().getFonteDados();
        if (!Util.listNullOrEmpty(itens)) {
            isDifGrauCusto = DesmontagemItemRN.getInstance().isUtilizandoGrauCusto(itens);
        }
        return isDifGrauCusto;
    }

    public void atualizaCustoItens(final BigDecimal novoCusto) {
        // Old cost is read before it is overwritten because DesmontagemItemRN rescales item costs
        // from old to new.
        final BigDecimal custoAnterior = this.getEditPrecoUnitario().getValor();
        this.getEditPrecoUnitario().setValor(novoCusto);
        // Header total is recomputed at 2 decimals half-even, as in the other total updates.
        this.getEditValorTotal().setValor(this.getEditQuantidade().getValor().multiply(novoCusto).setScale(2, RoundingMode.HALF_EVEN));

        final List<DesmontagemItem> itens = this.getTableItens().getFonteDados();
        if (!Util.listNullOrEmpty(itens)) {
            DesmontagemItemRN.getInstance().atualizaCustoItensDaDesmontagem(itens, custoAnterior, novoCusto, this.getEditQuantidade().getValor());
            this.getTableItens().setFonteDados(itens);
            this.getTableItens().fireTableDataChanged();
        }

    }

    public void verificarCusto(final Desmontagem bean) {
        // Runs only in an editable transaction whose mode is not 0.
        if (this.getTransacao().isTranscaoEditavel() && this.getTransacao().getModo() != 0) {
            final BigDecimal custoProduto = DesmontagemItemRN.getInstance().getCustoProduto(Contexto.getInstance().getSessao(), bean.getIdProduto());
            // compareTo ignores scale, so a saved 5.0 and a current 5.00 count as equal and
            // nothing changes.
            if (bean.getPrecoUnitario().compareTo(custoProduto) != 0) {

                // Decimals come from the product so both prices in the warning are formatted the
                // same way.
                final int casasDecimais = (Integer) ProdutoCommonRN.getInstance().buscarValorPorID(bean.getIdProduto(), UnicoFormItem.IIiiIiiiiIIii(""));

                MensagemSistema.showMensagemAtencao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), new StringBuilder().
                        append(UnicoFormItem.IIiiIiiiiIIii("")).append(Util.formataNumero(bean.getPrecoUnitario().setScale(casasDecimais, RoundingMode.HALF_EVEN), casasDecimais)).
                        append(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")).
                        append(Util.formataNumero(custoProduto.setScale(casasDecimais, RoundingMode.HALF_EVEN), casasDecimais)).append(UnicoFormItem.IIiiIiiiiIIii("")).
                        append(Util.lineSeparator).append(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")).toString());
                // After the warning, the header price and all items move to the current cost.
                this.atualizaCustoItens(custoProduto);
            }
        }
    }

    public void habilitaLotes(final Produto produto) {
        // For lot products the quantity field is disabled, because quantity comes only from the
        // lot sum.
        if (DesmontagemView.this.isUtilizaLote(produto)) {
            this.getBotaoLotes().setVisible(true);
            this.getEditQuantidade().setEnabled(false);

            // The lot window opens only when no lots exist yet, and invokeLater defers it until
            // the current event or constructor has finished.
            if (Util.listNullOrEmpty(DesmontagemView.this.lotes)) {
                SwingUtilities.invokeLater(() -> {
                    this.verificaLotes(produto);
                });
            }
        } else {
            DesmontagemView.this.getBotaoLotes().setVisible(false);
            this.getEditQuantidade().setEnabled(true);
        }
        // The header is relaid because button visibility changed; the guard skips this while the
        // header form does not exist yet.
        if (this.formCabecalho != null) {
            this.formCabecalho.repack();
        }
    }

    /**
     * Setter para lotes
     *
     * @param lotes
     */
    public void setLotes(final List<DesmontagemLote> lotes) {
        // Stores the given list itself; later lot changes replace this reference.
        this.lotes = lotes;
    }

    /**
     * Getter para lotes
     *
     * @return
     */
    public List<DesmontagemLote> getLotes() {
        return this.lotes;
    }
}
