/*
 * Edit form for a reseller's website user, bound to UsuarioSiteRN and a UsuarioSiteView with
 * permission checkboxes. In modes 0 and 1 it hands the user's data, a password and the checkbox
 * states to LogManager.gravarUsuarioSite instead of the base save. Mode 2 goes to the base class.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.UsuarioSite;
import br.telnerio.commons.modulo.telnerio.regranegocio.UsuarioSiteRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.security.SecureRandom;

public class UsuarioSiteTransacao extends JanelaTransacao<UsuarioSiteView> {

    private Long idCliente;

    UsuarioSiteTransacao(final String nomeCliente, final String tipoTransacao, final Long _idCliente) {
        super(nomeCliente, tipoTransacao);
        idCliente = _idCliente;
        // -(-1) != 0 is true, so the form is printable.
        this.setTransacaoImprimivel(-(-1) != 0);
        setFormPanel(new UsuarioSiteView());
        this.setRegraNegocio(UsuarioSiteRN.getInstance());
    }

    @Override
    protected void gravarObjeto(final int modo, final AbstractPojo abstractPojo, final Sessao sessao) throws UnicoMensagemUsuarioException {
        final UsuarioSite usuarioSite = (UsuarioSite) abstractPojo;
        usuarioSite.setIdRevenda(idCliente);
        // 3 & 5 is 1, so modes 0 and 1 take this branch. Mode 1 keeps the password already on the
        // record.
        if (this.getModo() == 0 || this.getModo() == (3 & 5)) {
            String senha = usuarioSite.getPassword();
            if (this.getModo() == 0) {
                // new user: random numeric initial password
                senha = Integer.toString(new SecureRandom().nextInt(1953125 << 9));
            }
            // (3 & 5) != 0 passes true. The seven permission flags are read straight from the
            // form's checkboxes at save time, in this order.
            LogManager.getInstance().gravarUsuarioSite(usuarioSite.getId(), usuarioSite.isAtivo(), usuarioSite.getNome(), usuarioSite.getEmail(), senha, (3 & 5) != 0, idCliente, this.getFormPanel().getChkAdministrador().isSelected(), this.getFormPanel().getChkComercial().isSelected(), this.getFormPanel().getChkTecnico().isSelected(), this.getFormPanel().getChkPodeComprar().isSelected(), this.getFormPanel().getChkPodeVerContratos().isSelected(), this.getFormPanel().getChkPodeVerHistorico().isSelected(), this.getFormPanel().getChkPodeVerEstoque().isSelected());
        } else if (this.getModo() == (1 ^ 3)) {
            super.gravarObjeto(modo, abstractPojo, sessao);
        }
    }
}
