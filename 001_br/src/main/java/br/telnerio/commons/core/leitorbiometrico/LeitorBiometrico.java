/*
 * Defines the fingerprint reader contract and builds user checks on it through default methods. An
 * implementation supplies start, stop, capture, a native template comparison and its brand. The
 * defaults turn that comparison into two checks: verification against one user's stored templates,
 * and identification across all stored templates. Both paths send each stored template through
 * isIguais, which drops absent templates before calling isDigitaisIguais. In both, a missing user
 * ends in UnicoMensagemUsuarioException via verificaUsuarioNaoEncontrado.
 */
package br.telnerio.commons.core.leitorbiometrico;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.UsuarioBiometria;
import br.telnerio.commons.domain.pojo.enuns.MarcaLeitorBiometrico;
import br.telnerio.commons.domain.regranegocio.UsuarioBiometriaCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;

import evlarix.pojo.dto.selfservice.ComandaItem;

public interface LeitorBiometrico {

    int VERIFICACAO = 1;
    int IDENTIFICACAO = 2;

    void iniciar() throws UnicoMensagemUsuarioException;

    void finalizar() throws UnicoMensagemUsuarioException;

    byte[] lerDigital() throws UnicoMensagemUsuarioException;

    boolean isDigitaisIguais(byte[] digital1, byte[] digital2) throws UnicoMensagemUsuarioException;

    String getVersaoDll();

    MarcaLeitorBiometrico getMarca();

    /**
     * Whatever buscarPorCodigo returns, including null, goes to the overload below, whose first
     * step rejects a null user.
     */
    default void verificaUsuario(String codigo, byte[] digital) throws UnicoMensagemUsuarioException {
        verificaUsuario(UsuarioCommonRN.getInstance().buscarPorCodigo(codigo), digital);
    }

    default void verificaUsuario(Usuario usuario, byte[] digital) throws UnicoMensagemUsuarioException {
        // Must run before usuario.getId() below, so a null user raises the not-found message
        // rather than a NullPointerException.
        verificaUsuarioNaoEncontrado(usuario);

        for (UsuarioBiometria b : UsuarioBiometriaCommonRN.getInstance().buscarListaPorUsuario(usuario.getId())) {
            // Templates stored for another reader brand are skipped, so a user enrolled only on
            // other brands falls through to the exception below.
            if (b.getMarcaLeitor() == getMarca()) {
                // Either stored template may match; a null second template just yields false
                // through isIguais, and the first match returns at once.
                boolean isIgual = isIguais(digital, b.getImpressaoDigital1())
                        || isIguais(digital, b.getImpressaoDigital2());
                if (isIgual) {
                    return;
                }
            }
        }

        // Reached when no same-brand template matched, including when the user has no biometric
        // records at all.
        throw new UnicoMensagemUsuarioException(Endereco.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""));
    }

    /**
     * Callers get either a user or the not-found exception, never null.
     */
    default Usuario identificaUsuario(byte[] digital) throws UnicoMensagemUsuarioException {
        Usuario usuario = getUsuario(digital);
        verificaUsuarioNaoEncontrado(usuario);
        return usuario;
    }

    /**
     * Scans stored templates through a paged query and returns the owner of the first row where
     * any of its three templates matches the live reading; row order comes from the Ordem clause.
     */
    default Usuario getUsuario(byte[] digitalLida) throws UnicoMensagemUsuarioException {
        USelect uSelect = new USelect(Endereco.IiIIiiiiiiIiiI(""));
        uSelect.add(new Referencia(""));
        uSelect.add(new Referencia(ComandaItem.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ComandaItem.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ComandaItem.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(""));

        // For the CIS brand the filter also accepts rows where the second tested column is null,
        // so those rows are compared too; any other brand matches only its own id.
        if (getMarca() == MarcaLeitorBiometrico.CIS) {
            uSelect.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                    MarcaLeitorBiometrico.CIS.getId().intValue()));
            uSelect.add(new Condicao(OperadorLogico.OU));
            uSelect.add(new Condicao(ComandaItem.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        } else {
            uSelect.add(new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL, getMarca().getId().intValue()));
        }

        // Stays null when no row matches, and that null is what buscarPorId receives.
        Long usuarioId = null;
        Sql sql = new SqlPaginado(uSelect, 128);
        sql.executaQuery();
        // Stops at the first matching row, so if two users' templates both match, the earlier row
        // in query order wins.
        while (sql.next()) {
            byte[] digital1 = sql.getBytes(ComandaItem.IiIIiiiiiiIiiI(""));
            byte[] digital2 = sql.getBytes(Endereco.IiIIiiiiiiIiiI(""));
            byte[] digital3 = sql.getBytes(ComandaItem.IiIIiiiiiiIiiI(""));

            // Short-circuit evaluation calls the native comparison at most three times per row.
            boolean isIgual = isIguais(digitalLida, digital1)
                    || isIguais(digitalLida, digital2)
                    || isIguais(digitalLida, digital3);

            if (isIgual) {
                usuarioId = sql.getLong(Endereco.IiIIiiiiiiIiiI(""));
                break;
            }
        }

        sql.close();

        return UsuarioCommonRN.getInstance().buscarPorId(usuarioId);
    }

    /**
     * Null on either side returns false without calling isDigitaisIguais, so these defaults never
     * hand a null template to the implementation.
     */
    default boolean isIguais(byte[] digitalLida, byte[] digitalCadastro) throws UnicoMensagemUsuarioException {
        if (digitalLida == null || digitalCadastro == null) {
            return false;
        }
        return isDigitaisIguais(digitalLida, digitalCadastro);
    }

    default void verificaUsuarioNaoEncontrado(Usuario usuario) throws UnicoMensagemUsuarioException {
        if (usuario == null) {
            throw new UnicoMensagemUsuarioException(ComandaItem.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        }
    }

}
