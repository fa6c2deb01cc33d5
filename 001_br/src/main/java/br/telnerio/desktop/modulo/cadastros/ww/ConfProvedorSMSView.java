/*
 * Builds a panel for maintaining SMS provider credentials: a table of the saved ConfProvedorSMS
 * records, a provider combo with an include button above it, and alter and delete buttons beside
 * the table. Each include or alter goes through exibirFormParaEditar, which loads the record into
 * one of two reusable per-provider forms, shows them in a modal dialog and reports whether the
 * user saved valid input. Only on that result is the record passed to the transaction's gravar.
 * After each successful save or delete the table is reloaded whole from
 * ConfProvedorSMSRN.buscarLista. Passwords are decoded when loaded into a form and encoded again
 * when copied back into the record.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfProvedorSMS;
import br.telnerio.commons.domain.regranegocio.ConfProvedorSMSRN;
import br.telnerio.commons.modulo.c3po.sms.enuns.EnumProvedorSMS;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.aparencia.TemaDefault;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Every button handler casts getTransacao() to ConfProvedorSMSTransacao, so this panel must be
 * hosted by that transaction type.
 */
public class ConfProvedorSMSView extends UnicoFormPanel<ConfProvedorSMS> {

    //Vtel3
    UnicoTextField vtel3Conta;
    UnicoPasswordField vtel3Senha;
    UnicoCheckBox vtel3LongNumber;
    /**
     * Built once in the constructor and reused by every VTEL3 edit dialog; exibirFormParaEditar
     * refills its fields before each display.
     */
    private UnicoForm vtel3Form;

    //Tistan
    UnicoTextField tistanConta;
    UnicoPasswordField tistanSenha;
    private UnicoForm tistanForm;

    //auxiliar
    boolean formValido;

