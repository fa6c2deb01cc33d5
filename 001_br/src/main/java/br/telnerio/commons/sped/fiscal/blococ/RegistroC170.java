/*
 * Holds one item line of a fiscal document and renders it as the C170 record text. Callers fill it
 * through setters, link it to a parent RegistroC100 and to the C172, C175, C177, C178, C179 and
 * C180 objects it holds, and then rely on validarRegistro and getLayout, which both read the same
 * state. getLayout reads values back through getters, and several of those getters turn null into
 * zero or one, so the output shows those defaults rather than the raw fields. Items flagged as
 * special regime emit only their sequence number followed by blanks, and validation skips them.
 * The class also answers the reduction-benefit interface with its product code, PIS CST, ICMS
 * value and note-level item total.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.sped.contribuicoes.interfaces.InterfaceReducaoBeneficio_LC214_2025;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C170", descricao = "Itens do documento (Cód. 01, 1B, 04 e 55)")
public class RegistroC170 extends RegistroSped implements RegistroBlocoC, InterfaceReducaoBeneficio_LC214_2025 {

    /**
     * Fixed serialization id; changing it stops instances serialized with the old id from being
     * read back through Java serialization.
     */
    public static final long serialVersionUID = -2435433952699073817L;

    /**
     * Within this class it is read only to build validation messages; the layout never writes it.
     */
    private String numeroDocumentoFiscal;

    private Long idItem;

    /**
     * Written as field 02 in both layout branches, so it is the one item value that a special
     * regime item still emits.
     */
    private Integer sequenciaItem;

    /**
     * Written as field 03; for non-special items it must be non-null, because validarRegistro
     * calls trim on it.
     */
    private String codigoItem;

    private String descricao;

    /**
     * Parent document; validarRegistro reads its situation, so when this is set its
     * getSituacaoDocumento must not return null, since equals is called on that result.
     */
    private RegistroC100 c100;

    private Long idProduto;

    /**
     * Returned to the benefit interface and appended to validation messages; it is separate from
     * codigoItem, which is what the layout writes.
     */
    private String codigoProduto;

    private String codigoRegistro1400;
    
    private String tipoItem;

    /**
     * Truncated to 255 characters when read, not when set.
     */
    private String descricaoComplementar;

    /**
     * The raw value may be null or zero, but getQuantidade reports one in both cases.
     */
    private BigDecimal quantidade;

    private BigDecimal embalagem;

    private BigDecimal precoUnitario;
    
    /**
     * Written as field 06; for non-special items it must be non-null, because validarRegistro
     * trims it.
     */
    private String unidadeMedida;

    /**
     * Not defaulted to zero, unlike the tax amounts below, so it stays null until set and is
     * written as field 08.
     */
    private BigDecimal valorDesconto;

    private boolean veiculo;

    private boolean veiculoNovo;
    
    /**
     * Written as field 09 through appendString, as an Integer.
     */
    private Integer indicadorMovimentacaoFisica;

    /**
     * Written right after the CFOP code, in field 12, the position that the layout comment lists
     * as COD_NAT.
     */
    private String idCfop;

    private String codigoCfop;

    /**
     * Read only when cstICMS is null; its id then becomes field 10 with no origin prefix.
     */
    private CstSNICMS cstICMSSN;

    private CstICMS cstICMS;

    /**
     * Its id, turned into text, is placed in front of the cstICMS id in field 10.
     */
    private OrigemProduto origemProduto;

    /**
     * The tax amounts start at zero, so an item without tax data still renders numeric fields; a
     * setter can put null back, and of these fields only getAliquotaICMS, getValorICMS and
     * getValorICMSSubstituicao turn that null into zero again.
     */
    private BigDecimal valorBaseICMS = BigDecimal.ZERO;

    private BigDecimal aliquotaICMS = BigDecimal.ZERO;

    private BigDecimal valorICMS = BigDecimal.ZERO;

    private BigDecimal valorReducaoICMS = BigDecimal.ZERO;

    private BigDecimal valorBaseICMSSubstituicao = BigDecimal.ZERO;

    private BigDecimal aliquotaICMSSubstituicao = BigDecimal.ZERO;

    private BigDecimal valorICMSSubstituicao = BigDecimal.ZERO;

    /**
     * Written as field 19, before the IPI CST and enquadramento code.
     */
    private Integer indicadorApuracaoIPI;

    private CstIPI cstIPI;

    private String codigoEnquadramentoIPI;

    private BigDecimal valorBaseIPI = BigDecimal.ZERO;

    private BigDecimal aliquotaIPI = BigDecimal.ZERO;

    private BigDecimal valorIPI = BigDecimal.ZERO;

    /**
     * Required by validarRegistro even when the layout leaves the PIS fields blank, and exposed
     * through the benefit interface.
     */
    private CstPisCofins cstPis;

    private BigDecimal valorBasePIS = BigDecimal.ZERO;

    /**
     * Written with two decimals, or with four when is2012() holds; the COFINS percentage follows
     * the same rule.
     */
    private BigDecimal aliquotaPISPercentual= BigDecimal.ZERO;
    
    /**
     * The quantity bases are written with three decimals and the per-unit rates in reais with
     * four, for both PIS and COFINS.
     */
    private BigDecimal quantidadeBasePIS = BigDecimal.ZERO;

    private BigDecimal aliquotaPISReais = BigDecimal.ZERO;

    private BigDecimal valorPIS = BigDecimal.ZERO;

    private CstPisCofins cstCofins;

    private BigDecimal valorBaseCofins = BigDecimal.ZERO;

    private BigDecimal aliquotaCofinsPercentual = BigDecimal.ZERO;
    
    private BigDecimal quantidadeBaseCofins = BigDecimal.ZERO;

    private BigDecimal aliquotaCofinsReais = BigDecimal.ZERO;

    private BigDecimal valorCofins = BigDecimal.ZERO;

    /**
     * Written as field 37 in the regular branch, after either the PIS/COFINS block or its twelve
     * blanks.
     */
    private String codigoContaContabil;

    private RegistroC172 operacaoComISSQ;

    /**
     * Starts as an empty list, so callers can add to it without a null check; setRegistrosC175
     * replaces the list object itself.
     */
    private List<RegistroC175> registrosC175 = new ArrayList<RegistroC175>();

    private RegistroC177 registroC177;

    private RegistroC178 registroC178;

    private RegistroC179 registroC179;

    /**
     * Field 07 of the layout; somaValorTotalItem accumulates into it, and null reads as zero.
     */
    private BigDecimal valorTotalItem;

    /**
     * Kept apart from valorTotalItem: this total is returned as the operation value for the
     * benefit reduction and is never written to the layout.
     */
    private BigDecimal valorTotalItemNotaFiscal;

    private BigDecimal valorBaseOperacaoParaIPI;

    /**
     * When true, getLayout writes blanks after the sequence number and validarRegistro runs no
     * checks.
     */
    private boolean itemRegimeEspecial = false;

    private boolean estornarICMSDevolucao;

    private String codigoAjusteE111EstornoICMSDevolucao;

    private String descricaoEstornoICMSDevolucao;

    private boolean estornarIPIDevolucao;

    private String codigoAjusteEstornoIPIDevolucao;

    private String descricaoEstornoIPIDevolucao;

    private TipoAjusteApuracao tipoAjusteIPIDevolucao;

    private boolean estornarPisCofinsDevolucao;

    private String descricaoEstornoPisCofinsDevolucao;

    private BigDecimal valorFcpInterno = BigDecimal.ZERO;

    private BigDecimal valorFcpST = BigDecimal.ZERO;

    private BigDecimal valorFcpSTAnterior = BigDecimal.ZERO;

    /**
     * Emitted as a trailing field only for non-special items and only when is2019() holds.
     */
    private BigDecimal valorAbatimentoNaoTributado = BigDecimal.ZERO;

    /**
     * Kept as a private copy; both the getter and the setter clone the array.
     */
    private byte[] detalheNfe;

    private RegistroC180 registroC180;

    private boolean sistematicaEspecialAtacadistaProduto;

    private boolean sistematicaEspecialAtacadistaCfop;

    /**
     * Exposed through an overridden accessor; this class only stores it.
     */
    private boolean ignorarRegistroViaCfop;

    /**
     * The benefit-reduction rates for PIS and COFINS, by product and by Ncm, all start at zero and
     * are returned to the interface as stored.
     */
    private BigDecimal aliquotaPisRedBeneficioProduto = BigDecimal.ZERO;
    private BigDecimal aliquotaCofinsRedBeneficioProduto = BigDecimal.ZERO;
    private BigDecimal aliquotaPisRedBeneficioNcm = BigDecimal.ZERO;
    private BigDecimal aliquotaCofinsRedBeneficioNcm = BigDecimal.ZERO;

    /**
     * Construtor
     * 
     * @param dataGeracao
     *            data final da geração
     */
    public RegistroC170(LocalDate dataGeracao) {
        super();
        // The end date goes to the inherited setter during construction, so each instance carries
        // it before any of its fields are filled.
        this.setDataFinalGeracao(dataGeracao);
    }

    public String getNumeroDocumentoFiscal() {
        return numeroDocumentoFiscal;
    }

    public void setNumeroDocumentoFiscal(String numeroDocumentoFiscal) {
        this.numeroDocumentoFiscal = numeroDocumentoFiscal;
    }

    public Long getIdItem() {
        return idItem;
    }

    public void setIdItem(Long idItem) {
        this.idItem = idItem;
    }

    public BigDecimal getAliquotaCofinsPercentual() {
        return aliquotaCofinsPercentual;
    }

    public void setAliquotaCofinsPercentual(BigDecimal aliquotaCofinsPercentual) {
        this.aliquotaCofinsPercentual = aliquotaCofinsPercentual;
    }

    public BigDecimal getAliquotaCofinsReais() {
        return aliquotaCofinsReais;
    }

    public void setAliquotaCofinsReais(BigDecimal aliquotaCofinsReais) {
        this.aliquotaCofinsReais = aliquotaCofinsReais;
    }

    public BigDecimal getAliquotaICMS() {
        // A null set through setAliquotaICMS is replaced by zero and stored, so the layout and
        // later reads see 0 instead of null.
        if (this.aliquotaICMS == null) {
            this.aliquotaICMS = BigDecimal.ZERO;
        }
        return aliquotaICMS;
    }

    public void setAliquotaICMS(BigDecimal aliquotaICMS) {
        this.aliquotaICMS = aliquotaICMS;
    }

    public BigDecimal getAliquotaICMSSubstituicao() {
        return aliquotaICMSSubstituicao;
    }

    public void setAliquotaICMSSubstituicao(BigDecimal aliquotaICMSSubstituicao) {
        this.aliquotaICMSSubstituicao = aliquotaICMSSubstituicao;
    }

    public BigDecimal getAliquotaIPI() {
        return aliquotaIPI;
    }

    public void setAliquotaIPI(BigDecimal aliquotaIPI) {
        this.aliquotaIPI = aliquotaIPI;
    }

    public BigDecimal getAliquotaPISPercentual() {
        return aliquotaPISPercentual;
    }

    public void setAliquotaPISPercentual(BigDecimal aliquotaPISPercentual) {
        this.aliquotaPISPercentual = aliquotaPISPercentual;
    }

    public BigDecimal getAliquotaPISReais() {
        return aliquotaPISReais;
    }

    public void setAliquotaPISReais(BigDecimal aliquotaPISReais) {
        this.aliquotaPISReais = aliquotaPISReais;
    }

    public String getIdCfop() {
        return idCfop;
    }

    public void setIdCfop(String idCfop) {
        this.idCfop = idCfop;
    }

    public String getCodigoCfop() {
        return codigoCfop;
    }

    public void setCodigoCfop(String codigoCfop) {
        this.codigoCfop = codigoCfop;
    }

    public String getCodigoContaContabil() {
        return codigoContaContabil;
    }

    public void setCodigoContaContabil(String codigoContaContabil) {
        this.codigoContaContabil = codigoContaContabil;
    }

    public String getCodigoEnquadramentoIPI() {
        return codigoEnquadramentoIPI;
    }

    public void setCodigoEnquadramentoIPI(String codigoEnquadramentoIPI) {
        this.codigoEnquadramentoIPI = codigoEnquadramentoIPI;
    }

    public String getCodigoItem() {
        return codigoItem;
    }

    public void setCodigoItem(String codigoItem) {
        this.codigoItem = codigoItem;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTipoItem() {
        return tipoItem;
    }

    public void setTipoItem(String tipoItem) {
        this.tipoItem = tipoItem;
    }

    public boolean isItemRegimeEspecial() {
        return itemRegimeEspecial;
    }

    public void setItemRegimeEspecial(boolean itemRegimeEspecial) {
        this.itemRegimeEspecial = itemRegimeEspecial;
    }

    public String getDescricaoComplementar() {
        // limita a descrição a 255 caracteres
        if (descricaoComplementar != null && descricaoComplementar.length() > 255) {
            // The truncation is written back to the field, so a 300-character text is stored as
            // its first 255 characters from the first read on, and only the setter can put a
            // longer text back.
            descricaoComplementar = descricaoComplementar.substring(0, 255);
        }
        return descricaoComplementar;
    }

    public void setDescricaoComplementar(String descricaoComplementar) {
        this.descricaoComplementar = descricaoComplementar;
    }

    public Integer getIndicadorApuracaoIPI() {
        return indicadorApuracaoIPI;
    }

    public void setIndicadorApuracaoIPI(Integer indicadorApuracaoIPI) {
        this.indicadorApuracaoIPI = indicadorApuracaoIPI;
    }

    public Integer getIndicadorMovimentacaoFisica() {
        return indicadorMovimentacaoFisica;
    }

    public void setIndicadorMovimentacaoFisica(Integer indicadorMovimentacaoFisica) {
        this.indicadorMovimentacaoFisica = indicadorMovimentacaoFisica;
    }

    public BigDecimal getQuantidade() {
        // Null and any zero value, including 0.000, read as one, so the layout writes a quantity
        // of 1 and this getter returns neither zero nor null.
        if (this.quantidade == null || this.quantidade.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ONE;
        }
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getQuantidadeBaseCofins() {
        return quantidadeBaseCofins;
    }

    public void setQuantidadeBaseCofins(BigDecimal quantidadeBaseCofins) {
        this.quantidadeBaseCofins = quantidadeBaseCofins;
    }

    public BigDecimal getQuantidadeBasePIS() {
        return quantidadeBasePIS;
    }

    public void setQuantidadeBasePIS(BigDecimal quantidadeBasePIS) {
        this.quantidadeBasePIS = quantidadeBasePIS;
    }

    public Integer getSequenciaItem() {
        return sequenciaItem;
    }

    public void setSequenciaItem(Integer sequenciaItem) {
        this.sequenciaItem = sequenciaItem;
    }

    public CstPisCofins getCstCofins() {
        return cstCofins;
    }

    public void setCstCofins(CstPisCofins cstCofins) {
        this.cstCofins = cstCofins;
    }

    public CstIPI getCstIPI() {
        return cstIPI;
    }

    public void setCstIPI(CstIPI cstIPI) {
        this.cstIPI = cstIPI;
    }

    /**
     * Serves the benefit interface; it returns null until set, and validarRegistro reports that
     * case.
     */
    @Override
    public CstPisCofins getCstPis() {
        return cstPis;
    }

    public void setCstPis(CstPisCofins cstPis) {
        this.cstPis = cstPis;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public BigDecimal getValorBaseCofins() {
        return valorBaseCofins;
    }

    public boolean isVeiculo() {
        return veiculo;
    }

    public void setVeiculo(boolean veiculo) {
        this.veiculo = veiculo;
    }

    public boolean isVeiculoNovo() {
        return veiculoNovo;
    }

    public void setVeiculoNovo(boolean veiculoNovo) {
        this.veiculoNovo = veiculoNovo;
    }

    public void setValorBaseCofins(BigDecimal valorBaseCofins) {
        this.valorBaseCofins = valorBaseCofins;
    }

    public BigDecimal getValorBaseICMS() {
        return valorBaseICMS;
    }

    public void setValorBaseICMS(BigDecimal valorBaseICMS) {
        this.valorBaseICMS = valorBaseICMS;
    }

    public BigDecimal getValorBaseICMSSubstituicao() {
        return valorBaseICMSSubstituicao;
    }

    public void setValorBaseICMSSubstituicao(BigDecimal valorBaseICMSSubstituicao) {
        this.valorBaseICMSSubstituicao = valorBaseICMSSubstituicao;
    }

    public BigDecimal getValorBaseIPI() {
        return valorBaseIPI;
    }

    public void setValorBaseIPI(BigDecimal valorBaseIPI) {
        this.valorBaseIPI = valorBaseIPI;
    }

    public BigDecimal getValorBasePIS() {
        return valorBasePIS;
    }

    public void setValorBasePIS(BigDecimal valorBasePIS) {
        this.valorBasePIS = valorBasePIS;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        this.valorCofins = valorCofins;
    }

    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public BigDecimal getValorICMS() {
        // Null is stored back as zero, so getIcms and the layout's field 15 always receive a
        // number.
        if (this.valorICMS == null) {
            this.valorICMS = BigDecimal.ZERO;
        }
        return valorICMS;
    }

    public void setValorICMS(BigDecimal valorICMS) {
        this.valorICMS = valorICMS;
    }

    public BigDecimal getValorReducaoICMS() {
        return valorReducaoICMS;
    }

    public void setValorReducaoICMS(BigDecimal valorReducaoICMS) {
        this.valorReducaoICMS = valorReducaoICMS;
    }

    public BigDecimal getValorICMSSubstituicao() {
        // Same null-to-zero repair as the ICMS value, applied to the ST amount written in field
        // 18.
        if (this.valorICMSSubstituicao == null) {
            this.valorICMSSubstituicao = BigDecimal.ZERO;
        }
        return valorICMSSubstituicao;
    }

    public void setValorICMSSubstituicao(BigDecimal valorICMSSubstituicao) {
        this.valorICMSSubstituicao = valorICMSSubstituicao;
    }

    public BigDecimal getValorIPI() {
        return valorIPI;
    }

    public void setValorIPI(BigDecimal valorIPI) {
        this.valorIPI = valorIPI;
    }

    public BigDecimal getValorPIS() {
        return valorPIS;
    }

    public void setValorPIS(BigDecimal valorPIS) {
        this.valorPIS = valorPIS;
    }

    public BigDecimal getValorTotalItem() {
        // Null becomes zero and is stored, which also lets somaValorTotalItem add to a total that
        // was never set.
        if (this.valorTotalItem == null) {
            this.valorTotalItem = BigDecimal.ZERO;
        }
        return valorTotalItem;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    @Override
    public String getCodigoProduto() {
        return codigoProduto;
    }

    @Override
    public BigDecimal getValorOperacaoRedBeneficio() {
        // The benefit reduction uses the note-level item total, not valorTotalItem, which is the
        // value carried in field 07.
        return getValorTotalItemNotaFiscal();
    }

    @Override
    public BigDecimal getIcms() {
        // Goes through getValorICMS, so the interface never receives null.
        return getValorICMS();
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public void setValorTotalItem(BigDecimal valorTotalItem) {
        this.valorTotalItem = valorTotalItem;
    }

    public void somaValorTotalItem(BigDecimal somaValorTotalItem) {
        // A null addend is ignored; the getter turns a null running total into zero first, so
        // adding 10 and then 2.50 to an unset total gives 12.50.
        if (somaValorTotalItem != null) {
            valorTotalItem = getValorTotalItem().add(somaValorTotalItem);
        }
    }

    public BigDecimal getPrecoUnitario() {
        return precoUnitario;
    }

    public void setPrecoUnitario(BigDecimal precoUnitario) {
        this.precoUnitario = precoUnitario;
    }

    public RegistroC172 getOperacaoComISSQ() {
        return operacaoComISSQ;
    }

    public void setOperacaoComISSQ(RegistroC172 operacaoComISSQ) {
        this.operacaoComISSQ = operacaoComISSQ;
    }

    public List<RegistroC175> getRegistrosC175() {
        return registrosC175;
    }

    public void setRegistrosC175(List<RegistroC175> registrosC175) {
        this.registrosC175 = registrosC175;
    }

    public RegistroC177 getRegistroC177() {
        return registroC177;
    }

    public void setRegistroC177(RegistroC177 registroC177) {
        this.registroC177 = registroC177;
    }

    public RegistroC178 getRegistroC178() {
        return registroC178;
    }

    public void setRegistroC178(RegistroC178 registroC178) {
        this.registroC178 = registroC178;
    }

    public RegistroC179 getRegistroC179() {
        return registroC179;
    }

    public void setRegistroC179(RegistroC179 registroC179) {
        this.registroC179 = registroC179;
    }

    /**
     * Builds the record line by appending fields in a fixed order, reading each value through its
     * getter, so the getters' null and zero defaults reach the output.
     */
    @Override
    public String getLayout() {
        // 02 NUM_ITEM N - 3 - Número sequencial do item do documento fiscal.
        // 03 COD_ITEM C 60 - Código do item (campo 02 do Registro 0200)
        // 04 DESCR_COMPL C - - Descrição complementar do item na nota fiscal (campo 07 do
        // Registro 0190)
        // 05 QTD N - - Quantidade do item
        // 06 UNID C 6 - Unidade do item (campo 02 do registro 0190)
        // 07 VL_ITEM N - 02 Valor total do item (valor da mercadoria ou dos serviços),
        // ou, no caso do
        // CSTICMS=60, o valor das saídas
        // 08 VL_DESC N - 02 Valor do desconto sobre o item
        // 09 IND_MOV N 1 - Movimentação física do ITEM/PRODUTO: 0- SIM; 1- NÃO
        // 10 CST_ICMS C 3 - Código da Situação Tributária, conforme a Tabela indicada no item
        // 4.3.1
        // 11 CFOP N 4 - Código Fiscal de Operação e Prestação (Tabela CFOP)
        // 12 COD_NAT C 10 - Código de natureza da operação conforme campo 02 da tabela 4.2.1
        // 13 VL_BC_ICMS N - 02 Valor da base de cálculo do ICMS
        // 14 ALIQ_ICMS N - 02 Alíquota do ICMS
        // 15 VL_ICMS N - 02 Valor do ICMS creditado/debitado
        // 16 VL_BC_ICMS_ST N - 02 Valor da base de cálculo do ICMS substituição tributária
        // 17 ALIQ_ICMS_ST N - 02 Alíquota do ICMS substituição tributária na unidade da federação
        // de destino
        // 18 VL_ICMS_ST N - 02 Valor do ICMS referente à substituição tributária
        // 19 IND_APUR N 1 Indicador do período de apuração do IPI: 0- Mensal; 1- Decendial
        // 20 CST_IPI C 2 - Código da Situação Tributária referente ao IPI, conforme a
        // Tabela indicada no item 4.3.2.
        // 21 COD_ENQ C 3 - Código de enquadramento legal do IPI, conforme tabela indicada no item
        // 4.5.3
        // 22 VL_BC_IPI N - 02 Valor da base de cálculo do IPI
        // 23 ALIQ_IPI N - 02 Alíquota do IPI
        // 24 VL_IPI N - 02 Valor do IPI creditado/debitado
        // 25 CST_PIS N 2 - Código da Situação Tributária referente ao PIS, conforme a Tabela
        // indicada no item
        // 4.3.3.
        // 26 VL_BC_PIS N - 02 Valor da base de cálculo do PIS
        // 27 ALIQ_PIS N - 02 Alíquota do PIS (em percentual)
        // 28 QUANT_BC_PIS N - 03 Quantidade – Base de cálculo PIS
        // 29 ALIQ_PIS N - 04 Alíquota do PIS (em reais)
        // 30 VL_PIS N - 02 Valor do PIS creditado/debitado
        // 31 CST_COFINS N 2 - Código da Situação Tributária referente ao COFINS, conforme a
        // Tabela indicada no item
        // 4.3.4.
        // 32 VL_BC_COFINS N - 02 Valor da base de cálculo da COFINS
        // 33 ALIQ_COFINS N - 02 Alíquota da COFINS (em percentual)
        // 34 QUANT_BC_COFINS N - 03 Quantidade – Base de cálculo COFINS
        // 35 ALIQ_COFINS N - 04 Alíquota da COFINS (em reais)
        // 36 VL_COFINS N - 02 Valor da COFINS creditado/debitado
        // 37 COD_CTA C 60 - Código da conta analítica contábil debitada/creditada

        StringBuilder fw = new StringBuilder();
        // Field 01 is the record code; each later append adds exactly one field in layout order,
        // so inserting or dropping an append shifts every field after it.
        this.appendString(fw, this.getRegistro());
        // Special regime items keep the full field count: the sequence number plus the 35 blanks
        // fill fields 02 to 37, and one more blank under is2019 matches the regular branch's
        // trailing field.
        if (this.isItemRegimeEspecial()) {
            this.appendString(fw, this.getSequenciaItem());
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            this.appendString(fw, "");
            // Mirrors the abatement field that the regular branch appends under the same
            // condition.
            if(is2019()){
                this.appendString(fw, "");
            }
        }
        else{
            this.appendString(fw, this.getSequenciaItem());
            this.appendString(fw, this.getCodigoItem());
            this.appendString(fw, this.getDescricaoComplementar());
            // Quantity is written with five decimals, after getQuantidade has already turned null
            // or zero into 1.
            this.appendNumero(fw, this.getQuantidade(), 5);
            this.appendString(fw, this.getUnidadeMedida());
            // Read through the getter, so a null total is written as zero.
            this.appendNumero(fw, this.getValorTotalItem(), 2);
            this.appendNumero(fw, this.getValorDesconto(), 2);
            this.appendString(fw, this.getIndicadorMovimentacaoFisica());
            if (this.isItemRegimeEspecial()) {
                this.appendString(fw, "");
            }
            else {
                // Field 10 is the composed CST, for example origin 0 and CST 60 give 060; it is
                // empty when neither CST is set.
                this.appendString(fw, this.getSituacaoTributaria());
            }
            this.appendString(fw, this.getCodigoCfop());
            this.appendString(fw, this.getIdCfop());
            this.appendNumero(fw, this.getValorBaseICMS(), 2);
            // The ICMS rate and value come from the zero-defaulting getters; the ICMS base and the
            // ST base and rate are written as stored.
            this.appendNumero(fw, this.getAliquotaICMS(), 2);
            this.appendNumero(fw, this.getValorICMS(), 2);
            this.appendNumero(fw, this.getValorBaseICMSSubstituicao(), 2);
            this.appendNumero(fw, this.getAliquotaICMSSubstituicao(), 2);
            this.appendNumero(fw, this.getValorICMSSubstituicao(), 2);
            // Fields 19 to 24 cover the IPI period indicator, CST, enquadramento code, base, rate
            // and value, in that order.
            this.appendString(fw, this.getIndicadorApuracaoIPI());
            this.appendEnum(fw, this.getCstIPI());
            this.appendString(fw, this.getCodigoEnquadramentoIPI());
            this.appendNumero(fw, this.getValorBaseIPI(), 2);
            this.appendNumero(fw, this.getAliquotaIPI(), 2);
            this.appendNumero(fw, this.getValorIPI(), 2);
            // Fields 25 to 36 carry real PIS and COFINS data only when
            // isEnviarDadosPisCofinsSpedFiscal holds.
            if (this.isEnviarDadosPisCofinsSpedFiscal()) {
                this.appendEnum(fw, this.getCstPis());
                this.appendNumero(fw, this.getValorBasePIS(), 2);
                // With a rate of 1.65, the field gets two decimal places normally and four when
                // is2012() holds.
                if(!is2012()){
                    this.appendNumero(fw, this.getAliquotaPISPercentual(), 2);
                }else{
                	this.appendNumero(fw, this.getAliquotaPISPercentual(), 4);
                }
                this.appendNumero(fw, this.getQuantidadeBasePIS(), 3);
                this.appendNumero(fw, this.getAliquotaPISReais(), 4);
                this.appendNumero(fw, this.getValorPIS(), 2);
                this.appendEnum(fw, this.getCstCofins());						  
                this.appendNumero(fw, this.getValorBaseCofins(), 2);
                if(!is2012()){
                    this.appendNumero(fw, this.getAliquotaCofinsPercentual(), 2);
                }else{
                    this.appendNumero(fw, this.getAliquotaCofinsPercentual(), 4);
                }
                this.appendNumero(fw, this.getQuantidadeBaseCofins(), 3);
                this.appendNumero(fw, this.getAliquotaCofinsReais(), 4);
                this.appendNumero(fw, this.getValorCofins(), 2);				
            }
            else {
                // Twelve blanks, one for each PIS and COFINS field, keep the account code in field
                // 37.
                this.appendString(fw, "");
                this.appendString(fw, "");
                this.appendString(fw, "");
                this.appendString(fw, "");
                this.appendString(fw, "");
                this.appendString(fw, "");
                this.appendString(fw, "");
                this.appendString(fw, "");
                this.appendString(fw, "");
                this.appendString(fw, "");
                this.appendString(fw, "");
                this.appendString(fw, "");
            }
            this.appendString(fw, this.getCodigoContaContabil());
            // The 2019 layout adds a 38th field holding the untaxed abatement value, written
            // through the two-argument appendNumero.
            if(is2019()){
                this.appendNumero(fw, this.getValorAbatimentoNaoTributado());
            }
        }
        this.appendFim(fw);
        return fw.toString();
    }

    public RegistroC100 getC100() {
        return c100;
    }

    public void setC100(RegistroC100 registroC100) {
        this.c100 = registroC100;
    }

    public BigDecimal getValorBaseOperacaoParaIPI() {
        return valorBaseOperacaoParaIPI;
    }

    public void setValorBaseOperacaoParaIPI(BigDecimal valorBaseOperacaoParaIPI) {
        this.valorBaseOperacaoParaIPI = valorBaseOperacaoParaIPI;
    }

    public String getSituacaoTributaria() {
        // An empty result means no CST is set; validarRegistro reports that case.
        String situacao = "";

        // cstICMS takes precedence over cstICMSSN when both are set.
        if (this.getCstICMS() != null) {
            String origem = "";
            if (this.getOrigemProduto() != null) {
                // The origin id is turned into text and placed first, so origin 1 and CST id 10
                // give 110; without an origin only the CST id is used.
                origem = this.getOrigemProduto().getId().toString();
            }
            situacao = origem + this.getCstICMS().getId();
        }
        else {
            if (this.getCstICMSSN() != null) {
                // The cstICMSSN id is used alone, with no origin prefix.
                situacao = this.getCstICMSSN().getId();
            }
        }

        return situacao;
    }

    public CstICMS getCstICMS() {
        return cstICMS;
    }

    public CstSNICMS getCstICMSSN() {
        return cstICMSSN;
    }

    public void setCstICMS(CstICMS cstICMS) {
        this.cstICMS = cstICMS;
    }

    public void setCstICMSSN(CstSNICMS cstICMSSN) {
        this.cstICMSSN = cstICMSSN;
    }

    public OrigemProduto getOrigemProduto() {
        return origemProduto;
    }

    public void setOrigemProduto(OrigemProduto origemProduto) {
        this.origemProduto = origemProduto;
    }

    public String getCodigoRegistro1400() {
        return codigoRegistro1400;
    }

    public void setCodigoRegistro1400(String codigoRegistro1400) {
        this.codigoRegistro1400 = codigoRegistro1400;
    }

    public BigDecimal getValorTotalItemNotaFiscal() {
        if (this.valorTotalItemNotaFiscal == null) {
            this.valorTotalItemNotaFiscal = BigDecimal.ZERO;
        }
        return valorTotalItemNotaFiscal;
    }

    public void setValorTotalItemNotaFiscal(BigDecimal valorTotalItemNotaFiscal) {
        this.valorTotalItemNotaFiscal = valorTotalItemNotaFiscal;
    }

    public boolean isEstornarICMSDevolucao() {
        return estornarICMSDevolucao;
    }

    public void setEstornarICMSDevolucao(boolean estornarICMSDevolucao) {
        this.estornarICMSDevolucao = estornarICMSDevolucao;
    }

    public String getCodigoAjusteE111EstornoICMSDevolucao() {
        return codigoAjusteE111EstornoICMSDevolucao;
    }

    public void setCodigoAjusteE111EstornoICMSDevolucao(String codigoAjusteE111EstornoICMSDevolucao) {
        this.codigoAjusteE111EstornoICMSDevolucao = codigoAjusteE111EstornoICMSDevolucao;
    }

    public String getDescricaoEstornoICMSDevolucao() {
        return descricaoEstornoICMSDevolucao;
    }

    public void setDescricaoEstornoICMSDevolucao(String descricaoEstornoICMSDevolucao) {
        this.descricaoEstornoICMSDevolucao = descricaoEstornoICMSDevolucao;
    }

    public boolean isEstornarIPIDevolucao() {
        return estornarIPIDevolucao;
    }

    public void setEstornarIPIDevolucao(boolean estornarIPIDevolucao) {
        this.estornarIPIDevolucao = estornarIPIDevolucao;
    }

    public String getCodigoAjusteEstornoIPIDevolucao() {
        return codigoAjusteEstornoIPIDevolucao;
    }

    public void setCodigoAjusteEstornoIPIDevolucao(String codigoAjusteEstornoIPIDevolucao) {
        this.codigoAjusteEstornoIPIDevolucao = codigoAjusteEstornoIPIDevolucao;
    }

    public String getDescricaoEstornoIPIDevolucao() {
        return descricaoEstornoIPIDevolucao;
    }

    public void setDescricaoEstornoIPIDevolucao(String descricaoEstornoIPIDevolucao) {
        this.descricaoEstornoIPIDevolucao = descricaoEstornoIPIDevolucao;
    }

    public TipoAjusteApuracao getTipoAjusteIPIDevolucao() {
        return tipoAjusteIPIDevolucao;
    }

    public void setTipoAjusteIPIDevolucao(TipoAjusteApuracao tipoAjusteIPIDevolucao) {
        this.tipoAjusteIPIDevolucao = tipoAjusteIPIDevolucao;
    }

    public boolean isEstornarPisCofinsDevolucao() {
        return estornarPisCofinsDevolucao;
    }

    public void setEstornarPisCofinsDevolucao(boolean estornarPisCofinsDevolucao) {
        this.estornarPisCofinsDevolucao = estornarPisCofinsDevolucao;
    }

    public String getDescricaoEstornoPisCofinsDevolucao() {
        return descricaoEstornoPisCofinsDevolucao;
    }

    public void setDescricaoEstornoPisCofinsDevolucao(String descricaoEstornoPisCofinsDevolucao) {
        this.descricaoEstornoPisCofinsDevolucao = descricaoEstornoPisCofinsDevolucao;
    }

    public BigDecimal getValorFcpInterno() {
        return valorFcpInterno;
    }

    public void setValorFcpInterno(BigDecimal valorFcpInterno) {
        this.valorFcpInterno = valorFcpInterno;
    }

    public BigDecimal getValorFcpST() {
        return valorFcpST;
    }

    public void setValorFcpST(BigDecimal valorFcpST) {
        this.valorFcpST = valorFcpST;
    }

    public BigDecimal getValorFcpSTAnterior() {
        return valorFcpSTAnterior;
    }

    public void setValorFcpSTAnterior(BigDecimal valorFcpSTAnterior) {
        this.valorFcpSTAnterior = valorFcpSTAnterior;
    }

    public BigDecimal getValorAbatimentoNaoTributado() {
        return valorAbatimentoNaoTributado;
    }

    public void setValorAbatimentoNaoTributado(BigDecimal valorAbatimentoNaoTributado) {
        this.valorAbatimentoNaoTributado = valorAbatimentoNaoTributado;
    }

    public BigDecimal getEmbalagem() {
        return embalagem;
    }

    public void setEmbalagem(BigDecimal embalagem) {
        this.embalagem = embalagem;
    }

    public byte[] getDetalheNfe() {
        // Returns a copy, so callers cannot change the stored bytes; null stays null.
        return this.detalheNfe != null ? this.detalheNfe.clone() : null;
    }

    public void setDetalheNfe(byte[] detalheNfe) {
        // Stores a copy, so later changes to the caller's array do not reach this item.
        this.detalheNfe = detalheNfe != null ? detalheNfe.clone() : null;
    }

    public RegistroC180 getRegistroC180() {
        return registroC180;
    }

    public void setRegistroC180(RegistroC180 registroC180) {
        this.registroC180 = registroC180;
    }

    public boolean isSistematicaEspecialAtacadistaProduto() {
        return sistematicaEspecialAtacadistaProduto;
    }

    public void setSistematicaEspecialAtacadistaProduto(boolean sistematicaEspecialAtacadistaProduto) {
        this.sistematicaEspecialAtacadistaProduto = sistematicaEspecialAtacadistaProduto;
    }

    public boolean isSistematicaEspecialAtacadistaCfop() {
        return sistematicaEspecialAtacadistaCfop;
    }

    public void setSistematicaEspecialAtacadistaCfop(boolean sistematicaEspecialAtacadistaCfop) {
        this.sistematicaEspecialAtacadistaCfop = sistematicaEspecialAtacadistaCfop;
    }
    
    public void adicionaRegistroC177(RegistroC100 documentoFiscal, String codigoControle) {
        // Needs a non-empty control code and a document; the document passed here is checked on
        // its own and may differ from this item's c100.
        if (!Util.stringNullOrEmpty(codigoControle) && documentoFiscal != null) {
            // Only the three listed models get a C177; for any other model the current C177 is
            // left as it was.
            if(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(documentoFiscal.getModelo()) 
                    || ModeloNotaFiscal.NOTA_FISCAL_MODELO_01.equals(documentoFiscal.getModelo()) 
                    || ModeloNotaFiscal.NOTA_FISCAL_MODELO_1.equals(documentoFiscal.getModelo()) ) {
                // Replaces any C177 already attached, so a second call leaves only the latest
                // code.
                RegistroC177 register = new RegistroC177();
                register.setCodigo(codigoControle);
                this.setRegistroC177(register);
            }
        }
    }    

	@Override
	public boolean isIgnorarRegistroViaCfop() {
		return this.ignorarRegistroViaCfop;
	}

	public void setIgnorarRegistroViaCfop(boolean ignorarRegistroViaCfop) {
		this.ignorarRegistroViaCfop = ignorarRegistroViaCfop;
	}

	/**
	 * The benefit rates are returned as stored, which is zero unless a setter changed them.
	 */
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

	public void setAliquotaCofinsRedBeneficioNcm(BigDecimal aliquotaCofinsRedBeneficioNcm) {
		this.aliquotaCofinsRedBeneficioNcm = aliquotaCofinsRedBeneficioNcm;
	}

	@Override
    public List<SpedException> validarRegistro() throws SpedException {
        // Special regime items skip every check, matching the blank fields they emit in the
        // layout.
        if (!this.isItemRegimeEspecial()) {
            // The checks run independently, so one item can add up to six entries; the messages
            // combine the document number and, except in this check, the product code with fixed
            // text fragments.
            if (this.getCodigoItem().trim().isEmpty()) {
                this.getExcecoes().add(new SpedException(TcNfse2.IiIIiiiiiiIiiI(""), this.getClass(), Evento204207.IiIIiiiiiiIiiI("") + this.getNumeroDocumentoFiscal() + TcNfse2.IiIIiiiiiiIiiI("")));
            }
            // When c100 is set, its situation is compared with the complementary-document value
            // before the quantity is looked at.
            if (this.getC100() != null && !this.getC100().getSituacaoDocumento().equals(SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR)
                && this.getQuantidade().compareTo(BigDecimal.ZERO) == 0) {
                this.getExcecoes().add(new SpedException(Evento204207.IiIIiiiiiiIiiI(""), this.getClass(), TcNfse2.IiIIiiiiiiIiiI("") + this.getNumeroDocumentoFiscal()
                        + Evento204207.IiIIiiiiiiIiiI("") + this.getCodigoProduto() + TcNfse2.IiIIiiiiiiIiiI("")));
            }
            // Trimmed without a null guard, so unidadeMedida must be set for non-special items.
            if(this.getUnidadeMedida().trim().isEmpty()){
                this.getExcecoes().add(new SpedException(Evento204207.IiIIiiiiiiIiiI(""), this.getClass(), TcNfse2.IiIIiiiiiiIiiI("") + this.getNumeroDocumentoFiscal()
                        + Evento204207.IiIIiiiiiiIiiI("") + this.getCodigoProduto() + TcNfse2.IiIIiiiiiiIiiI("")));
            }
            // Empty when neither cstICMS nor cstICMSSN is set, as built in getSituacaoTributaria.
            if (Util.stringNullOrEmpty(this.getSituacaoTributaria())) {
                this.getExcecoes().add(new SpedException(Evento204207.IiIIiiiiiiIiiI(""), this.getClass(), TcNfse2.IiIIiiiiiiIiiI("") + this.getNumeroDocumentoFiscal()
                        + Evento204207.IiIIiiiiiiIiiI("")
                        + this.getCodigoProduto() + TcNfse2.IiIIiiiiiiIiiI("")));
            }
            // The PIS and COFINS CSTs are required even when getLayout writes blanks for the
            // PIS/COFINS fields.
            if (this.getCstPis() == null) {
                this.getExcecoes().add(new SpedException(Evento204207.IiIIiiiiiiIiiI(""), this.getClass(), TcNfse2.IiIIiiiiiiIiiI("") + this.getNumeroDocumentoFiscal()
                        + Evento204207.IiIIiiiiiiIiiI("")
                        + this.getCodigoProduto() + TcNfse2.IiIIiiiiiiIiiI("")));
            }
            if (this.getCstCofins() == null) {
                this.getExcecoes().add(new SpedException(Evento204207.IiIIiiiiiiIiiI(""), this.getClass(), TcNfse2.IiIIiiiiiiIiiI("") + this.getNumeroDocumentoFiscal()
                        + Evento204207.IiIIiiiiiiIiiI("")
                        + this.getCodigoProduto() + TcNfse2.IiIIiiiiiiIiiI("")));
            }
        }
        // Problems are gathered into the list rather than thrown; the method returns the inherited
        // excecoes field after adding to it through getExcecoes().
        return this.excecoes;
    }

}
