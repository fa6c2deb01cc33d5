/*
 * Form for a script label model, with these controls: required description, column count, start-up
 * script, required label script, closing script, and a button that inserts field references. The
 * button, or the F9 shortcut, opens ModeloEtiquetaScriptCampos with the model's field map. When a
 * field is confirmed, a reference to it is inserted at the caret of the label script area. Every
 * control is created lazily by its getter, so getFormGeral builds each control once.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampoScript;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaModel;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.sistema.Janela;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class ModeloEtiquetaScriptView extends UnicoFormPanel<ModeloEtiqueta> {

    /**
     * One font instance is shared by all three script areas.
     */
    private final Font  fontTextArea = new Font( FormUtil.IIiiIiiiiIIii( "" ), Font.PLAIN,  0x6f & 0x1f  );

    private UnicoForm          formGeral;

    private UnicoTextField  textDescricao;

    private UnicoTextArea textScriptEtiqueta, textScriptInicializacao, textScriptFinalizacao;

    private UnicoNumberField textNumeroColunas;

    private UnicoButton     botaoCampos;

    private ModeloEtiquetaModel<?> model;

    public ModeloEtiquetaScriptView( ModeloEtiquetaModel<?> model ) {
        this.model = model;
        initComponents();
    }

    private void initComponents() {
        this.add( ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getFormGeral(), true );
    }

    private UnicoForm getFormGeral() {
        if ( formGeral == null ) {
            formGeral = new UnicoForm( "" );
            formGeral.addFormComponente( "",           FormUtil.IIiiIiiiiIIii( "" ),             getTextDescricao(),               0x7b & 0x36,  true );
            formGeral.addFormComponente( ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),       FormUtil.IIiiIiiiiIIii( "" ),                getTextNumeroColunas(), 0x7f & 0xf, true );
            formGeral.addFormComponente( ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),    FormUtil.IIiiIiiiiIIii( "" ),                getTextScriptInicializacao(),( 0x36ae & 0x49fb ), 4, true );
            formGeral.addFormComponente( ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),    FormUtil.IIiiIiiiiIIii( "" ),                getTextScriptEtiqueta(),       ( 0x5cae & 0x23fb ), ( 0x2f & 0x5f ), true );
            formGeral.addFormComponente( ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),    FormUtil.IIiiIiiiiIIii( "" ),                getTextScriptFinalizacao(),  ( 0x29ba & 0x56ef ), 4, true );
            formGeral.addFormComponente( ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),  "",                                      getBotaoCampos(),                     ( 0xf & 0x7f ),      true );

        }

        return formGeral;
    }

    private UnicoTextField getTextDescricao() {
        if ( textDescricao == null ) {
            textDescricao = new UnicoTextField( "" );
            textDescricao.setObrigatorio( true );
        }

        return textDescricao;
    }

    private UnicoNumberField getTextNumeroColunas() {
        if ( textNumeroColunas == null ) {
            textNumeroColunas = new UnicoNumberField( "" );
            // An empty column count falls back to 1.
            textNumeroColunas.setValorDefault( 1 );
            textNumeroColunas.setComportamentoAtual( 1 );
        }

        return textNumeroColunas;
    }

    private UnicoTextArea getTextScriptEtiqueta() {
        if ( textScriptEtiqueta == null ) {
            textScriptEtiqueta = new UnicoTextArea( "" );
            textScriptEtiqueta.setFont( fontTextArea );
            // The label script is the only required script; the start-up and closing scripts may
            // stay empty.
            textScriptEtiqueta.setObrigatorio( true );
        }

        return textScriptEtiqueta;
    }

    private UnicoTextArea getTextScriptFinalizacao() {
        if ( textScriptFinalizacao == null ) {
            textScriptFinalizacao = new UnicoTextArea( "" );
            textScriptFinalizacao.setFont( fontTextArea );
        }

        return textScriptFinalizacao;
    }

    private UnicoTextArea getTextScriptInicializacao() {
        if ( textScriptInicializacao == null ) {
            textScriptInicializacao = new UnicoTextArea( "" );
            textScriptInicializacao.setFont( fontTextArea );
        }

        return textScriptInicializacao;
    }

    private UnicoButton getBotaoCampos() {
        if ( botaoCampos == null ) {
            botaoCampos = new UnicoButton( FormUtil.IIiiIiiiiIIii( "" ), IconesFactory.WindowImages.TRABALHARCOM );
            botaoCampos.setText( ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii( "" ) );
            botaoCampos.setFocusable( false );
            botaoCampos.addActionListener( ( ActionEvent event ) -> {
                    exibirDialogCampos();
                } );
            // tecla de atalho F9 sem modificadores
            Janela.configuraTeclaAtalho( this, KeyEvent.VK_F9, 0, getBotaoCampos().getActionPerformed() );
        }

        return botaoCampos;
    }

    private void exibirDialogCampos() {
        ModeloEtiquetaScriptView __formPanel = this;
        // Focus is moved to the label script area first, so the insertion below lands at that
        // area's caret.
        if ( !__formPanel.getTextScriptEtiqueta().isFocusOwner() ) {
            __formPanel.getTextScriptEtiqueta().grabFocus();
        }
        ModeloEtiquetaScriptCampos __dialog;
        // The constructor shows the dialog, and isOk is read after it returns. A cancelled dialog,
        // or one with no selected row, inserts nothing.
        if ( ( __dialog = new ModeloEtiquetaScriptCampos( __formPanel.model.getMapCamposScript() ) ).isOk() ) {
            String campo;
            if ( !Util.stringNullOrEmpty( campo = __dialog.getCampo() ) ) {
                // The key returned by the dialog is used to look up the map again, so the map must
                // be keyed by each entry's getCampo value.
                ModeloEtiquetaCampoScript mapCampo = __formPanel.model.getMapCamposScript().get( campo );
                // monta a referência ao campo, com tamanho e decimais quando houver, e insere no cursor
                String display = FormUtil.IIiiIiiiiIIii( "" ) + campo;
                // Size is appended only when positive, and decimals only when size was appended.
                // For example, size 10 with 2 decimals gives prefix, key, separator, 10,
                // separator, 2, suffix. Size 0 with 2 decimals gives just prefix, key, suffix.
                if ( mapCampo.getTamanho() > 0 ) {
                    display = ( display ) + ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii( "" ) + ( mapCampo.getTamanho() );
                    if ( mapCampo.getDecimais() > 0 ) {
                        display = ( display ) + FormUtil.IIiiIiiiiIIii( "" ) + ( mapCampo.getDecimais() );
                    }
                }
                display = ( display ) + ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii( "" );
                // Text is inserted at the caret, not appended, so existing script content around
                // the cursor is kept.
                __formPanel.getTextScriptEtiqueta().insert( display, __formPanel.getTextScriptEtiqueta().getCaretPosition() );
            }
        }
    }

}
