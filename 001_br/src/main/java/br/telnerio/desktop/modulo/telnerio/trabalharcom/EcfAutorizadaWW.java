/*
 * Lists authorized ECF records and adds two actions: one sends an authorization request for the
 * selected record, the other bulk-imports serial number and CNPJ pairs from a text file. The
 * constructor sets the business-rule singleton, builds the window, registers both buttons and
 * binds F7 to the authorization button's action. The buttons are created lazily by their getters,
 * so the toolbar and the shortcut share one instance. Authorization loads the selected record and
 * its entity, requires a technical e-mail, asks for an ECF model, builds a DadosAutorizacaoEcf and
 * sends its request through LogManager. Import validates each line with two regexes and inserts a
 * record only when no record with that serial and CNPJ exists.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EcfAutorizada;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.VersaoPafEstado;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.EcfAutorizadaRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.VersaoPafEstadoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.regex.Pattern;

import javax.swing.JPanel;

import evdemex.DadosAutorizacaoEcf;
import evdemex.ModeloEcf;

/**
 * FileReader in importarArquivo reads the file with the platform default charset, which is what
 * this suppression covers.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class EcfAutorizadaWW extends JanelaTrabalharCom<EcfAutorizadaRN> {

	/**
	 * Both button fields stay null until their getter first runs; read them only through the
	 * getters.
	 */
	private UnicoButton botaoGerarAutorizacao;
    private UnicoButton botaoImportarEcfs;

    /**
     * F7 reuses the listener of the same authorization button that goes on the toolbar, so both
     * paths run autoriza.
     */
    public EcfAutorizadaWW() {
        super(null, WhatsAppEnvio.IIiiIiiiiIIii(""));

        setRegraNegocio(EcfAutorizadaRN.getInstance());
        montaJanela();
        setColunaDescricao(GerenciadorBackup.IIiiIiiiiIIii(""));
        addButtonAcao(getBotaoGerarAutorizacao());
        addButtonAcao(getBotaoImportarEcfs());
        configuraTeclaAtalho(KeyEvent.VK_F7, getBotaoGerarAutorizacao().getActionPerformed());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction gets the id of the window's current record.
        return new EcfAutorizadaTransacao(getId(), WhatsAppEnvio.IIiiIiiiiIIii(""));
    }

    private UnicoButton getBotaoImportarEcfs() {
        if (botaoImportarEcfs == null) {
            botaoImportarEcfs = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            botaoImportarEcfs.setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
            // Only UnicoMensagemUsuarioException is caught here, and it goes straight to the
            // shared error handler without being logged.
            botaoImportarEcfs.addActionListener(e -> {
                try {
                    importarArquivo();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoImportarEcfs;
    }

    private UnicoButton getBotaoGerarAutorizacao() {
        if (botaoGerarAutorizacao == null) {
            botaoGerarAutorizacao = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
            botaoGerarAutorizacao.setText(WhatsAppEnvio.IIiiIiiiiIIii(""));
            botaoGerarAutorizacao.addActionListener(e -> {
                try {
                    autoriza();
                } catch (UnicoMensagemUsuarioException ex) {
                    // Unlike the import button, authorization failures are written to the WEBSERV
                    // log before they are shown.
                    LogSistema.escreveStackTrace(Log.WEBSERV, ex);
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return botaoGerarAutorizacao;
    }

    /**
     * Does nothing without a selected row, and stops with a user message when the entity is
     * missing or has no technical e-mail, before any dialog opens.
     */
    private void autoriza() throws UnicoMensagemUsuarioException {
        if (!isLinhaSelecionada()) {
            return;
        }
        Long id = getValorFromLinhaSelecionadaLong("");
        EcfAutorizada ecfAutorizada = EcfAutorizadaRN.getInstance().buscarPorId(id);
        Entidade entidade = EntidadeRN.getInstance().buscarPorId(ecfAutorizada.getIdEntidade());
        if (entidade == null) {
            throw new UnicoMensagemUsuarioException(GerenciadorBackup.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
        }
        // A null or empty technical e-mail is rejected, and the message is followed by the
        // entity's text.
        if (Util.stringNullOrEmpty(entidade.getEmailTecnico())) {
            throw new UnicoMensagemUsuarioException(GerenciadorBackup.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("") + entidade);
        }

        // The combo is filled before the dialog opens, and the dialog's content panel places this
        // same combo in its form.
        final UnicoComboBox comboBox = new UnicoComboBox("");
        for (ModeloEcf modeloEcf : ModeloEcf.getModelos(true, false)) {
            comboBox.addItem(modeloEcf);
        }

        UnicoDialog unicoDialog = new UnicoDialog(GerenciadorBackup.IIiiIiiiiIIii("")) {

            @Override
            protected JPanel criarContentPanel() {
                UnicoForm unicoForm = new UnicoForm("");
                unicoForm.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), comboBox, 30, false, true);
                UnicoFormPanel formPanel = new UnicoFormPanel();
                formPanel.add(TemaCorUtil.IIiiIiiiiIIii(""), unicoForm, true);
                formPanel.packAllForms();
                return formPanel;
            }
        };
        unicoDialog.setVisible(true);
        // The chosen model is read only when the dialog reports OK, so cancelling sends nothing.
        if (unicoDialog.isOk()) {
            ModeloEcf modeloEcf = (ModeloEcf) comboBox.getValor();
            // If the record's state has no PAF version, for example getVersaoMaisRecente returns
            // null, the request goes out with an empty version.
            String versaoPaf = "";
            VersaoPafEstado versaoPafEstado = VersaoPafEstadoRN.getInstance().getVersaoMaisRecente(ecfAutorizada.getIdEstado());
            if (versaoPafEstado != null) {
                versaoPaf = versaoPafEstado.getVersaoPaf();
            }
            DadosAutorizacaoEcf dadosAutorizacaoEcf = new DadosAutorizacaoEcf();
            dadosAutorizacaoEcf.setNumeroSerie(ecfAutorizada.getNumeroSerie());
            dadosAutorizacaoEcf.setCnpj(ecfAutorizada.getCnpj());
            dadosAutorizacaoEcf.setVersaoPaf(versaoPaf);
            // The grand total in the request is always zero.
            dadosAutorizacaoEcf.setGt(BigDecimal.ZERO);
            dadosAutorizacaoEcf.setModeloEcf(modeloEcf);
            dadosAutorizacaoEcf.setRazoSocial(ecfAutorizada.getRazaoSocial());
            dadosAutorizacaoEcf.setFabricante(ecfAutorizada.getMarca());
            dadosAutorizacaoEcf.setModelo(ecfAutorizada.getMarca());
            try {
                // geraPedido builds the request text and LogManager sends it. Its reply is shown
                // as-is. Any Throwable is only logged, so the user sees no message when the call
                // fails.
                String mensagem = LogManager.getInstance().pedidoAutorizacaoEcf(dadosAutorizacaoEcf.geraPedido());
                MensagemSistema.showMensagemAtencao(WhatsAppEnvio.IIiiIiiiiIIii(""), mensagem);
            } catch (Throwable ex) {
                LogSistema.escreveStackTrace(Log.WEBSERV, ex);
            }
        }
    }

    private void importarArquivo() throws UnicoMensagemUsuarioException {
        String[] extensoes = {WhatsAppEnvio.IIiiIiiiiIIii("")};
        File file = UtilDesktop.chamarDialogoAbrirArquivo("", GerenciadorBackup.IIiiIiiiiIIii(""), extensoes);
        // A cancelled file dialog returns null and ends the import with no change.
        if (file == null) {
            return;
        }
        // The patterns are compiled once per import and reused for every line.
        Pattern padraoSerie = Pattern.compile(GerenciadorBackup.IIiiIiiiiIIii(""));
        Pattern padraoCnpj = Pattern.compile(WhatsAppEnvio.IIiiIiiiiIIii(""));
        // Line numbers start at 1 and count every line read, so a failure on the third line
        // reports 3.
        int numeroLinha = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            while (reader.ready()) {
                String linha = reader.readLine();
                numeroLinha++;
                if (linha == null) {
                    continue;
                }
                // each line holds the serial number and the CNPJ
                String[] dados = linha.split(GerenciadorBackup.IIiiIiiiiIIii(""));
                // Exactly two fields are required. An empty line splits to a single empty string,
                // so it also aborts the import.
                if (dados.length != 2) {
                    // The import stops at the first bad line. Earlier lines have already been
                    // passed to incluir.
                    throw new UnicoMensagemUsuarioException(WhatsAppEnvio.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("") + numeroLinha + WhatsAppEnvio.IIiiIiiiiIIii(""));
                }
                String serie = dados[0];
                String cnpj = dados[1];
                if (!padraoSerie.matcher(serie).matches()) {
                    throw new UnicoMensagemUsuarioException(GerenciadorBackup.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("") + numeroLinha + GerenciadorBackup.IIiiIiiiiIIii(""));
                }
                if (!padraoCnpj.matcher(cnpj).matches()) {
                    throw new UnicoMensagemUsuarioException(WhatsAppEnvio.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("") + numeroLinha + WhatsAppEnvio.IIiiIiiiiIIii(""));
                }
                // An existing serial/CNPJ pair is skipped silently, which makes re-importing the
                // same file harmless for those lines.
                EcfAutorizada ecfAutorizada = EcfAutorizadaRN.getInstance().buscarPorNumeroSerieCnpj(serie, cnpj);
                if (ecfAutorizada == null) {
                    // Only an active entity with that CPF/CNPJ is accepted. Otherwise the import
                    // stops and names the CNPJ.
                    Entidade entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivo(cnpj);
                    if (entidade == null) {
                        throw new UnicoMensagemUsuarioException(GerenciadorBackup.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("") + cnpj + GerenciadorBackup.IIiiIiiiiIIii(""));
                    }
                    EcfAutorizada autorizada = new EcfAutorizada();
                    autorizada.setNumeroSerie(serie);
                    autorizada.setCnpj(cnpj);
                    autorizada.setIdEntidade(entidade.getId());
                    // The state comes from the entity's address. autoriza later uses it to look up
                    // the latest PAF version.
                    autorizada.setIdEstado(entidade.getEndereco().getIdEstado());
                    EcfAutorizadaRN.getInstance().incluir(autorizada, Contexto.getInstance().getSessao());
                }
            }
        } catch (IOException ex) {
            throw new UnicoException(GerenciadorBackup.IIiiIiiiiIIii(""), ex);
        } finally {
            // The reader is closed even when a line fails. Because this runs in finally, an
            // exception from close replaces any exception already thrown.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                throw new UnicoException(WhatsAppEnvio.IIiiIiiiiIIii(""), ex);
            }
        }
        // The success message appears only when every line has been processed without an
        // exception.
        MensagemSistema.showMensagemAtencao(GerenciadorBackup.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
    }
}
