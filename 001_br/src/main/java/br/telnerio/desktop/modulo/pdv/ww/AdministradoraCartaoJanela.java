/*
 * Lays out the card administration window: a branch selector on top, administrator and brand
 * sections side by side in the upper half, and the brand-relationship section in the lower half.
 * Each of the three sub-panels is created lazily and registered with this window as its listener.
 * Through the listener methods, the window forwards the administrator and inactive-record filters
 * to the relationship panel and exposes the chosen branch. The public atualizar methods refresh
 * one section's table when another window asks.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JPanel;

/**
 * Janela de administradoras, bandeiras e relacionamento de bandeiras de cartão.
 */
public class AdministradoraCartaoJanela extends Janela implements AdministradoraCartaoListener {

    public static final String ID_JANELA_PAI = "";

    private AdministradoraCartaoWW admWW;
    private BandeiraCartaoWW bandeiraWW;
    private RelacionaBandeiraWW relacionaBandWW;
    private UnicoComboBox comboFilial;

    public AdministradoraCartaoJanela() {
        super(null, ID_JANELA_PAI);
        //dividi a tela em 4 panels
        JPanel panelAdm = new JPanel(new BorderLayout());
        panelAdm.add(getPanelTitulo(GerenciadorBackup.IIiiIiiiiIIii("")), NfeManagerView.IIiiIiiiiIIii(""));
        panelAdm.add(getAdmWW(), GerenciadorBackup.IIiiIiiiiIIii(""));

        JPanel panelBandeira = new JPanel(new BorderLayout());
        panelBandeira.add(getPanelTitulo(NfeManagerView.IIiiIiiiiIIii("")), GerenciadorBackup.IIiiIiiiiIIii(""));
        panelBandeira.add(getBandeiraWW(), NfeManagerView.IIiiIiiiiIIii(""));

        // One row with two columns and 3-pixel gaps, so the administrator and brand sections share
        // the width equally.
        JPanel panel1 = new JPanel(new GridLayout(1, 2, 3, 3));
        panel1.add(panelAdm);
        panel1.add(panelBandeira);

        JPanel panelRelBandeira = new JPanel(new BorderLayout());
        panelRelBandeira.add(getPanelTitulo(GerenciadorBackup.IIiiIiiiiIIii("")), NfeManagerView.IIiiIiiiiIIii(""));
        panelRelBandeira.add(getRelacionaBandWW(), GerenciadorBackup.IIiiIiiiiIIii(""));

        // Two rows, so the upper pair and the relationship section each get half the height.
        JPanel panel2 = new JPanel(new GridLayout(2, 1, 3, 3));
        panel2.add(panel1);
        panel2.add(panelRelBandeira);

        JPanel panelPrincipal = new JPanel(new BorderLayout());
        panelPrincipal.add(getPanelFilial(), NfeManagerView.IIiiIiiiiIIii(""));
        panelPrincipal.add(panel2, GerenciadorBackup.IIiiIiiiiIIii(""));

        addPainelTrabalho(panelPrincipal);
    }

    private JPanel getPanelFilial() {
        JPanel panel_filial = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel_filial.add(getLabel(NfeManagerView.IIiiIiiiiIIii("")));
        panel_filial.add(getComboFilial());
        
        return panel_filial;
    }
    
    /**
     * Painel com o título de uma seção.
     *
     * @param titulo texto do título
     * @return painel do título
     */
    private JPanel getPanelTitulo(String titulo) {
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(getLabel(titulo));
        return panel;
    }

    /**
     * Label em negrito, tamanho 14.
     *
     * @param txt texto do label
     * @return label
     */
    private UnicoLabel getLabel(String txt) {
        UnicoLabel label = new UnicoLabel(txt);
        label.setFont(label.getFont().deriveFont(1, 14.0F));
        return label;
    }

    /**
     * getAdmWW.
     *
     * @return admWW
     */
    public AdministradoraCartaoWW getAdmWW() {
        // The listener is registered only when the panel is first built, so its callbacks always
        // reach this window.
        if (this.admWW == null) {
            this.admWW = new AdministradoraCartaoWW();
            this.admWW.setListener(this);
        }
        return this.admWW;
    }

    public RelacionaBandeiraWW getRelacionaBandWW() {
        if (relacionaBandWW == null) {
            relacionaBandWW = new RelacionaBandeiraWW();
            relacionaBandWW.setListener(this);
        }
        return relacionaBandWW;
    }

    public BandeiraCartaoWW getBandeiraWW() {
        if (bandeiraWW == null) {
            bandeiraWW = new BandeiraCartaoWW();
            bandeiraWW.setListener(this);
        }
        return bandeiraWW;
    }

    public UnicoComboBox getComboFilial(){
        if (comboFilial == null){
            comboFilial = new UnicoComboBox("");
            // The combo is enabled only under an enterprise license; when it is disabled the user
            // cannot change the branch selection.
            comboFilial.setEnabled(LicencaManager.getInstance().isEnterprise());
            // The width is fixed at 400 while the default preferred height is kept.
            comboFilial.setPreferredSize(new Dimension(400, comboFilial.getPreferredSize().height));

            // Placeholder at index 0, which getFilial maps to null.
            comboFilial.addItem(GerenciadorBackup.IIiiIiiiiIIii(""));
            List<Filial> list = FilialRN.getInstance().buscarLista();
            // Sorts the fetched branches in place by ascending id before adding them, so ids 3, 1,
            // 2 appear as 1, 2, 3 after the placeholder.
            list.sort((p1, p2) -> {
                return p1.getId().compareTo(p2.getId());
            });

            list.forEach((f) -> {
                comboFilial.addItem(f);
            });

        }
        return comboFilial;
    }
    
    /**
     * Refresh hooks for other windows; AdministradoraCartaoTransacao.sairDepoisGravar calls this
     * one after a save.
     */
    public void atualizarAdministradora() {
        getAdmWW().atualizaTabela();
    }

    public void atualizarBandeira() {
        getBandeiraWW().atualizaTabela();
    }

    public void atualizarRelacionaBandeira() {
        getRelacionaBandWW().atualizaTabela();
    }

    @Override
    public void filtrarAdministradora(Long idAdmCartao) {
        // Loads the full administrator by id, because the relationship panel filters by the
        // entity, not by the id.
        AdministradoraCartao adm = AdministradoraCartaoRN.getInstance().buscarPorId(idAdmCartao);
        getRelacionaBandWW().filtrarAdministradora(adm);
    }

    @Override
    public void filtrarInativos(boolean inativos) {
        getRelacionaBandWW().filtrarInativos(inativos);
    }

    @Override
    public Filial getFilial() {
        // Index 0 is the placeholder, so null stands for no specific branch; any other selection
        // is cast to Filial.
        if (getComboFilial().getSelectedIndex() == 0){
            return null;
        }
        return (Filial) getComboFilial().getSelectedItem();
    }

}//classe
