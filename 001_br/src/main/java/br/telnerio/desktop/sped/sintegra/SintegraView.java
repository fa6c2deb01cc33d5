/*
 * Builds the parameter screen for generating a Sintegra file and, in executar, passes every option
 * to Sintegra.gerarSintegra inside a database transaction. Each control is created lazily by its
 * own getter and cached in a field, so the panels, the listeners and executar all share the same
 * instances; getFormPanelParametros assembles the cached sub-panels into the screen. Listeners
 * keep dependent controls in step: record 50 unlocks 51/53/54, record 74 unlocks the tab at index
 * 1 and the stock options, SEF locks 60I/60R, and the two inventory-source radios switch the stock
 * controls and the product table. The product table is filled from a hierarchy group or a single
 * product through gravarProduto, and executar turns its rows into idsProdutos unless a registered
 * inventory supplies its own list.
 */
package br.telnerio.desktop.sped.sintegra;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSintegra;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.HierarquiaGrupoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoGeracaoInventario;
import br.telnerio.commons.sped.regranegocio.InventarioSintegraItemRN;
import br.telnerio.commons.sped.regranegocio.InventarioSintegraRN;
import br.telnerio.commons.sped.sintegra.Sintegra;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;

/**
 * A report window whose executar runs the generation. It keeps no state beyond its lazily built
 * components, and the only rules between controls are the listeners wired inside the getters
 * below.
 */
public class SintegraView extends JanelaRelatorio2 {

    public static final long serialVersionUID = -2955258949196176015L;

    /**
     * One of four finality radios (btnNormal, btnReftificacaoTotal, btnRetificacaoAditiva,
     * btnDesfazimento). buttonGroup1 makes them mutually exclusive, and executar turns the
     * selected one into the claFin code.
     */
    private UnicoRadioButton btnDesfazimento;

    private UnicoRadioButton btnNormal;

    private UnicoRadioButton btnReftificacaoTotal;

    private UnicoRadioButton btnRetificacaoAditiva;

    /**
     * A plain Swing group that holds only the finality radios. It is separate from buttonGroup,
     * which holds the two inventory-source radios.
     */
    private ButtonGroup buttonGroup1;

    /**
     * Toggling this box enables or disables the 51, 53 and 54 boxes, which all start disabled.
     */
    private UnicoCheckBox checkBoxRegistroTipo50;

    private UnicoCheckBox checkBoxRegistroTipo51;

    private UnicoCheckBox checkBoxRegistroTipo53;

    private UnicoCheckBox checkBoxRegistroTipo54;

    private UnicoCheckBox checkBoxRegistroTipo60;

    private UnicoCheckBox checkBoxRegistroTipo60A;

    private UnicoCheckBox checkBoxRegistroTipo60D;

    private UnicoCheckBox checkBoxRegistroTipo60I;

    private UnicoCheckBox checkBoxRegistroTipo60M;

    private UnicoCheckBox checkBoxRegistroTipo60R;

    private UnicoCheckBox checkBoxRegistroTipo61;

    private UnicoCheckBox checkBoxRegistroTipo61R;

    private UnicoCheckBox checkBoxRegistroTipo70;

    private UnicoCheckBox checkBoxRegistroTipo74;

    private UnicoCheckBox checkBoxRegistroTipo75;

    private UnicoCheckBox checkBoxRegistroTipo76;

    private UnicoCheckBox checkBoxRegistroTipo77;

    private UnicoCheckBox checkBoxRegistroTipo88;

    private UnicoCheckBox checkBoxRegistroTipo88Ean;

    private UnicoCheckBox checkBoxRegistroTipo88STES;

    private UnicoCheckBox checkBoxRegistroTipo88STITNF;

    /**
     * Starts selected; its state goes straight to gerarSintegra.
     */
    private UnicoCheckBox checkBoxZerarNotasECF;

    private UnicoCheckBox checkBoxPisCofins;

    private UnicoCheckBox checkBoxNaoEnviarICMSSTOutrasDespesas;

    private UnicoCheckBox checkBoxEnviarFcpSTEmOutrasDespesas;

    /**
     * End of the period. Its validator copies its date into editDataEstoque, so the inventory date
     * follows the period end.
     */
    private UnicoDateField dataFinal;

    private UnicoDateField dataInicial;

    /**
     * Output path. It is required, limited to 256 characters, and filled by hand or by
     * selecionaArquivos; executar checks its extension, emptiness and parent folder.
     */
    private UnicoTextField nomeArquivo;

    private UnicoFormPanel panelFinalidade;

    private UnicoFormPanel panelPeriodo;

    private UnicoFormPanel panelGeral;

    private UnicoFormPanel panelRegistro60;

    private UnicoFormPanel panelRegistroEstoque;

    private UnicoButton escolhercaminho;

    private UnicoCheckBox checkReducao20IsentoReg50;

    private UnicoCheckBox checkReducao70IsentoReg50;

    private UnicoFormPanel panelRegistro;

    private UnicoFormPanel panelRegistro88;

    /**
     * Placed on screen only when the branch's state matches the code tested in getPanelRegistro.
     * Selecting it clears and locks the 60I and 60R boxes.
     */
    private UnicoCheckBox checkSEF;

    /**
     * Enabled only while the 61 box is selected; together with that box it decides the
     * tipoAmbiente flag in executar.
     */
    private UnicoCheckBox checkIncluirNfce;

    private UnicoCheckBox checkFreteOutros;

    private UnicoCheckBox checkValorLiquido60I;

    private UnicoCheckBox checkEnviarVendaManualJaRegistradaEmECF;

    private UnicoCheckBox checkSomarIPIValorOutras;
    private UnicoCheckBox checkEnviarICMSEntradaEmOutras;
    /**
     * Product types for the 88 records, preset from the branch's inventory product types. It
     * appears only in the SEF layout of getPanelRegistro88.
     */
    private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProdutoRegistro88;

    /**
     * Cost calculation sent to gerarSintegra, unless the registered-inventory branch of executar
     * replaces it with the inventory's own type.
     */
    private UnicoEnumComboBox<TipoCalculoCusto> comboTipoCalculoCusto;

    /**
     * Inventory date. It defaults to the period end and is replaced by the inventory record's date
     * when the registered-inventory radio is chosen.
     */
    private UnicoDateField editDataEstoque;

    /**
     * Group hierarchy picker, made mutually exclusive with txtProduto by
     * atualizarHierarquiaProduto; a null or zero value counts as empty.
     */
    UnicoHierarquiaComponente comboHierarquia;

    /**
     * Single-product picker. gravarProduto uses it when no group is chosen or the chosen group
     * yields no products.
     */
    UnicoPromptTextFieldProduto txtProduto;

    private UnicoCheckBox checkEnviarInativos;

    private UnicoFormPanel panelProdutos;

    private UnicoButton botaoExcluir;

    private UnicoButton botaoOk;

    private UnicoButton botaoIncluir;

    private UnicoTableBotoesPanel panelTableProdutos;

    /**
     * Rows chosen for the inventory. Each row is a map built in gravarProduto, and executar turns
     * the rows into idsProdutos.
     */
    private UnicoTable<HashMap<String, Object>> tableProdutos;

