/*
 * Declares the fiscal incentive feature, tied to the GNIO and UNIPLUS licences. The feature counts
 * as active only when both isLicenciado and isFuncionalidadeAtivo return true. Its only
 * contribution is a single program added to the menu; the shortcut, preference and task hooks are
 * all empty.
 */
package br.telnerio.commons.modulo.notafiscal.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeIncentivoFiscal implements InterfaceFuncionalidade {

    @Override
    public boolean isAtivado() {
        // The && short-circuits, so isFuncionalidadeAtivo is not called at all when the licence
        // check fails. Both must be true for the feature to be active.
        if (isLicenciado() && isFuncionalidadeAtivo()) {
            return true;
        }
        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.INCENTIVO_FISCAL;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null, not an empty list, so callers need a null check.
        return null;
    }

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // The same two products are listed for the menu entry below, but there in the reverse
        // order.
        return Arrays.asList(ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // The program name comes from a helper call on GenericMercaFacilResponse.
        String nomePrograma = GenericMercaFacilResponse.IiIIiiiiiiIiiI("");
        ProdutoLicenca[] licencas = {ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO};
        // Adds one program entry with the numeric arguments 225, 1000005 and 0, restricted to the
        // licence array built just above.
        menu.addPrograma(225, 1000005, 0, nomePrograma, licencas);
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades prop) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades prop) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }
}
