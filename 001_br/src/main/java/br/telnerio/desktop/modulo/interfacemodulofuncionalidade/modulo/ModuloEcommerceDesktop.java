/*
 * Wires the e-commerce menu entries. Most codes open windows, but 11003 and 11004 instead build
 * Swing actions that run a synchronization inside a ProcessoManager. When triggered, both actions
 * load the configurations from ConfiguracaoEcommerceCommonRN.buscarListaSincronizar. They throw a
 * user-message exception, handled inside the same action, when that list is null or empty.
 * Otherwise each action registers a processing listener that does the work and a processed
 * listener that shows the outcome, then calls iniciar. getPrograma passes either the window or the
 * action to getChamadaMenu, with the other argument null.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.UnicoIntegracaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.ecommerce.patches.ActionVerificaIntegridadeNuvemShop;
import br.telnerio.desktop.modulo.ecommerce.ww.ConfiguracaoEcommerceWW;
import br.telnerio.desktop.modulo.ecommerce.ww.PerguntasRespostasEcommerceTransacao;
import br.telnerio.desktop.modulo.ecommerce.ww.transporte.ConfiguracaoEcommerceTransportadoraWW;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.produto.ww.CategoriaEcommerceWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;

public class ModuloEcommerceDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int i) throws UnicoMensagemUsuarioException {
        // Exactly one of janela and abstractAction is set for each matched code; both stay null
        // for an unknown code.
        Janela janela = null;
        AbstractAction abstractAction = null;
        switch (i) {
            case 1404:
                janela = new ConfiguracaoEcommerceWW();
                break;
            case 1525:
                janela = new PerguntasRespostasEcommerceTransacao();
                break;
            case 11003:
                // Builds the action that, when triggered, calls getProdutos once per configuration
                // and reports the collected messages.
                abstractAction = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                        try {
                            // Loaded on each trigger rather than when the menu entry is built, so
                            // configurations added later are picked up.
                            List<ConfiguracaoEcommerce> configuracoesEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarListaSincronizar();
                            if (!Util.listNullOrEmpty(configuracoesEcommerce)) {

                                ProcessoManager<String> processoManager = new ProcessoManager<>(LogCampoItem.IIiiIiiiiIIii(""), true);
                                // The lambda captures configuracoesEcommerce and processoManager,
                                // and hands the manager's progress listener to each getProdutos
                                // call.
                                processoManager.setProcessarListener(() -> {
                                    List<String> retorno = new ArrayList<String>();
                                    for (ConfiguracaoEcommerce config : configuracoesEcommerce) {
                                        // Each configuration picks its RN through its own
                                        // getTipoIntegracao, so mixed integration types are
                                        // handled in one run; config.getId() is passed, with null
                                        // for the other optional arguments.
                                        ResultadoSincronizarProdutos resultado = UnicoIntegracaoEcommerceRN.getInstance(config.getTipoIntegracao())
                                                .getProdutos(Contexto.getInstance().getSessao(), config.getId(), null, processoManager.getListenerAtualizarProgresso(), null);

                                        // A null result, or one with an empty message, adds
                                        // nothing, so configurations that return no message
                                        // contribute no block.
                                        if (resultado != null && !Util.stringNullOrEmpty(resultado.getMensagem())) {
                                            // Each block is the prefix text, the integration type
                                            // description, the separator text, the configuration
                                            // name, a newline and then the result message;
                                            // insert(0, ...) on an empty builder acts as an
                                            // append.
                                            retorno.add(new StringBuilder().insert(0, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""))
                                                    .append(config.getTipoIntegracao().getDescricao())
                                                    .append(LogCampoItem.IIiiIiiiiIIii(""))
                                                    .append(config.getNome())
                                                    .append(Util.newLine())
                                                    .append(resultado.getMensagem())
                                                    .toString());
                                        }
                                    }
                                    // With two messages A and B the result is A, a newline, then
                                    // B; with none it is an empty string, which selects the plain
                                    // message below.
                                    return retorno.stream().collect(Collectors.joining(Util.newLine()));
                                });
                                processoManager.setProcessadoListener(mensagem -> {
                                    // Empty text means no configuration returned a message, so a
                                    // fixed information message is shown instead of one with a
                                    // description.
                                    if (Util.stringNullOrEmpty(mensagem)) {
                                        MensagemSistema.showMensagemInformacao(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
                                    } else {
                                        MensagemSistema.showMensagemInformacaoComDescricao(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")
                                                , LogCampoItem.IIiiIiiiiIIii(""), mensagem);
                                    }
                                });
                                processoManager.iniciar();
                            }
                            else {
                                // Thrown inside the try, so the catch below sends it to
                                // UnicoTratamentoExcecao.tratarErro and it does not escape
                                // actionPerformed.
                                throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
                            }
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }

                    }
                };
                break;
            case 11004:
                // Unlike 11003, this action passes the whole configuration list to a single
                // sincronizarPedidoDav call, on the RN obtained from the no-argument getInstance.
                abstractAction = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {

                        try {
                            List<ConfiguracaoEcommerce> configuracoesEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarListaSincronizar();
                            if (!Util.listNullOrEmpty(configuracoesEcommerce)) {

                                // Typed with List<ResultadoConsultaPedidos> because the results
                                // reach the processed listener before they are joined.
                                ProcessoManager<List<ResultadoConsultaPedidos>> processoManager = new ProcessoManager<>(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
                                processoManager.setProcessarListener(() -> UnicoIntegracaoEcommerceRN.getInstance().sincronizarPedidoDav(Contexto.getInstance().getSessao() , configuracoesEcommerce));

                                // Joins the getMensagem of every result with newlines and always
                                // shows the text as a description, even when it is empty.
                                processoManager.setProcessadoListener(resultados -> MensagemSistema.showMensagemInformacaoComDescricao(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                                        JanelaTransacaoImpressao.IIiiIiiiiIIii(""), resultados
                                                .stream()
                                                .map(ResultadoConsultaPedidos::getMensagem)
                                                .collect(Collectors.joining(Util.newLine()))));
                                processoManager.iniciar();

                            }
                            else {
                                // Same empty-list rule as action 11003: when there are no
                                // configurations, no process is started.
                                throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
                            }
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                };
                break;
            case 11007:
                janela = new ConfiguracaoEcommerceTransportadoraWW();
                break;
            case 1000063:
                janela = new CategoriaEcommerceWW();
                break;

        }
        // The third argument carries the action for codes 11003 and 11004 and is null for every
        // other code.
        return getChamadaMenu(i, janela, abstractAction);
    }

    /**
     * carregarPatchs adds one patch with an empty ProdutoLicenca array, while the devolução
     * patches name their products.
     */
    @Override
    public void carregarPatchs(List<PatchModel> list) {
        // Construtor:                 Nome: da Patch,  Ação:
        list.add(new PatchModel(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") ,new ActionVerificaIntegridadeNuvemShop(),  new ProdutoLicenca[0]));
    }

    @Override
    public Modulo getModulo() {
        return Modulo.ECOMMERCE;
    }

}
