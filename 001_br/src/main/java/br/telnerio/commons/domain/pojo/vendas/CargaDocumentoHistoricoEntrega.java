/*
 * Holds one delivery history entry: the id of a cargo document, the entry date, an optional
 * standard history id and free complementary text. The standard description and the document
 * number are @BDTransient display values set from outside. CargaDocumento.getDescricaoHistorico
 * reads the description and the complementary text to build its combined text.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.time.LocalDate;

@SuppressWarnings("UnusedDeclaration")
public class CargaDocumentoHistoricoEntrega extends AbstractPojo {

    /**
     * Fixed version id that Java serialization uses if instances of this class are serialized.
     */
    public static final long serialVersionUID = 7436316519593547673L;
    private Long id;
    private Long idCargaDocumento;
    /**
     * May be null; CargaDocumento.getDescricaoHistorico treats null as empty text.
     */
    private String historicoComplementar;
    private LocalDate data;
    private Long idHistoricoEntregaPadrao;

    /**
     * Read by CargaDocumento.getDescricaoHistorico. When Util.stringNullOrEmpty returns true for
     * it, the complementary text is used alone, with nothing inserted before it.
     */
    @BDTransient
    private String descricaoHistoricoPadrao;
    @BDTransient
    private String numeroDocumento;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdCargaDocumento() {
        return idCargaDocumento;
    }

    public void setIdCargaDocumento(Long idCargaDocumento) {
        this.idCargaDocumento = idCargaDocumento;
    }

    public String getHistoricoComplementar() {
        return historicoComplementar;
    }

    public void setHistoricoComplementar(String historicoComplementar) {
        this.historicoComplementar = historicoComplementar;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public Long getIdHistoricoEntregaPadrao() {
        return idHistoricoEntregaPadrao;
    }

    public void setIdHistoricoEntregaPadrao(Long idHistoricoEntregaPadrao) {
        this.idHistoricoEntregaPadrao = idHistoricoEntregaPadrao;
    }

    public String getDescricaoHistoricoPadrao() {
        return descricaoHistoricoPadrao;
    }

    public void setDescricaoHistoricoPadrao(String descricaoHistoricoPadrao) {
        this.descricaoHistoricoPadrao = descricaoHistoricoPadrao;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }
}
