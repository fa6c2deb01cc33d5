/*
 * Registers the SPED Fiscal version of the plan-of-accounts feature, which adds a submenu with
 * three programs and a checkbox preference. The entries appear only when the CONTABILIDADE and
 * ATIVO_IMOBILIZADO modules are inactive and both contabilidade integration and the SPED
 * Contribuições account feature are also inactive. The framework calls carregarMenu and
 * carregarPreferencias, which read the ModuloManager and FuncionalidadeManager singletons at call
 * time. Unlike the Contribuições class, this class has no web check and always uses addSubMenu.
 */
package br.telnerio.commons.modulo.contabilidade.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadePlanoContasSpedFiscal implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Any of these four licence products enables the feature; the returned list is fixed-size.
        return Arrays.asList(
                ProdutoLicenca.SPED,
                ProdutoLicenca.GNIO,
                ProdutoLicenca.UNIPLUS_START,
                ProdutoLicenca.UNIPLUS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menuRaiz) {
        boolean status;
        // This condition adds a fourth check beyond the Contribuições version. For example, with
        // every module inactive but SPED_CONTRIBUICOES_CONTA_CONTABIL active, status is false and
        // nothing below is added.
        status = !ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE) &&
                !ModuloManager.getInstance().isAtivo(Modulo.ATIVO_IMOBILIZADO) &&
                !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_COM_CONTABILIDADE) &&
                !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_CONTRIBUICOES_CONTA_CONTABIL);

        // This is always a submenu, whatever UnicoSistema.isWeb() returns; the three addPrograma
        // calls below pass the same 0x5A1 value as their second argument.
        menuRaiz.condicao(status).addSubMenu(0x5A1, 0x49, 0,
                RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

        menuRaiz.condicao(status).addPrograma(0x39F, 0x5A1, 0,
                StockBatch.IiIIiiiiiiIiiI(""),
                IconesFactory.Botoes.FICHATECNICA, ProdutoLicenca.UNIPLUS);

        menuRaiz.condicao(status).addPrograma(0x3A0, 0x5A1, 0,
                RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
                IconesFactory.Botoes.FICHATECNICA, ProdutoLicenca.UNIPLUS);

        menuRaiz.condicao(status).addPrograma(0x3A1, 0x5A1, 0,
                StockBatch.IiIIiiiiiiIiiI(""),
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
        // Only contabilidade integration gates this preference, so the checkbox is offered even
        // when the SPED Contribuições feature or a module has made status false in carregarMenu.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_COM_CONTABILIDADE))
            lista.add(new Propriedade(0x27B,
                    RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
                    StockBatch.IiIIiiiiiiIiiI(""), Boolean.class,
                    RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
                    PropriedadeTipo.CHECKBOX,
                    StockBatch.IiIIiiiiiiIiiI(""),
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
        return Funcionalidade.SPED_FISCAL_CONTA_CONTABIL;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so callers receive no list of aggregated
        // features.
        return null;
    }

    @Override
    public boolean isValorDefault() {
        // The feature starts switched off by default.
        return false;
    }
}