    public ConfProvedorSMSView() {
        vtel3Conta = new UnicoTextField(FilialItem.IIiiIiiiiIIii(""));
        vtel3Senha = new UnicoPasswordField(64, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        vtel3LongNumber = new UnicoCheckBox(FilialItem.IIiiIiiiiIIii(""));
        // Account is limited to 256 characters, and both account and password are required because
        // 1 < 5 and !false evaluate to true.
        vtel3Conta.setTamanhoMaximo(256);
        vtel3Conta.setObrigatorio(1 < 5);
        vtel3Senha.setObrigatorio(!false);
        vtel3Form = new UnicoForm();
        vtel3Form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), vtel3Conta, 20, !(3 == 3), !false);
        vtel3Form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), vtel3Senha, 20, !(1 != 5), 2 >> 1 != 0);


        tistanConta = new UnicoTextField(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        tistanSenha = new UnicoPasswordField(64, FilialItem.IIiiIiiiiIIii(""));
        // Account is limited to 200 characters, and both fields are required since !(0 >= 1) and 6
        // < 8 are true.
        tistanConta.setTamanhoMaximo(200);
        tistanConta.setObrigatorio(!(0 >= 1));
        tistanSenha.setObrigatorio(6 < 8);
        tistanForm = new UnicoForm();
        tistanForm.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), tistanConta, 100, false, 2 >> 1 != 0);
        tistanForm.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), tistanSenha, 100, false, true);

        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<UnicoTableModelTwoColuna>();
        listaColunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii("")));
        final UnicoTable tabela = new UnicoTable<ConfProvedorSMS>(listaColunas);
        // Fills the grid once at construction; each handler below repeats this same full reload
        // after a change so the grid matches stored data.
        tabela.getModelo().setFonteDados(ConfProvedorSMSRN.getInstance().buscarLista());
        // !(3 >= 8) is true, so column sorting is enabled.
        tabela.setAutoCreateRowSorter(!(3 >= 8));

        final UnicoTableBotoesPanel tablePanel = new UnicoTableBotoesPanel();
        tablePanel.setTable(tabela);
        tablePanel.setPreferredSize(new Dimension(300, 200));

        final UnicoEnumComboBox<EnumProvedorSMS> box = new UnicoEnumComboBox<EnumProvedorSMS>(EnumProvedorSMS.class, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        final UnicoButton botaoIncluir = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
        botaoIncluir.setText(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        botaoIncluir.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Only one configuration per provider is allowed: if the transaction already holds
                // one for the selected provider, an error is shown and nothing is created.
                if (!((ConfProvedorSMSTransacao) getTransacao()).jaExisteConfDoProvedor((EnumProvedorSMS) box.getSelectedItem())) {
                    ConfProvedorSMS confProvedorSMS = new ConfProvedorSMS();
                    confProvedorSMS.setProvedor((EnumProvedorSMS) box.getSelectedItem());
                    // The new record is saved only when the dialog returns true, meaning the user
                    // pressed save with non-empty account and password; closing the dialog any
                    // other way discards it.
                    if (exibirFormParaEditar(confProvedorSMS)) {
                        ((ConfProvedorSMSTransacao) getTransacao()).gravar(confProvedorSMS);
                        tabela.getModelo().setFonteDados(ConfProvedorSMSRN.getInstance().buscarLista());
                        tabela.fireTableDataChanged();
                    }
                } else {
                    MensagemSistema.showMensagemErro(ItemFiltro.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""));
                    return;
                }
            }
        });

        final UnicoButton botaoAlterar = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
        botaoAlterar.setText(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        botaoAlterar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Edits the selected record in place, since exibirFormParaEditar writes the new
                // values straight into conf before gravar persists it; with no selection the
                // button does nothing.
                ConfProvedorSMS conf = (ConfProvedorSMS) tabela.getObjetoSelecionado();
                if (conf != null) {
                    if (exibirFormParaEditar(conf)) {
                        ((ConfProvedorSMSTransacao) getTransacao()).gravar(conf);
                        tabela.getModelo().setFonteDados(ConfProvedorSMSRN.getInstance().buscarLista());
                        tabela.fireTableDataChanged();
                    }
                }
            }
        });

        final UnicoButton botaoExcluir = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
        botaoExcluir.setText(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        botaoExcluir.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                ConfProvedorSMS conf = (ConfProvedorSMS) tabela.getObjetoSelecionado();
                if (conf != null) {
                    // Deletion proceeds only when the confirmation returns 0, and the grid is
                    // reloaded only if excluir reports success.
                    int yesorno = MensagemSistema.showMensagemPerguntaYESNO(AgendamentoUtil.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
                    if (yesorno == 0) {
                        if (((ConfProvedorSMSTransacao) getTransacao()).excluir(conf)) {
                            // Apenas atualiza a grid de exibição
                            tabela.getModelo().setFonteDados(ConfProvedorSMSRN.getInstance().buscarLista());
                            tabela.fireTableDataChanged();
                        }
                    }
                }
            }
        });


        // Only alter and delete sit on the table panel; include lives beside the provider combo in
        // the separate top panel.
        tablePanel.addBotao(botaoAlterar);
        tablePanel.addBotao(botaoExcluir);

        JPanel p = new JPanel();
        p.setLayout(new FlowLayout(FlowLayout.LEFT));
        p.add(box);
        p.add(botaoIncluir);

        JPanel p2 = new JPanel(new BorderLayout());
        p2.add(p, FilialItem.IIiiIiiiiIIii(""));
        p2.add(tablePanel, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));

        add(FilialItem.IIiiIiiiiIIii(""), p2, true);
    }

    /**
     * Opens a modal editor for conf and returns true only if the user saved valid input.
     * formValido is an instance field rather than a local because the anonymous save listener must
     * assign it, and it is reset to false first so a previous successful edit cannot leak into
     * this call. Because setVisible(true) on a modal dialog blocks until the dialog is hidden, the
     * return reads the flag only after the user has finished.
     */
    final boolean exibirFormParaEditar(final ConfProvedorSMS conf) {
        formValido = false;
        UnicoForm formPanel = null;
        switch (conf.getProvedor()) {
            case VTEL3:
                if (!false) {
                    vtel3Conta.setValor(conf.getUsuario());
                    // Stored passwords are kept encoded; decodePassword turns them back into text
                    // for the field, and the save handler encodes them again.
                    vtel3Senha.setValor(ConfProvedorSMSRN.decodePassword(conf.getSenha()));
                    vtel3LongNumber.setSelected(conf.isLongNumber());
                    formPanel = vtel3Form;
                }
                break;
            case TISTAN:
                tistanConta.setValor(conf.getUsuario());
                tistanSenha.setValor(ConfProvedorSMSRN.decodePassword(conf.getSenha()));
                formPanel = tistanForm;
                break;
            default:
                // Providers without a form are logged as errors; 2 >> 1 >> 1 is 0, so the text is
                // inserted at the start, before the provider name. formPanel stays null, no dialog
                // opens and the method returns false.
                LogSistema.escreve(Log.ERRO, new StringBuilder().insert(2 >> 1 >> 1, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")).append(conf.getProvedor()).toString(), 10 >> 2 <= 1, false);
                break;
        }

        if (formPanel != null) {
            final JDialog dialog = new JDialog();
            dialog.setTitle(new StringBuilder().append(FilialItem.IIiiIiiiiIIii("")).append(conf.getProvedor().getDescricao()).toString());
            dialog.setModal(true);
            dialog.setIconImage(new TemaDefault().getIcone().getImage());

            final UnicoButton gravarBtn = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            gravarBtn.setText(FilialItem.IIiiIiiiiIIii(""));
            gravarBtn.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    switch (conf.getProvedor()) {
                        case VTEL3:
                            if (!false) {
                                // Both account and password must be non-empty; otherwise conf is
                                // left untouched, formValido stays false and the error below keeps
                                // the dialog open for correction.
                                if (!Util.stringNullOrEmpty(vtel3Conta.getValorString()) && !Util.stringNullOrEmpty(vtel3Senha.getValorString())) {
                                    conf.setUsuario(vtel3Conta.getValorString());
                                    conf.setSenha(ConfProvedorSMSRN.encodePassword(vtel3Senha.getValorString()));
                                    conf.setLongNumber(vtel3LongNumber.isSelected());
                                    formValido = !(1 == 5);
                                }
                            }
                            break;
                        case TISTAN:
                            if (!Util.stringNullOrEmpty(tistanConta.getValorString()) && !Util.stringNullOrEmpty(tistanSenha.getValorString())) {
                                conf.setUsuario(tistanConta.getValorString());
                                conf.setSenha(ConfProvedorSMSRN.encodePassword(tistanSenha.getValorString()));
                                formValido = !(8 < 4);
                            }
                            break;
                    }

                    //Finalizar
                    if (formValido) {
                        // 6 > 11 is false, so this hides the dialog, which releases the blocked
                        // setVisible call in exibirFormParaEditar.
                        dialog.setVisible(6 > 11);
                    } else {
                        MensagemSistema.showMensagemErro(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
                    }
                }
            });

            //Panel
            JPanel p = new JPanel();
            // margem is 4, used as both the horizontal and vertical gap around the save button.
            final int margem = 5 - 1;
            p.setLayout(new FlowLayout(FlowLayout.CENTER, margem, margem));
            p.add(gravarBtn);
            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());
            UnicoFormPanel cnt = new UnicoFormPanel();
            // A fresh UnicoFormPanel wraps the shared provider form for each dialog, and
            // repackAllForms lays it out before pack sizes the dialog.
            cnt.add(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), formPanel, !false);
            cnt.repackAllForms();
            mainPanel.add(cnt, FilialItem.IIiiIiiiiIIii(""));
            mainPanel.add(p, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            dialog.add(mainPanel);

            dialog.pack();
            // Passing null centres the dialog on the screen.
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(!false);
        }

        return formValido;
    }
}
