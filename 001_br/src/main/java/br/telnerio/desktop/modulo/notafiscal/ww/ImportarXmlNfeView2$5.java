/*
 * Focus listener for the action combo in the details table. focusGained records the selected
 * action and the table row. focusLost compares them with the current state, and if column 2 is
 * still selected, the action differs, the row is unchanged and lies inside the data list, it calls
 * executarAcao with the new action, the previous action and the row. User-message errors are
 * reported through UnicoTratamentoExcecao.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;

class ImportarXmlNfeView2$5 extends FocusAdapter {
    /**
     * Holds the action in force when focus arrived; focusLost dereferences it, so it needs
     * focusGained to have run first.
     */
    TipoAcaoDetalheImportacaoXML acao = null;

    int linha;

    final JComboBox comboBox;

    final ImportarXmlNfeView2 view;

    ImportarXmlNfeView2$5(ImportarXmlNfeView2 view, JComboBox comboBox) {
        this.comboBox = comboBox;
        this.view = view;
    }

    public void focusGained(FocusEvent e) {
        acao = (TipoAcaoDetalheImportacaoXML)comboBox.getSelectedItem();
        linha = view.getTableDetalhes().getSelectedRow();
    }

    public void focusLost(FocusEvent e) {
        int coluna = view.getTableDetalhes().getSelectedColumn();
        int linhaAtual = view.getTableDetalhes().getSelectedRow();

        if (coluna == 2) {
            if (!acao.equals(comboBox.getSelectedItem())) {
                // Requiring the same row keeps a change from being applied to a row other than the
                // one edited. For example, focus gained on row 3 and lost on row 4 does nothing.
                if (linhaAtual == linha &&
                    linhaAtual < view.getTableDetalhes().getFonteDados().size()) {
                    DetalheImportacaoXML xml =
                        (DetalheImportacaoXML)view.getTableDetalhes().getFonteDados().get(linhaAtual);

                    if (xml != null) {
                        try {
                            view.executarAcao(xml,
                                         (TipoAcaoDetalheImportacaoXML)comboBox.getSelectedItem(),
                                         acao, linha);
                        } catch (UnicoMensagemUsuarioException ua) {
                            UnicoTratamentoExcecao.tratarErro(ua);
                        }

                    }

                }
            }
        }


    }
}
