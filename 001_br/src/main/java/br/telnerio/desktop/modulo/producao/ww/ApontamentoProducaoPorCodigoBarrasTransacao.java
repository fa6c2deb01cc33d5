/*
 * Records production events for a manufacturing order read from a barcode. verificaGravar runs the
 * checks and dialogs. grava then writes either a full production entry for APONTAR or an order
 * event for the other code types, while CONSULTAR writes nothing. apontamentosAutomaticos carries
 * entries from the check to the write. After a save the form is cleared for the next scan unless
 * fecharAoGravar is true, which only the save-and-close button sets.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoCodigoBarrasOP;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoEventoProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamento;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.ArrayList;
import java.util.List;

public class ApontamentoProducaoPorCodigoBarrasTransacao extends JanelaTransacao<ApontamentoProducaoPorCodigoBarrasView>
{
    private UnicoButton botaoGravarEFechar;
    /**
     * Entries prepared when an order is concluded. verificaGravar rebuilds the list on every run
     * and grava reads it, so grava relies on verificaGravar having run first in the same save.
     */
    private List<ProducaoApontamento> apontamentosAutomaticos = new ArrayList<>();

    public ApontamentoProducaoPorCodigoBarrasTransacao()
    {
        super(null, ShortCutUtil.IIiiIiiiiIIii(""));
        setFormPanel(new ApontamentoProducaoPorCodigoBarrasView());
        addButtonAcao(getBotaoGravarEFechar());
        // (3 ^ 3) != 0 is false. grava brackets its own writes with
        // UnicoTransacao.beginTransaction and commit.
        setUsarTransacaoAoGravar((3 ^ 3) != 0);
        // (2 & 5) is 0, so this is false: plain saves keep the window open and reset it for the
        // next barcode.
        setFecharAoGravar((2 & 5) != 0);
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException
    {
        Sessao sessao = Contexto.getInstance().getSessao();
        TipoCodigoBarrasOP tipoCodigoBarrasOP = getFormPanel().getTipoCodigoBarrasOP();
        ProducaoApontamentoView panelDadosApontamento = getFormPanel().getPanelDadosApontamento();
        boolean habilitaValidacao = TipoCodigoBarrasOP.APONTAR.equals(tipoCodigoBarrasOP);

        // With no order loaded from a barcode, nothing is checked or saved and no message is
        // shown.
        if (getFormPanel().getOrdem() == null) {
            return;
        }

        Long idOrdem = getFormPanel().getOrdem().getId();

        // Panel validation is switched on only for APONTAR; the other types save an order event
        // instead of a production entry.
        panelDadosApontamento.setValidarAoGravar(habilitaValidacao);

        // Reset first so entries from an earlier, cancelled attempt never reach grava.
        apontamentosAutomaticos = new ArrayList<>();
        // For completion events the user confirms concluding an order whose entries are
        // incomplete. Cancelling stops the save, and choosing automatic entry fills the list that
        // grava passes to gravarEventoOrdem.
        if (TipoEventoProducaoOrdem.CONCLUSAO.equals(tipoCodigoBarrasOP.getTipoEvento())) {
            ProducaoApontamentoValidacaoUtil.ResultadoConclusaoOp resultado = ProducaoApontamentoValidacaoUtil.confirmarConclusaoSemApontamentoCompleto(sessao, getFormPanel().getOrdem());
            if (resultado.isCancelar()) {
                return;
            }
            if (resultado.isApontarAutomaticamente()) {
                apontamentosAutomaticos = ProducaoApontamentoValidacaoUtil.prepararApontamentosAutomaticos(sessao, getFormPanel().getOrdem());
            }
        }

        // APONTAR checks the entry data and CONCLUIR checks the input materials; a false result
        // stops the save before the base check runs.
        if (habilitaValidacao && !ProducaoApontamentoValidacaoUtil.validarApontamento(sessao, idOrdem, panelDadosApontamento)) {
            return;
        }

        if (TipoCodigoBarrasOP.CONCLUIR.equals(tipoCodigoBarrasOP)
                && !ProducaoApontamentoValidacaoUtil.validarInsumos(sessao, idOrdem, panelDadosApontamento)) {
            return;
        }

        super.verificaGravar();
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException
    {
        TipoCodigoBarrasOP tipoCodigoBarrasOP = getFormPanel().getTipoCodigoBarrasOP();
        ProducaoApontamentoView panelDadosApontamento = getFormPanel().getPanelDadosApontamento();
        boolean habilitaValidacao = TipoCodigoBarrasOP.APONTAR.equals(tipoCodigoBarrasOP);
        Long idOrdem = getFormPanel().getOrdem().getId();

        // Both branches below write inside this one transaction; CONSULTAR still opens and commits
        // it but writes nothing.
        UnicoTransacao.beginTransaction();

        if (habilitaValidacao) {
            ProducaoApontamentoRN.getInstance().gravar(
                    sessao,
                    idOrdem,
                    panelDadosApontamento.getIdOperacao(),
                    panelDadosApontamento.getObservacao(),
                    panelDadosApontamento.getQuantidade(),
                    panelDadosApontamento.getIdEmbalagem(),
                    panelDadosApontamento.getIdLocalEstoque(),
                    panelDadosApontamento.getIdLocalEstoqueInsumo(),
                    panelDadosApontamento.getListaInsumo(),
                    panelDadosApontamento.getListaMaosDeObra(),
                    panelDadosApontamento.getListaPerdas(),
                    panelDadosApontamento.getListaMaquinas(),
                    panelDadosApontamento.getListaIndicadores()
            );
        } else if (!TipoCodigoBarrasOP.CONSULTAR.equals(tipoCodigoBarrasOP)) {
            // The order returned by gravarEventoOrdem replaces the one the form holds, so later
            // saves work on its updated state.
            getFormPanel().setOrdem(ProducaoApontamentoValidacaoUtil.gravarEventoOrdem(
                    sessao,
                    getFormPanel().getOrdem(),
                    tipoCodigoBarrasOP.getTipoEvento(),
                    getFormPanel().getObservacaoInformada(),
                    getFormPanel().getIdMotivoParada(),
                    apontamentosAutomaticos
            ));
        }
        UnicoTransacao.commit();

        // In stay-open mode the form is cleared and focus returns to the barcode field so the next
        // code can be read at once.
        if (!isFecharAoGravar()) {
            getFormPanel().limparFormComponents();
            getFormPanel().getEditCodigoBarras().requestFocus();
        }
    }

    public UnicoButton getBotaoGravarEFechar()
    {
        // Built lazily; the constructor's call creates and adds it, and later calls return the
        // same instance.
        if (botaoGravarEFechar == null) {
            botaoGravarEFechar = new UnicoButton(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarEFechar.addActionListener(e -> {
                try {
                    gravarEFechar();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
            // Binds a keyboard shortcut, given as two constant bit expressions, to the button's
            // own action.
            configuraTeclaAtalho(0x7b & 0x7d, 0x75ec & 0xa93, botaoGravarEFechar.getActionPerformed());
        }
        return botaoGravarEFechar;
    }

    private void gravarEFechar() throws UnicoMensagemUsuarioException
    {
        // 3 >> 1 is 1, so fecharAoGravar becomes true before the normal save path runs. Nothing
        // here sets it back to false.
        setFecharAoGravar(3 >> 1 != 0);
        verificaGravar();
    }
}
