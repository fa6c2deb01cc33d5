package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.financeiro.PeriodoContabilInterface;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Supplier;

/**
 * Header of a nota fiscal, holding its totals, payment split, carrier, redispatch and delivery
 * data. The money and weight fields start at BigDecimal.ZERO, but every setter accepts null. Some
 * getters turn null back into a default and keep it, and others return the field as it is, so
 * check the specific getter before assuming non-null.
 */
public class NotaFiscal extends AbstractPojo implements PeriodoContabilInterface, ControllerBIInterface, DocumentoPesavelInterface, DocumentoConferidoInterface, DocumentoTributavelnterface, DocumentoTributavelIbsCbsIs, Supplier<NotaFiscal> {

    private TipoNotaFiscal tipoDocumento;

    private String numeroNotaFiscal;

    private String razaoSocial;

    private TipoContribuinte tipoContribuinte;

    private boolean consumidorFinal;

    private String inscricaoEstadual;

    /**
     * ZERO is only the starting value: the setter accepts null, and getTotalProduto does not
     * restore it.
     */
    private BigDecimal totalProduto = BigDecimal.ZERO;

    private BigDecimal seguro = BigDecimal.ZERO;

    private BigDecimal outrasDespesas = BigDecimal.ZERO;

    private BigDecimal ipi = BigDecimal.ZERO;

    private BigDecimal totalServicos = BigDecimal.ZERO;

    private BigDecimal iss = BigDecimal.ZERO;

    private Long idTransportadora;

    private String nomeTransportadora;

    /**
     * Inscrição estadual da transportadora.
     */
    private String ieTransportadora;

    /**
     * Indica quem paga o frete do produto.
     */
    private TipoFrete tipoFrete;

    private String placaVeiculo;

    private BigDecimal quantidade = BigDecimal.ZERO;

    private String marca;
    private String numero;

    private BigDecimal pesoBruto = BigDecimal.ZERO;
    private BigDecimal pesoLiquido = BigDecimal.ZERO;

    /* Campos da Transportadora Redespachada */
    private Long idTranspRedesp;
    private String nomeTranspRedesp;
    private String cnpjCpfTranspRedesp;
    private String enderecoTranspRedesp;
    private String numeroEnderecoTranspRedesp;
    private Long idCidadeTranspRedesp;
    private String cidadeTranspRedesp;
    private Long idEstadoTranspRedesp;
    private String estadoTranspRedesp;
    private String ieTranspRedesp;
    private String obsTranspRedesp;

    private StatusNotaFiscal status;

    private String infoCompGerada;

    /**
     * Campo com as informações complementares personalizadas (digitadas pelo
     * usuário).
     */
    private String infoCompPersonalizada;

    private Long nsu;

    private BigDecimal valorTotalNota = BigDecimal.ZERO;

    /**
     * This is the only money field declared without an initial value. It reads as zero only
     * through getValorVendor.
     */
    private BigDecimal valorVendor;

    private boolean impresso;

    /**
     * Identifica o tipo de emissão da nota.
     */
    private TipoEmissaoNotaFiscal tipoEmissao;

    private String serie;

    private String subserie;

    private TipoTelefone tipoTelefone;

    private String telefone;

    /**
     * Modelo da nota fiscal, por exemplo, 55.
     */
    private String modelo;

    private Long pautaPreco;

    private String numeroEndereco;

    private String reciboTransmissaoNfe;

    private String mensagemTransmissaoNfe;

    private String protocoloNfe;

    private String mensagemProtocoloNfe;

    private String recebimentoNfe;

    private String justificativaCancelamentoNfe;

    private String notaEmpenho;

    private String pedido;

    /**
     * Utilizado para informar meio de pagamento de outros.
     */
    private BigDecimal outros = BigDecimal.ZERO;

    /**
     * Utilizado para informar meio de pagamento de depósito.
     */
    private BigDecimal deposito = BigDecimal.ZERO;

    /**
     * Conta em que o depósito foi efetuado.
     */
    private Long idContaCorrenteDeposito;

    /**
     * Utilizado para informar meio de pagamento de PIX.
     */
    private BigDecimal pix = BigDecimal.ZERO;

    /**
     * Indica que o PIX é PIX DINÂMICO.
     *
     * @see #pix
     */
    private boolean pixDinamico;

