/*
 * Builds the menu-management window: a top bar with a menu selector and three action buttons, over
 * a 2x2 grid of category, item, complement-group and complement panels. A chosen menu moves down a
 * chain. The combo calls cardapioSelecionado, which filters categories. The window registers
 * itself as CardapioListener on the category, item and group panels, and its callbacks pass each
 * selection one level down, to items, then groups, then complements. The atualizar* methods
 * refresh in the same top-down order, so refreshing one level also refreshes every level below it.
 * Sub-panels and buttons are created lazily by their getters.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.regranegocio.uniplusgo.CardapioRN;
import br.telnerio.commons.modulo.uniplusgo.helper.GoCargaBaseHelper;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.ConfiguracaoUniplusGoWW;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;

import org.json.JSONException;

public class GerenciadorCardapioJanela extends Janela implements CardapioListener {

    /**
     * Passed as the second argument to the Janela constructor.
     */
    public static final String ID_JANELA_PAI = "";

    private CategoriaWW catWW;
    private ItemWW itemWW;
    private GrupoComplementoWW grupoComplementoWW;
    private ComplementoWW complementoWW;

    private UnicoButton btnExportarZIP;
    private UnicoButton btnConfiguracoes;
    private UnicoButton btnTemas;

    public GerenciadorCardapioJanela() {
        super(null, ID_JANELA_PAI);

        // Each section pairs a bold title panel with its lazily built table panel. Both take
        // BorderLayout constraints returned by the calls next to them.
        JPanel pnlCategoria = new JPanel(new BorderLayout());
        pnlCategoria.add(getPanelTitulo(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")),
                ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        pnlCategoria.add(getCatWW(), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));

        JPanel pnlItem = new JPanel(new BorderLayout());
        pnlItem.add(getPanelTitulo(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")),
                TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        pnlItem.add(getItemWW(), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));

        JPanel pnlGrupoComplemento = new JPanel(new BorderLayout());
        pnlGrupoComplemento.add(getPanelTitulo(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")),
                ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        pnlGrupoComplemento.add(getGrupoComplementoWW(), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));

        JPanel pnlComplemento = new JPanel(new BorderLayout());
        pnlComplemento.add(getPanelTitulo(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")),
                TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        pnlComplemento.add(getComplementoWW(), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));

        // GridLayout fills row by row, so the order of the adds gives this layout: categories and
        // complement groups on the top row, items and complements on the bottom row. The grid
        // order does not follow the filter chain.
        JPanel pnlPainelCenter = new JPanel(new GridLayout(2, 2, 5, 5));
        pnlPainelCenter.add(pnlCategoria);
        pnlPainelCenter.add(pnlGrupoComplemento);
        pnlPainelCenter.add(pnlItem);
        pnlPainelCenter.add(pnlComplemento);

        JPanel pnlPainel = new JPanel(new BorderLayout(5, 5));

        // The menu bar and the 2x2 grid are placed in an outer BorderLayout with 5-pixel gaps.
        pnlPainel.add(getPanelCardapio(), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        pnlPainel.add(pnlPainelCenter, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));

        addPainelTrabalho(pnlPainel);
    }

    private JPanel getPanelTitulo(String string) {
        final JPanel panelTitulo = new JPanel();
        panelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelTitulo.add(getLabel(string));
        return panelTitulo;
    }

    private UnicoLabel getLabel(String string) {
        UnicoLabel label = new UnicoLabel(string);
        // Derives a bold 14-point font from the label's current font, keeping its family.
        label.setFont(label.getFont().deriveFont(Font.BOLD, 14.0F));
        return label;
    }

    private JPanel getPanelCardapio() {
        final JPanel panelCardapio = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelCardapio.add(getLabel(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")));
        panelCardapio.add(getComboCardapios());
        panelCardapio.add(getBtnExportarZIP());
        panelCardapio.add(getBtnConfiguracoes());
        panelCardapio.add(getBtnTemas());
        return panelCardapio;
    }

    /**
     * Kept in a field so the anonymous subclass below can reach the combo from inside
     * carregaCombo.
     */
    UnicoAutoCompletionComboBox comboCardapios;

    public UnicoAutoCompletionComboBox getComboCardapios() {
        if (comboCardapios == null) {
            comboCardapios = new UnicoAutoCompletionComboBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
                    9000041) {
                @Override
                protected void carregaCombo() {
                    super.carregaCombo();

                    // Seleciona o primeiro cardápio carregado
                    if (comboCardapios.getModel().getSize() > 0) {
                        ItemComboBox it = ((ItemComboBox) comboCardapios.getModel().getElementAt(0));

                        comboCardapios.setValor(it.getId());
                        cardapioSelecionado((Long) it.getId());
                    }
                }
            };

            comboCardapios.setRegraNegocio(CardapioRN.getInstance());
            // Only the width is fixed at 400 pixels; the height stays whatever the combo prefers.
            comboCardapios.setPreferredSize(new Dimension(400, comboCardapios.getPreferredSize().height));
            comboCardapios.setLoadDataOnFocus(false);
            comboCardapios.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // The event kind is not checked, so any item event re-filters categories with
                    // the id selected at that moment.
                    cardapioSelecionado((Long) comboCardapios.getIDItemSelecionado());
                }
            });
        }

        return comboCardapios;
    }

    public CategoriaWW getCatWW() {
        // Created once and registered with this window as its listener, so its selections reach
        // categoriaSelecionada.
        if (catWW == null) {
            catWW = new CategoriaWW();
            catWW.setCardapioListener(this);
        }

        return catWW;
    }

    public ItemWW getItemWW() {
        if (itemWW == null) {
            itemWW = new ItemWW();
            itemWW.setCardapioListener(this);
        }

        return itemWW;
    }

    public GrupoComplementoWW getGrupoComplementoWW() {
        if (grupoComplementoWW == null) {
            grupoComplementoWW = new GrupoComplementoWW();
            grupoComplementoWW.setCardapioListener(this);
        }

        return grupoComplementoWW;
    }

    public ComplementoWW getComplementoWW() {
        if (complementoWW == null) {
            // Not given a listener: complements are the last level, and nothing below them needs
            // to be told about a selection.
            complementoWW = new ComplementoWW();
        }

        return complementoWW;
    }


    public UnicoButton getBtnExportarZIP() {
        if (btnExportarZIP == null) {
            btnExportarZIP = new UnicoButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXPORTAR);
            btnExportarZIP.setText(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            btnExportarZIP.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Builds a new helper with the current session on every click, so the export
                    // uses whoever is logged in at that moment.
                    GoCargaBaseHelper helper = new GoCargaBaseHelper(Contexto.getInstance().getSessao());
                    try {
                        // The exported file is opened with the desktop's default application. JSON
                        // or I/O failures are only logged, and no message is shown to the user.
                        File arquivo = helper.exportarZIP();
                        Desktop desk = Desktop.getDesktop();
                        desk.open(arquivo);
                    } catch (JSONException | IOException ex) {
                        UnicoTratamentoExcecao.logar(ex);
                    }
                }
            });
        }

        return btnExportarZIP;
    }

    public UnicoButton getBtnConfiguracoes() {
        if (btnConfiguracoes == null) {
            btnConfiguracoes = new UnicoButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.CONFIG);
            btnConfiguracoes.setText(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            btnConfiguracoes.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // The settings screen opens as a separate document. A user-message
                        // exception from building it is passed to tratarErro rather than logged.
                        TrabalharComFrame.addDocument(new ConfiguracaoUniplusGoWW());
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }

        return btnConfiguracoes;
    }

    public UnicoButton getBtnTemas() {
        if (btnTemas == null) {
            btnTemas = new UnicoButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.SELECAO_COR);
            btnTemas.setText(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            btnTemas.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // Same pattern as the settings button, but opens the theme screen.
                        TrabalharComFrame.addDocument(new TemaWW());
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }

        return btnTemas;
    }

    /**
     * A full refresh: categories, then items, groups and complements, each through the method one
     * level down.
     */
    public void atualizarCategorias() {
        getCatWW().atualizaTabela();
        atualizarItens();
    }

    public void atualizarItens() {
        getItemWW().atualizaTabela();
        atualizarGruposComplementos();
    }

    public void atualizarGruposComplementos() {
        getGrupoComplementoWW().atualizaTabela();
        atualizarComplementos();
    }

    /**
     * The end of the refresh chain: only the complement table is reloaded.
     */
    public void atualizarComplementos() {
        getComplementoWW().atualizaTabela();
    }

    /**
     * Start of the selection chain, called by the menu combo both on load and on a change.
     */
    final void cardapioSelecionado(Long id) {
        getCatWW().filtrarPorCardapio(id);
    }

    @Override
    public void categoriaSelecionada(Categoria categoria) {
        getItemWW().filtrarPorCategoria(categoria);
    }

    @Override
    public void itemSelecionado(Item item) {
        getGrupoComplementoWW().filtrarPorItem(item);
    }

    @Override
    public void grupoComplementoSelecionado(Long idItem, Long idGrupoComplemento) {
        // Both ids are passed because ComplementoWW uses the item's type, as well as the group, to
        // decide which buttons to enable.
        getComplementoWW().filtrarPorGrupoComplemento(idItem, idGrupoComplemento);
    }
}
