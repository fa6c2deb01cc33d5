/*
 * Builds a Swing form for editing an EDI layout and its list of items, in one of two modes fixed
 * at construction: a text-file layout (separator, field sizes, file paths) or a database layout
 * (class, query source, connection fields, mapped result-set columns). Every component is created
 * lazily by its getter, and most getters branch on tipoDado, so the mode must be set before
 * initComponents assembles the general form and the items panel. The item editor and the table
 * share the item field: alterarItem loads a row into the editor, gravaItem validates and writes
 * the editor back into that item or into a new one appended to the table, and limpaCamposItens
 * resets it to null. In text mode atualizaTable sorts items by their order and derives each item's
 * start and end positions, and the header combos stay disabled while the table holds any item.
 */
package br.telnerio.desktop.modulo.edi.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.edi.EDI;
import br.telnerio.commons.domain.pojo.edi.EDIItem;
import br.telnerio.commons.domain.pojo.edi.TipoDadoEDI;
import br.telnerio.commons.domain.pojo.edi.TipoEDI;
import br.telnerio.commons.domain.pojo.edi.TipoSeparadorEDI;
import br.telnerio.commons.domain.pojo.edi.TipoVariavelEDI;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.tooltip.MensagemSistema;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

/**
 * Form panel bound to an EDI record; the layout of both the header form and the item editor
 * depends on the data kind passed to the constructor, and it cannot change afterwards because
 * every component is built once and cached.
 */
