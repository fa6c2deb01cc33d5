/*
 * Describes one menu entry: ids, name, display alias, icon, shortcut, required licences, weight,
 * group and an optional report. Derived reads add fallbacks: getAlias uses the name when the alias
 * is blank, getGrupo maps -1 to 0, isWeb treats unset as false and isRelatorio tests the icon.
 * isItemMenuLiberado decides for a session whether the item is released, preferring a per-item
 * LiberarItemMenu over the licence check in LicencaManager. A static decodificar helper derives a
 * string using a key from its caller's stack frame.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.domain.pojo.relatorio.Relatorio;

import java.util.Arrays;
import java.util.List;

import javax.swing.KeyStroke;

public class ItemMenu {

    private int id;
    /**
     * Stays 0 when the item is built with the three-argument constructor.
     */
    private int idPai;
    private String nome;
    private String alias;
    private int tipo;
    private String icone;
    private KeyStroke atalho;
    private List<ProdutoLicenca> licencaRequerida;
    /**
     * Boxed so that an unset value stays null; isWeb reports null as false.
     */
    private Boolean web;
    private boolean invisivel;
    private int peso;
    private int grupo;
    private LiberarItemMenu liberarItemMenu;
    private Relatorio relatorio;
    private boolean ativo;

    public ItemMenu() {
    }

    public ItemMenu(int id, String nome, int tipo) {
        this.id = id;
        this.nome = nome;
        this.tipo = tipo;
    }

    public ItemMenu(int id, int idPai, String nome, int tipo) {
        this.id = id;
        this.idPai = idPai;
        this.nome = nome;
        this.tipo = tipo;
    }

    public KeyStroke getAtalho() {
        return atalho;
    }

    public void setAtalho(KeyStroke atalho) {
        this.atalho = atalho;
    }

    public String getIcone() {
        return icone;
    }

    public void setIcone(String icone) {
        this.icone = icone;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the idPai
     */
    public int getIdPai() {
        return idPai;
    }

    /**
     * @param idPai the idPai to set
     */
    public void setIdPai(int idPai) {
        this.idPai = idPai;
    }

    /**
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * @param nome the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * @return the tipo
     */
    public int getTipo() {
        return tipo;
    }

    /**
     * @param tipo the tipo to set
     */
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    /**
     * @return the web
     */
    public boolean isWeb() {
        return web == null ? false : web;
    }

    /**
     * @param web the web to set
     */
    public void setWeb(boolean web) {
        this.web = web;
    }

    /**
     * @return the licencaRequerida
     */
    public List<ProdutoLicenca> getLicencaRequerida() {
        return licencaRequerida;
    }

    /**
     * @param items the licencaRequerida to set
     */
    public void setLicencaRequerida(ProdutoLicenca... items) {
        // Arrays.asList gives a fixed-size list backed by the varargs array, so add or remove on
        // it throws UnsupportedOperationException. Calling with no arguments stores an empty list,
        // while never calling leaves the field null.
        this.licencaRequerida = Arrays.asList(items);
    }

    /**
     * @return the invisivel
     */
    public boolean isInvisivel() {
        return invisivel;
    }

    /**
     * @param invisivel the invisivel to set
     */
    public void setInvisivel(boolean invisivel) {
        this.invisivel = invisivel;
    }

    /**
     * @return the peso
     */
    public int getPeso() {
        return peso;
    }

    /**
     * @param peso the peso to set
     */
    public void setPeso(int peso) {
        this.peso = peso;
    }

    @Override
    public String toString() {
        // Uses the alias, or the name when the alias is blank, so an item with neither prints as
        // null.
        return getAlias();
    }

    /**
     * @return the grupo
     */
    public int getGrupo() {
        // -4 >> 2 is -1 and 3 & 4 is 0: a group of -1 is rewritten to 0 in the field itself, so
        // this getter changes state on first use.
        if (grupo == -4 >> 2) {
            grupo =  3 & 4;
        }
        return grupo;
    }

    /**
     * @param grupo the grupo to set
     */
    public void setGrupo(int grupo) {
        this.grupo = grupo;
    }

    public LiberarItemMenu getLiberarItemMenu() {
        return liberarItemMenu;
    }

    public void setLiberarItemMenu(LiberarItemMenu liberarItemMenu) {
        this.liberarItemMenu = liberarItemMenu;
    }

    /**
     * @return the alias
     */
    public String getAlias() {
        return alias == null || alias.trim().isEmpty() ? nome : alias;
    }

    /**
     * @param alias the alias to set
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isRelatorio() {
        if (getIcone() != null && getIcone().equals(IconesFactory.CommandBarMenu.IMPRESSAO)) {
            // 5 >> 2 is 1, so this branch returns true: an item counts as a report only when its
            // icon equals the print icon constant.
            return  5 >> 2 != 0;
        }
        return false;
    }

    public boolean isItemMenuLiberado(Sessao sessao) {
        // A custom liberarItemMenu fully replaces the licence check; licencaRequerida is ignored
        // whenever one is set.
        if (liberarItemMenu != null) {
            return liberarItemMenu.liberar(sessao);
        } else {
            return LicencaManager.getInstance().liberarMenu(sessao, licencaRequerida);
        }
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public Relatorio getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(Relatorio relatorio) {
        this.relatorio = relatorio;
    }

    public static String decodificar(Object obj){
        // the key is built from the calling class and method names
        StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[3 >> 1];
        final String strValue = new StringBuffer(stackTraceElement.getMethodName()).insert(2 & 5, stackTraceElement.getClassName()).toString();
        final String string = (String) obj;
        int s = strValue.length() - (3 & 5);
        int i = strValue.length() - (3 & 5);
        final char[] res = new char[string.length()];
        int n = (1 ^ 3) << -(-3) ^ -(-4);
        int n2 = -(-5) << -(-4);
        // 3 & 5 is 1, so j starts at the last character. Each pass fills two characters with
        // different masks, and the key position s moves back one, wrapping to its last index once
        // it drops below 0.
        for (int j = res.length - (3 & 5); j >= 0; j--) {
            res[j] = (char) (string.charAt(j) ^ strValue.charAt(s) ^ n2);
            if (j - (3 & 5) < 0) {
                break;
            }
            res[--j] = (char) (string.charAt(j) ^ strValue.charAt(s) ^ n);
            if (--s < 0) {
                s = i;
            }
        }
        return new String(res);
    }
}
