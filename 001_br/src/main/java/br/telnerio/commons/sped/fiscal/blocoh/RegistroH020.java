/*
 * Holds the ICMS complement of one inventory item: a situation code taken from the CSOSN or from
 * origin plus CST, the calculation base, the rate and a derived tax value. getLayout writes these
 * in order. validarRegistro requires one of the two situation codes, because without either the
 * situation field would be written empty.
 */
package br.telnerio.commons.sped.fiscal.blocoh;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoH;

import java.math.BigDecimal;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "H020", descricao = "Informação complementar do inventário")
public class RegistroH020 extends RegistroSped implements RegistroBlocoH {
    public static final long serialVersionUID = 4200744625018242064L;
    private CstICMS cst;
    private CstSNICMS csosn;
    private BigDecimal baseCalculo;
    private BigDecimal aliquota;
    /**
     * Used only to identify the item in validation messages; getLayout does not write it.
     */
    private String codigoProduto;
    private OrigemProduto origem;
    private BigDecimal percentualReducaoIcms;

    public CstICMS getCst() {
        return cst;
    }

    public void setCst(CstICMS cst) {
        this.cst = cst;
    }

    public BigDecimal getBaseCalculo() {
        return baseCalculo;
    }

    public void setBaseCalculo(BigDecimal baseCalculo) {
        this.baseCalculo = baseCalculo;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    /**
     * Returns ZERO when Util.bigDecimalNullOrZero accepts the base or the rate, without calling
     * the helper. Otherwise it delegates to Util.valorDesconto with the base, the rate and 2 (5 >>
     * 1).
     */
    public BigDecimal getValor() {
        if (Util.bigDecimalNullOrZero(this.getBaseCalculo()) || Util.bigDecimalNullOrZero(this.getAliquota())) {
            return BigDecimal.ZERO;
        }

        return Util.valorDesconto(this.getBaseCalculo(), this.getAliquota(), 5 >> 1);
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public CstSNICMS getCsosn() {
        return csosn;
    }

    public void setCsosn(CstSNICMS csosn) {
        this.csosn = csosn;
    }

    public OrigemProduto getOrigem() {
        return origem;
    }

    public void setOrigem(OrigemProduto origem) {
        this.origem = origem;
    }

    public BigDecimal getPercentualReducaoIcms() {
        return percentualReducaoIcms;
    }

    public void setPercentualReducaoIcms(BigDecimal percentualReducaoIcms) {
        this.percentualReducaoIcms = percentualReducaoIcms;
    }

    private String getSituacaoTributaria() {
        // The CSOSN takes precedence even when a CST is also set. With neither set, an empty code
        // is returned.
        if (this.getCsosn() != null) {
            return this.getCsosn().getId();
        } else if (this.getCst() != null) {
            // The cast types the conditional as Object, so both the origin id and "" go through
            // append(Object). A missing origin leaves just the CST id.
            return new StringBuilder().append(this.getOrigem() != null ? (Object) this.getOrigem().getId() : "")
                    .append(this.getCst().getId()).toString();
        }

        return "";
    }

    @Override
    public String getLayout() {
        StringBuilder campo = new StringBuilder();
        appendString(campo, this.getRegistro());
        appendString(campo, this.getSituacaoTributaria());
        // The base is written only when a rate is present, otherwise zero, matching getValor,
        // which also yields zero without a rate.
        appendNumero(campo, !Util.bigDecimalNullOrZero(this.getAliquota()) ? this.getBaseCalculo() : BigDecimal.ZERO, 2);
        appendNumero(campo, this.getValor(), -(-2));
        appendFim(campo);

        return campo.toString();
    }

    @Override
    public List<SpedException> validarRegistro() throws SpedException {
        // Fails only when both codes are null; setting either one is enough, and the message
        // carries the product code.
        if (this.getCst() == null && this.getCsosn() == null) {
            this.getExcecoes().add(new SpedException(ProtestoItau.IiIIiiiiiiIiiI(""), this.getClass(),
                    DetalheImpostoPisNFE.IiIIiiiiiiIiiI("") + this.getCodigoProduto() + ProtestoItau.IiIIiiiiiiIiiI("")));
        }

        return excecoes;
    }

}