    /**
     * Holds the two inventory-source radios: end of period, which is preselected, and registered
     * inventory.
     */
    private UnicoButtonGroup buttonGroup;

    private UnicoRadioButton radioEstoqueFinalPeriodo;

    private UnicoRadioButton radioEstoqueCadastroInventario;

    /**
     * Product types for the inventory, preset like the 88 list. It starts disabled until an
     * inventory radio's action enables it.
     */
    private UnicoEnumCheckBoxListComboBox<TipoProduto> checkListTipoProduto;

    /**
     * Builds the report window, then sets the initial state that the listeners change later.
     */
    public SintegraView() {
        super(null, MetaVendasPainelItemView.IIiiIiiiiIIii(""), false);

        // The tab at index 1 starts disabled; the action listener on the 74 box is what turns it
        // on or off again.
        this.getUnicoFormPanel().getTabbedPane().setEnabledAt(1, false);

        // F2 and F4 reuse the actions of the include and delete buttons, so the keys follow the
        // same gravarProduto and row-removal paths as the buttons.
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0, this.getBotaoIncluir().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, this.getBotaoExcluir().getActionPerformed());
    }

    /**
     * Ignores both arguments and always allows the screen view to be saved, passing this window's
     * own program id in place of idVisao.
     */
    @Override
    protected void setPermiteGravarVisaoTela(boolean permiteGravar, int idVisao) {
        super.setPermiteGravarVisaoTela(true, this.getIdPrograma());
    }

    /**
     * Builds the finality section once and caches it; later calls return the same panel.
     */
    public UnicoFormPanel getPanelFinalidade() {
        if (this.panelFinalidade == null) {
            // The radios are grouped before they are laid out, which makes them mutually
            // exclusive. btnNormal is preselected in its getter, so claFin is 1 by default.
            this.getButtonGroup1();

            this.panelFinalidade = new UnicoFormPanel();
            UnicoForm form = new UnicoForm(ControleFactory.IIiiIiiiiIIii(""));
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getBtnNormal(), 35, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getBtnReftificacaoTotal(), 35, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getBtnRetificacaoAditiva(), 35, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getBtnDesfazimento(), 35, true);
            this.panelFinalidade.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), form, true);
        }
        return this.panelFinalidade;
    }

    /**
     * Start and end date fields, both sized 15. Their getters default them to the current month's
     * first and last days.
     */
    public UnicoFormPanel getPanelPeriodo() {
        if (this.panelPeriodo == null) {
            this.panelPeriodo = new UnicoFormPanel<>();
            UnicoForm form = new UnicoForm("");
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getDataInicial(), 15, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getDataFinal(), 15, true);
            this.panelPeriodo.add(ControleFactory.IIiiIiiiiIIii(""), form, true);
        }
        return this.panelPeriodo;
    }

    /**
     * Record-selection section. The branch's state is looked up by id and compared with one fixed
     * state code; a match puts the SEF box at the top and leaves out the 88 box, and otherwise the
     * 88 box is added at the end.
     */
    public UnicoFormPanel getPanelRegistro() {
        if (this.panelRegistro == null) {
            this.panelRegistro = new UnicoFormPanel();
            UnicoForm form = new UnicoForm();
            boolean temCheckSef = false;
            // A null state, meaning no match for the id, is treated like any other state, so the
            // SEF box stays hidden.
            Estado estado = EstadoCommonRN.getInstance().buscarPorId(Contexto.getInstance().getFilial().getIdEstado());
            if (estado != null && estado.getCodigo().equals(MetaVendasPainelItemView.IIiiIiiiiIIii(""))) {
                temCheckSef = true;
            }
            if (temCheckSef) {
                form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckSEF(), 30, true);
            }
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo50(), 20, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckBoxZerarNotasECF(), 40, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo51(), 20, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo53(), 20, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo54(), 20, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckBoxPisCofins(), 30, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo60(), 20, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo61(), 20, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo61R(), 20, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo70(), 20, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo74(), 20, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo75(), 20, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo76(), 20, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo77(), 20, true);
            // The 88 box and the SEF box never appear together. In the SEF case the detailed 88
            // options are shown by getPanelRegistro88 instead.
            if (!temCheckSef) {
                form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo88(), 40, true);
            }
            this.panelRegistro.add(ControleFactory.IIiiIiiiiIIii(""), form, true);
        }
        return this.panelRegistro;
    }

    /**
     * Repeats the state test of getPanelRegistro. In the SEF case it holds the 88 EAN, ST and
     * product-type options; otherwise the panel stays empty. executar still reads the boxes left
     * off screen, because their getters build them on demand.
     */
    public UnicoFormPanel getPanelRegistro88() {
        if (this.panelRegistro88 == null) {
            this.panelRegistro88 = new UnicoFormPanel<>();
            boolean temCheckSef = false;
            Estado estado = EstadoCommonRN.getInstance().buscarPorId(Contexto.getInstance().getFilial().getIdEstado());
            if (estado != null && estado.getCodigo().equals(MetaVendasPainelItemView.IIiiIiiiiIIii(""))) {
                temCheckSef = true;
            }
            if (temCheckSef) {
                UnicoForm form = new UnicoForm(ControleFactory.IIiiIiiiiIIii(""));
                form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo88Ean(), 40, true);
                form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo88STES(), 40, true);
                form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), this.getCheckListTipoProdutoRegistro88(), 50, true);
                form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo88STITNF(), 40, true);
                this.panelRegistro88.add(ControleFactory.IIiiIiiiiIIii(""), form, true);
            }
        }
        return this.panelRegistro88;
    }

    /**
     * Sub-options of record 60 (M, A, D, I, R), all sized 20. executar passes each of the five
     * boxes to gerarSintegra as a separate argument.
     */
    private UnicoFormPanel getPanelRegistro60() {
        if (this.panelRegistro60 == null) {
            this.panelRegistro60 = new UnicoFormPanel<>();
            UnicoForm form = new UnicoForm(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo60M(), 20, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo60A(), 20, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo60D(), 20, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo60I(), 20, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckBoxRegistroTipo60R(), 20, true);
            this.panelRegistro60.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), form, true);
        }
        return this.panelRegistro60;
    }

    /**
     * Inventory section: source radios, product types, cost calculation, inventory date and the
     * inactive-products option. Most of these start disabled and are switched by the 74 box or by
     * atualizarComponentesInventario.
     */
    public UnicoFormPanel getPanelRegistroEstoque() {
        if (this.panelRegistroEstoque == null) {
            this.panelRegistroEstoque = new UnicoFormPanel<>();

            UnicoForm form = new UnicoForm(ControleFactory.IIiiIiiiiIIii(""));
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getButtonGroup(), 40, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getCheckListTipoProduto(), 50, false, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getComboTipoCalculoCusto(), 25, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getEditDataEstoque(), 13, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "", this.getCheckEnviarInativos(), 40, true);
            this.panelRegistroEstoque.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), form, true);
        }

        return this.panelRegistroEstoque;
    }

    /**
     * Defaults to the last day of the current month.
     */
    public UnicoDateField getDataFinal() {
        if (this.dataFinal == null) {
            this.dataFinal = new UnicoDateField(ControleFactory.IIiiIiiiiIIii(""));
            this.dataFinal.setValor(DataHoraFactory.getLocalDateFimMes());

            // Runs each time the field is validated, so a date typed by hand into editDataEstoque
            // is overwritten with the period end at the next validation.
            this.dataFinal.addValidador((componente, valor)
                    -> getEditDataEstoque().setValor(this.dataFinal.getLocalDate()));
        }
        return this.dataFinal;
    }

    /**
     * Defaults to the first day of the current month. In the registered-inventory branch, executar
     * also uses this date to look up the inventory record.
     */
    public UnicoDateField getDataInicial() {
        if (this.dataInicial == null) {
            this.dataInicial = new UnicoDateField(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.dataInicial.setValor(DataHoraFactory.getLocalDateInicioMes());
        }
        return this.dataInicial;
    }

    /**
     * General value-handling options, each a checkbox whose state is passed unchanged to
     * gerarSintegra.
     */
    public UnicoFormPanel getPanelGeral() {
        if (this.panelGeral == null) {
            this.panelGeral = new UnicoFormPanel<>();
            UnicoForm form = new UnicoForm("");
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckReducao20IsentoReg50(), 70, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckReducao70IsentoReg50(), 70, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckIncluirNfce(), 70, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckFreteOutros(), 80, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getcheckValorLiquido60I(), 70, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckBoxNaoEnviarICMSSTOutrasDespesas(), 70, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckBoxEnviarFcpSTEmOutrasDespesas(), 70, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckEnviarVendaManualJaRegistradaEmECF(), 70, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getCheckSomarIPIValorOutras(), 70, true);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, this.getCheckEnviarICMSEntradaEmOutras(), 70, true);
            this.panelGeral.add(ControleFactory.IIiiIiiiiIIii(""), form, true);
        }
        return this.panelGeral;
    }

    /**
     * Built once with a default path from Util.getArquivo, marked required, and set as the
     * window's default component.
     */
    public UnicoTextField getNomeArquivo() {
        if (this.nomeArquivo == null) {
            this.nomeArquivo = new UnicoTextField(256, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.nomeArquivo.setValor(Util.getArquivo(ControleFactory.IIiiIiiiiIIii("")));
            this.nomeArquivo.setObrigatorio(true);
            setComponenteDefault(this.nomeArquivo);
        }
        return this.nomeArquivo;
    }

    /**
     * Creates the group lazily and adds the four radios through their getters, so calling it also
     * builds the radios.
     */
    public ButtonGroup getButtonGroup1() {
        if (this.buttonGroup1 == null) {
            this.buttonGroup1 = new ButtonGroup();
            this.buttonGroup1.add(getBtnNormal());
            this.buttonGroup1.add(getBtnReftificacaoTotal());
            this.buttonGroup1.add(getBtnRetificacaoAditiva());
            this.buttonGroup1.add(getBtnDesfazimento());
        }
        return this.buttonGroup1;
    }

    /**
     * Each finality radio is built once and cached; whichever is selected when executar runs sets
     * claFin.
     */
    public UnicoRadioButton getBtnReftificacaoTotal() {
        if (this.btnReftificacaoTotal == null) {
            this.btnReftificacaoTotal = new UnicoRadioButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.btnReftificacaoTotal.setText(ControleFactory.IIiiIiiiiIIii(""));
        }
        return this.btnReftificacaoTotal;
    }

    public UnicoRadioButton getBtnRetificacaoAditiva() {
        if (this.btnRetificacaoAditiva == null) {
            this.btnRetificacaoAditiva = new UnicoRadioButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.btnRetificacaoAditiva.setText(ControleFactory.IIiiIiiiiIIii(""));
        }
        return this.btnRetificacaoAditiva;
    }

    public UnicoRadioButton getBtnDesfazimento() {
        if (this.btnDesfazimento == null) {
            this.btnDesfazimento = new UnicoRadioButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.btnDesfazimento.setText(ControleFactory.IIiiIiiiiIIii(""));
        }
        return this.btnDesfazimento;
    }

    /**
     * The only preselected finality radio, so a fresh screen produces claFin 1.
     */
    public UnicoRadioButton getBtnNormal() {
        if (this.btnNormal == null) {
            this.btnNormal = new UnicoRadioButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.btnNormal.setSelected(true);
            this.btnNormal.setText(ControleFactory.IIiiIiiiiIIii(""));
        }
        return this.btnNormal;
    }

    /**
     * Built even when the SEF layout is not shown, because executar always reads it.
     */
    public UnicoCheckBox getCheckSEF() {
        if (this.checkSEF == null) {
            this.checkSEF = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.checkSEF.setText(ControleFactory.IIiiIiiiiIIii(""));
            // Selecting SEF unchecks and disables 60I and 60R. Unselecting only re-enables them,
            // so both stay unchecked until the user ticks them again.
            this.checkSEF.addActionListener((event) -> {
                if (this.checkSEF.isSelected()) {
                    getCheckBoxRegistroTipo60I().setSelected(false);
                    getCheckBoxRegistroTipo60I().setEnabled(false);
                    getCheckBoxRegistroTipo60R().setSelected(false);
                    getCheckBoxRegistroTipo60R().setEnabled(false);
                } else {
                    getCheckBoxRegistroTipo60I().setEnabled(true);
                    getCheckBoxRegistroTipo60R().setEnabled(true);
                }

            });
        }
        return this.checkSEF;
    }

    /**
     * Starts disabled with CUSTO_ULTIMA_COMPRA_ATUAL selected; the 74 box and the end-of-period
     * radio enable it.
     */
    public UnicoEnumComboBox<TipoCalculoCusto> getComboTipoCalculoCusto() {
        if (this.comboTipoCalculoCusto == null) {
            this.comboTipoCalculoCusto = new UnicoEnumComboBox<>(TipoCalculoCusto.class, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.comboTipoCalculoCusto.setEnabled(false);
            this.comboTipoCalculoCusto.setValor(TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL);
        }
        return this.comboTipoCalculoCusto;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo60() {
        if (this.checkBoxRegistroTipo60 == null) {
            this.checkBoxRegistroTipo60 = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo60.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.checkBoxRegistroTipo60;
    }

    public UnicoCheckBox getCheckBoxPisCofins() {
        if (this.checkBoxPisCofins == null) {
            this.checkBoxPisCofins = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxPisCofins.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.checkBoxPisCofins;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo60A() {
        if (this.checkBoxRegistroTipo60A == null) {
            this.checkBoxRegistroTipo60A = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo60A.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.checkBoxRegistroTipo60A;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo60D() {
        if (this.checkBoxRegistroTipo60D == null) {
            this.checkBoxRegistroTipo60D = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo60D.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.checkBoxRegistroTipo60D;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo60I() {
        if (this.checkBoxRegistroTipo60I == null) {
            this.checkBoxRegistroTipo60I = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo60I.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.checkBoxRegistroTipo60I;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo60R() {
        if (this.checkBoxRegistroTipo60R == null) {
            this.checkBoxRegistroTipo60R = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo60R.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.checkBoxRegistroTipo60R;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo60M() {
        if (this.checkBoxRegistroTipo60M == null) {
            this.checkBoxRegistroTipo60M = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo60M.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.checkBoxRegistroTipo60M;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo61() {
        if (this.checkBoxRegistroTipo61 == null) {
            this.checkBoxRegistroTipo61 = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo61.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            // Reads the checkIncluirNfce field directly, so getCheckIncluirNfce must have run
            // before the 61 box first changes state; getFormPanelParametros builds getPanelGeral
            // for that. Unchecking 61 greys out the NFC-e box, and executar's tipoAmbiente needs
            // both boxes ticked.
            this.checkBoxRegistroTipo61.addChangeListener((event) -> {
                this.checkIncluirNfce.setEnabled(this.checkBoxRegistroTipo61.isSelected());
            });
        }
        return this.checkBoxRegistroTipo61;
    }

    public UnicoCheckBox getCheckBoxZerarNotasECF() {
        if (this.checkBoxZerarNotasECF == null) {
            this.checkBoxZerarNotasECF = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxZerarNotasECF.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            // Preselected, so by default the corresponding flag reaches gerarSintegra as true.
            this.checkBoxZerarNotasECF.setSelected(true);
        }
        return this.checkBoxZerarNotasECF;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo61R() {
        if (this.checkBoxRegistroTipo61R == null) {
            this.checkBoxRegistroTipo61R = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo61R.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.checkBoxRegistroTipo61R;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo50() {
        if (this.checkBoxRegistroTipo50 == null) {
            this.checkBoxRegistroTipo50 = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo50.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            // Delegates to checkBoxRegistroTipo50ActionPerformed, which unlocks or locks 51, 53
            // and 54 according to this box.
            this.checkBoxRegistroTipo50.addActionListener((event) -> {
                checkBoxRegistroTipo50ActionPerformed();
            });
        }
        return this.checkBoxRegistroTipo50;
    }

    /**
     * Like 51 and 53, it starts disabled and is enabled only while the 50 box is selected.
     */
    public UnicoCheckBox getCheckBoxRegistroTipo54() {
        if (this.checkBoxRegistroTipo54 == null) {
            this.checkBoxRegistroTipo54 = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo54.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo54.setEnabled(false);
        }
        return this.checkBoxRegistroTipo54;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo51() {
        if (this.checkBoxRegistroTipo51 == null) {
            this.checkBoxRegistroTipo51 = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo51.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo51.setEnabled(false);
        }
        return this.checkBoxRegistroTipo51;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo53() {
        if (this.checkBoxRegistroTipo53 == null) {
            this.checkBoxRegistroTipo53 = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo53.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo53.setEnabled(false);
        }
        return this.checkBoxRegistroTipo53;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo74() {
        if (this.checkBoxRegistroTipo74 == null) {
            this.checkBoxRegistroTipo74 = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo74.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            // One toggle drives four controls: the tab at index 1, the cost combo, the inventory
            // date and the inactive-products box all follow this box's selection. The product-type
            // list is not among them; it follows the inventory radios. In end-of-period mode
            // executar also validates average cost only when this box is on.
            this.checkBoxRegistroTipo74.addActionListener((event) -> {
                this.getUnicoFormPanel().getTabbedPane().setEnabledAt(1, checkBoxRegistroTipo74.isSelected());
                this.getComboTipoCalculoCusto().setEnabled(checkBoxRegistroTipo74.isSelected());
                this.getEditDataEstoque().setEnabled(checkBoxRegistroTipo74.isSelected());
                this.getCheckEnviarInativos().setEnabled(checkBoxRegistroTipo74.isSelected());
            });
        }
        return this.checkBoxRegistroTipo74;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo75() {
        if (this.checkBoxRegistroTipo75 == null) {
            this.checkBoxRegistroTipo75 = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""));
            this.checkBoxRegistroTipo75.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            // Preselected and disabled, so the user cannot clear it; executar passes its state to
            // gerarSintegra like the others.
            this.checkBoxRegistroTipo75.setSelected(true);
            this.checkBoxRegistroTipo75.setEnabled(false);
        }
        return this.checkBoxRegistroTipo75;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo76() {
        if (this.checkBoxRegistroTipo76 == null) {
            this.checkBoxRegistroTipo76 = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), "");
        }
        return this.checkBoxRegistroTipo76;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo77() {
        if (this.checkBoxRegistroTipo77 == null) {
            this.checkBoxRegistroTipo77 = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "");
        }
        return this.checkBoxRegistroTipo77;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo88() {
        if (this.checkBoxRegistroTipo88 == null) {
            this.checkBoxRegistroTipo88 = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), "");
        }
        return this.checkBoxRegistroTipo88;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo88Ean() {
        if (this.checkBoxRegistroTipo88Ean == null) {
            this.checkBoxRegistroTipo88Ean = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "");
        }
        return this.checkBoxRegistroTipo88Ean;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo88STES() {
        if (this.checkBoxRegistroTipo88STES == null) {
            this.checkBoxRegistroTipo88STES = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), "");
        }
        return this.checkBoxRegistroTipo88STES;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo88STITNF() {
        if (this.checkBoxRegistroTipo88STITNF == null) {
            this.checkBoxRegistroTipo88STITNF = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "");
        }
        return this.checkBoxRegistroTipo88STITNF;
    }

    public UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProdutoRegistro88() {
        if (this.checkListTipoProdutoRegistro88 == null) {
            this.checkListTipoProdutoRegistro88 = new UnicoEnumCheckBoxListComboBox<>(TipoProduto.class, ControleFactory.IIiiIiiiiIIii(""));
            // Preselected with the inventory product types configured for the current branch, as
            // returned by ProdutoCommonRN.
            this.checkListTipoProdutoRegistro88.setValor(ProdutoCommonRN.getInstance().buscarListaTipoProdutoInventario(Contexto.getInstance().getFilial()));
        }
        return this.checkListTipoProdutoRegistro88;
    }

    public UnicoCheckBox getCheckBoxRegistroTipo70() {
        if (this.checkBoxRegistroTipo70 == null) {
            this.checkBoxRegistroTipo70 = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "");
        }
        return this.checkBoxRegistroTipo70;
    }

    /**
     * Folder button. It is not focusable, so Tab skips it, and a click opens selecionaArquivos.
     */
    private UnicoButton getBtnEscolherCaminho() {
        if (this.escolhercaminho == null) {
            this.escolhercaminho = new UnicoButton(null, ControleFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            this.escolhercaminho.setFocusable(false);
            this.escolhercaminho.addActionListener((event) -> selecionaArquivos());
        }
        return this.escolhercaminho;
    }

    public UnicoCheckBox getCheckReducao20IsentoReg50() {
        if (this.checkReducao20IsentoReg50 == null) {
            this.checkReducao20IsentoReg50 = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "");
        }
        return this.checkReducao20IsentoReg50;
    }

    public UnicoCheckBox getCheckReducao70IsentoReg50() {
        if (this.checkReducao70IsentoReg50 == null) {
            this.checkReducao70IsentoReg50 = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), "");
        }
        return this.checkReducao70IsentoReg50;
    }

    public UnicoCheckBox getcheckValorLiquido60I() {
        if (this.checkValorLiquido60I == null) {
            this.checkValorLiquido60I = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "");
        }
        return this.checkValorLiquido60I;
    }

    public UnicoCheckBox getCheckBoxEnviarFcpSTEmOutrasDespesas() {
        if (this.checkBoxEnviarFcpSTEmOutrasDespesas == null) {
            this.checkBoxEnviarFcpSTEmOutrasDespesas = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.checkBoxEnviarFcpSTEmOutrasDespesas;
    }

    public UnicoCheckBox getCheckBoxNaoEnviarICMSSTOutrasDespesas() {
        if (this.checkBoxNaoEnviarICMSSTOutrasDespesas == null) {
            this.checkBoxNaoEnviarICMSSTOutrasDespesas = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.checkBoxNaoEnviarICMSSTOutrasDespesas;
    }

    /**
     * Lets the user pick only a directory, starting in the application directory. On approval, a
     * fixed string from ControleFactory.IIiiIiiiiIIii is appended to the absolute path and written
     * into nomeArquivo; cancelling or closing the dialog leaves the field unchanged.
     */
    private void selecionaArquivos() {
        JFileChooser chooser = new JFileChooser(Util.getDiretorioAplicacao());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int escolha = chooser.showSaveDialog(null);
        if (escolha == JFileChooser.APPROVE_OPTION) {
            String nomeArquivo = chooser.getSelectedFile().getAbsolutePath() + ControleFactory.IIiiIiiiiIIii("");
            this.getNomeArquivo().setText(nomeArquivo);
        }
    }

    /**
     * Reads the field directly. It is called only from the 50 box's own listener, when the box
     * already exists.
     */
    private void checkBoxRegistroTipo50ActionPerformed() {
        boolean selected = this.checkBoxRegistroTipo50.isSelected();

        this.getCheckBoxRegistroTipo51().setEnabled(selected);
        this.getCheckBoxRegistroTipo53().setEnabled(selected);
        this.getCheckBoxRegistroTipo54().setEnabled(selected);
    }

    public UnicoCheckBox getCheckIncluirNfce() {
        if (this.checkIncluirNfce == null) {
            this.checkIncluirNfce = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "");
        }
        return this.checkIncluirNfce;
    }

    public UnicoCheckBox getCheckFreteOutros() {
        if (this.checkFreteOutros == null) {
            this.checkFreteOutros = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), "");
        }
        return this.checkFreteOutros;
    }

    public UnicoDateField getEditDataEstoque() {
        if (this.editDataEstoque == null) {
            this.editDataEstoque = new UnicoDateField(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.editDataEstoque.setEnabled(false);
            // Reads the dataFinal field without its getter, so getDataFinal must run first;
            // getFormPanelParametros builds the period panel before the inventory panel. The field
            // starts disabled, and the 74 box and the end-of-period radio enable it.
            this.editDataEstoque.setValor(this.dataFinal.getLocalDate());
        }
        return this.editDataEstoque;
    }

    /**
     * Starts disabled; it is enabled by the 74 box and by the end-of-period radio.
     */
    public UnicoCheckBox getCheckEnviarInativos() {
        if (this.checkEnviarInativos == null) {
            this.checkEnviarInativos = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), "");
            this.checkEnviarInativos.setEnabled(false);
        }
        return this.checkEnviarInativos;
    }

    final UnicoHierarquiaComponente getComboHierarquia() {
        if (this.comboHierarquia == null) {
            this.comboHierarquia = new UnicoHierarquiaComponente("", 9, HierarquiaGrupoProdutoCommonRN.getInstance());
            // Calls atualizarHierarquiaProduto only on a real change: a non-null previous value
            // that differs from the new one, or a move between empty and filled, where null and
            // zero both count as empty. For example, null to 0 does nothing, 0 to 7 and 7 to 9
            // both refresh, and 7 to 7 does nothing.
            this.comboHierarquia.setAcaoSelecaoPromptListener((anterior, atual) -> {
                boolean valorAtualNuloOuZerado = Util.longNullOuZero((Long) atual);
                boolean valorAnteriorNuloOuZerado = Util.longNullOuZero((Long) anterior);
                boolean valorMudouParaNuloOuZerado = valorAnteriorNuloOuZerado != valorAtualNuloOuZerado;

                if (!(anterior == null || anterior.equals(atual)) || valorMudouParaNuloOuZerado) {
                    atualizarHierarquiaProduto();
                }
            });
            comboHierarquia.addFocusListener(new FocusListener() {
                @Override
                public void focusGained(FocusEvent e) {
                }

                @Override
                public void focusLost(FocusEvent e) {
                    if (comboHierarquia.getValor() == null && radioEstoqueCadastroInventario.isSelected()) {
                        comboHierarquia.setErro(ControleFactory.IIiiIiiiiIIii(""));
                    } else {
                        comboHierarquia.removeErro();
                    }
                }
            });
        }
        return this.comboHierarquia;
    }

    public UnicoPromptTextFieldProduto getTxtProduto() {
        if (this.txtProduto == null) {
            this.txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            // The product field is not validated on save, and the user cannot leave it with Enter
            // or Tab while its content is invalid.
            this.txtProduto.setValidaComponenteAoGravar(false);
            this.txtProduto.setPermiteSairCampoComEnterTabQuandoInvalido(false);
            // Same change test as the hierarchy picker, but only null counts as empty. X to Y, X
            // to null and null to X all refresh; null to null and X to X do not.
            this.txtProduto.setAcaoSelecaoPromptListener((anterior, atual) -> {
                boolean valorAtualNuloOuZerado = atual != null;
                boolean valorAnteriorNuloOuZerado = anterior != null;
                boolean valorMudouParaNuloOuZerado = valorAnteriorNuloOuZerado == valorAtualNuloOuZerado;
                if (!(anterior == null || anterior.equals(atual)) || !valorMudouParaNuloOuZerado) {
                    atualizarHierarquiaProduto();
                }
            });
            this.txtProduto.addFocusListener(new FocusListener() {
                @Override
                public void focusGained(FocusEvent e) {
                }

                @Override
                public void focusLost(FocusEvent e) {
                    // Flags an error only when both pickers are empty and the registered-inventory
                    // radio is selected.
                    if (comboHierarquia.getValor() == null && txtProduto.getValor() == null && radioEstoqueCadastroInventario.isSelected()) {
                        txtProduto.setErro(ControleFactory.IIiiIiiiiIIii(""));
                    } else {
                        txtProduto.removeErro();
                    }
                }
            });
        }
        return this.txtProduto;
    }

    // Hierarquia e produto são excludentes: preencher um desabilita o outro
    final void atualizarHierarquiaProduto() {
        // A hierarchy of 0 counts as empty. Example: hierarchy 12 with no product keeps the
        // hierarchy enabled and disables the product field; setting the hierarchy back to 0
        // enables both again.
        boolean hierarquiaPreenchida = !Util.longNullOuZero(getComboHierarquia().getValor());
        boolean produtoPreenchido = getTxtProduto().getValor() != null;
        getComboHierarquia().setEnabled(!produtoPreenchido);
        getTxtProduto().setEnabled(!hierarquiaPreenchida);
    }

    /**
     * Product filter section: the hierarchy, the product code with its display component, and an
     * OK button, placed above the table with its include and delete buttons.
     */
    public UnicoFormPanel getPanelProdutos() {
        if (this.panelProdutos == null) {
            this.panelProdutos = new UnicoFormPanel<>();
            UnicoForm form = new UnicoForm(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getComboHierarquia(), 67, false, true);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtProduto(), 30, false, false);
            form.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), null, this.getTxtProduto().getTextDisplay(), 45, false, false);
            form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getBotaoOk(), 10, true);
            this.panelProdutos.add(ControleFactory.IIiiIiiiiIIii(""), form, true);
            this.panelProdutos.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getPanelTableProdutos(), true);
        }

        return this.panelProdutos;
    }

    /**
     * OK saves the current picker choice into the table through gravarProduto; botaoIncluir and F2
     * click this same button.
     */
    public UnicoButton getBotaoOk() {
        if (this.botaoOk == null) {
            this.botaoOk = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.botaoOk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    gravarProduto();
                }
            });
        }
        return this.botaoOk;
    }

    /**
     * Adds products to the table. A non-empty hierarchy takes every product of that group; with no
     * hierarchy, or a group with no products, the single chosen product is used. Example: a group
     * of 3 with 1 already listed gives one warning and 2 new rows, and then the pickers are
     * cleared.
     */
    public void gravarProduto() {
        // Nothing chosen in either picker: it warns the user and leaves the table untouched.
        if (Util.longNullOuZero(this.getComboHierarquia().getValor()) && this.getTxtProduto().getValor() == null) {
            MensagemSistema.showMensagemAtencao(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            return;
        }

        List<Produto> listaProdutos = new ArrayList<>();

        if (!Util.longNullOuZero(this.getComboHierarquia().getValor())) {
            listaProdutos = ProdutoCommonRN.getInstance().buscarListaPorGrupo(this.getComboHierarquia().getValor());
        }

        // Falls back to the product field when the group query returned nothing to add.
        if (Util.listNullOrEmpty(listaProdutos)) {
            listaProdutos = Arrays.asList(this.getTxtProduto().getValor());
        }

        for (Produto produto : listaProdutos) {
            // Duplicates trigger a warning that includes the product code. The check runs for each
            // candidate, so duplicates inside a group are reported one by one.
            if (produtoJaIncluso(produto.getId())) {
                MensagemSistema.showMensagemAtencao(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii("") + produto.getCodigo() + ControleFactory.IIiiIiiiiIIii(""));
                // A single candidate that is a duplicate ends the call without clearing the
                // pickers, and focus returns to the product field so the user can choose another.
                if (listaProdutos.size() == 1) {
                    UtilDesktop.setFocoNoComponente(getTxtProduto());
                    return;
                }

                continue;
            }

            final HashMap<String, Object> hash = new HashMap<>();

            hash.put("", produto.getId());
            hash.put(MetaVendasPainelItemView.IIiiIiiiiIIii(""), produto.getCodigo());
            hash.put("", produto.getDescricao());

            this.getTableProdutos().getModelo().add(hash);
        }
        // A single table refresh after the loop covers every row added.
        this.getTableProdutos().fireTableDataChanged();

        limparCamposProduto();
    }

    /**
     * Empties and re-enables both pickers, undoing any lock set by atualizarHierarquiaProduto,
     * then moves focus to the hierarchy.
     */
    public void limparCamposProduto() {
        this.getComboHierarquia().setValor(null);
        this.getComboHierarquia().setEnabled(true);
        this.getTxtProduto().setValor((Produto) null);
        this.getTxtProduto().setEnabled(true);
        UtilDesktop.setFocoNoComponente(this.getComboHierarquia());
    }

    /**
     * Linear scan over the table's data source that returns true at the first row whose stored
     * value equals the id passed in, which gravarProduto takes from the product. Cost grows with
     * the number of rows.
     */
    private boolean produtoJaIncluso(final Long hierarquia) {
        for (int i = 0; i < this.getTableProdutos().getFonteDados().size(); i++) {
            if (this.getTableProdutos().getFonteDados().get(i).get("").equals(hierarquia)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two-column table with widths 300 and 460, which add up to the 760 width of
     * panelTableProdutos. Single selection means delete removes one row at a time.
     */
    public UnicoTable<HashMap<String, Object>> getTableProdutos() {
        if (this.tableProdutos == null) {
            final List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();

            listaColunas.add(new UnicoTableModelTwoColuna(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), 300));
            listaColunas.add(new UnicoTableModelTwoColuna("", ControleFactory.IIiiIiiiiIIii(""), 460));

            this.tableProdutos = new UnicoTable<>(listaColunas);
            this.tableProdutos.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        }
        return this.tableProdutos;
    }

    /**
     * Wraps the table with the include and delete buttons, each 90 wide, at a preferred size of
     * 760 by 230.
     */
    public UnicoTableBotoesPanel getPanelTableProdutos() {
        if (this.panelTableProdutos == null) {
            this.panelTableProdutos = new UnicoTableBotoesPanel();
            this.panelTableProdutos.setPreferredSize(new Dimension(760, 230));
            this.panelTableProdutos.setLarguraPadraoBotao(90);
            this.panelTableProdutos.setTable(getTableProdutos());
            this.panelTableProdutos.addBotao(getBotaoIncluir());
            this.panelTableProdutos.addBotao(getBotaoExcluir());
        }
        return this.panelTableProdutos;
    }

    public UnicoButton getBotaoIncluir() {
        if (this.botaoIncluir == null) {
            this.botaoIncluir = new UnicoButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            this.botaoIncluir.setNomeAcao(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            // Include forwards to botaoOk.doClick, so this button, F2 and OK all run gravarProduto
            // through one path.
            this.botaoIncluir.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    getBotaoOk().doClick();
                }
            });
        }
        return this.botaoIncluir;
    }

    public UnicoButton getBotaoExcluir() {
        if (this.botaoExcluir == null) {
            this.botaoExcluir = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.botaoExcluir.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
            // Removes the selected row, then returns focus to the table; F4 triggers the same
            // action.
            this.botaoExcluir.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    getTableProdutos().removeSelectedRow();
                    UtilDesktop.setFocoNoComponente(getTableProdutos());
                }
            });
        }
        return this.botaoExcluir;
    }

    /**
     * Registered-inventory source. When it is chosen, executar loads the product ids, cost type,
     * inactive flag and date from the inventory record instead of from the screen.
     */
    public UnicoRadioButton getRadioEstoqueCadastroInventario() {
        if (this.radioEstoqueCadastroInventario == null) {
            this.radioEstoqueCadastroInventario = new UnicoRadioButton(TipoGeracaoInventario.CADASTRO.getDescricao(), TipoGeracaoInventario.CADASTRO.getDescricao());
            // Both radios share atualizarComponentesInventario, which decides from which radio is
            // selected rather than from the event.
            this.radioEstoqueCadastroInventario.addActionListener(new AbstractAction() {

                @Override
                public void actionPerformed(final ActionEvent event) {
                    atualizarComponentesInventario();
                }
            });
        }
        return this.radioEstoqueCadastroInventario;
    }

    public UnicoRadioButton getRadioEstoqueFinalPeriodo() {
        if (this.radioEstoqueFinalPeriodo == null) {
            this.radioEstoqueFinalPeriodo = new UnicoRadioButton(TipoGeracaoInventario.FINAL_PERIODO.getDescricao(), TipoGeracaoInventario.FINAL_PERIODO.getDescricao());
            // Preselected, so by default executar uses the screen's own stock options and product
            // table.
            this.radioEstoqueFinalPeriodo.setSelected(true);
            this.radioEstoqueFinalPeriodo.addActionListener(new AbstractAction() {

                @Override
                public void actionPerformed(final ActionEvent event) {
                    atualizarComponentesInventario();
                }
            });
        }
        return this.radioEstoqueFinalPeriodo;
    }

    /**
     * Two radios, each 20 wide and labelled by its TipoGeracaoInventario description, with the
     * end-of-period radio placed first.
     */
    private UnicoButtonGroup getButtonGroup() {
        if (this.buttonGroup == null) {
            this.buttonGroup = new UnicoButtonGroup(null);
            this.buttonGroup.addRadioButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""), getRadioEstoqueFinalPeriodo(), 20, false);
            this.buttonGroup.addRadioButton(ControleFactory.IIiiIiiiiIIii(""), getRadioEstoqueCadastroInventario(), 20, false);
        }
        return this.buttonGroup;
    }

    /**
     * Preset to the branch's inventory product types and disabled; only
     * atualizarComponentesInventario enables it.
     */
    public UnicoEnumCheckBoxListComboBox<TipoProduto> getCheckListTipoProduto() {
        if (this.checkListTipoProduto == null) {
            this.checkListTipoProduto = new UnicoEnumCheckBoxListComboBox<>(TipoProduto.class, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.checkListTipoProduto.setValor(ProdutoCommonRN.getInstance().buscarListaTipoProdutoInventario(Contexto.getInstance().getFilial()));
            this.checkListTipoProduto.setEnabled(false);
        }
        return this.checkListTipoProduto;
    }

    public UnicoCheckBox getCheckEnviarVendaManualJaRegistradaEmECF() {
        if (this.checkEnviarVendaManualJaRegistradaEmECF == null) {
            this.checkEnviarVendaManualJaRegistradaEmECF = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.checkEnviarVendaManualJaRegistradaEmECF;
    }

    public UnicoCheckBox getCheckSomarIPIValorOutras() {
        if (this.checkSomarIPIValorOutras == null) {
            this.checkSomarIPIValorOutras = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.checkSomarIPIValorOutras;
    }

    public UnicoCheckBox getCheckEnviarICMSEntradaEmOutras() {
        if (this.checkEnviarICMSEntradaEmOutras == null) {
            this.checkEnviarICMSEntradaEmOutras = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return this.checkEnviarICMSEntradaEmOutras;
    }

    /**
     * Enables every inventory option and product-table control when the end-of-period radio is
     * selected, and disables them all under the registered-inventory radio, because executar then
     * takes those values from the inventory record.
     */
    private void atualizarComponentesInventario() {
        boolean selected = getRadioEstoqueFinalPeriodo().isSelected();
        this.getCheckListTipoProduto().setEnabled(selected);
        this.getComboTipoCalculoCusto().setEnabled(selected);
        this.getEditDataEstoque().setEnabled(selected);
        this.getCheckEnviarInativos().setEnabled(selected);

        this.getTableProdutos().setEnabled(selected);
        this.getBotaoIncluir().setEnabled(selected);
        this.getBotaoExcluir().setEnabled(selected);
        this.getBotaoOk().setEnabled(selected);
        this.getComboHierarquia().setEnabled(selected);
        this.getTxtProduto().setEnabled(selected);
    }

    /**
     * Returns false; executar manages the fetch size itself through ConnectionSql around the
     * generation call.
     */
    @Override
    protected boolean isUtilizaFetchSizeComoPadrao() {
        return false;
    }

    /**
     * Collects the screen state, resolves the inventory source and validates average cost when
     * needed. It then runs gerarSintegra in a transaction, checks the file name and extracts the
     * result into the chosen file. Failures reach the user as UnicoMensagemUsuarioException.
     */
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // The session's branch is the only entry in the list given to cost validation.
        final ArrayList<Filial> listaFiliais = new ArrayList<>(Arrays.asList(Contexto.getInstance().getSessao().getFilial()));
        String _nomeArquivo = this.getNomeArquivo().getText();
        int claFin;

        // Finalidade do arquivo: 1 normal, 2 retificação total, 3 retificação aditiva, 5 desfazimento
        if (this.getBtnNormal().isSelected()) {
            claFin = 1;
        } else if (this.getBtnReftificacaoTotal().isSelected()) {
            claFin = 2;
        } else if (this.getBtnRetificacaoAditiva().isSelected()) {
            claFin = 3;
        } else {
            // Desfazimento is the else branch, so this value is also chosen when none of the first
            // three radios is selected.
            claFin = 5;
        }

        File arquivo = null;
        arquivo = new File(_nomeArquivo);

        // Equals 1 only when both the 61 box and the NFC-e box are ticked; it reaches
        // gerarSintegra as the boolean tipoAmbiente != 0.
        int tipoAmbiente = (this.getCheckBoxRegistroTipo61().isSelected()
                && this.getCheckIncluirNfce().isSelected()) ? 1 : 0;

        // Screen values for the inventory. The registered-inventory branch below replaces all four
        // of them.
        List<Long> idsProdutos = this.getTableProdutos().getFonteDados().stream().map(h -> (Long) h.get("")).collect(Collectors.toList());
        TipoCalculoCusto tipoCalculo = this.getComboTipoCalculoCusto().getValor();
        boolean enviarInativos = this.getCheckEnviarInativos().isSelected();
        LocalDate data = this.getEditDataEstoque().getLocalDate();
        // The inventory is looked up by the start date and the current branch. No match, or more
        // than one, aborts with a message, so exactly one record must exist.
        if (this.getRadioEstoqueCadastroInventario().isSelected()) {
            List<InventarioSintegra> listaInventario = InventarioSintegraRN.getInstance().buscaListaPorPeriodo(this.getDataInicial().getLocalDate(), Contexto.getInstance().getFilial().getId());

            if (Util.listNullOrEmpty(listaInventario)) {
                throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            } else if (listaInventario.size() > 1) {
                throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            }

            InventarioSintegra inventarioSintegra = listaInventario.get(0);

            idsProdutos = InventarioSintegraItemRN.getInstance().buscaListaIdProdutos(inventarioSintegra.getId());
            tipoCalculo = inventarioSintegra.getTipoCalculo();
            enviarInativos = inventarioSintegra.isEnviarInativo();
            data = inventarioSintegra.getDataInventario();

            // Average cost is validated for the single inventory date, passed as both start and
            // end, on the session branch before any generation starts.
            CustoMedioDiarioRN.getInstance().validarCustoMedio(tipoCalculo, data, data, listaFiliais);

        } else if (this.getCheckBoxRegistroTipo74().isSelected()) {
            CustoMedioDiarioRN.getInstance().validarCustoMedio(tipoCalculo, data, data, listaFiliais);
        }

        // Records whether this call started the fetch size, so the finally block ends only what
        // this call began.
        boolean iniciouFetchSize = false;

        Remessa retorno = null;
        try {
            try {
                iniciouFetchSize = ConnectionSql.iniciarFetchSize();
                // The transaction opens after the fetch size starts and is committed right after
                // gerarSintegra; a throwable skips the commit.
                ConnectionSql.inicioTransacao();

                // The argument order must match gerarSintegra's signature exactly. The literal
                // true and the boxes never shown in the current layout are passed as well, because
                // their getters build them on demand.
                retorno = new Sintegra().gerarSintegra(this.getNomeArquivo().getText(),
                        DataHoraFactory.date2LocalDate(this.getDataInicial().getDate()),
                        DataHoraFactory.date2LocalDate(this.getDataFinal().getDate()),
                        Contexto.getInstance().getFilial(), this.getCheckBoxRegistroTipo50().isSelected(),
                        this.getCheckBoxRegistroTipo51().isSelected(), this.getCheckBoxRegistroTipo53().isSelected(),
                        this.getCheckBoxRegistroTipo54().isSelected(), this.getCheckBoxRegistroTipo60M().isSelected(),
                        this.getCheckBoxRegistroTipo60A().isSelected(), this.getCheckBoxRegistroTipo60D().isSelected(),
                        this.getCheckBoxRegistroTipo60I().isSelected(), this.getCheckBoxRegistroTipo60R().isSelected(),
                        this.getCheckBoxRegistroTipo74().isSelected(), this.getCheckBoxRegistroTipo75().isSelected(),
                        this.getCheckBoxRegistroTipo76().isSelected(), this.getCheckBoxRegistroTipo77().isSelected(),
                        this.getCheckBoxRegistroTipo61().isSelected(), this.getCheckBoxRegistroTipo61R().isSelected(),
                        claFin, this.getCheckBoxRegistroTipo88().isSelected(), this.getCheckBoxRegistroTipo70().isSelected(),
                        this.getCheckBoxPisCofins().isSelected(), this.getCheckSEF().isSelected(),
                        tipoCalculo, this.getCheckBoxZerarNotasECF().isSelected(), true,
                        this.getCheckBoxRegistroTipo88Ean().isSelected(), data, enviarInativos,
                        Contexto.getInstance().getSessao(), tipoAmbiente != 0, idsProdutos,
                        this.getCheckFreteOutros().isSelected(),
                        this.getCheckReducao20IsentoReg50().isSelected(),
                        this.getCheckReducao70IsentoReg50().isSelected(),
                        this.getcheckValorLiquido60I().isSelected(),
                        this.getCheckBoxNaoEnviarICMSSTOutrasDespesas().isSelected(),
                        this.getCheckEnviarVendaManualJaRegistradaEmECF().isSelected(),
                        this.getCheckSomarIPIValorOutras().isSelected(),
                        this.getCheckListTipoProduto().getValor(),
                        this.getCheckBoxRegistroTipo88STES().isSelected(),
                        this.getCheckBoxRegistroTipo88STITNF().isSelected(),
                        this.getCheckListTipoProdutoRegistro88().getValor(),
                        this.getCheckBoxEnviarFcpSTEmOutrasDespesas().isSelected(),
                        this.getCheckEnviarICMSEntradaEmOutras().isSelected());
                ConnectionSql.commit();
            } catch (Throwable e) {
                LogSistema.escreveStackTrace(Log.ERROFATAL, e);
                throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), e);
            }
        } finally {
            // Runs after both success and failure.
            if (iniciouFetchSize) {
                ConnectionSql.finalizarFetchSize();
            }
        }

        // Extensão do arquivo informado
        String txtAux = _nomeArquivo.substring(_nomeArquivo.lastIndexOf('.') + 1);
        // With no dot in the name, lastIndexOf returns -1, so the whole name is tested; for
        // example, a path ending in sintegra.txt yields txt.
        if (!txtAux.contains(ControleFactory.IIiiIiiiiIIii(""))) {
            throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
        }

        if (Util.stringNullOrEmpty(_nomeArquivo)) {
            throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
        }

        // The message includes the folder part of the typed path, so the user sees which folder is
        // missing.
        if (!arquivo.getParentFile().exists()) {
            throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii("") + arquivo.getParent() + MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }

        // The result is extracted from the Remessa's malote into the typed path. If the malote
        // then contains the entry tested here, the Remessa goes back to the caller; otherwise an
        // information message names the file and null is returned.
        if (retorno != null) {
            retorno.getMalote().extrai(this.getNomeArquivo().getText(), new File(this.getNomeArquivo().getText()));
            if (retorno.getMalote().contem(ControleFactory.IIiiIiiiiIIii(""))) {
                return retorno;
            } else {
                MensagemSistema.showMensagemInformacao(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii("") + this.getNomeArquivo().getText());
            }
        }

        return null;
    }

    /**
     * Builds a new parameter panel on each call but reuses the cached sub-panels. It adds the file
     * name with its folder button, then finality, period and records, then the 60, 88 and general
     * group; after addNovaTab it adds the inventory and product sections.
     */
    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel panel = new UnicoFormPanel(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
        panel.setTitulo("");

        UnicoForm form = new UnicoForm();
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), this.getNomeArquivo(), 50, false);
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getBtnEscolherCaminho(), 3, true);
        panel.add(ControleFactory.IIiiIiiiiIIii(""), form, true);

        panel.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getPanelFinalidade(), false);
        panel.add(ControleFactory.IIiiIiiiiIIii(""), this.getPanelPeriodo(), true);
        panel.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getPanelRegistro(), false);
        UnicoFormPanel panelRegistros = new UnicoFormPanel();
        panelRegistros.add(ControleFactory.IIiiIiiiiIIii(""), this.getPanelRegistro60(), false);
        panelRegistros.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getPanelRegistro88(), true);
        panelRegistros.add(ControleFactory.IIiiIiiiiIIii(""), this.getPanelGeral(), true);
        panel.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), panelRegistros, true);
        panel.addNovaTab(ControleFactory.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        UnicoFormPanel panelEstoque = new UnicoFormPanel();
        panel.add(ControleFactory.IIiiIiiiiIIii(""), panelEstoque, false);
        // The inventory section is added before the product section, whose focus checks read
        // radioEstoqueCadastroInventario; getPanelRegistroEstoque has built that radio by then.
        panelEstoque.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getPanelRegistroEstoque(), true);
        panelEstoque.add(ControleFactory.IIiiIiiiiIIii(""), this.getPanelProdutos(), true);
        return panel;
    }
}
