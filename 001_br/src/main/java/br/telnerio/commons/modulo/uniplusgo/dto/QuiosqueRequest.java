/*
 * Carries the user code, branch code and point-of-sale number sent by a kiosk client and turns the
 * first two into a Sessao on demand. getSessao checks that both codes are present, resolves the
 * user through UsuarioRN and the branch id through FilialRN, and keeps the resulting Sessao. Later
 * calls return it without any lookup.
 */
package br.telnerio.commons.modulo.uniplusgo.dto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class QuiosqueRequest {

    /**
     * Marked JsonIgnore, so a request body cannot fill the session; it is only built from the two
     * codes.
     */
    @JsonIgnore
    private Sessao sessao;
    private String codigoUsuario;
    private String codigoFilial;
    private int numeroPdv;

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public void setNumeroPdv(int numeroPdv) {
        this.numeroPdv = numeroPdv;
    }

    public int getNumeroPdv() {
        return numeroPdv;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    /**
     * The session is built once per instance, so changing either code after the first successful
     * call does not change what is returned.
     */
    public Sessao getSessao() throws UnicoMensagemUsuarioException {
        if (sessao == null) {
            if (Util.stringNullOrEmpty(codigoUsuario)) {
            	throw new UnicoMensagemUsuarioException("", "");
            }
            if (Util.stringNullOrEmpty(codigoFilial)) {
            	throw new UnicoMensagemUsuarioException("", "");
			}

            // Both lookups run before either result is checked, so an unknown user still triggers
            // the branch query.
            Usuario usuario = UsuarioRN.getInstance().buscarPorCodigo(codigoUsuario);
            Long idFilial = FilialRN.getInstance().buscarIdFilialPorCodigo(codigoFilial);
            if(usuario == null){
            	throw new UnicoMensagemUsuarioException("", "" + codigoUsuario + "");
            }
            // A null or zero branch id both count as an unknown branch.
            if(Util.longNullOuZero(idFilial)){
            	throw new UnicoMensagemUsuarioException("", "" + codigoFilial + "");
            }
            sessao = new Sessao(usuario.getId(), idFilial);
        }
        return sessao;
    }
}
