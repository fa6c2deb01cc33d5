/*
 * Lets the user pick an emission date range and a destination e-mail, then gathers the context
 * filial's note XML files for that range into one in-memory zip and mails it as a single
 * attachment. Fields are built lazily by their getters, and both date fields share one validator
 * that compares them. Pressing OK runs gravarObjeto, which hands enviar to a background
 * SwingWorker; its done method either closes the dialog on success or re-enables the fields for
 * another try. Progress is shown by changing the dialog title at each stage of enviar.
 */
package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.OutputStreamDataSource;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CartaCorrecaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import jakarta.activation.DataSource;

import java.awt.Cursor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.zip.ZipOutputStream;

import javax.swing.JPanel;

public class JanelaEnviarEmailContador extends UnicoDialog {

    /**
     * Package-private, unlike the other fields, and null until getTxtDataAte first runs; the
     * shared date validator and enviar read it directly.
     */
    UnicoDateField txtDataAte;
    UnicoDateField txtDataDe;
    private UnicoTextField txtEmailContador;
    private UnicoCheckBox chkEnviarDANFE;
    /**
     * One listener instance, created on the first call to getValidadorData and attached to both
     * date fields.
     */
    private UnicoValidadorListener validadorData;

    /**
     * Calling getTxtEmailContador here creates the e-mail field if needed, prefilled from the
     * filial, before focus is requested on it.
     */
    public JanelaEnviarEmailContador() {
        super(MouseListenerBuilder.IIiiIiiiiIIii(""));
        getTxtEmailContador().requestFocus();
    }

