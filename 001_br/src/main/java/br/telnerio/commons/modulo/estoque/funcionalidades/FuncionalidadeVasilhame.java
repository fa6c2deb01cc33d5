package br.telnerio.commons.modulo.estoque.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.EmailData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FuncionalidadeVasilhame implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Arrays.asList with a single element gives a fixed-size, one-item list.
        return Arrays.asList(ProdutoLicenca.VASILHAME);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        String str = EmailData.IiIIiiiiiiIiiI("");
        // This call passes an extra boolean true, so it uses a different addPrograma overload from
        // the one the other features use.
        menu.addPrograma(1416, 301, 0, str, true,
                new ProdutoLicenca[] { ProdutoLicenca.TODOS });
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sistema) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.VASILHAME;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // An empty list rather than null lets callers iterate without a null check, unlike the
        // sibling features.
        return Collections.emptyList();
    }

    @Override
    public boolean isValorDefault() {
        return false;
    }
}
