package Sistema.evlarix;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders each BlocoDelivery in a JList by reloading this one BlocoSimples with the cell's number
 * and texts. It then either lets the stopwatch draw the times or shows the order's icon.
 */
class BlocoDeliveryRenderer extends BlocoSimples implements ListCellRenderer<BlocoDelivery> {

    /**
     * One stopwatch serves all cells; its isAtivo state decides, on each call, between the time
     * and the icon.
     */
    private CronometroDelivery cronometro = new CronometroDelivery();
    
    public BlocoDeliveryRenderer() {
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends BlocoDelivery> list,
            BlocoDelivery pedido, int indice, boolean selecionado, boolean foco) {
        setModel(pedido.getNumero());
        setTextoBase(pedido.getTextoBase());
        setTextoTopo(pedido.getTextoTopo());
        if (cronometro.isAtivo()) {
            cronometro.cronometrar(pedido.getHoraAbertura(), pedido.getHoraAtual(), this);
        } else {
            // Needs a non-null icon on the order when the stopwatch is off.
            setImagem(pedido.getIcone().getIcon());
        }
        // The same component is returned for every cell, so values set here carry over to the next
        // cell unless they are overwritten.
        return this;
    }
}
