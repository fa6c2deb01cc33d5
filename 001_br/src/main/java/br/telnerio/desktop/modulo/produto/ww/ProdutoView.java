/*
 * Builds a product register form in the constructor. The main product form, a taxation form, a
 * package form, a price-level panel chosen by a license feature, an image panel and an IBS/CBS
 * classification panel are added in turn. Each widget is created the first time its getter is
 * called and then cached, and many get focus, mouse or component listeners at that point. Beside
 * the bound Produto, the view holds its own state: the price formation, image bytes, serial
 * numbers, packages, scale codes to ignore, two change flags, and a CFOP map keyed by branch and
 * three combo indexes. Decimal places come from the decimal-places combo, default 2, and
 * configuraCasasDecimaisPreco pushes them to the price fields, the formation and the pauta panel.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.ComplementoProdutoFilial;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.ProdutoOpcional;
import br.telnerio.commons.domain.pojo.ProdutoRodizio;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.ProdutoCanalVendaScanntech;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ValorNutricionalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoComboVariacaoProduto;
import br.telnerio.desktop.UnicoComissaoComponente;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.fiscal.PanelClassificacaoTributariaIbsCbs;
import br.telnerio.desktop.util.JanelaProgresso;

import java.awt.Cursor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Register of a product: identification, unit and packages, prices and costs, taxation
 * (ICMS, IPI per state, PIS/COFINS, CFOP per branch), optionals, rotation items and the
 * side panels (images, additional costs, price levels, IBS/CBS classifications).
 */
public class ProdutoView extends UnicoFormPanel<Produto> {

    /**
     * Null until setFormacaoPreco is called. While it is null, getModoCalculoPreco returns null
     * and utilizarDescontoPrecificacaoEmbalagem returns false.
     */
    FormacaoPreco formacaoPreco;
    /**
     * The last nutrition id recorded by setValorNutricional. limpaValoresCamposNutricionais sets
     * it back to null.
     */
    Long valorNutricionalAnterior;
    /**
     * Checked by carregaFornecedoresClientes, which loads suppliers and clients only while this
     * flag is false.
     */
    boolean carregouFornecedoresClientes;

    UnicoTextField txtCodigo;
    UnicoTextField txtDescricaoResumida;
    UnicoTextField txtNomeProdutoBalanca;
    UnicoAutoCompletionComboBox comboUnidadeMedida;
    UnicoCheckBox chkPesavel;
    UnicoCheckBox chkVendePrecoTotal;
    UnicoCheckBox chkVenderNoEvlarix;
    UnicoComboBox comboCasasDecimaisPreco;
    UnicoNumberField txtPrecoVenda;
    UnicoNumberField txtPrecoCusto;
    UnicoDateField txtDataPrecoCusto;
    UnicoNumberField txtCustoMedio;
    UnicoNumberField txtPrecoUltimaCompra;
    UnicoNumberField txtPercentualLucro;
    UnicoAutoCompletionComboBox comboFabricante;
    UnicoAutoCompletionComboBox comboMarca;
    UnicoAutoCompletionComboBox comboValorNutricional;
    UnicoCheckBoxListComboBox comboEmpresa;
    UnicoComboVariacaoProduto comboVariacaoEan;
    JComboBox comboProdutoPetrocard;

    UnicoEnumComboBox<TributacaoProduto> comboTributacao;
    UnicoEnumComboBox<CstICMS> comboSituacaoTributaria;
    UnicoEnumComboBox<CstICMS> comboSituacaoTributariaEntrada;
    UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsSaida;
    UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsEntrada;
    UnicoButton btnConsultarTributacao;

    UnicoAutoCompletionComboBox comboEstadoIpiOrigem;
    UnicoAutoCompletionComboBox comboEstadoIpi;
    UnicoAutoCompletionComboBox comboIncentivoFiscalIpiEstadoOrigem;
    UnicoAutoCompletionComboBox comboIncentivoFiscalIpiEstado;
    UnicoEnumComboBox<CstIPI> comboCstIpiEstado;

    UnicoAutoCompletionComboBox comboFilialCfop;
    UnicoComboBox comboTipoCfop;
    UnicoComboBox comboDestinoCfop;
    UnicoComboBox comboMovimentoCfop;
    UnicoAutoCompletionComboBox comboCfop;
    /**
     * Holds the chosen CFOP per key from getChaveCfop, as a nature of operation id or null. It
     * lets each combination of branch, type, destination and movement keep its own choice while
     * the user switches between them.
     */
    private final Map<String, Long> cfopsPorFilial = new HashMap<String, Long>();

