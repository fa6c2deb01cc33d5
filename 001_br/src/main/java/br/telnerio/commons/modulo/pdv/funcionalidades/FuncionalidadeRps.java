/*
 * Registers the RPS feature with the licensing layer by naming the license products that enable
 * it. When preferences are loaded, it adds four settings. Three are combo-table pickers whose rows
 * come from the series and operation-nature business rules, built for the given session, and one
 * is a checkbox. The menu, shortcut, hidden-preference and task hooks are empty, so preferences
 * are the feature's only contribution. Activation depends on both the license check and the
 * feature switch inherited from InterfaceFuncionalidade.
 */
package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;

import java.util.Arrays;
import java.util.List;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class FuncionalidadeRps implements InterfaceFuncionalidade {
    public FuncionalidadeRps() {
    }

    /**
     * Seven products enable the feature; Arrays.asList returns a fixed-size list, so callers
     * cannot add or remove entries.
     */
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.SERVICE, ProdutoLicenca.SERVICE_START, ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS, ProdutoLicenca.UNISATPLUS, ProdutoLicenca.GOURMET, ProdutoLicenca.OS});
    }

    public void carregarMenu(BaseUnicoMenu menu) {
    }

    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Property 703 stores a Long chosen from the RPS series grid built for this session. It is
        // the only one of the four marked with setPorFilial(true), and it is offered only under
        // the three listed products.
        propriedades.add((new Propriedade(703, TotalizadorMDFE.getTexto(""), ConsultaPendenciaDesenvolvedorEstabelecimento.getTexto(""), Long.class, "", PropriedadeTipo.COMBO_TABLE, SerieRN.getInstance().getGridRps(sessao), "", new ProdutoLicenca[]{ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS, ProdutoLicenca.UNISATPLUS})).setPorFilial(true));
        // Properties 704 and 705 both pick from the CFOP grid for outgoing movements
        // (TipoMovimento.SAIDA). They differ only in the boolean passed to
        // getGridCFOPInternaExterna: true here and false on the next line.
        propriedades.add(new Propriedade(704, TotalizadorMDFE.getTexto(""), ConsultaPendenciaDesenvolvedorEstabelecimento.getTexto(""), Long.class, "", PropriedadeTipo.COMBO_TABLE, NaturezaOperacaoRN.getInstance().getGridCFOPInternaExterna(sessao, true, TipoMovimento.SAIDA), "", new ProdutoLicenca[]{ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS, ProdutoLicenca.UNISATPLUS}));
        propriedades.add(new Propriedade(705, TotalizadorMDFE.getTexto(""), ConsultaPendenciaDesenvolvedorEstabelecimento.getTexto(""), Long.class, "", PropriedadeTipo.COMBO_TABLE, NaturezaOperacaoRN.getInstance().getGridCFOPInternaExterna(sessao, false, TipoMovimento.SAIDA), "", new ProdutoLicenca[]{ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS, ProdutoLicenca.UNISATPLUS}));
        propriedades.add(new Propriedade(1011, TotalizadorMDFE.getTexto(""), ConsultaPendenciaDesenvolvedorEstabelecimento.getTexto(""), Boolean.class, "", PropriedadeTipo.CHECKBOX, TotalizadorMDFE.getTexto(""), new ProdutoLicenca[]{ProdutoLicenca.TODOS}));
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        // Both checks must pass; isLicenciado is evaluated first, and when it is false the &&
        // skips the feature-switch check.
        return this.isLicenciado() && this.isFuncionalidadeAtivo();
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.RPS;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }
}
