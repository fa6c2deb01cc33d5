/*
 * Asks the user for a representative and sets it as the seller on every item of a pending
 * operation. The constructor loads the Operacao by the pending record's operation id and opens the
 * dialog at once. On confirmation it loads items by the RPS id when one is set, or else by the
 * operation id, and saves each item on its own. The class also holds static string helpers:
 * decodeText, which XORs characters, and several methods that return their argument cast to
 * String.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.List;

import javax.swing.JPanel;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class PendenciaRpsMultiplosVendedores {

    /**
     * The whole flow runs inside the constructor; the object keeps no state afterwards.
     */
    public PendenciaRpsMultiplosVendedores(final PendenciaProcessamento pendencia) {
        final Operacao operacao = OperacaoRN.getInstance().buscarPorId(pendencia.getIdOperacao());
        resolverPendencia(operacao);
    }

    private void resolverPendencia(final Operacao operacao) {
        final UnicoPromptTextFieldEntidade entidade = new UnicoPromptTextFieldEntidade(TipoEntidade.REPRESENTANTE);
        entidade.setDica(ContasPagarReceberDAO.decodeText(""));
        // Marked required, and the lookup is limited to TipoEntidade.REPRESENTANTE entities.
        entidade.setObrigatorio(true);

        final UnicoDialog dialog = new UnicoDialog(PdvConfCaminhoDasAbas.decodeText(""), false) {
            @Override
            protected JPanel criarContentPanel() {
                final UnicoForm form = new UnicoForm("");
                form.addFormComponente(FocusAdapterNumberFieldImposto.decodeText(""), WrapLayout.decodeText(""), entidade, 20, false, false);
                // Puts the representative's display text next to the code field, so the user sees
                // which entity was found.
                form.addFormComponente(FocusAdapterNumberFieldImposto.decodeText(""), null, entidade.getTextDisplay(), 50, false, false);

                final UnicoFormPanel panel = new UnicoFormPanel<>();
                panel.add(WrapLayout.decodeText(""), form, true);
                panel.packAllForms();

                return panel;
            }
        };
        dialog.setVisible(true);

        // Items change only when the dialog is confirmed; on cancel nothing is loaded or saved.
        if (dialog.isOk()) {
            try {
                final Entidade vendedor = entidade.getValor();
                List<Item> itens;
                // An RPS id that is null or zero sends the lookup to the operation's own id; an
                // operation with idRps 0 and id 42 loads the items of 42.
                if (!Util.longNullOuZero(operacao.getIdRps())) {
                    itens = ItemCommonRN.getInstance().buscarListaPorIdOperacao(operacao.getIdRps());
                } else {
                    itens = ItemCommonRN.getInstance().buscarListaPorIdOperacao(operacao.getId());
                }
                // Each item is saved with its own alterar call; if one call throws, the loop stops
                // and items saved before it are not undone here.
                for (final Item item : itens) {
                    item.setIdVendedor(vendedor.getId());
                    item.setVendedor(vendedor.getCodigo());
                    ItemRN.getInstance().alterar(item, Contexto.getInstance().getSessao());
                }
            } catch (final UnicoMensagemUsuarioException e) {
                // The error is shown to the user through tratarErro instead of being thrown to the
                // caller.
                UnicoTratamentoExcecao.tratarErro(e);
            }
        }
    }

    /**
     * Decodes a string by XOR-ing its characters from the end, alternating between two keys.
     */
    public static String decodeText(final Object text) {
        // A non-String argument throws ClassCastException and null throws NullPointerException; an
        // empty string skips the loop and comes back empty.
        final String input = (String) text;
        final char[] chars = new char[input.length()];
        final int firstKey = 7;
        final int secondKey = 70;
        // Works from the last character back: the last index uses firstKey, the one before it uses
        // secondKey, and the two alternate; for length 3, indexes 2 and 0 use firstKey and index 1
        // uses secondKey.
        int index = input.length() - 1;

        while (index >= 0) {
            chars[index] = (char) (input.charAt(index--) ^ firstKey);
            // With an odd length the first-key step reaches index 0 last, and this stops the
            // second step from reading index -1.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (input.charAt(index--) ^ secondKey);
        }

        // XOR undoes itself, so running this method twice with the same keys gives back the
        // original string.
        return new String(chars);
    }


    /**
     * Returns the argument cast to String without changing it; null stays null.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    /**
     * Same as the methods around it: a cast to String, so a non-String argument throws
     * ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String literal(Object texto) {
        return (String) texto;
    }

    public static String rotuloPendencia(Object texto) {
        return (String) texto;
    }

    /**
     * Also only a cast; it does no translation or lookup.
     */
    public static String traduzir(Object texto) {
        return (String) texto;
    }
}
