package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

/**
 * Valida se o CNPJ pertence a matriz. Do contrário ou seja, se o CNPJ não pertencer, então
 * verifica a licença MULTICNPJ para o CNPJ.
 */
public class ValidadorEnterpriseManager extends ValidadorEnterpriseBase {

    @Override
    public void validar(final String chaveAtivacao, final String cnpj)
            throws UnicoMensagemUsuarioException {
        super.validar(chaveAtivacao, cnpj);

        if (!CPFCNPJ.isCnpjFilhoDe(cnpj, LicencaManager.getInstance().getLicencaPrincipal().getCnpj())
                && !LicencaManager.getInstance().contemLicencaPorCNPJ(ProdutoLicenca.MULTICNPJ, cnpj))
            throw new UnicoMensagemUsuarioException(AbstractRelatorio.IiIIiiiiiiIiiI(""),
                    TcIdentificacaoTomador.IiIIiiiiiiIiiI("") + cnpj + AbstractRelatorio.IiIIiiiiiiIiiI(""));
    }

}
