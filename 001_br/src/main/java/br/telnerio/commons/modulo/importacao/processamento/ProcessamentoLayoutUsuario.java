/*
 * Validates one user import row and stages a new or updated user in the import model, keyed by
 * code. A user already found by code is left untouched, with a warning, unless overwriting is on.
 * Otherwise the row must have a name, a password and a supervisor flag of 0 or 1 before its fields
 * are copied.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BCrypt;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

import evlarix.unimobile.pojo.ContainerDav;

import unico.importacao.TabelaUsuario;

public class ProcessamentoLayoutUsuario extends ProcessamentoLayout<TabelaUsuario> {

    @Override
    public void processarLayout(Sessao sessao, TabelaUsuario linhaImportacao, int linhaProcessando, boolean ehPrimeiraPassagem) throws UnicoImportacaoException {
        if (linhaImportacao.getCodigo().isEmpty()) {
            throw new UnicoImportacaoException(
                    ContainerDav.IiIIiiiiiiIiiI(""),
                    linhaProcessando,
                    AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }

        Usuario usuario = UsuarioRN.getInstance().buscarPorCodigo(linhaImportacao.getCodigo());

        // The existence check runs before the other validations, so a row for an existing user is
        // skipped with only a warning even if its other fields are invalid.
        if (!isSobrescreverRegistros() && usuario != null) {
            addAviso(new UnicoImportacaoException(
                    ContainerDav.IiIIiiiiiiIiiI(""),
                    linhaProcessando,
                    AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("") + linhaImportacao.getCodigo() + ContainerDav.IiIIiiiiiiIiiI("")));
            return;
        }

        if (linhaImportacao.getNome().isEmpty()) {
            throw new UnicoImportacaoException(
                    AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    linhaProcessando,
                    ContainerDav.IiIIiiiiiiIiiI(""));
        }

        if (linhaImportacao.getSenha().isEmpty()) {
            throw new UnicoImportacaoException(
                    AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    linhaProcessando,
                    ContainerDav.IiIIiiiiiiIiiI(""));
        }

        // Supervisor must be exactly 0 or 1; for example, 2 or -1 fails the row.
        if (linhaImportacao
                .getSupervisor()
                < 0 || linhaImportacao
                .getSupervisor()
                > 1) {
            throw new UnicoImportacaoException(
                    AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    linhaProcessando,
                    ContainerDav.IiIIiiiiiiIiiI(""));
        }

        // When overwriting, the existing user object is reused, so fields not set below keep their
        // current values.
        if (usuario == null) {
            usuario = new Usuario();
        }
        usuario.setCodigo(linhaImportacao.getCodigo());
        usuario.setNome(linhaImportacao.getNome());
        usuario.setSupervisor(linhaImportacao.getSupervisor());
        usuario.setPercentualDesconto(linhaImportacao.getDescontoMaximo());
        // The plain password is stored only as a BCrypt hash with a fresh salt, so importing the
        // same password twice gives different hashes.
        usuario.setSenha(BCrypt.hashpw(linhaImportacao.getSenha(), BCrypt.gensalt()));
        usuario.setIdPerfil(linhaImportacao.getIdPerfil());
        getModel().getUsuarios().put(usuario.getCodigo(), usuario);
    }

}
