package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.sped.fiscal.TipoFreteRedespacho;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConhecimentoTransporteEntregaSimplificada extends AbstractPojo {

    /**
     * atributo que define id da entrega na tabela
     */
    private Long id;
    /**
     * atributo que define o id do cte
     */
    private Long idConhecimentoTransporte;
    /**
     * id do estado de inicio do conhecimento (UF de origem)
     */
    private Long idEstadoInicio;
    /**
     * id da cidade de inicio do conhecimento (municipio de origem)
     */
    private Long idCidadeInicio;
    /**
     * codigo do estado de inicio do conhecimento (UF de origem)
     */
    private String codigoEstadoInicio;
    /**
     * Nome da cidade de inicio do conhecimento (municipio de origem)
     */
    private String nomeCidadeInicio;
    /**
     * id do estado de Fim do conhecimento (UF de Destino)
     */
    private Long idEstadoFim;
    /**
     * id da cidade de Fim do conhecimento (municipio de Destino)
     */
    private Long idCidadeFim;
    /**
     * codigo do estado de Fim do conhecimento (UF de Destino)
     */
    private String codigoEstadoFim;
    /**
     * Nome da cidade de Fim do conhecimento (municipio de Destino)
     */
    private String nomeCidadeFim;
    /**
     * Valor da prestação de serviço
     */
    private BigDecimal valorPrestacao;
    /**
     * Valor da prestação de serviço a receber
     */
    private BigDecimal valorReceber;
    /**
     * Tipo de redespacho do frete
     */
    private TipoFreteRedespacho redespacho;

    /**
     * Notas fiscais relativas a entrega
     */
    @BDTransient
    private List<ConhecimentoTransporteNota> notasFiscais;
    /**
     * Componentes da prestação
     */
    @BDTransient
    private List<ConhecimentoComponente> componentes;
    /**
     * Conhecimentos relativos a entrega
     */
    @BDTransient
    private List<ConhecimentoTransporteDocumentoAnteriorSimplificado> documentosAnteriores;

    public ConhecimentoTransporteEntregaSimplificada() {
        super();
    }

    /**
     * Metodo que retorna o ID da entrega.
     *
     * @return o id da entrega.
     */
    @Override
    public Long getId() {
        return this.id;
    }

    /**
     * Metodo que atualiza o id da entrega.
     *
     * @param id id da entrega.
     * @see ConhecimentoTransporteEntregaSimplificada#getId
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Metodo que retorna o ID do cte.
     *
     * @return o id do cte.
     * @see ConhecimentoTransporteEntregaSimplificada#getIdConhecimentoTransporte
     */
    public Long getIdConhecimentoTransporte() {
        return this.idConhecimentoTransporte;
    }

    /**
     * Metodo que atualiza o id do cte.
     *
     * @param idConhecimentoTransporte id do cte.
     * @see ConhecimentoTransporteEntregaSimplificada#getIdConhecimentoTransporte
     */
    public void setIdConhecimentoTransporte(Long idConhecimentoTransporte) {
        this.idConhecimentoTransporte = idConhecimentoTransporte;
    }

    /**
     * Metodo que retorna o ID do estado inicial
     *
     * @return o id do estado inicial
     * @see ConhecimentoTransporteEntregaSimplificada#getIdEstadoInicio
     */
    public Long getIdEstadoInicio() {
        return this.idEstadoInicio;
    }

    /**
     * Metodo que atualiza o id do estado inicial
     *
     * @param idEstadoInicio o id do estado inicial
     * @see ConhecimentoTransporteEntregaSimplificada#getIdEstadoInicio()
     */
    public void setIdEstadoInicio(Long idEstadoInicio) {
        this.idEstadoInicio = idEstadoInicio;
    }

    /**
     * Metodo que retorna o id da cidade inicial
     *
     * @return o id da cidade inicial
     * @see ConhecimentoTransporteEntregaSimplificada#getIdCidadeInicio()
     */
    public Long getIdCidadeInicio() {
        return this.idCidadeInicio;
    }

    /**
     * Metodo que atualiza o id da cidade inicial
     *
     * @param idCidadeInicio o id da cidade inicial
     * @see ConhecimentoTransporteEntregaSimplificada#getIdCidadeInicio
     */
    public void setIdCidadeInicio(Long idCidadeInicio) {
        this.idCidadeInicio = idCidadeInicio;
    }

    /**
     * Metodo que retorna codigo do estado inicial
     *
     * @return codigo do estado inicial
     * @see ConhecimentoTransporteEntregaSimplificada#getCodigoEstadoInicio
     */
    public String getCodigoEstadoInicio() {
        return this.codigoEstadoInicio;
    }

    /**
     * Metodo que atualiza o codigo do estado inicial
     *
     * @param codigoEstadoInicio codigo do estado inicial
     * @see ConhecimentoTransporteEntregaSimplificada#getCodigoEstadoInicio
     */
    public void setCodigoEstadoInicio(String codigoEstadoInicio) {
        this.codigoEstadoInicio = codigoEstadoInicio;
    }

    /**
     * Metodo que retorna o nome da cidade inicial
     *
     * @return o nome da cidade inicial
     * @see ConhecimentoTransporteEntregaSimplificada#getNomeCidadeInicio
     */
    public String getNomeCidadeInicio() {
        return this.nomeCidadeInicio;
    }

    /**
     * Metodo que atualiza o nome da cidade inicial.
     *
     * @param nomeCidadeInicio o nome da cidade inicial
     * @see ConhecimentoTransporteEntregaSimplificada#getNomeCidadeInicio
     */
    public void setNomeCidadeInicio(String nomeCidadeInicio) {
        this.nomeCidadeInicio = nomeCidadeInicio;
    }

    /**
     * Metodo que retorna o ID do estado final
     *
     * @return o id do estado final
     * @see ConhecimentoTransporteEntregaSimplificada#getIdEstadoFim
     */
    public Long getIdEstadoFim() {
        return this.idEstadoFim;
    }

    /**
     * Metodo que atualiza o id do estado final
     *
     * @param idEstadoFim o id do estado final
     * @see ConhecimentoTransporteEntregaSimplificada#getIdEstadoFim()
     */
    public void setIdEstadoFim(Long idEstadoFim) {
        this.idEstadoFim = idEstadoFim;
    }

    /**
     * Metodo que retorna o id da cidade final
     *
     * @return o id da cidade final
     * @see ConhecimentoTransporteEntregaSimplificada#getIdCidadeFim()
     */
    public Long getIdCidadeFim() {
        return this.idCidadeFim;
    }

    /**
     * Metodo que atualiza o id da cidade final
     *
     * @param idCidadeFim o id da cidade final
     * @see ConhecimentoTransporteEntregaSimplificada#getIdCidadeFim
     */
    public void setIdCidadeFim(Long idCidadeFim) {
        this.idCidadeFim = idCidadeFim;
    }

    /**
     * Metodo que retorna codigo do estado final
     *
     * @return codigo do estado final
     * @see ConhecimentoTransporteEntregaSimplificada#getCodigoEstadoFim
     */
    public String getCodigoEstadoFim() {
        return this.codigoEstadoFim;
    }

    /**
     * Metodo que atualiza o codigo do estado final
     *
     * @param codigoEstadoFim codigo do estado final
     * @see ConhecimentoTransporteEntregaSimplificada#getCodigoEstadoFim
     */
    public void setCodigoEstadoFim(String codigoEstadoFim) {
        this.codigoEstadoFim = codigoEstadoFim;
    }

    /**
     * Metodo que retorna o nome da cidade final
     *
     * @return o nome da cidade final
     * @see ConhecimentoTransporteEntregaSimplificada#getNomeCidadeFim
     */
    public String getNomeCidadeFim() {
        return this.nomeCidadeFim;
    }

    /**
     * Metodo que atualiza o nome da cidade final.
     *
     * @param nomeCidadeFim o nome da cidade final
     * @see ConhecimentoTransporteEntregaSimplificada#getNomeCidadeFim
     */
    public void setNomeCidadeFim(String nomeCidadeFim) {
        this.nomeCidadeFim = nomeCidadeFim;
    }

    /**
     * Metodo que retorna o valor da prestação.
     *
     * @return o valor da prestação.
     * @see ConhecimentoTransporteEntregaSimplificada#getValorPrestacao
     */
    public BigDecimal getValorPrestacao() {
        if (valorPrestacao == null) {
            valorPrestacao = BigDecimal.ZERO;
        }
        return valorPrestacao;
    }

    /**
     * Metodo que atualiza o valor da prestação.
     *
     * @param valorPrestacao valor da prestação.
     * @see ConhecimentoTransporteEntregaSimplificada#getValorPrestacao
     */
    public void setValorPrestacao(BigDecimal valorPrestacao) {
        this.valorPrestacao = valorPrestacao;
    }

    /**
     * Metodo que retorna o valor total a receber na prestação.
     *
     * @return o valor total a receber na prestação.
     * @see ConhecimentoTransporteEntregaSimplificada#getValorReceber
     */
    public BigDecimal getValorReceber() {
        if (valorReceber == null) {
            valorReceber = BigDecimal.ZERO;
        }
        return valorReceber;
    }

    /**
     * Metodo que atualiza o valor total a receber na prestação.
     *
     * @param valorReceber valor total a receber na prestação.
     * @see ConhecimentoTransporteEntregaSimplificada#getValorReceber
     */
    public void setValorReceber(BigDecimal valorReceber) {
        this.valorReceber = valorReceber;
    }

    /**
     * Metodo que retorna as notas fiscais relativas a prestação do serviço.
     *
     * @return as notas fiscais relativas a prestação do serviço.
     * @see ConhecimentoTransporteEntregaSimplificada#getNotasFiscais
     */
    public List<ConhecimentoTransporteNota> getNotasFiscais() {
        if (notasFiscais == null) {
            notasFiscais = new ArrayList<ConhecimentoTransporteNota>();
        }
        return notasFiscais;
    }

    /**
     * Metodo que atualiza as notasFiscais relativas a prestação do serviço.
     *
     * @param notasFiscais notas fiscais relativas a prestação do serviço.
     * @see ConhecimentoTransporteEntregaSimplificada#getNotasFiscais
     */
    public void setNotasFiscais(List<ConhecimentoTransporteNota> notasFiscais) {
        this.notasFiscais = notasFiscais;
    }

    /**
     * Metodo que retorna os componentes relativos a prestação do serviço.
     *
     * @return os componentes relativos a prestação do serviço.
     * @see ConhecimentoTransporteEntregaSimplificada#getComponentes
     */
    public List<ConhecimentoComponente> getComponentes() {
        if (componentes == null) {
            componentes = new ArrayList<ConhecimentoComponente>();
        }
        return componentes;
    }

    /**
     * Metodo que atualiza os componentes relativos a prestação do serviço.
     *
     * @param componentes componentes relativos a prestação do serviço.
     * @see ConhecimentoTransporteEntregaSimplificada#getComponentes
     */
    public void setComponentes(List<ConhecimentoComponente> componentes) {
        this.componentes = componentes;
    }

    /**
     * Metodo que retorna os documentos anteriores
     *
     * @return documentos anteriores
     * @see ConhecimentoTransporteEntregaSimplificada#getDocumentosAnteriores
     */
    public List<ConhecimentoTransporteDocumentoAnteriorSimplificado> getDocumentosAnteriores() {
        if (documentosAnteriores == null) {
            documentosAnteriores = new ArrayList<>();
        }
        return documentosAnteriores;
    }

    /**
     * Metodo que atualiza os documentos anteriores
     *
     * @param documentosAnteriores documentos anteriores
     * @see ConhecimentoTransporteEntregaSimplificada#getDocumentosAnteriores
     */
    public void setDocumentosAnteriores(List<ConhecimentoTransporteDocumentoAnteriorSimplificado> documentosAnteriores) {
        this.documentosAnteriores = documentosAnteriores;
    }

    /**
     * @return the redespacho
     */
    public TipoFreteRedespacho getRedespacho() {
        return redespacho;
    }

    /**
     * @param redespacho the redespacho to set
     */
    public void setRedespacho(TipoFreteRedespacho redespacho) {
        this.redespacho = redespacho;
    }

}
