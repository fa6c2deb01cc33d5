/*
 * Holds one block F operation line with participant, item, date and value, separate PIS and COFINS
 * tax codes, bases, rates and amounts, credit data, account, cost centre and description.
 * getLayout turns it into a text line. Values are filled through setters and written back in a
 * fixed order that matches the position numbers in the field comments. Child F111 records are kept
 * in a list, and getLayout never writes them. Whether the credit basis and the credit origin are
 * written depends only on whether the PIS tax code is an entry code.
 */
package br.telnerio.commons.sped.contribuicoes.blocof;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.OrigemCredito;
import br.telnerio.commons.sped.contribuicoes.TipoOperacaoGeradoraContribuicao;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "F100", descricao = "DEMAIS DOCUMENTOS E OPERAÇÕES GERADORAS DE CONTRIBUIÇÃO E CRÉDITOS")
public class RegistroF100 extends RegistroSped implements RegistroBlocoFPisCofins {

    public static final long serialVersionUID = -6340772323492528375L;

    /*02*/
    private TipoOperacaoGeradoraContribuicao operacaoGeradoraContribuicao;

    /*03*/
    private String codigoParticipante;

    /*04*/
    private String codigoItem;

    /*05*/
    private LocalDate dataOperacao;

    /*06*/
    private BigDecimal valorOperacao;

    /*07*/
    private CstPisCofins cstPis;

    /*08*/
    private BigDecimal valorBasePis;

    /*09*/
    private BigDecimal aliquotaPis;

    /*10*/
    private BigDecimal valorPis;

    /*11*/
    private CstPisCofins cstCofins;

    /*12*/
    private BigDecimal valorBaseCofins;

    /*13*/
    private BigDecimal aliquotaCofins;

    /*14*/
    private BigDecimal valorCofins;

    /*15*/
    private String baseCalculoCredito;

    /*16*/
    private OrigemCredito origemCredito;

    /*17*/
    private String codigoConta;

    /*18*/
    private String codigoCentroCusto;

    /*19*/
    private String descricaoOperacao;

    /**
     * This field is not part of the written line, because getLayout never reads it; it only
     * travels with the object for callers that set and read it.
     */
    private Long idReceitaSemContribuicao;

    /* Filhos */

    private List<RegistroF111> registroF111 = new ArrayList<RegistroF111>();
    /* Fim Filhos */

	public TipoOperacaoGeradoraContribuicao getOperacaoGeradoraContribuicao() {
		return operacaoGeradoraContribuicao;
	}

	public void setOperacaoGeradoraContribuicao(TipoOperacaoGeradoraContribuicao operacaoGeradoraContribuicao) {
		this.operacaoGeradoraContribuicao = operacaoGeradoraContribuicao;
	}

	public String getCodigoParticipante() {
		return codigoParticipante;
	}

	public void setCodigoParticipante(String codigoParticipante) {
		this.codigoParticipante = codigoParticipante;
	}

	public String getCodigoItem() {
		return codigoItem;
	}

	public void setCodigoItem(String codigoItem) {
		this.codigoItem = codigoItem;
	}

	public LocalDate getDataOperacao() {
		return dataOperacao;
	}

	public void setDataOperacao(LocalDate dataOperacao) {
		this.dataOperacao = dataOperacao;
	}

	public BigDecimal getValorOperacao() {
		return valorOperacao;
	}

	public void setValorOperacao(BigDecimal valorOperacao) {
		this.valorOperacao = valorOperacao;
	}

	public CstPisCofins getCstPis() {
		return cstPis;
	}

	public void setCstPis(CstPisCofins cstPis) {
		this.cstPis = cstPis;
	}

	public BigDecimal getValorBasePis() {
		return valorBasePis;
	}

	public void setValorBasePis(BigDecimal valorBasePis) {
		this.valorBasePis = valorBasePis;
	}

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public BigDecimal getValorPis() {
		return valorPis;
	}

