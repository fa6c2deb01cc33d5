package br.telnerio.desktop.modulo.uniplusgo.ww.configuracao;

import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import evdemex.pdvconf.model.PdvConfModel;

/**
 * Painel reutilizável do Uniplus-GO: faixa de pesquisa acima da lista rolável de campos
 * agrupados em caixas ({@link TitledBorder}), em uma única lista (sem abas), com um
 * campo de pesquisa que filtra pelo texto de busca dos campos.
 *
 * <p>A lista sempre renderiza todos os campos dos grupos informados; a barra de pesquisa
 * apenas oculta as linhas que não casam com o texto digitado e os grupos que ficam vazios.</p>
 */
public class GoConfigListaPanel extends UnicoFormPanel {

    /** Largura padrão (em colunas) dos campos de texto da lista. */
    private static final int COLUNAS_PADRAO_CAMPO_TEXTO = 10;

    /** Largura padrão (em pixels) dos campos de combo da lista, para ficarem alinhados. */
    private static final int LARGURA_PADRAO_COMBO = 260;

    /**
     * Grupo nomeado de campos — agrupa linhas de uma lista sob uma caixa titulada.
     */
    public static class Grupo {

        private final String titulo;

        private final GoConfigCampo[] campos;

        public Grupo(String tituloGrupo, GoConfigCampo... campos) {
            titulo = tituloGrupo;
            this.campos = campos;
        }

        public String getTitulo() {
            return titulo;
        }

        public GoConfigCampo[] getCampos() {
            return campos;
        }
    }

    private final List<Grupo> grupos;

    private final List<GoConfigCampo> todosCampos = new ArrayList<>();

    private final List<JComponentLinha> linhas = new ArrayList<>();

    private final List<JPanel> painelGrupos = new ArrayList<>();

    private UnicoTextField txtPesquisa;

    public GoConfigListaPanel(List<Grupo> listaGrupos) {
        this(listaGrupos, null);
    }

    /**
     * @param topo componente opcional exibido acima da barra de pesquisa. Pode ser {@code null}.
     */
    public GoConfigListaPanel(List<Grupo> listaGrupos, Component topo) {

        this.grupos = listaGrupos;

        setLayout(new BorderLayout(5, 5));
        add(criarTopo(topo), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        add(criarScroll(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Campo de pesquisa sempre inicia em foco.
        SwingUtilities.invokeLater(() -> getTxtPesquisa().requestFocusInWindow());
    }

    private JPanel criarTopo(Component topo) {

        JPanel panel = new JPanel(new BorderLayout(5, 5));

        if (topo != null) {
            panel.add(topo, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }

        panel.add(criarPainelPesquisa(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        return panel;
    }

    private JPanel criarPainelPesquisa() {

        final JPanel panel = new JPanel(new BorderLayout(5, 5));

        panel.add(getTxtPesquisa(), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));

        return panel;
    }

    private UnicoTextField getTxtPesquisa() {

        if (txtPesquisa == null) {

            txtPesquisa = new PesquisaTextField(this, 60,
                CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));

            txtPesquisa.getDocument().addDocumentListener(new DocumentListener() {

                @Override
                public void insertUpdate(DocumentEvent event) {
                    filtrar();
                }

                @Override
                public void removeUpdate(DocumentEvent event) {
                    filtrar();
                }

                @Override
                public void changedUpdate(DocumentEvent event) {
                    filtrar();
                }
            });
        }

        return txtPesquisa;
    }

    private JScrollPane criarScroll() {

        JPanel navegador = new JPanel();
        navegador.setLayout(new BoxLayout(navegador, BoxLayout.Y_AXIS));
        navegador.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        for (Grupo grupo : grupos) {

            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

            panel.setBorder(BorderFactory.createTitledBorder(null, grupo.getTitulo(),
                TitledBorder.LEADING,
                TitledBorder.DEFAULT_POSITION,
                panel.getFont().deriveFont(Font.BOLD),
                null));

            panel.setAlignmentX(Component.LEFT_ALIGNMENT);

            for (GoConfigCampo campo : grupo.getCampos()) {

                todosCampos.add(campo);

                JPanel linha = criarLinha(campo);

                linhas.add(new JComponentLinha(campo, linha));

                panel.add(linha);
            }

            painelGrupos.add(panel);
            navegador.add(panel);
        }

        JPanel apresentador = new JPanel(new BorderLayout());
        apresentador.add(navegador, MetaVendasPainelItemView.IIiiIiiiiIIii(""));

        JScrollPane novoScroll =
            new JScrollPane(apresentador, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        novoScroll.getVerticalScrollBar().setUnitIncrement(16);

        return novoScroll;
    }

    private JPanel criarLinha(GoConfigCampo campo) {

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);

        if (campo.getRotulo() != null && !campo.getRotulo().isEmpty()) {
            panel.add(new JLabel(campo.getRotulo()));
        }

        ajustarLargura(campo.getComponente());
        panel.add(campo.getComponente());

        return panel;
    }

    /**
     * Padroniza as larguras dos campos da lista, para o alinhamento ficar consistente mesmo
     * entre componentes de natureza diferente (campo de texto, combo). Componentes fora
     * destes dois tipos não são mexidos.
     *
     * @param componente componente já criado que será exibido no {@code campo}
     */
    private void ajustarLargura(Component componente) {

        if (componente instanceof JTextField) {

            JTextField campoTexto = (JTextField) componente;

            if (campoTexto.getColumns() == 0) {
                campoTexto.setColumns(COLUNAS_PADRAO_CAMPO_TEXTO);
            }

        } else if (componente instanceof JComboBox) {

            JComboBox combo = (JComboBox) componente;
            Dimension tamanho = combo.getPreferredSize();

            combo.setPreferredSize(new Dimension(Math.max(tamanho.width, LARGURA_PADRAO_COMBO),
                tamanho.height));
        }
    }

    /**
     * Oculta (e reexibe) linhas e grupos conforme o texto pesquisado.
     */
    private void filtrar() {

        String termo = getTxtPesquisa().getText().trim().toLowerCase();

        for (JComponentLinha linha : linhas) {

            boolean visivel = termo.isEmpty()
                || linha.campo.getTextoBusca().contains(termo);

            linha.painel.setVisible(visivel);
        }

        int idx = 0;

        for (Grupo grupo : grupos) {

            boolean visivel = false;

            for (GoConfigCampo campo : grupo.getCampos()) {

                if (getLinha(campo).painel.isVisible()) {
                    visivel = true;
                    break;
                }
            }

            painelGrupos.get(idx++).setVisible(visivel);
        }

        revalidate();
        repaint();
    }

    private JComponentLinha getLinha(GoConfigCampo campoBuscado) {

        for (JComponentLinha linha : linhas) {

            if (linha.campo == campoBuscado) {
                return linha;
            }
        }

        return null;
    }

    public void bind(PdvConfModel origem) {

        for (GoConfigCampo campo : todosCampos) {
            campo.bind(origem);
        }
    }

    public void gravar(PdvConfModel destino) {

        for (GoConfigCampo campo : todosCampos) {
            campo.gravar(destino);
        }
    }

    private static class JComponentLinha {

        private final GoConfigCampo campo;

        private final JPanel painel;

        JComponentLinha(GoConfigCampo campoLinha, JPanel linha) {
            campo = campoLinha;
            painel = linha;
        }
    }
}
