/*
 * A Swing form for spreading a product's quantity over its grid variations, each a line choice
 * paired with a column choice. The user picks a line, a column and a quantity, and OK either
 * appends a VariacaoDistribuida row to the table or updates the row being edited, which the idx
 * field tracks. Before a row is written, the quantity can be checked against projected stock under
 * a configurable negative-stock behaviour and then against any registered distribution validators.
 * When a target total is given, labels show how much has been distributed and how much is left.
 * Callers load rows with setVariacoes and read the result back as a map or a string through
 * VariacaoDistribuidaRN.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VariacaoDistribuida;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoDistribuidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ViewDistribuicaoGrade extends UnicoFormPanel<AbstractPojo> {

    /**
     * When false, validarEstoque accepts every quantity without querying stock;
     * setVerificarEstoque turns the check on.
     */
    private boolean verificarEstoque;
    /**
     * Property key passed to PropriedadeRN to read the negative-stock behaviour;
     * setVerificarEstoque replaces this default.
     */
    private int configuracaoComportamentoEstoqueNegativo = 0x6b & 0x5f;
    /**
     * Index of the table row being edited, or -1 (-4 >> 2) when OK should append a new row
     * instead.
     */
    private int idx = -4 >> 2;
    /**
     * Target total to distribute; the total and difference labels exist only when it is above
     * zero.
     */
    private final Integer distribuicao;
    private final Long idProduto;
    private Long idLocalEstoque;
    private Long idFilial = Contexto.getInstance().getFilial().getId();
    private Long idGradeLinha;
    private Long idGradeColuna;
    /**
     * Holds the list last given to setListVariacao; nothing else in this class reads it.
     */
    private List<Variacao> variacoes;
    private Produto produto;
    private Long idDavAlterada;
    private Long idOSAlterada;
    private UnicoAutoCompletionComboBox comboColuna;
    private UnicoAutoCompletionComboBox comboLinha;
    private UnicoButton btnOk;
    private UnicoButton btnInserir;
    private UnicoButton btnAlterar;
    private UnicoButton btnExcluir;
    private UnicoLabel labelProduto;
    private UnicoLabel labelLinha;
    private UnicoLabel labelColuna;
    private UnicoLabel labelTotalDistribuido;
    private UnicoLabel labelDiferenca;
    private UnicoNumberField txtQuantidade;
    private UnicoForm formBase;
    private UnicoTable<VariacaoDistribuida> tableVariacoes;
    private final VariacaoDistribuidaRN variacaoDistribuidaRN = new VariacaoDistribuidaRN();
    private ValidadorQtdVenda validador;
    /**
     * Created on first add and run in order by addItem after the stock check.
     */
    private List<ValidadorDistribuicaoGrade> validadoresDistribuicao;
    private UnicoTableBotoesPanel painelBotoes;
    private int origem;
    private UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaProduto;
    /**
     * Read only in initComponents, and only when a product id is given, to decide whether the unit
     * combo is added.
     */
    private final boolean exibirUnidade;

    public ViewDistribuicaoGrade(Long idProduto, int distribuicao, boolean exibirUnidade) {
        this.idProduto = idProduto;
        this.distribuicao = distribuicao;
        this.exibirUnidade = exibirUnidade;

        if (idProduto != null) {
            produto = ProdutoRN.getInstance().buscarPorId(idProduto);
            idGradeLinha = produto.getIdGradeLinha();
            idGradeColuna = produto.getIdGradeColuna();
        }

        // Must run after produto and the grid ids are set, because the label getters read them
        // while the components are built.
        initComponents();

        var variacoesLinha = idProduto != null ? VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_LINHA) : null;

        // a product with a single default line variation hides the line selector
        if (!Util.listNullOrEmpty(variacoesLinha) && variacoesLinha.size() == -(-1)) {
            // Reads the single element (index 0) and requires its order to equal 1 (3 & 5) and its
            // description to match a fixed text; repack makes the form recompute its layout once
            // the two components are hidden.
            if (variacoesLinha.get(3 & 4).getDescricao().equals(Intervalo.IIiiIiiiiIIii("")) && variacoesLinha.get(3 >> 2).getOrdem().intValue() == (3 & 5)) {
                getLabelLinha().setVisible(3 >> 2 != 0);
                getComboLinha().setVisible((3 & 4) != 0);
                formBase.repack();
            }
        }

        // Gives the total and difference labels their first values; does nothing when distribuicao
        // is zero or negative.
        setLabelTotalDistribuido();
    }

    private void initComponents() {
        var panel = new UnicoFormPanel<AbstractPojo>();
        var form = new UnicoForm();

        form.setMargem(-(-5), -(-5), 2 & 5, 5 >> 1);
        UnicoForm.setSufixoLabel("");
        form.setAlignmentLabel(-(-2));

        if (idProduto != null) {
            if (exibirUnidade) {
                form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getComboUnidadeMedidaProduto(), 0x1b & 0x6e, 5 >> 3 != 0, 5 >> 3 != 0);
            }

            form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), (String) null, getLabelProduto(), 0x4fdf & 0x32aa, (2 & 5) != 0, (3 & 5) != 0);

            // Same 114-character threshold (0x76 & 0x7b) that getLabelProduto uses to pick the
            // formatted text.
            if (getLabelProduto().getText().length() > (0x76 & 0x7b)) {
                form.setAlturaCaracter(0x3b & 0x76);
            }
        }

        panel.add(Intervalo.IIiiIiiiiIIii(""), form, -(-1) != 0);

        // The total and difference labels are created only in this branch, so every method that
        // writes to them must check distribuicao > 0 first.
        if (distribuicao > 0) {
            var painelDistribuida = new UnicoForm();
            UnicoForm.setSufixoLabel("");
            painelDistribuida.setAlignmentLabel(-(-2));
            var labelDistribuicao = new UnicoLabel(new StringBuilder().insert(2 & 5, MouseListenerBuilder.IIiiIiiiiIIii("")).append(distribuicao).toString());
            painelDistribuida.addFormComponente(Intervalo.IIiiIiiiiIIii(""), (String) null, labelDistribuicao, labelDistribuicao.getSize().width, 5 >> 3 != 0, 5 >> 3 != 0);

            labelTotalDistribuido = new UnicoLabel();
            painelDistribuida.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), (String) null, labelTotalDistribuido, 0x65d7 & 0x1abe, 3 >> 2 != 0, 3 >> 2 != 0);

            labelDiferenca = new UnicoLabel(new StringBuilder().insert(3 & 4, Intervalo.IIiiIiiiiIIii("")).append(distribuicao).toString());
            painelDistribuida.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), (String) null, labelDiferenca, 0x6f & 0x7e, 3 >> 2 != 0, (2 ^ 3) != 0);

            panel.add(Intervalo.IIiiIiiiiIIii(""), painelDistribuida, -(-1) != 0);
        }

        add(MouseListenerBuilder.IIiiIiiiiIIii(""), panel, -(-1) != 0);

        addPanelAdicional();
    }

    private void addPanelAdicional() {
        var panel = new UnicoFormPanel<AbstractPojo>();
        panel.setTitulo(Intervalo.IIiiIiiiiIIii(""));

        // Kept in a field so the constructor can repack it after hiding the line selector, and
        // returned by getForm.
        formBase = new UnicoForm("");
        formBase.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), (String) null, getLabelLinha(), 3 >> 2, 3 >> 2 != 0, 3 >> 2 != 0);
        formBase.addFormComponente(Intervalo.IIiiIiiiiIIii(""), (String) null, getComboLinha(), 0x3e & 0x5f, 5 >> 3 != 0, 5 >> 3 != 0);
        formBase.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), (String) null, getLabelColuna(), 3 >> 2, 3 >> 2 != 0, 3 >> 2 != 0);
        formBase.addFormComponente(Intervalo.IIiiIiiiiIIii(""), (String) null, getComboColuna(), 0x3f & 0x5e, 5 >> 3 != 0, 5 >> 3 != 0);
        formBase.addFormComponente("", MouseListenerBuilder.IIiiIiiiiIIii(""), getTxtQuantidade(), 0x2f & 0x5f, (3 & 4) != 0, (3 & 4) != 0);
        formBase.addFormComponente(Intervalo.IIiiIiiiiIIii(""), getBtnOk(), 0x1e & 0x6b, (3 & 5) != 0);

        panel.add(MouseListenerBuilder.IIiiIiiiiIIii(""), formBase, (4 ^ 5) != 0);

        painelBotoes = new UnicoTableBotoesPanel();
        painelBotoes.setPreferredSize(new Dimension(0x6bb3 & 0x15dc, 0x7fbe & 0xd7));
        painelBotoes.setTable(getTableVariacoes(), 0x3f & 0x54, 0x3f & 0x5f);
        painelBotoes.setLarguraPadraoBotao(0x7f & 0x64);
        painelBotoes.addBotao(getBtnInserir());
        painelBotoes.addBotao(getBtnAlterar());
        painelBotoes.addBotao(getBtnExcluir());

        panel.add(Intervalo.IIiiIiiiiIIii(""), painelBotoes, 3 >> 1 != 0);

        add(MouseListenerBuilder.IIiiIiiiiIIii(""), panel, (4 ^ 5) != 0);
    }

    private UnicoLabel getLabelProduto() {
        if (labelProduto == null) {
            var desc = "";
            if (idProduto != null) {
                // Text is built only when a product id exists, so the label is empty otherwise.
                desc = new StringBuilder().insert(2 & 5, Intervalo.IIiiIiiiiIIii("")).append(produto.getCodigo()).append(MouseListenerBuilder.IIiiIiiiiIIii("")).append(produto.getNome()).toString();
            }
            String nomeTela;
            // Descriptions longer than 114 characters go through String.format with the fixed
            // format text; shorter ones are shown as they are.
            if (desc.length() > (0x72 & 0x7f)) {
                nomeTela = String.format(Intervalo.IIiiIiiiiIIii(""), 0x31f7 & 0x4ffc, desc);
            } else {
                nomeTela = desc;
            }
            labelProduto = new UnicoLabel(nomeTela);
        }
        return labelProduto;
    }

    private UnicoLabel getLabelColuna() {
        if (labelColuna == null) {
            labelColuna = new UnicoLabel(MouseListenerBuilder.IIiiIiiiiIIii(""));
            // Sets the label text from the column grid; getComboColuna then reads that text, so
            // the label has to be built first.
            atualizaLabelColuna(idGradeColuna);
        }
        return labelColuna;
    }

    private UnicoAutoCompletionComboBox getComboColuna() {
        if (comboColuna == null) {
            comboColuna = new UnicoAutoCompletionComboBox(getLabelColuna().getText(), null);
            // With no product id the loader returns null; setListVariacao replaces this loader
            // with one that filters a given list.
            comboColuna.setCarregarComboboxListener(() -> {
                if (idProduto != null) {
                    return VariacaoRN.getInstance().getCombo(idProduto, TipoVariacao.TIPO_COLUNA);
                }
                return null;
            });

            comboColuna.setObrigatorio(-(-1) != 0);
        }
        return comboColuna;
    }

    private UnicoLabel getLabelLinha() {
        if (labelLinha == null) {
            labelLinha = new UnicoLabel(Intervalo.IIiiIiiiiIIii(""));
            atualizaLabelLinha(idGradeLinha);
        }
        return labelLinha;
    }

    private UnicoAutoCompletionComboBox getComboLinha() {
        if (comboLinha == null) {
            comboLinha = new UnicoAutoCompletionComboBox(getLabelLinha().getText(), null);
            comboLinha.setCarregarComboboxListener(() -> {
                if (idProduto != null) {
                    return VariacaoRN.getInstance().getCombo(idProduto, TipoVariacao.TIPO_LINHA);
                }
                return null;
            });
            comboLinha.setObrigatorio(-(-1) != 0);
        }
        return comboLinha;
    }

    private UnicoNumberField getTxtQuantidade() {
        if (txtQuantidade == null) {
            // Starts at zero, and addItem treats zero as a missing quantity.
            txtQuantidade = new UnicoNumberField(0x7b & 0xe, 3 ^ 3, MouseListenerBuilder.IIiiIiiiiIIii(""));
            txtQuantidade.setObrigatorio(-(-1) != 0);
            txtQuantidade.setValor(BigDecimal.ZERO);
            txtQuantidade.setComportamentoAtual(3 & 5);
        }

        return txtQuantidade;
    }

    UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedidaProduto() {
        if (comboUnidadeMedidaProduto == null) {
            comboUnidadeMedidaProduto = new UnicoUnidadeMedidaEmbalagemComboBox();
            // Disabled, so the combo only shows the unit; setListaEmbalagens fills it.
            comboUnidadeMedidaProduto.setEnabled(3 >> 2 != 0);
            comboUnidadeMedidaProduto.setTipoEmbalagem(TipoEmbalagem.COMPRA);
        }
        return comboUnidadeMedidaProduto;
    }

    private UnicoButton getBtnOk() {
        if (btnOk == null) {
            btnOk = new UnicoButton(Intervalo.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            // Only UnicoMensagemUsuarioException is caught and passed to tratarErro; any other
            // exception leaves the listener.
            btnOk.addActionListener(event -> {

                try {
                    addItem();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnOk;
    }

    private void addItem() throws UnicoMensagemUsuarioException {
        // Checks run in the order line, column, quantity; the first failure moves focus to its
        // field and returns with the table unchanged.
        if (!getComboLinha().isValido()) {
            getComboLinha().requestFocus();
            return;
        }

        if (!getComboColuna().isValido()) {
            getComboColuna().requestFocus();
            return;
        }

        if (!getTxtQuantidade().isValido() || Util.bigDecimalNullOrZero(getTxtQuantidade().getValor())) {
            getTxtQuantidade().requestFocus();
            return;
        }

        Variacao linha, coluna;

        // With the line selector hidden, the product's line variation with order 1 is looked up
        // directly.
        if (!getComboLinha().isVisible()) {
            linha = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(this.produto.getId(), TipoVariacao.TIPO_LINHA.getId(), -(-1), null);
        } else {
            linha = VariacaoRN.getInstance().buscarPorId(getComboLinha().getValorLong());
        }
        coluna = VariacaoRN.getInstance().buscarPorId(getComboColuna().getValorLong());

        // If either lookup failed, both variations are taken from the combos' selected items,
        // whose ids must then be Variacao objects, as in the arrays built by setListVariacao.
        if (linha == null || coluna == null) {
            ItemComboBox item;
            if ((item = (ItemComboBox) getComboLinha().getSelectedItem()) != null) {
                linha = (Variacao) item.getId();
            }

            if ((item = (ItemComboBox) getComboColuna().getSelectedItem()) != null) {
                coluna = (Variacao) item.getId();
            }
        }

        var qtd = getTxtQuantidade().getValor();
        // variation index combines the line order and the column order
        var idVariacao = ((linha != null ? linha.getOrdem() : 1) - 1) * (0x7e & 0x65) + (coluna != null ? coluna.getOrdem() : 1);

        // Adds the quantities of rows already holding this variation, each cut to an int, and then
        // adds the new quantity, so the check covers the variation's whole amount.
        var qtdAtualizar = new BigDecimal(getTableVariacoes().getFonteDados().stream().map(itemDistribuido -> {
            if (itemDistribuido.getVariacao().equals(idVariacao)) {
                return itemDistribuido.getQuantidade().intValue();
            }
            return 0;
        }).reduce(2 & 5, Integer::sum)).add(qtd);

        // When editing a row that keeps its variation, that row's old quantity is taken off so it
        // is not counted twice: 5 stored and 8 typed give 5 + 8 − 5 = 8.
        VariacaoDistribuida variacao = getTableVariacoes().getObjeto(idx);
        if (idx == -4 >> 2) {
            variacao = new VariacaoDistribuida();
        } else if (getTableVariacoes().getFonteDados().get(idx).getVariacao().equals(idVariacao)) {
            qtdAtualizar = qtdAtualizar.subtract(new BigDecimal(variacao.getQuantidade().intValue()));
        }

        // A refused stock check returns before any validator runs or the row is touched.
        if (!validarEstoque(idVariacao, qtdAtualizar)) {
            return;
        }

        if (!Util.listNullOrEmpty(validadoresDistribuicao)) {
            // A validator that throws stops addItem here, before the row is changed.
            for (var validador : validadoresDistribuicao) {
                validador.validarDistribuicao(idProduto, idVariacao, qtdAtualizar.intValue());
            }
        }

        // Description joins line and column with a fixed separator, or is just the column when
        // there is no line or its text is empty.
        variacao.setDescricao(linha != null && !Util.stringNullOrEmpty(linha.toString()) ? new StringBuilder().append(linha).append(Intervalo.IIiiIiiiiIIii("")).append(coluna).toString() : coluna != null ? coluna.toString() : "");
        variacao.setIdGradeLinha(linha != null ? linha.getId() : null);
        variacao.setLinha(linha);
        variacao.setIdGradeColuna(coluna != null ? coluna.getId() : null);
        variacao.setColuna(coluna);
        variacao.setVariacao(idVariacao);
        // Stores the typed quantity cut to an int, not the accumulated qtdAtualizar used for the
        // checks.
        variacao.setQuantidade(qtd.intValue());

        // An edited row is the object returned by getObjeto(idx), changed in place, so only new
        // rows are added to the list.
        if (idx == -4 >> 2) {
            getTableVariacoes().getFonteDados().add(variacao);
        }

        getTableVariacoes().fireTableDataChanged();
        // Scrolls to the last row and column 0, which after an edit may not be the row that
        // changed.
        getTableVariacoes().scrollRectToVisible(getTableVariacoes().getCellRect(getTableVariacoes().getFonteDados().size() - (2 ^ 3), 3 ^ 3, (4 ^ 5) != 0));

        setLabelTotalDistribuido();
        limpaCamposItem();
    }

    /**
     * Total and difference are recomputed from the table each time, so the labels follow every
     * insert, edit, delete and bulk load.
     */
    private void setLabelTotalDistribuido() {
        if (distribuicao > 0) {
            var totalDistribuido = getQuantidadeDistribuida();
            labelTotalDistribuido.setText(new StringBuilder().insert(5 >> 3, MouseListenerBuilder.IIiiIiiiiIIii("")).append(totalDistribuido).toString());
            if (distribuicao.compareTo(totalDistribuido) != 0) {
                labelTotalDistribuido.setForeground(Color.RED);
            } else {
                // Green (0, 153, 0) when the total equals the target exactly, red otherwise.
                labelTotalDistribuido.setForeground(new Color(3 & 4, 0x2fbb & 0x50dd, 3 & 4));
            }
            // Remaining amount is target minus total: target 10 and total 7 show 3, and
            // over-distribution shows a negative number.
            labelDiferenca.setText(new StringBuilder().insert(3 >> 2, Intervalo.IIiiIiiiiIIii("")).append(distribuicao - totalDistribuido).toString());
        }
    }

    public UnicoButton getBtnInserir() {
        if (btnInserir == null) {
            btnInserir = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            btnInserir.setNomeAcao(MouseListenerBuilder.IIiiIiiiiIIii(""));
            btnInserir.addActionListener(event -> {
                limpaCamposItem();
            });
        }
        return btnInserir;
    }

    private void limpaCamposItem() {
        // Resetting idx to -1 makes the next OK append rather than overwrite.
        idx = -4 >> 2;
        getComboLinha().setValor(null);
        getComboLinha().requestFocus();

        getComboColuna().setValor(null);

        getTxtQuantidade().setValor(BigDecimal.ZERO);
    }

    public UnicoButton getBtnAlterar() {
        if (btnAlterar == null) {
            btnAlterar = new UnicoButton(Intervalo.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            btnAlterar.setNomeAcao(Intervalo.IIiiIiiiiIIii(""));
            btnAlterar.addActionListener(event -> {
                alterar();
            });
        }
        return btnAlterar;
    }

    /**
     * Also run on a double-click in the table; with no row selected the selection is -1 and
     * nothing changes.
     */
    final void alterar() {
        var item = getTableVariacoes().getSelectedRow();
        if (item > -4 >> 2) {
            idx = item;
            var itemVar = getTableVariacoes().getObjetoSelecionado();
            var vd = itemVar;
            var idLinha = itemVar.getIdGradeLinha();
            var idColuna = itemVar.getIdGradeColuna();

            // Selects the combos by grid ids when both exist, otherwise by the stored Variacao
            // objects.
            if (idLinha != null && idColuna != null) {
                getComboLinha().setValor(idLinha);
                getComboColuna().setValor(idColuna);
            } else {
                getComboLinha().setValor(vd.getLinha());
                getComboColuna().setValor(vd.getColuna());
            }
            getTxtQuantidade().setValor(vd.getQuantidade());

            getComboLinha().requestFocus();
        }
    }

    public UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton(MouseListenerBuilder.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnExcluir.setNomeAcao(MouseListenerBuilder.IIiiIiiiiIIii(""));
            btnExcluir.addActionListener(event -> {
                excluir();
            });
        }
        return btnExcluir;
    }

    private void excluir() {
        // Removes the selected row; limpaCamposItem then resets idx so a pending edit cannot point
        // at a row that has moved.
        if (getTableVariacoes().getSelectedRow() > -4 >> 2) {
            getTableVariacoes().getFonteDados().remove(getTableVariacoes().getSelectedRow());
            getTableVariacoes().fireTableDataChanged();
        }
        setLabelTotalDistribuido();
        limpaCamposItem();
    }

    /**
     * Returns true when checking is off, when the behaviour is PERMITIR, when stock covers qtd, or
     * under INFORMAR and any other behaviour after a shortfall.
     */
    protected boolean validarEstoque(Integer variacao, BigDecimal qtd) {
        if (verificarEstoque) {
            // The behaviour is read for the context's branch, while the balance below uses
            // idFilial, which setIdFilial can change.
            var comportamento = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), configuracaoComportamentoEstoqueNegativo);
            if (!comportamento.equals(TipoConfiguracaoEstoqueNegativo.PERMITIR)) {
                // Projected balance for this variation, given the DAV and OS being changed, minus
                // what the sales validator reports as already sold.
                var disponivel = ProdutoRN.getInstance().getSaldoPrevistoEstoque(idFilial, idLocalEstoque, idProduto, variacao.intValue(), getIdDavAlterada(), getIdOSAlterada());
                if (validador != null) {
                    disponivel = disponivel.subtract(validador.getQuantidadeVendida(idProduto, variacao));
                }
                // Only a shortfall, available below qtd, reaches the behaviour branches.
                if (disponivel.compareTo(qtd) < 0) {
                    if (comportamento.equals(TipoConfiguracaoEstoqueNegativo.BLOQUEAR)) {
                        MensagemSistema.showMensagemAtencao(Intervalo.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
                        return (3 & 4) != 0;
                    } else if (comportamento.equals(TipoConfiguracaoEstoqueNegativo.PERGUNTAR)) {
                        // Returns true for any answer code other than 1 and false for 1.
                        if (MensagemSistema.showMensagemPerguntaYESNO(Intervalo.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii("")) != 3 >> 1) {
                            return (2 ^ 3) != 0;
                        } else {
                            return false;
                        }
                    } else if (comportamento.equals(TipoConfiguracaoEstoqueNegativo.INFORMAR)) {
                        // INFORMAR shows one message when nothing is available and another that
                        // includes the available amount, then falls through to accept.
                        if (disponivel.compareTo(BigDecimal.ZERO) == 0) {
                            MensagemSistema.showMensagemAtencao(Intervalo.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
                        } else {
                            MensagemSistema.showMensagemAtencao(Intervalo.IIiiIiiiiIIii(""), new StringBuilder().insert(3 ^ 3, MouseListenerBuilder.IIiiIiiiiIIii("")).append(disponivel).append(Intervalo.IIiiIiiiiIIii("")).toString());
                        }
                    }
                }
            }
        }
        return true;
    }

    UnicoTable<VariacaoDistribuida> getTableVariacoes() {
        if (tableVariacoes == null) {
            tableVariacoes = new UnicoTable<VariacaoDistribuida>(Arrays.asList(new UnicoTableModelTwoColuna[]{
                        new UnicoTableModelTwoColuna("", MouseListenerBuilder.IIiiIiiiiIIii(""), 0x4dff & 0x32c8),
                        new UnicoTableModelTwoColuna("", Intervalo.IIiiIiiiiIIii(""), 0x77 & 0x2b, new BigDecimalCellRenderer())
                    }));

            tableVariacoes.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // A click count of 2 or more (1 ^ 3) opens the clicked row for editing.
                    if (e.getClickCount() >= (1 ^ 3)) {
                        alterar();
                    }
                }
            });
        }
        return tableVariacoes;
    }

    private List<VariacaoDistribuida> getItens() {
        return getTableVariacoes().getFonteDados();
    }

    public void setVariacoes(Map<Integer, Integer> mapVariacoes) {
        // Replaces the table's rows with those VariacaoDistribuidaRN builds from the
        // variation-to-quantity map for this product.
        getTableVariacoes().setFonteDados(variacaoDistribuidaRN.getListaVariacoes(mapVariacoes, idProduto));
        getTableVariacoes().fireTableDataChanged();
        // Scrolls to the last loaded row, size minus one.
        getTableVariacoes().scrollRectToVisible(getTableVariacoes().getCellRect(getTableVariacoes().getFonteDados().size() - (5 >> 2), 3 & 4, -(-1) != 0));

        setLabelTotalDistribuido();
    }

    public void setVariacoes(List<Variacao> variacoesLinha, List<Variacao> variacoesColunas, Map<Integer, Integer> mapVariacoes) {
        // Same as the map-only overload, but the rows are built from the given line and column
        // lists.
        getTableVariacoes().setFonteDados(variacaoDistribuidaRN.getListaVariacoes(mapVariacoes, variacoesLinha, variacoesColunas));
        getTableVariacoes().fireTableDataChanged();
        getTableVariacoes().scrollRectToVisible(getTableVariacoes().getCellRect(getTableVariacoes().getFonteDados().size() - (3 >> 1), 5 >> 3, (4 ^ 5) != 0));

        setLabelTotalDistribuido();
    }

    public void setValidador(ValidadorQtdVenda validador) {
        this.validador = validador;
    }

    void addValidadorDistribuicao(ValidadorDistribuicaoGrade validadorDistribuicao) {
        // The list is created when null or empty, so the first add always starts a fresh list.
        if (Util.listNullOrEmpty(validadoresDistribuicao)) {
            validadoresDistribuicao = new ArrayList<>();
        }

        validadoresDistribuicao.add(validadorDistribuicao);
    }

    /**
     * The key replaces the default in configuracaoComportamentoEstoqueNegativo.
     */
    public void setVerificarEstoque(boolean verificar, int configuracaoComportamento) {
        this.verificarEstoque = verificar;
        this.configuracaoComportamentoEstoqueNegativo = configuracaoComportamento;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public void setIdLocalEstoque(Long idLocalEstoque) {
        this.idLocalEstoque = idLocalEstoque;
    }

    /**
     * Falls back to the default text when the id is null or zero or no grade is found; otherwise
     * shows the grade description lowercased and then capitalised.
     */
    private void atualizaLabelLinha(Long idGradeLinha) {
        this.idGradeLinha = idGradeLinha;
        String descricao = MouseListenerBuilder.IIiiIiiiiIIii("");
        Grade grade;
        if (!Util.longNullOuZero(idGradeLinha)
                && (grade = GradeRN.getInstance().buscarPorId(idGradeLinha)) != null) {
            descricao = Util.capitalizarString(grade.getDescricao().toLowerCase());
        }
        getLabelLinha().setText(descricao);
    }

    /**
     * Public counterpart for the column label, following the same fallback and text rules as
     * atualizaLabelLinha.
     */
    public void atualizaLabelColuna(Long idGradeColuna) {
        this.idGradeColuna = idGradeColuna;
        String descricao = Intervalo.IIiiIiiiiIIii("");
        Grade grade;
        if (!Util.longNullOuZero(idGradeColuna)
                && (grade = GradeRN.getInstance().buscarPorId(idGradeColuna)) != null) {
            descricao = Util.capitalizarString(grade.getDescricao().toLowerCase());
        }
        getLabelColuna().setText(descricao);
    }

    void limpaTabela() {
        // Clears the rows without firing a table event or refreshing the total labels.
        getTableVariacoes().getFonteDados().clear();
    }

    void setListVariacao(List<Variacao> lista) {
        this.variacoes = lista;
        // Each combo then offers only the list entries of its own type, and atualizaDados reloads
        // it from the new loader.
        getComboLinha().setCarregarComboboxListener(() -> new UnicoComboboxControler(lista.stream().filter(v -> v.getTipo().equals(TipoVariacao.TIPO_LINHA)).toArray()));
        getComboLinha().atualizaDados();
        getComboColuna().setCarregarComboboxListener(() -> new UnicoComboboxControler(lista.stream().filter(v -> v.getTipo().equals(TipoVariacao.TIPO_COLUNA)).toArray()));
        getComboColuna().atualizaDados();
    }

    public List<Variacao> getVariacoes() {
        return variacoes;
    }

    public boolean isVariacaoAlterada() {
        return variacaoDistribuidaRN.isVariacaoAlterada();
    }

    public Integer getQuantidadeDistribuida() {
        // Sums the stored integer quantities with identity 0, so an empty table gives 0.
        return getTableVariacoes().getFonteDados().stream().map(VariacaoDistribuida::getQuantidade).reduce(3 ^ 3, Integer::sum);
    }

    public String getStringVariacoes() {
        // The string and map forms of the result come from VariacaoDistribuidaRN reading the
        // current table rows.
        return variacaoDistribuidaRN.getStringVariacoes(getItens());
    }

    public Map<Integer, Integer> getMapVariacoes() {
        return variacaoDistribuidaRN.getMapVariacoes(getItens());
    }

    public UnicoForm getForm() {
        return formBase;
    }

    UnicoTableBotoesPanel getPainelBotoes() {
        return painelBotoes;
    }

    void setListaEmbalagens(List<Embalagem> listaEmbalagens, Long idGradeColuna, boolean inscricaoEstadual) {
        // Fills the unit combo for this product and column grid with the COMPRAVENDA and COMPRA
        // packaging types.
        getComboUnidadeMedidaProduto().setIdProduto(
                idProduto,
                idGradeColuna,
                inscricaoEstadual,
                new TipoEmbalagem[]{TipoEmbalagem.COMPRAVENDA, TipoEmbalagem.COMPRA});
    }

    public int getOrigem() {
        return origem;
    }

    public void setOrigem(int origem) {
        this.origem = origem;
    }

    /**
     * The DAV and OS ids are passed to the projected-balance query in validarEstoque.
     */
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
