/*
 * Builds and drives a Swing footer bar for a point-of-sale screen. The bar has three areas inside
 * a BorderLayout: a link-status icon and text, a message area, and a terminal/user info label. The
 * message area is a CardLayout that switches between a static label and a scrolling marquee label.
 * Callers push updates through setaStatusLink, the setaMensagem variants and the atualizaInfo
 * methods, which read session, user, terminal flags and the log from the shared PdvControl. The
 * constructor must finish initComponents before any of these methods are used, because they all
 * touch the labels it creates.
 */
package Sistema.View;

import Sistema.BaseRemota.StatusMonitorBaseRemota;
import Sistema.Componentes.BlinkIcone;
import Sistema.Componentes.BlinkLabel;
import Sistema.Control.PdvControl;
import Sistema.Imagens.EvdeMexImagem;
import Sistema.Model.ControlePdv;
import Sistema.Model.UsuarioPdv;
import Sistema.Terceiros.Serasa;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.MarqueePanel;

import java.awt.CardLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import evdemex.AparenciaEvdeMex;
import evdemex.servidor.StatusServidor;

public class PainelInfo2 extends JPanel {

    public static final String RODAPE_DINAMICO = ControlePdv.decodificar("");
    public static final String RODAPE_STATICO = Serasa.decodificar("");

    /**
     * Supplies the session, user, terminal flags and log. setaStatusLink and log check it for null
     * before use.
     */
    private PdvControl pdvControl;
    /**
     * Created in criarMarquee around labelMensagem1 and added as one card of panelMensagem.
     * setaMensagemDinamica starts its scrolling.
     */
    private MarqueePanel rodapeMarquee;

    private javax.swing.JPanel painelLink;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel labelInfoPdv;
    private javax.swing.JLabel labelLink;
    /**
     * Its alpha starts at 0 in initComponents, so the alert icon stays invisible until it blinks.
     */
    private BlinkLabel labelLinkIcon;
    /**
     * Both message labels are instantiated as BlinkIcone, which the casts in the setaMensagem
     * methods depend on.
     */
    private javax.swing.JLabel labelMensagem;
    private javax.swing.JLabel labelMensagem1;
    private javax.swing.JPanel painelInfoPdv;
    private javax.swing.JPanel rodapeStatica;
    private javax.swing.JPanel panelMensagem;

    /**
     * initComponents runs first because the lines after it style and clear labels that it creates.
     * The theme header colour is applied to all four text labels.
     */
    public PainelInfo2(PdvControl pdvControle) {
        this.pdvControl = pdvControle;
        initComponents();
        labelMensagem.setText("");
        labelMensagem.setForeground(AparenciaEvdeMex.getTema().getCorCabecalhoFrente());
        labelMensagem1.setForeground(AparenciaEvdeMex.getTema().getCorCabecalhoFrente());
        labelLink.setForeground(AparenciaEvdeMex.getTema().getCorCabecalhoFrente());
        labelInfoPdv.setForeground(AparenciaEvdeMex.getTema().getCorCabecalhoFrente());
        labelLink.setText("");
    }

    /**
     * Synchronized so concurrent status reports build their text one at a time. The text is built
     * in order: base status text, then a role suffix, then pending counts with a closing suffix,
     * then msg. For example, 3 local pendencies, a zero pendProc and a pendCont of 2 give the base
     * text, the local prefix with 3, the pendCont prefix with 2, and the closing suffix.
     */
    public synchronized void setaStatusLink(StatusMonitorBaseRemota status, int qtdPendencias, StatusServidor statusServidor, String msg) {
        String mensagem = "";
        // texto do link conforme a posição do status na enumeração
        String[] textosStatus = {
                ControlePdv.decodificar(""),
                Serasa.decodificar(""),
                ControlePdv.decodificar(""),
                Serasa.decodificar("")
        };
        // The enum ordinal indexes the four-entry array, so any status with an ordinal of 4 or
        // more throws ArrayIndexOutOfBoundsException.
        String statusLink = textosStatus[status.ordinal()];
        if (pdvControl != null) {
            // The secondary-server suffix wins over the replicator suffix, so at most one role
            // suffix is ever added.
            if (pdvControl.isServidorSecundario()) {
                statusLink += ControlePdv.decodificar("");
            } else {
                if (pdvControl.isCaixaReplicador()) {
                    statusLink += Serasa.decodificar("");
                }
            }
        }
        // exibir pendencia
        if (qtdPendencias > 0) {
            mensagem += ControlePdv.decodificar("") + qtdPendencias;
        }
        // Server-side counts are added only on a non-secondary terminal. Null or zero counts are
        // skipped through intNullOuZero.
        if (statusServidor != null) {
            if (!pdvControl.isServidorSecundario()) {
                if (!Util.intNullOuZero(statusServidor.getPendProc())) {
                    mensagem += Serasa.decodificar("") + statusServidor.getPendProc();
                }
                if (!Util.intNullOuZero(statusServidor.getPendCont())) {
                    mensagem += ControlePdv.decodificar("") + statusServidor.getPendCont();
                }
            }
        }
        // The closing suffix is added only when at least one count was written, so a plain status
        // has no trailing suffix.
        if (!mensagem.isEmpty()) {
            statusLink += mensagem + Serasa.decodificar("");
        }

        if (msg != null) {
            statusLink += msg;
        }
        // Copied into a final local because the lambda below can only capture effectively final
        // variables.
        final String statusLinkFinal = statusLink;
        // The label text is queued onto the Swing event thread, since callers may report status
        // from other threads.
        SwingUtilities.invokeLater(() -> {
            labelLink.setText(statusLinkFinal);
        });

        // Only OFFLINE and REPLICACAO_FALHOU pass true; every other status passes false to blink.
        boolean piscar = (status == StatusMonitorBaseRemota.OFFLINE || status == StatusMonitorBaseRemota.REPLICACAO_FALHOU);
        labelLinkIcon.blink(piscar);
    }

