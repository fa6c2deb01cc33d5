/*
 * Provides a dialog that picks a DANFE NFC-e print configuration and prints an order with it.
 * imprimir reads all configurations first. It shows the dialog with the combo only when more than
 * one configuration exists, uses the single one directly when there is exactly one, and otherwise
 * passes null to the printer.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ConfiguracaoDanfeNfce;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoDanfeNfceRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;

import java.util.List;

import javax.swing.JPanel;

import evdemex.nfce.ImpressaoDanfeNfceRetaguarda;

public class JanelaImpressaoDanfeNfce  extends UnicoDialog{
    private UnicoAutoCompletionComboBox comboConfiguracao;

    public JanelaImpressaoDanfeNfce() {
        super(GeraDocumentacao.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm form = new UnicoForm("");
        // The numeric argument is 0x7f & 0x32 = 0x32 (50). The boolean arguments are (5 >> 3) !=
        // 0, which is false, and -(-1) != 0, which is true.
        form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), this.getComboConfiguracao(), 0x7f & 0x32, (5 >> 3) != 0, (-(-1)) != 0);
        return form;
    }

    public UnicoAutoCompletionComboBox getComboConfiguracao() {
        if (comboConfiguracao == null) {
            // The size argument is 0x5fbe & 0x25f7 = 0x5B6 (1462).
            comboConfiguracao = new UnicoAutoCompletionComboBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""), 0x5fbe & 0x25f7);
            comboConfiguracao.setRegraNegocio(ConfiguracaoDanfeNfceRN.getInstance());
            // Preselects the first configuration when the business rule has loaded any, so
            // confirming without a choice still has a value.
            if (comboConfiguracao.getItemCount() > 0) {
                comboConfiguracao.setSelectedIndex(3 ^ 3);
            }
        }
        return comboConfiguracao;
    }

    public void imprimir(final Long idPedido) throws UnicoMensagemUsuarioException {
        ConfiguracaoDanfeNfce configuracaoDanfeNfce = null;
        List<ConfiguracaoDanfeNfce> lista = ConfiguracaoDanfeNfceRN.getInstance().buscarLista();
        // 5 >> 2 is 1, so the dialog opens only when there are at least two configurations. If the
        // user cancels, nothing is printed.
        if (lista.size() > 5 >> 2) {
            this.setVisible((4 ^ 5) != 0);
            if (!this.isOk()){
                return;
            }
            // Reloads the configuration by the id selected in the combo rather than reusing a list
            // entry.
            configuracaoDanfeNfce = ConfiguracaoDanfeNfceRN.getInstance().buscarPorId(this.getComboConfiguracao().getValorLong());
        } else if (lista.size() == (4 ^ 5)) {
            configuracaoDanfeNfce = lista.get(2 & 5);
        }

        new ImpressaoDanfeNfceRetaguarda(configuracaoDanfeNfce, idPedido).imprimir();
    }

}
