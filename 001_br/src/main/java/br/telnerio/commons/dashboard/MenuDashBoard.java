/*
 * Fixed table of dashboard menu entries. Each constant carries an id, a prefix, a caption, an
 * icon, a reference, an option, the id of its parent group, its position, an S/N active flag and
 * its kind. Only GERENCIAL is declared: a root MENU entry with parent 0, order 1, active.
 */
package br.telnerio.commons.dashboard;

/**
 * Entradas do menu do dashboard. Cada item aponta para o grupo a que pertence por idgroupItem;
 * ativo vale 'S' ou 'N'.
 */
public enum MenuDashBoard {

    /**
     * Empty strings mean no icon, reference or option; idgroupItem 0 points at no entry, since no
     * constant has id 0.
     */
    GERENCIAL(1, "GER", "Gerencial", "", "", "", 0, 1, 'S', TipoMenuDashBoard.MENU);

    private final int id;
    private final String prefixo;
    private final String descricao;
    private final String icone;
    private final String referencia;
    private final String opcao;
    private final int idgroupItem;
    private final int ordem;
    /**
     * Held as a char, so it is tested against 'S' or 'N' rather than read as a boolean.
     */
    private final char ativo;
    private final TipoMenuDashBoard tipoMenu;

    MenuDashBoard(int id, String prefixo, String descricao, String icone, String referencia, String opcao,
            int idgroupItem, int ordem, char ativo, TipoMenuDashBoard tipoMenu) {
        this.id = id;
        this.prefixo = prefixo;
        this.descricao = descricao;
        this.icone = icone;
        this.referencia = referencia;
        this.opcao = opcao;
        this.idgroupItem = idgroupItem;
        this.ordem = ordem;
        this.ativo = ativo;
        this.tipoMenu = tipoMenu;
    }

    public int getId() {
        return id;
    }

    public String getPrefixo() {
        return prefixo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getIcone() {
        return icone;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getOpcao() {
        return opcao;
    }

    public int getIdgroupItem() {
        return idgroupItem;
    }

    public int getOrdem() {
        return ordem;
    }

    public char getAtivo() {
        return ativo;
    }

    public TipoMenuDashBoard getTipoMenu() {
        return tipoMenu;
    }
}
