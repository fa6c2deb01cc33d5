/*
 * Shows a list of MPPos entries passed in by the caller and lets the user pick one row. The
 * constructor fills the lazily built table, criarContentPanel puts it in a scroll pane, and acaoOk
 * turns the selected row into the stored selection before closing. Callers check isOk and then
 * read getSelecionado, which stays null when the dialog is closed without confirming.
 */
package evdemex.view.pdvconf.local.controle.tef;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.mercadopago.pagamentos.MPPos;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

class MPCaixaView extends UnicoDialog {

    private UnicoTable<MPPos> table;
    private MPPos selecionado;

    public MPCaixaView(final List<MPPos> lista) {
        super(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        getTable().setFonteDados(lista);

        setSize(new Dimension(650, 350));
    }

    @Override
    protected JPanel criarContentPanel() {
        final UnicoPanel contentPanel = new UnicoPanel(new BorderLayout());
        contentPanel.add(new JScrollPane(getTable()), GoConfigCampo.IIiiIiiiiIIii(""));
        return contentPanel;
    }

    /**
     * Built on first use so the constructor and criarContentPanel share one table, whichever of
     * them reaches it first.
     */
    private UnicoTable<MPPos> getTable() {
        if (null == table) {
            table = new UnicoTable<>(getColunas());
        }
        return table;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        return UnicoTableModelTwoColuna.builder()
                .novaColuna("")
                .descricao(NotaFiscalTransmissao.IIiiIiiiiIIii(""))
                .tamanho(150)
                .novaColuna(GoConfigCampo.IIiiIiiiiIIii(""))
                .descricao(NotaFiscalTransmissao.IIiiIiiiiIIii(""))
                .tamanho(250)
                .novaColuna(GoConfigCampo.IIiiIiiiiIIii(""))
                .descricao(NotaFiscalTransmissao.IIiiIiiiiIIii(""))
                .tamanho(250)
                .getLista();
    }

    @Override
    protected void acaoOk() throws UnicoMensagemUsuarioException {
        // getSelectedRow returns -1 when no row is selected, so the check below keeps the dialog
        // open with a user message instead of closing with nothing chosen.
        final int selecao = getTable().getSelectedRow();
        if (selecao < 0) {
            throw new UnicoMensagemUsuarioException(
                    GoConfigCampo.IIiiIiiiiIIii(""),
                    NotaFiscalTransmissao.IIiiIiiiiIIii("")
            );
        }

        // The row index is used directly as the index into the data source list, then the dialog
        // is marked confirmed and closed.
        selecionado = getTable().getFonteDados().get(selecao);
        setOk(true);
        dispose();
    }

    public MPPos getSelecionado() {
        return selecionado;
    }

}
