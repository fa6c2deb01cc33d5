/*
 * Builds the panel for editing a Tarefa, with fields for code, date and time, display user,
 * repetition, warning type, description and registering user. Each field is created lazily by its
 * getter and kept in an instance field, so the form, the validator and the listeners all work on
 * the same component. The constructor runs initComponents, which registers the code field and then
 * lays out the single general form. Two rules are enforced while editing: a past date is rejected,
 * and choosing daily repetition locks the warning type to same day.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAvisoTarefa;
import br.telnerio.commons.domain.pojo.enuns.TipoExibicaoUsuarioTarefa;
import br.telnerio.commons.domain.pojo.enuns.TipoRepeticaoTarefa;
import br.telnerio.commons.domain.pojo.ferramentas.Tarefa;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.util.ProcessoManager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class TarefaView extends UnicoFormPanel<Tarefa> {

    /**
     * Each field stays null until its getter is first called, so code should reach the components
     * through the getters rather than the fields.
     */
    private UnicoEnumComboBox<TipoRepeticaoTarefa> tipoRepeticao;
    private UnicoEnumComboBox<TipoAvisoTarefa> tipoAviso;
    private UnicoDateTimeField dataHora;
    private UnicoTextField txtCodigo;
    private UnicoTextArea txtDescricao;
    private UnicoEnumComboBox<TipoExibicaoUsuarioTarefa> tipoExibicaoUsuario;
    private UnicoTextField txtUsuarioCadastro;

    public TarefaView() {
        initComponents();
    }

    private void initComponents() {
        // The code field is registered as both sequencer and default component before the form is
        // built. The getter creates it here, so the same instance is the one placed on the form
        // later.
        setComponenteSequenciador(getTxtCodigo());
        setComponentDefault(getTxtCodigo());
        add(AtualizacaoBase.IIiiIiiiiIIii(""), getFormGeral(), true);
    }

    /**
     * Components are added in the order code, date and time, display user, repetition, warning,
     * description and registering user. Because the getters return cached instances, the form
     * reuses the components that the listeners refer to.
     */
    private UnicoForm getFormGeral() {
        UnicoForm formGeral = new UnicoForm(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
        formGeral.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), "", getTxtCodigo(), 22, true);
        formGeral.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""),
                getEditDataHora(), 22, false);
        formGeral.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""),
                getComboTipoExibicaoUsuario(), 25, true);
        formGeral.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""),
                getComboTipoRepeticao(), 25, false);
        formGeral.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""),
                getComboTipoAviso(), 25, true);
        // The description uses an overload that takes one more numeric argument than the other
        // fields.
        formGeral.addFormComponente("", PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getTxtDescricao(),
                67, 10, true);
        formGeral.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""),
                getTxtUsuarioCadastro(), 67, false, true);
        return formGeral;
    }

    private UnicoDateTimeField getEditDataHora() {
        if (dataHora == null) {
            dataHora = new UnicoDateTimeField(AtualizacaoBase.IIiiIiiiiIIii(""));
            dataHora.setObrigatorio(true);
            // An empty value is skipped here, so a blank field is left to the required-field
            // check.
            dataHora.addValidador(new UnicoValidadorListener() {
                @Override
                public void validaCampo(UnicoFormComponent unicoFormComponent,
                        String valor) throws UnicoMensagemUsuarioException {
                    // Rejects dates earlier than today
                    if (!Util.stringNullOrEmpty(valor)) {
                        // Only the date part is compared, not the time. If it is now 10:00 today,
                        // 08:00 today is accepted because the dates are equal, while 23:59
                        // yesterday is rejected. The parsed value is read from the component
                        // itself rather than from the valor string.
                        if (getEditDataHora().getLocalDateTime()
                                .toLocalDate()
                                .isBefore(DataHoraFactory.getData())) {
                            throw new UnicoMensagemUsuarioException(ProcessoManager.IIiiIiiiiIIii(
                                    ""), FilialItem.IIiiIiiiiIIii(""));
                        }
                    }
                }
            });
        }
        return dataHora;
    }

    private UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            txtCodigo.setObrigatorio(true);
        }
        return txtCodigo;
    }

    private UnicoTextArea getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextArea(AtualizacaoBase.IIiiIiiiiIIii(""), 0, 50000);
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

    /**
     * Package-private and final, so other classes in this package can read or change the warning
     * combo.
     */
    final UnicoEnumComboBox<TipoAvisoTarefa> getComboTipoAviso() {
        if (tipoAviso == null) {
            tipoAviso = new UnicoEnumComboBox<TipoAvisoTarefa>(TipoAvisoTarefa.class,
                    PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            tipoAviso.setObrigatorio(true);
        }
        return tipoAviso;
    }

    final UnicoEnumComboBox<TipoRepeticaoTarefa> getComboTipoRepeticao() {
        if (tipoRepeticao == null) {
            tipoRepeticao = new UnicoEnumComboBox<TipoRepeticaoTarefa>(TipoRepeticaoTarefa.class,
                    AtualizacaoBase.IIiiIiiiiIIii(""));
            // The listener acts only on SELECTED events, so the DESELECTED event for the old item
            // does nothing.
            tipoRepeticao.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Daily repetition forces the warning to be on the same day
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        if (getComboTipoRepeticao().getSelectedItem() == TipoRepeticaoTarefa.DIARIO) {
                            // The combo is set to NO_DIA before it is disabled, so the locked
                            // value is already in place when the user can no longer change it.
                            getComboTipoAviso().setSelectedItem(TipoAvisoTarefa.NO_DIA);
                            getComboTipoAviso().setEnabled(false);
                        } else {
                            // Choosing anything other than daily re-enables the combo but keeps
                            // NO_DIA until the user picks another warning type.
                            getComboTipoAviso().setEnabled(true);
                        }
                    }
                }
            });
            tipoRepeticao.setObrigatorio(true);
        }
        return tipoRepeticao;
    }

    public UnicoEnumComboBox<TipoExibicaoUsuarioTarefa> getComboTipoExibicaoUsuario() {
        if (tipoExibicaoUsuario == null) {
            tipoExibicaoUsuario = new UnicoEnumComboBox<TipoExibicaoUsuarioTarefa>(TipoExibicaoUsuarioTarefa.class,
                    PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            // Unlike the other combos, this one is not marked required; it starts on
            // USUARIO_LOGADO.
            tipoExibicaoUsuario.setValorDefault(TipoExibicaoUsuarioTarefa.USUARIO_LOGADO);
        }
        return tipoExibicaoUsuario;
    }

    public UnicoTextField getTxtUsuarioCadastro() {
        if (txtUsuarioCadastro == null) {
            txtUsuarioCadastro = new UnicoTextField(50, AtualizacaoBase.IIiiIiiiiIIii(""));
            // The field is disabled, so its text can only be set by code and never typed into the
            // form.
            txtUsuarioCadastro.setEnabled(false);
        }
        return txtUsuarioCadastro;
    }

}