    /**
     * Unlike the other message setters, this one writes to the marquee label, shows the marquee
     * card and starts scrolling.
     */
    public void setaMensagemDinamica(String mensagem) {
        log(mensagem);
        labelMensagem1.setText(mensagem);
        ((BlinkIcone) labelMensagem1).setBlinking(false);
        ((CardLayout) panelMensagem.getLayout()).show(panelMensagem, ControlePdv.decodificar(""));
        rodapeMarquee.startScrolling();
    }

    /**
     * Identical to setaMensagem(String) except that nothing is logged.
     */
    public void setaMensagemSemLog(String mensagem) {
        labelMensagem.setText(mensagem);
        ((BlinkIcone) labelMensagem).setBlinking(false);
        ((CardLayout) panelMensagem.getLayout()).show(panelMensagem, Serasa.decodificar(""));
    }

    public void setaMensagem(String mensagem) {
        log(mensagem);
        labelMensagem.setText(mensagem);
        ((BlinkIcone) labelMensagem).setBlinking(false);
        ((CardLayout) panelMensagem.getLayout()).show(panelMensagem, ControlePdv.decodificar(""));
    }

    /**
     * Returns silently when there is no control or no log, so the message setters work before a
     * log exists.
     */
    private void log(String mensagem) {
        if (pdvControl != null && pdvControl.getLog() != null) {
            pdvControl.getLog().escreve(Serasa.decodificar(""), mensagem);
        }
    }

    /**
     * The log line gets a prefix, and the blink state follows the flag instead of being forced
     * off.
     */
    public void setaMensagem(String mensagem, boolean piscar) {
        log(ControlePdv.decodificar("") + mensagem);
        labelMensagem.setText(mensagem);

        ((BlinkIcone) labelMensagem).setBlinking(piscar);
        ((CardLayout) panelMensagem.getLayout()).show(panelMensagem, Serasa.decodificar(""));
    }

    /**
     * Joins branch code, terminal type text (chosen by isPdvEcf) and terminal number. It requires
     * a non-null control and session.
     */
    public void atualizaInfoFilialPvd() {
        String filialPdv = ControlePdv.decodificar("") + pdvControl.getSessao().getCodigoFilial() + Serasa.decodificar("");
        String ecfNfe = (pdvControl.isPdvEcf() ? ControlePdv.decodificar("") : Serasa.decodificar(""));
        String ncomPdv = pdvControl.getNumeroPdv();
        String fpdvecf = String.join("", filialPdv, ecfNfe, ncomPdv);
        log(ControlePdv.decodificar("") + fpdvecf);
        labelInfoPdv.setText(fpdvecf);
    }

    /**
     * Replaces the filial info with the system version, for self-checkout.
     */
    public void atualizarInfoBuildSelfCheckout() {
        String fpdvecf = Serasa.decodificar("") + UnicoSistema.getVersao();
        labelInfoPdv.setText(fpdvecf);
    }

