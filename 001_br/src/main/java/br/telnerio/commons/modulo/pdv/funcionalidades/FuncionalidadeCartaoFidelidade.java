/*
 * Declares the CARTAO_FIDELIDADE feature, which requires the CARTAO_FIDELIDADE license.
 * carregarMenu adds five menu programs tagged with that same license; every other hook is empty.
 * The feature counts as active only when it is licensed and switched on.
 */
package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Consignacao;

import java.util.Arrays;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

public class FuncionalidadeCartaoFidelidade implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // A fixed-size one-element list, so the feature is tied to CARTAO_FIDELIDADE alone.
        return Arrays.asList(ProdutoLicenca.CARTAO_FIDELIDADE);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu baseMenu) {
        // The five programs are added in this sequence, all tagged CARTAO_FIDELIDADE like the
        // feature itself. The text argument alternates between Coordinates.IiIIiiiiiiIiiI and
        // Consignacao.IiIIiiiiiiIiiI, and the third numeric argument is 0 in every call.
        baseMenu.addPrograma(1000003, 62, 0, Coordinates.IiIIiiiiiiIiiI(""), ProdutoLicenca.CARTAO_FIDELIDADE);
        baseMenu.addPrograma(1380, 28, 0, Consignacao.IiIIiiiiiiIiiI(""), ProdutoLicenca.CARTAO_FIDELIDADE);
        baseMenu.addPrograma(537, 501, 0, Coordinates.IiIIiiiiiiIiiI(""), ProdutoLicenca.CARTAO_FIDELIDADE);
        baseMenu.addPrograma(326, 1000011, 0, Consignacao.IiIIiiiiiiIiiI(""), ProdutoLicenca.CARTAO_FIDELIDADE);
        baseMenu.addPrograma(1426, 28, 0, Coordinates.IiIIiiiiiiIiiI(""), ProdutoLicenca.CARTAO_FIDELIDADE);
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseMenu) {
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

    @Override
    public boolean isAtivado() {
        // Short-circuit AND: if isLicenciado is false, isFuncionalidadeAtivo is never called and
        // the result is false.
        return isLicenciado() && isFuncionalidadeAtivo();
    }


    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.CARTAO_FIDELIDADE;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null, not an empty list, so callers must handle null.
        return null;
    }

}
