/*
 * Holds one charged document as a mutable bean: the links to a remittance file and financial
 * record, amounts and dates, payer name, tax id and address, interest, fine, discount and protest
 * terms, and the state of its online transmission. Every method is a plain getter or setter over
 * its own field, with no validation, derivation or cross-field check, so callers must keep related
 * fields consistent themselves. Fields marked @BDTransient are set apart by that annotation, and
 * DuplicataArquivoRemessa overrides three of their accessors to use its own fields. Only
 * selecionado and valorDocumento start with non-default values.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.StatusTransmissao;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Determina o documento que está sendo cobrado pelo Banco: nosso número, valor, vencimento,
 * emissão, dados do sacado e instruções de cobrança.
 */
public class DocumentoCobranca extends AbstractPojo {
    /**
     * Serialization version; changing it stops instances serialized under the old value from
     * deserializing into this class.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Starts true, so a new document counts as selected until a caller clears it.
     */
    @BDTransient
    private boolean selecionado = true;

    /**
     * Backing field for the getId and setId overrides of AbstractPojo; null until assigned.
     */
    private Long id;
    /**
     * Changes only through its setter and is not tied to remessaGerada, so the two can disagree.
     */
    private Long idArquivoRemessa;

    /**
     * On a DuplicataArquivoRemessa the overridden accessors bypass this field and
     * descricaoContaCorrente, so both stay null there.
     */
    @BDTransient
    private Long idContaCorrente;

    @BDTransient
    private String descricaoContaCorrente;

    /**
     * Defaults to false and, like boletoImpresso, changes only through its setter.
     */
    @BDTransient
    private boolean remessaGerada;

    @BDTransient
    private boolean boletoImpresso;

    /**
     * Only a stored flag: nothing here changes nossoNumero or dvNossoNumero when it is set.
     */
    @BDTransient
    private boolean sobrescreverNossoNumero;
    /**
     * Not computed by comparing idContaCorrente with idContaCorrenteCarteira; callers set it
     * explicitly.
     */
    @BDTransient
    private boolean contaCorrenteDiferente;

    private Long idFinanceiroDado;

    /**
     * Independent of nossoNumero; no method here builds one from the other.
     */
    private String documento;

    /**
     * Kept apart from its check digit in dvNossoNumero; changing one does not recompute the other,
     * so a new number needs a new digit set too.
     */
    private String nossoNumero;

    /**
     * Dígito verificador do nosso número.
     */
    private String dvNossoNumero;

    /**
     * The description in descricaoTipoDocumento is not looked up from this code here, so setting
     * only one leaves them out of step.
     */
    private String tipoDocumento;

    @BDTransient
    private String descricaoTipoDocumento;
    private String aceiteCobrebem;

    /**
     * Dias para protesto.
     */
    private int diasProtesto;

    /**
     * Percentual de juro a ser aplicado ao dia
     */
    private BigDecimal percJurosAoDia;

    /**
     * Percentual de juro mensal
     */
    private BigDecimal percJurosMes;

    /**
     * Desconto informado.
     */
    private BigDecimal descontoInformado;

    /**
     * Percentual de multa por atraso
     */
    private BigDecimal percMultaAtraso;

    /**
     * Número da parcela
     */
    private int numeroParcela;

    /**
     * Data de emissão do documento
     */
    private LocalDate emissao;

    /**
     * Data de vencimento do documento
     */
    private LocalDate vencimento;

    /**
     * valor do Documento
     */
    private BigDecimal valorDocumento = BigDecimal.ZERO;

    /**
     * Id da entidade correspondente.
     */
    private Long idEntidade;

    /**
     * Codigo da entidade do sacado.
     */
    @BDTransient
    private String codigoEntidade;

    /**
     * Kept with codigoEntidade as payer data not derived from idEntidade; a
     * DuplicataArquivoRemessa keeps codigoEntidade in its own field but still uses this one.
     */
    @BDTransient
    private String emailEntidade;

    /**
     * Nome do sacado
     */
    private String nomeSacado;

    /**
     * Cpf ou CNPJ do sacado
     */
    private String cnpjCpfSacado;

    /**
     * Cep do sacado
     */
    private String cepSacado;

    /**
     * Endereço do sacado
     */
    private String enderecoSacado;

    /**
     * Número do endereço do sacado
     */
    private String numeroEnderecoSacado;

