/*
 * Accumulates one detail record per item and CST. Callers set the CST, item code, rates and
 * account, then add each sale's amounts through the soma methods, which keep running totals.
 * getLayout writes those totals as one SPED line through the builder inherited from RegistroSped.
 * validarRegistro checks the CST against the accumulated PIS/COFINS value and against
 * idContribuicaoSocialApurada or idReceitaSemContribuicao, and collects each problem in the
 * inherited exception list instead of throwing. The subclass RegistroC381 keeps the layout but
 * skips those checks.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC381;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.math.BigDecimal;
import java.util.List;

import static java.math.BigDecimal.ZERO;

public class RegistroDetalhamentoConsolidacaoVendaConsumidor extends RegistroSped
{
    public static final long serialVersionUID = 5913993630726412795L;

    private CstPisCofins cst;
    
    private String codigoItem;
    
    /**
     * Running totals start at ZERO so the first soma call has a value to add to. Passing null to
     * any soma method throws NullPointerException from BigDecimal.add.
     */
    private BigDecimal valorItem = ZERO;
    
    private BigDecimal valorBase = ZERO;
    
    /**
     * valorAliquota and aliquotaQuantidade are set, not summed, so the last value set applies to
     * the whole record. When the CST's getTributado is null, validarRegistro uses valorAliquota to
     * decide whether an apuration id is needed.
     */
    private BigDecimal valorAliquota = ZERO;
    
    private BigDecimal quantidade = ZERO;
    
    private BigDecimal aliquotaQuantidade = ZERO;
    
    private BigDecimal valorPisCofins = ZERO;
    
    private String codigoConta;

    /**
     * validarRegistro requires this id when it decides a contribution is due.
     * idReceitaSemContribuicao is checked in the same way when ReceitaSemContribuicaoRN reports it
     * as mandatory.
     */
    private Long idContribuicaoSocialApurada;

    private Long idReceitaSemContribuicao;

    private Long idContribuicaoSocialApuradaCofins;

    /**
     * ncm and the two previdenciária fields are carried on the record but getLayout does not write
     * them.
     */
    private String ncm;

    private String codigoContribuicaoPrevidenciaria;

    private BigDecimal aliquotaContribuicaoPrevidenciaria;

    public String getCodigoContribuicaoPrevidenciaria() {
        return codigoContribuicaoPrevidenciaria;
    }

    public void setCodigoContribuicaoPrevidenciaria(String codigoContribuicaoPrevidenciaria) {
        this.codigoContribuicaoPrevidenciaria = codigoContribuicaoPrevidenciaria;
    }

    public BigDecimal getAliquotaContribuicaoPrevidenciaria() {
        return aliquotaContribuicaoPrevidenciaria;
    }

    public void setAliquotaContribuicaoPrevidenciaria(BigDecimal aliquotaContribuicaoPrevidenciaria) {
        this.aliquotaContribuicaoPrevidenciaria = aliquotaContribuicaoPrevidenciaria;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public CstPisCofins getCst()
    {
        return cst;
    }

    public void setCst(CstPisCofins cst)
    {
        this.cst = cst;
    }

    public BigDecimal getValorItem()
    {
        return valorItem;
    }

    /**
     * Adds each sale to the total. For example, adding 10.00 and then 5.50 to a fresh record
     * leaves valorItem at 15.50.
     */
    public void somaValorItem(BigDecimal valor)
    {
        this.valorItem = this.valorItem.add(valor);
    }

    public BigDecimal getValorBase()
    {
        return valorBase;
    }

    public void somaValorBase(BigDecimal valor)
    {
        this.valorBase = this.valorBase.add(valor);
    }

    public BigDecimal getValorAliquota()
    {
        return valorAliquota;
    }

    public void setValorAliquota(BigDecimal valorAliquota)
    {
        this.valorAliquota = valorAliquota;
    }

    public BigDecimal getQuantidade()
    {
        return quantidade;
    }

    public void somaQuantidade(BigDecimal valor)
    {
        this.quantidade = this.quantidade.add(valor);
    }

    public BigDecimal getAliquotaQuantidade()
    {
        return aliquotaQuantidade;
    }

    public void setAliquotaQuantidade(BigDecimal aliquotaQuantidade)
    {
        this.aliquotaQuantidade = aliquotaQuantidade;
    }

    public BigDecimal getValorPisCofins()
    {
        return valorPisCofins;
    }

    public void somaValorPisCofins(BigDecimal valor)
    {
        this.valorPisCofins = this.valorPisCofins.add(valor);
    }

    public String getCodigoConta()
    {
        return codigoConta;
    }

    public void setCodigoConta(String codigoConta)
    {
        this.codigoConta = codigoConta;
    }

    public String getCodigoItem()
    {
        return codigoItem;
    }

    public void setCodigoItem(String codigoItem)
    {
        this.codigoItem = codigoItem;
    }

    public Long getIdContribuicaoSocialApurada()
    {
        return idContribuicaoSocialApurada;
    }

    public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada)
    {
        this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
    }

    public Long getIdReceitaSemContribuicao()
    {
        return idReceitaSemContribuicao;
    }

    public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao)
    {
        this.idReceitaSemContribuicao = idReceitaSemContribuicao;
    }

    public Long getIdContribuicaoSocialApuradaCofins()
    {
        return idContribuicaoSocialApuradaCofins;
    }

    public void setIdContribuicaoSocialApuradaCofins(Long idContribuicaoSocialApuradaCofins)
    {
        this.idContribuicaoSocialApuradaCofins = idContribuicaoSocialApuradaCofins;
    }

    @Override
    public String getLayout()
    {
        // The order of these appends is the field order of the output line. The CST id becomes an
        // empty field when no CST is set.
        appendString(getSb(), getRegistro());
        appendString(getSb(), getCst() != null ? getCst().getId() : "");
        appendString(getSb(), getCodigoItem());
        appendNumero(getSb(), getValorItem(), 2);
        // The base, rate, quantity and quantity-rate fields go through appendNumeroEmBranco, while
        // valorItem and valorPisCofins use appendNumero. All of them use two decimal places.
        appendNumeroEmBranco(getSb(), getValorBase(), 2);
        appendNumeroEmBranco(getSb(), getValorAliquota(), 2);
        appendNumeroEmBranco(getSb(), getQuantidade(), 2);
        appendNumeroEmBranco(getSb(), getAliquotaQuantidade(), 2);
        appendNumero(getSb(), getValorPisCofins(), 2);
        appendString(getSb(), getCodigoConta());
        appendFim(getSb());

        return getSb().toString();
    }

    /**
     * Returns the inherited exception list after adding one SpedException for each rule that
     * fails. A failed rule does not throw.
     */
    @Override
    public List<SpedException> validarRegistro()
            throws SpedException
    {
        // o registro C381 não passa por estas validações
        if (this instanceof RegistroC381) {
            return excecoes;
        }
        // Without a CST no other rule can be checked, so this is the only exception added in that
        // case.
        if (getCst() == null) {
            getExcecoes().add(new SpedException(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), getClass(), ValoresCbsIPM.IiIIiiiiiiIiiI("") + getCodigoItem() + TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
        } else {
            // The CST must report getSaida as true, or an exception is added.
            if (!getCst().getSaida()) {
                getExcecoes().add(new SpedException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), getClass(), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("") + getCodigoItem() + ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            }
            // A taxed CST with a zero accumulated value adds an exception, and so does an untaxed
            // CST with a positive value. A null getTributado skips both checks. For example,
            // tributado true with valorPisCofins 0.00 fails, and tributado false with 1.20 fails.
            if (getCst().getTributado() != null && getCst().getTributado() && getValorPisCofins().compareTo(ZERO) == 0) {
                getExcecoes().add(new SpedException(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), getClass(), ValoresCbsIPM.IiIIiiiiiiIiiI("") + getCodigoItem() + TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
            } else if (getCst().getTributado() != null && !getCst().getTributado() && getValorPisCofins().compareTo(ZERO) > 0) {
                getExcecoes().add(new SpedException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), getClass(), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("") + getCodigoItem() + ValoresCbsIPM.IiIIiiiiiiIiiI("")));
            }
            
            // A contribution is required when the CST is taxed. When getTributado is null the rate
            // decides instead: valorAliquota 1.65 requires it and 0 does not. The body of the
            // following if runs only when getTributado is null, because exigeContribuicaoSocial is
            // already false whenever it is entered.
            boolean exigeContribuicaoSocial = getCst().getTributado() != null && getCst().getTributado();
            if (!exigeContribuicaoSocial && getCst().getTributado() == null) {
                exigeContribuicaoSocial = getValorAliquota().compareTo(ZERO) > 0;
            }
            if (exigeContribuicaoSocial) {
                // The linked apuration id is tested with Util.longNullOuZero, and an exception is
                // added when that check flags it.
                if (Util.longNullOuZero(getIdContribuicaoSocialApurada())) {
                    getExcecoes().add(new SpedException(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), getClass(), ValoresCbsIPM.IiIIiiiiiiIiiI("") + getCodigoItem() + TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")));
                }
            } else if (ReceitaSemContribuicaoRN.getInstance().isObrigatorio(getCst(), getValorAliquota()==null ? getAliquotaQuantidade(): getValorAliquota())) {
                // Reached only when no contribution is required and ReceitaSemContribuicaoRN
                // reports the link as mandatory for this CST and rate. valorAliquota falls back to
                // aliquotaQuantidade when it is null.
                if (Util.longNullOuZero(getIdReceitaSemContribuicao())) {
                    getExcecoes().add(new SpedException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), getClass(), TcRetornoConsultaRPS.IiIIiiiiiiIiiI("") + getCodigoItem() + ValoresCbsIPM.IiIIiiiiiiIiiI("")));
                }
            }
        }

        // With a null CST the list holds only the single exception added above.
        return excecoes;
    }
}
