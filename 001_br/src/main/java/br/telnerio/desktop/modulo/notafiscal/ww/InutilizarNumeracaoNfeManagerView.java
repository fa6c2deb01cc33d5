/*
 * Voids a range of NF-e numbers. inutilizar opens a JanelaInutilizacaoNFe and acts only if the
 * window reports OK after setVisible returns. For an outgoing note with the EXPEDICAO module
 * active, it asks for confirmation when expedition notes are linked. It warns when the branch's
 * state has no IBGE code, then passes the window's year, range and justification, plus the chosen
 * series' model, to NfeManagerView. decodificar XORs text with a key taken from its caller's class
 * and method names.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaInutilizacaoNFe;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

public class InutilizarNumeracaoNfeManagerView {


    /**
     * Abre uma janela para inutilizar numeração de NF-e
     */
    public void inutilizar() throws UnicoMensagemUsuarioException {
        // A null note leaves the window unfilled and skips the linked-expedition check.
        inutilizar(null);
    }

    /**
     * Abre uma janela para inutilizar numeração de NF-e
     *
     * @param notaFiscal nota usada para preencher a janela, pode ser nula
     * @throws UnicoMensagemUsuarioException
     */
    public void inutilizar(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        JanelaInutilizacaoNFe janelaInclusao = new JanelaInutilizacaoNFe(notaFiscal);
        // 3 != 0 is true; isOk is read as soon as setVisible returns.
        janelaInclusao.setVisible(3 != 0);
        if (janelaInclusao.isOk()) {
            if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
                if (notaFiscal != null && notaFiscal.isNotaSaida()) {
                    String notasVinculadas = NotaFiscalRN.getInstance().buscarNotasExpedicaoVinculadas(notaFiscal.getId());
                    if (!Util.stringNullOrEmpty(notasVinculadas)) {
                        // Any answer other than 0 returns before anything is voided.
                        if (MensagemSistema.showMensagemPerguntaOKCANCEL(
                                ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), notasVinculadas) != 0) {
                            return;
                        }
                    }
                }
            }
            Filial filial = Contexto.getInstance().getFilial();

            // A zero or missing IBGE code only shows a warning; the voiding still goes ahead.
            if (Util.intNullOuZero(EstadoRN.getInstance().buscarPorId(filial.getIdEstado()).getCodigoIbge()))
                MensagemSistema.showMensagemAtencao(AgendamentoUtil.IIiiIiiiiIIii(""),
                        ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

            // If no series matches the id chosen in the combo, nothing is voided and no message is
            // shown.
            Serie serie = SerieRN.getInstance().buscarPorId(janelaInclusao.getComboSerie().getValorLong());

            if (serie != null) {

              NfeManagerView.getInstance().inutilizarNumeracao(
                                janelaInclusao.getAno(),
                                serie.getModelo(),
                                janelaInclusao.getNumeroInicial(),
                                janelaInclusao.getNumeroFinal(),
                                janelaInclusao.getJustificativa());

                // This is reached only if inutilizarNumeracao returns without throwing.
                MensagemSistema.showMensagemInformacao(AgendamentoUtil.IIiiIiiiiIIii(""),
                        ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            }
        }
    }

    /**
     * Decodifica um texto cifrado usando como chave o nome da classe e do método chamador.
     */
    public static String decodificar(Object texto) {
        final Object obj = texto;
        // Frame 0 is decodificar itself, so index 1 is its caller; the same text decodes
        // differently when called from another method or class.
        StackTraceElement method = new LinkageError().getStackTrace()[-(-1)];
        // 3 & 4 is 0, so the class name goes in front: class "a.B" with method "m" gives the key
        // "a.Bm".
        String key = new StringBuffer(method.getMethodName()).insert(3 & 4, method.getClassName()).toString();
        // keyLen is the key's last index; cur starts there and wraps back to it.
        int keyLen = key.length() - -(-1);
        int dec = -(-2) << -(-3) ^ -(-4);
        int enc = -(-3);
        // texto must be a String, or this cast throws ClassCastException.
        String encoded = (String) obj;
        int chars = encoded.length();
        char[] decoded = new char[chars];
        // a is 3<<3 ^ 4 = 28, and b is 5<<3 ^ 4 = 44.
        int a = enc << enc ^ -(-4);
        int b = -(-5) << -(-3) ^ -(-4);
        int cur = keyLen;
        int start = keyLen;
        // 3 & 5 is 1, so i starts at the last char and moves back two per pass. For a length of 5,
        // chars 4 and 3 use key[cur], chars 2 and 1 use key[cur-1], and char 0 uses key[cur-2]
        // with b.
        for (int i = chars - (3 & 5); i >= 0; i--) {
            decoded[i] = (char) (b ^ (encoded.charAt(i) ^ key.charAt(cur)));
            // With an odd length, the first char is handled by the b step and the loop ends here.
            if (--i < 0) break;
            decoded[i] = (char) (a ^ (encoded.charAt(i) ^ key.charAt(cur--)));
            // Once every key char has been used, cur returns to the last index.
            if (cur < 0) cur = start;
        }
        String fim = new String(decoded);
        return fim;
    }

}
