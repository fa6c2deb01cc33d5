package br.telnerio.tef.infraestrutura.elgin;

import br.telnerio.tef.domain.exceptions.UniTefException;

import unnamed.IIIiIiiiIi;

/**
 * Elgin tef cpf.
 */
class ElginTefCpf {

    private ElginTef tef;

    /**
     * Metodo construtor da classe.
     *
     * @param tef the tef
     */
    public ElginTefCpf(ElginTef tef) {
        this.tef = tef;
    }

    /**
     * Capturar CPF no pinpad.
     *
     * @return the cpf
     * @throws UniTefException the uni tef exception
     */
    public String getCpf() throws UniTefException {
        ElginTefResult ret = tef.getClient().realizarColetaPinPad(2, false);
        if (!ret.isOk()) {
            throw new UniTefException(ret.getMensagemErro());
        }

        return ret.getTef().getString(IIIiIiiiIi.iiIIIIIIii(""), "");
    }

}
