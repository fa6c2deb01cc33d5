/*
 * Builds a tabbed panel of sales targets with five tabs (general, group, subgroup, family and
 * product), each a MetaVendasPainelItemView, and keeps those five items in fields so later calls
 * can reach their distribution grids. montaPainelMetasDetalhes must run first, since it creates
 * the items that atualizaGradeColunaZeroFilial, atualizaGradeColunaZeroVendedor and
 * atualizaObjetos use. Those two refresh methods turn stored target rows into Filial or Entidade
 * records by id. They then push the same list into every tab's grid. The group, subgroup, family
 * and product selectors are created lazily and reused. restauraTexto rebuilds a string from an XOR
 * against a key taken from its caller's method and class names.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasFilial;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasVendedor;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no data besides the five item views and the four lazily built selectors, so one instance
 * backs one tabbed panel.
 */
public class MetaVendasPainelView {


    public static final long serialVersionUID = 1606538587280234488L;

    // Painel de metas
    private MetaVendasPainelItemView metasGeral;
    private MetaVendasPainelItemView metasFamilia;
    private UnicoHierarquiaComponente cbxFamilia;
    private MetaVendasPainelItemView metasGrupo;
    private UnicoHierarquiaComponente cbxHierarquiaGrupo;
    private MetaVendasPainelItemView metasSubGrupo;
    private UnicoHierarquiaComponente cbxHierarquia;
    private MetaVendasPainelItemView metasProduto;
    private UnicoPromptTextFieldProduto txtProduto;


