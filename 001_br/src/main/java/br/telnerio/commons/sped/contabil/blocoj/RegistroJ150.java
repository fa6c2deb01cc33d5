/*
 * Income statement line record that stores an aggregation code, level, description, amount and
 * result indicator, renders them as one line and collects validation failures. The layout writes
 * all five values. validarRegistro checks four of them and accumulates one exception per failing
 * check.
 */
package br.telnerio.commons.sped.contabil.blocoj;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;
import br.telnerio.commons.sped.contabil.IndicadorSituacaoResultado;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoJ;

import java.math.BigDecimal;
import java.util.List;

import evlarix.integracao.food99.json.Merchant;

@RegistroSpedContabilAnotacao(registro = "J150", descricao = "Demonstração do resultado do exercício")
public class RegistroJ150 extends RegistroSpedContabil implements RegistroSpedContabilBlocoJ {

    public static final long serialVersionUID = 7917054804072358048L;

    private String codigoAglutinacao;

    /**
     * Boxed so a missing level is null and reported by validation.
     */
    private Integer nivelAglutinacao;

    private String descricaoAglutinacao;

    /**
     * Written with two decimal places; zero passes validation and only null fails.
     */
    private BigDecimal valorConta;

    /**
     * Its getId() is the value written, and null gives an empty field.
     */
    private IndicadorSituacaoResultado indicadorSituacaoResultado;

    public String getCodigoAglutinacao() {
        return codigoAglutinacao;
    }

    public void setCodigoAglutinacao(final String codigoAglutinacao) {
        this.codigoAglutinacao = codigoAglutinacao;
    }

    public Integer getNivelAglutinacao() {
        return nivelAglutinacao;
    }

    public void setNivelAglutinacao(final Integer nivelAglutinacao) {
        this.nivelAglutinacao = nivelAglutinacao;
    }

    public String getDescricaoAglutinacao() {
        return descricaoAglutinacao;
    }

    public void setDescricaoAglutinacao(final String descricaoAglutinacao) {
        this.descricaoAglutinacao = descricaoAglutinacao;
    }

    public BigDecimal getValorConta() {
        return valorConta;
    }

    public void setValorConta(final BigDecimal valorConta) {
        this.valorConta = valorConta;
    }

    public IndicadorSituacaoResultado getIndicadorSituacaoResultado() {
        return indicadorSituacaoResultado;
    }

    public void setIndicadorSituacaoResultado(final IndicadorSituacaoResultado indicadorSituacaoResultado) {
        this.indicadorSituacaoResultado = indicadorSituacaoResultado;
    }

    /**
     * Order after the record code is code, level, description, amount, indicator id. The null
     * guard on the indicator keeps the field present but empty.
     */
    @Override
    public String getLayout() {
        StringBuilder registro = new StringBuilder();

        appendString(registro, this.getRegistro());
        appendString(registro, this.getCodigoAglutinacao());
        appendString(registro, this.getNivelAglutinacao());
        appendString(registro, this.getDescricaoAglutinacao());
        appendNumero(registro, this.getValorConta(), 2);
        appendString(registro, this.getIndicadorSituacaoResultado() != null ? this.getIndicadorSituacaoResultado().getId() : "");

        appendFim(registro);

        return registro.toString();
    }

    /**
     * Each check adds one exception to getExcecoes() and none returns early: null level, null or
     * empty description, null amount and null indicator. With only the description blank, one
     * entry is added; with all four unset, four are added. The excecoes field is returned.
     */
    @Override
    public List<SpedContabilException> validarRegistro() throws SpedContabilException {
        if (getNivelAglutinacao() == null) {
            getExcecoes().add(new SpedContabilException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), getClass(), Merchant.IiIIiiiiiiIiiI("")));
        }

        // An empty string counts as missing, the same as null.
        if (getDescricaoAglutinacao() == null || getDescricaoAglutinacao().isEmpty()) {
            getExcecoes().add(new SpedContabilException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), getClass(), Merchant.IiIIiiiiiiIiiI("")));
        }

        if (getValorConta() == null) {
            getExcecoes().add(new SpedContabilException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), getClass(), Merchant.IiIIiiiiiiIiiI("")));
        }

        if (getIndicadorSituacaoResultado() == null) {
            getExcecoes().add(new SpedContabilException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), getClass(), Merchant.IiIIiiiiiiIiiI("")));
        }
        return excecoes;
    }

}