	public void setValorPis(BigDecimal valorPis) {
		this.valorPis = valorPis;
	}

	public CstPisCofins getCstCofins() {
		return cstCofins;
	}

	public void setCstCofins(CstPisCofins cstCofins) {
		this.cstCofins = cstCofins;
	}

	public BigDecimal getValorBaseCofins() {
		return valorBaseCofins;
	}

	public void setValorBaseCofins(BigDecimal valorBaseCofins) {
		this.valorBaseCofins = valorBaseCofins;
	}

	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getValorCofins() {
		return valorCofins;
	}

	public void setValorCofins(BigDecimal valorCofins) {
		this.valorCofins = valorCofins;
	}

	public String getBaseCalculoCredito() {
		return baseCalculoCredito;
	}

	public void setBaseCalculoCredito(String baseCalculoCredito) {
		this.baseCalculoCredito = baseCalculoCredito;
	}

	public OrigemCredito getOrigemCredito() {
		return origemCredito;
	}

	public void setOrigemCredito(OrigemCredito origemCredito) {
		this.origemCredito = origemCredito;
	}

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public String getCodigoCentroCusto() {
		return codigoCentroCusto;
	}

	public void setCodigoCentroCusto(String codigoCentroCusto) {
		this.codigoCentroCusto = codigoCentroCusto;
	}

	public String getDescricaoOperacao() {
		return descricaoOperacao;
	}

	public void setDescricaoOperacao(String descricaoOperacao) {
		this.descricaoOperacao = descricaoOperacao;
	}

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public List<RegistroF111> getRegistroF111() {
		return registroF111;
	}

	public void setRegistroF111(List<RegistroF111> registroF111) {
		this.registroF111 = registroF111;
	}

	/**
	 * Appends fields 01 to 19 in order to the shared buffer, each through a helper matched to its
	 * type, then closes the line. Each append's position matches the numbered field comments, so
	 * reordering or dropping one shifts every field after it.
	 */
	@Override
    public String getLayout() {
        appendString(getSb(), this.getRegistro());
        appendEnum(getSb(), this.getOperacaoGeradoraContribuicao());
        appendString(getSb(), this.getCodigoParticipante());
        appendString(getSb(), this.getCodigoItem());
        appendData(getSb(), this.getDataOperacao());
        // The extra argument is the number of decimal places passed to appendNumero: amounts such
        // as the operation value and the PIS and COFINS amounts get 2, while bases and rates get
        // 4.
        appendNumero(getSb(), this.getValorOperacao(), 2);
        appendEnum(getSb(), this.getCstPis());
        appendNumero(getSb(), this.getValorBasePis(), 4);
        appendNumero(getSb(), this.getAliquotaPis(), 4);
        appendNumero(getSb(), this.getValorPis(), 2);
        appendEnum(getSb(), this.getCstCofins());
        appendNumero(getSb(), this.getValorBaseCofins(), 4);
        appendNumero(getSb(), this.getAliquotaCofins(), 4);
        appendNumero(getSb(), this.getValorCofins(), 2);
        // The choice depends on the PIS code alone, and the COFINS code is not checked. A null PIS
        // code makes this call throw NullPointerException, so cstPis must be set before getLayout
        // runs.
        if (this.getCstPis().getEntrada()) {
            // CST de entrada: informa base de cálculo e origem do crédito
            appendString(getSb(), this.getBaseCalculoCredito());
            appendEnum(getSb(), this.getOrigemCredito());
        } else {
            // sem crédito, base e origem vão vazias
            appendString(getSb(), "");
            appendString(getSb(), "");
        }

        // Fields 17 to 19 are written the same way whatever the tax code is.
        appendString(getSb(), this.getCodigoConta());
        appendString(getSb(), this.getCodigoCentroCusto());
        appendString(getSb(), this.getDescricaoOperacao());
        appendFim(getSb());
        return getSb().toString();
    }

}