    /**
     * Creates fresh item views on every call, replacing any earlier ones, so the refresh methods
     * always act on the panel from the latest call. Tabs are added as general, group, subgroup,
     * family and then product, which is not the field order.
     */
    public UnicoFormPanel montaPainelMetasDetalhes(UnicoFormPanel painel, EnumSimNao tipoView) throws UnicoMensagemUsuarioException {

        MetaVendasPainelItemView item;

        // Contém a lista de tabs onde serão inseridos os campos
        UnicoFormPanel panelDetalhes;

        item = metasGeral = new MetaVendasPainelItemView();
        // The general item goes into the tab created with the panel itself; each later item first
        // opens its own tab with addNovaTab and is then added to it.
        panelDetalhes = new UnicoFormPanel<>(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""));
        // Null is passed for the selector and for the fourth argument because the general target
        // is not tied to any group, family or product.
        panelDetalhes.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), item.getPanelMeta(GradeManager.IIiiIiiiiIIii(""), null, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, tipoView), true);

        item = metasGrupo = new MetaVendasPainelItemView();
        panelDetalhes.addNovaTab(GradeManager.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        panelDetalhes.add(GradeManager.IIiiIiiiiIIii(""), item.getPanelMeta(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getCbxHierarquiaGrupo(), GradeManager.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), tipoView), true);

        item = metasSubGrupo = new MetaVendasPainelItemView();
        panelDetalhes.addNovaTab(GradeManager.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        panelDetalhes.add(GradeManager.IIiiIiiiiIIii(""), item.getPanelMeta(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getCbxHierarquia(), GradeManager.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), tipoView), true);

        item = metasFamilia = new MetaVendasPainelItemView();
        panelDetalhes.addNovaTab(GradeManager.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        panelDetalhes.add(GradeManager.IIiiIiiiiIIii(""), item.getPanelMeta(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getCbxFamilia(), GradeManager.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), tipoView), true);

        item = metasProduto = new MetaVendasPainelItemView();
        panelDetalhes.addNovaTab(GradeManager.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        panelDetalhes.add(GradeManager.IIiiIiiiiIIii(""), item.getPanelMeta(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtProduto(), GradeManager.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), tipoView), true);

        return panelDetalhes;
    }

    /**
     * Requires all five item views to be set, by montaPainelMetasDetalhes or the setters, or the
     * first grid call throws NullPointerException. Every grid gets the same list instance, and
     * each one reloads its filial configuration right after receiving it.
     */
    public void atualizaGradeColunaZeroFilial(List<MetaVendasFilial> listaFilial) throws UnicoMensagemUsuarioException {

        List<Filial> list = getListaFilial(listaFilial);
        metasGeral.getGradeDistribuicaoView().setListFiliais(list);
        metasGeral.getGradeDistribuicaoView().carregaConfiguracaoFilial();
        metasFamilia.getGradeDistribuicaoView().setListFiliais(list);
        metasFamilia.getGradeDistribuicaoView().carregaConfiguracaoFilial();
        metasGrupo.getGradeDistribuicaoView().setListFiliais(list);
        metasGrupo.getGradeDistribuicaoView().carregaConfiguracaoFilial();
        metasSubGrupo.getGradeDistribuicaoView().setListFiliais(list);
        metasSubGrupo.getGradeDistribuicaoView().carregaConfiguracaoFilial();
        metasProduto.getGradeDistribuicaoView().setListFiliais(list);
        metasProduto.getGradeDistribuicaoView().carregaConfiguracaoFilial();
    }

    /**
     * Same pattern as the filial refresh, but loads sellers; a null or empty input clears every
     * grid to an empty seller list rather than leaving the old one.
     */
    public void atualizaGradeColunaZeroVendedor(List<MetaVendasVendedor> listaVendedor) throws UnicoMensagemUsuarioException {
        List<Entidade> list = getListaVendedor(listaVendedor);
        metasGeral.getGradeDistribuicaoView().setListVendedor(list);
        metasGeral.getGradeDistribuicaoView().carregaConfiguracaoVendedor();
        metasFamilia.getGradeDistribuicaoView().setListVendedor(list);
        metasFamilia.getGradeDistribuicaoView().carregaConfiguracaoVendedor();
        metasGrupo.getGradeDistribuicaoView().setListVendedor(list);
        metasGrupo.getGradeDistribuicaoView().carregaConfiguracaoVendedor();
        metasSubGrupo.getGradeDistribuicaoView().setListVendedor(list);
        metasSubGrupo.getGradeDistribuicaoView().carregaConfiguracaoVendedor();
        metasProduto.getGradeDistribuicaoView().setListVendedor(list);
        metasProduto.getGradeDistribuicaoView().carregaConfiguracaoVendedor();
    }

    private UnicoHierarquiaComponente getCbxFamilia() {
        if (cbxFamilia == null) {
            cbxFamilia = new UnicoHierarquiaComponente(GradeManager.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
            cbxFamilia.setSelecionaApenasUltimoNivel(false);
        }
        return cbxFamilia;
    }

    private UnicoHierarquiaComponente getCbxHierarquiaGrupo() {
        if (cbxHierarquiaGrupo == null) {
            cbxHierarquiaGrupo = new UnicoHierarquiaComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
            cbxHierarquiaGrupo.setSelecionaApenasUltimoNivel(false);
        }
        return cbxHierarquiaGrupo;
    }

    /**
     * Uses the same business rule as the group selector, but allows only last-level nodes to be
     * chosen, which sets the subgroup tab apart from the group tab.
     */
    private UnicoHierarquiaComponente getCbxHierarquia() {
        if (cbxHierarquia == null) {
            cbxHierarquia = new UnicoHierarquiaComponente(GradeManager.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
            cbxHierarquia.setSelecionaApenasUltimoNivel(true);
        }
        return cbxHierarquia;
    }

    /**
     * Restricted to records of type PRODUTO; created once and reused across calls to
     * montaPainelMetasDetalhes.
     */
    private UnicoPromptTextFieldProduto getTxtProduto() {
        if (txtProduto == null) {
            txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return txtProduto;
    }

    
    /**
     * Returns a new list, empty when the input is null or empty, with one looked-up Filial per
     * input row in input order. Two rows with the same filial id give two entries, since nothing
     * removes duplicates.
     */
    public List<Filial> getListaFilial(List<MetaVendasFilial> listaFilial) {
       
        List<Filial> listaNova = new ArrayList<>();
        if(!Util.listNullOrEmpty(listaFilial)){
            listaFilial.forEach(fil->{
                // Each row costs one buscarPorId call, so a list of n rows means n separate
                // lookups.
                Filial filial = (Filial) FilialRN.getInstance().buscarPorId(fil.getIdFilial());
                listaNova.add(filial);
            });
        }
        return listaNova;
    }
    
    /**
     * Works like getListaFilial, but maps each row's seller id to an Entidade through EntidadeRN,
     * keeping order and duplicates.
     */
    public List<Entidade> getListaVendedor(List<MetaVendasVendedor> listaVendedor) {
        List<Entidade> listaNova = new ArrayList<>();
        if(!Util.listNullOrEmpty(listaVendedor)){
            listaVendedor.forEach(fil->{
                Entidade vendedor = (Entidade) EntidadeRN.getInstance().buscarPorId(fil.getIdEntidadeVendedor());
                listaNova.add((Entidade) vendedor);
            });
        }
        return listaNova;
    }

    /**
     * Refreshes the family, group, subgroup and product items only; the general target is rebuilt
     * separately from its grid by MetaVendasTransacao.montaMetaGeral.
     */
    public void atualizaObjetos(){
        getMetasFamilia().atualizaObjeto();
        getMetasGrupo().atualizaObjeto();
        getMetasSubGrupo().atualizaObjeto();
        getMetasProduto().atualizaObjeto();
    }
    
    public MetaVendasPainelItemView getMetasGeral() {
        return metasGeral;
    }

    public MetaVendasPainelItemView getMetasFamilia() {
        return metasFamilia;
    }

    public MetaVendasPainelItemView getMetasGrupo() {
        return metasGrupo;
    }

    public MetaVendasPainelItemView getMetasSubGrupo() {
        return metasSubGrupo;
    }

    public MetaVendasPainelItemView getMetasProduto() {
        return metasProduto;
    }

    public void setMetasGeral(MetaVendasPainelItemView metasGeral) {
        this.metasGeral = metasGeral;
    }

    public void setMetasFamilia(MetaVendasPainelItemView metasFamilia) {
        this.metasFamilia = metasFamilia;
    }

    public void setMetasGrupo(MetaVendasPainelItemView metasGrupo) {
        this.metasGrupo = metasGrupo;
    }

    public void setMetasSubGrupo(MetaVendasPainelItemView metasSubGrupo) {
        this.metasSubGrupo = metasSubGrupo;
    }

    public void setMetasProduto(MetaVendasPainelItemView metasProduto) {
        this.metasProduto = metasProduto;
    }

    /**
     * Restaura um texto ofuscado usando como chave o nome do método e da classe chamadores.
     * O texto é percorrido do fim para o início e xorado com a chave.
     * @param textoXorado
     * @return 
     */
    public static String restauraTexto(Object textoXorado) {
        String textoDesofuscado;
        // Element 0 of the new throwable's stack trace is restauraTexto itself, so element 1 is
        // its caller; the result therefore depends on which method and class make the call.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String key = chamador.getMethodName() + chamador.getClassName();
        // The key index starts at the last character of the key and moves backward, wrapping to
        // the end again when it falls below zero.
        int i = key.length() - 1;
        int inicioChave = i;
        String appNameCrypt = (String) textoXorado;
        char[] saida = new char[appNameCrypt.length()];
        int appDecrypt = 40;
        int newDecrypt = 59;
        // Walks the text from its end two characters at a time: the later one is XORed with 59 and
        // the key character, the earlier one with 40 and the same key character. For length 5,
        // positions 4 and 3 use the last key character, 2 and 1 the one before it, and 0 the third
        // from the end.
        for (int l = appNameCrypt.length() - 1; l >= 0;) {
            saida[l] = (char) (newDecrypt ^ (appNameCrypt.charAt(l) ^ key.charAt(i)));
            l--;
            // Stops here when the text has an odd length, so the first character uses only the 59
            // constant and the key index is not moved again.
            if (l < 0) {
                break;
            }
            saida[l] = (char) (appDecrypt ^ (appNameCrypt.charAt(l) ^ key.charAt(i)));
            l--;
            i--;
            if (i < 0) {
                i = inicioChave;
            }
        }
        textoDesofuscado = new String(saida);
        return textoDesofuscado;
    }

}
