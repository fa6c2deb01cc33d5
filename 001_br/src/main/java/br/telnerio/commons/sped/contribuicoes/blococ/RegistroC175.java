package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.InterfaceReducaoBeneficio_LC214_2025;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

/**
 * One line per combination of CST PIS, CST Cofins, CFOP and rates. It is built by summing items
 * into it through the soma methods. The LC 214/2025 interface reads the reduction rates, product
 * code, ICMS and net operation value from here.
 */
@RegistroSpedFiscalAnotacao(registro = "C175", descricao = "Este registro tem por objetivo representar a escrituração da NFC-e, código 65, os documentos fiscais totalizados por CST PIS, CST Cofins, CFOP, alíquota de PIS e alíquota da Cofins.")
public class RegistroC175 extends RegistroSped
        implements RegistroBlocoCPisCofins, InterfaceReducaoBeneficio_LC214_2025 {

    /**
     * Código Fiscal de Operação e Prestação
     * 
     * Preenchimento:Informar o Código Fiscal de Operação e Prestação do segmento de CFOP correspondente aos itens nele compreendidos.
     * Validação: Deve ser um CFOP válido.
     * 
     */
    private String cfop;

    /**
     * Valor da operação do segmento de CFOP correspondente aos itens nele
     * compreendidos.
     * 
     * Preenchimento:
     * C’Para o regime de caixa não cumulativo: Corresponde ao valor efetivamente
     * recebido até a data de referência do ano-calendário.
     * C’Para o regime de competência não cumulativo: Corresponde ao valor total dos
     * CST (contas a receber).
     * C’Para o regime cumulativo: Corresponde à receita auferida pela Pessoa
     * Jurídica, no mês, excluindo o valor do IPI, quando incluído no preço.
     * 
     * Validação: Deve ser diferente de zero e maior do que a soma do valor do PIS
     * (VL_PIS) e do valor da Cofins (VL_COFINS).
     * 
     */
    private BigDecimal valorOperacao = BigDecimal.ZERO;

    /**
     * Valor de todos os descontos incondicionais recebidos referente ao CFOP.
     * 
     * Preenchimento:
     * 
     * 
     * Regime de Caixa.
     * C’Para o regime não cumulativo:
     * Campo não é necessário preenchimento. Deve ser preenchido com “0” (zero)
     * C’Para o regime cumulativo:
     * Informar o valor, excluindo o valor do IPI, quando incluído no preço e
     * referente ao CFOPs efetivamente recebidos, até a data de referência do
     * ano-calendário que ainda não foram utilizados na determinação da base de
     * cálculo no próprio mês, nos meses anteriores e nos subsequentes.
     * 
     * 
     * C’Não inclui desconto incondicional fora o relativo ao CFOP.
     * 
     * Regime de Competência.
     * 
     * C’Para o regime não cumulativo:
     * Informar o valor, excluindo o valor do IPI, quando incluído no preço
     * referente ao CFOP dos contas a receber.
     */
    private BigDecimal valorDesconto = BigDecimal.ZERO;

    /**
     * Starts null. getCstPis returns this same field under the interface's name.
     */
    private CstPisCofins cstPisPasep;

    /**
     * Valor da base de cálculo do PIS referente à soma dos itens nele contidos.
     * 
     * Preenchimento:
     * 
     * Regime de Caixa.
     * C’Para o regime não cumulativo:
     * C’Se VL_OPER > VL_DESC_OPER, informar o valor apurado na seguinte fórmula:
     * VL_BC_PIS = VL_OPER - VL_DESC_OPER.
     * 
     * C’Para o regime cumulativo:
     * Se VL_OPER > VL_DESC_OPER, informar o valor apurado na seguinte fórmula:
     * VL_BC_PIS = VL_OPER - VL_DESC_OPER - VL_IPI.
     * C’Se VL_DESC_OPER for maior do que VL_OPER, informar o valor apurado na
     * seguinte fórmula:
     * VL_BC_PIS = VL_OPER - VL_IPI.
     * 
     * 
     * Regime de Competência.
     * C’Para o regime não cumulativo:
     * Informar o valor apurado na seguinte fórmula:
     * VL_BC_PIS = VL_OPER - VL_DESC_OPER.
     * C’Para o regime cumulativo:
     * Não necessita ser preenchido. Deve ser preenchido com “0” (zero).
     * 
     * 
     * 
     * 
     */
    private BigDecimal valorBasePisPasep = BigDecimal.ZERO;

    /**
     * Percentage rate, written with four decimals. Worked number for the VL_PIS rule documented
     * below: base 1000.00 at 1.6500 gives 1000.00 × 1.65 / 100 = 16.50.
     */
    private BigDecimal aliquotaPisPasep = BigDecimal.ZERO;

    /**
     * Quantidade de base de cálculo PIS
     * 
     * 
     * Preenchimento: Obrigatório no caso de o documento ou o meio magnético
     * contábil ou de integração utilizar a quantidade de medida no preço do item.
     * Fica a critério do contribuinte utilizar esse campo ou o campo ALIQ_PIS
     * (Alíquota em percentual do PIS), prevalecendo sempre o valor informado do
     * campo ALIQ_PIS.
     * 
     */
    private BigDecimal quantidadeBasePisPasep = BigDecimal.ZERO;

    /**
     * Valor do PIS relativo ás operações da soma dos itens nele contidos.
     * 
     * Preenchimento:
     * 
     * C’Para as atividades imobiliárias e de locação, deve ser igual à soma dos
     * valores do PIS do Registro do Segmento de Imposto Único – Código “96”
     * (Regime Caixa).
     * 
     * Regime de Caixa.
     * C’Para o regime não cumulativo e cumulativo: Se VL_OPER > VL_DESC_OPER,
     * informar o resultado do produto da base de cálculo do PIS (VL_BC_PIS) e da
     * alíquota de PIS (ALIQ_PIS), se os campos VL_BC_PIS e ALIQ_PIS forem
     * maiores do que zero (VL_PIS = VL_BC_PIS x ALIQ_PIS.), dividido por cem.
     * Existindo estorno proporcional do PIS e Cofins as respectivas contribuições
     * devem ser apresentadas no campo VL_PIS deduzido do valor de estorno.
     * 
     * Regime de Competência.
     * C’Para o regime não cumulativo: para a base de PIS não cumulativo, o valor do
     * PIS deve ser o resultado do produto da base de cálculo do PIS (VL_BC_PIS)
     * pela alíquota (ALIQ_PIS), dividido por cem.
     * C’Para o regime cumulativo: não necessita preenchimento. Deve ser preenchido
     * com “0” (zero).
     */
    private BigDecimal valorPisPasep = BigDecimal.ZERO;

    /**
     * Starts null like cstPisPasep. It is written through appendEnum at the start of the Cofins
     * group of the line.
     */
    private CstPisCofins cstCofins;

    /**
     * Valor da base de cálculo da Cofins referente à soma dos itens nele contidos.
     * 
     * Preenchimento:
     * 
     * Regime de Caixa.
     * C’Para o regime não cumulativo:
     * C’Se VL_OPER > VL_DESC_OPER, informar o valor apurado na seguinte fórmula:
     * VL_BC_COFINS = VL_OPER - VL_DESC_OPER.
     * C’Para o regime cumulativo:
     * Se VL_OPER > VL_DESC_OPER, informar o valor apurado na seguinte fórmula:
     * VL_BC_COFINS = VL_OPER - VL_DESC_OPER - VL_IPI.
     * C’Se VL_DESC_OPER for maior do que VL_OPER, informar o valor apurado na
     * seguinte fórmula:
     * VL_BC_PIS = VL_OPER - VL_IPI.
     * 
     * 
     * Regime de Competência.
     * C’Para o regime não cumulativo:
     * Informar o valor apurado na seguinte fórmula:
     * VL_BC_COFINS = VL_OPER - VL_DESC_OPER.
     * C’Para o regime cumulativo:
     * Não necessita ser preenchido. Deve ser preenchido com “0” (zero).
     */
    private BigDecimal valorBaseCofins = BigDecimal.ZERO;

    /**
     * Quantidade de base de cálculo Cofins
     * 
     * Preenchimento: Obrigatório no caso de o documento ou o meio magnético
     * contábil ou de integração utilizar a quantidade de medida no preço do item.
     * Fica a critério do contribuinte utilizar esse campo ou o campo ALIQ_COFINS
     * (Alíquota em percentual da Cofins), prevalecendo sempre o valor informado do
     * campo ALIQ_COFINS.
     */
    private BigDecimal quantidadeBaseCofins = BigDecimal.ZERO;

    /**
     * Valor do Cofins relativo ás operações da soma dos itens nele contidos.
     * 
     * Preenchimento:
     * 
     * C’Para as atividades imobiliárias e de locação, deve ser igual à soma dos
     * valores do Cofins do Registro do Segmento de Imposto Único – Código “96”
     * (Regime Caixa).
     * 
     * Regime de Caixa.
     * C’Para o regime não cumulativo e cumulativo: Se VL_OPER > VL_DESC_OPER,
     * informar o resultado do produto da base de cálculo do Cofins (VL_BC_COFINS)
     * e da alíquota do Cofins (ALIQ_COFINS), se os campos VL_BC_COFINS e
     * ALIQ_COFINS forem maiores do que zero (VL_COFINS = VL_BC_COFINS x
     * ALIQ_COFINS.), dividido por cem.
     * Existindo estorno proporcional do PIS e Cofins as respectivas contribuições
     * devem ser apresentadas no campo VL_COFINS deduzido do valor de estorno.
     * 
     * Regime de Competência.
     * C’Para o regime não cumulativo: para a base de Cofins não cumulativo, o valor
     * do Cofins deve ser o resultado do produto da base de cálculo do Cofins
     * (VL_BC_COFINS) pela alíquota (ALIQ_COFINS), dividido por cem.
     * C’Para o regime cumulativo: não necessita preenchimento. Deve ser preenchido
     * com “0” (zero).
     */
    private BigDecimal valorCofins = BigDecimal.ZERO;

    /**
     * Rate in reais per unit of quantity, paired with quantidadeBasePisPasep rather than with the
     * percentage rate.
     */
    private BigDecimal aliquotaPisPasepReais = BigDecimal.ZERO;

    private BigDecimal aliquotaCofins = BigDecimal.ZERO;

    private BigDecimal aliquotaCofinsReais = BigDecimal.ZERO;

    /**
     * Código da conta analítica
     */
    private String codigoContaAnalitica;

    /**
     * Informação complementar do documento fiscal
     * 
     * Preenchimento: Este campo deve ser preenchido quando houver a necessidade de
     * informações extras sobre o documento.
     */
    private String infoComplementar;



    private Long idReceitaSemContribuicao; //Identificação da Receita sem incidência de Contribuição

    private Long idContribuicaoSocialApurada; //Código da situação tributária referente ao PIS/PASEP

    private boolean ignorarRegistroViaCfop; //Utilizado para ignorar o registro depois de validar cfop com o histórico de cfops

    /**
     * Accumulated through somaIcms and read through getIcms. getLayout never writes it.
     */
    private BigDecimal icms = BigDecimal.ZERO;

    /**
     * Read through the interface and not written by getLayout.
     */
    private String codigoProduto;

    /**
     * L.C. 214/2025
     */

    private BigDecimal aliquotaPisRedBeneficioProduto = BigDecimal.ZERO;

    /**
     * The four reduction rates default to zero and change only through their setters. getLayout
     * writes none of them.
     */
    private BigDecimal aliquotaCofinsRedBeneficioProduto = BigDecimal.ZERO;
    
    private BigDecimal aliquotaPisRedBeneficioNcm = BigDecimal.ZERO;
    
    private BigDecimal aliquotaCofinsRedBeneficioNcm = BigDecimal.ZERO;

    /**
     * @return the cfop
     */
    public String getCfop() {
        return cfop;
    }

    /**
     * @param cfop the cfop to set
     */
    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    /**
     * @return the valorOperacao
     */
    public BigDecimal getValorOperacao() {
        // Turns a null field into zero and stores it, so getLayout and
        // getValorOperacaoRedBeneficio always receive a number. The other amount getters have no
        // such guard.
        if (valorOperacao == null)
            valorOperacao = BigDecimal.ZERO;

        return valorOperacao;
    }

    /**
     * valor must not be null, because BigDecimal.add throws NullPointerException. The field starts
     * at zero, so the first call just takes valor. For example, adding 100.00 and then 50.50
     * leaves 150.50, with the scale being the larger of the two.
     */
    public void somaValorOperacao(BigDecimal valor) {
        this.valorOperacao = this.valorOperacao.add(valor);
    }

    /**
     * @return the valorDesconto
     */
    public BigDecimal getValorDesconto() {
        if (valorDesconto == null)
            valorDesconto = BigDecimal.ZERO;

        return valorDesconto;
    }

    /**
     * Same rule as somaValorOperacao: a null valor throws.
     */
    public void somaValorDesconto(BigDecimal valor) {
        this.valorDesconto = this.valorDesconto.add(valor);
    }

    /**
     * @return the cstPisPasep
     */
    public CstPisCofins getCstPisPasep() {
        return cstPisPasep;
    }

    /**
     * @param cstPisPasep the cstPisPasep to set
     */
    public void setCstPisPasep(CstPisCofins cstPisPasep) {
        this.cstPisPasep = cstPisPasep;
    }

    /**
     * @return the valorBasePisPasep
     */
    public BigDecimal getValorBasePisPasep() {
        return valorBasePisPasep;
    }

    /**
     * Reads the field directly, so this throws after setValorBasePisPasep(null). The same holds
     * for every soma method here that has a matching setter.
     */
    public void somaValorBasePisPasep(BigDecimal valor) {
        this.valorBasePisPasep = valorBasePisPasep.add(valor);
    }

    /**
     * @return the aliquotaPisPasep
     */
    public BigDecimal getAliquotaPisPasep() {
        return aliquotaPisPasep;
    }

    /**
     * @param aliquotaPisPasep the aliquotaPisPasep to set
     */
    public void setAliquotaPisPasep(BigDecimal aliquotaPisPasep) {
        this.aliquotaPisPasep = aliquotaPisPasep;
    }

    /**
     * @return the quantidadeBasePisPasep
     */
    public BigDecimal getQuantidadeBasePisPasep() {
        return quantidadeBasePisPasep;
    }

    public void somaQuantidadeBasePisPasep(BigDecimal valor) {
        this.quantidadeBasePisPasep = quantidadeBasePisPasep.add(valor);
    }

    /**
     * @return the valorPisPasep
     */
    public BigDecimal getValorPisPasep() {
        return valorPisPasep;
    }

    /**
     * The total is the sum of the items' PIS values, not base times rate recomputed here. It can
     * therefore differ from VL_BC_PIS × ALIQ_PIS / 100 by the rounding carried in each item.
     */
    public void somaValorPisPasep(BigDecimal valor) {
        this.valorPisPasep = valorPisPasep.add(valor);
    }

    /**
     * @return the cstCofins
     */
    public CstPisCofins getCstCofins() {
        return cstCofins;
    }

    /**
     * @param cstCofins the cstCofins to set
     */
    public void setCstCofins(CstPisCofins cstCofins) {
        this.cstCofins = cstCofins;
    }

    /**
     * @return the valorBaseCofins
     */
    public BigDecimal getValorBaseCofins() {
        return valorBaseCofins;
    }

    public void somaValorBaseCofins(BigDecimal valor) {
        this.valorBaseCofins = valorBaseCofins.add(valor);
    }

    /**
     * @return the quantidadeBaseCofins
     */
    public BigDecimal getQuantidadeBaseCofins() {
        return quantidadeBaseCofins;
    }

    public void somaQuantidadeBaseCofins(BigDecimal valor) {
        this.quantidadeBaseCofins = quantidadeBaseCofins.add(valor);
    }

    /**
     * @param quantidadeBaseCofins the quantidadeBaseCofins to set
     */
    public void setQuantidadeBaseCofins(BigDecimal quantidadeBaseCofins) {
        this.quantidadeBaseCofins = quantidadeBaseCofins;
    }

    /**
     * @param quantidadeBasePisPasep the quantidadeBasePisPasep to set
     */
    public void setQuantidadeBasePisPasep(BigDecimal quantidadeBasePisPasep) {
        this.quantidadeBasePisPasep = quantidadeBasePisPasep;
    }

    /**
     * @param valorBaseCofins the valorBaseCofins to set
     */
    public void setValorBaseCofins(BigDecimal valorBaseCofins) {
        this.valorBaseCofins = valorBaseCofins;
    }

    /**
     * @param valorBasePisPasep the valorBasePisPasep to set
     */
    public void setValorBasePisPasep(BigDecimal valorBasePisPasep) {
        this.valorBasePisPasep = valorBasePisPasep;
    }

    /**
     * @return the valorCofins
     */
    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void somaValorCofins(BigDecimal valor) {
        this.valorCofins = valorCofins.add(valor);
    }

    /**
     * @return the codigoContaAnalitica
     */
    public String getCodigoContaAnalitica() {
        return codigoContaAnalitica;
    }

    /**
     * @param codigoContaAnalitica the codigoContaAnalitica to set
     */
    public void setCodigoContaAnalitica(String codigoContaAnalitica) {
        this.codigoContaAnalitica = codigoContaAnalitica;
    }

    /**
     * @return the infoComplementar
     */
    public String getInfoComplementar() {
        return infoComplementar;
    }

    /**
     * @param infoComplementar the infoComplementar to set
     */
    public void setInfoComplementar(String infoComplementar) {
        this.infoComplementar = infoComplementar;
    }

    /**
     * @return the aliquotaPisPasepReais
     */
    public BigDecimal getAliquotaPisPasepReais() {
        return aliquotaPisPasepReais;
    }

    /**
     * @param aliquotaPisPasepReais the aliquotaPisPasepReais to set
     */
    public void setAliquotaPisPasepReais(BigDecimal aliquotaPisPasepReais) {
        this.aliquotaPisPasepReais = aliquotaPisPasepReais;
    }

    /**
     * @return the aliquotaCofins
     */
    public BigDecimal getAliquotaCofins() {
        return aliquotaCofins;
    }

    /**
     * @param aliquotaCofins the aliquotaCofins to set
     */
    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    /**
     * @return the aliquotaCofinsReais
     */
    public BigDecimal getAliquotaCofinsReais() {
        return aliquotaCofinsReais;
    }

    /**
     * @param aliquotaCofinsReais the aliquotaCofinsReais to set
     */
    public void setAliquotaCofinsReais(BigDecimal aliquotaCofinsReais) {
        this.aliquotaCofinsReais = aliquotaCofinsReais;
    }

    @Override
    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    /**
     * @return the idReceitaSemContribuicao
     */
    public Long getIdReceitaSemContribuicao() {
        return idReceitaSemContribuicao;
    }

    /**
     * @param idReceitaSemContribuicao the idReceitaSemContribuicao to set
     */
    public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
        this.idReceitaSemContribuicao = idReceitaSemContribuicao;
    }

    public Long getIdContribuicaoSocialApurada() {
        return idContribuicaoSocialApurada;
    }

    /**
     * @param idContribuicaoSocialApurada the idContribuicaoSocialApurada to set
     */
    public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
        this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
    }

    /**
     * @param valorPisPasep the valorPisPasep to set
     */
    public void setValorPisPasep(BigDecimal valorPisPasep) {
        this.valorPisPasep = valorPisPasep;
    }

    /**
     * @param valorCofins the valorCofins to set
     */
    public void setValorCofins(BigDecimal valorCofins) {
        this.valorCofins = valorCofins;
    }

    @Override
    public BigDecimal getAliquotaPisRedBeneficioProduto() {
        return aliquotaPisRedBeneficioProduto;
    }

    public void setAliquotaPisRedBeneficioProduto(BigDecimal aliquotaPisRedBeneficioProduto) {
        this.aliquotaPisRedBeneficioProduto = aliquotaPisRedBeneficioProduto;
    }

    @Override
    public BigDecimal getAliquotaCofinsRedBeneficioProduto() {
        return aliquotaCofinsRedBeneficioProduto;
    }

    public void setAliquotaCofinsRedBeneficioProduto(BigDecimal aliquotaCofinsRedBeneficioProduto) {
        this.aliquotaCofinsRedBeneficioProduto = aliquotaCofinsRedBeneficioProduto;
    }

    @Override
    public BigDecimal getAliquotaPisRedBeneficioNcm() {
        return aliquotaPisRedBeneficioNcm;
    }

    public void setAliquotaPisRedBeneficioNcm(BigDecimal aliquotaPisRedBeneficioNcm) {
        this.aliquotaPisRedBeneficioNcm = aliquotaPisRedBeneficioNcm;
    }

    @Override
    public BigDecimal getAliquotaCofinsRedBeneficioNcm() {
        return aliquotaCofinsRedBeneficioNcm;
    }

    /**
     * There is no separate PIS CST field; the interface's name maps onto cstPisPasep.
     */
    @Override
    public CstPisCofins getCstPis() {
        return getCstPisPasep();
    }

    public void setAliquotaCofinsRedBeneficioNcm(BigDecimal aliquotaCofinsRedBeneficioNcm) {
        this.aliquotaCofinsRedBeneficioNcm = aliquotaCofinsRedBeneficioNcm;
    }

    /**
     * Defaults to false. getLayout writes the line regardless of it.
     */
    @Override
    public boolean isIgnorarRegistroViaCfop() {
        return ignorarRegistroViaCfop;
    }

    public void setIgnorarRegistroViaCfop(boolean ignorarRegistroViaCfop) {
        this.ignorarRegistroViaCfop = ignorarRegistroViaCfop;
    }

    @Override
    public BigDecimal getIcms() {
        return icms;
    }

    /**
     * A null valor throws, as with the other soma methods.
     */
    public void somaIcms(BigDecimal valor) {
        this.icms = this.icms.add(valor);
    }

    /**
     * Operation value net of discount, never null because both getters default to zero. Example:
     * 1000.00 minus 50.00 gives 950.00. A discount larger than the operation gives a negative
     * result.
     */
    @Override
    public BigDecimal getValorOperacaoRedBeneficio() {
        return getValorOperacao().subtract(getValorDesconto());
    }

    /**
     * Builds a fresh StringBuilder on each call, unlike RegistroC010, which appends to getSb().
     * With unchanged fields, two calls return the same line. The append order is the field order
     * of the C175 line.
     */
    @Override
    public String getLayout() {

        StringBuilder sb = new StringBuilder();
        appendString(sb, this.getRegistro());
        appendString(sb, this.getCfop());
        // Amounts use two decimals, rates four and quantities three. Only operation and discount
        // go through null-guarding getters; other amounts are passed as stored.
        appendNumero(sb, this.getValorOperacao(), 2);
        appendNumero(sb, this.getValorDesconto(), 2);
        appendEnum(sb, this.getCstPisPasep());
        appendNumero(sb, this.getValorBasePisPasep(), 2);
        // Rates and quantities go through appendNumeroEmBranco, while amounts go through
        // appendNumero.
        appendNumeroEmBranco(sb, this.getAliquotaPisPasep(), 4);
        appendNumeroEmBranco(sb, this.getQuantidadeBasePisPasep(), 3);
        appendNumeroEmBranco(sb, this.getAliquotaPisPasepReais(), 4);
        appendNumero(sb, this.getValorPisPasep(), 2);
        appendEnum(sb, this.getCstCofins());
        appendNumero(sb, this.getValorBaseCofins(), 2);
        appendNumeroEmBranco(sb, this.getAliquotaCofins(), 4);
        appendNumeroEmBranco(sb, this.getQuantidadeBaseCofins(), 3);
        appendNumeroEmBranco(sb, this.getAliquotaCofinsReais(), 4);
        appendNumero(sb, this.getValorCofins(), 2);
        appendString(sb, this.getCodigoContaAnalitica());
        appendString(sb, this.getInfoComplementar());
        appendFim(sb);

        return sb.toString();
    }

}
