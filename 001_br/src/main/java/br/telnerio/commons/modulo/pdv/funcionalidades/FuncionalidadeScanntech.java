package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoScanntechCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;

import java.util.Collections;
import java.util.List;

import evdemex.helper.ConsultaDAVHelper;

public class FuncionalidadeScanntech implements InterfaceFuncionalidade {
    public FuncionalidadeScanntech() {
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.SCANNTECH;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }

    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    public void carregarMenu(BaseUnicoMenu menuUnico) {
        // Every program below names 6000 as its parent, so this submenu is created first.
        menuUnico.addSubMenu(6000, 8, 0, ECommerceWSClient.getTexto(""), new ProdutoLicenca[]{ProdutoLicenca.TODOS});
        menuUnico.addPrograma(6001, 6000, 0, ConsultaDAVHelper.getTexto(""), IconesFactory.Botoes.CONFIG, new ProdutoLicenca[]{ProdutoLicenca.TODOS});
        menuUnico.addPrograma(6002, 6000, 0, ECommerceWSClient.getTexto(""), IconesFactory.CommandBarMenu.VALIDAR_BASE, new ProdutoLicenca[]{ProdutoLicenca.TODOS});
        menuUnico.addPrograma(6003, 6000, 0, ConsultaDAVHelper.getTexto(""), IconesFactory.CommandBarMenu.INTERNET, new ProdutoLicenca[]{ProdutoLicenca.TODOS});
        // Ids 1419 and 1414 fall outside the 6000 range used by the other entries, but they still
        // sit under submenu 6000.
        menuUnico.addPrograma(1419, 6000, 0, ECommerceWSClient.getTexto(""), IconesFactory.Botoes.AGENDAR_TAREFA, new ProdutoLicenca[]{ProdutoLicenca.TODOS});
        menuUnico.addPrograma(6004, 6000, 0, ConsultaDAVHelper.getTexto(""), IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[]{ProdutoLicenca.TODOS});
        menuUnico.addPrograma(1414, 6000, 0, ECommerceWSClient.getTexto(""), IconesFactory.Botoes.CONFIG, new ProdutoLicenca[]{ProdutoLicenca.TODOS});
        // The combined boolean goes to condicao and addPrograma is chained on its result. The &&
        // short-circuits, so the CRM setting is queried only when SCANNTECH is reported active.
        menuUnico.condicao(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SCANNTECH) && ConfiguracaoScanntechCommonRN.getInstance().isCrmAtivo()).addPrograma(1422, 6000, 0, ConsultaDAVHelper.getTexto(""), IconesFactory.CommandBarMenu.VALIDAR_BASE, new ProdutoLicenca[]{ProdutoLicenca.TODOS});
    }

    public void carregarAtalhoMenu(BaseUnicoMenu menuUnico) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        return this.isLicenciado() && this.isFuncionalidadeAtivo();
    }

    /**
     * Declared here as false, whereas FuncionalidadeRps relies on the interface's own
     * isValorDefault.
     */
    public boolean isValorDefault() {
        return false;
    }
}
