package br.telnerio.commons.modulo.notafiscal.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AcaoAtualizacaoEANEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.AcaoComparacaoXmlProduto;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeImportarXMLNFE implements InterfaceFuncionalidade {

    @Override
    public boolean isAtivado() {
        // Activation rests only on the licence check. Unlike FuncionalidadeIncentivoFiscal, it
        // does not also consult isFuncionalidadeAtivo, so it has no separate on/off switch.
        return isLicenciado();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.IMPORTAR_XML_NFE;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null, not an empty list, so any caller that walks the aggregated features must
        // test for null first.
        return null;
    }

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove licences from
        // it.
        return Arrays.asList(ProdutoLicenca.TODOS);
    }

    @Override
    public boolean isConfiguravel(Sessao sessao) {
        // Answers false for every session; the sessao argument is never read.
        return false;
    }

    /**
     * Empty on purpose: this feature contributes no program to the menu.
     */
    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
    }

    /**
     * No shortcut entries are added either.
     */
    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades prop) {
        // Ids 763 to 770 are combo preferences stored as Integer, and their choices come from the
        // AcaoComparacaoXmlProduto class. The labels come from helper calls, and each entry passes
        // an empty ProdutoLicenca array.
        prop.add(new Propriedade(763, TpNFe.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), Integer.class, TpNFe.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, AcaoComparacaoXmlProduto.class, new ProdutoLicenca[0]));
        prop.add(new Propriedade(764, DRECustosOperacionais.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), Integer.class, DRECustosOperacionais.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, AcaoComparacaoXmlProduto.class, new ProdutoLicenca[0]));
        prop.add(new Propriedade(765, TpNFe.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), Integer.class, TpNFe.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, AcaoComparacaoXmlProduto.class, new ProdutoLicenca[0]));
        prop.add(new Propriedade(766, DRECustosOperacionais.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), Integer.class, DRECustosOperacionais.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, AcaoComparacaoXmlProduto.class, new ProdutoLicenca[0]));
        prop.add(new Propriedade(767, TpNFe.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), Integer.class, TpNFe.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, AcaoComparacaoXmlProduto.class, new ProdutoLicenca[0]));
        prop.add(new Propriedade(768, DRECustosOperacionais.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), Integer.class, DRECustosOperacionais.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, AcaoComparacaoXmlProduto.class, new ProdutoLicenca[0]));
        prop.add(new Propriedade(769, TpNFe.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), Integer.class, TpNFe.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, AcaoComparacaoXmlProduto.class, new ProdutoLicenca[0]));
        prop.add(new Propriedade(770, DRECustosOperacionais.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), Integer.class, DRECustosOperacionais.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, AcaoComparacaoXmlProduto.class, new ProdutoLicenca[0]));
        // Id 777 follows the same Integer combo shape, but its choices come from
        // AcaoAtualizacaoEANEmbalagem instead.
        prop.add(new Propriedade(777, TpNFe.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), Integer.class, TpNFe.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, AcaoAtualizacaoEANEmbalagem.class, new ProdutoLicenca[0]));
        // Ids 792, 809, 808 and 893 are Boolean checkbox preferences. In these entries the seventh
        // argument is a string from a helper call rather than an enum class.
        prop.add(new Propriedade(792, DRECustosOperacionais.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), Boolean.class, DRECustosOperacionais.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TpNFe.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        prop.add(new Propriedade(809, DRECustosOperacionais.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), Boolean.class, DRECustosOperacionais.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TpNFe.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        prop.add(new Propriedade(808, DRECustosOperacionais.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), Boolean.class, DRECustosOperacionais.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TpNFe.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        prop.add(new Propriedade(893, DRECustosOperacionais.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), Boolean.class, DRECustosOperacionais.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, TpNFe.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades prop) {
        // Hidden preference 645 is seeded with Util.getDiretorioAplicacao(). The call runs each
        // time this method runs, so the stored value is whatever directory that call returns at
        // load time.
        prop.add(new Propriedade(645, Util.getDiretorioAplicacao()));
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

}
