/*
 * Carries the settings of one print model as mutable bean state on top of AbstractPojo:
 * identifiers (id, idSerie, idEmpresa), a description, two enum choices, a line width, a set of
 * boolean switches, and three @BDTransient-marked members holding the related
 * ModeloImpressaoIReport list, the Layout and the TipoImpressao. Nothing is computed. Each getter
 * returns its field as set, except two: getModelosImpressaoIReport creates an empty list on first
 * use, and toString returns the description. No setter validates or copies its argument.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.OrdemImpressaoModeloImpressaoDAV;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.util.ArrayList;
import java.util.List;

public class ModeloImpressaoCabecalho extends AbstractPojo {
    public static final long serialVersionUID = 1L;

    private Long id;
    private Long idSerie;
    private String descricao;
    private FormaUtilizacaoModeloImpressao formaUtilizacao;
    private OrdemImpressaoModeloImpressaoDAV ordemImpressaoDAV;
    private boolean modeloEmailPadrao;
    /**
     * Plain int that starts at 0; no setter check keeps it positive or bounded.
     */
    private int tamanhoLinhaCabNaoFiscal;
    private boolean separarProdutoServicoSubtotal;
    private boolean imprimirSegundaVia;
    /**
     * Starts true, unlike the other boolean switches, which start false; a freshly built model
     * reports isImprimirEncargos() as true until setImprimirEncargos(false) is called.
     */
    private boolean imprimirEncargos = true;
    private boolean repetirTotalizadores;
    private boolean imprimirInfoLogo;
    private Long idEmpresa;
    private boolean enviaMobile;

    @BDTransient
    private List<ModeloImpressaoIReport> modelosImpressaoIReport;

    @BDTransient
    private Layout layout;
    @BDTransient
    private TipoImpressao tipoImpressao;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdSerie() {
        return idSerie;
    }

    public void setIdSerie(Long idSerie) {
        this.idSerie = idSerie;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public FormaUtilizacaoModeloImpressao getFormaUtilizacao() {
        return formaUtilizacao;
    }

    public void setFormaUtilizacao(FormaUtilizacaoModeloImpressao formaUtilizacao) {
        this.formaUtilizacao = formaUtilizacao;
    }

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public boolean isModeloEmailPadrao() {
        return modeloEmailPadrao;
    }

    public void setModeloEmailPadrao(boolean modeloEmailPadrao) {
        this.modeloEmailPadrao = modeloEmailPadrao;
    }

    public int getTamanhoLinhaCabNaoFiscal() {
        return tamanhoLinhaCabNaoFiscal;
    }

    public void setTamanhoLinhaCabNaoFiscal(int tamanhoLinhaCabNaoFiscal) {
        this.tamanhoLinhaCabNaoFiscal = tamanhoLinhaCabNaoFiscal;
    }

    public OrdemImpressaoModeloImpressaoDAV getOrdemImpressaoDAV() {
        return ordemImpressaoDAV;
    }

    public void setOrdemImpressaoDAV(OrdemImpressaoModeloImpressaoDAV ordemImpressaoDAV) {
        this.ordemImpressaoDAV = ordemImpressaoDAV;
    }

    public boolean isSepararProdutoServicoSubtotal() {
        return separarProdutoServicoSubtotal;
    }

    public void setSepararProdutoServicoSubtotal(boolean separarProdutoServicoSubtotal) {
        this.separarProdutoServicoSubtotal = separarProdutoServicoSubtotal;
    }

    public boolean isImprimirSegundaVia() {
        return imprimirSegundaVia;
    }

    public void setImprimirSegundaVia(boolean imprimirSegundaVia) {
        this.imprimirSegundaVia = imprimirSegundaVia;
    }

    public TipoImpressao getTipoImpressao() {
        return tipoImpressao;
    }

    public void setTipoImpressao(TipoImpressao tipoImpressao) {
        this.tipoImpressao = tipoImpressao;
    }

    public boolean isImprimirInfoLogo() {
        return imprimirInfoLogo;
    }

    public void setImprimirInfoLogo(boolean imprimirInfoLogo) {
        this.imprimirInfoLogo = imprimirInfoLogo;
    }

    @Override
    public String toString() {
        // Returns descricao directly, so a model without a description yields null rather than the
        // text "null".
        return descricao;
    }

    public List<ModeloImpressaoIReport> getModelosImpressaoIReport() {
        // Lazy creation: the first call on a model with no list stores a new empty ArrayList, and
        // later calls return that same instance, so items added to the returned list are seen by
        // the model. Passing null to setModelosImpressaoIReport makes the next call create a fresh
        // empty list.
        if(modelosImpressaoIReport == null){
            this.modelosImpressaoIReport = new ArrayList<>();
        }

        return modelosImpressaoIReport;
    }

    public void setModelosImpressaoIReport(List<ModeloImpressaoIReport> modelosImpressaoIReport) {
        // Stores the caller's list reference as given, so later changes the caller makes to that
        // list show through this model too.
        this.modelosImpressaoIReport = modelosImpressaoIReport;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public boolean isEnviaMobile() {
        return enviaMobile;
    }

    public void setEnviaMobile(boolean enviaMobile) {
        this.enviaMobile = enviaMobile;
    }

    public boolean isImprimirEncargos() {
        return imprimirEncargos;
    }

    public void setImprimirEncargos(boolean imprimirEncargos) {
        this.imprimirEncargos = imprimirEncargos;
    }

    public boolean isRepetirTotalizadores() {
        return repetirTotalizadores;
    }

    public void setRepetirTotalizadores(boolean repetirTotalizadores) {
        this.repetirTotalizadores = repetirTotalizadores;
    }
}
