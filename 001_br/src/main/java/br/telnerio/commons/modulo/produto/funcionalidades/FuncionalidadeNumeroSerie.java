/*
 * Declares the NUMERO_SERIE feature for four licences. Its only visible effect is one Boolean
 * checkbox preference. The menu, shortcut, hidden-preference and task hooks are empty. Activation
 * needs both the licence and the feature-enabled checks to pass.
 */
package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Arrays;
import java.util.List;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class FuncionalidadeNumeroSerie implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Same licences as the MULTIPLOS_CODIGOS_BARRAS feature minus INTEGRACAO_ECOMMERCE; the
        // list is fixed-size.
        return Arrays.asList(ProdutoLicenca.START, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
    }

    @Override
    public void carregarMenu(final BaseUnicoMenu menuPrincipal) {
    }

    @Override
    public void carregarAtalhoMenu(final BaseUnicoMenu baseUnicoMenu) {
    }

    @Override
    public void carregarPreferencias(final Sessao sessao, final Propriedades preferencias) {
        // Single checkbox preference, code 137, typed as Boolean with an empty licence array. Its
        // texts come from IiIIiiiiiiIiiI calls on two classes, each given an empty string.
        preferencias.add(new Propriedade(
                137,
                DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
                AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),
                Boolean.class,
                DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(final Sessao sessao, final Propriedades preferenciasInvisiveis) {
    }

    @Override
    public void executarTarefas(final Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // && stops at a failed isLicenciado() and never calls isFuncionalidadeAtivo().
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.NUMERO_SERIE;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Null rather than an empty list; callers must handle it.
        return null;
    }
}
