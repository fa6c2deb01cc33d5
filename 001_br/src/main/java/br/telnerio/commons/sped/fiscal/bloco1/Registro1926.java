/*
 * Describes one tax obligation to be paid. It covers an enum obligation code, the amount, the due
 * date, a revenue code, a process number with its origin enum, two descriptions and a reference
 * month. getLayout writes these in a fixed order after the register code. validarRegistro checks
 * only that the revenue code is present and records a SpedException when it is not.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrigemProcesso;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;
import br.telnerio.commons.sped.fiscal.ObrigacaoIcmsRecolher;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "1926", descricao = "")
public class Registro1926 extends RegistroSped implements RegistroBloco1{

    private ObrigacaoIcmsRecolher codigoObrigacao;
    private BigDecimal valorObrigacaoRecolher;
    private LocalDate dataVencimento;
    private String codigoReceita;
    private String numeroProcessoObrigacao;
    private OrigemProcesso origemProcesso;
    private String descricao;
    private String descricaoComplementar;
    private LocalDate mesReferencia;

    public ObrigacaoIcmsRecolher getCodigoObrigacao() {
        return codigoObrigacao;
    }

    public void setCodigoObrigacao(ObrigacaoIcmsRecolher codigoObrigacao) {
        this.codigoObrigacao = codigoObrigacao;
    }

    public BigDecimal getValorObrigacaoRecolher() {
        return valorObrigacaoRecolher;
    }

    public void setValorObrigacaoRecolher(BigDecimal valorObrigacaoRecolher) {
        this.valorObrigacaoRecolher = valorObrigacaoRecolher;
    }

    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public String getCodigoReceita() {
        return codigoReceita;
    }

    public void setCodigoReceita(String codigoReceita) {
        this.codigoReceita = codigoReceita;
    }

    public String getNumeroProcessoObrigacao() {
        return numeroProcessoObrigacao;
    }

    public void setNumeroProcessoObrigacao(String numeroProcessoObrigacao) {
        this.numeroProcessoObrigacao = numeroProcessoObrigacao;
    }

    public OrigemProcesso getOrigemProcesso() {
        return origemProcesso;
    }

    public void setOrigemProcesso(OrigemProcesso origemProcesso) {
        this.origemProcesso = origemProcesso;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricaoComplementar() {
        return descricaoComplementar;
    }

    public void setDescricaoComplementar(String descricaoComplementar) {
        this.descricaoComplementar = descricaoComplementar;
    }

    public LocalDate getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(LocalDate mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    @Override
    public String getLayout() {
        // The field order below is the output order; the two enum fields go through appendEnum.
        StringBuilder s = new StringBuilder();

        appendString(s, getRegistro());
        appendEnum(s, getCodigoObrigacao());
        // The amount uses the appendNumero overload without an explicit scale, unlike the
        // two-decimal calls in the sibling records.
        appendNumero(s, getValorObrigacaoRecolher());
        appendData(s, getDataVencimento());
        appendString(s, getCodigoReceita());
        appendString(s, getNumeroProcessoObrigacao());
        appendEnum(s, getOrigemProcesso());
        appendString(s, getDescricao());
        appendString(s, getDescricaoComplementar());
        // The reference month goes through appendDataMesAno rather than appendData, unlike the due
        // date.
        appendDataMesAno(s, getMesReferencia());

        appendFim(s);

        return s.toString();
    }

    /**
     * Adds a SpedException tagged with this class to the inherited list when getCodigoReceita is
     * null or empty, according to Util.stringNullOrEmpty. It then returns the inherited excecoes
     * field. No other field is checked here. Each call with a blank code adds another exception,
     * so calling it twice adds two.
     */
    @Override
    public List<SpedException> validarRegistro() throws SpedException {
        if(Util.stringNullOrEmpty(getCodigoReceita())) {
            super.getExcecoes().add(new SpedException(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""),  getClass(), ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
        }

        return super.excecoes;
    }


}
