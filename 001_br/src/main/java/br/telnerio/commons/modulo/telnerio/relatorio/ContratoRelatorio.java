/*
 * Holds one contract line of a license comparison report: client data, status, last access, two
 * user counts and the per-license results, plus a list of external licenses that differ. The error
 * checks combine the two counts with the result of every license item. Both counts and each item's
 * result must therefore be set before those checks are called.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.domain.pojo.LicencaExterna;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

class ContratoRelatorio {

    private String razaoSocialCliente;
    private String cnpjCliente;
    private StatusContrato status;
    private LocalDateTime dataUltimoAcesso;
    private Integer numeroUsuarios;
    private Integer numeroUsuariosLicencaContrato;
    private List<LicencaContratoRelatorio> itens;
    private List<LicencaExterna> diferencasLicencaExterna;

    public String getRazaoSocialCliente() {
        return razaoSocialCliente;
    }

    public void setRazaoSocialCliente(String razaoSocialCliente) {
        this.razaoSocialCliente = razaoSocialCliente;
    }

    public String getCnpjCliente() {
        return cnpjCliente;
    }

    public void setCnpjCliente(String cnpjCliente) {
        this.cnpjCliente = cnpjCliente;
    }

    LocalDateTime getDataUltimoAcesso() {
        return dataUltimoAcesso;
    }

    void setDataUltimoAcesso(LocalDateTime dataUltimoAcesso) {
        this.dataUltimoAcesso = dataUltimoAcesso;
    }

    public Integer getNumeroUsuarios() {
        return numeroUsuarios;
    }

    public void setNumeroUsuarios(Integer numeroUsuarios) {
        this.numeroUsuarios = numeroUsuarios;
    }

    Integer getNumeroUsuariosLicencaContrato() {
        return numeroUsuariosLicencaContrato;
    }

    void setNumeroUsuariosLicencaContrato(Integer numeroUsuariosLicencaContrato) {
        this.numeroUsuariosLicencaContrato = numeroUsuariosLicencaContrato;
    }

    public StatusContrato getStatus() {
        return status;
    }

    public void setStatus(StatusContrato status) {
        this.status = status;
    }

    List<LicencaExterna> getDiferencasLicencaExterna() {
        return diferencasLicencaExterna;
    }

    void setDiferencasLicencaExterna(List<LicencaExterna> diferencasLicencaExterna) {
        this.diferencasLicencaExterna = diferencasLicencaExterna;
    }

    public List<LicencaContratoRelatorio> getItens() {
        // Created lazily, so callers and addItem never see a null list; setItens can still replace
        // it.
        if (itens == null) {
            itens = new ArrayList<>();
        }

        return itens;
    }

    public void setItens(List<LicencaContratoRelatorio> itens) {
        this.itens = itens;
    }

    void addItem(LicencaContratoRelatorio item) {
        this.getItens().add(item);
    }

    boolean isContemDiferencaUsuarios() {
        // Compares the boxed values with equals, so 100 and 100 count as equal even where == on
        // the objects could differ. numeroUsuarios must not be null, while a null contract count
        // reads as a difference.
        return !numeroUsuarios.equals(numeroUsuariosLicencaContrato);
    }

    boolean isContemErro() {
        // Short-circuits: a user-count difference returns true before any item is checked.
        // Otherwise the result is true when any item has an error, and false when there are no
        // items.
        return isContemDiferencaUsuarios() || this.getItens()
                                                  .stream()
                                                  .anyMatch(LicencaContratoRelatorio::isContemErro);
    }
}
