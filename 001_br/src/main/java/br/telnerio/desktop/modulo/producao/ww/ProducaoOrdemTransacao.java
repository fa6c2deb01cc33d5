/*
 * Production-order transaction window that binds the `ProducaoOrdemView` form to the
 * `ProducaoOrdemRN` business rules. `getObjeto` takes the order built by the superclass and adds
 * the unit and packaging from the unit combo, plus the lists of operations to keep and to delete.
 * `verificaGravar` validates the form in a fixed order: product, quantity, dates, operations, then
 * each operation's yield, minimum lot, inputs, machines and labour. Only after all of these pass
 * does it run the superclass checks. The first failure throws a user message exception, and some
 * failures also mark the offending field invalid.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoFuncao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoInsumo;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoMaquina;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

public class ProducaoOrdemTransacao extends JanelaTransacao<ProducaoOrdemView> {

    /**
     * Both arguments go unchanged to `JanelaTransacao`; the form panel and rule layer must be set
     * before the window builds or validates an object.
     */
    public ProducaoOrdemTransacao(String acao, String l) {
        super(acao, l);

        this.setFormPanel(new ProducaoOrdemView());
        this.setRegraNegocio(ProducaoOrdemRN.getInstance());

    }

    @Override
    protected ProducaoOrdem getObjeto() throws UnicoMensagemUsuarioException {
        // The cast relies on the superclass building a `ProducaoOrdem` from this form.
        ProducaoOrdem objeto = (ProducaoOrdem) super.getObjeto();

        UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedida = getFormPanel().getComboUnidadeMedida();

        // Both ids come from the same combo: the unit through `getIdUnidadeMedida`, and the
        // packaging through its selected value.
        objeto.setIdUnidadeMedida(comboUnidadeMedida.getIdUnidadeMedida());
        objeto.setIdEmbalagem(comboUnidadeMedida.getValorLong());
        objeto.setListaOperacoes(getFormPanel().getListaOperacao());
        // The deletion list is sent alongside the current list, so the rule layer also receives
        // operations that were removed in the form.
        objeto.setListaOperacoesExcluir(getFormPanel().getListaOperacaoExcluir());

        return objeto;
    }

    @SuppressWarnings("Duplicates")
    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {

        if (this.getFormPanel().getTxtProduto().getValor() == null) {
            throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
        }

        BigDecimal quantidadeProduto = getFormPanel().getTxtQuantidade().getValor();

        // Rejects null, zero and negative values; for example 0 and -1 fail, while 0.5 passes.
        if (Util.bigDecimalNullOrZero(quantidadeProduto) || quantidadeProduto.compareTo(BigDecimal.ZERO) < 0) {
            getFormPanel().getTxtQuantidade().marcarInvalido(CPServidor.IIiiIiiiiIIii(""));
            throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
        }

        final LocalDate dataNecessidade = getFormPanel().getTxtDataNecessidade().getLocalDate();
        final LocalDate dataEmissao = getFormPanel().getTxtDataEmissao().getLocalDate();
        // Checked only when both dates are filled. `isBefore` is strict, so equal dates pass,
        // while a need date one day before the issue date fails.
        if (dataNecessidade != null && dataEmissao != null && dataNecessidade.isBefore(dataEmissao)) {
            getFormPanel().getTxtDataNecessidade().marcarInvalido(VendasDAO.IIiiIiiiiIIii(""));
            throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
        }

        List<ProducaoOrdemOperacao> listaOperacao = getFormPanel().getListaOperacao();
        if (Util.listNullOrEmpty(listaOperacao)) {
            throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
        }

        // The index is used to number operations from 1 in the error messages.
        for (int i = 0; i < listaOperacao.size(); ++i) {
            ProducaoOrdemOperacao operacao = listaOperacao.get(i);

            // The label is the operation's position, followed by its description only when one
            // exists.
            String conteudoOperacao = CPServidor.IIiiIiiiiIIii("")
                    + (i + 1)
                    + (Util.stringNullOrEmpty(operacao.getOperacaoDescricao()) ? "" : VendasDAO.IIiiIiiiiIIii("") + operacao.getOperacaoDescricao() + CPServidor.IIiiIiiiiIIii(""));

            // Rounds the yield to the operation's decimal places using `HALF_EVEN` before testing
            // it. For example, 0.004 with 2 places becomes 0.00 and is rejected. The yield and the
            // decimal count are expected non-null, because `setScale` runs before the null check.
            BigDecimal quantidadeRendimento = operacao.getQuantidadeRendimento().setScale(operacao.getCasasDecimaisQuantidade().intValue(), RoundingMode.HALF_EVEN);
            if (Util.bigDecimalNullOrZero(quantidadeRendimento) || quantidadeRendimento.compareTo(BigDecimal.ZERO) < 0) {
                throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), conteudoOperacao + CPServidor.IIiiIiiiiIIii(""));
            }

            // Applies only in lot mode; a null or zero minimum is accepted, and only a negative
            // one fails.
            if (getFormPanel().isLote()) {
                final BigDecimal loteMinimo = operacao.getLoteMinimoProducao();
                if (!Util.bigDecimalNullOrZero(loteMinimo) && loteMinimo.compareTo(BigDecimal.ZERO) < 0) {
                    throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), conteudoOperacao + CPServidor.IIiiIiiiiIIii(""));
                }
            }

            // Every input needs a positive quantity. The message names the input by code and
            // description, or by a fallback text when the code is empty.
            if (!Util.listNullOrEmpty(operacao.getListaInsumo())) {
                for (ProducaoOrdemOperacaoInsumo insumo : operacao.getListaInsumo()) {
                    if (Util.bigDecimalNullOrZero(insumo.getQuantidade()) || insumo.getQuantidade().compareTo(BigDecimal.ZERO) < 0) {
                        String conteudoInsumo = (Util.stringNullOrEmpty(insumo.getCodigoProduto()) ? CPServidor.IIiiIiiiiIIii("") : insumo.getCodigoProduto() + VendasDAO.IIiiIiiiiIIii("") + insumo.getDescricaoProduto());

                        throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), conteudoOperacao + CPServidor.IIiiIiiiiIIii("") + conteudoInsumo + VendasDAO.IIiiIiiiiIIii(""));
                    }
                }
            }

            // Every machine needs a positive standard time; the message uses the machine-type code
            // and description when a code exists.
            if (!Util.listNullOrEmpty(operacao.getListaMaquina())) {
                for (ProducaoOrdemOperacaoMaquina maquina : operacao.getListaMaquina()) {
                    if (Util.bigDecimalNullOrZero(maquina.getTempoPadrao()) || maquina.getTempoPadrao().compareTo(BigDecimal.ZERO) < 0) {
                        String conteudoMaquina = (Util.stringNullOrEmpty(maquina.getCodigoTipoMaquina()) ? VendasDAO.IIiiIiiiiIIii("") : maquina.getCodigoTipoMaquina() + CPServidor.IIiiIiiiiIIii("") + maquina.getDescricaoTipoMaquina());

                        throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), conteudoOperacao + VendasDAO.IIiiIiiiiIIii("") + conteudoMaquina + CPServidor.IIiiIiiiiIIii(""));
                    }
                }
            }

            // Every labour function needs a positive standard time, reported the same way as
            // machines and inputs.
            if (!Util.listNullOrEmpty(operacao.getListaMaoObra())) {
                for (ProducaoOrdemOperacaoFuncao funcao : operacao.getListaMaoObra()) {
                    if (Util.bigDecimalNullOrZero(funcao.getTempoPadrao()) || funcao.getTempoPadrao().compareTo(BigDecimal.ZERO) < 0) {
                        String conteudoFuncao = (Util.stringNullOrEmpty(funcao.getCodigoFuncao()) ? CPServidor.IIiiIiiiiIIii("") : funcao.getCodigoFuncao() + VendasDAO.IIiiIiiiiIIii("") + funcao.getDescricaoFuncao());

                        throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), conteudoOperacao + CPServidor.IIiiIiiiiIIii("") + conteudoFuncao + VendasDAO.IIiiIiiiiIIii(""));
                    }
                }
            }
        }

        // The superclass checks run only after all the order-specific rules above have passed.
        super.verificaGravar();
    }
}
