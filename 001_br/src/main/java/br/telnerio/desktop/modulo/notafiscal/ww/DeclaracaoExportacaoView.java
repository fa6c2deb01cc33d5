/*
 * Swing form for editing an export declaration: a header of dates, enum combos, text fields and a
 * country, followed by two linked sections. Picking a nota fiscal and saving adds it to the notes
 * table, with its items loaded from DeclaracaoExportacaoNotaItemRN. Selecting a note fills the
 * items table, and selecting an item fills the indirect-export table with that item's indirect
 * exports. Rows of that last table are added or changed through the fields above it, and
 * idxExportacaoIndireta records which row, if any, is being changed. Each widget is built lazily
 * by its getter, and the constructor reaches them all through initComponent.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacao;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacaoIndireta;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacaoNota;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacaoNotaItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.DeclaracaoExportacaoNotaItemRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.sped.fiscal.NaturezaExportacao;
import br.telnerio.commons.sped.fiscal.TipoConhecimentoEmbarqueExterior;
import br.telnerio.commons.sped.fiscal.TipoDocumentoExportacao;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldNotaFiscalEntradaTerceiros;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldNotaFiscalExportacao;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class DeclaracaoExportacaoView  extends UnicoFormPanel<DeclaracaoExportacao> {

    /**
     * Header inputs. The getters mark the conclusion date, document type, declaration number,
     * declaration date, nature and country as obrigatorio. The registro number and date, the
     * conhecimento number and date, the averbacao date and the conhecimento type are left without
     * that flag.
     */
    private UnicoDateField editDataConclusaoExportacao;
    private UnicoEnumComboBox<TipoDocumentoExportacao> comboTipoDocumento;
    private UnicoTextField editNumeroDeclaracao;
    private UnicoDateField editDataDeclaracao;
    private UnicoEnumComboBox<NaturezaExportacao> comboNaturezaExportacao;
    private UnicoTextField editNumeroRegistro;
    private UnicoDateField editDataRegistro;
    private UnicoTextField editNumeroConhecimentoEmbarque;
    private UnicoDateField editDataConhecimento;
    private UnicoDateField editDataAverbacao;
    private UnicoEnumComboBox<TipoConhecimentoEmbarqueExterior> comboTipoConhecimento;
    private UnicoAutoCompletionComboBox comboPais;

    /**
     * Direct-export section: the nota picker and its save button feed tableNotasExportacao, and
     * its selected row decides what tableItensExportacao shows.
     */
    private UnicoPromptTextFieldNotaFiscalExportacao editNotaExportacao;
    private UnicoButton botaoGravarNotaFiscalExportacao;
    private UnicoTable<DeclaracaoExportacaoNota> tableNotasExportacao;
    private UnicoButton botaoIncluirNotaFiscalExportacao;
    private UnicoButton botaoExcluirNotaFiscalExportacao;
    private UnicoTable<DeclaracaoExportacaoNotaItem> tableItensExportacao;

    // -1 while a new indirect export is being entered, otherwise the row being edited
    private int idxExportacaoIndireta = -1;
    /**
     * Indirect-export inputs. The save button copies them into a new row of
     * tableExportacaoIndireta, or into the row at idxExportacaoIndireta when one is being changed.
     */
    private UnicoPromptTextFieldNotaFiscalEntradaTerceiros editNotaExportacaoIndireta;
    private UnicoNumberField editQuantidadeExportada;
    private UnicoTextField editMemorando;
    private UnicoButton botaoGravarExportacaoIndireta;
    private UnicoTable<DeclaracaoExportacaoIndireta> tableExportacaoIndireta;
    private UnicoButton botaoIncluirNotaFiscalExportacaoIndireta;
    private UnicoButton botaoAlterarNotaFiscalExportacaoIndireta;
    private UnicoButton botaoExcluirNotaFiscalExportacaoIndireta;

    /**
     * Builds the whole layout at once, so after construction every getter returns a component that
     * already exists.
     */
    public DeclaracaoExportacaoView() {
        initComponent();
    }

    /**
     * Adds three sections to this panel in order: the header form, the direct-export notes panel
     * and the indirect-export panel. Widgets come from their getters, which create them on first
     * use.
     */
    private void initComponent() {
        UnicoForm formPrincipal = new UnicoForm();
        final int margemForm = 12;
        formPrincipal.setMargem(20, margemForm, margemForm, margemForm);
        formPrincipal.setTitulo(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        formPrincipal.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getEditDataConclusaoExportacao(), 12, false);
        formPrincipal.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getComboTipoDocumento(), 35, false);
        formPrincipal.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getEditNumeroDeclaracao(), 15, false);
        formPrincipal.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getEditDataDeclaracao(), 12, true);
        formPrincipal.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getComboNaturezaExportacao(), 25, false);
        formPrincipal.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getEditNumeroRegistro(), 15, false);
        formPrincipal.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getEditDataRegistro(), 12, false);
        formPrincipal.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getEditNumeroConhecimentoEmbarque(), 18, false);
        formPrincipal.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getEditDataConhecimento(), 12, true);
        formPrincipal.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getEditDataAverbacao(), 12, false);
        formPrincipal.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getComboTipoConhecimento(), 20, false);
        formPrincipal.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getComboPais(), 35, true);
        this.add(DicaDoDia.IIiiIiiiiIIii(""), formPrincipal, true);

        UnicoFormPanel painelNotas = new UnicoFormPanel();
        painelNotas.setTitulo(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        UnicoForm formNotas = new UnicoForm(DicaDoDia.IIiiIiiiiIIii(""));
        formNotas.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), this.getEditNotaExportacao(), 12, false,false);
        // The prompt field's text display is added as its own component beside the code field,
        // with null instead of a second string, so the chosen nota's description sits next to its
        // code.
        formNotas.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, this.getEditNotaExportacao().getTextDisplay(), 60, false,false);
        formNotas.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), null, this.getBotaoGravarNotaFiscalExportacao(), 10, false,false);
        painelNotas.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), formNotas, true);
        // The notes table gets include and delete buttons, each 70 wide.
        UnicoTableBotoesPanel painelBotoesNotas = new UnicoTableBotoesPanel();
        painelBotoesNotas.setTitulo(DicaDoDia.IIiiIiiiiIIii(""));
        painelBotoesNotas.setPreferredSize(new Dimension(700, 120));
        painelBotoesNotas.setLarguraPadraoBotao(70);
        painelBotoesNotas.setTable(this.getTableNotasExportacao());
        painelBotoesNotas.addBotao(this.getBotaoIncluirNotaFiscalExportacao());
        painelBotoesNotas.addBotao(this.getBotaoExcluirNotaFiscalExportacao());
        painelNotas.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), painelBotoesNotas, true);
        // The items table is only selected from and is never edited here, so its panel gets no
        // buttons.
        UnicoTableBotoesPanel painelBotoesItens = new UnicoTableBotoesPanel();
        painelBotoesItens.setTitulo(DicaDoDia.IIiiIiiiiIIii(""));
        painelBotoesItens.setPreferredSize(new Dimension(700, 110));
        painelBotoesItens.setTable(this.getTableItensExportacao());
        painelNotas.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), painelBotoesItens, true);
        this.add(DicaDoDia.IIiiIiiiiIIii(""), painelNotas, true);

        UnicoFormPanel painelIndireta = new UnicoFormPanel();
        painelIndireta.setTitulo(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        UnicoForm formIndireta = new UnicoForm(DicaDoDia.IIiiIiiiiIIii(""));
        formIndireta.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), this.getEditNotaExportacaoIndireta(), 12, false, false);
        formIndireta.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, this.getEditNotaExportacaoIndireta().getTextDisplay(), 50, false, false);
        formIndireta.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getEditQuantidadeExportada(), 10, false, false);
        formIndireta.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getEditMemorando(), 15, false, false);
        formIndireta.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), null, this.getBotaoGravarExportacaoIndireta(), 10, false, false);
        painelIndireta.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), formIndireta, true);
        // The indirect-export table gets include, change and delete buttons; its rows are filled
        // from the fields of formIndireta.
        UnicoTableBotoesPanel painelBotoesIndireta = new UnicoTableBotoesPanel();
        painelBotoesIndireta.setPreferredSize(new Dimension(700, 120));
        painelBotoesIndireta.setLarguraPadraoBotao(70);
        painelBotoesIndireta.setTable(this.getTableExportacaoIndireta());
        painelBotoesIndireta.addBotao(this.getBotaoIncluirNotaFiscalExportacaoIndireta());
        painelBotoesIndireta.addBotao(this.getBotaoAlterarNotaFiscalExportacaoIndireta());
        painelBotoesIndireta.addBotao(this.getBotaoExcluirNotaFiscalExportacaoIndireta());
        painelIndireta.add(DicaDoDia.IIiiIiiiiIIii(""), painelBotoesIndireta, true);
        this.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), painelIndireta, true);
    }

    /**
     * Each getter creates its component on the first call and returns the same instance
     * afterwards, so initComponent and the event handlers share one widget per field.
     */
    public UnicoDateField getEditDataConclusaoExportacao() {
        if (editDataConclusaoExportacao == null) {
            editDataConclusaoExportacao = new UnicoDateField(DicaDoDia.IIiiIiiiiIIii(""));
            editDataConclusaoExportacao.setObrigatorio(true);
        }
        return editDataConclusaoExportacao;
    }

    public UnicoEnumComboBox<TipoDocumentoExportacao> getComboTipoDocumento() {
        if (comboTipoDocumento == null) {
            comboTipoDocumento = new UnicoEnumComboBox(TipoDocumentoExportacao.class, SenhaMagicaDialog.IIiiIiiiiIIii(""));
            comboTipoDocumento.setObrigatorio(true);
        }
        return comboTipoDocumento;
    }

    public UnicoTextField getEditNumeroDeclaracao() {
        if (editNumeroDeclaracao == null) {
            editNumeroDeclaracao = new UnicoTextField(DicaDoDia.IIiiIiiiiIIii(""));
            editNumeroDeclaracao.setObrigatorio(true);
        }
        return editNumeroDeclaracao;
    }

    public UnicoDateField getEditDataDeclaracao() {
        if (editDataDeclaracao == null) {
            editDataDeclaracao = new UnicoDateField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
            editDataDeclaracao.setObrigatorio(true);
        }
        return editDataDeclaracao;
    }

    public UnicoEnumComboBox<NaturezaExportacao> getComboNaturezaExportacao() {
        if (comboNaturezaExportacao == null) {
            comboNaturezaExportacao = new UnicoEnumComboBox(NaturezaExportacao.class, DicaDoDia.IIiiIiiiiIIii(""));
            comboNaturezaExportacao.setObrigatorio(true);
        }
        return comboNaturezaExportacao;
    }

    public UnicoTextField getEditNumeroRegistro() {
        if (editNumeroRegistro == null) {
            editNumeroRegistro = new UnicoTextField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
            // Typed characters in the registro number pass through the DeclaracaoExportacaoView$1
            // filter.
            editNumeroRegistro.addKeyListener(new DeclaracaoExportacaoView$1(this));
        }
        return editNumeroRegistro;
    }

    public UnicoDateField getEditDataRegistro() {
        if (editDataRegistro == null) {
            editDataRegistro = new UnicoDateField(DicaDoDia.IIiiIiiiiIIii(""));
        }
        return editDataRegistro;
    }

    public UnicoTextField getEditNumeroConhecimentoEmbarque() {
        if (editNumeroConhecimentoEmbarque == null) {
            editNumeroConhecimentoEmbarque = new UnicoTextField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        }
        return editNumeroConhecimentoEmbarque;
    }

    public UnicoDateField getEditDataConhecimento() {
        if (editDataConhecimento == null) {
            editDataConhecimento = new UnicoDateField(DicaDoDia.IIiiIiiiiIIii(""));
        }
        return editDataConhecimento;
    }

    public UnicoDateField getEditDataAverbacao() {
        if (editDataAverbacao == null) {
            editDataAverbacao = new UnicoDateField(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        }
        return editDataAverbacao;
    }

    public UnicoEnumComboBox<TipoConhecimentoEmbarqueExterior> getComboTipoConhecimento() {
        if (comboTipoConhecimento == null) {
            comboTipoConhecimento = new UnicoEnumComboBox(TipoConhecimentoEmbarqueExterior.class, DicaDoDia.IIiiIiiiiIIii(""));
        }
        return comboTipoConhecimento;
    }

    public UnicoAutoCompletionComboBox getComboPais() {
        if (comboPais == null) {
            comboPais = new UnicoAutoCompletionComboBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), null);
            // The country entries come from PaisRN, set as the combo's business rule.
            comboPais.setRegraNegocio(PaisRN.getInstance());
            comboPais.setObrigatorio(true);
        }
        return comboPais;
    }

    public UnicoPromptTextFieldNotaFiscalExportacao getEditNotaExportacao() {
        if (editNotaExportacao == null) {
            editNotaExportacao = new UnicoPromptTextFieldNotaFiscalExportacao();
        }
        return editNotaExportacao;
    }

    public UnicoButton getBotaoGravarNotaFiscalExportacao() {
        if (botaoGravarNotaFiscalExportacao == null) {
            botaoGravarNotaFiscalExportacao = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarNotaFiscalExportacao.addActionListener(event -> gravarNotaFiscalExportacao());
        }
        return botaoGravarNotaFiscalExportacao;
    }

    /**
     * Adds the picked nota fiscal to the notes table unless nothing is picked or a row with the
     * same id is already there; in the duplicate case nothing happens and the picker stays filled.
     * For example, with rows for ids 5 and 9, picking 9 is ignored, while picking 12 appends a row
     * whose items come from DeclaracaoExportacaoNotaItemRN for id 12.
     */
    private void gravarNotaFiscalExportacao() {
        NotaFiscal notaFiscal = this.getEditNotaExportacao().getValor();
        // On an empty table noneMatch is true, so the first picked nota is always added.
        if (notaFiscal != null && this.getTableNotasExportacao().getFonteDados().stream().noneMatch(notaSalva -> notaSalva.getIdNotaFiscal().equals(notaFiscal.getId()))) {
            DeclaracaoExportacaoNota declaracaoNota = new DeclaracaoExportacaoNota();
            declaracaoNota.setIdNotaFiscal(notaFiscal.getId());
            declaracaoNota.setEntidadeNotaFiscal(notaFiscal.getRazaoSocial());
            declaracaoNota.setNumeroNotaFiscal(notaFiscal.getNumeroNotaFiscal());
            declaracaoNota.setSerieNotaFiscal(notaFiscal.getModelo());
            declaracaoNota.setDataEmissaoNotaFiscal(notaFiscal.getEmissao());
            // Items are fetched once, when the nota is added, and stay with the row afterwards.
            declaracaoNota.setItens(DeclaracaoExportacaoNotaItemRN.getInstance().buscarListaPorNotaFiscal(notaFiscal.getId()));
            this.getTableNotasExportacao().getFonteDados().add(declaracaoNota);
            // The source list was changed directly, so the model must be told to redraw its rows.
            this.getTableNotasExportacao().fireTableDataChanged();
            // The picker is cleared only on a successful add; a refused nota stays in it.
            this.limparCamposNotaExportacao();
        }
    }

    public UnicoTable<DeclaracaoExportacaoNota> getTableNotasExportacao() {
        if (tableNotasExportacao == null) {
            tableNotasExportacao = new UnicoTable<>(this.getColunasTableNotasExportacao());
            // Every change of the selected note reloads the items table.
            tableNotasExportacao.getSelectionModel().addListSelectionListener(event -> atualizarItensExportacao());
        }
        return tableNotasExportacao;
    }

    /**
     * Shows the items of the selected note, or clears the items table when no row is selected or
     * the row holds null. It reads the field directly instead of through the getter, which works
     * because it is only reached from the listener added after the field is assigned.
     */
    private void atualizarItensExportacao() {
        List<DeclaracaoExportacaoNotaItem> itens = null;
        // getSelectedRow gives -1 with no selection, which leaves itens null and empties the items
        // table.
        int linhaSelecionada = this.tableNotasExportacao.getSelectedRow();
        if (linhaSelecionada >= 0) {
            DeclaracaoExportacaoNota notaSelecionada = this.tableNotasExportacao.getFonteDados().get(linhaSelecionada);
            if (notaSelecionada != null) {
                itens = notaSelecionada.getItens();
            }
        }
        this.getTableItensExportacao().setFonteDados(itens);
        this.getTableItensExportacao().fireTableDataChanged();
        // Selecting the first item lets the item table's selection listener reload the
        // indirect-export table, so the chain of note, item and indirect export stays filled
        // without another click.
        if (! Util.listNullOrEmpty(itens)) {
            this.getTableItensExportacao().setRowSelectionInterval(0,0);
        }
    }

    /**
     * Four columns of widths 10, 10, 10 and 200; the third is drawn with a date renderer.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableNotasExportacao() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 10));
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 10));
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 10, new UnicoDateTableCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), "", 200));
        return colunas;
    }

    public UnicoButton getBotaoIncluirNotaFiscalExportacao() {
        if (botaoIncluirNotaFiscalExportacao == null) {
            botaoIncluirNotaFiscalExportacao = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""),  IconesFactory.Botoes.INCLUIR);
            // Include only clears the picker; a row is added by the save button.
            botaoIncluirNotaFiscalExportacao.addActionListener(event -> this.limparCamposNotaExportacao());
        }
        return botaoIncluirNotaFiscalExportacao;
    }

    private void limparCamposNotaExportacao() {
        // The cast selects the setValor overload that takes a Long, which here clears the chosen
        // nota.
        this.getEditNotaExportacao().setValor((Long) null);
    }

    public UnicoButton getBotaoExcluirNotaFiscalExportacao() {
        if (botaoExcluirNotaFiscalExportacao == null) {
            botaoExcluirNotaFiscalExportacao = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirNotaFiscalExportacao.addActionListener(event -> this.excluirNotasExportacaoSelecionadas());
        }
        return botaoExcluirNotaFiscalExportacao;
    }

    /**
     * Removes every selected note. Rows are collected as objects before removeAll because removing
     * by index inside the loop would shift later rows. For example, with [a, b, c, d] and rows 1
     * and 3 selected, collecting b and d and removing them leaves [a, c].
     */
    private void excluirNotasExportacaoSelecionadas() {
        int[] linhasSelecionadas = this.getTableNotasExportacao().getSelectedRows();
        if (linhasSelecionadas.length > 0) {
            List<DeclaracaoExportacaoNota> removidos = new ArrayList<>();
            for (int linha : linhasSelecionadas) {
                removidos.add(this.getTableNotasExportacao().getFonteDados().get(linha));
            }
            this.getTableNotasExportacao().getFonteDados().removeAll(removidos);
        }
        // This runs even with nothing selected, so the delete button always clears the picker and
        // both detail tables.
        this.getTableNotasExportacao().fireTableDataChanged();
        this.limparCamposNotaExportacao();
        // The casts pick the typed setFonteDados overload. Both detail tables are emptied because
        // they showed the items and indirect exports of a note that may now be gone.
        this.getTableItensExportacao().setFonteDados((List<DeclaracaoExportacaoNotaItem>) null);
        this.getTableItensExportacao().fireTableDataChanged();
        this.getTableExportacaoIndireta().setFonteDados((List<DeclaracaoExportacaoIndireta>) null);
        this.getTableExportacaoIndireta().fireTableDataChanged();
    }

    public UnicoTable<DeclaracaoExportacaoNotaItem> getTableItensExportacao() {
        if (tableItensExportacao == null) {
            tableItensExportacao = new UnicoTable<>(this.getColunasTableItensExportacao());
            // Every change of the selected item reloads the indirect-export table and resets its
            // edit fields.
            tableItensExportacao.getSelectionModel().addListSelectionListener(event -> atualizarItensExportacaoIndireta());
        }
        return tableItensExportacao;
    }

    /**
     * Shows the selected item's indirect exports, or none when no item is selected, then resets
     * the edit fields. If the item's NotaFiscalItem is found, it sets the quantity field's decimal
     * places from that item's unit of measure and focuses the nota field.
     */
    private void atualizarItensExportacaoIndireta() {
        List<DeclaracaoExportacaoIndireta> exportacoes = null;
        int selectedRow = this.tableItensExportacao.getSelectedRow();
        if (selectedRow >= 0) {
            DeclaracaoExportacaoNotaItem itemSelecionado = this.tableItensExportacao.getFonteDados().get(selectedRow);
            if (itemSelecionado != null) {
                exportacoes = itemSelecionado.getExportacoesIndiretas();
            }
        }
        this.getTableExportacaoIndireta().setFonteDados(exportacoes);
        this.getTableExportacaoIndireta().fireTableDataChanged();

        // Clearing sets idxExportacaoIndireta back to -1; otherwise a row index from the previous
        // item's list would be applied to this item's list on the next save.
        this.limparCamposExportacaoIndireta();
        if (this.getTableItensExportacao().getSelectedRow() > -1) {
            Long idNotaFiscalItem = this.getTableItensExportacao().getFonteDados().get(this.getTableItensExportacao().getSelectedRow()).getIdNotaFiscalItem();
            NotaFiscalItem itemNotaFiscal = NotaFiscalItemRN.getInstance().buscarPorId(idNotaFiscalItem);
            if (itemNotaFiscal != null) {
                // With a unit of three decimal places, the field is set to three places, the same
                // scale the save step later rounds the quantity to.
                this.getEditQuantidadeExportada().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(itemNotaFiscal.getIdUnidadeMedida()));
                this.getEditNotaExportacaoIndireta().requestFocus();
            }
        }
    }

    /**
     * Two columns, of widths 20 and 180.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableItensExportacao() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList();
        colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), "", 20));
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 180));
        return colunas;
    }

    public UnicoPromptTextFieldNotaFiscalEntradaTerceiros getEditNotaExportacaoIndireta() {
        if (editNotaExportacaoIndireta == null) {
            editNotaExportacaoIndireta = new UnicoPromptTextFieldNotaFiscalEntradaTerceiros();
        }
        return editNotaExportacaoIndireta;
    }

    public UnicoNumberField getEditQuantidadeExportada() {
        if (editQuantidadeExportada == null) {
            // Decimal places are not fixed here; they follow the unit of the selected item.
            editQuantidadeExportada = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
        }
        return editQuantidadeExportada;
    }

    public UnicoTextField getEditMemorando() {
        if (editMemorando == null) {
            editMemorando = new UnicoTextField(14, SenhaMagicaDialog.IIiiIiiiiIIii(""));
            // Typed characters in the memorando pass through the DeclaracaoExportacaoView$2
            // filter.
            editMemorando.addKeyListener(new DeclaracaoExportacaoView$2(this));
        }
        return editMemorando;
    }

    public UnicoButton getBotaoGravarExportacaoIndireta() {
        if (botaoGravarExportacaoIndireta == null) {
            botaoGravarExportacaoIndireta = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarExportacaoIndireta.addActionListener(event -> gravarNotaFiscalExportacaoIndireta());
        }
        return botaoGravarExportacaoIndireta;
    }

    /**
     * Writes the indirect-export fields into a row of the table. Checks run in this order, and the
     * first failure stops the save: no nota moves focus to the nota field, a null or zero quantity
     * moves focus to the quantity, no selected item shows an error, and an item id that
     * NotaFiscalItemRN cannot find shows an error.
     */
    private void gravarNotaFiscalExportacaoIndireta() {
        NotaFiscal notaFiscal = this.getEditNotaExportacaoIndireta().getValor();
        if (notaFiscal == null) {
            this.getEditNotaExportacaoIndireta().requestFocus();
            return;
        }
        if (Util.bigDecimalNullOrZero(this.getEditQuantidadeExportada().getValor())) {
            this.getEditQuantidadeExportada().requestFocus();
            return;
        }

        // Rows start at 0, so this only matches -1, the no-selection value.
        if (this.getTableItensExportacao().getSelectedRow() <= -1) {
            MensagemSistema.showMensagemErro(DicaDoDia.IIiiIiiiiIIii(""),
                    SenhaMagicaDialog.IIiiIiiiiIIii(""));
            return;
        }
        // The item is read again from NotaFiscalItemRN by id so its unit of measure can set the
        // quantity's scale and fill the row's unit.
        Long idNotaFiscalItem = this.getTableItensExportacao().getFonteDados().get(this.getTableItensExportacao().getSelectedRow()).getIdNotaFiscalItem();
        NotaFiscalItem itemNotaFiscal = NotaFiscalItemRN.getInstance().buscarPorId(idNotaFiscalItem);
        if (itemNotaFiscal == null) {
            MensagemSistema.showMensagemErro(DicaDoDia.IIiiIiiiiIIii(""),
                    SenhaMagicaDialog.IIiiIiiiiIIii(""));
            return;
        }

        // When a row is being changed, its object is updated in place; otherwise a new object is
        // built and appended further down.
        DeclaracaoExportacaoIndireta exportacao;
        if (idxExportacaoIndireta > -1) {
            exportacao = this.getTableExportacaoIndireta().getObjeto(idxExportacaoIndireta);
        } else {
            exportacao = new DeclaracaoExportacaoIndireta();
        }
        exportacao.setIdNotaFiscalExportacaoIndireta(notaFiscal.getId());
        // The quantity is rounded to the unit's decimal places with HALF_EVEN, where ties go to
        // the even digit: at two places 1.125 becomes 1.12 and 1.135 becomes 1.14.
        exportacao.setQuantidadeExportada(this.getEditQuantidadeExportada().getValor().setScale(UnidademedidaRN.getInstance().getCasasDecimais(itemNotaFiscal.getIdUnidadeMedida()),
                RoundingMode.HALF_EVEN));
        exportacao.setNumeroMemorando(this.getEditMemorando().getValorString());
        exportacao.setEntidade(notaFiscal.getRazaoSocial());
        exportacao.setNumeroNotaFiscal(notaFiscal.getNumeroNotaFiscal());
        exportacao.setSerieNotaFiscal(notaFiscal.getModelo());
        exportacao.setDataNotaFiscal(notaFiscal.getEmissao());
        exportacao.setUnidadeMedida(itemNotaFiscal.getUnidade());
        // Only new objects are appended; an object being changed is already in the list.
        if (idxExportacaoIndireta == -1) {
            this.getTableExportacaoIndireta().getFonteDados().add(exportacao);
        }
        this.getTableExportacaoIndireta().fireTableDataChanged();
        // Clearing resets idxExportacaoIndireta, so the next save creates a new row unless a row
        // is picked for change again.
        this.limparCamposExportacaoIndireta();
    }

    /**
     * Puts the indirect-export form back into new-entry mode: no row being changed, no nota, zero
     * quantity, empty memorando, and focus on the nota field.
     */
    private void limparCamposExportacaoIndireta() {
        this.idxExportacaoIndireta = -1;
        this.getEditNotaExportacaoIndireta().setValor((Long) null);
        // Because the quantity starts at zero, a save without a typed quantity is refused by the
        // quantity check.
        this.getEditQuantidadeExportada().setValor(BigDecimal.ZERO);
        this.getEditMemorando().setValor("");
        this.getEditNotaExportacaoIndireta().requestFocus();
    }

    public UnicoTable<DeclaracaoExportacaoIndireta> getTableExportacaoIndireta() {
        if (tableExportacaoIndireta == null) {
            tableExportacaoIndireta = new UnicoTable<>(this.getColunasTableExportacaoIndireta());
            // Double-clicking a row loads it for change through DeclaracaoExportacaoView$3.
            tableExportacaoIndireta.addMouseListener(new DeclaracaoExportacaoView$3(this));
        }
        return tableExportacaoIndireta;
    }

    /**
     * Six columns; the third uses a date renderer and the fifth a BigDecimalCellRenderer.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableExportacaoIndireta() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 10));
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 10));
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 10, new UnicoDateTableCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), "", 200));
        colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), 30, new BigDecimalCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), 30));
        return colunas;
    }

    public UnicoButton getBotaoIncluirNotaFiscalExportacaoIndireta() {
        if (botaoIncluirNotaFiscalExportacaoIndireta == null) {
            botaoIncluirNotaFiscalExportacaoIndireta = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // Include only resets the form; the save button does the adding.
            botaoIncluirNotaFiscalExportacaoIndireta.addActionListener(event -> this.limparCamposExportacaoIndireta());
        }
        return botaoIncluirNotaFiscalExportacaoIndireta;
    }

    public UnicoButton getBotaoAlterarNotaFiscalExportacaoIndireta() {
        if (botaoAlterarNotaFiscalExportacaoIndireta == null) {
            botaoAlterarNotaFiscalExportacaoIndireta = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            // Same action as a double click on a row.
            botaoAlterarNotaFiscalExportacaoIndireta.addActionListener(event -> alterarNotaIndiretaSelecionada());
        }
        return botaoAlterarNotaFiscalExportacaoIndireta;
    }

    /**
     * Loads the selected indirect-export row into the edit fields and records its index in
     * idxExportacaoIndireta, so the next save updates that row; with nothing selected, nothing
     * changes. Package access lets DeclaracaoExportacaoView$3 call it on a double click.
     */
    final void alterarNotaIndiretaSelecionada() {
        if (this.getTableExportacaoIndireta().getSelectedRow() >= 0) {
            this.idxExportacaoIndireta = this.getTableExportacaoIndireta().getSelectedRow();
            DeclaracaoExportacaoIndireta indireta = this.getTableExportacaoIndireta().getFonteDados().get(idxExportacaoIndireta);
            this.getEditNotaExportacaoIndireta().setValor(indireta.getIdNotaFiscalExportacaoIndireta());
            // The quantity field's decimal places are set from the selected item's unit before the
            // stored quantity is written into it.
            if (this.getTableItensExportacao().getSelectedRow() > -1) {
                NotaFiscalItem itemNotaFiscal = NotaFiscalItemRN.getInstance().buscarPorId(this.getTableItensExportacao().getFonteDados().get(this.getTableItensExportacao().getSelectedRow()).getIdNotaFiscalItem());
                if (itemNotaFiscal != null) {
                    this.getEditQuantidadeExportada().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(itemNotaFiscal.getIdUnidadeMedida()));
                }
            }
            this.getEditQuantidadeExportada().setValor(indireta.getQuantidadeExportada());
            this.getEditMemorando().setValor(indireta.getNumeroMemorando());
            this.getEditNotaExportacaoIndireta().requestFocus();
        }
    }

    public UnicoButton getBotaoExcluirNotaFiscalExportacaoIndireta() {
        if (botaoExcluirNotaFiscalExportacaoIndireta == null) {
            botaoExcluirNotaFiscalExportacaoIndireta = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirNotaFiscalExportacaoIndireta.addActionListener(event -> this.excluirNotasIndiretasSelecionadas());
        }
        return botaoExcluirNotaFiscalExportacaoIndireta;
    }

    /**
     * Removes the selected indirect exports by collecting them and calling removeAll, as for the
     * notes table, then resets the form. The reset matters because idxExportacaoIndireta could now
     * point at a different row: while row 2 is being changed, deleting row 0 would leave the index
     * on what was row 3.
     */
    private void excluirNotasIndiretasSelecionadas() {
        int[] linhasSelecionadas = this.getTableExportacaoIndireta().getSelectedRows();
        if (linhasSelecionadas.length > 0) {
            List<DeclaracaoExportacaoIndireta> removidos = new ArrayList<>();
            for (int linha : linhasSelecionadas) {
                removidos.add(this.getTableExportacaoIndireta().getFonteDados().get(linha));
            }
            this.getTableExportacaoIndireta().getFonteDados().removeAll(removidos);
        }
        this.getTableExportacaoIndireta().fireTableDataChanged();
        this.limparCamposExportacaoIndireta();
    }

}
