/*
 * Contributes the APOGEUS feature to the menu and preferences of the UNIPLUS and GNIO products. It
 * adds a submenu holding two programs, and it stores the application directory as hidden
 * preference 229. Every status method returns false, and getFuncionalidadesAgregadas returns null.
 * As a result, this class never reports the feature as active, licensed or configurable.
 */
package br.telnerio.commons.modulo.dispositivoexterno.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

import java.util.Arrays;
import java.util.List;

import evdemex.pojo.ComprovanteEntrega;

public class FuncionalidadeApogeus
        implements InterfaceFuncionalidade {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        // These are the same two products that each menu entry below passes.
        return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // Submenu 518 is attached under 501 and added first, because both programs below name 518
        // as their parent.
        menu.addSubMenu(518, 501, 0,
                UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS});

        // programas do submenu 518
        menu.addPrograma(520, 518, 0,
                ComprovanteEntrega.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.BALANCA_EXPORTAR,
                new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS});

        // Program 521 sits beside 520 in submenu 518 but uses the import button icon instead of
        // the scale-export command-bar icon.
        menu.addPrograma(521, 518, 0,
                UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""),
                IconesFactory.Botoes.IMPORTAR,
                new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS});
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao,
                                               Propriedades propriedades) {
        // The directory is read from Util each time hidden preferences load and is stored under id
        // 229.
        propriedades.add(new Propriedade(229, Util.getDiretorioAplicacao()));
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.APOGEUS;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so a caller that iterates the result must check
        // for null first.
        return null;
    }

    @Override
    public boolean isConfiguravel(Sessao sessao) {
        return false;
    }

    @Override
    public boolean isLicenciado() {
        return false;
    }

    @Override
    public boolean isLicenciadoQualquerFilial() {
        return false;
    }
}
