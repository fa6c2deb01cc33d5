/*
 * Swing panel for importing data from another system: it finds every ImportacaoSistema subclass
 * under a package by reflection, lists one instance of each in a combo, and collects the database
 * connection details for the chosen one. Choosing a system copies its database type, base and that
 * type's default port, user and password into the fields. Changing the database type reloads those
 * defaults. Leaving the address, base or port field rebuilds the read-only connection URL through
 * TipoBancoDados.getUrl. The field idBD holds the selected system's own database type id, so the
 * driver label can show whether the chosen type is that system's default. Systems are loaded
 * before the components are laid out, so the first selection has already filled the fields when
 * the panel is built.
 */
package br.telnerio.desktop.modulo.importacao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.sistema.TipoBancoDados;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.importacao.sistema.ImportacaoSistema;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.reflections.Reflections;
import org.reflections.scanners.Scanner;

public class ImportacaoSistemaView extends UnicoFormPanel {

    private UnicoComboBox comboSistema;
    private UnicoEnumComboBox<TipoBancoDados> comboTipoBancoDados;
    private UnicoTextField txtEndereco;
    private UnicoTextField txtBase;
    private UnicoNumberField txtPorta;
    private UnicoTextField txtUsuario;
    private UnicoPasswordField txtSenha;
    private UnicoTextField txtURLConn;
    private UnicoFormPanel panelConexao;
    private UnicoFormPanel panelTipoImportacao;
    private UnicoCheckBox chkEntidade;
    private UnicoCheckBox chkProduto;
    private UnicoCheckBox chkFinanceiro;
    private UnicoCheckBox chkSaldoEstoque;
    private UnicoLabel lblDriverDefault;
    /**
     * Id of the selected system's database type, set by the comboSistema listener and compared in
     * the comboTipoBancoDados listener. It stays 0 until a system is selected.
     */
    private int idBD;
    private UnicoButton botaoEscolheFDB;

    /**
     * If loading fails, the error is only reported and the panel is still built. Systems added
     * before the failing class stay in the combo, but none is selected, so the fields keep their
     * initial values.
     */
    public ImportacaoSistemaView() {
        try {
            carregarSistemas();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }

        initComponentes();
    }

    private void initComponentes() {
        // Only the connection panel is added here; the import-type panel is reached only through
        // configuraTipoImportacao.
        add(ShortCutUtil.IIiiIiiiiIIii(""),getPanelConexao(),false);
        // Runs after carregarSistemas, so the import-type panel starts hidden even if the first
        // system's base would have shown it. The next selection in comboSistema decides again.
        configuraTipoImportacao(false);
    }


    /**
     * Every call also ticks all four checkboxes again, which discards any boxes the user cleared.
     */
    private void configuraTipoImportacao(boolean visivel) {
        getPanelTipoImportacao().setVisivel(visivel);
        getChkEntidade().setSelected(true);
        getChkProduto().setSelected(true);
        getChkFinanceiro().setSelected(true);
        getChkSaldoEstoque().setSelected(true);
    }

