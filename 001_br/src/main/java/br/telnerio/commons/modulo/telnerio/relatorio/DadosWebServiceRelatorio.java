/*
 * Package-private holder for a client's data taken from the web service: last access time, license
 * list and branch list. The lists are stored as given, with no copy and no empty default, so
 * readers must handle null.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.core.logtracker.pojo.InfoFilial;
import br.telnerio.commons.core.logtracker.pojo.InfoLicenca;

import java.time.LocalDateTime;
import java.util.List;

class DadosWebServiceRelatorio {
    private LocalDateTime dataUltimoAcesso;
    private List<InfoLicenca> licencas;
    private List<InfoFilial> filiais;

    List<InfoLicenca> getLicencas() {
        return licencas;
    }

    void setLicencas(List<InfoLicenca> licencas) {
        this.licencas = licencas;
    }

    List<InfoFilial> getFiliais() {
        return filiais;
    }

    void setFiliais(List<InfoFilial> filiais) {
        this.filiais = filiais;
    }

    LocalDateTime getDataUltimoAcesso() {
        return dataUltimoAcesso;
    }

    void setDataUltimoAcesso(LocalDateTime dataUltimoAcesso) {
        this.dataUltimoAcesso = dataUltimoAcesso;
    }
}