    /**
     * Shows the same filial/type/number info as atualizaInfoFilialPvd, but picks the type text
     * with isNfceOuSat and appends user and requester parts.
     */
    public void atualizaInfoFilialPvdUsuario() {
        String filialPdv = ControlePdv.decodificar("") + pdvControl.getSessao().getCodigoFilial() + Serasa.decodificar("");
        String ecfNfe = pdvControl.isNfceOuSat() ? ControlePdv.decodificar("") : Serasa.decodificar("");
        String ncomPdv = pdvControl.getNumeroPdv();
        UsuarioPdv usuarioPdv = pdvControl.getUsuario();
        String usuario = "";
        // Monitor resolution mode 1 shows only the user code. Any other mode adds the user name,
        // capped at 32 characters.
        if (pdvControl.getPdv().getResolucaoMonitor() == 1) {
            usuario = String.join("", ControlePdv.decodificar(""), usuarioPdv.getCodigo());
        } else {
            String nomeUsuario = usuarioPdv.getNome();
            int disponivelNomeUsuario = 32;
            // A name of length 32 or less is kept as is. A longer name keeps its first 32 minus
            // the ellipsis length in characters and then adds the ellipsis, so it ends at exactly
            // 32 characters.
            if (nomeUsuario.length() > disponivelNomeUsuario) {
                String tripleDots = Serasa.decodificar("");
                disponivelNomeUsuario -= tripleDots.length();
                String newNomeUsuario = Util.left(nomeUsuario, disponivelNomeUsuario);
                nomeUsuario = newNomeUsuario + tripleDots;
            }
            usuario = String.join("", ControlePdv.decodificar(""), usuarioPdv.getCodigo(), Serasa.decodificar(""), nomeUsuario);
        }

        String solicitante = "";
        // The requester is looked up only when login is required and the user's entity id is
        // neither null nor zero. A missing entity leaves the part empty.
        if (pdvControl.isObrigarLoginTermLancamento() && !Util.longNullOuZero(pdvControl.getUsuario().getIdEntidade())) {
            Entidade entidade = EntidadeRN.getInstance().buscarPorId(pdvControl.getUsuario().getIdEntidade());
            if (entidade != null) {
                solicitante = String.join("", ControlePdv.decodificar(""), entidade.getNome());
            }
        }

        String fpdvecf = String.join("", filialPdv, ecfNfe, ncomPdv, usuario, solicitante);
        log(Serasa.decodificar("") + fpdvecf);
        labelInfoPdv.setText(fpdvecf);
    }

    /**
     * It must run after labelMensagem1 is constructed, because it adds that label to the marquee.
     * setOpaque(false) lets the footer background show through.
     */
    private void criarMarquee() {
        rodapeMarquee = new MarqueePanel();
        // frequency
        rodapeMarquee.setScrollFrequency(10);
        //background
        rodapeMarquee.setOpaque(false);
        rodapeMarquee.add(labelMensagem1);
    }

    private void initComponents() {

        // Leaves a 20-pixel right inset around the whole footer.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 20));
        jPanel1 = new javax.swing.JPanel();
        painelLink = new javax.swing.JPanel();
        labelLinkIcon = new BlinkLabel(500);
        labelLink = new javax.swing.JLabel();
        rodapeStatica = new javax.swing.JPanel();
        labelMensagem = new BlinkIcone(true);
        labelMensagem1 = new BlinkIcone(true);
        painelInfoPdv = new javax.swing.JPanel();
        labelInfoPdv = new javax.swing.JLabel();
        panelMensagem = new javax.swing.JPanel(new CardLayout());

        criarMarquee();

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 100, Short.MAX_VALUE)
        );

        setFont(FontePdv.NEGRITO_12);
        setOpaque(false);
        setLayout(new java.awt.BorderLayout());

        painelLink.setOpaque(false);
        painelLink.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 2, 0));

        labelLinkIcon.setIcon(EvdeMexImagem.ALERTA_LINK_OFF.getImgIcon());
        // Fully transparent at start, so no alert appears until setaStatusLink triggers a blink.
        labelLinkIcon.setAlpha(0f);
        painelLink.add(labelLinkIcon);

        // Indica status do link de comunicação com o Servidor
        labelLink.setFont(FontePdv.NEGRITO_10);
        labelLink.setText(ControlePdv.decodificar(""));
        painelLink.add(labelLink);

        // The three areas are placed into BorderLayout regions given by the decoded constraint
        // strings.
        add(painelLink, Serasa.decodificar(""));

        labelMensagem.setFont(FontePdv.NEGRITO_10);
        labelMensagem.setText(ControlePdv.decodificar(""));
        labelMensagem.setFocusable(false);
        labelMensagem.setVerifyInputWhenFocusTarget(false);
        labelMensagem1.setFont(FontePdv.NEGRITO_10);
        labelMensagem1.setText(Serasa.decodificar(""));
        labelMensagem1.setFocusable(false);
        labelMensagem1.setVerifyInputWhenFocusTarget(false);
        rodapeStatica.setOpaque(false);
        rodapeStatica.add(labelMensagem);

        // Adds 50-pixel left and right insets around the message area.
        panelMensagem.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 50, 0, 50));
        panelMensagem.setOpaque(false);
        // Two cards are registered: the static label panel and the marquee. The message setters
        // select between them by card name.
        panelMensagem.add(rodapeStatica, ControlePdv.decodificar(""));
        panelMensagem.add(rodapeMarquee, Serasa.decodificar(""));

        add(panelMensagem, ControlePdv.decodificar(""));

        painelInfoPdv.setOpaque(false);
        painelInfoPdv.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 2, 2));
        labelInfoPdv.setFont(FontePdv.NEGRITO_10);
        labelInfoPdv.setFocusable(false);

        painelInfoPdv.add(labelInfoPdv);

        add(painelInfoPdv, Serasa.decodificar(""));

    }

    /**
     * Gives callers direct access to the link label, in addition to the text set through
     * setaStatusLink.
     */
    public JLabel getLabelLink() {
        return labelLink;
    }
}
