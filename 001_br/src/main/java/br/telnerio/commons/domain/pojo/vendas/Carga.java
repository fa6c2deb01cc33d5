/*
 * Holds one cargo record as a mutable bean: ids for vehicle, driver, branch, route and user, plus
 * its date, code, name, notes, status and the checking state that DocumentoConferidoInterface
 * requires. The documents it carries are kept in a list that is created on first read. The status
 * getter fills in a default on first read. Because of this, permiteConferencia always sees a
 * non-null StatusCarga when the checking workflow asks whether this cargo may still be changed.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusCarga;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class Carga extends AbstractPojo implements DocumentoConferidoInterface {


    private Long id;
    private String codigo;
    private Long idMeioTransporte;
    private Long idMotorista;
    private LocalDate data;
    private Long idFilial;
    private Long idRota;
    private StatusCarga status;
    private StatusConferencia statusConferencia;
    private Long idUsuarioConferencia;
    private LocalDateTime dataConferencia;
    private String observacao;
    private String nomeCarga;
    private Long idUsuario;

    @BDTransient
    private List<CargaDocumento> documentos;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Long getIdMotorista() {
        return idMotorista;
    }

    public void setIdMotorista(Long idMotorista) {
        this.idMotorista = idMotorista;
    }

    public Long getIdMeioTransporte() {
        return idMeioTransporte;
    }

    public void setIdMeioTransporte(Long idMeioTransporte) {
        this.idMeioTransporte = idMeioTransporte;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public Long getIdRota() {
        return idRota;
    }

    public void setIdRota(Long idRota) {
        this.idRota = idRota;
    }

    /**
     * Returns the live list, creating and storing an empty ArrayList when none is set, so callers
     * can add documents to it directly. After setDocumentos(null), the next call starts a fresh
     * empty list.
     */
    public List<CargaDocumento> getDocumentos() {
        if (documentos == null) {
            documentos = new ArrayList<>();
        }
        return documentos;
    }

    public void setDocumentos(List<CargaDocumento> documentos) {
        this.documentos = documentos;
    }

    @Override
    public StatusConferencia getStatusConferencia() {
        return statusConferencia;
    }

    @Override
    public void setStatusConferencia(StatusConferencia statusConferencia) {
        this.statusConferencia = statusConferencia;
    }

    @Override
    public Long getIdUsuarioConferencia() {
        return idUsuarioConferencia;
    }

    @Override
    public void setIdUsuarioConferencia(Long idUsuarioConferencia) {
        this.idUsuarioConferencia = idUsuarioConferencia;
    }

    @Override
    public LocalDateTime getDataConferencia() {
        return dataConferencia;
    }

    @Override
    public void setDataConferencia(LocalDateTime dataConferencia) {
        this.dataConferencia = dataConferencia;
    }

    @Override
    public String getIdentificadorDocumento() {
        return codigo;
    }

    @Override
    public String getNomeCampoConferencia() {
        return ProdutoClienteFGF.IiIIiiiiiiIiiI("");
    }

    @Override
    public boolean permiteConferencia() {
        return getStatus().isPodeAlterar();
    }


    /**
     * Defaults to ABERTA and stores it. The first read of an unset status therefore changes the
     * object itself, not only the returned value.
     */
    public StatusCarga getStatus() {
        if (status == null) {
            status = StatusCarga.ABERTA;
        }
        return status;
    }

    public void setStatus(StatusCarga status) {
        this.status = status;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getNomeCarga() {
        return nomeCarga;
    }

    public void setNomeCarga(String nomeCarga) {
        this.nomeCarga = nomeCarga;
    }

    @Override
    public String toString() {
        return nomeCarga;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }
}
