/*
 * Dialog for composing one SMS text and queuing it for a list of entities. The text area starts
 * with a default message read from the branch properties, and a document listener keeps a
 * character counter label in step with every edit. On save, gravarObjeto creates a single FilaSMS
 * holding the text, then adds one LoteSMS for each entity that has a mobile number, and gathers
 * the others into a warning. The constructor stores the ids and origin, picks the default text by
 * origin and then shows the dialog.
 */
package br.telnerio.desktop.modulo.c3po.sms.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FilaSMS;
import br.telnerio.commons.domain.pojo.LoteSMS;
import br.telnerio.commons.domain.pojo.enuns.EnumOrigemSms;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.regranegocio.FilaSMSCommonRN;
import br.telnerio.commons.domain.regranegocio.LoteSMSCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SMSDialog extends UnicoDialog {

    private UnicoTextArea areaTexto;
    /**
     * Entity ids that receive the message; when null or empty, gravarObjeto saves nothing and
     * shows no message.
     */
    private List<Long> listIdEntidade;
    private JLabel labelContadorCaracteres;
    private EnumOrigemSms origem;

    public SMSDialog(List<Long> idsEntidade, EnumOrigemSms origem) {
        super(ProcessoManager.IIiiIiiiiIIii(""));
        this.listIdEntidade = idsEntidade;
        this.origem = origem;
        // mensagem padrão lida das propriedades da filial conforme a origem
        if (this.origem == EnumOrigemSms.FINANCEIRO) {
            this.areaTexto.setText(PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 618));
        } else {
            this.areaTexto.setText(PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 615));
        }
        // Shown last, after the ids, origin and text are set, since gravarObjeto reads them.
        this.setVisible(true);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoPanel panel = new UnicoPanel(new BorderLayout());
        panel.setTitulo(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));

        UnicoPanel panelAreaTexto = new UnicoPanel();
        panelAreaTexto.add(new JScrollPane(getAreaTexto()));

        panel.add(panelAreaTexto, ProcessoManager.IIiiIiiiiIIii(""));

        labelContadorCaracteres = new JLabel();

        UnicoPanel panelContadorCaracteres = new UnicoPanel(new FlowLayout(FlowLayout.RIGHT));
        panelContadorCaracteres.add(labelContadorCaracteres);

        panel.add(panelContadorCaracteres, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));

        // Runs after labelContadorCaracteres exists, so both the listener triggered by setText and
        // the explicit call below can update the counter.
        areaTexto.setText(PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 615));
        atualizarLabelContadorCaracteres();

        return panel;
    }

    public UnicoTextArea getAreaTexto() {
        if (areaTexto == null) {
            areaTexto = new UnicoTextArea(ProcessoManager.IIiiIiiiiIIii("")) {
                @Override
                public Dimension getPreferredScrollableViewportSize() {
                    return new Dimension(300, 150);
                }
            };
            // atualizarLabelContadorCaracteres reads this limit back as the maximum shown in the
            // counter.
            areaTexto.setTamanhoMaximo(160);

            // All three document events refresh the counter, so typing, deleting and setText each
            // keep it current.
            areaTexto.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void removeUpdate(DocumentEvent e) {
                    atualizarLabelContadorCaracteres();
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    atualizarLabelContadorCaracteres();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    atualizarLabelContadorCaracteres();
                }
            });
        }
        return areaTexto;
    }

    public void atualizarLabelContadorCaracteres() {
        // Document events can fire before criarContentPanel creates the label, because
        // getAreaTexto builds the area first; those early updates are skipped.
        if (labelContadorCaracteres != null) {
            int tamanhoAtual = areaTexto.getText().length();
            int tamanhoMaximo = areaTexto.getTamanhoMaximo();

            // Formats the current and maximum length; for example, 42 typed characters with the
            // 160 limit pass 42 and 160 as the arguments.
            String texto = String.format(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), tamanhoAtual, tamanhoMaximo);
            labelContadorCaracteres.setText(texto);

            labelContadorCaracteres.repaint();
        }
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        List<String> listaOsNaoCadastrada = new ArrayList<>();
        if (!Util.listNullOrEmpty(listIdEntidade)) {
            // One queue entry holds the text for every recipient; when its id is null the save
            // stops without any message.
            Long idFilaSMS = FilaSMSCommonRN.getInstance().incluir(new FilaSMS(getAreaTexto().getText(), StatusAgendamento.ATIVO), Contexto.getInstance().getSessao());
            if (idFilaSMS != null) {
                for (Long idEntidade : listIdEntidade) {
                    String numeroCelular = EntidadeRN.getInstance().getCelularPorId(idEntidade);
                    // Entities without a mobile number are not queued but are named in the
                    // warning; ids whose entity cannot be found are left out of both.
                    if (Util.stringNullOrEmpty(numeroCelular)) {
                        Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
                        if (entidade != null) {
                            listaOsNaoCadastrada.add(entidade.getCodigo() + ProcessoManager.IIiiIiiiiIIii("") + entidade.getNome());
                        }
                    } else {
                        // Each lot ties one entity and its mobile number to the shared queue id.
                        LoteSMS loteSMS = new LoteSMS();
                        loteSMS.setIdFilaSMS(idFilaSMS);
                        loteSMS.setIdEntidade(idEntidade);
                        loteSMS.setNumeroCelular(EntidadeRN.getInstance().getCelularPorId(idEntidade));
                        LoteSMSCommonRN.getInstance().incluir(loteSMS, Contexto.getInstance().getSessao());
                    }
                }
                // The warning takes the place of the success message even when other entities were
                // queued; for example, five ids with one lacking a number queue four lots and the
                // warning lists the fifth.
                if (!listaOsNaoCadastrada.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
                    for (String s : listaOsNaoCadastrada) {
                        builder.append(s).append(ProcessoManager.IIiiIiiiiIIii(""));
                    }
                    MensagemSistema.showMensagemAtencao(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), builder.toString());
                } else {
                    MensagemSistema.showMensagemInformacao(ProcessoManager.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
                }
            }
        }
    }

}
