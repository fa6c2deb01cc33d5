/*
 * Builds the F11 registration button on resize and places it beside the combo. The first resize
 * with a parent installs a container listener. The button is created once, and only when a program
 * id exists and access is not denied. posicionaBotao then narrows the combo and adds the button to
 * the same parent. botaoPromptAdicionado, shared with the container listener, stops the placement
 * from repeating. Combos inside a JDialog get no button.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerListener;

class UnicoTreeCombobox$3 extends ComponentAdapter {

    UnicoTreeCombobox$3(UnicoTreeCombobox combobox) {
        super();
        this.combobox = combobox;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (combobox.isDentroDeDialog()) {
            return;
        }
        // containerListener stays null until getContainerListener assigns it, so the listener is
        // registered only once.
        if (combobox.getParent() != null && containerListener == null) {
            combobox.getParent().addContainerListener(getContainerListener());
        }
        if (combobox.idTrabalharCom != null && combobox.btnCadastro == null
                && Contexto.getInstance().getPermissao(combobox.idTrabalharCom) != TipoPermissao.ACESSO_NEGADO) {
            combobox.btnCadastro = new UnicoButton(UnicoFormItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR_F11);
            combobox.btnCadastro.setPreferredSize(new Dimension(18, combobox.getHeight()));
            combobox.btnCadastro.setSize(new Dimension(18, combobox.getHeight()));
            // The button takes no focus, so TAB skips it and clicking it leaves focus on the
            // combo.
            combobox.btnCadastro.setRequestFocusEnabled(false);
            combobox.btnCadastro.setFocusable(false);
            combobox.btnCadastro.setEnabled(combobox.isEnabled());
            combobox.btnCadastro.addActionListener(new UnicoTreeCombobox$3$2(this));
        }

        posicionaBotao();
    }

    private ContainerListener containerListener;
    boolean botaoPromptAdicionado;
    final UnicoTreeCombobox combobox;

    /**
     * Posiciona o bot\u00e3o de cadastro ao lado do combo, reduzindo a largura deste.
     */
    final void posicionaBotao() {
        if (botaoPromptAdicionado || combobox.getParent() == null) {
            return;
        }

        if (combobox.btnCadastro != null) {
            botaoPromptAdicionado = true;
            if (combobox.getParent().getLayout() instanceof FlowLayout) {
                // FlowLayout sizes by preferred size, so the combo gives up 22 px for the 18 px
                // button, which is inserted at the index right after the combo.
                combobox.setPreferredSize(new Dimension(combobox.getWidth() - 22, combobox.getHeight()));

                int posicao = combobox.getParent().getComponentZOrder(combobox);
                combobox.getParent().add(combobox.btnCadastro, posicao + 1);
            } else {
                // Example: a combo at x=100 with width 200 becomes width 180, and the button lands
                // at x=280, directly after it.
                combobox.setBounds(combobox.getLocation().x, combobox.getLocation().y, combobox.getWidth() - 20,
                        combobox.getHeight());
                combobox.btnCadastro.setLocation(combobox.getLocation().x + combobox.getWidth(),
                        combobox.getLocation().y);
                combobox.getParent().add(combobox.btnCadastro);
            }
        }
    }

    public ContainerListener getContainerListener() {
        return containerListener = new UnicoTreeCombobox$3$1(this);
    }
}