    /**
     * Complemento da endereço
     */
    private String complementoEnderecoSacado;

    /**
     * Bairro do Sacado
     */
    private String bairroSacado;

    /**
     * Cidade do sacado
     */
    private String cidadeSacado;

    /**
     * UF da cidade do sacado
     */
    private String estadoSacado;

    /**
     * Separate from idContaCorrente; nothing here copies one into the other.
     */
    private Long idContaCorrenteCarteira;
    /**
     * Free text: any string is accepted, with no fixed set of values enforced by this class.
     */
    private String acaoProcessamentoRetorno;

    /**
     * Codigos de instrução de cobrança
     */
    private String instrucaoCodificada;

    /**
     * Instrução de cobrança do documento.
     */
    @BDTransient
    private InstrucaoCobranca instrucaoCobranca;

    /**
     * Dias para a instrução de cobrança.
     */
    @BDTransient
    private int diasInstrucaoCobranca;

    /**
     * Dias a partir do vencimento para considerar os juros
     */
    private int diasConsideraJuros;

    /**
     * Dias a partir do vencimento para considerar a multa
     */
    private int diasConsideraMulta;

    private String urlQrCode;

    /**
     * jsonEnvio, statusTransmissao and retorno are independent: setting retorno does not move
     * statusTransmissao, so callers update each one.
     */
    private String jsonEnvio;

    private StatusTransmissao statusTransmissao;

    private String retorno;

    /**
     * Stored as given, with no URL format check, as is urlQrCode.
     */
    @BDTransient
    private String urlDocumento;

    /**
     * Plain string with no link to id or nossoNumero kept by this class.
     */
    @BDTransient
    private String referenciaExterna;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdArquivoRemessa() {
        return idArquivoRemessa;
    }

    public void setIdArquivoRemessa(Long idArquivoRemessa) {
        this.idArquivoRemessa = idArquivoRemessa;
    }

    /**
     * Overridden in DuplicataArquivoRemessa to return that class's own field, so the result
     * depends on the runtime type.
     */
    public Long getIdContaCorrente() {
        return idContaCorrente;
    }

    public void setIdContaCorrente(Long idContaCorrente) {
        this.idContaCorrente = idContaCorrente;
    }

    public String getDescricaoContaCorrente() {
        return descricaoContaCorrente;
    }

    public void setDescricaoContaCorrente(String descricaoContaCorrente) {
        this.descricaoContaCorrente = descricaoContaCorrente;
    }

    public String getAceiteCobrebem() {
        return aceiteCobrebem;
    }

    public void setAceiteCobrebem(String aceiteCobrebem) {
        this.aceiteCobrebem = aceiteCobrebem;
    }

    public String getBairroSacado() {
        return bairroSacado;
    }

    public void setBairroSacado(String bairroSacado) {
        this.bairroSacado = bairroSacado;
    }

    public String getCepSacado() {
        return cepSacado;
    }

    public void setCepSacado(String cepSacado) {
        this.cepSacado = cepSacado;
    }

    public String getCidadeSacado() {
        return cidadeSacado;
    }

    public void setCidadeSacado(String cidadeSacado) {
        this.cidadeSacado = cidadeSacado;
    }

    public String getCnpjCpfSacado() {
        return cnpjCpfSacado;
    }

    public void setCnpjCpfSacado(String cnpjCpfSacado) {
        this.cnpjCpfSacado = cnpjCpfSacado;
    }

    /**
     * Primitive int, so an unset value reads as 0 rather than null; no range is checked, so
     * negative days are kept as given.
     */
    public int getDiasProtesto() {
        return diasProtesto;
    }

