package br.telnerio.commons.modulo.c3po.ecommerce.tos;

import br.telnerio.commons.modulo.c3po.ecommerce.enums.ResponseStatus;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Serializable;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "NM_FIELD_NAMING_CONVENTION"}, justification = "Mantido por compatibilidade")
public class ResponseTO implements Serializable {

    public ResponseStatus Status;
    public Object Retorno;

    /**
     * Armazena o status e se houver os dados de retorno do processamento.
     *
     * @param status Status da requisição
     * @param retorno O resultado do processamento da requisição
     */
    public ResponseTO(ResponseStatus status, Object retorno) {
        this.Status = status;
        this.Retorno = retorno;
    }
}