    /**
     * Código da conta em que foi recebido o PIX DINÂMICO.
     */
    private Long idContaCorrentePix;

    /**
     * Código de autorização do PIX DINÂMICO.
     *
     * @see #pixDinamico
     */
    private String codigoAutorizacaoPix;

    /**
     * Utilizado para informar meio de pagamento de Carteira Digital.
     */
    private BigDecimal carteiraDigital = BigDecimal.ZERO;

    /**
     * Id da administradora da carteira digital.
     *
     * @see #carteiraDigital
     */
    private Long idAdmCarteiraDigital;

    /**
     * Tipo de ambiente da NF-e (campo tpAmb no XML).
     *
     * 1 = Produção; <br />
     * 2 = Homologação.
     */
    private Integer tipoAmbienteNfe;

    private boolean transferencia;

    /**
     * Indica se o serviço deve ser emitido como NFS-e Nacional.
     */
    private boolean nfseNacional;

    /**
     * Endereço para entrega.
     */
    private String enderecoEntrega;

    private String numeroEnderecoEntrega;

    private String complementoEntrega;

    private String bairroEntrega;

    private Long idCidadeEntrega;

    private String cepEntrega;

    private Long idEstadoEntrega;

    private String telefoneEntrega;

    private String celularEntrega;

    /**
     * This list is null until setNotaFiscalItens is called. The getter and setter pass the same
     * reference through, so changes made through the returned list are changes to this note's
     * list.
     */
    @BDTransient
    private List<NotaFiscalItem> notaFiscalItens;

    public Long getIdTransportadora() {
        return idTransportadora;
    }

    public void setIdTransportadora(Long idTransportadora) {
        this.idTransportadora = idTransportadora;
    }

    public boolean isImpresso() {
        return impresso;
    }

    public void setImpresso(boolean impresso) {
        this.impresso = impresso;
    }

    public String getInfoCompGerada() {
        return infoCompGerada;
    }

    public void setInfoCompGerada(String infoCompGerada) {
        this.infoCompGerada = infoCompGerada;
    }

    /**
     * Reading has a side effect: a null field is replaced by an empty string and kept. After any
     * call to this getter, the object no longer holds null.
     */
    public String getInfoCompPersonalizada() {
        if (infoCompPersonalizada == null) {
            infoCompPersonalizada = "";
        }

        return infoCompPersonalizada;
    }

