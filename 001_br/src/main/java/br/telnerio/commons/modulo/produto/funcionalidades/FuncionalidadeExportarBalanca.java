package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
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
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeExportarBalanca implements InterfaceFuncionalidade {

    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    public void carregarMenu(BaseUnicoMenu menu) {
        // Program 506 is registered with 501 and 0 as its next arguments and is open to all
        // licenses.
        menu.addPrograma(506, 501, 0,
                FechamentoPdvOrigem.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.BALANCA_EXPORTAR,
                new ProdutoLicenca[]{ProdutoLicenca.TODOS});
    }

    public void carregarAtalhoMenu(BaseUnicoMenu baseMenu) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Preference 1016 is added only when UnicoSistema.isWeb() is true, so outside the web
        // build callers will not find it in the Propriedades.
        if (UnicoSistema.isWeb()) {
            propriedades.add(new Propriedade(1016, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, NfCancelamentoIPM.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{}));
        }
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
        // The hidden preferences 812, 813 and 814 carry only an id and a default of Boolean.FALSE,
        // with no label or type.
        propriedades.add(new Propriedade(812, Boolean.FALSE));
        propriedades.add(new Propriedade(813, Boolean.FALSE));
        propriedades.add(new Propriedade(814, Boolean.FALSE));
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.EXPORTAR_BALANCA;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }

}
