/*
 * Loads a client's credit-limit history and fills in display fields for each row. getObjeto adds
 * the responsible user's name, looked up through UsuarioCommonRN and remembered in a per-DAO
 * HashMap. When the LIMITE_CREDITO_FORMA_PGMTO feature is active, it also adds the descriptions of
 * the normal and special payment forms. buscarHistoricoLimitesPorIdCliente feeds its rows through
 * this mapping, filtered by client and ordered.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoHistorico;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;

import java.util.HashMap;
import java.util.List;

public class LimiteCreditoHistoricoCommonDAO extends AbstractDAO<LimiteCreditoHistorico> {

    /**
     * Created lazily by getCacheUsuario and kept for as long as this DAO instance lives, so a user
     * who is found is fetched once; nothing in this class clears it, and a plain HashMap has no
     * synchronisation.
     */
    private HashMap<Long, Usuario> cacheUsuario;

    @Override
    protected LimiteCreditoHistorico getObjeto(final Sql sql) {
        LimiteCreditoHistorico limiteCreditoHistorico = super.getObjeto(sql);
        Usuario usuario = getCacheUsuario().get(limiteCreditoHistorico.getIdUsuarioResponsavel());
        // A user who is not found is stored as null, and because get then returns null again, that
        // id is looked up on every row. For example, ten rows by a found user 5 trigger a single
        // buscarPorId.
        if (usuario == null) {
            usuario = UsuarioCommonRN.getInstance().buscarPorId(limiteCreditoHistorico.getIdUsuarioResponsavel());
            getCacheUsuario().put(limiteCreditoHistorico.getIdUsuarioResponsavel(), usuario);
        }
        if (usuario != null) {
            limiteCreditoHistorico.setUsuarioResponsavel(usuario.getNome());
        }

        // Payment-form descriptions are filled only while the feature is active; otherwise
        // formaPgmto and formaPgmtoEspecial keep what the base mapping set.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO)) {
            TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(limiteCreditoHistorico.getIdFormaPgmto());
            if (tipoDocumentoFinanceiro != null) {
                limiteCreditoHistorico.setFormaPgmto(
                        tipoDocumentoFinanceiro
                            .getDescricao());
            }

            TipoDocumentoFinanceiro tipoDocumentoFinanceiroEspecial = TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(limiteCreditoHistorico.getIdFormaPgmtoEspecial());
            if (tipoDocumentoFinanceiroEspecial != null) {
                limiteCreditoHistorico.setFormaPgmtoEspecial(
                        tipoDocumentoFinanceiroEspecial
                            .getDescricao());
            }
        }

        return limiteCreditoHistorico;
    }

    /**
     * Ordem, built with an empty column and true, is passed before the client condition. Every
     * returned row goes through getObjeto, so each one pays for the user lookup and, with the
     * feature on, for the payment-form lookups.
     */
    public List<LimiteCreditoHistorico> buscarHistoricoLimitesPorIdCliente(Long id) {
        return
                buscarLista(
                        new Ordem("", true),
                        new Condicao(IdentificacaoCFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, id)
                );
    }

    /**
     * Creates the map on first call. Because the method is public, callers get the same map that
     * getObjeto reads and can change it.
     */
    public HashMap<Long, Usuario> getCacheUsuario() {
        if (cacheUsuario == null) {
            cacheUsuario = new HashMap<>();
        }
        return cacheUsuario;
    }
}
