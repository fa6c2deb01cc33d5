/*
 * Business rule for user biometric records that forwards user-scoped deletion and listing to
 * UsuarioBiometriaCommonDAO, and chooses the web list by the reader brand configured for the
 * session's branch.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.UsuarioBiometriaCommonDAO;
import br.telnerio.commons.domain.pojo.UsuarioBiometria;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.MarcaLeitorBiometrico;

import java.util.List;

public class UsuarioBiometriaCommonRN extends AbstractRegraNegocio<UsuarioBiometria,UsuarioBiometriaCommonDAO> {

    /**
     * Obtained from PoolRegraNegocio rather than built with new, unlike the public constructor.
     */
    public static UsuarioBiometriaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(UsuarioBiometriaCommonRN.class);
    }

    public UsuarioBiometriaCommonRN() {
        super(new UsuarioBiometriaCommonDAO());
    }
    

    public void excluirPorUsuario(Sessao sessao, Long idUsuario) {
        getDao().excluirPorUsuario(sessao, idUsuario);
    }

    public List<UsuarioBiometria> buscarListaPorUsuario(Long idUsuario) {
        return getDao().buscarListaPorUsuario(idUsuario);
    }


    /**
     * The property is read again on each call for the session's filial, so a change takes effect
     * on the next call. The int is converted to MarcaLeitorBiometrico before the DAO is queried.
     */
    public List<UsuarioBiometria> buscarLIstaWeb(Sessao sessao) {
        // 683: propriedade com a marca do leitor biométrico
        int marcaLeitor = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 683);
        MarcaLeitorBiometrico leitor = EnumUtils.getPorId(MarcaLeitorBiometrico.class, marcaLeitor);
        return getDao().buscarListaWeb(leitor);
        
    }



}
