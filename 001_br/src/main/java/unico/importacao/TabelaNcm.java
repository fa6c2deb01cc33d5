/*
 * Holds one imported NCM row as a mutable bean: a code with an exception code, a description, a
 * one-character type and four percentage rates. The annotations fix each field's width, and the
 * four rates share a width of 5 with 2 decimals. Accessors store and return values unchanged, with
 * no checks.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;

import java.math.BigDecimal;

public class TabelaNcm extends LayoutTabela {

    @AnotacaoImportacaoCampo(descricao = "Código", tamanho = 10)
    private String codigo;

    /**
     * Width 3, held apart from the ten-character codigo.
     */
    @AnotacaoImportacaoCampo(descricao = "", tamanho = 3)
    private String codigoexcecao;

    @AnotacaoImportacaoCampo(descricao ="", tamanho = 200)
    private String descricao;

    /**
     * One character wide; the annotation lists P and S, but the setter stores any string without
     * checking it against them.
     */
    @AnotacaoImportacaoCampo(descricao ="Tipo do NCM P-produtos S-serviços", tamanho = 1)
    private String tipo;


    /**
     * Width 5 with 2 decimals, like the other three rates. Values are kept as given, for example
     * 35.50, and are never scaled to a fraction.
     */
    @AnotacaoImportacaoCampo(descricao ="Percentual MVA", tamanho = 5, decimais = 2)
    private BigDecimal percentualMva;

    @AnotacaoImportacaoCampo(descricao ="Percentual redução MVA", tamanho = 5, decimais = 2)
    private BigDecimal percentualReducaoMva;

    @AnotacaoImportacaoCampo(descricao ="Percentual Imposto Aproximado", tamanho = 5, decimais = 2)
    private BigDecimal percentualImpostoAproximado;

    @AnotacaoImportacaoCampo(descricao ="Percentual Imposto Aproximado Importação", tamanho = 5, decimais = 2)
    private BigDecimal percentualImpostoAproximadoImportacao;


    public TabelaNcm() {
        // Passes three values to the superclass constructor, each built by a static call with an
        // empty argument; the first and third arguments use the identical call.
        super(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigoexcecao() {
        return codigoexcecao;
    }

    public void setCodigoexcecao(String codigoexcecao) {
        this.codigoexcecao = codigoexcecao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getPercentualMva() {
        return percentualMva;
    }

    public void setPercentualMva(BigDecimal percentualMva) {
        this.percentualMva = percentualMva;
    }

    public BigDecimal getPercentualReducaoMva() {
        return percentualReducaoMva;
    }

    public void setPercentualReducaoMva(BigDecimal percentualReducaoMva) {
        this.percentualReducaoMva = percentualReducaoMva;
    }

    public BigDecimal getPercentualImpostoAproximado() {
        return percentualImpostoAproximado;
    }

    public void setPercentualImpostoAproximado(BigDecimal percentualImpostoAproximado) {
        this.percentualImpostoAproximado = percentualImpostoAproximado;
    }

    public BigDecimal getPercentualImpostoAproximadoImportacao() {
        return percentualImpostoAproximadoImportacao;
    }

    public void setPercentualImpostoAproximadoImportacao(BigDecimal percentualImpostoAproximadoImportacao) {
        this.percentualImpostoAproximadoImportacao = percentualImpostoAproximadoImportacao;
    }

    @Override
    public String getDescricaoCampoAdicional(String campo) {
        return null;
    }
}
