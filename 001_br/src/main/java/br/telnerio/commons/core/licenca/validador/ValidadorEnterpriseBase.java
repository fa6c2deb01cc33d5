package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.sped.contribuicoes.RegistroFilial;

import evlarix.integracao.food99.json.Takeout;

/**
 * Valida se já foi cadastrado o CNPJ, porém o mesmo não pode estar associado no limite de filiais.
 */
public class ValidadorEnterpriseBase implements InterfaceValidadorLicenca {

    @Override
    public void validar(final String familia, final String cnpj)
            throws UnicoMensagemUsuarioException {
        if (isCnpjJaCadastrado(cnpj)) {
            throw new UnicoMensagemUsuarioException(Takeout.IiIIiiiiiiIiiI(""),
                    RegistroFilial.IiIIiiiiiiIiiI("") + cnpj + Takeout.IiIIiiiiiiIiiI(""));
        }
    }

    private boolean isCnpjJaCadastrado(final String cnpj) {
        boolean cadastrado = FilialCommonRN.getInstance().isCnpjCpfCadastrado(cnpj, null, null);

        // Com o limite de filiais atingido, o CNPJ cadastrado não é considerado.
        if (cadastrado && FilialCommonRN.getInstance().buscarLista().size() >= LicencaManager.getInstance().getQuantidadeLicencasEnterprise() + 2)
            cadastrado = false;

        return cadastrado;
    }

}