    public void setDiasProtesto(int diasProtesto) {
        this.diasProtesto = diasProtesto;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    /**
     * No check here that vencimento falls on or after emissao; either date may be null.
     */
    public LocalDate getEmissao() {
        return emissao;
    }

    public void setEmissao(LocalDate emissao) {
        this.emissao = emissao;
    }

    public String getEnderecoSacado() {
        return enderecoSacado;
    }

    public void setEnderecoSacado(String enderecoSacado) {
        this.enderecoSacado = enderecoSacado;
    }

    public String getEstadoSacado() {
        return estadoSacado;
    }

    public void setEstadoSacado(String estadoSacado) {
        this.estadoSacado = estadoSacado;
    }

    public Long getIdFinanceiroDado() {
        return idFinanceiroDado;
    }

    public void setIdFinanceiroDado(Long idFinanceiroDado) {
        this.idFinanceiroDado = idFinanceiroDado;
    }

    public String getNomeSacado() {
        return nomeSacado;
    }

    public void setNomeSacado(String nomeSacado) {
        this.nomeSacado = nomeSacado;
    }

    public String getNossoNumero() {
        return nossoNumero;
    }

    public void setNossoNumero(String nossoNumero) {
        this.nossoNumero = nossoNumero;
    }

    public String getDvNossoNumero() {
        return dvNossoNumero;
    }

    public void setDvNossoNumero(String dvNossoNumero) {
        this.dvNossoNumero = dvNossoNumero;
    }

    /**
     * Null until set, unlike valorDocumento; no method here derives it from percJurosMes or the
     * reverse, so setting a monthly rate of 3 still leaves this null.
     */
    public BigDecimal getPercJurosAoDia() {
        return percJurosAoDia;
    }

    public void setPercJurosAoDia(BigDecimal percJurosAoDia) {
        this.percJurosAoDia = percJurosAoDia;
    }

    /**
     * Null until set; setting it does not update percJurosAoDia.
     */
    public BigDecimal getPercJurosMes() {
        return percJurosMes;
    }

    public void setPercJurosMes(BigDecimal percJurosMes) {
        this.percJurosMes = percJurosMes;
    }

    /**
     * Null until set; the discount is not subtracted from valorDocumento here.
     */
    public BigDecimal getDescontoInformado() {
        return descontoInformado;
    }

    public void setDescontoInformado(BigDecimal descontoInformado) {
        this.descontoInformado = descontoInformado;
    }

    /**
     * Null until set; diasConsideraMulta is stored on its own and neither field is applied to
     * valorDocumento here.
     */
    public BigDecimal getPercMultaAtraso() {
        return percMultaAtraso;
    }

    public void setPercMultaAtraso(BigDecimal percMultaAtraso) {
        this.percMultaAtraso = percMultaAtraso;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getDescricaoTipoDocumento() {
        return descricaoTipoDocumento;
    }

    public void setDescricaoTipoDocumento(String descricaoTipoDocumento) {
        this.descricaoTipoDocumento = descricaoTipoDocumento;
    }

    /**
     * Returns zero for a new instance, but setValorDocumento accepts null, so after
     * setValorDocumento(null) this returns null instead of zero.
     */
    public BigDecimal getValorDocumento() {
        return valorDocumento;
    }

    public void setValorDocumento(BigDecimal valorDocumento) {
        this.valorDocumento = valorDocumento;
    }

    public LocalDate getVencimento() {
        return vencimento;
    }

    public void setVencimento(LocalDate vencimento) {
        this.vencimento = vencimento;
    }

    /**
     * idEntidade and codigoEntidade are filled separately; neither is resolved from the other.
     */
    public Long getIdEntidade() {
        return idEntidade;
    }

    public void setIdEntidade(Long idEntidade) {
        this.idEntidade = idEntidade;
    }

    /**
     * Overridden in DuplicataArquivoRemessa; calls on such an instance read the subclass field,
     * not this one.
     */
    public String getCodigoEntidade() {
        return codigoEntidade;
    }

    public void setCodigoEntidade(String codigoEntidade) {
        this.codigoEntidade = codigoEntidade;
    }

    public String getEmailEntidade() {
        return emailEntidade;
    }

    public void setEmailEntidade(String emailEntidade) {
        this.emailEntidade = emailEntidade;
    }

    public boolean isRemessaGerada() {
        return remessaGerada;
    }

    public void setRemessaGerada(boolean remessaGerada) {
        this.remessaGerada = remessaGerada;
    }

    public boolean isBoletoImpresso() {
        return boletoImpresso;
    }

    public void setBoletoImpresso(boolean boletoImpresso) {
        this.boletoImpresso = boletoImpresso;
    }

    public String getNumeroEnderecoSacado() {
        return numeroEnderecoSacado;
    }

    public void setNumeroEnderecoSacado(String numeroEnderecoSacado) {
        this.numeroEnderecoSacado = numeroEnderecoSacado;
    }

    public String getComplementoEnderecoSacado() {
        return complementoEnderecoSacado;
    }

    public void setComplementoEnderecoSacado(String complementoEnderecoSacado) {
        this.complementoEnderecoSacado = complementoEnderecoSacado;
    }

    public boolean isSobrescreverNossoNumero() {
        return sobrescreverNossoNumero;
    }

    /**
     * Writes the flag read by isSobrescreverNossoNumero.
     */
    public void setSobrecreverNossoNumero(boolean sobrescreverNossoNumero) {
        this.sobrescreverNossoNumero = sobrescreverNossoNumero;
    }

    public boolean isContaCorrenteDiferente() {
        return contaCorrenteDiferente;
    }

    public void setContaCorrenteDiferente(boolean contaCorrenteDiferente) {
        this.contaCorrenteDiferente = contaCorrenteDiferente;
    }

    public Long getIdContaCorrenteCarteira() {
        return idContaCorrenteCarteira;
    }

    public void setIdContaCorrenteCarteira(Long idContaCorrenteCarteira) {
        this.idContaCorrenteCarteira = idContaCorrenteCarteira;
    }

    public String getAcaoProcessamentoRetorno() {
        return acaoProcessamentoRetorno;
    }

    public void setAcaoProcessamentoRetorno(String acaoProcessamentoRetorno) {
        this.acaoProcessamentoRetorno = acaoProcessamentoRetorno;
    }

    public String getInstrucaoCodificada() {
        return instrucaoCodificada;
    }

    public void setInstrucaoCodificada(String instrucaoCodificada) {
        this.instrucaoCodificada = instrucaoCodificada;
    }

    /**
     * Default 0 when unset; no check keeps it positive.
     */
    public int getNumeroParcela() {
        return numeroParcela;
    }

    public void setNumeroParcela(int numeroParcela) {
        this.numeroParcela = numeroParcela;
    }

    /**
     * Not derived from instrucaoCodificada; the enum, diasInstrucaoCobranca and the coded string
     * are set separately and can disagree.
     */
    public InstrucaoCobranca getInstrucaoCobranca() {
        return instrucaoCobranca;
    }

    public void setInstrucaoCobranca(InstrucaoCobranca instrucaoCobranca) {
        this.instrucaoCobranca = instrucaoCobranca;
    }

    public int getDiasInstrucaoCobranca() {
        return diasInstrucaoCobranca;
    }

    /**
     * Accepts any int, including 0 or negative values.
     */
    public void setDiasInstrucaoCobranca(int diasInstrucaoCobranca) {
        this.diasInstrucaoCobranca = diasInstrucaoCobranca;
    }

    /**
     * Primitive day count, so 0 when unset; nothing here compares it with vencimento.
     */
    public int getDiasConsideraJuros() {
        return diasConsideraJuros;
    }

    public void setDiasConsideraJuros(int diasConsideraJuros) {
        this.diasConsideraJuros = diasConsideraJuros;
    }

    public int getDiasConsideraMulta() {
        return diasConsideraMulta;
    }

    /**
     * Primitive, so 0 when unset, and kept apart from percMultaAtraso.
     */
    public void setDiasConsideraMulta(int diasConsideraMulta) {
        this.diasConsideraMulta = diasConsideraMulta;
    }

    public String getUrlQrCode() {
        return urlQrCode;
    }

    public void setUrlQrCode(String urlQrCode) {
        this.urlQrCode = urlQrCode;
    }

    /**
     * Returns the stored string unchanged; no parsing or validation happens here.
     */
    public String getJsonEnvio() {
        return jsonEnvio;
    }

    public void setJsonEnvio(String jsonEnvio) {
        this.jsonEnvio = jsonEnvio;
    }

    /**
     * Null until set; the class holds whatever value is given and makes no status transitions of
     * its own.
     */
    public StatusTransmissao getStatusTransmissao() {
        return statusTransmissao;
    }

    public void setStatusTransmissao(StatusTransmissao statusTransmissao) {
        this.statusTransmissao = statusTransmissao;
    }

    public String getRetorno() {
        return retorno;
    }

    public void setRetorno(String retorno) {
        this.retorno = retorno;
    }

    public String getUrlDocumento() {
        return urlDocumento;
    }

    public void setUrlDocumento(String urlDocumento) {
        this.urlDocumento = urlDocumento;
    }

    public String getReferenciaExterna() {
        return referenciaExterna;
    }

    public void setReferenciaExterna(String referenciaExterna) {
        this.referenciaExterna = referenciaExterna;
    }
}
