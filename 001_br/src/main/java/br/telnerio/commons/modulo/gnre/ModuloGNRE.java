/*
 * Registers GNRE as a module for the licensing framework. It reports the GNRE license and module,
 * and counts as activated only when it is both licensed and switched on. carregarMenu adds one
 * submenu and two program entries, each tied to ProdutoLicenca.GNRE.
 */
package br.telnerio.commons.modulo.gnre;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

import java.util.Collections;
import java.util.List;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

public class ModuloGNRE implements InterfaceModulo {

    @Override
    public boolean isModuloDefault() {
        return (3 & 4) != 0;
    }

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // One license ties the module to ProdutoLicenca.GNRE; the singleton list cannot be
        // modified.
        return Collections.singletonList(ProdutoLicenca.GNRE);
    }

    @Override
    public boolean isAtivado() {
        boolean ativado = false;
        // isLicenciado and isModuloAtivo come from the interface; both must hold for the result to
        // become true, otherwise it stays false.
        if (isLicenciado() && isModuloAtivo()) {
            ativado = (-(-1) != 0);
        }
        return ativado;
    }

    @Override
    public void carregarMenu(final BaseUnicoMenu menu) {
        // The submenu is registered before the programs; its first argument is reused as the
        // parent argument of the first program below, which places that program under it.
        menu.addSubMenu(250005 << 2, 0x3f & 0x48, 3 >> 2, DetalhePromocao.IiIIiiiiiiIiiI(""),
                ProdutoLicenca.GNRE);

        menu.addPrograma(0xf3969 ^ 0x7b3a, 250005 << 2, 2 & 5, ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""),
                ProdutoLicenca.GNRE);

        // The third entry takes its label from the same source as the submenu but uses its own
        // identifiers.
        menu.addPrograma(0x121a & 0x6ffd, 0x50fd & 0x2fcb, 3 >> 2, DetalhePromocao.IiIIiiiiiiIiiI(""),
                ProdutoLicenca.GNRE);
    }

    @Override
    public void carregarAtalhoMenu(final BaseUnicoMenu menu) {
        // Não Implementado

    }

    @Override
    public void carregarPreferencias(final Sessao sessao, final Propriedades propriedadesDefaults) {
        // Não Implementado

    }

    @Override
    public void carregarPreferenciasInvisiveis(final Sessao sessao, final Propriedades propriedadesDefaults) {
        // Não implementado

    }

    @Override
    public void executarTarefas(final Sessao sessao) throws UnicoMensagemUsuarioException {
        // Não Implementado

    }

    @Override
    public List<Funcionalidade> getFuncionalidades() {
        // Não Implementado
        return null;
    }

    @Override
    public Modulo getModulo() {
        // Identifies the module as Modulo.GNRE, matching the license returned by getLicencas.
        return Modulo.GNRE;
    }

}
