package br.telnerio.commons.modulo.notafiscal.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeImportarXMLNFESefaz implements InterfaceFuncionalidade {

    @Override
    public boolean isAtivado() {
        return isLicenciado();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.IMPORTAR_XML_NFE_SEFAZ;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null, not an empty list, so callers must guard before iterating.
        return null;
    }

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.TODOS);
    }

    @Override
    public boolean isConfiguravel(Sessao sessao) {
        // Answers false for every session, whatever session is passed.
        return false;
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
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
