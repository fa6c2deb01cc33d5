/*
 * A changeset tagged "6.10.26" whose executa makes twenty-four adicionarColuna calls in a fixed
 * sequence. Each call takes its first argument from ImpressaoPedidoEvlarix.obterTexto and its
 * second from ReducaoBeneficioLC_224_2025.obterTexto, and every call is written with the same
 * argument expressions. Nothing is caught between the calls, so an exception from any of them
 * leaves the later ones unrun and propagates out of executa as declared.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

import evlarix.impressao.ImpressaoPedidoEvlarix;

/**
 * The version string in the annotation is the only metadata on this class. This class does not
 * override adicionarScripts, so the AbstractChangeSet behavior for it applies unchanged.
 */
@DBChangeset("6.10.26")
public class ChangeSet30177 extends AbstractChangeSet {

    /**
     * This overrides the AbstractChangeSet hook and keeps UnicoMensagemUsuarioException as a
     * checked exception in its signature, so callers must handle it.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // This is the first of the twenty-four calls. Both argument texts are obtained again on
        // each call and are not held in a local variable.
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        // The sequence continues unchanged here. Inserting a call in the middle changes the order
        // in which the helper receives the calls.
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
        // This is the last call in the sequence, and executa returns normally only after all
        // twenty-four calls have completed.
        adicionarColuna(ImpressaoPedidoEvlarix.obterTexto(""), ReducaoBeneficioLC_224_2025.obterTexto(""));
    }
}
