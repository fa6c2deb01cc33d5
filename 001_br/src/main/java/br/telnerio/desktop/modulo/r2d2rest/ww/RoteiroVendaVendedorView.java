/*
 * Form with two tabs of route items for one seller: one panel holds items whose service date
 * equals today's date from DataHoraFactory, and the other holds all remaining items. The
 * constructor stores the seller id, lays out the tabs and then loads the items, so both panels
 * exist before they are filled. Both panels are created lazily and reused, and
 * RoteiroVendaVendedorTransacao reads their tables through the getters when saving.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.RoteiroVendaVendedor;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.RoteiroVendaVendedorRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class RoteiroVendaVendedorView extends UnicoFormPanel<RoteiroVendaVendedor> {

    /**
     * Seller whose route is loaded; it is set before popularRoteiroVendaVendedor runs.
     */
    private Long idVendedor;
    private RoteiroVendaVendedorPanel panelRoteiroAtual;
    private RoteiroVendaVendedorPanel panelRoteiroAnterior;

    /**
     *
     * @param id
     */
    public RoteiroVendaVendedorView(Long id) {
        super(Controle.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        this.idVendedor = id;
        this.initComponents();
        this.popularRoteiroVendaVendedor();
    }

    public RoteiroVendaVendedorPanel getPanelRoteiroAtual() {
        // Lazy creation shared by initComponents, loading and saving, so all of them use this one
        // instance.
        if (this.panelRoteiroAtual == null) {
            this.panelRoteiroAtual = new RoteiroVendaVendedorPanel();
        }

        return this.panelRoteiroAtual;
    }

    public RoteiroVendaVendedorPanel getPanelRoteiroAnterior() {
        if (this.panelRoteiroAnterior == null) {
            this.panelRoteiroAnterior = new RoteiroVendaVendedorPanel();
        }

        return this.panelRoteiroAnterior;
    }

    private void popularRoteiroVendaVendedor() {
        List<RoteiroVendaVendedor> lista;
        // A null result leaves both tables empty and unrefreshed.
        if ((lista = RoteiroVendaVendedorRN.getInstance().buscarPorVendedor(this.idVendedor)) != null) {
            for (RoteiroVendaVendedor item : lista) {
                // Items are split by exact equality with today's date, so past and future dates
                // alike go to the earlier-route panel.
                if (item.getDataAtendimento().compareTo(DataHoraFactory.getData()) == 0) {
                    this.getPanelRoteiroAtual().getTableItens().getModelo().add(item);
                } else {
                    this.getPanelRoteiroAnterior().getTableItens().getModelo().add(item);
                }
            }
            // Each table is refreshed once after all items are added. The rows keep the order
            // returned by buscarPorVendedor, since nothing here renumbers them.
            this.getPanelRoteiroAtual().getTableItens().fireTableDataChanged();
            this.getPanelRoteiroAnterior().getTableItens().fireTableDataChanged();
        }
    }

    public void initComponents() {
        // Both boolean arguments evaluate to true (-1 + 2 == 1 and 2 + 1 == 3). The current panel
        // is added first, then addNovaTab opens the tab that receives the earlier panel.
        this.add(Controle.IIiiIiiiiIIii(""), this.getPanelRoteiroAtual(), -1 + 2 == 1);
        this.addNovaTab(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""));
        this.add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), this.getPanelRoteiroAnterior(), 2 + 1 == 3);
    }

    public void configuraTeclaAtalho(int chave, ActionListener action) {
        configuraTeclaAtalho(this, chave, 0, action);
    }

    /**
     * Método para configurar teclas de atalho no formulário Exemplo de chamada:
     * <code>
     * configuraTeclaAtalho(KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK,
     * action);</code>
     *
     * @param chave
     * @param mascara
     * @param action
     */
    public void configuraTeclaAtalho(int chave, int mascara, ActionListener action) {
        configuraTeclaAtalho(this, chave, mascara, action);
    }

    public static void configuraTeclaAtalho(JComponent componente, int chave, int mascara, ActionListener action) {
        // 1 + 1 is Swing's WHEN_IN_FOCUSED_WINDOW condition, the same one
        // RoteiroVendaVendedorPanel uses.
        componente.registerKeyboardAction(action, KeyStroke.getKeyStroke(chave, mascara), 1 + 1);
    }
}
