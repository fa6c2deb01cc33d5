/*
 * Holds one C485 line, the daily Cofins summary for ECF documents. The amounts build up through
 * the soma methods. getLayout writes the fields in a fixed order using the helpers inherited from
 * RegistroSped. validarRegistro checks the CST against the tax value and the linked ids, and
 * records each problem through organizaRegistros. getValorImposto is not a plain getter: for every
 * CST except TRIBUTAVEL_ALIQUOTA_POR_UNIDADE it recomputes and overwrites the stored tax. Both
 * getLayout and validarRegistro read the tax through it, so a summed tax is kept only for that
 * per-unit CST.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe: RegistroC485 Registro: C485.
 */
@RegistroSpedFiscalAnotacao(registro = "C485", descricao = "Resumo diário dos documentos emitidos por ecf - "
        + "cofins")
public class RegistroC485 extends RegistroSped implements RegistroBlocoCPisCofins {

    public static final long serialVersionUID = 3286747426693729090L;
    private CstPisCofins cst;
    /**
     * The summed amounts start at ZERO so the soma methods can add on the first call; aliquota and
     * aliquotaQuantidade have no default and stay null until set.
     */
    private BigDecimal valorItem = BigDecimal.ZERO;
    private BigDecimal valorBaseCalculo = BigDecimal.ZERO;
    private BigDecimal aliquota;
    private BigDecimal quantidadeBaseCalculo = BigDecimal.ZERO;
    private BigDecimal aliquotaQuantidade;
    private BigDecimal valorImposto = BigDecimal.ZERO;
    private String codigoItem;
    private String codigoConta;
    /**
     * validarRegistro needs idContribuicaoSocialApurada for taxed lines, and
     * idReceitaSemContribuicao for untaxed lines that ReceitaSemContribuicaoRN marks as
     * obligatory; idContribuicaoSocialApuradaCofins is not checked there.
     */
    private Long idReceitaSemContribuicao;
    private Long idContribuicaoSocialApurada;
    private Long idContribuicaoSocialApuradaCofins;
    private String cfop;

    /**
     * Created on the first getCodigo call; because the getter replaces a null list, it never
     * returns null, even after setCodigo(null).
     */
    private List<String> codigo;

    public CstPisCofins getCst() {
        return cst;
    }

    public void setCst(CstPisCofins cst) {
        this.cst = cst;
    }

    public BigDecimal getValorItem() {
        return valorItem;
    }

    public void setValorItem(BigDecimal valorItem) {
        this.valorItem = valorItem;
    }

    /**
     * Adds onto the total left by construction or by the last setValorItem; a null argument makes
     * BigDecimal.add throw.
     */
    public void somaValorItem(BigDecimal valor) {
        this.valorItem = this.valorItem.add(valor);

    }

    public BigDecimal getValorBaseCalculo() {
        return valorBaseCalculo;
    }

