/*
 * Mutable bean with no logic of its own, tied to a stock adjustment through idAjusteEstoque. For
 * product, family, product group, supplier and product list it holds an id and a description, and
 * for product, supplier and list also a code. Every field starts null and the setters accept null,
 * so readers must handle unset values.
 */
package br.telnerio.commons.domain.pojo;

public class AjusteEstoqueContagem extends AbstractPojo {

    private Long id;
    /**
     * Id of the owning stock adjustment; only stored here, never checked.
     */
    private Long idAjusteEstoque;

    /**
     * Ids and their codes or descriptions are set separately; nothing here keeps a code or
     * description in step with its id.
     */
    private Long idProduto, idFamilia, idGrupoProduto, idFornecedor, idListaProdutos;
    private String codigoProduto, descricaoProduto, descricaoFamilia, descricaoGrupoProduto, codigoFornecedor, descricaoFornecedor, codigoListaProdutos, descricaoListaProdutos;

    /**
     * Leaves every field null, so instances are built empty and filled through setters.
     */
    public AjusteEstoqueContagem() {
        super();
    }

    /**
     * Overrides the inherited id accessors with this class's own field.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdAjusteEstoque() {
        return idAjusteEstoque;
    }

    public void setIdAjusteEstoque(Long idAjusteEstoque) {
        this.idAjusteEstoque = idAjusteEstoque;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdFamilia() {
        return idFamilia;
    }

    public void setIdFamilia(Long idFamilia) {
        this.idFamilia = idFamilia;
    }

    public Long getIdGrupoProduto() {
        return idGrupoProduto;
    }

    public void setIdGrupoProduto(Long idGrupoProduto) {
        this.idGrupoProduto = idGrupoProduto;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public void setDescricaoProduto(String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }

    public String getDescricaoFamilia() {
        return descricaoFamilia;
    }

    public void setDescricaoFamilia(String descricaoFamilia) {
        this.descricaoFamilia = descricaoFamilia;
    }

    public String getDescricaoGrupoProduto() {
        return descricaoGrupoProduto;
    }

    public void setDescricaoGrupoProduto(String descricaoGrupoProduto) {
        this.descricaoGrupoProduto = descricaoGrupoProduto;
    }

    public Long getIdFornecedor() {
        return idFornecedor;
    }

    public void setIdFornecedor(Long idFornecedor) {
        this.idFornecedor = idFornecedor;
    }

    public String getCodigoFornecedor() {
        return codigoFornecedor;
    }

    public void setCodigoFornecedor(String codigoFornecedor) {
        this.codigoFornecedor = codigoFornecedor;
    }

    public String getDescricaoFornecedor() {
        return descricaoFornecedor;
    }

    public void setDescricaoFornecedor(String descricaoFornecedor) {
        this.descricaoFornecedor = descricaoFornecedor;
    }

    public Long getIdListaProdutos() {
        return idListaProdutos;
    }

    public void setIdListaProdutos(Long idListaProdutos) {
        this.idListaProdutos = idListaProdutos;
    }

    public String getCodigoListaProdutos() {
        return codigoListaProdutos;
    }

    public void setCodigoListaProdutos(String codigoListaProdutos) {
        this.codigoListaProdutos = codigoListaProdutos;
    }

    public String getDescricaoListaProdutos() {
        return descricaoListaProdutos;
    }

    public void setDescricaoListaProdutos(String descricaoListaProdutos) {
        this.descricaoListaProdutos = descricaoListaProdutos;
    }
}
