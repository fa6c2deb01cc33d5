/*
 * Lets an implementing type resolve its branch from whichever identifier it offers.
 * getFilialController tries the numeric id first, then the branch code, and throws
 * UnicoMensagemUsuarioException when neither is present. Both default getters return null, so an
 * implementer must override at least one of them or the lookup always throws.
 */
package br.telnerio.commons.domain.pojo.integracao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDate;

import evlarix.unipluspos.ContainerExpContaPos;

public interface ControllerBIInterface {

    public LocalDate getData();

    public default String getFilial() {
        return null;
    }

    public default Long getIdFilial() {
        return null;
    }

    /**
     * JsonIgnore stops Jackson from calling this getter during serialization, so no branch lookup
     * or exception happens there.
     */
    @JsonIgnore
    public default Filial getFilialController() throws UnicoMensagemUsuarioException {
        if (this.getIdFilial() != null) {
            return FilialCommonRN.getInstance().buscarQualquerFilialPorId(this.getIdFilial());
        } else if (!Util.stringNullOrEmpty(this.getFilial())) {
            return FilialCommonRN.getInstance().buscarQualquerFilialPorCodigo(this.getFilial());
        } else {
            throw new UnicoMensagemUsuarioException(FeedGoogle.IiIIiiiiiiIiiI(""),
                    ContainerExpContaPos.IiIIiiiiiiIiiI(""));
        }
    }
}
