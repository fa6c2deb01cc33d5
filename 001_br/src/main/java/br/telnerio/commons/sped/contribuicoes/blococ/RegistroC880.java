/*
 * Holds one C880 record, a per-item daily summary whose amounts and quantities start at zero and
 * either grow through the soma methods or are set directly. getLayout writes the fields in a fixed
 * order onto the shared buffer from getSb using the inherited append helpers. validarRegistro
 * checks the CST against the PIS value and rate, and against the linked contribution or
 * no-contribution revenue ids. Both methods read the CST, so cst must be set before either is
 * called.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.math.BigDecimal;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C880", descricao = "RESUMO DIÁRIO DE DOCUMENTOS EMITIDOS POR EQUIPAMENTO SAT-CF-E POR UNIDADE DO PRODUTO")
public class RegistroC880
        extends RegistroSped
        implements RegistroBlocoCPisCofins {

    /**
     * The record needs one of these two ids, chosen by whether the CST should be taxed;
     * validarRegistro treats null and zero the same way through Util.longNullOuZero.
     */
    private Long idReceitaSemContribuicao;
    private Long idContribuicaoSocialApurada;
    private String cfop;
    /**
     * The amount and quantity fields start at BigDecimal.ZERO so the soma methods can add to them
     * without a null check. If a setter stores null, a later soma call on that field throws
     * NullPointerException.
     */
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private String codigoItem;
    private CstPisCofins cst;
    private BigDecimal valorBaseCalculo = BigDecimal.ZERO;
    private BigDecimal aliquotaPis = BigDecimal.ZERO;
    private BigDecimal aliquotaCofins = BigDecimal.ZERO;
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal quantidadeBaseCalculo = BigDecimal.ZERO;
    private BigDecimal aliquotaPisQuantidade = BigDecimal.ZERO;
    private BigDecimal valorPis = BigDecimal.ZERO;
    private BigDecimal aliquotaCofinsQuantidade = BigDecimal.ZERO;
    private BigDecimal valorCofins = BigDecimal.ZERO;
    private String contaAnalitica;

    public String getCfop() {
        return cfop;
    }

    /**
     * Each soma method adds its argument to a running total. For example, two calls of
     * somaValorPis with 1.50, starting from zero, leave valorPis at 3.00. A null argument throws
     * from BigDecimal.add.
     */
    public void somaValorPis(BigDecimal valorPis) {
        this.valorPis = this.valorPis.add(valorPis);
    }
    public void somaValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = this.valorDesconto.add(valorDesconto);
    }

    public void somaValorCofins(BigDecimal valorCofins) {
        this.valorCofins = this.valorCofins.add(valorCofins);
    }
    public void somaBaseCalculo(BigDecimal valor) {
        valorBaseCalculo = valorBaseCalculo.add(valor);
    }
    public void somaQuantidadeBaseCalculo(BigDecimal valor) {
        quantidadeBaseCalculo = quantidadeBaseCalculo.add(valor);
    }
    public void somaValorItem(BigDecimal valorItem) {
        valorTotal = valorTotal.add(valorItem);
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }


    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public String getCodigoItem() {
        return codigoItem;
    }

    public Long getIdReceitaSemContribuicao() {
        return idReceitaSemContribuicao;
    }

    public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
        this.idReceitaSemContribuicao = idReceitaSemContribuicao;
    }

    public Long getIdContribuicaoSocialApurada() {
        return idContribuicaoSocialApurada;
    }

    public BigDecimal getAliquotaPisQuantidade() {
        return aliquotaPisQuantidade;
    }

    public void setAliquotaPisQuantidade(BigDecimal aliquotaPisQuantidade) {
        this.aliquotaPisQuantidade = aliquotaPisQuantidade;
    }

    public BigDecimal getAliquotaCofinsQuantidade() {
        return aliquotaCofinsQuantidade;
    }

    public void setAliquotaCofinsQuantidade(BigDecimal aliquotaCofinsQuantidade) {
        this.aliquotaCofinsQuantidade = aliquotaCofinsQuantidade;
    }

    public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
        this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
    }

    public void setCodigoItem(String codigoItem) {
        this.codigoItem = codigoItem;
    }

    public CstPisCofins getCst() {
        return cst;
    }

    public void setCst(CstPisCofins cst) {
        this.cst = cst;
    }

    public BigDecimal getValorBaseCalculo() {
        return valorBaseCalculo;
    }

    public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
        this.valorBaseCalculo = valorBaseCalculo;
    }

    public BigDecimal getQuantidadeBaseCalculo() {
        return quantidadeBaseCalculo;
    }

    public void setQuantidadeBaseCalculo(BigDecimal quantidadeBaseCalculo) {
        this.quantidadeBaseCalculo = quantidadeBaseCalculo;
    }

    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public BigDecimal getAliquotaCofins() {
        return aliquotaCofins;
    }

    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        this.valorPis = valorPis;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        this.valorCofins = valorCofins;
    }

    public String getContaAnalitica() {
        return contaAnalitica;
    }

    public void setContaAnalitica(String contaAnalitica) {
        this.contaAnalitica = contaAnalitica;
    }

    /**
     * Appends the fields in layout order. The CST id and the quantity base are written twice, once
     * in the PIS group and once in the COFINS group, and each is followed by its own per-unit rate
     * and value. Quantities use scale 3, rates use scale 4 and amounts use scale 2.
     */
    @Override
    public String getLayout() {

        appendString(getSb(), getRegistro());
        appendString(getSb(), getCodigoItem());
        appendString(getSb(), getCfop());
        appendNumero(getSb(), getValorTotal(), 2);
        appendNumero(getSb(), getValorDesconto(), 2);
        appendString(getSb(), getCst().getId());
        appendNumero(getSb(), getQuantidadeBaseCalculo(), 3);
        appendNumero(getSb(), getAliquotaPisQuantidade(), 4);
        appendNumero(getSb(), getValorPis(), 2);
        appendString(getSb(), getCst().getId());
        appendNumero(getSb(), getQuantidadeBaseCalculo(), 3);
        appendNumero(getSb(), getAliquotaCofinsQuantidade(), 4);
        appendNumero(getSb(), getValorCofins(), 2);
        appendString(getSb(), getContaAnalitica());

        // Ends the record after its last field and before the buffer is turned into the returned
        // text.
        appendFim(getSb());

        return getSb().toString();
    }

    /**
     * Each failed check hands organizaRegistros a SpedException that carries the item code in its
     * message. With no CST, only the first check runs, because every later check reads the CST.
     */
    @Override
    public List<SpedException> validarRegistro() throws SpedException {

        if (this.getCst() == null) {
            organizaRegistros(new SpedException(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")
                    , this.getClass(), OrigemCalculoBonificacao.
                    IiIIiiiiiiIiiI("") + this.getCodigoItem() +
                    TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));

        } else {
            // Reports a CST that is not flagged for outgoing operations.
            if (!this.getCst().getSaida()) {
                organizaRegistros(
                        new SpedException(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")
                                , this.getClass(), TcIdentificacaoIntermediarioServico.
                                IiIIiiiiiiIiiI("") + this.getCodigoItem() +
                                OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")));
            }
            // A taxed CST with zero PIS value is reported only when the CST is the per-unit one or
            // the percentage rate is also zero. For example, a CST with a rate of 1.65 and a value
            // of 0 passes. An untaxed CST with PIS above zero is reported. A null tributado flag
            // skips both checks.
            if (this.getCst().getTributado() != null && this.getCst().getTributado() && this.getValorPis().compareTo(BigDecimal.ZERO) == 0) {
                if(this.getCst().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE) || this.getAliquotaPis().compareTo(BigDecimal.ZERO) == 0)   {
                    organizaRegistros(new SpedException(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")
                            , this.getClass(),
                            OrigemCalculoBonificacao.IiIIiiiiiiIiiI("") +
                                    this.getCodigoItem() + TcIdentificacaoIntermediarioServico.
                                    IiIIiiiiiiIiiI(""))) ;
                }
            } else if (this.getCst().getTributado() != null && !this.getCst().getTributado() && this.getValorPis().compareTo(BigDecimal.ZERO) > 0) {
                organizaRegistros(new SpedException(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")
                        , this.getClass(), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("") + this.getCodigoItem() +
                        OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""))) ;
            }
            // Decides which link the record needs. A tributado flag of true or false decides
            // directly. When the flag is null, the record counts as taxed only if aliquotaPis is
            // above zero, so 0.65 makes it taxed and 0 leaves it untaxed.
            boolean deveSerTributavel = false;
            if (this.getCst().getTributado() != null && this.getCst().getTributado()) {
                deveSerTributavel = true;
            } else if (this.getCst().getTributado() != null && !this.getCst().getTributado()) {
                deveSerTributavel = false;
            } else if (this.getCst().getTributado() == null) {
                if ( this.getAliquotaPis().compareTo(BigDecimal.ZERO) > 0 ) {
                    deveSerTributavel = true;
                }
            }
            if (deveSerTributavel){
                // A taxed record must point at a computed contribution.
                if (Util.longNullOuZero(this.getIdContribuicaoSocialApurada())) {
                    organizaRegistros(new SpedException(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")
                            , this.getClass(), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("") +
                            this.getCodigoItem() + TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")));

                }
            } else {
                // An untaxed record needs a no-contribution revenue id when
                // ReceitaSemContribuicaoRN requires one for this CST and rate. The per-unit PIS
                // rate is passed in place of the percentage rate only when the percentage rate is
                // null.
                if (ReceitaSemContribuicaoRN.getInstance().isObrigatorio(this.getCst(),
                        (this.getAliquotaPis() == null)
                                ? this.getAliquotaPisQuantidade()
                                : this.getAliquotaPis()) &&
                        (Util.longNullOuZero(this.getIdReceitaSemContribuicao()))) {
                    organizaRegistros(new SpedException(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")
                            , this.getClass(), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("") +
                            this.getCodigoItem() + OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")));
                }
            }
        }
        // Returns the inherited excecoes list as it stands, or null if it was never created.
        return this.excecoes != null ? this.excecoes : null;
    }
}
