/*
 * Decides whether a sales release of a given type is allowed, asking for a supervisor login when
 * the current user is neither administrator nor supervisor. For each release type it remembers
 * whether a login succeeded and which user id released it. verificaUsuarioSupervisor fills both
 * maps, getIdUsuarioLiberacao reads the id, and limpaMap resets a type so the next check prompts
 * again. Static helpers reverse an XOR scrambling or return their argument as a String.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.vendas.TipoLiberacaoUsuarioVendas;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.vendas.regranegocio.BuscarSupervisor;

import java.util.HashMap;

public class ControleLiberacaoPorUsuarioSupervisor {

    /**
     * Both maps are keyed by release type and created lazily by their getters; this one marks a
     * successful check, the other keeps the releasing user's id.
     */
    private HashMap<TipoLiberacaoUsuarioVendas, Boolean> mapLogouUsuarioSupervisor;

    private HashMap<TipoLiberacaoUsuarioVendas, Long> mapIdSupervisorVenda;

    public boolean verificaUsuarioSupervisor(TipoLiberacaoUsuarioVendas pTipoLiberacao) throws UnicoMensagemUsuarioException {
        // A type already marked as logged in is answered from the cache without prompting: true
        // only when its stored id is neither null nor zero.
        if (getMapLogouUsuarioSupervisor().getOrDefault(pTipoLiberacao, false)) {
            return !Util.longNullOuZero(getMapIdSupervisorVenda().get(pTipoLiberacao));
        }

        boolean temPermissao = false;
        Long idUsuario = null;
        boolean logouUsuario = false;

        if (!Contexto.getInstance().getUsuario().isAdministrador()
                && Contexto.getInstance().getUsuario().getSupervisor().intValue() != 1) {

            // A null from the prompt leaves permission false, and that is cached as not logged in
            // with a null id. A user who is neither supervisor nor administrator throws, and
            // nothing is cached.
            Usuario usuSupervisor = BuscarSupervisor.usuarioSupervisor(pTipoLiberacao.getMensagemPrincipalLogin());
            if (usuSupervisor != null) {
                if (usuSupervisor.getSupervisor().intValue() == 1 || usuSupervisor.isAdministrador()) {
                    temPermissao = true;
                    logouUsuario = true;
                    idUsuario = usuSupervisor.getId();
                } else {
                    throw new UnicoMensagemUsuarioException(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                            ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                }
            }

        } else {
            // An administrator or supervisor releases with their own id, without a prompt.
            temPermissao = true;
            logouUsuario = true;
            idUsuario = Contexto.getInstance().getUsuario().getId();
        }

        this.getMapLogouUsuarioSupervisor().put(pTipoLiberacao, logouUsuario);
        this.getMapIdSupervisorVenda().put(pTipoLiberacao, idUsuario);
        return temPermissao;
    }

    private HashMap<TipoLiberacaoUsuarioVendas, Boolean> getMapLogouUsuarioSupervisor() {
        if (this.mapLogouUsuarioSupervisor == null) {
            this.mapLogouUsuarioSupervisor = new HashMap<>();
        }
        return this.mapLogouUsuarioSupervisor;
    }

    private HashMap<TipoLiberacaoUsuarioVendas, Long> getMapIdSupervisorVenda() {
        if (this.mapIdSupervisorVenda == null) {
            this.mapIdSupervisorVenda = new HashMap<>();
        }
        return this.mapIdSupervisorVenda;
    }

    /**
     * Storing false and null has the same effect as removing the keys: the next check prompts
     * again.
     */
    public void limpaMap(TipoLiberacaoUsuarioVendas pTipoLiberacao) {
        this.getMapLogouUsuarioSupervisor().put(pTipoLiberacao, false);
        this.getMapIdSupervisorVenda().put(pTipoLiberacao, null);
    }

    public Long getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas pTipoLiberacao) {
        return this.getMapIdSupervisorVenda().get(pTipoLiberacao);
    }

    // Decodifica o texto de trás para frente, aplicando XOR alternadamente com duas chaves
    public static String desembaralhar(Object pValor) {
        String valor = (String) pValor;

        char[] stringCriptografada = valor.toCharArray();
        // The last character always takes chaveB. For length 3, index 2 uses chaveB, index 1 uses
        // chaveA and index 0 uses chaveB. A non-String argument throws ClassCastException.
        int letra = stringCriptografada.length - 1;
        char[] stringDecriptografada = new char[stringCriptografada.length];
        int chaveA = (1 ^ 3 ^ 5) << 1 ^ 5 << 4;
        int chaveB = (2 ^ 5) << 4 ^ (5 >> 1 ^ 5);

        while (letra >= 0) {
            stringDecriptografada[letra] = (char) (stringCriptografada[letra--] ^ chaveB);
            if (letra >= 0) {
                stringDecriptografada[letra] = (char) (stringCriptografada[letra--] ^ chaveA);
            } else {
                break;
            }
        }
        return new String(stringDecriptografada);
    }

    /**
     * Returns the argument cast to String, unchanged; decifrar and literal below do the same.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decifrar(Object texto) {
        return (String) texto;
    }

    public static String literal(Object texto) {
        return (String) texto;
    }
}
