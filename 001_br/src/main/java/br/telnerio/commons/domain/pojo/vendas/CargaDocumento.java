/*
 * Represents one document placed on a cargo, which is a nota fiscal, a PDV operation or an order,
 * linked through the id fields, together with delivery address data and display values.
 * getNumeroDocumento and getTipoCargaDocumento pick the kind of document with the same priority:
 * nota fiscal id first, then operation id, then order id, each tested with Util.longNullOuZero.
 * getDescricaoHistorico builds its text from the attached CargaDocumentoHistoricoEntrega. Many
 * getters replace null with an empty string, zero, a new collection or PENDENTE and store that
 * default, so plain reads change the object's state.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoCargaDocumento;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("UnusedDeclaration")
public class CargaDocumento extends AbstractPojo {

    private Long id;
    private Long idNotaFiscal;
    private Long idOperacao;
    private Long idPedido;
    private Long idCarga;
    private Long idCliente;
    /**
     * Read through getStatus, which turns null into PENDENTE.
     */
    private StatusCargaDocumento status;

    @BDTransient
    private TipoCargaDocumento tipoCargaDocumento;
    @BDTransient
    private String numeroNotaFiscal;
    @BDTransient
    private String serieNotaFiscal;
    @BDTransient
    private String numeroOperacao;
    @BDTransient
    private Long numeroPedido;
    @BDTransient
    private String complementoOperacao;
    @BDTransient
    private String nomeCliente;
    @BDTransient
    private String cnpjCpfCliente;
    @BDTransient
    private LocalDate dataDocumento;
    @BDTransient
    private BigDecimal valorDocumento;
    @BDTransient
    private BigDecimal volume;
    @BDTransient
    private BigDecimal pesoBruto;
    /**
     * Primitive flag that is false until set. Unlike the object fields around it, it can never be
     * null.
     */
    @BDTransient
    private boolean selecionado;
    /**
     * Source for getDescricaoHistorico, which returns an empty string while this is null.
     */
    @BDTransient
    private CargaDocumentoHistoricoEntrega historico;
    @BDTransient
    private String nomeRotaEntrega;

    private String ufEntrega;
    private Long idRotaEntrega;
    private Long idCidadeEntrega;
    private String nomeCidadeEntrega;
    private Long idEstadoEntrega;
    private String bairroEntrega;
    private String cepEntrega;
    private String enderecoEntrega;
    private String numeroEnderecoEntrega;
    private String complementoEntrega;
    private String telefoneEntrega;
    private String celularEntrega;

    @BDTransient
    private String referenciaEntrega;

    @BDTransient
    private String localEstoque;

    /**
     * A HashSet built on the first read of getLocaisEstoque. Repeated location names collapse into
     * one entry, and the set defines no iteration order.
     */
    @BDTransient
    private Set<String> locaisEstoque;

    @BDTransient
    private List<CargaItem> itens;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public void setIdNotaFiscal(Long idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }

    public Long getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    public Long getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(Long idPedido) {
        this.idPedido = idPedido;
    }

    public Long getIdCarga() {
        return idCarga;
    }

    public void setIdCarga(Long idCarga) {
        this.idCarga = idCarga;
    }

    public Long getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(Long idCliente) {
        this.idCliente = idCliente;
    }

    public String getNumeroNotaFiscal() {
        return numeroNotaFiscal;
    }

    public void setNumeroNotaFiscal(String numeroNotaFiscal) {
        this.numeroNotaFiscal = numeroNotaFiscal;
    }

    public String getSerieNotaFiscal() {
        return serieNotaFiscal;
    }

    public void setSerieNotaFiscal(String serieNotaFiscal) {
        this.serieNotaFiscal = serieNotaFiscal;
    }

    public String getNumeroOperacao() {
        return numeroOperacao;
    }

    public void setNumeroOperacao(String numeroOperacao) {
        this.numeroOperacao = numeroOperacao;
    }

    public Long getNumeroPedido() {
        return numeroPedido;
    }

    public void setNumeroPedido(Long numeroPedido) {
        this.numeroPedido = numeroPedido;
    }

    public String getComplementoOperacao() {
        return complementoOperacao;
    }

    public void setComplementoOperacao(String complementoOperacao) {
        this.complementoOperacao = complementoOperacao;
    }

    /**
     * Stores an empty string in place of null, so after the first read the field itself is no
     * longer null.
     */
    public String getNomeCliente() {
        if (nomeCliente == null) {
            nomeCliente = "";
        }
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public String getCnpjCpfCliente() {
        return cnpjCpfCliente;
    }

    public void setCnpjCpfCliente(String cnpjCpfCliente) {
        this.cnpjCpfCliente = cnpjCpfCliente;
    }

    /**
     * Returns the live list, created empty on first need, so items can be added to it directly.
     */
    public List<CargaItem> getItens() {
        if (itens == null) {
            itens = new ArrayList<>();
        }
        return itens;
    }

    public void setItens(List<CargaItem> itens) {
        this.itens = itens;
    }

    public LocalDate getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(LocalDate dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    public BigDecimal getValorDocumento() {
        return valorDocumento;
    }

    public void setValorDocumento(BigDecimal valorDocumento) {
        this.valorDocumento = valorDocumento;
    }

    /**
     * Null becomes BigDecimal.ZERO and is stored, so totals summed across documents with add()
     * never meet a null volume.
     */
    public BigDecimal getVolume() {
        if (volume == null) {
            volume = BigDecimal.ZERO;
        }
        return volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    /**
     * Same stored zero default as getVolume, applied to the gross weight.
     */
    public BigDecimal getPesoBruto() {
        if (pesoBruto == null) {
            pesoBruto = BigDecimal.ZERO;
        }
        return pesoBruto;
    }

    public void setPesoBruto(BigDecimal pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    public CargaDocumentoHistoricoEntrega getHistorico() {
        return historico;
    }

    public void setHistorico(CargaDocumentoHistoricoEntrega historico) {
        this.historico = historico;
    }

    /**
     * Builds the label from the first id that passes the Util.longNullOuZero check, in the order
     * nota fiscal, operation, order; if none passes, the result is an empty string. For example,
     * if the check rejects idNotaFiscal but accepts idOperacao, numeroOperacao "120" and
     * complementoOperacao "B" give "120/B".
     */
    public String getNumeroDocumento() {
        CargaDocumento documento = this;
        String number = "";
        if (!Util.longNullOuZero(documento.idNotaFiscal)) {
            number = documento.getNumeroNotaFiscal() + "/" + documento.getSerieNotaFiscal();
        } else if (!Util.longNullOuZero(documento.idOperacao)) {
            number = documento.getNumeroOperacao() + "/" + documento.getComplementoOperacao();
        } else if (!Util.longNullOuZero(documento.idPedido)) {
            // Requires numeroPedido to be non-null whenever idPedido passes the check, since
            // toString is called on it directly.
            number = documento.getNumeroPedido().toString();
        }
        return number;
    }

    /**
     * Joins the standard history description with the complementary text of the attached history.
     * The string returned by ImpostoIcmsNFE.IiIIiiiiiiIiiI goes between them only when
     * Util.stringNullOrEmpty returns false for both. With only one present, that one is returned
     * alone; with no history, the result is empty.
     */
    public String getDescricaoHistorico() {
        CargaDocumento documento = this;
        String historico = "";
        if (documento.historico != null) {
            // When Util.stringNullOrEmpty returns true for the description, an empty string is
            // used instead, so the concatenation below never adds the description as null.
            String historicoPadrao = !Util.stringNullOrEmpty(documento.historico.getDescricaoHistoricoPadrao()) ? documento.historico.getDescricaoHistoricoPadrao() : "";
            if (!Util.stringNullOrEmpty(historicoPadrao) && !Util.stringNullOrEmpty(documento.historico.getHistoricoComplementar())) {
                historicoPadrao = historicoPadrao + ImpostoIcmsNFE.IiIIiiiiiiIiiI("");
            }
            // A null complement counts as empty text, so the description "Entregue" with no
            // complement yields just "Entregue".
            historico = historicoPadrao + (documento.historico.getHistoricoComplementar() != null ? documento.historico.getHistoricoComplementar() : "");
        }
        return historico;
    }

    /**
     * Empty-string default written back into the field; the zip code, street and street number
     * getters below do the same.
     */
    public String getBairroEntrega() {
        if (bairroEntrega == null) {
            bairroEntrega = "";
        }
        return bairroEntrega;
    }

    public void setBairroEntrega(String bairroEntrega) {
        this.bairroEntrega = bairroEntrega;
    }

    public Long getIdRotaEntrega() {
        return idRotaEntrega;
    }

    public void setIdRotaEntrega(Long idRotaEntrega) {
        this.idRotaEntrega = idRotaEntrega;
    }

    public String getNomeRotaEntrega() {
        return nomeRotaEntrega;
    }

    public void setNomeRotaEntrega(String nomeRotaEntrega) {
        this.nomeRotaEntrega = nomeRotaEntrega;
    }

    public Long getIdCidadeEntrega() {
        return idCidadeEntrega;
    }

    public void setIdCidadeEntrega(Long idCidadeEntrega) {
        this.idCidadeEntrega = idCidadeEntrega;
    }

    public String getNomeCidadeEntrega() {
        return nomeCidadeEntrega;
    }

    public void setNomeCidadeEntrega(String nomeCidadeEntrega) {
        this.nomeCidadeEntrega = nomeCidadeEntrega;
    }

    public Long getIdEstadoEntrega() {
        return idEstadoEntrega;
    }

    public void setIdEstadoEntrega(Long idEstadoEntrega) {
        this.idEstadoEntrega = idEstadoEntrega;
    }

    /**
     * Same stored empty-string default as the neighbourhood. By contrast, complementoEntrega,
     * telefoneEntrega and celularEntrega have no default and may return null.
     */
    public String getCepEntrega() {
        if (cepEntrega == null) {
            cepEntrega = "";
        }
        return cepEntrega;
    }

    public void setCepEntrega(String cepEntrega) {
        this.cepEntrega = cepEntrega;
    }

    public String getEnderecoEntrega() {
        if (enderecoEntrega == null) {
            enderecoEntrega = "";
        }
        return enderecoEntrega;
    }

    public void setEnderecoEntrega(String enderecoEntrega) {
        this.enderecoEntrega = enderecoEntrega;
    }

    public String getNumeroEnderecoEntrega() {
        if (numeroEnderecoEntrega == null) {
            numeroEnderecoEntrega = "";
        }
        return numeroEnderecoEntrega;
    }

    public void setNumeroEnderecoEntrega(String numeroEnderecoEntrega) {
        this.numeroEnderecoEntrega = numeroEnderecoEntrega;
    }

    public String getComplementoEntrega() {
        return complementoEntrega;
    }

    public void setComplementoEntrega(String complementoEntrega) {
        this.complementoEntrega = complementoEntrega;
    }

    public String getUfEntrega() {
        return ufEntrega;
    }

    public void setUfEntrega(String ufEntrega) {
        this.ufEntrega = ufEntrega;
    }

    /**
     * An unset status reads as PENDENTE, and that value stays in the field from then on.
     */
    public StatusCargaDocumento getStatus() {

        if (status == null) {
            status = StatusCargaDocumento.PENDENTE;
        }
        return status;
    }

    public void setStatus(StatusCargaDocumento status) {
        this.status = status;
    }

    public void setTipoCargaDocumento(TipoCargaDocumento tipoCargaDocumento) {
        this.tipoCargaDocumento = tipoCargaDocumento;
    }

    /**
     * Derives the type lazily, with the same id priority as getNumeroDocumento, and caches it.
     * Once it is set, later changes to the ids do not change the answer unless
     * setTipoCargaDocumento replaces it. If no id passes the Util.longNullOuZero check, nothing is
     * cached and null is returned, so the derivation runs again on the next call.
     */
    public TipoCargaDocumento getTipoCargaDocumento() {
        CargaDocumento documento = this;
        if (tipoCargaDocumento == null) {
            if (!Util.longNullOuZero(documento.idNotaFiscal)) {
                documento.tipoCargaDocumento = TipoCargaDocumento.NOTA_FISCAL;
            } else if (!Util.longNullOuZero(documento.idOperacao)) {
                documento.tipoCargaDocumento = TipoCargaDocumento.PDV;
            } else if (!Util.longNullOuZero(documento.idPedido)) {
                documento.tipoCargaDocumento = TipoCargaDocumento.PEDIDO_FATURAMENTO;
            }
        }
        return documento.tipoCargaDocumento;
    }

    public String getTelefoneEntrega() {
        return telefoneEntrega;
    }

    public void setTelefoneEntrega(String telefoneEntrega) {
        this.telefoneEntrega = telefoneEntrega;
    }

    public String getCelularEntrega() {
        return celularEntrega;
    }

    public void setCelularEntrega(String celularEntrega) {
        this.celularEntrega = celularEntrega;
    }

    public String getReferenciaEntrega() {
        return referenciaEntrega;
    }

    public void setReferenciaEntrega(String referenciaEntrega) {
        this.referenciaEntrega = referenciaEntrega;
    }

    public String getLocalEstoque() {
        return localEstoque;
    }

    public void setLocalEstoque(String localEstoque) {
        this.localEstoque = localEstoque;
    }

    /**
     * Creates and stores an empty HashSet when unset, so callers can add stock locations straight
     * into the returned set.
     */
    public Set<String> getLocaisEstoque() {
        if (locaisEstoque == null) {
            locaisEstoque = new HashSet<>();
        }
        return locaisEstoque;
    }

    public void setLocaisEstoque(Set<String> locaisEstoque) {
        this.locaisEstoque = locaisEstoque;
    }
}
