/*
 * Pairs a desmontagem id with a nota fiscal id and exposes its own id through the overridden getId
 * and setId. All three are nullable Long values stored as given, with no check that they point at
 * existing records.
 */
package br.telnerio.commons.domain.pojo.desmontagem;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class DesmontagemNotaFiscal extends AbstractPojo {

    private Long id;
    private Long idDesmontagem;
    private Long idNotaFiscal;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdDesmontagem() {
        return idDesmontagem;
    }

    public void setIdDesmontagem(Long idDesmontagem) {
        this.idDesmontagem = idDesmontagem;
    }

    public Long getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public void setIdNotaFiscal(Long idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }

}
