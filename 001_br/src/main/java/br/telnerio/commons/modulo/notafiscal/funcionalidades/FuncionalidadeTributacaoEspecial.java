package br.telnerio.commons.modulo.notafiscal.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeTributacaoEspecial implements InterfaceFuncionalidade {

    @Override
    public boolean isValorDefault() {
        return false;
    }

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // Both checks must pass; with && the active flag is never consulted when the feature is
        // unlicensed.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.TRIBUTACAO_ESPECIAL;
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades prefs) {
        prefs.add(new Propriedade(264,
                ShippingItem.IiIIiiiiiiIiiI(""),
                ProdutoClienteFGF.IiIIiiiiiiIiiI(""),
                Boolean.class,
                ShippingItem.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                ProdutoClienteFGF.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades prefs) {
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }

}
