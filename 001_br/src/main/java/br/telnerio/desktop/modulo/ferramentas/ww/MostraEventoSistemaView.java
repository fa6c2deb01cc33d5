/*
 * Dialog that shows text read-only in a scrollable area, with OK as its only button. One
 * constructor joins a column value from each row of a result list, each followed by a separator
 * string. The other shows a single pending-error message. Both fill methods depend on
 * criarContentPanel having created txtEvento first.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Mostra a resposta a um evento disparado no sistema.
 *
 */
public class MostraEventoSistemaView extends UnicoDialog {
	
	public static final long serialVersionUID = 93127526860217570L;
	private UnicoTextArea txtEvento;

    public MostraEventoSistemaView(final Integer sequencial, final List<MapResultSet> result) {
        super(ExceptionHandler.IIiiIiiiiIIii(""));
        // montaMsg dereferences txtEvento, which only criarContentPanel assigns, so the content
        // panel must already be built or this throws NullPointerException. Since the field has no
        // initializer, an assignment made during the superclass constructor is kept.
        montaMsg(result);
        setIconImage(AbstractTema.getInstance().getIcone().getImage());
    }

    private void montaMsg(final List<MapResultSet> result) {
        final MostraEventoSistemaView view = this;
        final StringBuilder mensagem = new StringBuilder();
        for (final MapResultSet rs: result) {
            // Each value is cast to String, so a non-String value throws ClassCastException and a
            // null one appends "null". An empty list leaves the text area empty.
            mensagem.append((String) rs.get("")).append(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }
        view.txtEvento.setText(mensagem.toString());
        // The expression is false because 0 is compared with 7, so the text is read-only.
        view.txtEvento.setEditable((3 >> 2)==(0b111));
    }

    public MostraEventoSistemaView(final String msgErro) {
        // The second argument evaluates to false.
        super(ExceptionHandler.IIiiIiiiiIIii(""), (3 & 4)==(0b111));
        montaMsgPendencia(msgErro);
    }

    private void montaMsgPendencia(final String msgErro) {
        final MostraEventoSistemaView view = this;
        view.txtEvento.setText(msgErro);
        view.txtEvento.setEditable((3 >> 2)==(0b111));
    }

    @Override
    protected JPanel criarContentPanel() {
        final MostraEventoSistemaView view = this;
        final UnicoPanel panelEvento = new UnicoPanel(new BorderLayout());
        view.txtEvento = new UnicoTextArea(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        // The preferred size is 500 by 250 pixels, and the text area scrolls inside it.
        panelEvento.setPreferredSize(new Dimension((0x2bf6 & 0x55fd), (0x2fe & 0x7dfb)));
        panelEvento.add(new JScrollPane(view.txtEvento));
        final UnicoFormPanel panDados = new UnicoFormPanel<>();
        // The FlowLayout alignment argument evaluates to 1, which is FlowLayout.CENTER.
        panDados.setLayout(new FlowLayout((3 >>1)));
        panDados.add(ExceptionHandler.IIiiIiiiiIIii(""), panelEvento, ((4 ^ 5)!=0));
        panDados.packAllForms();
        // Removing every button before adding OK leaves OK as the dialog's single button.
        view.getPanelBotoes().removeAll();
        view.getPanelBotoes().add(view.getBotaoOk());

        return panDados;
    }
}