    public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
        this.valorBaseCalculo = valorBaseCalculo;
    }

    public void somaValorBaseCalculo(BigDecimal valor) {
        this.valorBaseCalculo = this.valorBaseCalculo.add(valor);
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getQuantidadeBaseCalculo() {
        return quantidadeBaseCalculo;
    }

    public void setQuantidadeBaseCalculo(BigDecimal quantidadeBaseCalculo) {
        this.quantidadeBaseCalculo = quantidadeBaseCalculo;
    }

    public void somaQuantidadeBaseCalculo(BigDecimal valor) {
        this.quantidadeBaseCalculo = this.quantidadeBaseCalculo.add(valor);
    }

    public BigDecimal getAliquotaQuantidade() {
        return aliquotaQuantidade;
    }

    public void setAliquotaQuantidade(BigDecimal aliquotaQuantidade) {
        this.aliquotaQuantidade = aliquotaQuantidade;
    }

    public BigDecimal getValorImposto() {
        // For any CST other than TRIBUTAVEL_ALIQUOTA_POR_UNIDADE, the tax is recomputed from base
        // and rate via Util.valorDesconto and stored, replacing whatever setValorImposto or
        // somaValorImposto left; only the per-unit CST returns the accumulated value.
        if (!getCst().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
            valorImposto = Util.valorDesconto(getValorBaseCalculo(), getAliquota(), 2);
        }

        return valorImposto;
    }

    public void setValorImposto(BigDecimal valorImposto) {
        this.valorImposto = valorImposto;
    }

    public void somaValorImposto(BigDecimal valor) {
        this.valorImposto = this.valorImposto.add(valor);
    }

    public String getCodigoItem() {
        return codigoItem;
    }

    public void setCodigoItem(String codigoItem) {
        this.codigoItem = codigoItem;
    }

    public String getCodigoConta() {
        return codigoConta;
    }

    public void setCodigoConta(String codigoConta) {
        this.codigoConta = codigoConta;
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

    public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
        this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
    }

    public Long getIdContribuicaoSocialApuradaCofins() {
        return idContribuicaoSocialApuradaCofins;
    }

    public void setIdContribuicaoSocialApuradaCofins(Long idContribuicaoSocialApuradaCofins) {
        this.idContribuicaoSocialApuradaCofins = idContribuicaoSocialApuradaCofins;
    }

    public List<String> getCodigo() {
        if (codigo == null) {
            codigo = new ArrayList<String>();
        }
        return codigo;
    }

    public void setCodigo(List<String> codigo) {
        this.codigo = codigo;
    }

    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        // A null CST writes an empty field instead of an id.
        appendString(getSb(), getCst() != null ? getCst().getId() : "");
        appendNumero(getSb(), getValorItem(), 2);
        // Base and rate go through appendNumero only for TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA; every
        // other CST, including a null one, sends them through appendNumeroEmBranco. Rates pass 4
        // as the last argument where values pass 2.
        if (getCst()!= null && getCst().equals(CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA)) {
            appendNumero(getSb(), getValorBaseCalculo(), 2);
            appendNumero(getSb(), getAliquota(), 4);
        } else{
            appendNumeroEmBranco(getSb(), getValorBaseCalculo(), 2);
            appendNumeroEmBranco(getSb(), getAliquota(), 4);
        }
        appendNumeroEmBranco(getSb(), getQuantidadeBaseCalculo(), 2);
        appendNumeroEmBranco(getSb(), getAliquotaQuantidade(), 4);
        // Reads the tax through getValorImposto, so for most CSTs the written value is the
        // recomputed one rather than the summed one.
        appendNumero(getSb(), getValorImposto(), 2);
        appendString(getSb(), getCodigoItem());
        appendString(getSb(), getCodigoConta());

        appendFim(getSb());
        return getSb().toString();
    }

   @Override
    public List<SpedException> validarRegistro() throws SpedException {

        // Every later check reads the CST, so without one a single exception is recorded and the
        // list is returned at once.
        if(getCst() == null){
            organizaRegistros(new SpedException(
                    IdentificacaoCFE.IiIIiiiiiiIiiI(""),
                    this.getClass(), LogManager.IiIIiiiiiiIiiI("")
                    + this.getCodigoItem()
                    + IdentificacaoCFE.IiIIiiiiiiIiiI("")));
            return this.excecoes;
        }

        // A CST whose getSaida is false is recorded as an error, but checking goes on.
        if(!getCst().getSaida()){
            organizaRegistros(new SpedException(
                    LogManager.IiIIiiiiiiIiiI(""),
                    this.getClass(), IdentificacaoCFE.IiIIiiiiiiIiiI("")
                    + this.getCodigoItem()
                    + LogManager.IiIIiiiiiiIiiI("")));
        }
         /**
          * SE  CST_IMPOSTO TIPICAMENTE E TRIBUTÁVEL
          */
        if (getCst().getTributado() != null && getCst().getTributado() && getValorImposto().compareTo(BigDecimal.ZERO) == 0) {
            /**
             * SE A ALIQUOTA É POR PRODUTO OU A ALIQUOTA É ZERO DEVE APRESENTAR ERRO GERENCIAL
             */
            if (getCst().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE) || getAliquota().compareTo(BigDecimal.ZERO) == 0) {
                // Reached when the CST marks the line as taxed and the tax is zero; only a
                // per-unit CST or a zero rate raises the error here.
                organizaRegistros(new SpedException(
                        IdentificacaoCFE.IiIIiiiiiiIiiI(""),
                        this.getClass(), LogManager.IiIIiiiiiiIiiI("")
                        + this.getCodigoItem()
                        + IdentificacaoCFE.IiIIiiiiiiIiiI("")));
            }
            /**
             * SE O VALOR DO IMPOSTO É GREATER THAN ZERO E CST_IMPOSTO TIPICAMENTE NÃO É TRIBUTÁVEL DEVE APRESENTAR ERRO GERENCIAL
             */
        } else if (getCst().getTributado() != null && !getCst().getTributado() && getValorImposto().compareTo(BigDecimal.ZERO) > 0) {
            // An untaxed CST with a positive tax is an error; a zero or negative tax is accepted.
            organizaRegistros(new SpedException(
                    LogManager.IiIIiiiiiiIiiI(""),
                    this.getClass(), IdentificacaoCFE.IiIIiiiiiiIiiI("")
                    + this.getCodigoItem()
                    + LogManager.IiIIiiiiiiIiiI("")));
        }

        // tributado decides which link id must be present: the CST flag wins when it is set, and
        // only a null flag lets the rate decide, so a rate of 1.65 gives true and a rate of 0
        // gives false.
        boolean tributado = false;

        if (getCst().getTributado() != null && getCst().getTributado()) {
            tributado = true;
        } else if (getCst().getTributado() != null && !getCst().getTributado()) {
            tributado = false;
        } else if (getCst().getTributado() == null) {
            tributado = getAliquota().compareTo(BigDecimal.ZERO) > 0 ? true : false;
        }

        if (tributado) {
            // A taxed line must point at an apurada contribution; when Util.longNullOuZero flags
            // the id, an error is recorded.
            if (Util.longNullOuZero(getIdContribuicaoSocialApurada())) {
                organizaRegistros(new SpedException(
                        IdentificacaoCFE.IiIIiiiiiiIiiI(""),
                        this.getClass(), LogManager.IiIIiiiiiiIiiI("")
                        + this.getCodigoItem()
                        + IdentificacaoCFE.IiIIiiiiiiIiiI("")));
            }

        } else {
            Long id = getIdReceitaSemContribuicao();
            // When aliquota is null, the quantity rate is passed to ReceitaSemContribuicaoRN
            // instead, so a per-unit line is judged by its unit rate. The error needs both the
            // rule to call the id obligatory and Util.longNullOuZero to flag it.
            if (ReceitaSemContribuicaoRN.getInstance().isObrigatorio(getCst(), getAliquota() == null ? getAliquotaQuantidade() : getAliquota())
                    && Util.longNullOuZero(id)) {
                organizaRegistros(new SpedException(
                        LogManager.IiIIiiiiiiIiiI(""),
                        this.getClass(), IdentificacaoCFE.IiIIiiiiiiIiiI("")
                        + this.getCodigoItem()
                        + LogManager.IiIIiiiiiiIiiI("")));
            }
        }
        // Returns the inherited excecoes list as it stands after the checks above.
        return this.excecoes != null? this.excecoes : null;
    }
}