    UnicoNumberField txtFatorConversaoEmbalagem;
    UnicoNumberField txtPrecoEmbalagem;
    UnicoNumberField txtPercentualMarkupEmbalagem;
    UnicoNumberField txtLucroBrutoEmbalagem;
    UnicoNumberField txtPercentualDescontoEmbalagem;
    UnicoTable<Embalagem> tableEmbalagem;
    UnicoTable<FormacaoPrecoProduto> tablePrecoPorFilial;
    UnicoButton botaoAlterarPrecoFilial;
    UnicoTable<ProdutoOpcional> tableOpcionais;
    UnicoTable<ProdutoRodizio> tableItensRodizio;
    UnicoTable<ProdutoCanalVendaScanntech> tableScanntechCanaisVenda;

    UnicoComissaoComponente editComissao;
    PainelPautaPreco painelPautasPreco;
    PanelPautaProduto panelPautasPreco;
    PanelProdutoImagem panelProdutoImagem;
    PanelCustoAdicionalView panelCustoAdicional;
    PanelClassificacaoTributariaIbsCbs<ProdutoClassificacaoTributaria> panelIbsCbs;
    UnicoCadastroLista<ComplementoProdutoFilial> panelCadastroListaEstoque;
    JPanel viewFornecedores;

    /**
     * Fixed at construction and exposed through isImportacaoXML.
     */
    private final boolean importacaoXML;
    /**
     * The image and icon byte arrays are stored and returned by reference, with no copy.
     */
    private byte[] imagem;
    private byte[] icone;
    /**
     * These lists start empty, so their getters return an empty list until a setter replaces them;
     * a setter may also store null.
     */
    private List<ProdutoNumeroSerie> numeroSeries = new ArrayList<ProdutoNumeroSerie>();
    private List<Embalagem> embalagens = new ArrayList<Embalagem>();
    private List<String> codigosProdutoBalancaParaIgnorar = new ArrayList<String>();
    /**
     * Both flags are changed only through their setters and start false.
     */
    private boolean listaEanFoiAlterada;
    private boolean custoAdicionalAlterado;

    public ProdutoView(boolean importacaoXML) {
        // Assigned before initComponents, so anything built there that calls isImportacaoXML sees
        // the real value.
        this.importacaoXML = importacaoXML;
        initComponents();
    }

    public void initComponents() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente("codigo", "Código", getTxtCodigo(), 15, false, true);
        form.addFormComponente("descricaoResumida", "Descrição resumida", getTxtDescricaoResumida(), 40, true, false);
        form.addFormComponente("idUnidadeMedida", "Unidade", getComboUnidadeMedida(), 20, false, true);
        form.addFormComponente("pesavel", "Pesável", getChkPesavel(), 10, false, false);
        form.addFormComponente("nomeProdutoBalanca", "Nome na balança", getTxtNomeProdutoBalanca(), 30, true, false);
        form.addFormComponente("idFabricante", "Fabricante", getComboFabricante(), 30, false, false);
        form.addFormComponente("idMarca", "Marca", getComboMarca(), 30, true, false);
        form.addFormComponente("casasDecimais", "Casas decimais", getComboCasasDecimaisPreco(), 10, false, false);
        form.addFormComponente("preco", "Preço de venda", getTxtPrecoVenda(), 15, false, false);
        form.addFormComponente("precoCusto", "Preço de custo", getTxtPrecoCusto(), 15, true, false);
        add("produto", form, true);

        UnicoForm formTributacao = new UnicoForm();
        formTributacao.addFormComponente("tributacao", "Tributação", getComboTributacao(), 25, false, true);
        formTributacao.addFormComponente("situacaoTributaria", "CST ICMS", getComboSituacaoTributaria(), 40, true, false);
        formTributacao.addFormComponente("situacaoTributariaEntrada", "CST ICMS entrada", getComboSituacaoTributariaEntrada(), 40, true, false);
        formTributacao.addFormComponente("cstPis", "CST PIS/COFINS", getComboCstPisCofinsSaida(), 40, true, false);
        formTributacao.addFormComponente("cstPisEntrada", "CST PIS/COFINS entrada", getComboCstPisCofinsEntrada(), 40, true, false);
        add("tributacao", formTributacao, true);

