/*
 * Declares the price-schedule registration feature, which aggregates PAUTA_PRECO and is licensed
 * to a single product. carregarMenu adds program 1470. Activation runs PautaPrecoRN's setup for
 * the new price schedule and then sets the consultapreco.pauta.preco property to "0". Deactivation
 * only resets that property. Both hooks call salvaProperties after setting it.
 */
package br.telnerio.commons.modulo.cadastros.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FuncionalidadeCadastroPautaPreco implements InterfaceFuncionalidade {
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.PAUTA_PRECO_CADASTRO;
    }
    
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // PAUTA_PRECO is the only aggregated feature, and the singleton list is immutable, so
        // callers cannot add to it.
        return Collections.singletonList(Funcionalidade.PAUTA_PRECO);
    }
    
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS});
    }
    
    public void carregarMenu(BaseUnicoMenu baseUnicoMenu) {
        // The label comes from StockBatch.IiIIiiiiiiIiiI("") and is passed to addPrograma
        // unchanged.
        String strippedLine = StockBatch.IiIIiiiiiiIiiI("");
        baseUnicoMenu.addPrograma(1470, 1, 0, strippedLine, new ProdutoLicenca[]{ProdutoLicenca.TODOS});
    }
    
    public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {
    }
    
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }
    
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }
    
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }
    
    public boolean isAtivado() {
        return this.isLicenciado() && this.isFuncionalidadeAtivo();
    }
    
    public boolean isValorDefault() {
        // The feature is never on by default and must be switched on explicitly.
        return false;
    }
    
    public void executarTarefasAposAtivacao(Sessao sessao) throws UnicoMensagemUsuarioException {
        // The activation setup runs before the property is written, so if
        // executaAtivacaoNovaPautaPreco throws UnicoMensagemUsuarioException, the property is left
        // unchanged.
        final PautaPrecoRN instance = PautaPrecoRN.getInstance();
        instance.executaAtivacaoNovaPautaPreco(sessao);
        UnicoProperties properties = Contexto.getInstance().getProperties();
        properties.setProperty("consultapreco.pauta.preco", "0");
        properties.salvaProperties();
    }
    
    public void executarTarefasAposDesativacao(Sessao sessao) throws UnicoMensagemUsuarioException {
        UnicoProperties properties = Contexto.getInstance().getProperties();
        // Activation and deactivation both write "0" to this key, so it holds the same value
        // whichever way the feature was last toggled.
        properties.setProperty("consultapreco.pauta.preco", "0");
        properties.salvaProperties();
    }
}
