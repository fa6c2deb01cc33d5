/*
 * Records a bonus for a supplier from the cost ids the window was opened with and the note items
 * ticked in the form's table. Before saving it requires a selected or manual value and, when the
 * business rule finds products bonified with themselves, asks the user to confirm with their names
 * listed. grava then runs bonificar inside a transaction it starts and commits itself.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Bonificacao;
import br.telnerio.commons.modulo.produto.regranegocio.BonificacaoRN;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.stream.Collectors;

public class BonificarTransacao extends JanelaTransacao<BonificarView> {

    private final List<Long> idsCustos;

    /**
     * idsCustos is kept as the given list reference and the supplier field is filled from
     * idFornecedor; (3 & 4) != 0 passes false, and grava starts and commits its own transaction.
     */
    public BonificarTransacao(String acao, List<Long> idsCustos, Long idFornecedor) {
        super(acao, LogCampoTab.IIiiIiiiiIIii(""));
        this.idsCustos = idsCustos;
        this.setFormPanel(new BonificarView());
        getFormPanel().getEditFornecedor().setValor(idFornecedor);
        this.setUsarTransacaoAoGravar((3 & 4) != 0);
        // Moving the pointer onto the save button moves focus on from it before any click happens.
        getBtnGravar().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                getBtnGravar().transferFocus();
                super.mouseEntered(e);
            }
        });
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Fails only when both the selected and the manual value are null or zero; one nonzero
        // value is enough to pass.
        if (Util.bigDecimalNullOrZero(getFormPanel().getEditValorSelecionado().getValor())
            && Util.bigDecimalNullOrZero(getFormPanel().getEditValorManual().getValor())) {
            throw new UnicoMensagemUsuarioException(
                ComprovanteVasilhame.IIiiIiiiiIIii(""),
                LogCampoTab.IIiiIiiiiIIii(""));
        }
        // If the user declines, the method returns without running the base checks and without
        // throwing.
        if (!confirmarBonificacaoDoProprioProduto()) {
            return;
        }
        super.verificaGravar();
    }

    private boolean confirmarBonificacaoDoProprioProduto() {
        BonificarTransacao transacao = this;
        // A null or empty list means no self-bonified product, so no question is asked and true
        // ((2 ^ 3) != 0) is returned.
        List<String> produtosComOProprioProduto = BonificacaoRN.getInstance()
            .buscarProdutosBonificadosComOProprioProduto(
                transacao.getIdsNotaFiscalItensSelecionados(), transacao.idsCustos);
        if (Util.listNullOrEmpty(produtosComOProprioProduto)) {
            return (2 ^ 3) != 0;
        }
        int escolha = MensagemSistema.showMensagemPerguntaYESNO(
            ComprovanteVasilhame.IIiiIiiiiIIii(""),
            new StringBuilder().insert(3 ^ 3, LogCampoTab.IIiiIiiiiIIii(""))
                .append(Util.newLine())
                .append(String.join(Util.newLine(), produtosComOProprioProduto))
                .append(Util.newLine())
                .append(Util.newLine())
                .append(ComprovanteVasilhame.IIiiIiiiiIIii(""))
                .append(Util.newLine())
                .append(LogCampoTab.IIiiIiiiiIIii("")).toString());
        // Answer 0 returns true ((4 ^ 5) != 0); any other answer returns false.
        return (escolha == 0) ? (4 ^ 5) != 0 : false;
    }

    private List<Long> getIdsNotaFiscalItensSelecionados() {
        // Keeps rows whose flag column holds true and returns their id column as Long, in table
        // order.
        return getFormPanel().getTableNotaBonificacao()
            .getFonteDados()
            .stream()
            .filter(linha -> (Boolean) linha.get(""))
            .map(linha -> (Long) linha.get(""))
            .collect(Collectors.toList());
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        BonificarTransacao transacao = this;
        ConnectionSql.inicioTransacao();
        // Uses the session from Contexto rather than the sessao parameter.
        BonificacaoRN.getInstance()
            .bonificar(Contexto.getInstance()
                .getSessao(), (Bonificacao) transacao.getObjeto(),
                transacao.getIdsNotaFiscalItensSelecionados(), transacao.idsCustos);
        ConnectionSql.commit();
    }
}
