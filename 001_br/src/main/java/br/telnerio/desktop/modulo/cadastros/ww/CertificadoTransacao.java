/*
 * Edit window for certificates, with CertificadoView as form and CertificadoRN as business rule.
 * getObjeto turns the form into a Certificado and checks it before returning it. The alias is
 * checked first, then the type-specific fields. The password is encrypted and the binary cleared
 * only after every check has passed.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.cadastros.regranegocio.CertificadoRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CertificadoTransacao extends JanelaTransacao<CertificadoView>
{

    CertificadoTransacao(String id, String title)
    {
        super(id, title);
        setFormPanel(new CertificadoView());
        setRegraNegocio(CertificadoRN.getInstance());
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException
    {
        // The base class builds the object from the form and it is cast to Certificado.
        Certificado certificado = (Certificado) super.getObjeto();

        if (Util.stringNullOrEmpty(getFormPanel().getTxtAlias().getValorString()))
        {
            throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
        }

        // Only A1 and A3 need a password. A1 also needs the certificate loaded in the form, stored
        // as the binary with the DLL directory blanked, while A3 needs a DLL directory. Other
        // types skip these checks.
        if (certificado.getTipo().in(new AbstractEnum[]
        { TipoCertificado.A1, TipoCertificado.A3 }))
        {

            if (Util.stringNullOrEmpty(certificado.getSenha()))
            {
                throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
            }

            if (!certificado.getTipo().equals(TipoCertificado.A3))
            {
                if (getFormPanel().getCertificado() == null)
                {
                    throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
                }

                certificado.setBinario(getFormPanel().getCertificado());
                certificado.setDiretorioDLL("");
            }

            else if (Util.stringNullOrEmpty(certificado.getDiretorioDLL()))
            {
                throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
            }
        }

        // The password is encrypted with UnicoCrypt only when present, after the checks, so
        // validation sees the typed value.
        if (!Util.stringNullOrEmpty(certificado.getSenha()))
            certificado.setSenha(UnicoCrypt.cript(certificado.getSenha()));
        // Any type other than A1 drops the binary, so an A3 keeps only its DLL directory.
        if (!certificado.getTipo().equals(TipoCertificado.A1))
            certificado.setBinario(null);

        return certificado;
    }
}
