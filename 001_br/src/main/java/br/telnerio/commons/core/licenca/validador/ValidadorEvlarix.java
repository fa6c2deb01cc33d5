/*
 * Throws a user-message exception when the license manager holds a UNICHEFPLUS product license,
 * and returns normally otherwise.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcInfRps;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastrarProdutoEcommerceWooCommerce;

public class ValidadorEvlarix implements InterfaceValidadorLicenca
{
    @Override
    public void validar(String chaveGerenciador, String motivoExcecaoI18N) throws UnicoMensagemUsuarioException
    {
        // Unlike the Plus validators, this one builds its message only from fixed texts, without
        // motivoExcecaoI18N.
        if (LicencaManager.getInstance().contemLicenca(ProdutoLicenca.UNICHEFPLUS))
        {
            throw new UnicoMensagemUsuarioException(CadastrarProdutoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TcInfRps.IiIIiiiiiiIiiI(""));
        }
    }
}
