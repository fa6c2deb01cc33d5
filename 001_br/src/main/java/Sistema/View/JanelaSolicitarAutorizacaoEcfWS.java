/*
 * solicitar picks the ECF model and port from the given configuration model, or, when that is
 * null, from the ECF control file and the PDV configuration. It then connects the ECF, builds
 * pedido from the model, serial number and grand total, disables the buttons and starts
 * PedidoAutorizacaoWorker. geraArquivoAutorizacao writes a reply buffer to the authorization file,
 * and gravarEcf saves the ECF control data; gravarEcf needs the ECF that solicitar set.
 */
package Sistema.View;

import Requisitos.DadosPafEcf;
import Requisitos.Utils.ImpressoraFiscalControle;
import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.ImpressorasFiscais.ImpressoraFiscalFactory;
import Sistema.Util.PedidoAutorizacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import evdemex.ModeloEcf;
import evdemex.pdvconf.model.PdvConfLocalModel;

/**
 * Pede ao servidor de licencas a autorizacao do ECF conectado ao PDV: conecta o ECF, monta o pedido com o
 * modelo, o numero de serie e o grande total, envia (em segundo plano) e grava o arquivo de autorizacao e o
 * controle do ECF com a resposta.
 */
public class JanelaSolicitarAutorizacaoEcfWS extends JDialog {

    final PdvControl pc;
    /**
     * Null until solicitar sets it, just before the worker starts.
     */
    String pedido;

    /**
     * A null model makes solicitar read the control file and the PDV configuration instead, and
     * makes gravarEcf skip the model update.
     */
    private final PdvConfLocalModel model;
    /**
     * Both are set by solicitar and read by gravarEcf, so gravarEcf must run only after solicitar
     * has connected the ECF.
     */
    private ModeloEcf modeloEcf;
    private ImpressoraFiscal ecf;
    private JButton botaoOk;
    private JButton botaoCancelar;
    private JLabel lblStatus;

    public JanelaSolicitarAutorizacaoEcfWS(PdvControl pc, PdvConfLocalModel model) {
        super(pc.getFrame(), IIiiIiiIIiIi(""), true);
        this.pc = pc;
        this.model = model;
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botoes.add(getBotaoOk());
        botoes.add(getBotaoCancelar());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JLabel(IIiiIiiIIiIi("")), BorderLayout.NORTH);
        getContentPane().add(getLblStatus(), BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setSize(480, 180);
        setLocationRelativeTo(pc.getFrame());
    }

    /**
     * Created on the first call, so the constructor and solicitar share the same button.
     */
    JButton getBotaoOk() {
        if (botaoOk == null) {
            botaoOk = new JButton(IIiiIiiIIiIi(""));
            botaoOk.addActionListener(e -> solicitar());
        }
        return botaoOk;
    }

    JButton getBotaoCancelar() {
        if (botaoCancelar == null) {
            botaoCancelar = new JButton(IIiiIiiIIiIi(""));
            botaoCancelar.addActionListener(e -> dispose());
        }
        return botaoCancelar;
    }

    JLabel getLblStatus() {
        if (lblStatus == null) {
            lblStatus = new JLabel("");
        }
        return lblStatus;
    }

    private void solicitar() {
        ImpressoraFiscalControle controle = new ImpressoraFiscalControle();
        controle.carrega();
        // With a model, the id comes from an int property that defaults to 0. Without one, the
        // control file's model string is parsed with Util.string2int.
        modeloEcf = model != null ? ModeloEcf.get(model.getInt(IIiiIiiIIiIi(""), 0)) : ModeloEcf.get(Util.string2int(controle.getModelo()));
        ecf = modeloEcf == null ? null : ImpressoraFiscalFactory.getImpressoraFiscal(pc, modeloEcf);
        String porta = model != null ? model.getString(IIiiIiiIIiIi("")) : pc.getConfiguracao().getString(IIiiIiiIIiIi(""));
        // If there is no ECF or the connection fails, this shows the error and returns with the
        // buttons still enabled, so the user can try again.
        if (ecf == null || !ecf.inicializa(porta, true, true, false, true)) {
            pc.exibeMensagem(IIiiIiiIIiIi(""), ecf == null ? IIiiIiiIIiIi("") : ecf.getMensagemErro());
            return;
        }
        pedido = PedidoAutorizacao.gerar(modeloEcf, ecf.getNumeroSerie(), ecf.getGrandeTotal());
        // From here both buttons stay disabled, so no second request and no close through cancel
        // can start while the worker runs.
        getBotaoOk().setEnabled(false);
        getBotaoCancelar().setEnabled(false);
        getLblStatus().setText(IIiiIiiIIiIi(""));
        new PedidoAutorizacaoWorker(this).execute();
    }

    void geraArquivoAutorizacao(ByteArrayOutputStream conteudo) throws UnicoMensagemUsuarioException {
        // FileOutputStream replaces any existing file, and try-with-resources closes it even when
        // writeTo fails. An IOException is rethrown as a user message that keeps the cause.
        try (OutputStream saida = new FileOutputStream(IIiiIiiIIiIi(""))) {
            conteudo.writeTo(saida);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""), e);
        }
    }

    void gravarEcf() {
        LocalDate hoje = DataHoraFactory.getData();
        ImpressoraFiscalControle controle = new ImpressoraFiscalControle();
        controle.setNumeroSerie(ecf.getNumeroSerie());
        // Stored as text, which solicitar parses back with Util.string2int when no model is given.
        controle.setModelo(String.valueOf(modeloEcf.getId()));
        // Built by the same PedidoAutorizacao.gerar call that made pedido, using the current grand
        // total.
        controle.setSenha(PedidoAutorizacao.gerar(modeloEcf, ecf.getNumeroSerie(), ecf.getGrandeTotal()));
        controle.setGtAtual(ecf.getGrandeTotal());
        controle.setAnoLmf(hoje.getYear());
        controle.setMesLmf(hoje.getMonthValue());
        controle.setMd5(pc.geraArquivoTextoComMD5());
        controle.setVersaoPaf(DadosPafEcf.VERSAO);
        controle.grava();
        if (model != null) {
            model.setProp(IIiiIiiIIiIi(""), modeloEcf.getId().intValue());
        }
        // Closes the ECF last, after every read of the serial number and grand total above.
        ecf.finaliza();
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
