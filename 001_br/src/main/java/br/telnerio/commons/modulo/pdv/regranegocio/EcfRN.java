/*
 * Rules for ECF devices on top of the common ECF rules, kept as one instance created when the
 * class loads. Each lookup is handed straight to the DAO, two of them through a cast to
 * EcfCommonDAO.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.dao.EcfCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.Ecf;
import br.telnerio.commons.domain.regranegocio.EcfCommonRN;

import java.util.List;

public class EcfRN extends EcfCommonRN {
    private static final EcfRN instance = new EcfRN();

    public static EcfRN getInstance() {
        return instance;
    }

    public Ecf buscarPorNumeroSerie(String numeroSerie) { return getDao().buscarPorNumeroSerie(numeroSerie);}

    public List<Ecf> buscarEcfsParaReplicar(){
        return ((EcfCommonDAO) getDao()).buscarEcfsParaReplicar();
    }

    public List<Ecf> buscarListaEcfPorFilial(String codigoFilial) {
        return ((EcfCommonDAO) getDao()).buscarListaEcfPorFilial(codigoFilial);
    }
}
