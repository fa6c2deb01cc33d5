/*
 * Holds one packaging option of an item in a purchase return: packaging and unit ids, quantity,
 * number of decimal places, unit name, packaging amount and balance. Besides plain accessors, it
 * builds a display label that joins the unit name with the formatted packaging amount when a
 * packaging id is present.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;

import java.math.BigDecimal;

public class DevolucaoCompraItemEmbalagem {

    private Long idEmbalagem;
    private Long idUnidadeMedida;
    private BigDecimal quantidade;
    /**
     * A primitive int, so a default-built instance has 0 decimal places. This value feeds the
     * quantity mask used to format embalagem in the label.
     */
    private int casasDecimais;
    private String unidadeMedida;
    private BigDecimal embalagem;
    private BigDecimal saldo;

    public DevolucaoCompraItemEmbalagem() {
    }

    public DevolucaoCompraItemEmbalagem(Long idEmbalagem, Long idUnidadeMedida, BigDecimal quantidade, int casasDecimais, String unidadeMedida, BigDecimal embalagem, BigDecimal saldo) {
        this.idEmbalagem = idEmbalagem;
        this.idUnidadeMedida = idUnidadeMedida;
        this.quantidade = quantidade;
        this.casasDecimais = casasDecimais;
        this.unidadeMedida = unidadeMedida;
        this.embalagem = embalagem;
        this.saldo = saldo;
    }

    public Long getIdEmbalagem() {
        return idEmbalagem;
    }

    public void setIdEmbalagem(Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public int getCasasDecimais() {
        return casasDecimais;
    }

    public void setCasasDecimais(int casasDecimais) {
        this.casasDecimais = casasDecimais;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public BigDecimal getEmbalagem() {
        return embalagem;
    }

    public void setEmbalagem(BigDecimal embalagem) {
        this.embalagem = embalagem;
    }

    public String getUnidadeMedidaComEmbalagem() {
        // When Util.longNullOuZero(idEmbalagem) is false, the label joins four parts in order.
        // First comes the unit name, inserted at offset 3 >> 2 (0) of an empty builder, which has
        // the same effect as appending it. Then come the text from
        // ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI, embalagem formatted by Util.bigDecimal2String
        // with the mask from Util.getMascaraQuantidade(casasDecimais), and the text from
        // EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI. Otherwise it returns the bare unit name, which may
        // be null.
        return !Util.longNullOuZero(this.getIdEmbalagem()) ? (new StringBuilder().insert(3 >> 2, this.getUnidadeMedida())).append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(this.getEmbalagem(), Util.getMascaraQuantidade(this.getCasasDecimais()))).append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).toString() : this.getUnidadeMedida();
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

}
