/*
 * Edits the Pinbank integration parameters of one Filial, with username, password and store key
 * kept in encrypted form. setIdBinding loads the Filial by id, decrypts those three fields and
 * fills the view, so the form shows plain text. getObjeto takes the form's object, encrypts the
 * same three fields and attaches it to a freshly loaded Filial. Save validation in modes 1 and 0
 * is handed to the view's validaForm.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoPinbank;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.Genexus.Encryption;

public class ParametrosIntegracaoPinbankTransacao extends JanelaTransacao<ParametrosIntegracaoPinbankView> {

    private Long idFilial;

    public ParametrosIntegracaoPinbankTransacao(Long idFilial) throws UnicoMensagemUsuarioException {
        super(null, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        this.idFilial = idFilial;
        setFormPanel(new ParametrosIntegracaoPinbankView());

        setRegraNegocio(FilialRN.getInstance());
        // 3 & 5 is 1, the mode that verificaGravar compares with the same expression.
        setModo(3 & 5);
        setIdBinding(null);
    }

    /**
     * Only the base steps run; unlike the Goomer and iFood screens, no message is shown here.
     */
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        super.depoisGravar();
    }

    @Override
    public void setIdBinding(final Object idBinding) throws UnicoMensagemUsuarioException {
        super.setIdBinding(null);
        // Decryption writes back into the pojo taken from the Filial, which is then given to the
        // view.
        ParametroIntegracaoPinbank pinbank = FilialRN.getInstance().buscarPorId(this.idFilial).getParametroIntegracaoPinbank();
        pinbank.setUsernamePinbank(decrypt(pinbank.getUsernamePinbank()));
        pinbank.setPasswordPinbank(decrypt(pinbank.getPasswordPinbank()));
        pinbank.setKeyLojaPinbank(decrypt(pinbank.getKeyLojaPinbank()));
        getFormPanel().populaView(pinbank);
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        Filial filial = FilialRN.getInstance().buscarPorId(this.idFilial);
        // Encryption changes the object returned by the base in place before it is set on the
        // Filial.
        ParametroIntegracaoPinbank parametroIntegracaoPinbank = (ParametroIntegracaoPinbank) super.getObjeto();
        parametroIntegracaoPinbank.setUsernamePinbank(encrypt(parametroIntegracaoPinbank.getUsernamePinbank()));
        parametroIntegracaoPinbank.setPasswordPinbank(encrypt(parametroIntegracaoPinbank.getPasswordPinbank()));
        parametroIntegracaoPinbank.setKeyLojaPinbank(encrypt(parametroIntegracaoPinbank.getKeyLojaPinbank()));
        filial.setParametroIntegracaoPinbank(parametroIntegracaoPinbank);
        return filial;
    }
    
    /**
     * Null and empty strings are returned unchanged, so an unset field is never passed to
     * Encryption.encrypt64; decrypt below follows the same rule.
     */
    private String encrypt(String s) {
        return !Util.stringNullOrEmpty(s) ? Encryption.encrypt64(s) : s;
    }
    
    private String decrypt(String s) {
        return !Util.stringNullOrEmpty(s) ? Encryption.decrypt64(s) : s;
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // In mode 1 or 0, the view's own validaForm runs before the base checks.
        if (getModo() == (3 & 5) || getModo() == 0) {
            getFormPanel().validaForm();
        }
        super.verificaGravar();
    }

}