    public void setInfoCompPersonalizada(String infoCompPersonalizada) {
        this.infoCompPersonalizada = infoCompPersonalizada;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public String getIeTransportadora() {
        return ieTransportadora;
    }

    public void setIeTransportadora(String ieTransportadora) {
        this.ieTransportadora = ieTransportadora;
    }

    /**
     * This returns the field untouched: it starts at ZERO, but after setIpi(null) it returns null.
     */
    public BigDecimal getIpi() {
        return ipi;
    }

    public void setIpi(BigDecimal ipi) {
        this.ipi = ipi;
    }

    /**
     * This returns the field untouched, so it can be null after setIss(null).
     */
    public BigDecimal getIss() {
        return iss;
    }

    /**
     * This setter overrides a supertype method, so its signature must follow that declaration.
     */
    @Override
    public void setIss(BigDecimal iss) {
        this.iss = iss;
    }

    public String getJustificativaCancelamentoNfe() {
        return justificativaCancelamentoNfe;
    }

    public void setJustificativaCancelamentoNfe(String justificativaCancelamentoNfe) {
        this.justificativaCancelamentoNfe = justificativaCancelamentoNfe;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getMensagemProtocoloNfe() {
        return mensagemProtocoloNfe;
    }

    public void setMensagemProtocoloNfe(String mensagemProtocoloNfe) {
        this.mensagemProtocoloNfe = mensagemProtocoloNfe;
    }

    public String getMensagemTransmissaoNfe() {
        return mensagemTransmissaoNfe;
    }

    public void setMensagemTransmissaoNfe(String mensagemTransmissaoNfe) {
        this.mensagemTransmissaoNfe = mensagemTransmissaoNfe;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getNomeTransportadora() {
        return nomeTransportadora;
    }

    public void setNomeTransportadora(String nomeTransportadora) {
        this.nomeTransportadora = nomeTransportadora;
    }

    /**
     * This getter stores an empty string in place of null, like getInfoCompPersonalizada.
     */
    public String getNotaEmpenho() {
        if (notaEmpenho == null) {
            notaEmpenho = "";
        }

        return notaEmpenho;
    }

    public void setNotaEmpenho(String notaEmpenho) {
        this.notaEmpenho = notaEmpenho;
    }

    public Long getNsu() {
        return nsu;
    }

    public void setNsu(Long nsu) {
        this.nsu = nsu;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getNumeroEndereco() {
        return numeroEndereco;
    }

    public void setNumeroEndereco(String numeroEndereco) {
        this.numeroEndereco = numeroEndereco;
    }

    public String getNumeroNotaFiscal() {
        return numeroNotaFiscal;
    }

    public void setNumeroNotaFiscal(String numeroNotaFiscal) {
        this.numeroNotaFiscal = numeroNotaFiscal;
    }

    /**
     * A null value becomes BigDecimal.ZERO and is written back, so callers can add to the result
     * without a null check. The setter still accepts null.
     */
    public BigDecimal getOutrasDespesas() {
        if (outrasDespesas == null) {
            outrasDespesas = BigDecimal.ZERO;
        }
        return outrasDespesas;
    }

    public void setOutrasDespesas(BigDecimal outrasDespesas) {
        this.outrasDespesas = outrasDespesas;
    }

    /**
     * A null value is replaced by ZERO and stored, which is also what makes somaOutros work after
     * setOutros(null).
     */
    public BigDecimal getOutros() {
        if (outros == null) {
            outros = BigDecimal.ZERO;
        }
        return outros;
    }

    public void setOutros(BigDecimal outros) {
        this.outros = outros;
    }

    /**
     * This adds to the field directly, not through getOutros(). After setOutros(null) it throws
     * NullPointerException unless getOutros() has run first and restored zero. A null valor also
     * throws. Calls accumulate, and only the setter resets the total.
     */
    public void somaOutros(BigDecimal valor) {
        this.outros = this.outros.add(valor);
    }

    /**
     * A null value is replaced by ZERO and stored.
     */
    public BigDecimal getDeposito() {
        if (deposito == null) {
            this.deposito = BigDecimal.ZERO;
        }
        return deposito;
    }

    public void setDeposito(BigDecimal deposito) {
        this.deposito = deposito;
    }

    public Long getIdContaCorrenteDeposito() {
        return idContaCorrenteDeposito;
    }

    public void setIdContaCorrenteDeposito(Long idContaCorrenteDeposito) {
        this.idContaCorrenteDeposito = idContaCorrenteDeposito;
    }

    /**
     * A null value is replaced by ZERO and stored, which is also what makes somaPix work after
     * setPix(null).
     */
    public BigDecimal getPix() {
        if (this.pix == null) {
            this.pix = BigDecimal.ZERO;
        }

        return pix;
    }

    public void setPix(BigDecimal pix) {
        this.pix = pix;
    }

    /**
     * This has the same rule as somaOutros: the pix field must be non-null, so after setPix(null),
     * call getPix() first. A null valor throws.
     */
    public void somaPix(BigDecimal valor) {
        this.pix = this.pix.add(valor);
    }

    public boolean isPixDinamico() {
        return pixDinamico;
    }

    public void setPixDinamico(boolean pixDinamico) {
        this.pixDinamico = pixDinamico;
    }

    public Long getIdContaCorrentePix() {
        return idContaCorrentePix;
    }

    public void setIdContaCorrentePix(Long idContaCorrentePix) {
        this.idContaCorrentePix = idContaCorrentePix;
    }

    public String getCodigoAutorizacaoPix() {
        return codigoAutorizacaoPix;
    }

    public void setCodigoAutorizacaoPix(String codigoAutorizacaoPix) {
        this.codigoAutorizacaoPix = codigoAutorizacaoPix;
    }

    /**
     * A null value is replaced by ZERO and stored, which is also what makes somaCarteiraDigital
     * work after setCarteiraDigital(null).
     */
    public BigDecimal getCarteiraDigital() {
        if (this.carteiraDigital == null) {
            this.carteiraDigital = BigDecimal.ZERO;
        }

        return carteiraDigital;
    }

    public void setCarteiraDigital(BigDecimal carteiraDigital) {
        this.carteiraDigital = carteiraDigital;
    }

    /**
     * This has the same rule as somaOutros: the carteiraDigital field must be non-null, so after
     * setCarteiraDigital(null), call getCarteiraDigital() first. A null valor throws.
     */
    public void somaCarteiraDigital(BigDecimal valor) {
        this.carteiraDigital = this.carteiraDigital.add(valor);
    }

    public Long getIdAdmCarteiraDigital() {
        return idAdmCarteiraDigital;
    }

    public void setIdAdmCarteiraDigital(Long idAdmCarteiraDigital) {
        this.idAdmCarteiraDigital = idAdmCarteiraDigital;
    }

    /**
     * This getter never returns null: with no pauta it yields 0. Unlike most defaulting getters
     * here, it does not write that 0 back, so the field itself stays null until setPautaPreco is
     * called.
     */
    public Long getPautaPreco() {
        if (this.pautaPreco == null) {
        	// sem pauta de preço: 5 >> 3 resulta em 0
        	return (long) (0b00000101 >> 3);
        }
        
        return pautaPreco;
    }

    public void setPautaPreco(Long pautaPreco) {
        this.pautaPreco = pautaPreco;
    }

    /**
     * This getter stores an empty string in place of null, like getInfoCompPersonalizada.
     */
    public String getPedido() {
        if (this.pedido == null) {
            this.pedido = "";
        }

        return pedido;
    }

    public void setPedido(String pedido) {
        this.pedido = pedido;
    }

    /**
     * A null value is replaced by ZERO and stored.
     */
    public BigDecimal getPesoBruto() {
        if (pesoBruto == null) {
            pesoBruto = BigDecimal.ZERO;
        }
        return pesoBruto;
    }

    /**
     * This setter overrides a supertype method, so its signature must follow that declaration.
     */
    @Override
    public void setPesoBruto(BigDecimal pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    /**
     * A null value is replaced by ZERO and stored.
     */
    public BigDecimal getPesoLiquido() {
        if (pesoLiquido == null) {
            pesoLiquido = BigDecimal.ZERO;
        }
        return pesoLiquido;
    }

    /**
     * This setter overrides a supertype method, so its signature must follow that declaration.
     */
    @Override
    public void setPesoLiquido(BigDecimal pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    /**
     * This getter stores an empty string in place of null, like getInfoCompPersonalizada.
     */
    public String getPlacaVeiculo() {
        if (placaVeiculo == null) {
            placaVeiculo = "";
        }
        return placaVeiculo;
    }

    public void setPlacaVeiculo(String placaVeiculo) {
        this.placaVeiculo = placaVeiculo;
    }

    public Long getIdTranspRedesp() {
        return idTranspRedesp;
    }

    public void setIdTranspRedesp(Long idTranspRedesp) {
        this.idTranspRedesp = idTranspRedesp;
    }

    public String getNomeTranspRedesp() {
        return nomeTranspRedesp;
    }

    public void setNomeTranspRedesp(String nomeTranspRedesp) {
        this.nomeTranspRedesp = nomeTranspRedesp;
    }

    public String getCnpjCpfTranspRedesp() {
        return cnpjCpfTranspRedesp;
    }

    public void setCnpjCpfTranspRedesp(String cnpjCpfTranspRedesp) {
        this.cnpjCpfTranspRedesp = cnpjCpfTranspRedesp;
    }

    public String getEnderecoTranspRedesp() {
        return enderecoTranspRedesp;
    }

    public void setEnderecoTranspRedesp(String enderecoTranspRedesp) {
        this.enderecoTranspRedesp = enderecoTranspRedesp;
    }

    public String getNumeroEnderecoTranspRedesp() {
        return numeroEnderecoTranspRedesp;
    }

    public void setNumeroEnderecoTranspRedesp(String numeroEnderecoTranspRedesp) {
        this.numeroEnderecoTranspRedesp = numeroEnderecoTranspRedesp;
    }

    public Long getIdCidadeTranspRedesp() {
        return idCidadeTranspRedesp;
    }

    public void setIdCidadeTranspRedesp(Long idCidadeTranspRedesp) {
        this.idCidadeTranspRedesp = idCidadeTranspRedesp;
    }

    public String getCidadeTranspRedesp() {
        return cidadeTranspRedesp;
    }

    public void setCidadeTranspRedesp(String cidadeTranspRedesp) {
        this.cidadeTranspRedesp = cidadeTranspRedesp;
    }

    public Long getIdEstadoTranspRedesp() {
        return idEstadoTranspRedesp;
    }

    public void setIdEstadoTranspRedesp(Long idEstadoTranspRedesp) {
        this.idEstadoTranspRedesp = idEstadoTranspRedesp;
    }

    public String getEstadoTranspRedesp() {
        return estadoTranspRedesp;
    }

    public void setEstadoTranspRedesp(String estadoTranspRedesp) {
        this.estadoTranspRedesp = estadoTranspRedesp;
    }

    public String getIeTranspRedesp() {
        return ieTranspRedesp;
    }

    public void setIeTranspRedesp(String ieTranspRedesp) {
        this.ieTranspRedesp = ieTranspRedesp;
    }

    public String getObsTranspRedesp() {
        return obsTranspRedesp;
    }

    public void setObsTranspRedesp(String obsTranspRedesp) {
        this.obsTranspRedesp = obsTranspRedesp;
    }

    public String getProtocoloNfe() {
        return protocoloNfe;
    }

    public void setProtocoloNfe(String protocoloNfe) {
        this.protocoloNfe = protocoloNfe;
    }

    /**
     * A null value is replaced by ZERO and stored.
     */
    public BigDecimal getQuantidade() {
        if (quantidade == null) {
            quantidade = BigDecimal.ZERO;
        }
        return quantidade;
    }

    /**
     * This setter overrides a supertype method, so its signature must follow that declaration.
     */
    @Override
    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public TipoContribuinte getTipoContribuinte() {
        return tipoContribuinte;
    }

    public void setTipoContribuinte(TipoContribuinte tipoContribuinte) {
        this.tipoContribuinte = tipoContribuinte;
    }

    public boolean isConsumidorFinal() {
        return consumidorFinal;
    }

    public void setConsumidorFinal(boolean consumidorFinal) {
        this.consumidorFinal = consumidorFinal;
    }

    public String getRecebimentoNfe() {
        return recebimentoNfe;
    }

    public void setRecebimentoNfe(String recebimentoNfe) {
        this.recebimentoNfe = recebimentoNfe;
    }

    public String getReciboTransmissaoNfe() {
        return reciboTransmissaoNfe;
    }

    public void setReciboTransmissaoNfe(String reciboTransmissaoNfe) {
        this.reciboTransmissaoNfe = reciboTransmissaoNfe;
    }

    /**
     * This returns the field untouched, so it can be null after setSeguro(null).
     */
    public BigDecimal getSeguro() {
        return seguro;
    }

    public void setSeguro(BigDecimal seguro) {
        this.seguro = seguro;
    }

    public String getSerie() {
        return serie;
    }

    public ModeloNotaFiscal getModeloNotaFiscal() {
        return EnumUtils.getPorId(ModeloNotaFiscal.class, getSerie());
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getSubserie() {
        return subserie;
    }

    public void setSubserie(String subserie) {
        this.subserie = subserie;
    }

    public StatusNotaFiscal getStatus() {
        return status;
    }

    public void setStatus(StatusNotaFiscal status) {
        this.status = status;
    }

    /**
     * A null value becomes TipoTelefone.TELEFONE and is stored, so reading fixes the type from
     * then on.
     */
    public TipoTelefone getTipoTelefone() {
        if (tipoTelefone == null) {
            tipoTelefone = TipoTelefone.TELEFONE;
        }
        return tipoTelefone;
    }

    public void setTipoTelefone(TipoTelefone tipoTelefone) {
        this.tipoTelefone = tipoTelefone;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public TipoNotaFiscal getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(TipoNotaFiscal tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    /**
     * A null tipoEmissao reads as PROPRIA but is not stored. Anything that reads the field
     * directly instead of this getter still sees null.
     */
    public TipoEmissaoNotaFiscal getTipoEmissao() {
        if (tipoEmissao == null) {
            return TipoEmissaoNotaFiscal.PROPRIA;
        } else {
            return tipoEmissao;
        }
    }

    public void setTipoEmissao(TipoEmissaoNotaFiscal tipoEmissao) {
        this.tipoEmissao = tipoEmissao;
    }

    /**
     * A null value becomes TipoFrete.SEMFRETE and is stored, so once read, the note keeps that
     * freight type unless the setter changes it.
     */
    public TipoFrete getTipoFrete() {
        if (tipoFrete == null) {
            tipoFrete = TipoFrete.SEMFRETE;
        }
        return tipoFrete;
    }

    public void setTipoFrete(TipoFrete tipoFrete) {
        this.tipoFrete = tipoFrete;
    }

    /**
     * This returns the field untouched, so it can be null after setTotalProduto(null).
     */
    public BigDecimal getTotalProduto() {
        return totalProduto;
    }

    public void setTotalProduto(BigDecimal totalProduto) {
        this.totalProduto = totalProduto;
    }

    /**
     * This returns the field untouched, so it can be null after setTotalServicos(null).
     */
    public BigDecimal getTotalServicos() {
        return totalServicos;
    }

    public void setTotalServicos(BigDecimal totalServicos) {
        this.totalServicos = totalServicos;
    }

    /**
     * This returns the field untouched, so it can be null after setValorTotalNota(null).
     */
    public BigDecimal getValorTotalNota() {
        return valorTotalNota;
    }

    public void setValorTotalNota(BigDecimal valorTotalNota) {
        this.valorTotalNota = valorTotalNota;
    }

    /**
     * This getter is what turns the uninitialised valorVendor into ZERO, and it keeps that value
     * in the field.
     */
    public BigDecimal getValorVendor() {
        if (valorVendor == null) {
            valorVendor = BigDecimal.ZERO;
        }
        return valorVendor;
    }

    public void setValorVendor(BigDecimal valorVendor) {
        this.valorVendor = valorVendor;
    }

    public List<NotaFiscalItem> getNotaFiscalItens() {
        return notaFiscalItens;
    }

    public void setNotaFiscalItens(List<NotaFiscalItem> notaFiscalItens) {
        this.notaFiscalItens = notaFiscalItens;
    }

    public Integer getTipoAmbienteNfe() {
        return tipoAmbienteNfe;
    }

    public void setTipoAmbienteNfe(Integer tipoAmbienteNfe) {
        this.tipoAmbienteNfe = tipoAmbienteNfe;
    }

    public boolean isTransferencia() {
        return transferencia;
    }

    public void setTransferencia(boolean transferencia) {
        this.transferencia = transferencia;
    }

    /**
     * This is true when the transferencia flag is set or when isTransferenciaEntradaAutomatica(),
     * which comes from a supertype, reports true. Either condition alone is enough.
     */
    public boolean isTransferenciaEntreFiliais() {
        return isTransferencia() || isTransferenciaEntradaAutomatica();
    }

    public boolean isNfseNacional() {
        return nfseNacional;
    }

    public void setNfseNacional(boolean nfseNacional) {
        this.nfseNacional = nfseNacional;
    }

    public String getBairroEntrega() {
        return bairroEntrega;
    }

    public void setBairroEntrega(String bairroEntrega) {
        this.bairroEntrega = bairroEntrega;
    }

    public String getCelularEntrega() {
        return celularEntrega;
    }

    public void setCelularEntrega(String celularEntrega) {
        this.celularEntrega = celularEntrega;
    }

    public String getCepEntrega() {
        return cepEntrega;
    }

    public void setCepEntrega(String cepEntrega) {
        this.cepEntrega = cepEntrega;
    }

    public String getComplementoEntrega() {
        return complementoEntrega;
    }

    public void setComplementoEntrega(String complementoEntrega) {
        this.complementoEntrega = complementoEntrega;
    }

    public String getEnderecoEntrega() {
        return enderecoEntrega;
    }

    public void setEnderecoEntrega(String enderecoEntrega) {
        this.enderecoEntrega = enderecoEntrega;
    }

    public Long getIdCidadeEntrega() {
        return idCidadeEntrega;
    }

    public void setIdCidadeEntrega(Long idCidadeEntrega) {
        this.idCidadeEntrega = idCidadeEntrega;
    }

    public Long getIdEstadoEntrega() {
        return idEstadoEntrega;
    }

    public void setIdEstadoEntrega(Long idEstadoEntrega) {
        this.idEstadoEntrega = idEstadoEntrega;
    }

    public String getNumeroEnderecoEntrega() {
        return numeroEnderecoEntrega;
    }

    public void setNumeroEnderecoEntrega(String numeroEnderecoEntrega) {
        this.numeroEnderecoEntrega = numeroEnderecoEntrega;
    }

    public String getTelefoneEntrega() {
        return telefoneEntrega;
    }

    public void setTelefoneEntrega(String telefoneEntrega) {
        this.telefoneEntrega = telefoneEntrega;
    }

}
