/*
 * Business rules for NfPaulista records. The shared instance comes from PoolRegraNegocio, and the
 * existence check by access key, document type, CNPJ/CPF and emission date is passed straight to
 * NfPaulistaDAO.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.pafecf.NfPaulista;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.NfPaulistaDAO;

import java.time.LocalDate;

public class NfPaulistaRN extends AbstractRegraNegocio<NfPaulista, NfPaulistaDAO> {

    /**
     * Nothing is held in a static field; each call asks PoolRegraNegocio for the object registered
     * under this class.
     */
    public static NfPaulistaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(NfPaulistaRN.class);
    }

    public NfPaulistaRN() {
        super(new NfPaulistaDAO());
    }

    public boolean existeNfPaulista(String pChaveAcesso, String pTipoDocumento, String pCnpjCpf, LocalDate pDataEmissao){
        return getDao().existeNfPaulista(pChaveAcesso, pTipoDocumento, pCnpjCpf, pDataEmissao);
    }

}