    /**
     * Builds three forms holding the two date fields, the e-mail field and the DANFE check box,
     * puts them in one form panel, and sets dispose-on-close so closing the window releases the
     * dialog.
     */
    @Override
    protected JPanel criarContentPanel() {
        getBotaoOk().setText(NfseManagerView.IIiiIiiiiIIii(""));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        UnicoForm formPeriodo = new UnicoForm(MouseListenerBuilder.IIiiIiiiiIIii(""));
        formPeriodo.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getTxtDataDe(), 15, false);
        formPeriodo.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), getTxtDataAte(), 15, true);

        UnicoForm formEmail = new UnicoForm(NfseManagerView.IIiiIiiiiIIii(""));
        formEmail.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getTxtEmailContador(), 70, true);

        UnicoForm formDanfe = new UnicoForm(MouseListenerBuilder.IIiiIiiiiIIii(""));
        formDanfe.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getChkEnviarDANFE(), 50, true);

        UnicoFormPanel panel = new UnicoFormPanel<>();
        panel.add(MouseListenerBuilder.IIiiIiiiiIIii(""), formPeriodo, true);
        panel.add(NfseManagerView.IIiiIiiiiIIii(""), formEmail, true);
        panel.add(MouseListenerBuilder.IIiiIiiiiIIii(""), formDanfe, true);
        return panel;
    }

    /**
     * Lazily builds the single listener shared by both date fields, so editing either one re-runs
     * the same comparison.
     */
    public UnicoValidadorListener getValidadorData() {
        if (this.validadorData == null) {
            this.validadorData = new UnicoValidadorListener() {
                public void validaCampo(UnicoFormComponent component, String valor) throws UnicoMensagemUsuarioException {
                    // The edited value only decides whether to check at all; the comparison reads
                    // both fields' current values, so it behaves the same whichever field
                    // triggered it.
                    if ((valor != null) && (!valor.equalsIgnoreCase(""))) {
                        // Reads txtDataDe and txtDataAte directly rather than through the getters,
                        // so both fields must already exist when validation runs.
                        LocalDate dataDe = DataHoraFactory.date2LocalDate(JanelaEnviarEmailContador.this.txtDataDe.getValor());
                        LocalDate dataAte = DataHoraFactory.date2LocalDate(JanelaEnviarEmailContador.this.txtDataAte.getValor());
                        // Example: a start on day 10 and an end on day 5 of the same month gives
                        // compareTo > 0, so the listener throws a user message exception.
                        if (dataDe.compareTo(dataAte) > 0) {
                            throw new UnicoMensagemUsuarioException(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                        }
                        if (dataAte.compareTo(dataDe) < 0) {
                            throw new UnicoMensagemUsuarioException(PainelDePrecoMain.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                        }
                    }
                }
            };
        }
        return this.validadorData;
    }

    /**
     * Toggles every input and both buttons together; gravarObjeto's worker passes false when it
     * starts, and done passes true only on the failure branch.
     */
    public void enableCampos(boolean enable) {
        getTxtDataAte().setEnabled(enable);
        getTxtDataDe().setEnabled(enable);
        getTxtEmailContador().setEnabled(enable);
        getChkEnviarDANFE().setEnabled(enable);
        getBotaoCancelar().setEnabled(enable);
        getBotaoOk().setEnabled(enable);
    }

    public UnicoDateField getTxtDataAte() {
        if (this.txtDataAte == null) {
            this.txtDataAte = new UnicoDateField(NfseManagerView.IIiiIiiiiIIii(""));
            // Starts at the value from getLocalDateFimMes and is required; the shared validator
            // ties it to txtDataDe.
            this.txtDataAte.setValor(DataHoraFactory.localDate2Date(DataHoraFactory.getLocalDateFimMes()));
            this.txtDataAte.setObrigatorio(true);
            this.txtDataAte.addValidador(getValidadorData());
        }
        return this.txtDataAte;
    }

    public UnicoDateField getTxtDataDe() {
        if (this.txtDataDe == null) {
            this.txtDataDe = new UnicoDateField(MouseListenerBuilder.IIiiIiiiiIIii(""));
            // Starts at the value from getLocalDateInicioMes, so with the end-date default the
            // untouched dialog spans from one to the other.
            this.txtDataDe.setValor(DataHoraFactory.localDate2Date(DataHoraFactory.getLocalDateInicioMes()));
            this.txtDataDe.setObrigatorio(true);
            this.txtDataDe.addValidador(getValidadorData());
        }
        return this.txtDataDe;
    }

    public UnicoTextField getTxtEmailContador() {
        if (this.txtEmailContador == null) {
            this.txtEmailContador = new UnicoTextField(200, NfseManagerView.IIiiIiiiiIIii(""));
            this.txtEmailContador.addValidador(new UnicoValidadorListener() {

                public void validaCampo(UnicoFormComponent component, String valor) throws UnicoMensagemUsuarioException {
                    // Null or empty input skips every check below.
                    if (valor != null && !valor.equalsIgnoreCase("")) {
                        // Three checks run in order, each throwing a user message on failure: the
                        // value must contain a marker string, splitting on one separator must give
                        // at least two pieces with a non-empty first one, and splitting the second
                        // piece on another separator must again give at least two pieces.
                        if (!valor.contains(MdfeManagerView.IIiiIiiiiIIii(""))) {
                            throw new UnicoMensagemUsuarioException(ActionEncerrarMdfe.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
                        } else {
                            String[] temp = valor.split(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                            // String.split takes a regular expression and drops trailing empty
                            // strings, so a value ending in the separator yields one piece and
                            // fails the length test.
                            if (temp.length < 2 || temp[0].equalsIgnoreCase("")) {
                                throw new UnicoMensagemUsuarioException(MdfeManagerView.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                            } else {
                                // Only temp[1] is examined; any pieces after the second are
                                // ignored.
                                String[] temp2 = temp[1].split(MdfeManagerView.IIiiIiiiiIIii(""));
                                if (temp2.length < 2) {
                                    throw new UnicoMensagemUsuarioException(ActionEncerrarMdfe.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
                                }
                            }
                        }
                    }
                }
            });
            this.txtEmailContador.setObrigatorio(true);
            // The prefill comes from the contador of the Contexto filial; the user can overwrite
            // it before sending.
            String emailContador = Contexto.getInstance().getFilial().getContador().getEmail();
            this.txtEmailContador.setText(emailContador);
        }
        return this.txtEmailContador;
    }

    public UnicoCheckBox getChkEnviarDANFE() {
        if (this.chkEnviarDANFE == null) {
            this.chkEnviarDANFE = new UnicoCheckBox(MouseListenerBuilder.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
        }
        return this.chkEnviarDANFE;
    }

    /**
     * Runs the send off the event thread: the OK flag is cleared first, a wait cursor is shown,
     * and the worker's Boolean decides whether the dialog closes or is re-enabled.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        setOk(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        SwingWorker<Boolean, Void> worker = new SwingWorker<>() {
            @Override
            public Boolean doInBackground() {
                // Fields and both buttons stay disabled for the whole send, so OK cannot start a
                // second worker meanwhile.
                enableCampos(false);
                try {
                    // A user message exception from enviar is reported here and turned into false,
                    // so done takes the retry branch instead of seeing an ExecutionException.
                    return enviar();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                    return false;
                }
            }

            @Override
            public void done() {
                try {
                    // get returns the Boolean from doInBackground; it is true only when enviar
                    // reached its final return true, so the user is informed and the dialog is
                    // disposed.
                    if (get()) {
                        setTitle(PainelMensagemHTML.IIiiIiiiiIIii(""));
                        setCursor(Cursor.getDefaultCursor());
                        MensagemSistema.showMensagemInformacao(ImportarAtivacaoRN.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
                        dispose();
                    } else {
                        // Any false result, whether from no notes, nothing zipped, a failed send
                        // or a caught exception, restores the normal cursor and re-enables the
                        // fields.
                        setTitle(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                        enableCampos(true);
                        setCursor(Cursor.getDefaultCursor());
                    }
                } catch (ExecutionException | InterruptedException e) {
                    // Other exceptions escaping doInBackground are wrapped in UnicoException and
                    // rethrown from done on the event thread.
                    if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
                    } else {
                        throw new UnicoException(PainelMensagemHTML.IIiiIiiiiIIii(""), e);
                    }
                }
            }
        };
        worker.execute();
    }

    /**
     * Returns true only after Email.enviar reports success; each early false is preceded by a
     * message to the user. Steps run in order: query notes, build the zip in memory, check that an
     * XML was written, then compose and send the mail.
     */
    final boolean enviar() throws UnicoMensagemUsuarioException {
        String cnpj = Contexto.getInstance().getFilial().getCnpj();
        OutputStreamDataSource dsXmlDanfe;
        // set once at least one XML has been added to the zip
        boolean erros = false;
        setTitle(MouseListenerBuilder.IIiiIiiiiIIii(""));
        // Fetches notes by emission date between the two fields' dates for the context filial; the
        // last argument is passed as null.
        List<NotaFiscal> nfeList = NotaFiscalRN.getInstance().buscarNfePorEmissao(getTxtDataDe().getLocalDate(), getTxtDataAte().getLocalDate(), Contexto.getInstance().getFilial(), null);
        // With no notes the zip is never built and the method stops with a warning.
        if (nfeList.isEmpty()) {
            MensagemSistema.showMensagemAtencao(NfseManagerView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
            return false;
        }
        try {
            // The whole archive is held in baosEntrada, which later backs the attachment, so
            // memory use grows with the number and size of files in the range.
            ByteArrayOutputStream baosEntrada = new ByteArrayOutputStream();
            ZipOutputStream zipOutputStream = new ZipOutputStream(baosEntrada);
            for (NotaFiscal notaAtual : nfeList) {
                setTitle(NfseManagerView.IIiiIiiiiIIii(""));
                // Null list entries are skipped; every entry a note contributes starts with its
                // chaveNfe.
                if (notaAtual != null) {
                    String chaveacesso = notaAtual.getChaveNfe();
                    if (notaAtual.getArquivoXmlAutorizada() != null) {
                        // The authorized XML is written first, and only a note that has it can
                        // also contribute a DANFE PDF.
                        Util.escreveInputStreamInZipEntry(zipOutputStream, notaAtual.getArquivoXmlAutorizada(), chaveacesso + MouseListenerBuilder.IIiiIiiiiIIii(""));
                        erros = true;

                        // When the box is ticked, a DANFE is generated for the key with 1 as its
                        // second argument, then looked up as a file whose path is built around the
                        // key; if no file is found the note simply gets no PDF entry and no error
                        // is raised.
                        if (getChkEnviarDANFE().isSelected()) {
                            NfeManagerView.getInstance().gerarDanfe(chaveacesso, 1);
                            File pdf = new File(Util.getArquivo(NfseManagerView.IIiiIiiiiIIii("") + chaveacesso + MouseListenerBuilder.IIiiIiiiiIIii("")));
                            if (pdf.exists()) {
                                Util.escreveInputStreamInZipEntry(zipOutputStream, Util.file2ByteArray(pdf), NfseManagerView.IIiiIiiiiIIii("") +
                                        chaveacesso + MouseListenerBuilder.IIiiIiiiiIIii(""));
                            }
                        }
                    }
                    // The cancelled XML is added independently of the authorized one, so a note
                    // may contribute either, both or neither.
                    if (notaAtual.getArquivoXmlCancelada() != null) {
                        Util.escreveInputStreamInZipEntry(zipOutputStream, notaAtual.getArquivoXmlCancelada(), chaveacesso + NfseManagerView.IIiiIiiiiIIii(""));
                        erros = true;
                    }
                    // Letters are looked up by note id and each one with a transmitted file is
                    // added, its name holding the sequence passed through Util.zeroEsquerda with
                    // 2. These entries do not set erros, so notes with only letters still end in
                    // the warning below.
                    List<CartaCorrecao> cartas = CartaCorrecaoRN.getInstance().buscarListaPorIdNotaFiscal(notaAtual.getId());
                    for (CartaCorrecao cc : cartas) {
                        if (cc.getArquivoTransmitido() != null) {
                            Util.escreveInputStreamInZipEntry(zipOutputStream, cc.getArquivoTransmitido(),
                                    chaveacesso + MouseListenerBuilder.IIiiIiiiiIIii("") + Util.zeroEsquerda(cc.getSequencia(), 2) + NfseManagerView.IIiiIiiiiIIii(""));
                        }
                    }
                }
            }
            // Closing the ZipOutputStream writes the archive's central directory, so it must
            // happen before baosEntrada is wrapped; closing a ByteArrayOutputStream leaves its
            // contents intact.
            zipOutputStream.close();
            baosEntrada.close();
            // The attachment name embeds the filial CNPJ with its mask removed.
            dsXmlDanfe = new OutputStreamDataSource(MouseListenerBuilder.IIiiIiiiiIIii("") + CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj) + NfseManagerView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), baosEntrada);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(NfseManagerView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), e);
        }

        // Reached only when nfeList had entries; false here means no note had an authorized or
        // cancelled XML.
        if (!erros) {
            MensagemSistema.showMensagemAtencao(NfseManagerView.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
            return false;
        }
        // emailOrigem stays null and is passed as such; the recipient is the e-mail field's text
        // after its validator has run.
        String emailOrigem = null;
        String emailDestino = txtEmailContador.getText();
        String assunto = NfseManagerView.IIiiIiiiiIIii("") + cnpj;
        // The body joins the CNPJ with both period dates formatted by Util.formataDataHora; the
        // subject carries the CNPJ as well.
        String corpo = MouseListenerBuilder.IIiiIiiiiIIii("") + cnpj + NfseManagerView.IIiiIiiiiIIii("") +
                Util.formataDataHora(DataHoraFactory.date2LocalDate(txtDataDe.getValor()), "") + MouseListenerBuilder.IIiiIiiiiIIii("") +
                Util.formataDataHora(DataHoraFactory.date2LocalDate(txtDataAte.getValor()), "");

        setTitle(NfseManagerView.IIiiIiiiiIIii(""));

        Sessao sessao = Contexto.getInstance().getSessao();
        // Sends through the current Sessao with the zip as the only data source; a false return
        // shows an error and, through done, leaves the dialog open and editable again.
        if (!Email.enviar(sessao, emailDestino, emailOrigem, assunto, corpo, new DataSource[]{dsXmlDanfe}, null, false)) {
            MensagemSistema.showMensagemErro(MouseListenerBuilder.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
            return false;
        }
        return true;
    }
}
