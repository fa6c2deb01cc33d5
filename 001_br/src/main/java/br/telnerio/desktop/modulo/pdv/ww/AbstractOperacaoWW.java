/*
 * Base list window for operations built on JanelaTrabalharCom, whose subclasses supply filtrar and
 * limparFiltro for the filter buttons to call. The constructor hides the alter, duplicate, include
 * and audit buttons and relabels the delete button. The filter components are built on first use,
 * defaulting to today's date range and the current filial. Traceability and the payment-method
 * change act on the operation id from the selected row, and rule failures surface as user
 * messages.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.vendas.ww.JanelaRastreabilidade;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

public abstract class AbstractOperacaoWW<RN extends AbstractRegraNegocio> extends JanelaTrabalharCom<RN> {

    private UnicoFilialComboBox cmbFilial;
    private UnicoButton botaoFiltrar;
    private UnicoButton botaoLimparFiltro;
    private UnicoButton botaoRastreabilidade;
    private UnicoPeriodoComponente txtPeriodo;

    protected abstract void filtrar();

    protected abstract void limparFiltro();

    protected AbstractOperacaoWW(String titulo) {
        super(null, titulo);
        // 3 != 3 is false and 3 >> 2 is 0, so all four of these buttons are hidden.
        setBtnAlterarVisible(3 != 3);
        setBtnDuplicarVisible(3 >> 2 != 0);
        setBtnIncluirVisible(3 >> 2 != 0);
        setBtnAuditoriaVisible(3 >> 2 != 0);
        getBtnExcluir().setText(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        getBtnExcluir().setToolTipText(ControleFactory.IIiiIiiiiIIii(""));
    }

    /**
     * Each getter builds its component on first call and returns the same instance afterwards, so
     * layout code must go through the getters because the fields stay null until then.
     */
    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoFiltrar.addActionListener(event -> filtrar());
        }
        return botaoFiltrar;
    }

    public UnicoButton getBotaoLimparFiltro() {
        if (botaoLimparFiltro == null) {
            botaoLimparFiltro = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            botaoLimparFiltro.addActionListener(event -> limparFiltro());
        }
        return botaoLimparFiltro;
    }

    public UnicoPeriodoComponente getTxtPeriodo() {
        if (txtPeriodo == null) {
            txtPeriodo = new UnicoPeriodoComponente();
            // Start and end both default to today from DataHoraFactory, so the first filter covers
            // a single day.
            LocalDate data = DataHoraFactory.getData();
            txtPeriodo.setDataInicial(data);
            txtPeriodo.setDataFinal(data);
        }
        return txtPeriodo;
    }

    public UnicoFilialComboBox getCmbFilial() {
        if (cmbFilial == null) {
            // The fourth argument is false because 3 >> 2 is 0; the combo starts with only the
            // current context filial's id selected.
            cmbFilial = new UnicoFilialComboBox(null, "", null, 3 >> 2 != 0);
            cmbFilial.setValor(Collections.singletonList(Contexto.getInstance().getFilial().getId()));
        }
        return cmbFilial;
    }

    public UnicoButton getBotaoRastreabilidade() {
        if (botaoRastreabilidade == null) {
            botaoRastreabilidade = new UnicoButton(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.NFE);
            botaoRastreabilidade.addActionListener(event -> {
                // Nothing happens without a selected row; the Long read from that row is passed as
                // the operation id.
                if (isLinhaSelecionada()) {
                    List lista = OperacaoRN.getInstance().buscarListaRastreabilidade(getValorFromLinhaSelecionadaLong(""));
                    // 3 & 5 is 1, so the traceability window is made visible.
                    new JanelaRastreabilidade(lista).setVisible((3 & 5) != 0);
                }
            });
        }
        return botaoRastreabilidade;
    }

    /**
     * Opens the payment-method change only for a sale whose NFC-e status is AUTORIZADA,
     * EMITIDA_EM_CONTIGENCIA or CONTIGENCIA_REJEITADA; a sale in any other status fails the second
     * check.
     */
    protected void alterarMeioPagamento() {
        Long id = getValorFromLinhaSelecionadaLong("");
        // Without a selected value this returns with no message.
        if (id == null) return;

        try {
            Operacao operacao = OperacaoRN.getInstance().buscarPorId(id);
            if (operacao.getTipo() != TipoOperacao.VENDA) {
                throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
            }
            if (operacao.getStatusNfce() != StatusNfce.AUTORIZADA &&
                operacao.getStatusNfce() != StatusNfce.EMITIDA_EM_CONTIGENCIA &&
                operacao.getStatusNfce() != StatusNfce.CONTIGENCIA_REJEITADA) {
                throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
            }
            AlteraMeioPagamentoOperacaoTransacao transacao = new AlteraMeioPagamentoOperacaoTransacao(operacao);
            // If this check throws, addDocument is skipped and the window never opens.
            transacao.lancarExecaoSeNaoPossivelAlterar();
            TrabalharComFrame.addDocument(transacao);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
}
