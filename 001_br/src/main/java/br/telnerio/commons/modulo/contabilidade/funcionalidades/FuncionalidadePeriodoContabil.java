/*
 * Registers the feature Funcionalidade.PERIODO_CONTABIL for the UNIPLUS and GNIO licences, active
 * only when licensed and switched on. Its default comes from boolean property 328. Its only menu
 * entry is program 1318 under parent 1000009, and every other hook is empty.
 */
package br.telnerio.commons.modulo.contabilidade.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadePeriodoContabil implements InterfaceFuncionalidade {

    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.PERIODO_CONTABIL;
    }


    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }


    /**
     * Property 328 is read with a null Filial instead of a specific branch, so changing that
     * property changes this feature's default.
     */
    @Override
    public boolean isValorDefault() {
        return PropriedadeRN.getInstance().getPropriedadeBoolean((Filial) null, 328);
    }


    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
    }


    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // Program 1318 lists both GNIO and UNIPLUS, matching getLicencas.
        menu
                .addPrograma(1318, 1000009, 0, StatusPdvEx.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.OPERACOES, ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS)
        ;
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

}
