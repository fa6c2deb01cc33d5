/*
 * Registers the real-time MercaFacil integration feature. It declares the
 * INTEGRACAO_MERCAFACIL_TEMPO_REAL license and feature, adds three programs under submenu 926, and
 * defines a preference group with a String property and a Boolean checkbox property. Unlike the
 * other integration features shown, it overrides isValorDefault to return false and reports an
 * empty list of aggregated features instead of null.
 */
package br.telnerio.commons.modulo.integracao.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FuncionalidadeIntegracaoMercaFacilTempoReal implements InterfaceFuncionalidade {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.INTEGRACAO_MERCAFACIL_TEMPO_REAL);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // All three programs use parent 926, which this class does not create;
        // FuncionalidadeIntegracaoFiscal adds it on web when it is absent.
        menu.addPrograma(9000039, 926, 0, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProdutoLicenca.INTEGRACAO_MERCAFACIL_TEMPO_REAL);
        menu.addPrograma(1000065, 926, 0, TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ProdutoLicenca.INTEGRACAO_MERCAFACIL_TEMPO_REAL);
        menu.addPrograma(9000051, 926, 0, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ProdutoLicenca.INTEGRACAO_MERCAFACIL_TEMPO_REAL);
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000078, TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);

        String chaveProdutos = UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("");
        // Property 870 is a STRING property with an empty third argument and an empty default
        // value.
        propriedades.add(new Propriedade(870, chaveProdutos, "", String.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.STRING, "", ProdutoLicenca.TODOS));

        String chaveImportacao = UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("");
        String descricao = TcDadosServicoTecnos.IiIIiiiiiiIiiI("");
        String valor = TcDadosServicoTecnos.IiIIiiiiiiIiiI("");

        // Property 872 is a Boolean CHECKBOX whose default is the string held in valor.
        propriedades.add(new Propriedade(872, chaveImportacao, descricao, Boolean.class, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX, valor, ProdutoLicenca.TODOS));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.INTEGRACAO_MERCAFACIL_TEMPO_REAL;
    }

    @Override
    public boolean isValorDefault() {
        // Returns false, whereas the other three integration classes do not override this method.
        return false;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns an immutable empty list, so callers can iterate it without a null check but
        // cannot add to it.
        return Collections.emptyList();
    }
}
