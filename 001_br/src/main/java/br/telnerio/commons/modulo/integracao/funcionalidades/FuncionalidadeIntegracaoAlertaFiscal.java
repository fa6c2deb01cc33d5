/*
 * Registers the fiscal-alert integration with the licensing and menu framework. It reports two
 * license products, adds a submenu with two programs, and seeds four hidden preferences. isAtivado
 * combines the inherited license and activation checks. isConfiguravel separately loads the
 * session's branch and rejects branches taxed under Simples Nacional. Each callback works on its
 * own arguments, and the class keeps no state between calls.
 */
package br.telnerio.commons.modulo.integracao.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;

import java.util.Arrays;
import java.util.List;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class FuncionalidadeIntegracaoAlertaFiscal implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Either of the two products is accepted. The menu arrays below list the same two products
        // in the opposite order, so a change here should be repeated in each of them.
        return Arrays.asList(ProdutoLicenca.ALERTA_FISCAL_GNIO, ProdutoLicenca.ALERTA_FISCAL_PLUS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menuComercial) {
        // Both programs added next pass 1349 as their second argument, the value given first here,
        // so the three calls must change together.
        menuComercial.addSubMenu(1349, 1331, 0, CancelarArquivoResult.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[]{ProdutoLicenca.ALERTA_FISCAL_PLUS, ProdutoLicenca.ALERTA_FISCAL_GNIO});

        menuComercial.addPrograma(1351, 1349, 0, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.DETALHAR,
                new ProdutoLicenca[]{ProdutoLicenca.ALERTA_FISCAL_PLUS, ProdutoLicenca.ALERTA_FISCAL_GNIO});
        menuComercial.addPrograma(1350, 1349, 0, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.CONFIG,
                new ProdutoLicenca[]{ProdutoLicenca.ALERTA_FISCAL_PLUS, ProdutoLicenca.ALERTA_FISCAL_GNIO});
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu atalhoMenu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedadesInvisiveis) {
        // 488 starts from the user's directory as reported by Util, 489 and 490 start as empty
        // strings, and 492 takes its value from a helper call.
        propriedadesInvisiveis.add(new Propriedade(488, Util.getDiretorioUsuario()));
        propriedadesInvisiveis.add(new Propriedade(489, ""));
        propriedadesInvisiveis.add(new Propriedade(490, ""));
        propriedadesInvisiveis.add(new Propriedade(492, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // Both inherited checks must pass, and && short-circuits, so the activation check is
        // skipped when the product is not licensed.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public boolean isConfiguravel(Sessao sessao) {
        // Without a branch id in the session there is no branch to inspect, so the feature is
        // reported as not configurable.
        if (sessao.getIdFilial() != null) {
            Filial filial = FilialCommonRN.getInstance().buscarPorId(sessao.getIdFilial());
            // The result is true only for a branch that exists and whose tax regime is not
            // SIMPLESNACIONAL. Calling equals on the constant means a null regime does not throw
            // and counts as configurable.
            return filial != null && !TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(filial.getTipoEnquadramento());
        }
        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.INTEGRACAO_ALERTA_FISCAL;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }
}
