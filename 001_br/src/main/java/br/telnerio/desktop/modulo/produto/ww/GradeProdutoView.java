/*
 * Swing panel that spreads a quantity over a two-dimensional grid of product variations, or edits
 * a variation template, on a 99 by 99 JTable whose row 0 holds column headers and column 0 holds
 * row headers. The constructor stores its inputs and calls initComponents, which lays out a header
 * form for the ModeloTemplateGrade mode, builds the table, fills the headers through
 * carregaConfiguracaoVariacao and selects a starting cell. Callers then load saved quantities with
 * a carregaVariacoes overload and read them back with getVariacoes, getVariacoesString or
 * getVariacoes(Class), all keyed by (row - 1) * 100 + column, or by the header Variacao ordem
 * values when isUtilizaGradePadrao holds. Every cell write goes through the custom model's
 * setValueAt, which runs checks, calls validarEstoque, keeps quantidadeDistribuida current and
 * sets isGradeAlterada. The carregandoVariacoes and isCleanTable flags mark writes made by the
 * code itself, so those writes skip the checks.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VariacaoTemplate;
import br.telnerio.commons.domain.pojo.enuns.ModeloTemplateGrade;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.domain.pojo.estoque.InterfaceVariacao;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoTemplateRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

/**
 * All grid state lives in the fields below and is shared with the anonymous table model and the
 * listeners created inside this class, so these fields must stay in step with the table contents.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class GradeProdutoView extends UnicoFormPanel {

    //objetos relacionados com a tabela da grade
    JTable table;
    // Row count of the model, set to 99 in the constructor; row 0 holds column headers, leaving
    // rows 1 to 98 for quantities, and every body scan stops before this value.
    private int numeroLinhasGrid;
    // Column count of the model, also 99; column 0 holds row headers, so at most 98 column
    // variations fit, which carregaConfiguracaoVariacao checks before filling.
    private int numeroColunasGrid;
    // Product whose variations, name and stock are queried; initComponents skips the product label
    // and the inactive-variation lookup when it is null.
    Long idProduto;
    // A positive value shows the summary labels; zero shows the inactivate checkbox instead when
    // isUtilizaGradePadrao is false; a negative value shows neither.
    int quantidadeASerDistribuida; //quantidade total a distribuir na grade
    // Kept by the model's setValueAt, which subtracts a body cell's old Integer and adds the new
    // one; it therefore matches getTotalDistribuido as long as every body write goes through the
    // model, loader writes included.
    int quantidadeDistribuida; //quantidade que já está na grid
    private UnicoLabel labelTotalDistribuido;
    private UnicoLabel labelDiferenca;
    private UnicoLabel labelColunaLinha;
    int tamanhoCampoDescricao;
    private UnicoCheckBox chkInativaGrade;
    // One of three conditions for showing the template chooser row in initComponents.
    boolean permiteFechar;
    private UnicoTextField txtDescricao;
    private UnicoAutoCompletionComboBox comboTemplate;
    // MODO_DISTRIBUICAO shows the quantity summary and makes body cells editable;
    // MODO_CADASTRO_TEMPLATE shows the template code and description and keeps body cells
    // read-only.
    ModeloTemplateGrade modoAtual;
    // Template read in MODO_CADASTRO_TEMPLATE; when null the grid starts empty and no code label
    // is shown.
    private Long codigoTemplate;
    // When false, validarEstoque accepts every quantity without querying stock.
    private boolean verificarEstoque = true;
    // Property key passed to PropriedadeRN to read the negative-stock behaviour for the current
    // branch; replaced through setVerificarEstoque.
    private int configuracaoComportamentoEstoqueNegativo = 75;
    // Run in insertion order on each quantity the user types; the first non-null message is shown
    // and the edit is dropped. Null until addValidadorDistribuicao is first called.
    List<ValidadorDistribuicaoGrade> validadoresDistribuicao;
    // Optional; the quantity it reports for the product and variation is taken off the stock
    // balance in validarEstoque.
    private ValidadorQtdVenda validador;
    // True while code fills the grid, so the model skips the negative, validator and stock checks
    // and neither sets isGradeAlterada nor clears rows and columns.
    boolean carregandoVariacoes;
    // True only inside limpaTable; isPermiteExcluir then allows any header to be cleared, and,
    // like carregandoVariacoes, it suppresses the checks and the altered flag.
    boolean isCleanTable = false;
    // Set by user edits of headers or quantities and by the inactivate checkbox listeners; nothing
    // in this class resets it.
    boolean isGradeAlterada;//marca se a grade foi alterada
    // Passed to the stock balance query; stays null unless setIdLocalEstoque is called.
    private Long idLocalEstoque = null;
    // Branch for the stock query; when null the context's current branch id is used.
    private Long idFilial;
    private UnicoButton btnCarregaTemplate;
    private UnicoLabel labelProduto;
    private UnicoLabel labelAviso;
    // When true, header cells become read-only in isCellEditable; quantity cells are not affected.
    boolean naoPermitirAlterarGrade;
    // Passed negated as the last argument of VariacaoRN.buscarListaPorIdProduto when the
    // variations have to be loaded here.
    private boolean mostrarTodasVariacoes;
    /*
     * Guarda a lista completa das variações originais do produto. 
     */
    private List<Variacao> variacoes;
    // Row-type entries of variacoes in list order, built on the first call to getLinhasVariacao
    // and reused by later calls; this order matches the order in which carregaConfiguracaoVariacao
    // placed the rows on screen in grade padrão.
    private List<Variacao> linhasVariacao;
    // Snapshot mapping keys, stored as strings, to quantities, filled by the Map and String
    // overloads of carregaVariacoes; the readers compare the grid against it to set
    // trocouVariacao.
    private HashMap<String, Integer> variacaoAtual;
    // Set to true by getVariacoes or getVariacoesString when a nonzero cell's key is missing from
    // the snapshot, or when a snapshot key now has an empty or zero cell; nothing here sets it
    // back to false.
    private boolean trocouVariacao = false;
    // Turns on the snapshot comparison in the readers; it is set only after variacaoAtual has been
    // filled, so the comparison never runs before a snapshot exists.
    private boolean validaVariacao = false;
    private UnicoTableBotoesPanel tablePanel;
    private UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaProduto;
    // Adds the disabled unit combo to the header, and only in distribution mode with a product.
    private boolean exibirUnidade = false;
    // Compared with a fixed set of codes in validarEstoque to choose how the stock balance query
    // is called.
    private int origem;
    // Document id passed to the stock balance query, together with idOSAlterada.
    private Long idDavAlterada;
    private Long idOSAlterada;

    // Only stores the inputs before initComponents runs. The 99 by 99 size and the zero total must
    // be set first, because the table model and the loaders read them during initComponents. A
    // null variacoes list makes the grid fetch the variations from VariacaoRN.
    public GradeProdutoView(Long idProduto, List<Variacao> variacoes, int quantidadeASerDistribuida, boolean permiteFechar, ModeloTemplateGrade modo, Long codigoTemplate, boolean mostrarTodasVariacoes, boolean exibirUnidade) {
        numeroLinhasGrid = numeroColunasGrid = 99;
        quantidadeDistribuida = 0;
        tamanhoCampoDescricao = 60;
        this.idProduto = idProduto;
        this.variacoes = variacoes;
        this.quantidadeASerDistribuida = quantidadeASerDistribuida;
        this.permiteFechar = permiteFechar;
        this.modoAtual = modo;
        this.codigoTemplate = codigoTemplate;
        this.mostrarTodasVariacoes = mostrarTodasVariacoes;
        this.exibirUnidade = exibirUnidade;
        initComponents();
    }

    // Builds the mode-specific upper form, then the table panel, then fills the headers and
    // selects a start cell. carregaConfiguracaoVariacao must run after the inactivate checkbox is
    // created, since it only ticks that checkbox if it already exists. setLabelTotalDistribuido
    // relies on the summary labels built above.
    private void initComponents() {
        UnicoFormPanel painelFormulario = new UnicoFormPanel();
        if (this.modoAtual == ModeloTemplateGrade.MODO_DISTRIBUICAO) {
            UnicoForm cabecalho = new UnicoForm();
            cabecalho.setMargem(5, 2, 0, 5);

            UnicoForm.setSufixoLabel("");
            cabecalho.setAlignmentLabel(2);

            cabecalho.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), null, getLabelAviso(),
                    1040, false, true);
            // The product label and the optional unit combo appear only when a product is known.
            if (idProduto != null) {
                if (exibirUnidade) {
                    cabecalho.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getComboUnidadeMedidaProduto(), 10, false, false);
                }
                cabecalho.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, getLabelProduto(),
                        1040, false, true);
            }
            painelFormulario.add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), cabecalho, true);

            // A positive quantity builds the summary with the target, the distributed total and
            // the difference; zero without grade padrão shows only the inactivate checkbox; a
            // negative quantity adds neither form.
            if (quantidadeASerDistribuida != 0) {
                if (quantidadeASerDistribuida > 0) {
                    UnicoForm resumo = new UnicoForm();
                    UnicoForm.setSufixoLabel("");
                    resumo.setAlignmentLabel(2);
                    UnicoLabel labelGradeDe = new UnicoLabel(ControleFactory.IIiiIiiiiIIii("") + quantidadeASerDistribuida);
                    resumo.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), null, labelGradeDe, labelGradeDe.getSize().width, false, false);
                    labelTotalDistribuido = new UnicoLabel();
                    resumo.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, labelTotalDistribuido, 150, false, false);
                    labelDiferenca = new UnicoLabel(PdvConfCaminhoDasAbas.IIiiIiiiiIIii("") + quantidadeASerDistribuida);
                    // The inactivate checkbox joins the summary only when VariacaoRN reports the
                    // product's variation as inactive, and its item listener marks the grid
                    // altered on every state change.
                    boolean variacaoInativa = false;
                    if (idProduto != null)
                        variacaoInativa = !VariacaoRN.getInstance().isVariacaoAtiva(idProduto);
                    resumo.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, labelDiferenca, 110, false, !variacaoInativa);
                    if (variacaoInativa) {
                        resumo.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), "", getChkInativaGrade(), 20, false, true);
                        getChkInativaGrade().addItemListener(new ItemListener() {
                            @Override
                            public void itemStateChanged(ItemEvent evento) {
                                isGradeAlterada = true;
                            }
                        });
                    }
                    painelFormulario.add(ControleFactory.IIiiIiiiiIIii(""), resumo, true);
                }
            } else if (!isUtilizaGradePadrao()) {
                UnicoForm formInativo = new UnicoForm();
                
                formInativo.setMargem(5, 0, 0, -3);
                formInativo.setAlignmentLabel(2);
                formInativo.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), 
                        getChkInativaGrade(), 50, true);
                painelFormulario.add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), formInativo, true);
            }
            // The template chooser is offered only when closing is allowed, the product has no
            // variations yet and grade padrão is off, because loading a template writes String
            // headers.
            if (permiteFechar && !VariacaoRN.getInstance().isVariacao(idProduto)
                    && !isUtilizaGradePadrao()) {
                UnicoForm formTemplate = new UnicoForm();
                formTemplate.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getComboTemplate(), 30, false, false);
                formTemplate.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "", getBtnCarregaTemplate(), 25, false, false);
                painelFormulario.add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), formTemplate, true);
            }
        } else if (modoAtual == ModeloTemplateGrade.MODO_CADASTRO_TEMPLATE) {
            // In template mode the header shows the template code when there is one, plus the
            // editable description field.
            UnicoForm cabecalhoTemplate = new UnicoForm();
            if (codigoTemplate != null) {
                cabecalhoTemplate.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(PdvConfCaminhoDasAbas.IIiiIiiiiIIii("") + codigoTemplate.toString()), 60, false, true);
            }
            cabecalhoTemplate.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getTxtDescricao(), 60, false, true);
            painelFormulario.add(ControleFactory.IIiiIiiiiIIii(""), cabecalhoTemplate, true);
        }
        add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), painelFormulario, true);

        // The panel gets a fixed preferred size, which setTamanhoTable can change later; the
        // footer label shows the names of the selected cell's row and column.
        tablePanel = new UnicoTableBotoesPanel();
        tablePanel.setPreferredSize(new Dimension(850, 400));
        tablePanel.setTable(getTable());
        tablePanel.setRodape(getLabelColunaLinha());
        add(ControleFactory.IIiiIiiiiIIii(""), tablePanel, true);
        carregaConfiguracaoVariacao();
        setLabelTotalDistribuido();
        // When the first column header and the first row header both exist, body cell (1,1) is
        // selected; otherwise the first column header (0,1) is selected.
        if (getTable().getValueAt(0, 1) != null && getTable().getValueAt(1, 0) != null) {
            getTable().setRowSelectionInterval(1, 1);
            getTable().setColumnSelectionInterval(1, 1);
        } else {
            getTable().setRowSelectionInterval(0, 0);
            getTable().setColumnSelectionInterval(1, 1);
        }
        packAllForms();
    }
    
    // Created once, disabled and set to TipoEmbalagem.COMPRA; setListEmbalagens fills its options.
    public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedidaProduto() {
        if (comboUnidadeMedidaProduto == null) {
            comboUnidadeMedidaProduto = new UnicoUnidadeMedidaEmbalagemComboBox();
            comboUnidadeMedidaProduto.setEnabled(false);
            comboUnidadeMedidaProduto.setTipoEmbalagem(TipoEmbalagem.COMPRA);
        }
        return comboUnidadeMedidaProduto;
    }

    // Built once; it queries ProdutoRN for the product and joins its code and name with fixed
    // texts, and it stays empty when there is no product.
    public UnicoLabel getLabelProduto() {
        if (labelProduto == null) {
            String produto = "";
            if (idProduto != null) {
                Produto prod = ProdutoRN.getInstance().buscarPorId(idProduto);
                produto = PdvConfCaminhoDasAbas.IIiiIiiiiIIii("") + prod.getCodigo() + ControleFactory.IIiiIiiiiIIii("") + prod.getNome();
            }
            labelProduto = new UnicoLabel(produto);
        }
        return labelProduto;
    }
    
    // Red bold label, hidden or filled by carregaConfiguracaoVariacao when there are more column
    // variations than columns.
    public UnicoLabel getLabelAviso() {
        if (labelAviso == null) {
            labelAviso = new UnicoLabel();
            labelAviso.setForeground(Color.red);
            labelAviso.setFont(labelAviso.getFont().deriveFont(Font.BOLD));
        }
        return labelAviso;
    }
    
    // Autocompletion is backed by VariacaoTemplateRN, and the load button reads the selected item
    // as a Long template code.
    public UnicoAutoCompletionComboBox getComboTemplate() {
        if (comboTemplate == null) {
            comboTemplate = new UnicoAutoCompletionComboBox(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), null);
            comboTemplate.setRegraNegocio(VariacaoTemplateRN.getInstance());
            comboTemplate.setPreferredSize(new Dimension(200, 20));
        }
        return comboTemplate;
    }

    // The handler clears the grid and writes the chosen template's descriptions as headers: tipo 0
    // at (ordem, 0) as a row and tipo 1 at (0, ordem) as a column. limpaTable runs with
    // isCleanTable set and the headers are written with carregandoVariacoes set, so loading a
    // template never marks the grid altered.
    public UnicoButton getBtnCarregaTemplate() {
        if (btnCarregaTemplate == null) {
            btnCarregaTemplate = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
            btnCarregaTemplate.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Long codigo = (Long) getComboTemplate().getSelectedItem();
                    // With no template chosen the grid is left untouched.
                    if (codigo == null) {
                        return;
                    }
                    limpaTable();
                    // carrega as linhas e colunas do template selecionado
                    carregandoVariacoes = true;
                    List<VariacaoTemplate> variacoesTemplate = VariacaoTemplateRN.getInstance().buscarListaPorCodigo(codigo);
                    for (VariacaoTemplate template : variacoesTemplate) {
                        if (template.getTipo() == 0) {
                            getTable().setValueAt(template.getDescricao(), template.getOrdem(), 0);
                        } else if (template.getTipo() == 1) {
                            getTable().setValueAt(template.getDescricao(), 0, template.getOrdem());
                        }
                    }
                    carregandoVariacoes = false;
                }
            });
        }
        return btnCarregaTemplate;
    }

    // Clears every body cell of a column from row 1 down through the model, so each removed
    // quantity is subtracted from quantidadeDistribuida; the header in row 0 is left to the
    // caller.
    final void limpaColuna(int coluna) {
        for (int linha = 1; linha < this.getTable().getRowCount(); linha++) {
            this.getTable().setValueAt(null, linha, coluna);
        }
    }

    // Clears every body cell of a row from column 1 onward through the model, which keeps the
    // running total correct; the row header in column 0 is left to the caller.
    final void limpaLinha(int linha) {
        for (int coluna = 1; coluna < this.getTable().getColumnCount(); coluna++) {
            this.getTable().setValueAt(null, linha, coluna);
        }
    }

    // Clears headers and quantities inside the block of contiguous headers, keeping only cell
    // (0,0). initColumn counts column 0 plus each column header up to the first empty one, and
    // initRow does the same down column 0. Example: headers in columns 1 to 3 and rows 1 to 2 give
    // initColumn 4 and initRow 3, so every cell of that 4 by 3 block except (0,0) is set to null.
    // Cells beyond a gap in the headers are not reached.
    public void limpaTable() {
        // Set before any write so setValueAt lets headers be removed in any order and skips the
        // altered flag; it is reset once the loops finish.
        this.isCleanTable = true;
        int initRow = 0;
        int initColumn = 0;

        for (int mostraColuna = 0; mostraColuna < this.getTable().getColumnCount(); mostraColuna++) {
            if (mostraColuna > 0) {
                if (this.getTable().getValueAt(0, mostraColuna) == null) { //conta apenas as colunas com variação informada
                    break;
                }
            }
            initColumn++;
        }
        for (int mostrarLinha = 0; mostrarLinha < this.getTable().getRowCount(); mostrarLinha++) {
            if (mostrarLinha > 0) {
                if (this.getTable().getValueAt(mostrarLinha, 0) == null) {
                    break;
                }
            }
            initRow++;
        }

        for (int colunaLimpa = 0; colunaLimpa < initColumn; colunaLimpa++) {
            for (int linhaLimpa = 0; linhaLimpa < initRow; linhaLimpa++) {
                if (colunaLimpa > 0 || linhaLimpa > 0) //mantém apenas a célula do canto superior esquerdo
                {
                    this.getTable().setValueAt(null, linhaLimpa, colunaLimpa);
                }
            }
        }
        this.isCleanTable = false;
    }

    // Does nothing unless the target is positive, since the two labels exist only then. The total
    // is shown in red while it differs from the target and in green when they are equal, and the
    // difference is the target minus the total. Example: a target of 12 with 9 distributed gives
    // red and 3, and 14 distributed gives red and -2.
    final void setLabelTotalDistribuido() {
        if (quantidadeASerDistribuida > 0) {
            labelTotalDistribuido.setText(ControleFactory.IIiiIiiiiIIii("") + quantidadeDistribuida);
            if (quantidadeASerDistribuida != quantidadeDistribuida) {
                labelTotalDistribuido.setForeground(Color.RED);
            } else {
                labelTotalDistribuido.setForeground(new Color(0, 153, 0));
            }
            int diferenca = quantidadeASerDistribuida - quantidadeDistribuida;
            labelDiferenca.setText(PdvConfCaminhoDasAbas.IIiiIiiiiIIii("") + diferenca);
        }
    }

    // Created once with 30 columns; in template mode it receives the description of the template
    // entries whose tipo is neither 0 nor 1.
    public UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(30, ControleFactory.IIiiIiiiiIIii(""));
            txtDescricao.setPreferredSize(new Dimension(250, 20));
        }
        return txtDescricao;
    }

    // Sums every body cell in rows and columns 1 to 98, whether or not the cell has headers. The
    // cast holds because the model stores only Integer or null outside row 0 and column 0.
    public Integer getTotalDistribuido() {
        Integer soma = 0;
        for (int iInicial = 1; iInicial < numeroLinhasGrid; iInicial++) {
            for (int jInicial = 1; jInicial < numeroColunasGrid; jInicial++) {
                Object valor = this.getTable().getValueAt(iInicial, jInicial);
                if (valor != null) {
                    soma += (Integer) valor;
                }
            }
        }
        return soma;
    }

    // Writes the row and column header names of the selected body cell into the footer label, and
    // leaves the label as it was when a header cell is selected or nothing is. In grade padrão the
    // headers are Variacao objects and their descriptions are used; otherwise the headers are
    // Strings, and an empty one clears the label.
    final void mostraColunaLinhaSelecionada() {
        int x = this.getTable().getSelectedColumn();
        int y = this.getTable().getSelectedRow();
        if (y > 0 && x > 0) {
            if (isUtilizaGradePadrao()) {
                Variacao colunaVariacao = (Variacao) this.getTable().getValueAt(0, x);
                Variacao linhaVariacao = (Variacao) this.getTable().getValueAt(y, 0);
                if (colunaVariacao != null && linhaVariacao != null) {
                    getLabelColunaLinha().setText(linhaVariacao.getDescricao() + PdvConfCaminhoDasAbas.IIiiIiiiiIIii("") + colunaVariacao.getDescricao());
                } else {
                    getLabelColunaLinha().setText("");
                }
            } else {
                String coluna = (String) this.getTable().getValueAt(0, x);
                String linha = (String) this.getTable().getValueAt(y, 0);
                if (Util.stringNullOrEmpty(coluna) || Util.stringNullOrEmpty(linha)) {
                    getLabelColunaLinha().setText("");
                } else {
                    getLabelColunaLinha().setText(linha + ControleFactory.IIiiIiiiiIIii("") + coluna);
                }
            }
        }
    }

    public UnicoLabel getLabelColunaLinha() {
        if (labelColunaLinha == null) {
            labelColunaLinha = new UnicoLabel();
            labelColunaLinha.setFont(new Font(labelColunaLinha.getFont().getName(), Font.BOLD, 12));
        }
        return labelColunaLinha;
    }

    // Counts TIPO_COLUNA entries so the total can be compared with the 98 available columns before
    // the grid is filled.
    private static int contarColunas(List<Variacao> variacoes) {
        int totalColunas = 0;
        for (Variacao v : variacoes) {
            if (v.getTipo().equals(TipoVariacao.TIPO_COLUNA)) {
                totalColunas++;
            }
        }
        return totalColunas;
    }

    public void carregaConfiguracaoVariacao() {
        // Headers are written with this flag set, so no checks run and nothing is marked altered.
        carregandoVariacoes = true;
        if (modoAtual == ModeloTemplateGrade.MODO_DISTRIBUICAO) {
            // Variations are loaded only when none were supplied; if the list is still null there
            // is nothing to show, and the flag is reset before returning.
            if (variacoes == null) {
                variacoes = VariacaoRN.getInstance().buscarListaPorIdProduto(idProduto, true, !mostrarTodasVariacoes);
            }
            if (variacoes == null) {
                carregandoVariacoes = false;
                return;
            }
            int totalVariacoesColuna = contarColunas(variacoes);
            // One column is kept for the row headers, so 98 column variations fit; beyond that the
            // warning shows the count and the limit, and the fill below stops at the last column.
            int totalColunasPermitidas = this.numeroColunasGrid - 1;
            if (totalVariacoesColuna > totalColunasPermitidas) {
                getLabelAviso().setText(PdvConfCaminhoDasAbas.IIiiIiiiiIIii("") + totalVariacoesColuna + ControleFactory.IIiiIiiiiIIii("") + totalColunasPermitidas + PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
                getLabelAviso().setVisible(true);
            } else {
                getLabelAviso().setVisible(false);
            }
            // In grade padrão the Variacao objects themselves become the headers, placed one after
            // another in list order and ignoring ordem: the first row variation goes to row 1, the
            // next to row 2, and columns likewise up to column 98. Inactive-type entries only set
            // the checkbox, and only when it exists.
            if (isUtilizaGradePadrao()) {
                int linha = 1;
                int coluna = 1;
                for (Variacao v : variacoes) {
                    if (v.getTipo().equals(TipoVariacao.TIPO_LINHA)) {
                        this.getTable().setValueAt(v, linha++, 0);
                    } else if (v.getTipo().equals(TipoVariacao.TIPO_COLUNA) && coluna < this.numeroColunasGrid) {
                        this.getTable().setValueAt(v, 0, coluna++);
                    } else if (v.getTipo().equals(TipoVariacao.TIPO_INATIVO)) {
                        if (this.chkInativaGrade != null) {
                            // The checkbox is ticked when the entry has a description that
                            // differs, ignoring case, from a fixed text, and unticked otherwise.
                            if (v.getDescricao() != null && !v.getDescricao().equalsIgnoreCase(ControleFactory.IIiiIiiiiIIii(""))) {
                                this.getChkInativaGrade().setSelected(true);
                            } else {
                                this.getChkInativaGrade().setSelected(false);
                            }
                        }
                    }
                }
            } else {
                // Without grade padrão the description Strings are placed at the position given by
                // ordem, so a row variation with ordem 3 lands at (3, 0); gaps in ordem leave
                // empty headers.
                for (Variacao variacao : variacoes) {
                    if (TipoVariacao.TIPO_LINHA.equals(variacao.getTipo())) {
                        this.getTable().setValueAt(variacao.getDescricao(), variacao.getOrdem(), 0);
                    } else if (TipoVariacao.TIPO_COLUNA.equals(variacao.getTipo())) {
                        this.getTable().setValueAt(variacao.getDescricao(), 0, variacao.getOrdem());
                    } else if (TipoVariacao.TIPO_INATIVO.equals(variacao.getTipo())) {
                        if (this.chkInativaGrade != null) {
                            if (variacao.getDescricao() != null && !variacao.getDescricao().equalsIgnoreCase(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""))) {
                                this.getChkInativaGrade().setSelected(true);
                            } else {
                                this.getChkInativaGrade().setSelected(false);
                            }
                        }
                    }
                }
            }
        } else if (modoAtual == ModeloTemplateGrade.MODO_CADASTRO_TEMPLATE) {
            // Template entries are placed by tipo: 0 at (ordem, 0), 1 at (0, ordem), and any other
            // tipo fills the description field, which initComponents created in this mode.
            if (codigoTemplate != null) {
                List<VariacaoTemplate> variacoesTemplate = VariacaoTemplateRN.getInstance().buscarListaPorCodigo(codigoTemplate);
                for (VariacaoTemplate t : variacoesTemplate) {
                    switch (t.getTipo()) {
                        case 0: // linha
                            this.getTable().setValueAt(t.getDescricao(), t.getOrdem(), 0);
                            break;
                        case 1: // coluna
                            this.getTable().setValueAt(t.getDescricao(), 0, t.getOrdem());
                            break;
                        default:
                            this.txtDescricao.setValor(t.getDescricao());
                            break;
                    }
                }
            }
        }
        carregandoVariacoes = false;
    }

    // Writes saved quantities keyed by position into the body and records them as the snapshot for
    // change detection. Null or empty input leaves both the grid and the snapshot untouched, and
    // zero or null quantities are skipped.
    public void carregaVariacoes(Map<Integer, Integer> variacoes) {
        if (variacoes == null || variacoes.isEmpty()) {
            return;
        }
        // The snapshot is taken before any cell write by formatting the map with
        // getVariacoesString(Map) and parsing the result with setVariacaoOriginal.
        this.setVariacaoOriginal(getVariacoesString(variacoes));
        carregandoVariacoes = true;
        for (Map.Entry<Integer, Integer> e : variacoes.entrySet()) {
            Integer valor = e.getValue();
            Integer chave = e.getKey();
            if (valor != null && !valor.equals(0)) {
                // grade padrão: the loop walks the row variations in placement order and, for
                // each, the column headers 1 to getTotalColunas(), computing (row ordem - 1) * 100
                // + column ordem; the first match receives the value at that screen row and
                // column. Example: row ordem 2 and column ordem 3 give key 103. A key with no
                // match is dropped.
                if (isUtilizaGradePadrao()) {
                    int linha = 1;
                    for (Variacao linhaV : this.getLinhasVariacao()) {
                        boolean achou = false;
                        for (int colunaVariacao = 1; colunaVariacao <= this.getTotalColunas(); colunaVariacao++) {
                            Variacao colunaV = (Variacao) this.getTable().getValueAt(0, colunaVariacao);
                            if ((linhaV.getOrdem().intValue() - 1) * 100 + colunaV.getOrdem().intValue() == chave.intValue()) {
                                this.getTable().setValueAt(valor, linha, colunaVariacao);
                                achou = true;
                                break;
                            }
                        }
                        if (achou) {
                            break;
                        }
                        linha++;
                    }
                } else {
                    // Otherwise the key decodes straight to a position: for 205 the column is 205
                    // - 200 = 5 and the row is (205 - 5) / 100 + 1 = 3. The write runs with
                    // carregandoVariacoes set, so no stock check runs, but quantidadeDistribuida
                    // is still updated.
                    int coluna = chave - (chave / 100) * 100;
                    int linha = ((chave - coluna) / 100) + 1;
                    this.getTable().setValueAt(valor, linha, coluna);
                }
            }
        }
        carregandoVariacoes = false;
        // From here on, reads of the grid are compared with the snapshot.
        validaVariacao = true;
    }

    // Text form of the map overload: each entry is split into a key and a quantity with fixed
    // separators and parsed with Integer.valueOf, which throws NumberFormatException on a
    // non-numeric part. Null or empty text is ignored, and placement follows the same rules as the
    // map overload.
    public void carregaVariacoes(String variacoes) {
        if (Util.stringNullOrEmpty(variacoes)) {
            return;
        }
        this.setVariacaoOriginal(variacoes);
        carregandoVariacoes = true;
        String[] variacoesString = variacoes.split(ControleFactory.IIiiIiiiiIIii(""));
        for (int v = 0; v < variacoesString.length; v++) {
            Integer chave = Integer.valueOf(variacoesString[v].split(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""))[0]);
            Integer valor = Integer.valueOf(variacoesString[v].split(ControleFactory.IIiiIiiiiIIii(""))[1]);
            if (chave != null && valor != null && !valor.equals(0)) {
                if (isUtilizaGradePadrao()) {
                    int linha = 1;
                    for (Variacao linhaV : this.getLinhasVariacao()) {
                        boolean achou = false;
                        for (int colunaVariacao = 1; colunaVariacao <= this.getTotalColunas(); colunaVariacao++) {
                            Variacao colunaV = (Variacao) this.getTable().getValueAt(0, colunaVariacao);
                            if ((linhaV.getOrdem().intValue() - 1) * 100 + colunaV.getOrdem().intValue() == chave.intValue()) {
                                this.getTable().setValueAt(valor, linha, colunaVariacao);
                                achou = true;
                                break;
                            }
                        }
                        if (achou) {
                            break;
                        }
                        linha++;
                    }
                } else {
                    int coluna = chave - (chave / 100) * 100;
                    int linha = ((chave - coluna) / 100) + 1;
                    this.getTable().setValueAt(valor, linha, coluna);
                }
            }
        }
        carregandoVariacoes = false;
        validaVariacao = true;
    }

    // Loads quantities from InterfaceVariacao items, using getVariacao as the key and getValor as
    // the quantity, with the same placement rules. Unlike the other overloads it records no
    // snapshot and leaves validaVariacao as it was.
    public void carregaVariacoes(List<? extends InterfaceVariacao> variacoes) {
        if (variacoes != null) {
            carregandoVariacoes = true;
            for (InterfaceVariacao v : variacoes) {
                if (v.getValor() != null && !v.getValor().equals(0)) {
                    if (isUtilizaGradePadrao()) {
                        int linha = 1;
                        for (Variacao linhaV : this.getLinhasVariacao()) {
                            boolean achou = false;
                            for (int colunaVariacao = 1; colunaVariacao <= this.getTotalColunas(); colunaVariacao++) {
                                Variacao colunaV = (Variacao) this.getTable().getValueAt(0, colunaVariacao);
                                if ((linhaV.getOrdem().intValue() - 1) * 100 + colunaV.getOrdem().intValue() == v.getVariacao()) {
                                    this.getTable().setValueAt(v.getValor(), linha, colunaVariacao);
                                    achou = true;
                                    break;
                                }
                            }
                            if (achou) {
                                break;
                            }
                            linha++;
                        }
                    } else {
                        int coluna = v.getVariacao() - (v.getVariacao() / 100) * 100;
                        int linha = ((v.getVariacao() - coluna) / 100) + 1;
                        this.getTable().setValueAt(v.getValor(), linha, coluna);
                    }
                }
            }
            carregandoVariacoes = false;
        }
    }

    // Counts column-type entries in variacoes; the grade padrão searches use this count as the
    // last column header to inspect.
    private int getTotalColunas() {
        int totalColunas = 0;
        for (Variacao v : variacoes) {
            if (v.getTipo() == TipoVariacao.TIPO_COLUNA) {
                totalColunas++;
            }
        }
        return totalColunas;
    }

    // A header may be cleared only when the header after it is empty, so rows and columns are
    // removed from the end. Example: with row headers in rows 1 to 3, clearing row 2 is refused
    // because row 3 is filled, while clearing row 3 is allowed. During limpaTable every header
    // passes.
    final boolean isPermiteExcluir(int row, int column) {
        if (!this.isCleanTable) {
            // só permite excluir a última linha ou coluna de variação informada
            if (column == 0 && row > 0 && this.getTable().getValueAt(row + 1, column) != null) {
                return false;
            }
            if (row == 0 && column > 0 && this.getTable().getValueAt(row, column + 1) != null) {
                return false;
            }
        }
        return true;
    }

    // The model enforces the grid rules on every write, whether the user typed it or this class
    // made it.
    private TableModel createTableModel() {
        return new DefaultTableModel(numeroLinhasGrid, numeroColunasGrid) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // The corner cell (0,0) is never editable.
                if (rowIndex == 0 && columnIndex == 0) {
                    return false;
                }
                if (rowIndex == 0 || columnIndex == 0) {
                    // cabeçalhos com as descrições das variações
                    return !naoPermitirAlterarGrade && !isUtilizaGradePadrao();
                }
                // Quantity cells are editable only in distribution mode.
                return modoAtual == ModeloTemplateGrade.MODO_DISTRIBUICAO;
            }

            @Override
            public void setValueAt(Object value, int row, int col) {
                // An empty String is treated like null, so blanking a cell counts as removing its
                // header or quantity.
                if (isCellNullOrEmpty(value)) {
                    value = null;
                }

                // A header value is stored as given, without number parsing, and a refused removal
                // returns with the cell unchanged. When the user removes a header, that column's
                // or row's quantities are also emptied through limpaColuna or limpaLinha, which
                // come back into this method for the body cells.
                if (row == 0 || col == 0) {
                    if (value == null && !isPermiteExcluir(row, col)) {
                        return;
                    }
                    super.setValueAt(value, row, col);
                    if (!carregandoVariacoes && !isCleanTable) {
                        isGradeAlterada = true;
                        if (value == null) {
                            // variação removida: limpa as quantidades da coluna ou linha
                            if (row == 0 && col > 0) {
                                limpaColuna(col);
                            } else if (col == 0 && row > 0) {
                                limpaLinha(row);
                            }
                        }
                    }
                    return;
                }

                // Body values are stored as Integer. Text that does not parse as an integer is
                // dropped silently and the previous value stays, while null passes through and
                // clears the cell.
                Integer quantidade = null;
                if (value instanceof Integer) {
                    quantidade = (Integer) value;
                } else if (value != null) {
                    try {
                        quantidade = Integer.valueOf(value.toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                }

                // Checks run only for user edits that carry a value: a negative quantity is
                // refused with a message, then each distribution validator may veto, then the
                // stock check runs. Any refusal returns before the cell or the total changes.
                if (!carregandoVariacoes && !isCleanTable && quantidade != null) {
                    try {
                        if (quantidade < 0) {
                            MensagemSistema.showMensagemAtencao(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
                            return;
                        }

                        if (validadoresDistribuicao != null) {
                            for (ValidadorDistribuicaoGrade validadorDistribuicao : validadoresDistribuicao) {
                                String mensagem = validadorDistribuicao.validar(quantidade, quantidadeASerDistribuida, quantidadeDistribuida);
                                if (mensagem != null) {
                                    MensagemSistema.showMensagemAtencao(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), mensagem);
                                    return;
                                }
                            }
                        }

                        // The stock key follows the readers' scheme: in grade padrão it comes from
                        // the headers' ordem values and stays null when either header is empty;
                        // otherwise row 2, column 4 gives 104.
                        Integer chave = null;
                        if (isUtilizaGradePadrao()) {
                            Variacao linhaV = (Variacao) getValueAt(row, 0);
                            Variacao colunaV = (Variacao) getValueAt(0, col);
                            if (linhaV != null && colunaV != null) {
                                chave = (linhaV.getOrdem() - 1) * 100 + colunaV.getOrdem();
                            }
                        } else {
                            chave = (row - 1) * 100 + col;
                        }
                        if (!validarEstoque(chave, new BigDecimal(quantidade))) {
                            return;
                        }
                    } catch (UnicoMensagemUsuarioException e) {
                        return;
                    }
                }

                // The previous Integer is taken out before the new value is stored and then added,
                // so overwriting 5 with 3 lowers quantidadeDistribuida by 2, and clearing a cell
                // that held 5 subtracts 5.
                Object anterior = getValueAt(row, col);
                if (anterior instanceof Integer) {
                    quantidadeDistribuida -= (Integer) anterior;
                }
                super.setValueAt(quantidade, row, col);
                if (quantidade != null) {
                    quantidadeDistribuida += quantidade;
                }
                if (!carregandoVariacoes && !isCleanTable) {
                    isGradeAlterada = true;
                }
                // The labels exist only in distribution mode with a positive target, and the null
                // check covers the other cases.
                if (modoAtual == ModeloTemplateGrade.MODO_DISTRIBUICAO && labelTotalDistribuido != null) {
                    setLabelTotalDistribuido();
                }
            }
        };
    }

    // Returns false to veto a quantity for one variation key when stock is short and the branch's
    // configuration calls for it. Nothing is queried when verificarEstoque is false or the
    // configuration is PERMITIR. The balance is compared with this cell's quantity alone, not with
    // the grid total.
    public boolean validarEstoque(Integer variacao, BigDecimal quantidade) throws UnicoMensagemUsuarioException {
        if (verificarEstoque) {
            TipoConfiguracaoEstoqueNegativo tipoEstoqueNegativo = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), this.configuracaoComportamentoEstoqueNegativo);
            if (!tipoEstoqueNegativo.equals(TipoConfiguracaoEstoqueNegativo.PERMITIR)) {
                BigDecimal saldoAtual;
                // The origin code picks the form of the query: for the listed origins the first
                // flag is true and the DAV and OS ids are passed only when they are set and
                // nonzero; for all other origins the flag is false and both ids are always wrapped
                // in lists.
                if (origem != 5 && origem != 8 && origem != 18 && origem != 6) {
                    saldoAtual = ProdutoRN.getInstance().getSaldoEstoqueAtualOuPrevisto(false, Contexto.getInstance().getSessao(), idFilial != null ? idFilial : Contexto.getInstance().getFilial().getId(), this.idLocalEstoque, this.idProduto, variacao, Collections.singletonList(getIdDavAlterada()), Collections.singletonList(getIdOSAlterada()), null);
                } else {
                    saldoAtual = ProdutoRN.getInstance().getSaldoEstoqueAtualOuPrevisto(true, Contexto.getInstance().getSessao(), idFilial != null ? idFilial : Contexto.getInstance().getFilial().getId(), this.idLocalEstoque, this.idProduto, variacao, !Util.longNullOuZero(getIdDavAlterada()) ? Collections.singletonList(getIdDavAlterada()) : null, !Util.longNullOuZero(getIdOSAlterada()) ? Collections.singletonList(getIdOSAlterada()) : null, null);
                }
                // Quantity reported by the optional validator is taken off the balance: with a
                // balance of 10 and 4 reported, an entry of 8 exceeds the remaining 6.
                if (validador != null) {
                    saldoAtual = saldoAtual.subtract(validador.getQuantidadeVendida(idProduto, variacao));
                }
                if (saldoAtual.compareTo(quantidade) < 0) {
                    // BLOQUEAR always refuses; PERGUNTAR refuses when the yes/no dialog returns 1;
                    // INFORMAR only shows a message, a different one when the balance is exactly
                    // zero, and then accepts.
                    if (tipoEstoqueNegativo.equals(TipoConfiguracaoEstoqueNegativo.BLOQUEAR)) {
                        MensagemSistema.showMensagemAtencao(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
                        return false;
                    } else if (tipoEstoqueNegativo.equals(TipoConfiguracaoEstoqueNegativo.PERGUNTAR)) {
                        if (MensagemSistema.showMensagemPerguntaYESNO(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii("")) == 1) {
                            return false;
                        }
                    } else if (tipoEstoqueNegativo.equals(TipoConfiguracaoEstoqueNegativo.INFORMAR)) {
                        if (saldoAtual.compareTo(BigDecimal.ZERO) == 0) {
                            MensagemSistema.showMensagemAtencao(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
                        } else {
                            MensagemSistema.showMensagemAtencao(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii("") + saldoAtual + PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
                        }
                    }
                }
            }
        }

        return true;
    }

    // Built once. The changeSelection override refreshes the footer label on every selection
    // change, whether it comes from the mouse, the keys or code. The built-in header is removed
    // because row 0 and column 0 serve as headers, and AUTO_RESIZE_OFF keeps all 99 columns at
    // their own widths.
    public JTable getTable() {
        if (table == null) {
            table = new JTable() {
                @Override
                public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                    super.changeSelection(rowIndex, columnIndex, toggle, extend);
                    mostraColunaLinhaSelecionada();
                }
            };
            table.setName(ControleFactory.IIiiIiiiiIIii(""));
            table.setSurrendersFocusOnKeystroke(true);
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            table.setRowSelectionAllowed(true);
            table.setColumnSelectionAllowed(true);
            table.setModel(createTableModel());
            table.setTableHeader(null);
            table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            // Commits any open edit and moves right. Past the last column, or in a body row onto a
            // column with no header, it goes to column 1 of the next row, and past the last row it
            // goes back to row 1. Example: in row 2 with headers in columns 1 to 3, moving on from
            // column 3 selects (3,1).
            table.getActionMap().put(ControleFactory.IIiiIiiiiIIii(""), new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    JTable tabela = getTable();
                    if (tabela.isEditing()) {
                        tabela.getCellEditor().stopCellEditing();
                    }
                    int linha = tabela.getSelectedRow();
                    if (linha < 0) {
                        return;
                    }
                    // avança para a próxima coluna e, ao fim das colunas informadas, para a linha seguinte
                    int coluna = tabela.getSelectedColumn() + 1;
                    if (coluna >= tabela.getColumnCount() || (linha > 0 && tabela.getValueAt(0, coluna) == null)) {
                        coluna = 1;
                        linha++;
                    }
                    if (linha >= tabela.getRowCount()) {
                        linha = 1;
                    }
                    tabela.changeSelection(linha, coluna, false, false);
                }
            });
            // The footer label is also refreshed when the table regains focus, since the selection
            // may not change then.
            table.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    mostraColunaLinhaSelecionada();
                }
            });
        }
        return table;
    }

    public void setValidador(ValidadorQtdVenda validador) {
        this.validador = validador;
    }

    // The list is recreated when it is null or empty and the validator is appended, so validators
    // run in the order they were added.
    public void addValidadorDistribuicao(ValidadorDistribuicaoGrade validador) {
        if (Util.listNullOrEmpty(validadoresDistribuicao)) {
            validadoresDistribuicao = new ArrayList<ValidadorDistribuicaoGrade>();
        }
        this.validadoresDistribuicao.add(validador);
    }

    // Both values are read on each stock check, so a change applies to the next edit.
    public void setVerificarEstoque(boolean verificarEstoque, int configuracaoComportamentoEstoqueNegativo) {
        this.verificarEstoque = verificarEstoque;
        this.configuracaoComportamentoEstoqueNegativo = configuracaoComportamentoEstoqueNegativo;
    }
    
    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public void setIdLocalEstoque(Long idLocalEstoque) {
        this.idLocalEstoque = idLocalEstoque;
    }

    public Long getIdLocalEstoque() {
        return idLocalEstoque;
    }

    // Created on first call, and its mouse listener marks the grid altered on every click.
    // isOpcaoInativarHabilitada only tests whether the checkbox exists, so calling this getter
    // also makes that method return true.
    public UnicoCheckBox getChkInativaGrade() {
        if (chkInativaGrade == null) {
            chkInativaGrade = new UnicoCheckBox(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
            chkInativaGrade.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    isGradeAlterada = true;
                }
            });
        }
        return chkInativaGrade;
    }

    // Reads the headers back as Variacao objects, rows first and then columns, and each scan stops
    // at the first empty header. In grade padrão the header objects themselves are returned.
    // Otherwise new objects are built with idProduto, the type, ordem equal to the screen position
    // and the header text, so gaps in the original ordem are closed up; two row headers, for
    // example, yield ordem 1 and 2.
    public List<Variacao> getListaVariacoes() {
        List<Variacao> variacoes = new ArrayList<Variacao>();
        if (isUtilizaGradePadrao()) {
            int index = 1;
            while ((index < numeroLinhasGrid) && (this.getTable().getValueAt(index, 0) != null)) {
                Variacao linhaVariacao = (Variacao) this.getTable().getValueAt(index, 0);
                index++;
                variacoes.add(linhaVariacao);
            }
            index = 1;
            while ((index < numeroColunasGrid) && (this.getTable().getValueAt(0, index) != null)) {
                Variacao colunaVariacao = (Variacao) this.getTable().getValueAt(0, index);
                index++;
                variacoes.add(colunaVariacao);
            }
        } else {
            int index = 1;
            while ((index < numeroLinhasGrid) && (this.getTable().getValueAt(index, 0) != null)) {
                Variacao variacao = new Variacao();
                variacao.setIdProduto(idProduto);
                variacao.setTipo(TipoVariacao.TIPO_LINHA);
                variacao.setOrdem(index);
                variacao.setDescricao(this.getTable().getValueAt(index, 0) != null ? this.getTable().getValueAt(index, 0).toString() : null);
                index++;
                variacoes.add(variacao);
            }
            index = 1;
            while ((index < numeroColunasGrid) && (this.getTable().getValueAt(0, index) != null)) {
                Variacao variacao = new Variacao();
                variacao.setIdProduto(idProduto);
                variacao.setTipo(TipoVariacao.TIPO_COLUNA);
                variacao.setOrdem(index);
                variacao.setDescricao(this.getTable().getValueAt(0, index) != null ? this.getTable().getValueAt(0, index).toString() : null);
                index++;
                variacoes.add(variacao);
            }
        }
        return variacoes;
    }

    // Returns the nonzero quantities keyed by position, scanning rows until the first empty row
    // header and, within each row, columns 1 to 98 while skipping columns with no header. When
    // validaVariacao is set it also updates trocouVariacao against the snapshot. Example without
    // grade padrão: 7 at (2,3) becomes key 103.
    public Map<Integer, Integer> getVariacoes() {
        Map<Integer, Integer> posicoes = new HashMap<Integer, Integer>();
        for (int i = 1; i < numeroLinhasGrid && this.getTable().getValueAt(i, 0) != null; i++) {
            for (int j = 1; j < numeroColunasGrid; j++) {
                if (this.getTable().getValueAt(0, j) == null) {
                    continue;
                }
                Integer chave;
                if (isUtilizaGradePadrao()) {
                    Variacao linhaV = (Variacao) this.getTable().getValueAt(i, 0);
                    Variacao colunaV = (Variacao) this.getTable().getValueAt(0, j);
                    if (linhaV != null && colunaV != null) {
                        chave = (linhaV.getOrdem() - 1) * 100 + colunaV.getOrdem();
                    } else {
                        break;
                    }
                } else {
                    chave = (i - 1) * 100 + j;
                }
                Object valor = this.getTable().getValueAt(i, j);
                if (valor != null) {
                    if ((Integer) valor != 0) {
                        posicoes.put(chave, (Integer) valor);
                        // Snapshot keys are strings, so the key is compared in its decimal text
                        // form.
                        if (validaVariacao && !variacaoAtual.containsKey(String.valueOf(chave))) {
                            trocouVariacao = true;
                        }
                    } else if (validaVariacao && variacaoAtual.containsKey(String.valueOf(chave))) {
                        trocouVariacao = true;
                    }
                } else if (validaVariacao && variacaoAtual.containsKey(String.valueOf(chave))) {
                    trocouVariacao = true;
                }
            }
        }
        return posicoes;
    }

    // Same scan and change detection as getVariacoes, but each nonzero cell is written as
    // key=quantity; in scan order, 3 at (1,2) and 4 at (2,1) without grade padrão give 2=3;101=4;.
    // Returns null when no cell holds a quantity.
    public String getVariacoesString() {
        StringBuilder builder = new StringBuilder();
        Integer chave;
        Variacao linhaV = null, colunaV = null;
        for (int i = 1; i < numeroLinhasGrid && this.getTable().getValueAt(i, 0) != null; i++) {
            for (int j = 1; j < numeroColunasGrid; j++) {
                if (this.getTable().getValueAt(0, j) == null) {
                    continue;
                }
                if (isUtilizaGradePadrao()) {
                    linhaV = (Variacao) this.getTable().getValueAt(i, 0);
                    colunaV = (Variacao) this.getTable().getValueAt(0, j);
                    if (linhaV != null && colunaV != null) {
                        chave = (linhaV.getOrdem() - 1) * 100 + colunaV.getOrdem();
                    } else {
                        break;
                    }
                } else {
                    chave = (i - 1) * 100 + j;
                }
                Object valor = this.getTable().getValueAt(i, j);
                if (valor != null) {
                    if ((Integer) valor != 0) {
                        builder.append(chave).append('=').append(valor).append(';');
                        if (validaVariacao && !variacaoAtual.containsKey(String.valueOf(chave))) {
                            trocouVariacao = true;
                        }
                    } else if (validaVariacao && variacaoAtual.containsKey(String.valueOf(chave))) {
                        trocouVariacao = true;
                    }
                } else if (validaVariacao && variacaoAtual.containsKey(String.valueOf(chave))) {
                    trocouVariacao = true;
                }
            }
        }
        if (builder.toString().trim().equalsIgnoreCase("")) {
            return null;
        }
        return builder.toString();
    }

    // Builds one clazz instance per nonzero cell through setValor and setVariacao, using the same
    // keys as getVariacoes. Unlike the map reader it ends a row at the first column with no header
    // and does not touch trocouVariacao. clazz needs an accessible no-argument constructor, and a
    // failure to create an instance is rethrown as UnicoException.
    public <E extends InterfaceVariacao> List<E> getVariacoes(Class<E> clazz) {
        List<E> linhas = new ArrayList<E>();
        Integer chave;
        Variacao linhaV = null, colunaV = null;
        for (int i = 1; i < numeroLinhasGrid && this.getTable().getValueAt(i, 0) != null; i++) {
            for (int j = 1; j < numeroColunasGrid; j++) {
                try {
                    if (this.getTable().getValueAt(0, j) == null) {
                        break;
                    }
                    if (isUtilizaGradePadrao()) {
                        linhaV = (Variacao) this.getTable().getValueAt(i, 0);
                        colunaV = (Variacao) this.getTable().getValueAt(0, j);
                        if (linhaV != null && colunaV != null) {
                            chave = (linhaV.getOrdem() - 1) * 100 + colunaV.getOrdem();
                        } else {
                            break;
                        }
                    } else {
                        chave = (i - 1) * 100 + j;
                    }
                    Object valor = this.getTable().getValueAt(i, j);
                    if (valor != null && (Integer) valor != 0) {
                        InterfaceVariacao variacao = clazz.newInstance();
                        variacao.setValor((Integer) valor);
                        variacao.setVariacao(chave);
                        linhas.add((E) variacao);
                    }
                } catch (InstantiationException | IllegalAccessException ex) {
                    throw new UnicoException(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ex.getMessage());
                }
            }
        }
        return linhas;
    }

    // Writes each entry as key, separator, quantity and terminator using fixed texts; within this
    // class it is called only to build the snapshot from a map.
    private String getVariacoesString(Map<Integer, Integer> posicoes) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, Integer> variacao : posicoes.entrySet()) {
            Integer qntd = variacao.getValue();
            builder.append(variacao.getKey()).append(ControleFactory.IIiiIiiiiIIii("")).append(qntd).append(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
        }
        return builder.toString();
    }

    // Read on each isCellEditable call, so the change takes effect without rebuilding the table.
    public void setNaoPermitirAlterarGrade(boolean naoPermitirAlterarGrade) {
        this.naoPermitirAlterarGrade = naoPermitirAlterarGrade;
    }

    // Replaces the list read by getTotalColunas and getLinhasVariacao; getLinhasVariacao keeps
    // returning the rows it built earlier.
    public void setListVariacaoOriginal(List<Variacao> variacoes) {
        this.variacoes = variacoes;
    }

    public List<Variacao> getListVariacaoOriginal() {
        return variacoes;
    }

    // Rebuilds the snapshot from text, splitting each entry into a string key and an Integer
    // quantity read with Integer.parseInt. An entry that does not split into two numeric parts
    // throws NumberFormatException or ArrayIndexOutOfBoundsException.
    private void setVariacaoOriginal(String variacoes) {
        variacaoAtual = new HashMap<String, Integer>();
        for (String variacao : variacoes.split(ControleFactory.IIiiIiiiiIIii(""))) {
            String[] valorSeparado = variacao.split(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            variacaoAtual.put(valorSeparado[0], Integer.parseInt(valorSeparado[1]));
        }
    }

    // Returns an empty list when variacoes is null or empty, and otherwise the row-type entries in
    // list order.
    private List<Variacao> getLinhasVariacao() {
        if (linhasVariacao == null) {
            linhasVariacao = new ArrayList<Variacao>();
            if (!Util.listNullOrEmpty(variacoes)) {
                for (Variacao v : this.variacoes) {
                    if (v.getTipo() == TipoVariacao.TIPO_LINHA) {
                        linhasVariacao.add(v);
                    }
                }
            }
        }
        return linhasVariacao;
    }

    // True when the GRADE_PADRAO feature is active and ProdutoRN reports no old-style grid for the
    // product. It is evaluated again on every call, including each cell write, and decides whether
    // the headers hold Variacao objects or Strings.
    final boolean isUtilizaGradePadrao() {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO) && !ProdutoRN.getInstance().isPossuiGradeAntiga(idProduto)) {
            return true;
        }
        return false;
    }

    public boolean isVariacaoAlterada() {
        return trocouVariacao;
    }

    public boolean isGradeAlterada() {
        return isGradeAlterada;
    }

    // True once the checkbox exists, whether initComponents or a getter call created it.
    public boolean isOpcaoInativarHabilitada() {
        if (this.chkInativaGrade != null) {
            return true;
        }
        return false;
    }

    public boolean isVerificarEstoque() {
        return verificarEstoque;
    }

    // tablePanel is created by initComponents during construction, so this can be called at any
    // time after the constructor returns.
    public void setTamanhoTable(Dimension dimension) {
        tablePanel.setPreferredSize(dimension);
    }

    // Only null or a String of length zero counts as empty; a String of spaces is kept as a value.
    final boolean isCellNullOrEmpty(Object valor) {
        if (valor == null) {
            return true;
        } else if (valor instanceof String && ((String) valor).isEmpty()) {
            return true;
        }
        return false;
    }

    // Loads the unit combo for this view's product and the given branch, limited to the
    // COMPRAVENDA and COMPRA packing types.
    public void setListEmbalagens(List<Embalagem> listaEmbalagem, Long idFilial, boolean mostrarTitulo) {
        getComboUnidadeMedidaProduto().setIdProduto(idProduto, idFilial, mostrarTitulo, new TipoEmbalagem[] {TipoEmbalagem.COMPRAVENDA, TipoEmbalagem.COMPRA});
    }
    
    // Shows a warning and returns true at the first hit: DAV items are checked for the product and
    // the variation first, then OS items are checked for the product regardless of variation.
    public boolean isProdutoComVariacaoFoiVendido(Long idProduto, int idVariacao) throws UnicoMensagemUsuarioException {
        if (DavItemRN.getInstance().verificarProdutoComVariacaoFoiVendido(idProduto, idVariacao)) {
            MensagemSistema.showMensagemAtencao(ControleFactory.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            return true;
        }
        
        if (OrdemServicoItemCommonRN.getInstance().verificarProdutoFoiVendido(idProduto)) {
            MensagemSistema.showMensagemAtencao(ControleFactory.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            return true;
        }
        return false;
    }

    public int getOrigem() {
        return origem;
    }

    // Read only by validarEstoque, where it picks the form of the stock query.
    public void setOrigem(int origem) {
        this.origem = origem;
    }

    public Long getIdDavAlterada() {
        return idDavAlterada;
    }

    public void setIdDavAlterada(Long idDavAlterada) {
        this.idDavAlterada = idDavAlterada;
    }

    public Long getIdOSAlterada() {
        return idOSAlterada;
    }

    public void setIdOSAlterada(Long idOSAlterada) {
        this.idOSAlterada = idOSAlterada;
    }

}
