/*
 * Declares the VALE_PRESENTE feature, licensed by the product of the same name. Its only real work
 * is adding two Long-valued preferences, ids 921 and 926, when preferences are loaded. The first
 * offers a combo of payable document types and applies to every license. The second offers a table
 * of client entities and is shown only for four listed products. Menus, shortcuts, hidden
 * preferences and tasks stay empty, and the feature is active only when it is both licensed and
 * switched on.
 */
package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FuncionalidadeValePresente implements InterfaceFuncionalidade
{
    @Override
    public List<ProdutoLicenca> getLicencas()
    {
        return Arrays.asList(ProdutoLicenca.VALE_PRESENTE);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu)
    {
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu)
    {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades)
    {
        propriedades.add(new Propriedade(921,
                CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
                AdditionalInfo.IiIIiiiiiiIiiI(""),
                Long.class, "",
                PropriedadeTipo.COMBO_DINAMICO,
                TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoPagar(null),
                "",
                ProdutoLicenca.TODOS));

        // Id 926 uses a table combo whose rows come from the client grid of EntidadeRN for this
        // session, with false passed as its flag; unlike 921, it is limited to UNINFCE,
        // UNINFCEPLUS, UNISATPLUS and MEI.
        propriedades.add(new Propriedade(926,
                CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
                AdditionalInfo.IiIIiiiiiiIiiI(""),
                Long.class, "",
                PropriedadeTipo.COMBO_TABLE,
                EntidadeRN.getInstance().getGridPropriedade(sessao, false, TipoEntidade.CLIENTE),
                "",
                ProdutoLicenca.UNINFCE, ProdutoLicenca.UNINFCEPLUS, ProdutoLicenca.UNISATPLUS, ProdutoLicenca.MEI));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades)
    {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException
    {

    }

    @Override
    public boolean isAtivado()
    {
        // Both inherited checks must be true; the second is skipped when the license check fails.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public boolean isValorDefault()
    {
        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade()
    {
        return Funcionalidade.VALE_PRESENTE;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas()
    {
        return Collections.emptyList();
    }
}