        UnicoForm formEmbalagem = new UnicoForm();
        formEmbalagem.addFormComponente("fatorConversao", "Fator", getTxtFatorConversaoEmbalagem(), 10, false, false);
        formEmbalagem.addFormComponente("precoEmbalagem", "Preço", getTxtPrecoEmbalagem(), 15, false, false);
        formEmbalagem.addFormComponente("percentualMarkup", "Markup", getTxtPercentualMarkupEmbalagem(), 10, false, false);
        formEmbalagem.addFormComponente("percentualLucro", "Lucro bruto", getTxtLucroBrutoEmbalagem(), 10, false, false);
        formEmbalagem.addFormComponente("percentualDesconto", "Desconto", getTxtPercentualDescontoEmbalagem(), 10, true, false);
        add("embalagens", formEmbalagem, true);

        // With PAUTA_PRECO_CADASTRO active, the PanelPautaProduto is shown. Otherwise the
        // PainelPautaPreco is shown. Both are added under the same key.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            add("pautasPreco", getPanelPautasPreco(), true);
        } else {
            add("pautasPreco", getPainelPautasPreco(), true);
        }
        add("imagens", getPanelProdutoImagem(), true);
        add("classificacaoTributariaIbsCbs", getPanelIbsCbs(), true);

        // These combos and the description field get their listeners here rather than in their
        // getters. Creating them through the getter alone doesn't attach these listeners.
        getComboUnidadeMedida().addFocusListener(new ProdutoView$8(this));
        getComboFabricante().addFocusListener(new ProdutoView$11(this));
        getComboValorNutricional().addFocusListener(new ProdutoView$9(this));
        // setDocument replaces the field's document, so any text or document listener attached to
        // the earlier document no longer applies.
        getTxtDescricaoResumida().setDocument(new ProdutoView$20(this));
    }

    public boolean isImportacaoXML() {
        return importacaoXML;
    }

    public boolean isGestaoCustoPreco() {
        // Asks the license manager on every call, so the result follows the current license state.
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
    }

    public void setFormacaoPreco(FormacaoPreco formacaoPreco) {
        this.formacaoPreco = formacaoPreco;
    }

    public ModoCalculoPreco getModoCalculoPreco() {
        return formacaoPreco == null ? null : formacaoPreco.getModoCalculoPreco();
    }

    public boolean utilizarDescontoPrecificacaoEmbalagem() {
        // True only in MARKDOWN mode. Calling equals on the constant makes this null-safe when no
        // formation is set.
        return ModoCalculoPreco.MARKDOWN.equals(getModoCalculoPreco());
    }

    public void configuraCasasDecimaisQuantidade() {
        // A weighable product allows a package factor with 3 decimals, such as 1.500. Otherwise
        // the factor takes whole numbers only.
        int casas = getChkPesavel().isSelected() ? 3 : 0;
        getTxtFatorConversaoEmbalagem().setCasasDecimais(casas);
    }

    public void configuraCasasDecimaisCusto() {
        Produto produto = getObjetoOriginal();
        // The original product's own cost precision wins when set. For example, an original
        // product with 4 gives 4, while a new product with the combo at 3 gives 3. The same value
        // is applied to cost, average cost and last purchase price.
        int casas = produto != null && produto.getCasasDecimaisPrecoCusto() != null
                ? produto.getCasasDecimaisPrecoCusto() : getCasasDecimaisPreco();
        getTxtPrecoCusto().setCasasDecimais(casas);
        getTxtCustoMedio().setCasasDecimais(casas);
        getTxtPrecoUltimaCompra().setCasasDecimais(casas);
    }

    public void configuraCasasDecimaisPreco() {
        int casas = getCasasDecimaisPreco();
        getTxtPrecoVenda().setCasasDecimais(casas);
        getTxtPrecoEmbalagem().setCasasDecimais(casas);
        // The price formation gets the same precision when there is one. The PanelPautaProduto is
        // always updated, and its getter creates it even when the other pauta panel is the one on
        // screen.
        if (formacaoPreco != null) {
            formacaoPreco.setCasasDecimaisPreco(casas);
        }
        getPanelPautasPreco().setCasasDecimaisPreco(casas);
    }

    private int getCasasDecimaisPreco() {
        Object valor = getComboCasasDecimaisPreco().getValor();
        // Falls back to 2 when the combo holds no Number, for example when nothing is selected.
        // The combo offers 2 to 6.
        return valor instanceof Number ? ((Number) valor).intValue() : 2;
    }

    public void mostrarCheckVendePrecoTotal() {
        // Call this after the weighable check changes. The check is shown only for weighable
        // products, and this doesn't clear its value.
        getChkVendePrecoTotal().setVisible(getChkPesavel().isSelected());
    }

    public void carregaComboMarca() {
        // The brand combo is created without a business rule, and this attaches MarcaRN as its
        // source.
        getComboMarca().setRegraNegocio(MarcaRN.getInstance());
    }

    public void setValorNutricional(Long idValorNutricional) {
        // The original product is updated only when one is loaded, but the previous value is
        // recorded in every case.
        if (getObjetoOriginal() != null) {
            getObjetoOriginal().setIdValorNutricional(idValorNutricional);
        }
        valorNutricionalAnterior = idValorNutricional;
    }

    public void limpaValoresCamposNutricionais() {
        getComboValorNutricional().setValor(null);
        valorNutricionalAnterior = null;
    }

    public void alterarEmbalagem() {
        // Copies only the factor and the price of the selected package into the edit fields. The
        // markup, profit and discount fields are left as they are. With no selection nothing
        // changes.
        Embalagem embalagem = getTableEmbalagem().getObjetoSelecionado();
        if (embalagem != null) {
            getTxtFatorConversaoEmbalagem().setValor(embalagem.getFatorConversao());
            getTxtPrecoEmbalagem().setValor(embalagem.getPreco());
        }
    }

    public void alterarIpiPorEstado() {
        // Only moves focus to the origin state combo, where IPI editing starts.
        getComboEstadoIpiOrigem().requestFocus();
    }

    public void alterarOpcionalSelecionado() {
        // Starts editing column 0 of the selected row. With no selection, getSelectedRow gives -1
        // and editCellAt returns false without editing.
        getTableOpcionais().editCellAt(getTableOpcionais().getSelectedRow(), 0);
    }

    public void alterarItemRodizioSelecionado() {
        getTableItensRodizio().editCellAt(getTableItensRodizio().getSelectedRow(), 0);
    }

    private String getChaveCfop() {
        // The key joins the branch id and the selected indexes of type, destination and movement
        // with hyphens. Branch 7 with indexes 0, 1 and 2 gives "7-0-1-2". The indexes are list
        // positions, so reordering the combo items changes the keys.
        return new StringBuilder().append(getComboFilialCfop().getValorLong()).append('-')
                .append(getComboTipoCfop().getSelectedIndex()).append('-')
                .append(getComboDestinoCfop().getSelectedIndex()).append('-')
                .append(getComboMovimentoCfop().getSelectedIndex()).toString();
    }

    public void atulizarCfopPorFilial() {
        // A key never stored gives null, which clears the CFOP combo.
        getComboCfop().setValor(cfopsPorFilial.get(getChaveCfop()));
    }

    public void atualizarCodigoCfopPorFilial(NaturezaOperacao naturezaOperacao) {
        // Storing null keeps the key with a null value. Later lookups return null, the same as a
        // key never stored.
        cfopsPorFilial.put(getChaveCfop(), naturezaOperacao == null ? null : naturezaOperacao.getId());
    }

    public void setImagem(byte[] imagem) {
        this.imagem = imagem;
    }

    public byte[] getImagem() {
        return imagem;
    }

    public void setIcone(byte[] icone) {
        this.icone = icone;
    }

    public byte[] getIcone() {
        return icone;
    }

    public void setNumeroSeries(List<ProdutoNumeroSerie> numeroSeries) {
        this.numeroSeries = numeroSeries;
    }

    public List<ProdutoNumeroSerie> getNumeroSeries() {
        return numeroSeries;
    }

    public void setEmbalagens(List<Embalagem> embalagens) {
        this.embalagens = embalagens;
        // The table uses the same list instance that this view holds. fireTableDataChanged makes
        // it redraw with the new rows.
        getTableEmbalagem().setFonteDados(embalagens);
        getTableEmbalagem().fireTableDataChanged();
    }

    public List<Embalagem> getEmbalagens() {
        return embalagens;
    }

    public void setCodigosProdutoBalancaParaIgnorar(List<String> codigosProdutoBalancaParaIgnorar) {
        // Stored by reference. Later changes made by the caller to the list are seen through the
        // getter.
        this.codigosProdutoBalancaParaIgnorar = codigosProdutoBalancaParaIgnorar;
    }

    public List<String> getCodigosProdutoBalancaParaIgnorar() {
        return codigosProdutoBalancaParaIgnorar;
    }

    public boolean isListaEanFoiAlterada() {
        return listaEanFoiAlterada;
    }

    public void setListaEanFoiAlterada(boolean listaEanFoiAlterada) {
        this.listaEanFoiAlterada = listaEanFoiAlterada;
    }

    public boolean isCustoAdicionalAlterado() {
        return custoAdicionalAlterado;
    }

    public void setCustoAdicionalAlterado(boolean custoAdicionalAlterado) {
        this.custoAdicionalAlterado = custoAdicionalAlterado;
    }

    public UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField(20, "Código do produto");
        }
        return txtCodigo;
    }

    public UnicoTextField getTxtDescricaoResumida() {
        if (txtDescricaoResumida == null) {
            txtDescricaoResumida = new UnicoTextField(60, "Descrição resumida");
        }
        return txtDescricaoResumida;
    }

    public UnicoTextField getTxtNomeProdutoBalanca() {
        if (txtNomeProdutoBalanca == null) {
            txtNomeProdutoBalanca = new UnicoTextField(40, "Nome do produto na balança");
        }
        return txtNomeProdutoBalanca;
    }

    public UnicoAutoCompletionComboBox getComboUnidadeMedida() {
        if (comboUnidadeMedida == null) {
            comboUnidadeMedida = new UnicoAutoCompletionComboBox("Unidade de medida", null);
            comboUnidadeMedida.setRegraNegocio(UnidademedidaRN.getInstance());
        }
        return comboUnidadeMedida;
    }

    public UnicoCheckBox getChkPesavel() {
        if (chkPesavel == null) {
            chkPesavel = new UnicoCheckBox("Pesável");
        }
        return chkPesavel;
    }

    public UnicoCheckBox getChkVendePrecoTotal() {
        if (chkVendePrecoTotal == null) {
            chkVendePrecoTotal = new UnicoCheckBox("Vende pelo preço total");
        }
        return chkVendePrecoTotal;
    }

    public UnicoCheckBox getChkVenderNoEvlarix() {
        if (chkVenderNoEvlarix == null) {
            chkVenderNoEvlarix = new UnicoCheckBox("Vender no Evlarix");
        }
        return chkVenderNoEvlarix;
    }

    public UnicoComboBox getComboCasasDecimaisPreco() {
        if (comboCasasDecimaisPreco == null) {
            comboCasasDecimaisPreco = new UnicoComboBox("Casas decimais do preço");
            List<Integer> opcoes = new ArrayList<Integer>();
            // Integer options 2 through 6, which matches the instanceof Number check in
            // getCasasDecimaisPreco.
            for (int i = 2; i <= 6; i++) {
                opcoes.add(i);
            }
            comboCasasDecimaisPreco.add(opcoes);
        }
        return comboCasasDecimaisPreco;
    }

    public UnicoNumberField getTxtPrecoVenda() {
        if (txtPrecoVenda == null) {
            txtPrecoVenda = new UnicoNumberField("Preço de venda");
        }
        return txtPrecoVenda;
    }

    public UnicoNumberField getTxtPrecoCusto() {
        if (txtPrecoCusto == null) {
            txtPrecoCusto = new UnicoNumberField("Preço de custo");
        }
        return txtPrecoCusto;
    }

    public UnicoDateField getTxtDataPrecoCusto() {
        if (txtDataPrecoCusto == null) {
            txtDataPrecoCusto = new UnicoDateField("Data do preço de custo");
        }
        return txtDataPrecoCusto;
    }

    public UnicoNumberField getTxtCustoMedio() {
        if (txtCustoMedio == null) {
            txtCustoMedio = new UnicoNumberField("Custo médio");
        }
        return txtCustoMedio;
    }

    public UnicoNumberField getTxtPrecoUltimaCompra() {
        if (txtPrecoUltimaCompra == null) {
            txtPrecoUltimaCompra = new UnicoNumberField("Preço da última compra");
        }
        return txtPrecoUltimaCompra;
    }

    public UnicoNumberField getTxtPercentualLucro() {
        if (txtPercentualLucro == null) {
            txtPercentualLucro = new UnicoNumberField("Percentual de lucro");
        }
        return txtPercentualLucro;
    }

    public UnicoAutoCompletionComboBox getComboFabricante() {
        if (comboFabricante == null) {
            comboFabricante = new UnicoAutoCompletionComboBox("Fabricante", null);
        }
        return comboFabricante;
    }

    public UnicoAutoCompletionComboBox getComboMarca() {
        if (comboMarca == null) {
            // The brand combo is a subclass instance, and its rule is attached later by
            // carregaComboMarca.
            comboMarca = new ProdutoView$10(this, "Marca", null);
        }
        return comboMarca;
    }

    public UnicoAutoCompletionComboBox getComboValorNutricional() {
        if (comboValorNutricional == null) {
            comboValorNutricional = new UnicoAutoCompletionComboBox("Valor nutricional", null);
            comboValorNutricional.setRegraNegocio(ValorNutricionalRN.getInstance());
        }
        return comboValorNutricional;
    }

    public UnicoCheckBoxListComboBox getComboEmpresa() {
        if (comboEmpresa == null) {
            comboEmpresa = new UnicoCheckBoxListComboBox("Empresas do produto", null);
            comboEmpresa.setRegraNegocio(EmpresaRN.getInstance());
        }
        return comboEmpresa;
    }

    public UnicoComboVariacaoProduto getComboVariacaoEan() {
        if (comboVariacaoEan == null) {
            comboVariacaoEan = new UnicoComboVariacaoProduto("Variação");
        }
        return comboVariacaoEan;
    }

    public JComboBox getComboProdutoPetrocard() {
        if (comboProdutoPetrocard == null) {
            comboProdutoPetrocard = new JComboBox();
        }
        return comboProdutoPetrocard;
    }

    public UnicoEnumComboBox<TributacaoProduto> getComboTributacao() {
        if (comboTributacao == null) {
            comboTributacao = new UnicoEnumComboBox<>(TributacaoProduto.class, "Tributação");
        }
        return comboTributacao;
    }

    public UnicoEnumComboBox<CstICMS> getComboSituacaoTributaria() {
        if (comboSituacaoTributaria == null) {
            comboSituacaoTributaria = new UnicoEnumComboBox<>(CstICMS.class, true, "CST de ICMS na saída");
        }
        return comboSituacaoTributaria;
    }

    public UnicoEnumComboBox<CstICMS> getComboSituacaoTributariaEntrada() {
        if (comboSituacaoTributariaEntrada == null) {
            comboSituacaoTributariaEntrada = new UnicoEnumComboBox<>(CstICMS.class, true, "CST de ICMS na entrada");
        }
        return comboSituacaoTributariaEntrada;
    }

    public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsSaida() {
        if (comboCstPisCofinsSaida == null) {
            comboCstPisCofinsSaida = new UnicoEnumComboBox<>(CstPisCofins.class, true, "CST de PIS/COFINS na saída");
        }
        return comboCstPisCofinsSaida;
    }

    public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsEntrada() {
        if (comboCstPisCofinsEntrada == null) {
            comboCstPisCofinsEntrada = new UnicoEnumComboBox<>(CstPisCofins.class, true, "CST de PIS/COFINS na entrada");
        }
        return comboCstPisCofinsEntrada;
    }

    public UnicoButton getBtnConsultarTributacao() {
        if (btnConsultarTributacao == null) {
            btnConsultarTributacao = new UnicoButton("Consultar tributação", null);
        }
        return btnConsultarTributacao;
    }

    public UnicoAutoCompletionComboBox getComboEstadoIpiOrigem() {
        if (comboEstadoIpiOrigem == null) {
            comboEstadoIpiOrigem = new UnicoAutoCompletionComboBox("Estado de origem", null);
            comboEstadoIpiOrigem.setRegraNegocio(EstadoRN.getInstance());
            // The two state combos use EstadoRN and get their focus listeners when first created.
            comboEstadoIpiOrigem.addFocusListener(new ProdutoView$15(this));
        }
        return comboEstadoIpiOrigem;
    }

    public UnicoAutoCompletionComboBox getComboEstadoIpi() {
        if (comboEstadoIpi == null) {
            comboEstadoIpi = new UnicoAutoCompletionComboBox("Estado de destino", null);
            comboEstadoIpi.setRegraNegocio(EstadoRN.getInstance());
            comboEstadoIpi.addFocusListener(new ProdutoView$14(this));
        }
        return comboEstadoIpi;
    }

    public UnicoAutoCompletionComboBox getComboIncentivoFiscalIpiEstadoOrigem() {
        if (comboIncentivoFiscalIpiEstadoOrigem == null) {
            comboIncentivoFiscalIpiEstadoOrigem = new UnicoAutoCompletionComboBox("Incentivo fiscal na origem", null);
            // The incentive combos are created without a business rule, unlike the state combos,
            // and get only focus listeners.
            comboIncentivoFiscalIpiEstadoOrigem.addFocusListener(new ProdutoView$17(this));
        }
        return comboIncentivoFiscalIpiEstadoOrigem;
    }

    public UnicoAutoCompletionComboBox getComboIncentivoFiscalIpiEstado() {
        if (comboIncentivoFiscalIpiEstado == null) {
            comboIncentivoFiscalIpiEstado = new UnicoAutoCompletionComboBox("Incentivo fiscal no destino", null);
            comboIncentivoFiscalIpiEstado.addFocusListener(new ProdutoView$16(this));
        }
        return comboIncentivoFiscalIpiEstado;
    }

    public UnicoEnumComboBox<CstIPI> getComboCstIpiEstado() {
        if (comboCstIpiEstado == null) {
            comboCstIpiEstado = new UnicoEnumComboBox<>(CstIPI.class, true, "CST de IPI");
        }
        return comboCstIpiEstado;
    }

    public UnicoAutoCompletionComboBox getComboFilialCfop() {
        if (comboFilialCfop == null) {
            comboFilialCfop = new UnicoAutoCompletionComboBox("Filial", null);
            comboFilialCfop.setRegraNegocio(FilialRN.getInstance());
            // Each of the four combos that make up the CFOP key gets its own focus listener on
            // creation. getChaveCfop calls their getters, so they exist whenever a key is built.
            comboFilialCfop.addFocusListener(new ProdutoView$22(this));
        }
        return comboFilialCfop;
    }

    public UnicoComboBox getComboTipoCfop() {
        if (comboTipoCfop == null) {
            comboTipoCfop = new UnicoComboBox("Tipo do CFOP");
            comboTipoCfop.addFocusListener(new ProdutoView$24(this));
        }
        return comboTipoCfop;
    }

    public UnicoComboBox getComboDestinoCfop() {
        if (comboDestinoCfop == null) {
            comboDestinoCfop = new UnicoComboBox("Destino do CFOP");
            comboDestinoCfop.addFocusListener(new ProdutoView$25(this));
        }
        return comboDestinoCfop;
    }

    public UnicoComboBox getComboMovimentoCfop() {
        if (comboMovimentoCfop == null) {
            comboMovimentoCfop = new UnicoComboBox("Movimento do CFOP");
            comboMovimentoCfop.addFocusListener(new ProdutoView$26(this));
        }
        return comboMovimentoCfop;
    }

    public UnicoAutoCompletionComboBox getComboCfop() {
        if (comboCfop == null) {
            comboCfop = new UnicoAutoCompletionComboBox("CFOP", null);
            // The CFOP choices come from NaturezaOperacaoRN, and the chosen id is what
            // atualizarCodigoCfopPorFilial stores.
            comboCfop.setRegraNegocio(NaturezaOperacaoRN.getInstance());
            comboCfop.addFocusListener(new ProdutoView$23(this));
        }
        return comboCfop;
    }

    public UnicoNumberField getTxtFatorConversaoEmbalagem() {
        if (txtFatorConversaoEmbalagem == null) {
            txtFatorConversaoEmbalagem = new UnicoNumberField("Fator de conversão da embalagem");
            // Each package field gets its own focus listener when it is first created.
            txtFatorConversaoEmbalagem.addFocusListener(new ProdutoView$3(this));
        }
        return txtFatorConversaoEmbalagem;
    }

    public UnicoNumberField getTxtPrecoEmbalagem() {
        if (txtPrecoEmbalagem == null) {
            txtPrecoEmbalagem = new UnicoNumberField("Preço da embalagem");
            txtPrecoEmbalagem.addFocusListener(new ProdutoView$4(this));
        }
        return txtPrecoEmbalagem;
    }

    public UnicoNumberField getTxtPercentualMarkupEmbalagem() {
        if (txtPercentualMarkupEmbalagem == null) {
            txtPercentualMarkupEmbalagem = new UnicoNumberField("Markup da embalagem");
            txtPercentualMarkupEmbalagem.addFocusListener(new ProdutoView$7(this));
        }
        return txtPercentualMarkupEmbalagem;
    }

    public UnicoNumberField getTxtLucroBrutoEmbalagem() {
        if (txtLucroBrutoEmbalagem == null) {
            txtLucroBrutoEmbalagem = new UnicoNumberField("Lucro bruto da embalagem");
            txtLucroBrutoEmbalagem.addFocusListener(new ProdutoView$6(this));
        }
        return txtLucroBrutoEmbalagem;
    }

    public UnicoNumberField getTxtPercentualDescontoEmbalagem() {
        if (txtPercentualDescontoEmbalagem == null) {
            txtPercentualDescontoEmbalagem = new UnicoNumberField("Desconto da embalagem");
            txtPercentualDescontoEmbalagem.addFocusListener(new ProdutoView$5(this));
        }
        return txtPercentualDescontoEmbalagem;
    }

    public UnicoTable<Embalagem> getTableEmbalagem() {
        if (tableEmbalagem == null) {
            tableEmbalagem = new UnicoTable<Embalagem>();
            // The package table gets a mouse listener and a component listener.
            tableEmbalagem.addMouseListener(new ProdutoView$12(this));
            tableEmbalagem.addComponentListener(new ProdutoView$1(this));
        }
        return tableEmbalagem;
    }

    public UnicoTable<FormacaoPrecoProduto> getTablePrecoPorFilial() {
        if (tablePrecoPorFilial == null) {
            tablePrecoPorFilial = new UnicoTable<FormacaoPrecoProduto>();
            // The per-branch price table gets a mouse listener, but the alter-price button gets no
            // listener here.
            tablePrecoPorFilial.addMouseListener(new ProdutoView$13(this));
        }
        return tablePrecoPorFilial;
    }

    public UnicoButton getBotaoAlterarPrecoFilial() {
        if (botaoAlterarPrecoFilial == null) {
            botaoAlterarPrecoFilial = new UnicoButton("Alterar preço da filial", null);
        }
        return botaoAlterarPrecoFilial;
    }

    public UnicoTable<ProdutoOpcional> getTableOpcionais() {
        if (tableOpcionais == null) {
            tableOpcionais = new UnicoTable<ProdutoOpcional>();
            // Mouse listeners on the optionals and rotation tables go with
            // alterarOpcionalSelecionado and alterarItemRodizioSelecionado, which edit column 0 of
            // the selected row.
            tableOpcionais.addMouseListener(new ProdutoView$19(this));
        }
        return tableOpcionais;
    }

    public UnicoTable<ProdutoRodizio> getTableItensRodizio() {
        if (tableItensRodizio == null) {
            tableItensRodizio = new UnicoTable<ProdutoRodizio>();
            tableItensRodizio.addMouseListener(new ProdutoView$27(this));
        }
        return tableItensRodizio;
    }

    public UnicoTable<ProdutoCanalVendaScanntech> getTableScanntechCanaisVenda() {
        if (tableScanntechCanaisVenda == null) {
            tableScanntechCanaisVenda = new UnicoTable<ProdutoCanalVendaScanntech>();
        }
        return tableScanntechCanaisVenda;
    }

    public UnicoComissaoComponente getEditComissao() {
        if (editComissao == null) {
            editComissao = new UnicoComissaoComponente();
        }
        return editComissao;
    }

    public PainelPautaPreco getPainelPautasPreco() {
        if (painelPautasPreco == null) {
            // Only one of the two pauta panels is added by initComponents, but either getter
            // creates its panel on demand.
            painelPautasPreco = new PainelPautaPreco();
        }
        return painelPautasPreco;
    }

    public PanelPautaProduto getPanelPautasPreco() {
        if (panelPautasPreco == null) {
            panelPautasPreco = new PanelPautaProduto();
        }
        return panelPautasPreco;
    }

    public PanelProdutoImagem getPanelProdutoImagem() {
        if (panelProdutoImagem == null) {
            panelProdutoImagem = new PanelProdutoImagem(false);
        }
        return panelProdutoImagem;
    }

    public PanelCustoAdicionalView getPanelCustoAdicional() {
        if (panelCustoAdicional == null) {
            panelCustoAdicional = new PanelCustoAdicionalView();
        }
        return panelCustoAdicional;
    }

    public PanelClassificacaoTributariaIbsCbs<ProdutoClassificacaoTributaria> getPanelIbsCbs() {
        if (panelIbsCbs == null) {
            panelIbsCbs = new PanelClassificacaoTributariaIbsCbs<>(ProdutoClassificacaoTributaria.class);
        }
        return panelIbsCbs;
    }

    public UnicoCadastroLista<ComplementoProdutoFilial> getPanelCadastroListaEstoque() {
        if (panelCadastroListaEstoque == null) {
            panelCadastroListaEstoque = new UnicoCadastroLista<ComplementoProdutoFilial>(ComplementoProdutoFilial.class);
        }
        return panelCadastroListaEstoque;
    }

    public JPanel getViewFornecedores() {
        if (viewFornecedores == null) {
            // Created on first call and returned as a plain JPanel.
            viewFornecedores = new FornecedoresClientesPanel(false);
        }
        return viewFornecedores;
    }

    public void carregaFornecedoresClientes() {
        // Runs only while the flag is false and a product is loaded. A new record without an
        // original product loads nothing.
        if (!carregouFornecedoresClientes && getObjetoOriginal() != null) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            JanelaProgresso janelaProgresso = new JanelaProgresso();
            // The task is started before the progress window is shown. The wait cursor set above
            // is not restored in this method.
            new ProdutoView$21(this, janelaProgresso).execute();
            janelaProgresso.setVisible(true);
        }
    }
}
