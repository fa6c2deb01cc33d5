/*
 * Provides the list window for Sintegra inventories. Its constructor sets the business rule, a
 * date cell renderer and the description column, then builds the window and adds a print action.
 * Opening a record creates an InventarioSintegraTransacao. The print button reads the id from the
 * selected row, loads that inventory and its product ids, and shows JanelaImpressaoInventario.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSintegra;
import br.telnerio.commons.sped.regranegocio.InventarioSintegraItemRN;
import br.telnerio.commons.sped.regranegocio.InventarioSintegraRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InventarioSintegraWW extends JanelaTrabalharCom<InventarioSintegraRN> {

    private UnicoButton btnImprimirInventario;

    public InventarioSintegraWW() {
        super(null, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        setRegraNegocio(InventarioSintegraRN.getInstance());

        getTablePanel().getMapRenderer().put(AtualizacaoBase.IIiiIiiiiIIii(""), new UnicoDateTableCellRenderer(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));

        setColunaDescricao(AtualizacaoBase.IIiiIiiiiIIii(""));

        // The window is built before the print button is added, so the action button is placed
        // into an already built window.
        montaJanela();

        addButtonAcao(getBtnImprimirInventario());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new InventarioSintegraTransacao(getId(), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    }

    /**
     * Created lazily on first call, so later calls return the same button with a single listener
     * rather than adding another.
     */
    public UnicoButton getBtnImprimirInventario() {
        if (btnImprimirInventario == null) {
            btnImprimirInventario = new UnicoButton(AtualizacaoBase.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);

            btnImprimirInventario.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {

                    // The id is read from the selected row with an empty column key; a null or
                    // zero result, such as when nothing is selected, makes the click do nothing.
                    Long idInventario = getValorFromLinhaSelecionadaLong("");

                    if (!Util.longNullOuZero(idInventario)) {
                        InventarioSintegra inventario = InventarioSintegraRN.getInstance().buscarPorId(idInventario);

                        // If no inventory exists for that id, the click ends silently without any
                        // message.
                        if (inventario != null) {
                            // The product id list from the item rule is passed on unchanged,
                            // unlike the SPED version, which converts map keys.
                            JanelaImpressaoInventario janela = new JanelaImpressaoInventario(inventario, InventarioSintegraItemRN.getInstance().buscaListaIdProdutos(idInventario));
                            janela.setVisible(true);
                        }
                    }
                }
            });
        }
        return btnImprimirInventario;
    }

}
