/*
 * Builds a small dialog in which the user picks a file and then generates a DANFE from it. The
 * text field holds the chosen path, and the button fills that field through a file chooser. When
 * the dialog saves, gravarObjeto opens the path as a stream and hands it to the shared Danfe2
 * instance together with the system name, the current branch and a NORMAL note status. Both
 * components are created lazily by their getters, so the panel and the save step always work on
 * the same instances.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.util.Danfe2;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

@SuppressFBWarnings(value = "OBL_UNSATISFIED_OBLIGATION", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class JanelaImprimirDanfe extends UnicoDialog {

    public static final long serialVersionUID = 8225390897356852842L;

    private UnicoTextField txtDiretorio;
    private UnicoButton btnEscolher;

    public JanelaImprimirDanfe() {
        super(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
        // The bitwise constants evaluate to setBounds(0, 0, 600, 120), placing a 600 by 120 window
        // at the screen origin.
        setBounds(3 ^ 3, 2 & 5, 0x735c & 0xefb, 0x7e & 0x79);
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.telnerio.desktop.UnicoDialog#criarContentPanel()
     */
    @Override
    protected JPanel criarContentPanel() {
        JanelaImprimirDanfe danfe = this;
        UnicoFormPanel panel = new UnicoFormPanel<>();

        UnicoForm form = new UnicoForm("");
        // The trailing arguments evaluate to 50 and false. The path field comes from
        // getTxtDiretorio, so gravarObjeto later reads the same instance.
        form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), danfe.getTxtDiretorio(), 0x36 & 0x7b, (3 ^ 3) != 0);
        // Here the trailing arguments evaluate to 25 and false, and the label argument is null for
        // the button row.
        form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, danfe.getBtnEscolher(), 0x5d & 0x3b, 3 >> 2 != 0);
        // The last argument, -(-1) != 0, is true.
        panel.add(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), form, -(-1) != 0);

        return panel;
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.telnerio.desktop.UnicoDialog#gravarObjeto()
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        JanelaImprimirDanfe danfe = this;
        try {
            Danfe2 instance = Danfe2.getInstance();
            String texto = ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("");
            // A missing or empty path makes this constructor throw FileNotFoundException, which is
            // an IOException, so it ends in the catch below instead of reaching geraDanfe.
            FileInputStream stream = new FileInputStream(danfe.getTxtDiretorio().getValorString());

            // i is 0 and is passed as the numeric argument. The derived i != 0 and (3 & 4) != 0
            // are both false.
            int i = 2 & 5;
            instance.geraDanfe(texto, i, null, stream, i != 0, null, null, null, null, (3 & 4) != 0, UnicoSistema.getNomeSistema(), null, Contexto.getInstance().getFilial(), StatusNotaFiscal.NORMAL);
        } catch (IOException e) {
            // Wraps the checked IOException in UnicoException. This means setOk is not reached
            // when the file cannot be opened.
            throw new UnicoException(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), e);
        }
        // Runs only after geraDanfe has returned without throwing.
        danfe.setOk(false);
    }

    /**
     * @return the txtDiretorio
     */
    public UnicoTextField getTxtDiretorio() {
        if (txtDiretorio == null) {
            // The size argument evaluates to 0x630f & 0x1df0 = 256.
            txtDiretorio = new UnicoTextField(0x630f & 0x1df0, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
        return txtDiretorio;
    }

    /**
     * @return the btnEscolher
     */
    public UnicoButton getBtnEscolher() {
        if (btnEscolher == null) {
            btnEscolher = new UnicoButton(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnEscolher.setText(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            // 3 >> 2 is 0, so the button is not focusable.
            btnEscolher.setFocusable(3 >> 2 != 0);
            btnEscolher.addActionListener(new ActionListener() {

                /*
                 * (non-Javadoc)
                 * 
                 * @see
                 * java.awt.event.ActionListener#actionPerformed(java.awt.event.
                 * ActionEvent)
                 */
                @Override
                public void actionPerformed(ActionEvent event) {
                    ActionEvent evento = event;

                    JFileChooser chooser;
                    chooser = new JFileChooser();
                    // 3 ^ 3 is 0, which is JFileChooser.FILES_ONLY, so only files and not
                    // directories can be chosen.
                    chooser.setFileSelectionMode(3 ^ 3);

                    String descricao = NfseManagerView.IIiiIiiiiIIii("");
                    // 3 >> 1 gives a one-element array, and its single slot, index 3 >> 2 = 0, is
                    // filled on the next line.
                    String[] extensoes = new String[3 >> 1];
                    extensoes[3 >> 2] = EstacionamentoPdvConfForm.IIiiIiiiiIIii("");
                    chooser.setFileFilter(new FileNameExtensionFilter(descricao, extensoes));

                    // 0 is JFileChooser.APPROVE_OPTION. If the user cancels or an error occurs,
                    // the path field keeps its previous text.
                    if (chooser.showOpenDialog(null) == 0) {
                        getTxtDiretorio().setText(chooser.getSelectedFile().getPath());
                    }
                }
            });
        }
        return btnEscolher;
    }

    /**
     * @param args
     */
    public static void main(String[] args) {
        // 3 >> 1 != 0 is true, so the dialog is shown.
        new JanelaImprimirDanfe().setVisible(3 >> 1 != 0);
    }
}
