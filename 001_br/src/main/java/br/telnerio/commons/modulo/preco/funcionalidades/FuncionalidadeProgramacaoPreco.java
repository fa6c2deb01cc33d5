/*
 * Registers the price-programming feature with the licensing and menu framework. Everything hangs
 * on the single license returned by getLicencas: both menu programs require it, and isAtivado
 * needs it together with the feature's own on/off state. carregarPreferencias adds three boolean
 * checkbox properties, plus a time property on non-web installs. No shortcuts, hidden preferences
 * or scheduled tasks are added.
 */
package br.telnerio.commons.modulo.preco.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

import evdemex.pojo.ComprovanteEntrega;

public class FuncionalidadeProgramacaoPreco implements InterfaceFuncionalidade {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        // A one-element immutable list; the same license is repeated on each menu entry below, so
        // changing it here alone leaves the menu gated by the old one.
        return Collections.singletonList(ProdutoLicenca.PROG_REAJUSTE_PRECO);
    }

    @Override
    public void carregarMenu(final BaseUnicoMenu menu) {
        // Both entries pass the same second and third arguments and differ only in id, text and
        // icon, so they are registered side by side under identical settings.
        menu.addPrograma(0x138, 0x12d, 0x0, ComprovanteEntrega.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA, new ProdutoLicenca[]{ProdutoLicenca.PROG_REAJUSTE_PRECO});
        menu.addPrograma(0x139, 0x12d, 0x0, ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[]{ProdutoLicenca.PROG_REAJUSTE_PRECO});
    }

    @Override
    public void carregarAtalhoMenu(final BaseUnicoMenu menu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, final Propriedades propriedades) {
        // The three checkbox properties share one shape: Boolean value, CHECKBOX editor and an
        // empty license array, so none is restricted to a license beyond the feature itself.
        propriedades.add(new Propriedade(0x15c, ComprovanteEntrega.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), Boolean.class, ComprovanteEntrega.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0x0]));
        propriedades.add(new Propriedade(0x15d, ComprovanteEntrega.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), Boolean.class, ComprovanteEntrega.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0x0]));
        propriedades.add(new Propriedade(0x24e, ComprovanteEntrega.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), Boolean.class, ComprovanteEntrega.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0x0]));
        // The LocalDateTime property is added only when UnicoSistema.isWeb() is false, so web
        // installs never show or store it.
        if (!UnicoSistema.isWeb()) {
            propriedades.add(new Propriedade(0x361, ComprovanteEntrega.IiIIiiiiiiIiiI(""), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), LocalDateTime.class, ComprovanteEntrega.IiIIiiiiiiIiiI(""), PropriedadeTipo.TIME, ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0x0]));
        }
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, final Propriedades propriedades) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // Both checks must hold: a licensed feature that is switched off, or a switched-on feature
        // without a license, reports inactive.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.PROGRAMAR_PRECO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so any caller iterating the result must
        // null-check it first.
        return null;
    }
}