@SuppressFBWarnings(value = "RCN_REDUNDANT_NULLCHECK_OF_NONNULL_VALUE", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class EDIView extends UnicoFormPanel<EDI> {
    public static final long serialVersionUID = 1512256488664674438L;

    private UnicoNumberField editId;
    UnicoEnumComboBox<TipoEDI> comboTipo;
    private UnicoTextField editDescricao;
    UnicoEnumComboBox<TipoSeparadorEDI> comboTipoSeparador;
    private UnicoTextField editSeparador;
    private UnicoTextField editCaminhoArquivoRetorno;
    private UnicoButton botaoBuscaCaminhoArquivo;
    private UnicoTextField editCaminhoArquivoBat;
    private UnicoButton botaoBuscaArquivoBat;
    private UnicoTextField editSeparadorDecimal;

    UnicoComboBox comboClasses;
    private UnicoTextField editDriver;
    private UnicoTextField editUrl;
    private UnicoTextField editUsuario;
    private UnicoPasswordField editSenha;
    private UnicoTextField editFrom;

    private UnicoTable<EDIItem> tableItens;
    /**
     * Item currently being edited: null means the next save creates a new item, while a non-null
     * value is updated in place, and because it is the same object held in the table's data source
     * the row changes with it.
     */
    private EDIItem item;
    private UnicoEnumComboBox<TipoVariavelEDI> comboVariavel;
    private UnicoNumberField editTamanhoCampo;
    private UnicoNumberField editCasasDecimais;
    private UnicoTextField editDescricaoItem;
    private UnicoButton botaoInserirItem;
    private UnicoButton botaoIncluirItem;
    private UnicoButton botaoAlterarItem;
    private UnicoButton botaoExcluirItem;
    private UnicoButton botaoMoverItemParaBaixo;
    private UnicoButton botaoMoverItemParaCima;

    private UnicoComboBox comboVariavelPojo;
    private UnicoTextField editNomeCampo;
    UnicoComboBox comboClasseRelacionada;
    private UnicoComboBox comboVariavelPojoRelacionada;
    private UnicoTextField editNomeCampoRelacionado;

    private UnicoForm formGeral;
    private UnicoForm formItem;
    private UnicoFormPanel panelItens;
    private UnicoTableBotoesPanel panelTableItens;
    /**
     * Data kind that selects text-file or database mode; never null after the constructor.
     */
    private TipoDadoEDI tipoDado;

    /**
     * A null data kind falls back to the text-file mode, so every later equals check on tipoDado
     * is made on a non-null value.
     */
    public EDIView(TipoDadoEDI tipoDadoEDI) {
        super();
        this.tipoDado = tipoDadoEDI;
        if (this.tipoDado == null) {
            this.tipoDado = TipoDadoEDI.ARQUIVO_TEXTO;
        }
        // Must run after tipoDado is assigned, since getFormGeral, getFormItem and
        // getPanelTableItens choose their components from it.
        initComponents();
    }

    private void initComponents() {
        // Header form first, then the items panel; both getters build their content on this first
        // call.
        this.add(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getFormGeral(), -(-1) != 0);
        this.add(CPTerminalProtocolo.IIiiIiiiiIIii(""), getPanelItens(), 3 >> 1 != 0);
    }

    /**
     * Lazily builds the items section: the item editor form above the table with its buttons, each
     * added once and cached.
     */
    public UnicoFormPanel getPanelItens() {
        if (this.panelItens == null) {
            this.panelItens = new UnicoFormPanel();
            this.panelItens.setTitulo(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            this.panelItens.add(CPTerminalProtocolo.IIiiIiiiiIIii(""), getFormItem(), (4 ^ 5) != 0);
            this.panelItens.add(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getPanelTableItens(), (3 & 5) != 0);
        }
        return this.panelItens;
    }

    /**
     * Lazily builds the header form: id, type and description always, then either the text-file
     * group (separator type, separator, decimal separator, return path and batch file with their
     * browse buttons) or the database group (class, source, driver, URL, user, password).
     */
    public UnicoForm getFormGeral() {
        if (this.formGeral == null) {
            this.formGeral = new UnicoForm();
            this.formGeral.addFormComponente("", "", getEditId(), 0x35 & 0x5e, -(-1) != 0);
            this.formGeral.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getComboTipo(), 0x1e & 0x7f, 3 >> 1 != 0);
            this.formGeral.addFormComponente("", CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditDescricao(), 0x7f & 0x32, -(-1) != 0);
            // Branch on the mode fixed in the constructor; the components of the other branch are
            // never added to this form, though some of their getters are still called elsewhere.
            if (this.tipoDado.equals(TipoDadoEDI.ARQUIVO_TEXTO)) {
                this.formGeral.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboTipoSeparador(), 0x1f & 0x74, (2 & 5) != 0);
                this.formGeral.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditSeparador(), 0x4a & 0x3d, -(-1) != 0);
                this.formGeral.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditSeparadorDecimal(), -(-3), 5 >> 2 != 0);
                this.formGeral.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditCaminhoArquivoRetorno(), 0x4e & 0x77, (2 & 5) != 0);
                this.formGeral.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, getBotaoBuscaCaminhoArquivo(), 0x7b & 0xe, (3 & 5) != 0);
                this.formGeral.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getEditCaminhoArquivoBat(), 0x7f & 0x46, 5 >> 3 != 0);
                this.formGeral.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), null, getBotaoBuscaArquivoBat(), 0xf & 0x7a, 5 >> 2 != 0);
            } else {
                this.formGeral.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getComboClasses(), 0x3d & 0x7e, (4 ^ 5) != 0);
                this.formGeral.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditFrom(), 0x14 & 0x7f, (3 & 5) != 0);
                this.formGeral.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditDriver(), 0x7f & 0x3c, 5 >> 2 != 0);
                this.formGeral.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditUrl(), 0x7d & 0x3e, -(-1) != 0);
                this.formGeral.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditUsuario(), 0x1f & 0x7e, (3 & 4) != 0);
                this.formGeral.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditSenha(), 0x5f & 0x3e, (3 ^ 3) != 0, -(-1) != 0);
            }
        }
        return this.formGeral;
    }

    /**
     * Lazily builds the editor for one item: in text mode variable, description, field size,
     * decimal places and the save button; in database mode the mapped attribute, result-set field
     * name, description, related class with its attribute and field name, and the same save
     * button.
     */
    public UnicoForm getFormItem() {
        if (this.formItem == null) {
            this.formItem = new UnicoForm();
            if (this.tipoDado.equals(TipoDadoEDI.ARQUIVO_TEXTO)) {
                UnicoForm formVariavel = this.formItem;
                String rotuloVariavel = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
                String dicaVariavel = CPTerminalProtocolo.IIiiIiiiiIIii("");
                // Each field is fetched into a local and added with its own label, hint and flags;
                // the locals only hold the cached components returned by the getters.
                UnicoEnumComboBox<TipoVariavelEDI> comboVariavel = getComboVariavel();
                int flagVariavel = 3 ^ 3;
                formVariavel.addFormComponente(rotuloVariavel, dicaVariavel, comboVariavel, 0x1e & 0x7f, flagVariavel != 0, flagVariavel != 0);
                this.formItem.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditDescricaoItem(), 0x37 & 0x7a, (3 ^ 3) != 0, -(-1) != 0);
                UnicoForm formTamanho = this.formItem;
                String rotuloTamanho = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
                String dicaTamanho = CPTerminalProtocolo.IIiiIiiiiIIii("");
                UnicoNumberField editTamanhoCampo = getEditTamanhoCampo();
                int flagTamanho = 3 >> 2;
                formTamanho.addFormComponente(rotuloTamanho, dicaTamanho, editTamanhoCampo, 0x1f & 0x74, flagTamanho != 0, flagTamanho != 0);
                UnicoForm formCasas = this.formItem;
                String rotuloCasas = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
                String dicaCasas = CPTerminalProtocolo.IIiiIiiiiIIii("");
                UnicoNumberField editCasasDecimais = getEditCasasDecimais();
                int flagCasas = 5 >> 3;
                formCasas.addFormComponente(rotuloCasas, dicaCasas, editCasasDecimais, 0x7f & 0x14, flagCasas != 0, flagCasas != 0);
                UnicoForm formBotao = this.formItem;
                String rotuloBotao = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
                UnicoButton botaoInserirItem = getBotaoInserirItem();
                int flagBotao = 2 & 5;
                formBotao.addFormComponente(rotuloBotao, null, botaoInserirItem, 0x6a & 0x1f, flagBotao != 0, flagBotao != 0);
            } else {
                UnicoForm formVariavelPojo = this.formItem;
                String rotuloVariavelPojo = CPTerminalProtocolo.IIiiIiiiiIIii("");
                String dicaVariavelPojo = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
                UnicoComboBox comboVariavelPojo = getComboVariavelPojo();
                int flagVariavelPojo = 3 & 4;
                formVariavelPojo.addFormComponente(rotuloVariavelPojo, dicaVariavelPojo, comboVariavelPojo, 0x5f & 0x3e, flagVariavelPojo != 0, flagVariavelPojo != 0);
                UnicoForm formNomeCampo = this.formItem;
                String rotuloNomeCampo = CPTerminalProtocolo.IIiiIiiiiIIii("");
                String dicaNomeCampo = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
                UnicoTextField editNomeCampo = getEditNomeCampo();
                int flagNomeCampo = 3 >> 2;
                formNomeCampo.addFormComponente(rotuloNomeCampo, dicaNomeCampo, editNomeCampo, 0x1f & 0x7e, flagNomeCampo != 0, flagNomeCampo != 0);
                this.formItem.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getEditDescricaoItem(), 0x5e & 0x3f, (3 ^ 3) != 0, (2 ^ 3) != 0);
                UnicoForm formClasseRelacionada = this.formItem;
                String rotuloClasseRelacionada = CPTerminalProtocolo.IIiiIiiiiIIii("");
                String dicaClasseRelacionada = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
                UnicoComboBox comboClasseRelacionada = getComboClasseRelacionada();
                int flagClasseRelacionada = 2 & 5;
                formClasseRelacionada.addFormComponente(rotuloClasseRelacionada, dicaClasseRelacionada, comboClasseRelacionada, 0x33 & 0x7e, flagClasseRelacionada != 0, flagClasseRelacionada != 0);
                this.formItem.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getComboVariavelPojoRelacionada(), 0x5f & 0x3e, 3 >> 2 != 0, 5 >> 2 != 0);
                UnicoForm formNomeCampoRelacionado = this.formItem;
                String rotuloNomeCampoRelacionado = CPTerminalProtocolo.IIiiIiiiiIIii("");
                String dicaNomeCampoRelacionado = LicencaDispositivoPdvConf.IIiiIiiiiIIii("");
                UnicoTextField editNomeCampoRelacionado = getEditNomeCampoRelacionado();
                int flagNomeCampoRelacionado = 3 >> 2;
                formNomeCampoRelacionado.addFormComponente(rotuloNomeCampoRelacionado, dicaNomeCampoRelacionado, editNomeCampoRelacionado, 0x3f & 0x5e, flagNomeCampoRelacionado != 0, flagNomeCampoRelacionado != 0);
                UnicoForm formBotao = this.formItem;
                String rotuloBotao = CPTerminalProtocolo.IIiiIiiiiIIii("");
                UnicoButton botaoInserirItem = getBotaoInserirItem();
                int flagBotao = 3 ^ 3;
                formBotao.addFormComponente(rotuloBotao, null, botaoInserirItem, 0x3b & 0x4e, flagBotao != 0, flagBotao != 0);
            }
        }
        return this.formItem;
    }

    /**
     * Lazily wraps the items table with its action buttons; the move up and down buttons are added
     * only in text mode, where the item order decides each field's position in the file.
     */
    public UnicoTableBotoesPanel getPanelTableItens() {
        if (this.panelTableItens == null) {
            this.panelTableItens = new UnicoTableBotoesPanel();
            this.panelTableItens.setPreferredSize(new Dimension(0x7bff & 0x6ee, 0x75ff & 0xafa));
            this.panelTableItens.setLarguraPadraoBotao(0x57 & 0x6e);
            this.panelTableItens.setTable(getTableItens());
            this.panelTableItens.addBotao(getBotaoIncluirItem());
            this.panelTableItens.addBotao(getBotaoAlterarItem());
            this.panelTableItens.addBotao(getBotaoExcluirItem());
            if (this.tipoDado.equals(TipoDadoEDI.ARQUIVO_TEXTO)) {
                this.panelTableItens.addBotao(getBotaoMoverItemParaCima());
                this.panelTableItens.addBotao(getBotaoMoverItemParaBaixo());
            }
        }
        return this.panelTableItens;
    }

    /**
     * Identifier field, disabled (5 >> 3 is 0, so the flag is false) so it can only be shown,
     * never typed into.
     */
    public UnicoNumberField getEditId() {
        if (this.editId == null) {
            this.editId = new UnicoNumberField("", "");
            this.editId.setEnabled(5 >> 3 != 0);
        }
        return this.editId;
    }

    /**
     * Combo of classes for the database mode; on leaving it, the attribute combo of the item
     * editor is refilled from the selected class.
     */
    public UnicoComboBox getComboClasses() {
        if (this.comboClasses == null) {
            this.comboClasses = new UnicoComboBox("");
            List<String> classesSistema = new ArrayList<>();
            Collections.sort(classesSistema);
            for (String classe : classesSistema) {
                this.comboClasses.addItem(classe);
            }
            // The refill runs on every focus loss, even when the selection is unchanged, and
            // clears the attribute combo first.
            this.comboClasses.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent focusEvent) {
                    EDIView.this.atualizaVariaveisPojo((String) EDIView.this.comboClasses.getSelectedItem(), EDIView.this.getComboVariavelPojo());
                }
            });
        }
        return this.comboClasses;
    }

    /**
     * Free-text source field of the database mode.
     */
    public UnicoTextField getEditFrom() {
        if (this.editFrom == null) {
            this.editFrom = new UnicoTextField("");
        }
        return this.editFrom;
    }

    public UnicoTextField getEditDriver() {
        if (this.editDriver == null) {
            this.editDriver = new UnicoTextField("");
        }
        return this.editDriver;
    }

    /**
     * Password field of the database connection, built with a width argument and no label text.
     */
    public UnicoPasswordField getEditSenha() {
        if (this.editSenha == null) {
            this.editSenha = new UnicoPasswordField(0x7b & 0x36, "");
        }
        return this.editSenha;
    }

    public UnicoTextField getEditUrl() {
        if (this.editUrl == null) {
            this.editUrl = new UnicoTextField("");
        }
        return this.editUrl;
    }

    public UnicoTextField getEditUsuario() {
        if (this.editUsuario == null) {
            this.editUsuario = new UnicoTextField("");
        }
        return this.editUsuario;
    }

    /**
     * Attribute combo for the item editor in database mode; its items come only from
     * atualizaVariaveisPojo, so it stays empty until a class is chosen.
     */
    public UnicoComboBox getComboVariavelPojo() {
        if (this.comboVariavelPojo == null) {
            this.comboVariavelPojo = new UnicoComboBox("");
        }
        return this.comboVariavelPojo;
    }

    /**
     * Result-set column name that gravaItem requires to be non-blank in database mode.
     */
    public UnicoTextField getEditNomeCampo() {
        if (this.editNomeCampo == null) {
            this.editNomeCampo = new UnicoTextField(0x66 & 0x7d, "");
        }
        return this.editNomeCampo;
    }

    public UnicoTextField getEditNomeCampoRelacionado() {
        if (this.editNomeCampoRelacionado == null) {
            this.editNomeCampoRelacionado = new UnicoTextField(0x6e & 0x75, "");
        }
        return this.editNomeCampoRelacionado;
    }

    /**
     * Combo of related classes; it starts with an empty entry selected so an item can be saved
     * without a related class.
     */
    public UnicoComboBox getComboClasseRelacionada() {
        if (this.comboClasseRelacionada == null) {
            this.comboClasseRelacionada = new UnicoComboBox("");
            List<String> classesSistema = new ArrayList<>();
            Collections.sort(classesSistema);
            this.comboClasseRelacionada.addItem("");
            for (String classe : classesSistema) {
                this.comboClasseRelacionada.addItem(classe);
            }
            this.comboClasseRelacionada.setSelectedItem("");
            this.comboClasseRelacionada.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent focusEvent) {
                    // only reload the fields when the selected class has changed
                    if (!EDIView.this.getUltimaClasseRelacionada().equals(EDIView.this.comboClasseRelacionada.getSelectedItem())) {
                        // Remembered before the refill so the next focus loss with the same class
                        // is skipped.
                        EDIView.this.ultimaClasseRelacionada = (String) EDIView.this.comboClasseRelacionada.getSelectedItem();
                        EDIView.this.atualizaVariaveisPojo((String) EDIView.this.comboClasseRelacionada.getSelectedItem(), EDIView.this.getComboVariavelPojoRelacionada());
                    }
                }
            });
        }
        return this.comboClasseRelacionada;
    }

    /**
     * Related attribute combo, filled only through atualizaVariaveisPojo for the selected related
     * class.
     */
    public UnicoComboBox getComboVariavelPojoRelacionada() {
        if (this.comboVariavelPojoRelacionada == null) {
            this.comboVariavelPojoRelacionada = new UnicoComboBox("");
        }
        return this.comboVariavelPojoRelacionada;
    }

    /**
     * Required combo of EDI types, reduced to the types whose data kind equals this view's;
     * leaving it reloads the variable list of the item editor through atualizaVariaveis.
     */
    public UnicoEnumComboBox<TipoEDI> getComboTipo() {
        if (this.comboTipo == null) {
            this.comboTipo = new UnicoEnumComboBox<>(TipoEDI.class, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            // keep only the EDI types that belong to this view's data kind
            for (int i = 5 >> 3; i < TipoEDI.values().length; i++) {
                TipoEDI tipoEDI = TipoEDI.values()[i];
                if (!tipoEDI.getTipoDado().equals(this.tipoDado)) {
                    this.comboTipo.removeItem(tipoEDI);
                }
            }
            // 4 ^ 5 is 1, so the type is marked as required.
            this.comboTipo.setObrigatorio((4 ^ 5) != 0);
            this.comboTipo.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent focusEvent) {
                    super.focusLost(focusEvent);
                    EDIView.this.atualizaVariaveis((TipoEDI) EDIView.this.comboTipo.getSelectedItem());
                }
            });
        }
        return this.comboTipo;
    }

    /**
     * Required description of the EDI; 5 >> 2 is 1, so the flag is true.
     */
    public UnicoTextField getEditDescricao() {
        if (this.editDescricao == null) {
            this.editDescricao = new UnicoTextField(CPTerminalProtocolo.IIiiIiiiiIIii(""));
            this.editDescricao.setObrigatorio((5 >> 2) != 0);
        }
        return this.editDescricao;
    }

    /**
     * Required separator type; leaving it calls atualizaComponentesSeparador, which enables either
     * the separator field or the field size depending on whether the layout is fixed width.
     */
    public UnicoEnumComboBox<TipoSeparadorEDI> getComboTipoSeparador() {
        if (this.comboTipoSeparador == null) {
            this.comboTipoSeparador = new UnicoEnumComboBox<>(TipoSeparadorEDI.class, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            this.comboTipoSeparador.setObrigatorio((4 ^ 5) != 0);
            this.comboTipoSeparador.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent focusEvent) {
                    super.focusLost(focusEvent);
                    EDIView.this.atualizaComponentesSeparador((TipoSeparadorEDI) EDIView.this.comboTipoSeparador.getSelectedItem());
                }
            });
        }
        return this.comboTipoSeparador;
    }

    public UnicoTextField getEditSeparador() {
        if (this.editSeparador == null) {
            this.editSeparador = new UnicoTextField(CPTerminalProtocolo.IIiiIiiiiIIii(""));
        }
        return this.editSeparador;
    }

    /**
     * Path of the return file, filled by hand or by buscaCaminhoArquivoRetorno.
     */
    public UnicoTextField getEditCaminhoArquivoRetorno() {
        if (this.editCaminhoArquivoRetorno == null) {
            this.editCaminhoArquivoRetorno = new UnicoTextField(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        }
        return this.editCaminhoArquivoRetorno;
    }

    /**
     * Browse button that fills the return path through a file chooser.
     */
    public UnicoButton getBotaoBuscaCaminhoArquivo() {
        if (this.botaoBuscaCaminhoArquivo == null) {
            this.botaoBuscaCaminhoArquivo = new UnicoButton("", CPTerminalProtocolo.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            this.botaoBuscaCaminhoArquivo.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    EDIView.this.buscaCaminhoArquivoRetorno();
                }
            });
        }
        return this.botaoBuscaCaminhoArquivo;
    }

    /**
     * Opens a chooser over the main window; mode 1 ^ 3 is 2, which in JFileChooser allows both
     * files and directories, and a result of 0 (APPROVE_OPTION) writes the absolute path, while a
     * cancel leaves the field unchanged.
     */
    public void buscaCaminhoArquivoRetorno() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(1 ^ 3);
        if (chooser.showOpenDialog(Launcher.getLauncher().getJanelaPrincipal()) == 0) {
            getEditCaminhoArquivoRetorno().setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Path of the batch file, filled by hand or by buscaArquivoBat.
     */
    public UnicoTextField getEditCaminhoArquivoBat() {
        if (this.editCaminhoArquivoBat == null) {
            this.editCaminhoArquivoBat = new UnicoTextField(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        }
        return this.editCaminhoArquivoBat;
    }

    public UnicoButton getBotaoBuscaArquivoBat() {
        if (this.botaoBuscaArquivoBat == null) {
            this.botaoBuscaArquivoBat = new UnicoButton("", CPTerminalProtocolo.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            this.botaoBuscaArquivoBat.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    EDIView.this.buscaArquivoBat();
                }
            });
        }
        return this.botaoBuscaArquivoBat;
    }

    /**
     * Same flow as buscaCaminhoArquivoRetorno, but the chooser lists only files matching one
     * extension filter, with the default file-only selection mode.
     */
    public void buscaArquivoBat() {
        JFileChooser jFileChooser = new JFileChooser();
        jFileChooser.setFileFilter(new FileNameExtensionFilter(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), new String[]{CPTerminalProtocolo.IIiiIiiiiIIii("")}));
        if (jFileChooser.showOpenDialog(Launcher.getLauncher().getJanelaPrincipal()) == 0) {
            getEditCaminhoArquivoBat().setText(jFileChooser.getSelectedFile().getAbsolutePath());
        }
    }

    public UnicoTextField getEditSeparadorDecimal() {
        if (this.editSeparadorDecimal == null) {
            this.editSeparadorDecimal = new UnicoTextField(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        }
        return this.editSeparadorDecimal;
    }

    /**
     * Builds the table over the columns of getColunas and sets preferred widths by column index;
     * text mode sets columns 0 to 3 and database mode columns 0 to 2, which must stay within the
     * column count getColunas returns for that mode.
     */
    public UnicoTable<EDIItem> getTableItens() {
        if (this.tableItens == null) {
            this.tableItens = new UnicoTable<>(getColunas());
            if (this.tipoDado.equals(TipoDadoEDI.ARQUIVO_TEXTO)) {
                this.tableItens.getColumnModel().getColumn(3 & 4).setPreferredWidth(0x3e & 0x73);
                this.tableItens.getColumnModel().getColumn(3 >> 1).setPreferredWidth(0x58ea & 0x27dd);
                this.tableItens.getColumnModel().getColumn(1 ^ 3).setPreferredWidth(0x66 & 0x7d);
                this.tableItens.getColumnModel().getColumn(-(-3)).setPreferredWidth(0x52 & 0x7d);
            } else {
                this.tableItens.getColumnModel().getColumn(3 >> 2).setPreferredWidth(0x10ea & 0x6fdd);
                this.tableItens.getColumnModel().getColumn(-(-1)).setPreferredWidth(0x64ff & 0x1bc8);
                this.tableItens.getColumnModel().getColumn(5 >> 1).setPreferredWidth(0x42c8 & 0x3dff);
            }
            // A double click (5 >> 1 is 2) loads the clicked row into the editor, the same action
            // as the alter button.
            this.tableItens.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent mouseEvent) {
                    // double click edits the selected item
                    if (mouseEvent.getClickCount() == 5 >> 1) {
                        EDIView.this.alterarItem();
                    }
                }
            });
        }
        return this.tableItens;
    }

    /**
     * Copies the selected row into the editor and keeps a reference to it in item, so the next
     * save updates that row instead of adding one; with no selection (row -1) nothing changes.
     */
    final void alterarItem() {
        if (getTableItens().getSelectedRow() >= 0) {
            // The row index from the view is used directly on the model, which holds only while
            // the table is not re-sorted or filtered by the view.
            this.item = (EDIItem) getTableItens().getModelo().get(getTableItens().getSelectedRow());
            if (this.item != null) {
                // Both modes' fields are filled from the same item; values the current mode does
                // not show are simply held by hidden components.
                getComboVariavel().setValor(this.item.getVariavel());
                getEditDescricaoItem().setValor(this.item.getDescricao());
                getEditTamanhoCampo().setValor(this.item.getTamanhoCampo());
                getEditCasasDecimais().setValor(this.item.getCasasDecimais());
                getComboVariavelPojo().setValor(this.item.getVariavelPojo());
                getEditNomeCampo().setValor(this.item.getNomeCampoResultSet());
                getEditNomeCampoRelacionado().setValor(this.item.getNomeCampoRelacionado());
                getComboClasseRelacionada().setValor(this.item.getClasseRelacionada());
                // Recording the related class here stops the combo's focus listener from treating
                // it as a change and wiping the related attribute set two lines below.
                this.ultimaClasseRelacionada = this.item.getClasseRelacionada();
                // The related attribute combo must be refilled for this class before setValor, or
                // the stored attribute would not be among its items.
                atualizaVariaveisPojo(this.item.getClasseRelacionada(), getComboVariavelPojoRelacionada());
                getComboVariavelPojoRelacionada().setValor(this.item.getVariavelPojoRelacionada());
            }
        }
    }

    /**
     * Column definitions for the items table: six in text mode, the last two built with the
     * five-argument constructor, and three in database mode; getTableItens relies on these counts
     * when setting widths.
     */
    public List<UnicoTableModelTwoColuna> getColunas() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>(1 ^ 3);
        if (this.tipoDado.equals(TipoDadoEDI.ARQUIVO_TEXTO)) {
            colunas.add(new UnicoTableModelTwoColuna(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna("", CPTerminalProtocolo.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, 3 ^ 3));
            colunas.add(new UnicoTableModelTwoColuna(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), null, 2 & 5));
        } else {
            colunas.add(new UnicoTableModelTwoColuna("", LicencaDispositivoPdvConf.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii("")));
        }
        return colunas;
    }

    /**
     * Variable combo of the item editor; it starts with every TipoVariavelEDI value and
     * atualizaVariaveis later narrows it to the variables of the chosen EDI type.
     */
    public UnicoEnumComboBox<TipoVariavelEDI> getComboVariavel() {
        if (this.comboVariavel == null) {
            this.comboVariavel = new UnicoEnumComboBox<>(TipoVariavelEDI.class, CPTerminalProtocolo.IIiiIiiiiIIii(""));
        }
        return this.comboVariavel;
    }

    /**
     * Field size, used by atualizaTable to compute positions; it is enabled only for the
     * fixed-width separator type.
     */
    public UnicoNumberField getEditTamanhoCampo() {
        if (this.editTamanhoCampo == null) {
            this.editTamanhoCampo = new UnicoNumberField("", LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        }
        return this.editTamanhoCampo;
    }

    /**
     * Decimal places of the item; limpaCamposItens resets it to zero rather than null.
     */
    public UnicoNumberField getEditCasasDecimais() {
        if (this.editCasasDecimais == null) {
            this.editCasasDecimais = new UnicoNumberField("", CPTerminalProtocolo.IIiiIiiiiIIii(""));
        }
        return this.editCasasDecimais;
    }

    public UnicoTextField getEditDescricaoItem() {
        if (this.editDescricaoItem == null) {
            this.editDescricaoItem = new UnicoTextField(0x3b & 0x76, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        }
        return this.editDescricaoItem;
    }

    /**
     * Save button of the item editor, shared by both modes' forms; it validates and stores the
     * editor through gravaItem.
     */
    public UnicoButton getBotaoInserirItem() {
        if (this.botaoInserirItem == null) {
            this.botaoInserirItem = new UnicoButton(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.botaoInserirItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    EDIView.this.gravaItem();
                }
            });
        }
        return this.botaoInserirItem;
    }

    /**
     * Validates the editor, then writes it into the item being edited or into a new item appended
     * to the table, clears the editor and refreshes the table; each failed check shows an error,
     * moves focus to the offending field and stops without changing anything.
     */
    private void gravaItem() {
        if (this.tipoDado.equals(TipoDadoEDI.ARQUIVO_TEXTO)) {
            // In text mode the separator type is checked first, since the fixed-width rule below
            // reads it.
            if (getComboTipoSeparador().getSelectedItem() == null) {
                MensagemSistema.showMensagemErro(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
                getComboTipoSeparador().requestFocus();
                return;
            }
            if (getComboVariavel().getValor() == null) {
                MensagemSistema.showMensagemErro(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
                getComboVariavel().requestFocus();
                return;
            } else if (getComboTipoSeparador().getValor().equals(TipoSeparadorEDI.FIXO) && getEditTamanhoCampo().getValor() == null) {
                MensagemSistema.showMensagemErro(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
                getEditTamanhoCampo().requestFocus();
                return;
            }
        } else if (getComboVariavelPojo().getValor() == null) {
            MensagemSistema.showMensagemErro(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            getComboVariavelPojo().requestFocus();
            return;
        } else if (getEditNomeCampo().getValorString() == null || getEditNomeCampo().getValorString().trim().equals("")) {
            MensagemSistema.showMensagemErro(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            getEditNomeCampo().requestFocus();
            return;
        }
        // only one identification item is allowed
        if (((TipoVariavelEDI) getComboVariavel().getValor()).isIdentificacao()) {
            EDIItem itemIdentificacaoProduto = getItemIdentificacaoProduto();
            // An identification item may be saved only if none exists yet or the existing one is
            // the item being edited; for example editing a second item and choosing an
            // identification variable is refused and the existing item's description is shown.
            if (itemIdentificacaoProduto != null && (this.item == null || (this.item != null && !this.item.equals(itemIdentificacaoProduto)))) {
                MensagemSistema.showMensagemAtencao(CPTerminalProtocolo.IIiiIiiiiIIii(""), new StringBuilder().insert(2 & 5, LicencaDispositivoPdvConf.IIiiIiiiiIIii("")).append(itemIdentificacaoProduto.getDescricao()).append((char) (0x2f & 0x72)).toString());
                return;
            }
        }
        // A new item gets the next order and is added to the data source before its fields are
        // set; since the list holds the same reference, the setters below still reach the row.
        if (this.item == null) {
            this.item = new EDIItem();
            this.item.setOrdem(getNumerOrdem());
            getTableItens().getFonteDados().add(this.item);
        }
        // Every editor value is copied whatever the mode, so text-mode items also carry the
        // database fields as the combos hold them, and the reverse.
        this.item.setVariavelPojo((String) getComboVariavelPojo().getValor());
        this.item.setNomeCampoResultSet(getEditNomeCampo().getValorString());
        this.item.setNomeCampoRelacionado(getEditNomeCampoRelacionado().getValorString());
        this.item.setTamanhoCampo(getEditTamanhoCampo().getValor().intValue());
        this.item.setDescricao(getEditDescricaoItem().getValorString());
        this.item.setVariavel((TipoVariavelEDI) getComboVariavel().getValor());
        this.item.setClasseRelacionada((String) getComboClasseRelacionada().getValor());
        this.item.setVariavelPojoRelacionada((String) getComboVariavelPojoRelacionada().getValor());
        // Decimal places are copied only when present, so an empty field keeps the item's previous
        // value.
        if (getEditCasasDecimais().getValor() != null) {
            this.item.setCasasDecimais(getEditCasasDecimais().getValor().intValue());
        }
        // Clearing resets item to null, so the next save starts a new item.
        limpaCamposItens();
        // Text mode re-sorts and recomputes positions because the saved size may have changed;
        // database mode has no positions, so a repaint is enough.
        if (this.tipoDado.equals(TipoDadoEDI.ARQUIVO_TEXTO)) {
            atualizaTable();
        } else {
            getTableItens().fireTableDataChanged();
        }
        // Locks the header combos now that the table is not empty.
        atualizaComponentesItens();
    }

    /**
     * Returns the first item in table order whose variable is marked as identification, or null
     * when there is none; gravaItem uses it to keep at most one such item.
     */
    private EDIItem getItemIdentificacaoProduto() {
        Optional<EDIItem> primeiroItem = getTableItens().getFonteDados().stream().filter(item -> {
            return item.getVariavel().isIdentificacao();
        }).findFirst();
        if (primeiroItem.isPresent()) {
            return primeiroItem.get();
        }
        return null;
    }

    /**
     * Next order number: 1 for an empty table, otherwise the last item's order plus 1, so with
     * orders 1, 2, 5 the next item gets 6; it assumes the list is sorted by order, as
     * atualizaTable leaves it in text mode.
     */
    public Integer getNumerOrdem() {
        Integer ordem = -(-1);
        if (getTableItens().getFonteDados().size() > 0) {
            ordem = Integer.valueOf(((EDIItem) getTableItens().getFonteDados().get(getTableItens().getFonteDados().size() - (3 & 5))).getOrdem().intValue() + (3 >> 1));
        }
        return ordem;
    }

    /**
     * Resets the editor for a new item: item becomes null, each field is emptied, decimal places
     * go to zero, and focus goes to the first field of the current mode.
     */
    private void limpaCamposItens() {
        this.item = null;
        getComboVariavel().setValor(null);
        getEditDescricaoItem().setValor(null);
        getEditTamanhoCampo().setValor(null);
        getEditNomeCampo().setValor(null);
        getEditNomeCampoRelacionado().setValor(null);
        getComboVariavel().setValor(null);
        getComboClasseRelacionada().setValor(null);
        // Reset together with the related class combo so the next focus loss on that combo reloads
        // its attributes.
        this.ultimaClasseRelacionada = "";
        getComboVariavelPojoRelacionada().setValor(null);
        getEditCasasDecimais().setValor(BigDecimal.ZERO);
        if (this.tipoDado.equals(TipoDadoEDI.ARQUIVO_TEXTO)) {
            getComboVariavel().requestFocus();
        } else {
            getComboVariavelPojo().requestFocus();
        }
    }

    /**
     * The include button only clears the editor; the item is created later by gravaItem.
     */
    public UnicoButton getBotaoIncluirItem() {
        if (this.botaoIncluirItem == null) {
            this.botaoIncluirItem = new UnicoButton(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            this.botaoIncluirItem.setNomeAcao(CPTerminalProtocolo.IIiiIiiiiIIii(""));
            this.botaoIncluirItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    EDIView.this.limpaCamposItens();
                }
            });
        }
        return this.botaoIncluirItem;
    }

    /**
     * The alter button loads the selected row, the same as a double click.
     */
    public UnicoButton getBotaoAlterarItem() {
        if (this.botaoAlterarItem == null) {
            this.botaoAlterarItem = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            this.botaoAlterarItem.setNomeAcao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            this.botaoAlterarItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    EDIView.this.alterarItem();
                }
            });
        }
        return this.botaoAlterarItem;
    }

    /**
     * Delete button that removes the selected row through excluirItem.
     */
    public UnicoButton getBotaoExcluirItem() {
        if (this.botaoExcluirItem == null) {
            this.botaoExcluirItem = new UnicoButton(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.botaoExcluirItem.setNomeAcao(CPTerminalProtocolo.IIiiIiiiiIIii(""));
            this.botaoExcluirItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    EDIView.this.excluirItem();
                }
            });
        }
        return this.botaoExcluirItem;
    }

    /**
     * Removes the selected row, then re-sorts and recomputes positions so the following items
     * shift back; the remaining orders are kept as they were, and the sort preserves their
     * sequence.
     */
    private void excluirItem() {
        if (getTableItens().getSelectedRow() >= 0) {
            getTableItens().getModelo().remove(getTableItens().getSelectedRow());
        }
        atualizaTable();
        // Clearing after removal drops any reference to the deleted row held in item.
        limpaCamposItens();
        // Unlocks the header combos when the last item was removed.
        atualizaComponentesItens();
    }

    /**
     * Move-down button, added to the panel only in text mode.
     */
    public UnicoButton getBotaoMoverItemParaBaixo() {
        if (this.botaoMoverItemParaBaixo == null) {
            this.botaoMoverItemParaBaixo = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), IconesFactory.Botoes.DOWN);
            this.botaoMoverItemParaBaixo.setNomeAcao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            this.botaoMoverItemParaBaixo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    EDIView.this.moverParaBaixo();
                }
            });
        }
        return this.botaoMoverItemParaBaixo;
    }

    public UnicoButton getBotaoMoverItemParaCima() {
        if (this.botaoMoverItemParaCima == null) {
            this.botaoMoverItemParaCima = new UnicoButton(CPTerminalProtocolo.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), IconesFactory.Botoes.UP);
            this.botaoMoverItemParaCima.setNomeAcao(CPTerminalProtocolo.IIiiIiiiiIIii(""));
            this.botaoMoverItemParaCima.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    EDIView.this.moverParaCima();
                }
            });
        }
        return this.botaoMoverItemParaCima;
    }

    /**
     * Swaps the selected row with the next by rewriting both orders from their row indices and
     * re-sorting; the check lets rows 0 to size-2 move, so the last row never does.
     */
    public void moverParaBaixo() {
        int linha = getTableItens().getSelectedRow();
        if (linha >= 0 && getTableItens().getFonteDados().size() - -(-1) >= linha + -(-1)) {
            // Example: selecting row 2 gives next row 3; row 2 receives order 4 and row 3 receives
            // order 3, so after sorting they change places and the selection follows to row 3.
            int proximaLinha = linha + (3 & 5);
            ((EDIItem) getTableItens().getModelo().get(linha)).setOrdem(Integer.valueOf(proximaLinha + (2 ^ 3)));
            ((EDIItem) getTableItens().getModelo().get(proximaLinha)).setOrdem(Integer.valueOf(linha + -(-1)));
            atualizaTable();
            // Reselects the moved item, so repeated clicks keep moving the same item.
            getTableItens().setRowSelectionInterval(proximaLinha, proximaLinha);
        }
    }

    /**
     * Swaps the selected row with the previous one; row 0 is excluded because it has nothing above
     * it.
     */
    public void moverParaCima() {
        int linha = getTableItens().getSelectedRow();
        if (linha > 0) {
            // Example: selecting row 2 gives previous row 1; row 2 receives order 2 and row 1
            // receives order 3, so after sorting they swap and row 1 is selected.
            int linhaAnterior = linha - (3 & 5);
            ((EDIItem) getTableItens().getModelo().get(linha)).setOrdem(Integer.valueOf(linhaAnterior + -(-1)));
            ((EDIItem) getTableItens().getModelo().get(linhaAnterior)).setOrdem(Integer.valueOf(linha + (2 ^ 3)));
            atualizaTable();
            getTableItens().setRowSelectionInterval(linhaAnterior, linhaAnterior);
        }
    }

    /**
     * Sorts the items in place by order and assigns consecutive one-based positions from their
     * field sizes; every item needs a non-null order and field size for the comparison and the
     * sum.
     */
    private void atualizaTable() {
        List<EDIItem> fonte = getTableItens().getFonteDados();
        // Collections.sort is stable, so items whose comparison returns 0 (equal orders, or a null
        // entry) keep their relative order.
        Collections.sort(fonte, new Comparator<EDIItem>() {
            @Override
            public int compare(EDIItem edi1, EDIItem edi2) {
                if (edi1 != null && edi2 != null) {
                    return edi1.getOrdem().compareTo(edi2.getOrdem());
                }
                return 0;
            }
        });
        // recompute each item's start and end position from the field sizes
        Integer posicao = -(-1);
        Iterator<EDIItem> iterator = fonte.iterator();
        while (iterator.hasNext()) {
            EDIItem item = iterator.next();
            item.setCampoInicial(posicao);
            posicao = Integer.valueOf(posicao.intValue() + item.getTamanhoCampo().intValue());
            item.setCampoFinal(posicao.intValue() - -(-1));
        }
        getTableItens().fireTableDataChanged();
    }

    /**
     * Loads a stored layout into the view: installs its items, sorts and positions them, locks the
     * header combos when there are items, applies the separator rules and narrows the variable
     * list to the given type.
     */
    public void populaView(List<EDIItem> list, TipoSeparadorEDI tipoSeparador, TipoEDI tipoEDI) {
        getTableItens().setFonteDados(list);
        atualizaTable();
        atualizaComponentesItens();
        atualizaComponentesSeparador(tipoSeparador);
        atualizaVariaveis(tipoEDI);
    }

    /**
     * Rebuilds the variable combo from the list for the given EDI type, removing all earlier
     * choices, so any selected variable not in the new list is lost.
     */
    final void atualizaVariaveis(TipoEDI tipoEDI) {
        getComboVariavel().removeAllItems();
        Iterator<TipoVariavelEDI> iterator = TipoVariavelEDI.getListaVariaveis(tipoEDI).iterator();
        while (iterator.hasNext()) {
            getComboVariavel().addItem(iterator.next());
        }
    }

    /**
     * The type, separator type and class combos are enabled only while the table is empty (5 >> 2
     * is 1), since changing them would leave existing items inconsistent with the header.
     */
    private void atualizaComponentesItens() {
        boolean ativo = getTableItens().getFonteDados().size() <= 0 ? 5 >> 2 != 0 : false;
        getComboTipo().setEnabled(ativo);
        getComboTipoSeparador().setEnabled(ativo);
        getComboClasses().setEnabled(ativo);
    }

    /**
     * For a fixed-width separator the field size is enabled and the separator field disabled and
     * cleared; for any other value, null included, the separator field is enabled and focusable
     * and the size is set to zero.
     */
    final void atualizaComponentesSeparador(TipoSeparadorEDI tipoSeparador) {
        boolean fixedLength = TipoSeparadorEDI.FIXO.equals(tipoSeparador);
        getEditTamanhoCampo().setEnabled(fixedLength);
        getEditSeparador().setEnabled(!fixedLength ? 3 >> 1 != 0 : false);
        getEditSeparador().setFocusable(!fixedLength ? 5 >> 2 != 0 : false);
        if (!fixedLength) {
            getEditTamanhoCampo().setValor(BigDecimal.ZERO);
        } else {
            getEditSeparador().setValor(null);
        }
    }

    /**
     * Refills the given combo with the persistent attribute names of the named class: declared
     * fields that are neither static, transient nor annotated with BDTransient; a blank or null
     * name only clears the combo, and a class that cannot be found leaves it empty.
     */
    public void atualizaVariaveisPojo(String nomeClasse, UnicoComboBox combo) {
        combo.removeAllItems();
        if (nomeClasse != null && !nomeClasse.trim().equals("")) {
            Class<?> cls = Util.getClass(nomeClasse);
            if (cls != null) {
                // persistent fields of the class and, unless it extends AbstractPojo directly, of its superclass
                for (Field campo : cls.getDeclaredFields()) {
                    BDTransient annotationCampo = (BDTransient) campo.getAnnotation(BDTransient.class);
                    if (!Modifier.isStatic(campo.getModifiers()) && !Modifier.isTransient(campo.getModifiers()) && annotationCampo == null) {
                        combo.addItem(campo.getName());
                    }
                }
                // Only the direct superclass is read, so fields declared two or more levels up are
                // not listed.
                if (!cls.getSuperclass().equals(AbstractPojo.class)) {
                    for (Field campo2 : cls.getSuperclass().getDeclaredFields()) {
                        BDTransient annotationCampo2 = (BDTransient) campo2.getAnnotation(BDTransient.class);
                        if (!Modifier.isStatic(campo2.getModifiers()) && !Modifier.isTransient(campo2.getModifiers()) && annotationCampo2 == null) {
                            combo.addItem(campo2.getName());
                        }
                    }
                }
            }
        } else {
            combo.setSelectedItem("");
        }
    }
    /**
     * Related class whose attributes were last loaded into the related attribute combo; the focus
     * listener compares the selection with it to decide whether to reload.
     */
    String ultimaClasseRelacionada;
    /**
     * Returns the stored class name, turning null into an empty string so the comparison in the
     * focus listener can call equals on it.
     */
    public String getUltimaClasseRelacionada() {
        if (this.ultimaClasseRelacionada == null) {
            this.ultimaClasseRelacionada = "";
        }
        return this.ultimaClasseRelacionada;
    }
}
