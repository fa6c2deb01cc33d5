/*
 * Registers a licensed feature that adds a menu group with three programs and offers a checkbox
 * preference. The menu entries appear only when the CONTABILIDADE module, the ATIVO_IMOBILIZADO
 * module and the INTEGRACAO_COM_CONTABILIDADE feature are all inactive. The framework calls
 * carregarMenu and carregarPreferencias through InterfaceFuncionalidade, and both read the
 * ModuloManager and FuncionalidadeManager singletons at call time, so the result depends on what
 * is active at that moment. On web the group is added with addMenu, elsewhere with addSubMenu.
 */
package br.telnerio.commons.modulo.contabilidade.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadePlanoContasSpedContribuicoes implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Any of these four licence products enables the feature; Arrays.asList returns a
        // fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(
                ProdutoLicenca.SPED_PISCOFINS,
                ProdutoLicenca.SPED_CONTRIBUICOES,
                ProdutoLicenca.SPED_PISCOFINS_PLUS,
                ProdutoLicenca.SPED_CONTRIBUICOES_PLUS
        );
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menuRaiz) {
        boolean status;
        // status is true only when all three checks report inactive; for example, an active
        // CONTABILIDADE module alone makes it false and suppresses every entry below.
        status = !ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE) &&
                !ModuloManager.getInstance().isAtivo(Modulo.ATIVO_IMOBILIZADO) &&
                !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_COM_CONTABILIDADE);

        // The condition here and the one on the next call are mutually exclusive, so at most one
        // of addMenu or addSubMenu runs; both pass the same 0x5A1 value that the addPrograma calls
        // below take as their second argument.
        menuRaiz.condicao(status && UnicoSistema.isWeb()).addMenu(0x5A1, 0x3C, ProdutoGestor.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        menuRaiz.condicao(status && !UnicoSistema.isWeb()).addSubMenu(0x5A1, 0x49, 0,
                Evento203206.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        menuRaiz.condicao(status).addPrograma(0x39F, 0x5A1, 0,
                ProdutoGestor.IiIIiiiiiiIiiI(""),
                IconesFactory.Botoes.FICHATECNICA, ProdutoLicenca.UNIPLUS);

        menuRaiz.condicao(status).addPrograma(0x3A0, 0x5A1, 0,
                Evento203206.IiIIiiiiiiIiiI(""),
                IconesFactory.Botoes.FICHATECNICA, ProdutoLicenca.UNIPLUS);

        menuRaiz.condicao(status).addPrograma(0x3A1, 0x5A1, 0,
                ProdutoGestor.IiIIiiiiiiIiiI(""),
                IconesFactory.Botoes.FICHATECNICA, ProdutoLicenca.UNIPLUS);

    }

    /**
     * This feature registers no shortcuts, no hidden preferences and no session tasks.
     */
    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades lista) {
        // Only contabilidade integration is checked here, not the module checks in carregarMenu,
        // so the checkbox can appear even when status there is false.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_COM_CONTABILIDADE))
            lista.add(new Propriedade(0x27B,
                    Evento203206.IiIIiiiiiiIiiI(""),
                    ProdutoGestor.IiIIiiiiiiIiiI(""), Boolean.class,
                    Evento203206.IiIIiiiiiiIiiI(""),
                    PropriedadeTipo.CHECKBOX,
                    ProdutoGestor.IiIIiiiiiiIiiI(""),
                    new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades lista) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // True only when both isLicenciado and isFuncionalidadeAtivo return true.
        return isLicenciado() && isFuncionalidadeAtivo() ? true : false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        // FuncionalidadePlanoContasSpedFiscal checks this same value in its menu condition, so
        // activating it hides that class's entries.
        return Funcionalidade.SPED_CONTRIBUICOES_CONTA_CONTABIL;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so callers receive no list of aggregated
        // features to iterate.
        return null;
    }

    @Override
    public boolean isValorDefault() {
        return false;
    }
}
