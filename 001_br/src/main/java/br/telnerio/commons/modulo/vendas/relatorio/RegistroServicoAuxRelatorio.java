/*
 * Accumulates quantity and value sold for one service, starting both at zero and adding through
 * the two somar methods; the average price is derived from those totals on read, while setters
 * hold descriptive data. There is no return or net figure here, so the gross totals are the only
 * sales amounts kept.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Objeto auxiliar para agrupar os dados de venda por serviço.
 */
public class RegistroServicoAuxRelatorio extends RegistroAuxRelatorio {

    private String codigoServico;
    private String nomeServico;
    private String unidadeMedida;
    private BigDecimal qtdVenda = BigDecimal.ZERO;
    private BigDecimal valorVenda = BigDecimal.ZERO;
    private String categoria;

    public RegistroServicoAuxRelatorio() {
    }

    /**
     * Value over quantity rounded to two places with HALF_EVEN, e.g. 50.00 over 4 gives 12.50; a
     * zero or negative quantity yields zero rather than dividing by zero.
     */
    public BigDecimal getPrecoMedioVenda() {
        if (qtdVenda.compareTo(BigDecimal.ZERO) > 0) {
            return valorVenda.divide(qtdVenda, 2, RoundingMode.HALF_EVEN);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Feeds the only quantity counter despite the gross wording; a null argument makes add throw
     * NullPointerException.
     */
    public void somarQtdVendaBruta(BigDecimal value) {
        qtdVenda = qtdVenda.add(value);
    }

    public void somarValorVendaBruta(BigDecimal value) {
        valorVenda = valorVenda.add(value);
    }

    public String getCodigoServico() {
        return codigoServico;
    }

    public void setCodigoServico(String codigoServico) {
        this.codigoServico = codigoServico;
    }

    public String getNomeServico() {
        return nomeServico;
    }

    public void setNomeServico(String nomeServico) {
        this.nomeServico = nomeServico;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public BigDecimal getQtdVenda() {
        return qtdVenda;
    }

    public BigDecimal getValorVenda() {
        return valorVenda;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }
}
