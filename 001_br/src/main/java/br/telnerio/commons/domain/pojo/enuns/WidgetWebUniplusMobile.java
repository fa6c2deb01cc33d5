/*
 * Models dashboard widgets as enum constants, each carrying an integer id, a description, a
 * dashboard category and lists of licence products, features and modules. The constructor stores
 * all six values and the getters hand them back unchanged. The widget code is taken from the
 * constant name rather than the id, so renaming a constant changes the code callers receive.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import java.util.List;

public enum WidgetWebUniplusMobile implements AbstractEnum<Integer> {

;

    private final Integer id;
    private final String descricao;
    private final String categoriaDashBoard;
    /**
     * The three lists are kept as the references passed to the constructor, and their getters
     * return those same instances.
     */
    private final List<ProdutoLicenca> produtoLicencaList;
    private final List<Funcionalidade> funcionalidadeList;
    private final List<Modulo> moduloList;

    WidgetWebUniplusMobile(Integer id, String descricao, String categoriaDashBoard, List<ProdutoLicenca> produtoLicencaList, List<Funcionalidade> funcionalidadeList, List<Modulo> moduloList) {
        this.id = id;
        this.descricao = descricao;
        this.categoriaDashBoard = categoriaDashBoard;
        this.produtoLicencaList = produtoLicencaList;
        this.funcionalidadeList = funcionalidadeList;
        this.moduloList = moduloList;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public String getCodigoWidget() {
        return name();
    }

    /**
     * Delegates to getDescricao, so the widget description and the AbstractEnum description always
     * agree.
     */
    public String getDescricaoWidget() {
        return getDescricao();
    }

    public String getCategoriaDashBoard() {
        return categoriaDashBoard;
    }

    public List<ProdutoLicenca> getProdutoLicencaList() {
        return produtoLicencaList;
    }

    public List<Funcionalidade> getFuncionalidadeList() {
        return funcionalidadeList;
    }

    public List<Modulo> getModuloList() {
        return moduloList;
    }
}