    /**
     * Built once on first call; later calls return the same panel and form. The combo getters run
     * here in order, so each component is created the first time the form asks for it.
     */
    public UnicoFormPanel getPanelConexao() {
        if(panelConexao == null){
            panelConexao = new UnicoFormPanel();
            UnicoForm form = new UnicoForm(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),getComboSistema(),35,false,true);
            form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), getComboTipoBancoDados(), 35, false, false);
            form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),getLblDriverDefault(),70,true);
            form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),ShortCutUtil.IIiiIiiiiIIii(""),getTxtEndereco(),50,false,true);
            form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),ShortCutUtil.IIiiIiiiiIIii(""),getTxtBase(),45,false,false);
            // The file button sits right after the base field and has no label of its own.
            form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),"",getBotaoEscolherFDB(),3,false,true);
            form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),getTxtPorta(),20,false,true);
            form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),getTxtUsuario(),50,false,true);
            form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),getTxtSenha(),50,false,true);
            form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),getTxtURLConn(),50,false,true);
            panelConexao.add(ShortCutUtil.IIiiIiiiiIIii(""),form,true);
        }
        return panelConexao;
    }

    /**
     * Built lazily on the first call to configuraTipoImportacao, which comes from the comboSistema
     * listener or from initComponentes.
     */
    private UnicoFormPanel getPanelTipoImportacao() {
        if(panelTipoImportacao == null){
            panelTipoImportacao = new UnicoFormPanel();

            UnicoForm form = new UnicoForm(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),"",getChkEntidade(),50,true);
            form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),"",getChkProduto(),50,true);
            form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),"",getChkFinanceiro(),50,true);
            form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),"",getChkSaldoEstoque(),50,true);

            panelTipoImportacao.add(ShortCutUtil.IIiiIiiiiIIii(""), form,true);
        }
        return panelTipoImportacao;
    }

    public UnicoComboBox getComboSistema() {
        if(comboSistema == null){
            comboSistema = new UnicoComboBox(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            // Swing fires one event to deselect the old item and one to select the new one; only
            // the SELECTED event is handled, so the fields are filled once per change.
            comboSistema.addItemListener(event -> {
                if(event.getStateChange() == ItemEvent.SELECTED) {
                    ImportacaoSistema valor = (ImportacaoSistema) this.comboSistema.getValor();
                    if(valor == null)
                        return;
                    getComboTipoBancoDados().setValor(valor.getTipoBancoDados());
                    idBD = valor.getTipoBancoDados().getId();
                    getLblDriverDefault().setText(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
                    getTxtPorta().setValor(valor.getTipoBancoDados().getPortaDefault());
                    // For a Firebird system, ajustaTxtBase below clears this base again and
                    // enables the file button.
                    getTxtBase().setValor(valor.getBase());
                    getTxtUsuario().setValor(valor.getTipoBancoDados().getUsuarioDefault());
                    getTxtSenha().setValor(valor.getTipoBancoDados().getSenhaDefault());
                    ajustaTxtBase();
                    changeValues();

                    // The panel is shown only when the system's base matches a fixed text,
                    // ignoring case.
                    configuraTipoImportacao(valor.getBase().equalsIgnoreCase(ShortCutUtil.IIiiIiiiiIIii("")));
                }
            });
        }
        return comboSistema;
    }

    /**
     * Classes are sorted by fully qualified name, so the combo order does not depend on the order
     * of the reflection scan's set.
     */
    private void carregarSistemas() throws UnicoMensagemUsuarioException {
        Reflections reflections = new Reflections(ShortCutUtil.IIiiIiiiiIIii(""),new Scanner[]{});
        Set<Class<? extends ImportacaoSistema>> subTypes = reflections.getSubTypesOf(ImportacaoSistema.class);
        List<Class<? extends ImportacaoSistema>> classesSistemas = new ArrayList<>(subTypes);
        classesSistemas.sort(Comparator.comparing(Class::getName));

        for (Class<? extends  ImportacaoSistema> classeSistema : classesSistemas) {
            try {
                // Each subclass needs an accessible no-argument constructor; otherwise the catch
                // below stops the whole loading.
                ImportacaoSistema sistema = classeSistema.newInstance();
                // The lambda is empty; the call builds and walks the import list so that any
                // failure while building it happens here and is caught below.
                sistema.getListaImportacoes().forEach(importacao -> { });
                getComboSistema().addItem(sistema);
            } catch (Throwable e) {
                throw new UnicoMensagemUsuarioException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
                        ShortCutUtil.IIiiIiiiiIIii(""), e);
            }
        }

        // Selecting index 0 fires the item listener, which fills the connection fields from the
        // first system.
        if(getComboSistema().getItemCount() > 0)
            getComboSistema().setSelectedIndex(0);
    }

    UnicoEnumComboBox<TipoBancoDados> getComboTipoBancoDados() {
        if(comboTipoBancoDados == null){
            comboTipoBancoDados = new UnicoEnumComboBox<TipoBancoDados>(TipoBancoDados.class, ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            comboTipoBancoDados.addItemListener(evt -> {
                if ( evt.getStateChange() == ItemEvent.SELECTED) {
                    // idBD é o tipo de banco padrão do sistema selecionado
                    getLblDriverDefault().setText((comboTipoBancoDados.getSelectedItem() != null && comboTipoBancoDados.getSelectedItem().getId() == idBD ?  ShortCutUtil.IIiiIiiiiIIii("") : ""));
                    // Port, user and password are replaced by the type's defaults, overwriting
                    // anything the user typed.
                    getTxtPorta().setValor(comboTipoBancoDados.getSelectedItem().getPortaDefault());
                    getTxtUsuario().setValor(comboTipoBancoDados.getSelectedItem().getUsuarioDefault());
                    getTxtSenha().setValor(comboTipoBancoDados.getSelectedItem().getSenhaDefault());
                    ajustaTxtBase();
                    changeValues();
                }
            });
        }
        return comboTipoBancoDados;
    }

    public UnicoLabel getLblDriverDefault() {
        if(lblDriverDefault == null){
            lblDriverDefault = new UnicoLabel("");
            lblDriverDefault.setUtilizarSufixoLabel(false);
            lblDriverDefault.setHorizontalAlignment(SwingConstants.LEFT);
            lblDriverDefault.setHorizontalTextPosition(SwingConstants.LEFT);
        }
        return lblDriverDefault;
    }

    protected UnicoButton getBotaoEscolherFDB() {
        if (botaoEscolheFDB == null) {
            // The button starts disabled; only ajustaTxtBase enables it, and only for Firebird.
            // Because it cannot take focus, tabbing skips it.
            botaoEscolheFDB = new UnicoButton(null, ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            botaoEscolheFDB.setFocusable(false);
            botaoEscolheFDB.setEnabled(false);
            botaoEscolheFDB.addActionListener((this::botaoEscolherFDBActionPerformed));
        }
        return botaoEscolheFDB;
    }

    private void botaoEscolherFDBActionPerformed(ActionEvent e) {
        escolherArquivoFDB(getTxtBase());
    }

    /**
     * The chooser opens in the application directory, accepts files only and filters them by
     * extension.
     */
    private void escolherArquivoFDB(UnicoTextField campo) {
        JFileChooser fc = new JFileChooser(Util.getDiretorioAplicacao());
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setFileFilter(new FileNameExtensionFilter(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii("")));
        int returnValue = fc.showOpenDialog(null);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fc.getSelectedFile();
            // Setting the text does not fire focus events. Grabbing focus and then passing it on
            // makes the field lose focus, so its EventoFocus calls changeValues and the URL
            // includes the chosen file.
            SwingUtilities.invokeLater(() -> {
                campo.setText(selectedFile.getPath());
                campo.grabFocus();
                campo.transferFocus();
            });
        }
    }


    /**
     * The address starts with a default text. The address, base and port fields have EventoFocus
     * because they are the inputs to the URL.
     */
    UnicoTextField getTxtEndereco() {
        if(txtEndereco == null){
            txtEndereco = new UnicoTextField(512,ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            txtEndereco.setText(ShortCutUtil.IIiiIiiiiIIii(""));
            txtEndereco.setObrigatorio(true);
            txtEndereco.addFocusListener(new EventoFocus());
        }
        return txtEndereco;
    }

    UnicoTextField getTxtBase() {
        if(txtBase == null){
            txtBase = new UnicoTextField(512,ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            txtBase.setObrigatorio(true);
            txtBase.addFocusListener(new EventoFocus());
        }
        return txtBase;
    }

    UnicoNumberField getTxtPorta() {
        if(txtPorta == null){
            txtPorta = new UnicoNumberField("",ShortCutUtil.IIiiIiiiiIIii(""));
            txtPorta.setObrigatorio(true);
            txtPorta.addFocusListener(new EventoFocus());
        }
        return txtPorta;
    }

    /**
     * User and password are not part of the URL built in changeValues, so they have no focus
     * listener.
     */
    UnicoTextField getTxtUsuario() {
        if(txtUsuario == null){
            txtUsuario = new UnicoTextField(512,ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            txtUsuario.setObrigatorio(true);
        }
        return txtUsuario;
    }

    UnicoPasswordField getTxtSenha() {
        if(txtSenha == null){
            txtSenha = new UnicoPasswordField(256,ShortCutUtil.IIiiIiiiiIIii(""));
            txtSenha.setObrigatorio(true);
        }
        return txtSenha;
    }

    /**
     * Shows the URL built in changeValues. It cannot be edited and is not required.
     */
    UnicoTextField getTxtURLConn() {
        if(txtURLConn == null){
            txtURLConn = new UnicoTextField(512,"");
            txtURLConn.setEditavel(false);
            txtURLConn.setEnabled(false);
            txtURLConn.setObrigatorio(false);
        }
        return txtURLConn;
    }

    /**
     * Reads the comboTipoBancoDados field directly, so that combo must already exist; every caller
     * shown has gone through getComboTipoBancoDados first. The port must hold a number, because
     * intValue is called on its value.
     */
    void changeValues() {
        TipoBancoDados tipoBancoDados = comboTipoBancoDados.getValor();

        getTxtURLConn().setValor(tipoBancoDados.getUrl(getTxtEndereco().getText(),
                getTxtPorta().getValor().intValue(),
                getTxtBase().getText()));

        // The port is disabled only for SQL Server when the built URL contains a specific marker;
        // for every other type it stays enabled.
        getTxtPorta().setEnabled((getComboTipoBancoDados().getSelectedItem() != TipoBancoDados.SQL_SERVER
                || !getTxtURLConn().getValorString().contains(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""))));
    }

    /**
     * For Firebird the base is cleared so the user picks a file with the button. Other types only
     * disable the button and keep the base text.
     */
    void ajustaTxtBase(){
        if (getComboTipoBancoDados().getSelectedItem() == TipoBancoDados.FIREBIRD){
            getTxtBase().setValor("");
            getBotaoEscolherFDB().setEnabled(true);
        }
        else {
            getBotaoEscolherFDB().setEnabled(false);
        }


    }

    /**
     * Shared by the address, base and port fields; gaining focus does nothing, and losing focus
     * rebuilds the URL.
     */
    class EventoFocus implements FocusListener{
        @Override
        public void focusGained(FocusEvent e) {}

        @Override
        public void focusLost(FocusEvent e) {
            changeValues();
        }
    }


    /**
     * Each checkbox is created once and starts ticked; configuraTipoImportacao ticks it again on
     * every system change.
     */
    public UnicoCheckBox getChkEntidade() {
        if(chkEntidade == null){
            chkEntidade = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            chkEntidade.setSelected(true);
        }
        return chkEntidade;
    }

    /**
     * The form keeps the instance it received when getPanelTipoImportacao first built it. A box
     * set after that is returned by the getter but is not the one displayed.
     */
    public void setChkEntidade(UnicoCheckBox chkEntidade) {
        this.chkEntidade = chkEntidade;
    }

    public UnicoCheckBox getChkProduto() {
        if(chkProduto == null){
            chkProduto = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            chkProduto.setSelected(true);
        }
        return chkProduto;
    }

    /**
     * As with setChkEntidade, a replacement only appears in the form if it is set before the
     * import-type panel is built.
     */
    public void setChkProduto(UnicoCheckBox chkProduto) {
        this.chkProduto = chkProduto;
    }

    public UnicoCheckBox getChkFinanceiro() {
        if(chkFinanceiro == null){
            chkFinanceiro = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            chkFinanceiro.setSelected(true);
        }
        return chkFinanceiro;
    }

    /**
     * The stock balance box works like the other three: created lazily and ticked, and reset to
     * ticked by configuraTipoImportacao.
     */
    public UnicoCheckBox getChkSaldoEstoque() {
        if(chkSaldoEstoque == null){
            chkSaldoEstoque = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            chkSaldoEstoque .setSelected(true);
        }
        return chkSaldoEstoque ;
    }



}
