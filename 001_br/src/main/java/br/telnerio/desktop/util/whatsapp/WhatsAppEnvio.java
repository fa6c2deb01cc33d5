/*
 * Picks a WhatsApp sending channel once, in the constructor, from the WhatsApp configuration
 * stored for the current session's user, and then sends each message through that channel. A
 * PADRAO configuration gives a WhatsAppWebPadrao, and WHATS_GW gives a WhatsGW built from the
 * sender's phone digits. With no configuration, or any other type, no channel is set, and
 * enviarMensagem fails through validaTipoEnvio. The text is reformatted by colocaNegritoTexto
 * before it is handed on.
 */
package br.telnerio.desktop.util.whatsapp;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.whatsapp.WhatsApp;
import br.telnerio.commons.core.whatsapp.WhatsGW;
import br.telnerio.commons.domain.pojo.whatsapp.ConfiguracaoWhatsApp;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoWhatsAppRN;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.util.UnicoFocusTracker;

/**
 * Classe para escolher o canal utilizado para envio da mensagem via Whatsapp
 */
public class WhatsAppEnvio {

    /**
     * Stays null when no configuration exists or its type matches neither case, and
     * validaTipoEnvio relies on that null to reject sending.
     */
    private WhatsApp whatsApp = null;

    public WhatsAppEnvio() {

        final ConfiguracaoWhatsApp configuracaoWhatsApp = ConfiguracaoWhatsAppRN.getInstance().buscaConfiguracaoUsuario(Contexto.getInstance().getSessao());

        if (configuracaoWhatsApp != null) {
            switch (configuracaoWhatsApp.getTipoIntegracao()) {
                case PADRAO: {
                    this.whatsApp = new WhatsAppWebPadrao();
                    break;
                }
                case WHATS_GW: {
                    // Only the digits of the configured phone are kept, and one leading character
                    // is dropped when those digits start with the given prefix.
                    String telefoneEnviante = Util.apenasNumeros(configuracaoWhatsApp.getTelefone());
                    if (telefoneEnviante.startsWith(UnicoFocusTracker.IIiiIiiiiIIii(""))) {
                        telefoneEnviante = telefoneEnviante.substring(1);
                    }
                    this.whatsApp = new WhatsGW(telefoneEnviante, configuracaoWhatsApp);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The validation must come first because whatsApp may be null; the malote goes to the channel
     * unchanged.
     */
    public void enviarMensagem(final String destinatario, final String mensagem, final Malote malote) throws UnicoMensagemUsuarioException {
        this.validaTipoEnvio();
        this.whatsApp.enviarMensagem(destinatario, colocaNegritoTexto(mensagem), malote);
    }

    /**
     * Aplica a formatação de negrito do WhatsApp à mensagem.
     *
     * @param mensagem - mensagem original
     * @return - mensagem customizada de acordo com a necessidade do whatsApp
     */
    private String colocaNegritoTexto(final String mensagem) {
        String mensagemFormatada = mensagem;
        // A null or empty message is returned as it came in.
        if (!Util.stringNullOrEmpty(mensagem)) {
            if (mensagemFormatada.contains(ChamadaMenu.IIiiIiiiiIIii(""))) {
                // The two replaceAll calls run in sequence on the result of the first, and each
                // treats its first argument as a regular expression.
                mensagemFormatada = mensagem.replaceAll(UnicoFocusTracker.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")).replaceAll(UnicoFocusTracker.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
            }
        }
        return mensagemFormatada;
    }

    /**
     * Valida tipo de envio selecionado
     *
     * @throws UnicoMensagemUsuarioException
     */
    private void validaTipoEnvio() throws UnicoMensagemUsuarioException {
        if (this.whatsApp == null) {
            throw new UnicoMensagemUsuarioException(UnicoFocusTracker.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Decifra as strings da classe, alternando duas chaves a partir do fim do texto.
     */
    public static String decodeStr(Object value) {
        // Walks from the last character backwards, XORing characters alternately with 38 and 68;
        // for a length of 3, index 2 uses 38, index 1 uses 68 and index 0 uses 38. A non-String
        // value fails the cast.
        final String text = (String) value;
        final char[] m = new char[text.length()];
        for (int l = m.length - 1; l >= 0; l--) {
            m[l] = (char) (text.charAt(l) ^ 38);
            l--;
            if (l < 0) {
                break;
            }
            m[l] = (char) (text.charAt(l) ^ 68);
        }
        return new String(m);
    }

    /**
     * Returns the argument unchanged, only cast to String.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    /**
     * Also a plain cast, with no translation done here.
     */
    public static String traduzir(Object texto) {
        return (String) texto;
    }
}
