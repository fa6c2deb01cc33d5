/*
 * Renders a point-of-sale closing report as a sequence of tabular blocks on a shared UViewer,
 * filled from a FechamentoPdvModel and filtered by a FechamentoPdvParam. A concrete subclass
 * implements imprimir and must assign uviewer before it calls imprimirParametros and
 * imprimirModel, because every printing method writes straight to that field. imprimirModel visits
 * the sections in a fixed order, and each section follows the same frame: a separating blank line,
 * inicioNivel with column widths, a heading line, a title row, one row per item, and an optional
 * footer. fimNivel then closes the block. A section is dropped entirely when its data is empty or
 * non-positive, or when the matching param flag is off. imprimirValor drops any single amount that
 * is zero or negative.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.FechamentoHistoricoDetalhe;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoHistorico;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoOperacao;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvModel;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoResumo;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoResumoDetalhe;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoSangria;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoSuprimento;

import java.math.BigDecimal;
import java.util.List;

import evdemex.helper.VariacaoHelper;

abstract class AbstractFechamentoPdvRelatorio extends AbstractRelatorio {
    
    /**
     * Column widths passed to inicioNivel: one description column of 40 and two value columns of
     * 10 each, giving a three-column layout.
     */
    private static final int DESC = 40;
    private static final int VLR  = 10;
    
    /**
     * Set once by the constructor; it supplies the detail flags that switch sections on or off and
     * the filial, user, PDV and period used by the generic parameter header.
     */
    protected final FechamentoPdvParam param;
    
    /**
     * Not assigned in this class, so it is null until a subclass sets it; any print call made
     * before then fails on the first write.
     */
    protected UViewer uviewer;
    
    /**
     * Shared three-column layout (40, 10, 10) reused by most sections; the sangria and suprimento
     * blocks pass their own wider {50, 10, 10} instead, so changing this array does not affect
     * them.
     */
    protected final int[] cabecalho = new int[] { DESC, VLR, VLR };
    
    AbstractFechamentoPdvRelatorio(final FechamentoPdvParam param) {
        super();
        this.param = param;
    }

    /** Emite o relatorio do fechamento na saida pedida. */
    public abstract br.telnerio.commons.core.util.Remessa imprimir(br.telnerio.commons.core.uviewer.SaidaRelatorio saida)
            throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
    
    /**
     * The order of these calls is the order of the blocks on the page, since each method appends
     * to the same viewer. The three imprimirResumos calls reuse one layout and differ only in
     * title, data source and the param flag that enables them. Every getter of the model used here
     * must return non-null, because the callee methods dereference their arguments without checks.
     */
    protected void imprimirModel(final FechamentoPdvModel model) {
        
        this.imprimirHistorico(model.getHistorico());
        this.imprimirConferencia(model.getFechamento());
        this.imprimirOperacoes(model.getOperacoes());
        this.imprimirTrocoContraVale(model);
        this.imprimirResumos(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), model.getAdms(), this.param.isDetalharAdms());
        this.imprimirResumos(VariacaoHelper.IiIIiiiiiiIiiI(""), model.getBandeiras(), this.param.isDetalharBandeiras());
        this.imprimirResumos(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), model.getCarteirasDigitais(), this.param.isDetalharCarteirasDigitais());
        this.imprimirSangrias(model.getSangrias());
        this.imprimirSuprimentos(model.getSuprimentos());
        this.imprimirCancelamentos(model.getCancelamentos());
        this.imprimirDescontosAcrescimos(model);
    }
    
    /**
     * Always printed, even with no details, and it is the only block that starts without a blank
     * line. The historico and its detail list must be non-null.
     */
    private void imprimirHistorico(final FechamentoHistorico historico) {
        this.uviewer.escreveTexto(VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.uviewer.inicioNivel(this.cabecalho);
        
        // Titulo
        this.uviewer.inicioTitulo();
        this.uviewer.escreveTituloSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), false);
        this.uviewer.escreveTituloSemFundo("", true);
        this.uviewer.escreveTituloSemFundo(VariacaoHelper.IiIIiiiiiiIiiI(""), true);
        this.uviewer.fimTitulo();
        
        // Itens
        for (final FechamentoHistoricoDetalhe detalhe : historico.getDetalhes()) {
            this.uviewer.inicioLinha();
            this.uviewer.escreveColuna(detalhe.getDescricao());
            this.uviewer.escreveColuna(detalhe.getEntrada(), false);
            this.uviewer.escreveColuna(detalhe.getSaida(), false);
            this.uviewer.fimLinha();
        }
        
        // Rodape
        if (historico.getDetalhes().size() > 1) {
            this.uviewer.inicioRodape();
            this.uviewer.escreveColunaComFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
            this.uviewer.escreveColunaComFundo(historico.getTotalEntrada(), false);
            this.uviewer.escreveColunaComFundo(historico.getTotalSaida(), false);
            this.uviewer.fimRodape();
        }
        
        // Sobra e Falta
        this.imprimirValor(VariacaoHelper.IiIIiiiiiiIiiI(""), historico.getValorFalta(), 0, true);
        this.imprimirValor(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), historico.getValorSobra(), 0, true);
        
        this.uviewer.fimNivel();
    }
    
    private void imprimirConferencia(final FechamentoPdv fechamento) {
        // Reconciliation figures exist only for a closing whose status is FECHADO; a null
        // fechamento, as in the generic report, also skips the block.
        if (fechamento == null || fechamento.getStatus() != StatusFechamentoPdv.FECHADO) {
            return;
        }
        
        this.uviewer.saltaLinha();
        this.uviewer.inicioNivel(this.cabecalho);
        this.uviewer.inicioLinha();
        this.uviewer.inicioTitulo();
        this.uviewer.escreveTitulo(VariacaoHelper.IiIIiiiiiiIiiI(""), false);
        this.uviewer.escreveTitulo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), true);
        this.uviewer.escreveTitulo("", false);
        this.uviewer.fimTitulo();
        this.uviewer.fimLinha();
        // Each of the five figures passes through imprimirValor, so only positive ones print. For
        // example, a counted balance of 500, a shortage of 0 and a surplus of 12.50 yield two
        // rows, the balance and the surplus.
        this.imprimirValor(VariacaoHelper.IiIIiiiiiiIiiI(""), fechamento.getSaldoConferido(), 0, false);
        this.imprimirValor(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), fechamento.getFalta(), 0, false);
        this.imprimirValor(VariacaoHelper.IiIIiiiiiiIiiI(""), fechamento.getSobra(), 0, false);
        this.imprimirValor(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), fechamento.getValorAbonado(), 0, false);
        this.imprimirValor(VariacaoHelper.IiIIiiiiiiIiiI(""), fechamento.getValorDescontado(), 0, false);
        this.uviewer.fimNivel();
    }
    
    /**
     * One block per operation, with nothing skipped: an operation with no finalizadores still
     * prints its heading and title row. An empty list prints nothing.
     */
    private void imprimirOperacoes(final List<FechamentoOperacao> operacoes) {
        for (final FechamentoOperacao op : operacoes) {
            this.uviewer.saltaLinha();
            this.uviewer.inicioNivel(this.cabecalho);
            this.uviewer.inicioLinha();
            this.uviewer.escreveTexto(op.getDescricao());
            this.uviewer.fimLinha();
            
            // Titulo
            this.uviewer.inicioTitulo();
            this.uviewer.escreveTituloSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), false);
            this.uviewer.escreveTituloSemFundo(VariacaoHelper.IiIIiiiiiiIiiI(""), true);
            this.uviewer.escreveTituloSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), true);
            this.uviewer.fimTitulo();
            
            // Itens
            for (final FechamentoFinalizador finalizador : op.getFinalizadores()) {
                this.uviewer.inicioLinha();
                this.uviewer.escreveColuna(finalizador.getDescricaoRelatorio());
                this.uviewer.escreveColuna(finalizador.getValorTotal());
                this.uviewer.escreveColuna(finalizador.getQtdTotal());
                this.uviewer.fimLinha();
            }
            
            // Rodape
            if (op.getFinalizadores().size() > 1) {
                this.uviewer.inicioRodape();
                this.uviewer.escreveColunaComFundo(VariacaoHelper.IiIIiiiiiiIiiI(""));
                this.uviewer.escreveColunaComFundo(op.getValorTotal());
                this.uviewer.escreveColunaComFundo(op.getQtdTotal());
                this.uviewer.fimRodape();
            }
            
            this.uviewer.fimNivel();
        }
    }
    
    /**
     * Printed only when detailing is requested and at least one sangria exists. It uses a wider
     * 50-unit description column than the shared layout.
     */
    private void imprimirSangrias(final List<FechamentoSangria> sangrias) {
        if (!this.param.isDetalharSangrias() || sangrias.isEmpty()) {
            return;
        }
        
        this.uviewer.saltaLinha();
        this.uviewer.inicioNivel(new int[] { 50, 10, 10 });
        this.uviewer.inicioLinha();
        this.uviewer.escreveTexto(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
        this.uviewer.fimLinha();
        
        this.uviewer.inicioTitulo();
        this.uviewer.escreveTituloSemFundo(VariacaoHelper.IiIIiiiiiiIiiI(""), false);
        this.uviewer.escreveTituloSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), true);
        this.uviewer.escreveTituloSemFundo("", true);
        this.uviewer.fimTitulo();
        
        // Unlike the other sections, the footer total is accumulated here from the item values.
        // For example, sangrias of 30.00 and 20.00 give a footer total of 50.00. Each getValor
        // must be non-null for add to succeed.
        BigDecimal total = BigDecimal.ZERO;
        for (final FechamentoSangria sangria : sangrias) {
            this.uviewer.inicioLinha();
            this.uviewer.escreveColuna(sangria.getDescricaoRelatorio());
            this.uviewer.escreveColuna(sangria.getValor());
            this.uviewer.escreveColuna("");
            this.uviewer.fimLinha();
            total = total.add(sangria.getValor());
        }
        
        // The footer's third cell joins a label with the item count, so the two sangrias above
        // show that label followed by 2.
        if (sangrias.size() > 1) {
            this.uviewer.inicioRodape();
            this.uviewer.escreveColunaComFundo(VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.uviewer.escreveColunaComFundo(total);
            this.uviewer.escreveColunaComFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + sangrias.size(), true);
            this.uviewer.fimRodape();
        }
        
        this.uviewer.fimNivel();
    }
    
    /**
     * Mirrors the sangria block with its own flag, labels and list: skipped when the flag is off
     * or the list is empty, total summed locally, and a count shown in the footer when more than
     * one entry exists.
     */
    private void imprimirSuprimentos(final List<FechamentoSuprimento> suprimentos) {
        if (!this.param.isDetalharSuprimentos() || suprimentos.isEmpty()) {
            return;
        }
        
        this.uviewer.saltaLinha();
        this.uviewer.inicioNivel(new int[] { 50, 10, 10 });
        this.uviewer.inicioLinha();
        this.uviewer.escreveTexto(VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.uviewer.fimLinha();
        
        this.uviewer.inicioTitulo();
        this.uviewer.escreveTituloSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), false);
        this.uviewer.escreveTituloSemFundo(VariacaoHelper.IiIIiiiiiiIiiI(""), true);
        this.uviewer.escreveTituloSemFundo("", true);
        this.uviewer.fimTitulo();
        
        BigDecimal total = BigDecimal.ZERO;
        for (final FechamentoSuprimento suprimento : suprimentos) {
            this.uviewer.inicioLinha();
            this.uviewer.escreveColuna(suprimento.getDescricaoRelatorio());
            this.uviewer.escreveColuna(suprimento.getValor());
            this.uviewer.escreveColuna("");
            this.uviewer.fimLinha();
            total = total.add(suprimento.getValor());
        }
        
        if (suprimentos.size() > 1) {
            this.uviewer.inicioRodape();
            this.uviewer.escreveColunaComFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
            this.uviewer.escreveColunaComFundo(total);
            this.uviewer.escreveColunaComFundo(VariacaoHelper.IiIIiiiiiiIiiI("") + suprimentos.size(), true);
            this.uviewer.fimRodape();
        }
        
        this.uviewer.fimNivel();
    }
    
    /**
     * Shared by the administrator, card-brand and digital-wallet summaries. visivel carries the
     * matching param flag, and an empty detail list suppresses the block even when the flag is on.
     */
    private void imprimirResumos(final String titulo, final FechamentoResumo fech,
            final boolean visivel) {
        if (!visivel || fech.getDetalhes().isEmpty()) {
            return;
        }
        
        this.uviewer.saltaLinha();
        this.uviewer.inicioNivel(this.cabecalho);
        this.uviewer.inicioLinha();
        this.uviewer.escreveTexto(titulo);
        this.uviewer.fimLinha();
        
        this.uviewer.inicioTitulo();
        this.uviewer.escreveTituloSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), false);
        this.uviewer.escreveTituloSemFundo(VariacaoHelper.IiIIiiiiiiIiiI(""), true);
        this.uviewer.escreveTituloSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), true);
        this.uviewer.fimTitulo();
        
        this.uviewer.fimTitulo();
        // Rows show each detail's description, total value and quantity; the footer below again
        // takes totals from the resumo object for more than one detail.
        for (final FechamentoResumoDetalhe detalhe : fech.getDetalhes()) {
            this.uviewer.inicioLinha();
            this.uviewer.escreveColuna(detalhe.getDescricao());
            this.uviewer.escreveColuna(detalhe.getValorTotal());
            this.uviewer.escreveColuna(detalhe.getQtdTotal());
            this.uviewer.fimLinha();
        }
        
        if (fech.getDetalhes().size() > 1) {
            this.uviewer.inicioRodape();
            this.uviewer.escreveColunaComFundo(VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.uviewer.escreveColunaComFundo(fech.getValorTotal());
            this.uviewer.escreveColunaComFundo(fech.getQtdTotal());
            this.uviewer.fimRodape();
        }
        
        this.uviewer.fimNivel();
    }
    
    /**
     * Shown whenever cancellations exist, with no param flag to turn it off and no footer row, so
     * totals across cancellations are not printed.
     */
    private void imprimirCancelamentos(final List<FechamentoCancelamento> cancelamentos) {
        if (cancelamentos.isEmpty()) {
            return;
        }
        
        this.uviewer.saltaLinha();
        this.uviewer.inicioNivel(this.cabecalho);
        this.uviewer.inicioLinha();
        this.uviewer.escreveTexto(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
        this.uviewer.fimLinha();
        this.uviewer.inicioTitulo();
        this.uviewer.escreveTituloSemFundo(VariacaoHelper.IiIIiiiiiiIiiI(""), false);
        this.uviewer.escreveTituloSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), true);
        this.uviewer.escreveTituloSemFundo(VariacaoHelper.IiIIiiiiiiIiiI(""), true);
        this.uviewer.fimTitulo();
        
        for (final FechamentoCancelamento cancelamento : cancelamentos) {
            this.uviewer.inicioLinha();
            this.uviewer.escreveColuna(cancelamento.getDescricao());
            this.uviewer.escreveColuna(cancelamento.getValorTotal());
            this.uviewer.escreveColuna(cancelamento.getQtdTotal());
            this.uviewer.fimLinha();
        }
        
        this.uviewer.fimNivel();
    }
    
    /**
     * The block is skipped when discounts plus surcharges is not positive. For example, discounts
     * of 5 and surcharges of 0 give 5, so the block prints, but imprimirValor then omits the zero
     * surcharge row and only the discount row appears.
     */
    private void imprimirDescontosAcrescimos(final FechamentoPdvModel model) {
        if (model.getTotalAcrescimos().add(model.getTotalDescontos())
                .compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }
        this.uviewer.saltaLinha();
        this.uviewer.inicioNivel(this.cabecalho);
        this.uviewer.inicioLinha();
        this.uviewer.escreveTexto(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
        this.uviewer.fimLinha();
        this.uviewer.inicioTitulo();
        this.uviewer.escreveTituloSemFundo(VariacaoHelper.IiIIiiiiiiIiiI(""), false);
        this.uviewer.escreveTituloSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), true);
        this.uviewer.escreveTituloSemFundo("", true);
        this.uviewer.fimTitulo();
        
        this.imprimirValor("", model.getTotalDescontos(), 0, false);
        this.imprimirValor("", model.getTotalAcrescimos(), 0, false);
        this.uviewer.fimNivel();
    }
    
    /**
     * Printed only for a positive change-against-voucher amount. The model must return a non-null
     * value because compareTo is called on it directly.
     */
    private void imprimirTrocoContraVale(final FechamentoPdvModel model) {
        if (model.getTrocoContraVale().compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }
        this.uviewer.saltaLinha();
        this.uviewer.inicioNivel(this.cabecalho);
        this.uviewer.inicioLinha();
        this.uviewer.escreveTexto(VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.uviewer.fimLinha();
        this.uviewer.inicioTitulo();
        this.uviewer.escreveTituloSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), false);
        this.uviewer.escreveTituloSemFundo(VariacaoHelper.IiIIiiiiiiIiiI(""), true);
        this.uviewer.escreveTituloSemFundo("", true);
        this.uviewer.fimTitulo();
        
        this.imprimirValor(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), model.getTrocoContraVale(), 0, false);
        this.uviewer.fimNivel();
    }
    
    /**
     * Writes one three-column row for a positive amount and writes nothing otherwise, so callers
     * can pass zero to omit a line. valor must be non-null. novaLinha inserts a blank line before
     * the row.
     */
    private void imprimirValor(final String descricao, final BigDecimal valor,
            final int qtde, final boolean novaLinha) {
        if (valor.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }
        if (novaLinha) {
            this.uviewer.saltaLinha();
        }
        this.uviewer.inicioLinha();
        this.uviewer.escreveColuna(descricao);
        this.uviewer.escreveColuna(valor);
        // The third column shows qtde only when positive; otherwise a zero BigDecimal with the
        // false flag fills it. Every caller in this class passes 0, so they all take the else
        // branch.
        if (qtde > 0) {
            this.uviewer.escreveColuna(qtde);
        } else {
            this.uviewer.escreveColuna(BigDecimal.ZERO, false);
        }
        this.uviewer.fimLinha();
    }
    
    /**
     * Public entry for the report header. A leading text is always written first. Then, with no
     * model or no fechamento in it, the header is built from the request parameters; otherwise it
     * is built from the stored closing itself.
     */
    public void imprimirParametros(final FechamentoPdvModel model) {
        this.uviewer.escreveTexto(VariacaoHelper.IiIIiiiiiiIiiI(""));
        if (model == null || model.getFechamento() == null) {
            this.imprimirParatrosGenerico();
        } else {
            this.imprimirParametrosFechamento(model);
        }
    }
    
    /**
     * Resolves filial and user from the codes held in param. The PDV line appears only for a PDV
     * number above zero, and the user line only when the lookup finds one. filial is used without
     * a check, so its code must resolve to a record.
     */
    private void imprimirParatrosGenerico() {
        final Filial filial = FilialRN.getInstance()
                .buscarPorCodigo(this.param.getFilial());
        final Usuario us = UsuarioRN.getInstance().buscarPorCodigo(this.param.getUsuario());
        
        // The period line combines the label with getDataPeriodo applied to the initial and final
        // dates taken from param.
        this.uviewer.escreveTextoSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + this.getDataPeriodo(
                this.param.getPeriodoInicial(), this.param.getPeriodoFinal()));
        this.uviewer.escreveTextoSemFundo(VariacaoHelper.IiIIiiiiiiIiiI("") + filial.toString());
        if (this.param.getPdv() > 0) {
            this.uviewer.escreveTextoSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + this.param.getPdv());
        }
        if (us != null) {
            this.uviewer.escreveTextoSemFundo(VariacaoHelper.IiIIiiiiiiIiiI("") + us.toString());
        }
        this.uviewer.saltaLinha();
    }
    
    /**
     * Resolves filial and user by the ids stored on the closing rather than by param codes, so the
     * header reflects the closing even if param differs. Both lookups must succeed, since toString
     * is called on each.
     */
    private void imprimirParametrosFechamento(final FechamentoPdvModel model) {
        final FechamentoPdv fech = model.getFechamento();
        final Filial filial = FilialRN.getInstance().buscarPorId(fech.getIdFilial());
        final Usuario us = UsuarioRN.getInstance().buscarPorId(fech.getIdUsuario());
        
        // Prints the opening and closing date-times, each formatted by Util.formataDataHora with
        // its own pattern argument, followed by the filial, PDV, closing code, user and status
        // lines.
        this.uviewer.escreveTextoSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")
                + Util.formataDataHora(fech.getDataHora(), VariacaoHelper.IiIIiiiiiiIiiI("")));
        this.uviewer.escreveTextoSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")
                + Util.formataDataHora(fech.getDataHoraFechamento(), VariacaoHelper.IiIIiiiiiiIiiI("")));
        this.uviewer.escreveTextoSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + filial.toString());
        this.uviewer.escreveTextoSemFundo(VariacaoHelper.IiIIiiiiiiIiiI("") + fech.getPdv());
        this.uviewer.escreveTextoSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + fech.getCodigo());
        this.uviewer.escreveTextoSemFundo(VariacaoHelper.IiIIiiiiiiIiiI("") + us.toString());
        this.uviewer.escreveTextoSemFundo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + fech.getStatus().toString());
        this.uviewer.saltaLinha();
    }
    
}
