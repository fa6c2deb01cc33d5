/*
 * Thin business-rule wrapper that looks up an entity's partner record through the DAO, either by
 * entity id or by a CPF/CNPJ reference. Both lookups are filtered by billing partner type and by
 * an internal registration type. Only the no-argument constructor exists, so the DAO cannot be
 * injected.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.EntidadeParceiroDAO;
import br.telnerio.commons.domain.pojo.entidade.EntidadeParceiro;
import br.telnerio.commons.domain.pojo.enuns.ParceiroBilling;

public class EntidadeParceiroCommonRN extends AbstractRegraNegocio<EntidadeParceiro, EntidadeParceiroDAO> {

    public EntidadeParceiroCommonRN() {
        super(new EntidadeParceiroDAO());
    }

    public static EntidadeParceiroCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeParceiroCommonRN.class);
    }

    public EntidadeParceiro buscarIdEntidadeTipoParceiro(Long idEntidade, ParceiroBilling tipoParceiroBilling, Long tipoParceiroCadastroInterno) {
        return getDao().buscarIdEntidadeTipoParceiro(idEntidade, tipoParceiroBilling, tipoParceiroCadastroInterno);
    }

    public EntidadeParceiro buscarPorReferenciaDeOutraEntidade(String cpfCnpj, ParceiroBilling parceiroBilling, Long tipoParceiroCadastroInterno){
        return getDao().buscarPorReferenciaDeOutraEntidade(cpfCnpj, parceiroBilling, tipoParceiroCadastroInterno);
    }
}
