/*
 * Provides the list window for SPED inventories. The constructor sets the rule, a date renderer
 * and the description column, then builds the window and adds a print button. Opening a record
 * yields an InventarioSpedTransacao. Printing takes the selected row's id, loads the inventory and
 * its products, and opens JanelaImpressaoInventario.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSped;
import br.telnerio.commons.sped.regranegocio.InventarioSpedItemRN;
import br.telnerio.commons.sped.regranegocio.InventarioSpedRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class InventarioSpedWW extends JanelaTrabalharCom<InventarioSpedRN> {

    private UnicoButton btnImprimirInventario;

    public InventarioSpedWW() {
        super(null, VendasDAO.IIiiIiiiiIIii(""));
        setRegraNegocio(InventarioSpedRN.getInstance());

        getTablePanel().getMapRenderer().put(TesteImpressao.IIiiIiiiiIIii(""), new UnicoDateTableCellRenderer(VendasDAO.IIiiIiiiiIIii("")));

        setColunaDescricao(TesteImpressao.IIiiIiiiiIIii(""));

        montaJanela();
        addButtonAcao(getBtnImprimirInventario());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new InventarioSpedTransacao(getId(), VendasDAO.IIiiIiiiiIIii(""));
    }

    public UnicoButton getBtnImprimirInventario() {
        // Built once on first access; later calls reuse it, so the listener is never registered
        // twice.
        if (btnImprimirInventario == null) {
            btnImprimirInventario = new UnicoButton(TesteImpressao.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);

            btnImprimirInventario.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {

                    // An empty column key selects the id value; when it is null or zero, nothing
                    // is printed.
                    Long idInventario = getValorFromLinhaSelecionadaLong("");

                    if (!Util.longNullOuZero(idInventario)) {
                        InventarioSped inventario = InventarioSpedRN.getInstance().buscarPorId(idInventario);

                        // An id with no matching inventory gives no window and no message.
                        if (inventario != null) {
                            // buscaListaIdProdutos returns a map here, so its keys are copied into
                            // a new list for the print window, in the map's iteration order.
                            JanelaImpressaoInventario janela = new JanelaImpressaoInventario(inventario, new ArrayList<>(InventarioSpedItemRN.getInstance().buscaListaIdProdutos(idInventario).keySet()));
                            janela.setVisible(true);
                        }
                    }
                }
            });
        }
        return btnImprimirInventario;
    }
}
