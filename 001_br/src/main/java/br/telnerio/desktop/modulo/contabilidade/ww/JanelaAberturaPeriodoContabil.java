/*
 * Dialog that asks for a year and opens an accounting period for it. The year field carries a
 * validator that rejects empty text, any length other than four, and any non-digit character.
 * gravarObjeto checks again for empty text and refuses a year for which PeriodoContabilRN already
 * reports a period. Otherwise it asks PeriodoContabilRN to open the period with the current
 * session.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.contabilidade.regranegocio.PeriodoContabilRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;

import java.awt.Cursor;

import javax.swing.JPanel;

public class JanelaAberturaPeriodoContabil extends UnicoDialog {

    private UnicoTextField txtAno;

    public JanelaAberturaPeriodoContabil() {
        super(WrapLayout.IIiiIiiiiIIii(""));
        // Shows the dialog at the end of construction, so a caller puts it on screen just by
        // creating it.
        this.setVisible(true);
    }

    protected JPanel criarContentPanel() {
        UnicoFormPanel panel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(ItemFiltro.IIiiIiiiiIIii(""));
        form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), this.getTxtAno(),
                15, false, false);

        panel.add(WrapLayout.IIiiIiiiiIIii(""), form);

        return panel;
    }

    private UnicoTextField getTxtAno() {
        if (txtAno == null) {
            // Created with 4 as its first argument and marked required; the validator added below
            // is what checks the format.
            txtAno = new UnicoTextField(4, ItemFiltro.IIiiIiiiiIIii(""));
            txtAno.setObrigatorio(true);
            txtAno.addValidador(new UnicoValidadorListener() {
                public void validaCampo(UnicoFormComponent component, String valor) throws UnicoMensagemUsuarioException {
                    if (Util.stringNullOrEmpty(valor)) {
                        throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
                    }else if (valor.length() == 4) {
                        char[] valorChars;
                        for (char valorChar : (valorChars = valor.toCharArray())) {
                            if (!Character.isDigit(valorChar)) {
                                throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
                            }
                        }
                    }else{
                        throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return txtAno;
    }

    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        String ano;
        // Reads the field once into ano, which is then used for both the existence check and the
        // call that opens the period.
        if (Util.stringNullOrEmpty((ano = this.getTxtAno().getValorString()))) {
            throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
        } else if (PeriodoContabilRN.getInstance().existePeriodoContabil(ano)) {
            throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
        } else {
            // Switches to the wait cursor (Cursor.WAIT_CURSOR is 3) while the period is opened,
            // and sets the default cursor back once the call returns.
            this.setCursor(Cursor.getPredefinedCursor(3));
            PeriodoContabilRN.getInstance().abrePeriodoContabil(Contexto.getInstance().getSessao(), ano);
            this.setCursor(Cursor.getDefaultCursor());
        }
    }

}
