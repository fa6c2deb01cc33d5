/*
 * Declares the financing-table feature: isAtivado is fixed at false and getLicencas returns an
 * empty list. Neither result depends on the license and feature-switch checks that the other
 * features combine. Its one contribution is menu program 72, placed under parent 1000006 and
 * restricted to ProdutoLicenca.GNIO.
 */
package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeTabelaFinanciamento implements InterfaceFuncionalidade {
    public FuncionalidadeTabelaFinanciamento() {
    }

    public List<ProdutoLicenca> getLicencas() {
        return Collections.emptyList();
    }

    public void carregarMenu(BaseUnicoMenu menuUnico) {
        // Uses the addPrograma overload without an icon argument, unlike the Scanntech menu
        // entries.
        menuUnico.addPrograma(72, 1000006, 0, ArquivoExportacaoXML.getTexto(""), new ProdutoLicenca[]{ProdutoLicenca.GNIO});
    }

    public void carregarAtalhoMenu(BaseUnicoMenu menuUnico) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        // A constant false, so isLicenciado and isFuncionalidadeAtivo are not consulted for this
        // feature.
        return false;
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.TABELA_FINANCIAMENTO;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }
}
