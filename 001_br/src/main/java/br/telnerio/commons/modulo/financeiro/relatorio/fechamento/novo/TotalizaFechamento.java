/*
 * Accumulates one FechamentoPdvOrigem record at a time into a FechamentoPdvModel for a PDV cash
 * closing, then finishes the totals. Each public entry point first stores its arguments in the
 * origem and model fields, and the private steps read those fields. For that reason, an instance
 * holds state between calls. totalizar runs every step against the same record, and each step
 * applies its own filter, so one record can feed several report sections. finalizar is meant to
 * run once after all records have been added: it derives the shortage or surplus, merges payment
 * methods and sorts the lists.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTroco;

import java.math.BigDecimal;
import java.util.Comparator;

 class TotalizaFechamento {

    /**
     * These hold the most recently passed record and model; the private steps depend on them being
     * set by a public method first.
     */
    private FechamentoPdvOrigem origem;
    private FechamentoPdvModel model;

    public void totalizar(FechamentoPdvOrigem origem, FechamentoPdvModel model) {
        this.origem = origem;
        this.model = model;
        totalizarHistorico();
        totalizarSaidas();
        totalizarTrocos();
        totalizarTrocoContraVale();
        totalizarOperacoes();
        totalizarAdmCartao();
        totalizarBandeiras();
        totalizarCarteirasDigitais();
        totalizarSangrias();
        totalizarSuprimentos();
    }
    
    /**
     * Feeds only the cash history and the change exits, without touching operations, summaries,
     * withdrawals or supplies.
     */
    public void totalizarHistorico(FechamentoPdvOrigem origem, FechamentoPdvModel model) {
        this.origem = origem;
        this.model = model;
        totalizarHistorico();
        totalizarTrocos();
    }
    
    

    /**
     * Only model is replaced here; origem still refers to the last record, which none of the three
     * steps reads.
     */
    public void finalizar(FechamentoPdvModel model) {
        this.model = model;
        calcularFaltaSobraCaixa();
        totalizarMeiosPagamento();
        ordenar();
    }

    private void totalizarHistorico() {
        
        TipoOperacao tipo = origem.getTipoOperacao();
        
        // Non-cash records are skipped. FALTA_CAIXA and SOBRA_CAIXA are also skipped, since
        // calcularFaltaSobraCaixa sets those values from the totals.
        if (!origem.isDinheiro() || tipo == TipoOperacao.FALTA_CAIXA || tipo == TipoOperacao.SOBRA_CAIXA) {
            return;
        }
        
        // NFe and RPS issues are merged into VENDA, so they share one entry line in the history.
        if (tipo == TipoOperacao.EMISSAO_NFE || tipo == TipoOperacao.RPS) {
            tipo = TipoOperacao.VENDA;
        }
        
        FechamentoHistorico historico = model.getHistorico();
        
        // The closing test comes before the type test, so a closing withdrawal goes to
        // sangriaFechamento and never to the regular sangrias.
        if (origem.isFechamentoCaixa()) {
            historico.getSangriaFechamento().addSaida(origem.getValor());
            historico.addTotalSaida(origem.getValor());
        }
        else if (tipo == TipoOperacao.SANGRIA) {
            historico.getSangrias().addSaida(origem.getValor());
            historico.addTotalSaida(origem.getValor());
        }
        else {
            historico.getEntrada(tipo).addValor(origem.getValor());
            historico.addTotalEntrada(origem.getValor());
        }
    }
    
    private void totalizarSaidas() {
        
        if (origem.getTipoOperacao() == TipoOperacao.PIX_SAQUE) {
            // A PIX withdrawal is counted both in total exits and in exits that are not cash
            // withdrawals.
            model.getHistorico().getSaida(origem.getTipoOperacao()).addValor(origem.getValor()); 
            model.getHistorico().addTotalSaida(origem.getValor());
            model.getHistorico().addTotalSaidaNaoSangria(origem.getValor());
        }
    }

    private void totalizarTrocos() {

        // Change only counts as a cash exit on non-cash payments, and only when it is paid in cash
        // or the payment is TEF.
        if (!origem.isDinheiro() && origem.getTroco().compareTo(BigDecimal.ZERO) > 0) {
            if (origem.getTipoTroco() == TipoTroco.DINHEIRO || origem.isTef()) {
                // Change is grouped by finalizer code; the supplier builds the group with its
                // description only on the first record for that code.
                model.getHistorico().getTroco(origem.getCodigoFinalizador(), () -> {
                    FechamentoHistoricoTroco historicoTroco = new FechamentoHistoricoTroco();
                    historicoTroco.setFinalizador(origem.getCodigoFinalizador());
                    historicoTroco.setDescricao(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + origem.getNomeFinalizador());
                    
                    if (origem.getTipoFinalizador() == TipoDocumentoFinalizador.TEF) {
                        // For TEF finalizers, the TEF payment type's description is added to the
                        // existing description between fixed text pieces.
                        historicoTroco.setDescricao(String.join(
                                "",
                                new CharSequence[] {
                                    historicoTroco.getDescricao(),
                                    EnderecoSimples.IiIIiiiiiiIiiI(""),
                                    origem.getTipoTef().getDescricao(),
                                    GenericMercaFacilResponse.IiIIiiiiiiIiiI("")
                                }
                        ));
                    }

                    return historicoTroco;
                }).addValor(origem.getTroco());
                
                model.getHistorico().addTotalSaida(origem.getTroco());
                model.getHistorico().addTotalSaidaNaoSangria(origem.getTroco());
            }
        }
    }

    private void totalizarTrocoContraVale() {
        
        // Voucher change is tracked for any payment kind, cash included.
        if (origem.getTroco().compareTo(BigDecimal.ZERO) > 0 && origem.getTipoTroco() == TipoTroco.CONTRA_VALE) {
            model.addTrocoContraVale(origem.getTroco());
        }
    }

    private void totalizarOperacoes() {
        
        TipoOperacao tipo = origem.getTipoOperacao();
        
        // Cash movements and shortage/surplus records are not sales operations, so they stay out
        // of the operation totals.
        if (tipo == TipoOperacao.SANGRIA || tipo == TipoOperacao.SUPRIMENTO || 
                tipo == TipoOperacao.SANGRIA_AUTOMATICA || tipo == TipoOperacao.SUPRIMENTO_AUTOMATICO ||
                tipo == TipoOperacao.SOBRA_CAIXA || tipo == TipoOperacao.FALTA_CAIXA
                ) {
            return;
        }
        
        if (tipo == TipoOperacao.EMISSAO_NFE || tipo == TipoOperacao.RPS) {
            tipo = TipoOperacao.VENDA;
        }
        
        FechamentoOperacao operacao = model.getOperacao(tipo);
        
        FechamentoFinalizador finalizador = operacao.getFinalizador(origem.getCodigoFinalizador(), origem.getTipoTef());
        
        // The first record for a given finalizer code and TEF type creates the finalizer; later
        // records reuse it.
        if (finalizador == null) {
            finalizador = new FechamentoFinalizador();
            finalizador.setTipoTef(origem.getTipoTef());
            finalizador.setCodigo(origem.getCodigoFinalizador());
            finalizador.setDescricao(origem.getNomeFinalizador());
            operacao.getFinalizadores().add(finalizador);
        }
        
        operacao.addValorTotal(origem.getValor());
        finalizador.addValorTotal(origem.getValor());
        
        // Every installment adds its value, but the count rises only on installment 1 or on a TEF
        // record. For example, three non-TEF installments of 50 give a value of 150 and a quantity
        // of 1.
        if (origem.getNumeroParcela() == 1 
                || origem.getTipoTef() != null) {
            operacao.incQtdTotal();
            finalizador.incQtdTotal();
        }
    }

    private void totalizarAdmCartao() {
        // Records with a network name are added per network, except digital-wallet and PIX TEF
        // payments.
        if (!Util.stringNullOrEmpty(origem.getNomeRede()) &&
                origem.getTipoTef() != TipoFormaPagamentoTef.CARTEIRA_DIGITAL &&
                origem.getTipoTef() != TipoFormaPagamentoTef.PIX) {
            FechamentoResumo adms = model.getAdms();
            FechamentoResumoDetalhe adm = adms.getDetalhe(origem.getNomeRede());
            adms.addValorTotal(origem.getValor());
            adms.incQtdTotal();
            adm.addValorTotal(origem.getValor());
            adm.incQtdTotal();
        }
    }

    private void totalizarBandeiras() {
        // Card brands follow the same rule as networks: a brand name must be present, and digital
        // wallet and PIX are excluded.
        if (!Util.stringNullOrEmpty(origem.getNomeBandeira()) &&
                origem.getTipoTef() != TipoFormaPagamentoTef.CARTEIRA_DIGITAL &&
                origem.getTipoTef() != TipoFormaPagamentoTef.PIX) {
            FechamentoResumo bandeiras = model.getBandeiras();
            FechamentoResumoDetalhe bandeira = bandeiras.getDetalhe(origem.getNomeBandeira());
            bandeiras.addValorTotal(origem.getValor());
            bandeiras.incQtdTotal();
            bandeira.addValorTotal(origem.getValor());
            bandeira.incQtdTotal();
        }
    }

    private void totalizarCarteirasDigitais() {
        
        if (Util.stringNullOrEmpty(origem.getCarteiraDigital())) {
            return;
        }

        FechamentoResumo totais = model.getCarteirasDigitais();
        FechamentoResumoDetalhe carteira = totais.getDetalhe(origem.getCarteiraDigital());
        totais.addValorTotal(origem.getValor());
        totais.incQtdTotal();
        carteira.addValorTotal(origem.getValor());
        carteira.incQtdTotal();
    }

    private void totalizarSangrias() {

        if (origem.getTipoOperacao() == TipoOperacao.SANGRIA) {
            FechamentoSangria sangria = new FechamentoSangria();
            sangria.setFechamentoCaixa(origem.isFechamentoCaixa());
            sangria.setHistorico(origem.getHistorico());
            sangria.setMotivo(origem.getMotivo());
            sangria.setValor(origem.getValor());

            // A closing withdrawal with neither history nor reason gets a fixed history text, so
            // the report line is not blank.
            if (origem.isFechamentoCaixa() &&
                    Util.stringNullOrEmpty(origem.getHistorico()) &&
                    Util.stringNullOrEmpty(origem.getMotivo())) {
                
                sangria.setHistorico(EnderecoSimples.IiIIiiiiiiIiiI(""));
            }

            model.getSangrias().add(sangria);
        }
    }

    private void totalizarSuprimentos() {

        if (origem.getTipoOperacao() == TipoOperacao.SUPRIMENTO) {
            FechamentoSuprimento suprimento = new FechamentoSuprimento();
            suprimento.setHistorico(origem.getHistorico());
            suprimento.setMotivo(origem.getMotivo());
            suprimento.setValor(origem.getValor());
            model.getSuprimentos().add(suprimento);
        }
    }

    private void calcularFaltaSobraCaixa() {

        FechamentoHistorico historico = model.getHistorico();
        
        // ativo is 1 only for a non-local closing with a positive checked balance. In that case,
        // no shortage or surplus is computed here.
        int ativo = model.getFechamento() != null && !model.getFechamento().isLocal() && model.getFechamento().getSaldoConferido().compareTo(BigDecimal.ZERO) > 0 ? 1 : 0;
        
        if (ativo == 0 && historico.temSangriaFechamento()){
               
            // Exits minus entries sets the result. For example, exits 120 and entries 100 give a
            // surplus of 20, while exits 90 and entries 100 give a shortage of 10. A zero
            // difference is stored as a shortage of 0.
            BigDecimal sobraFalta = historico.getTotalSaida().subtract(historico.getTotalEntrada());

            if (sobraFalta.compareTo(BigDecimal.ZERO) > 0) {
                historico.setValorSobra(sobraFalta);
            } else {
                historico.setValorFalta(sobraFalta.abs());
            }
        }
    }

    private void totalizarMeiosPagamento() {

        // Finalizers from all operations are merged by code and TEF type, summing value and
        // quantity. This relies on totalizarOperacoes having run for every record first.
        FechamentoResumoFinalizador totais = model.getFinalizadores();
        
        model.getOperacoes().forEach(operacao -> {
            operacao.getFinalizadores().forEach(of -> {
                FechamentoFinalizador f = totais.getFinalizador(of.getCodigo(), of.getTipoTef());
                if (f == null) {
                    f = new FechamentoFinalizador();
                    f.setCodigo(of.getCodigo());
                    // The merged entry takes the report description of the first operation
                    // finalizer seen for that key.
                    f.setDescricao(of.getDescricaoRelatorio());
                    f.setTipoTef(of.getTipoTef());
                    totais.getLista().add(f);
                }
                f.addValorTotal(of.getValorTotal());
                f.addQtdTotal(of.getQtdTotal());
                totais.addValorTotal(of.getValorTotal());
                totais.addQtdTotal(of.getQtdTotal());
            });
        });
    }

    private void ordenar() {

        // Operations and history entries use the operation-type comparator. Change, finalizers,
        // cancellations and summary details are sorted ascending by finalizer, code, type or
        // description.
        FechamentoTipoOperacaoComparator tipoComparator = new FechamentoTipoOperacaoComparator();

        model.getOperacoes().sort(tipoComparator);
        model.getHistorico().getEntradas().sort(tipoComparator);
        model.getHistorico().getTrocos().sort(Comparator.comparing(FechamentoHistoricoTroco::getFinalizador));

        model.getOperacoes().forEach(operacao -> {
            operacao.getFinalizadores().sort(Comparator.comparing(FechamentoFinalizador::getCodigo));
        });

        model.getCancelamentos().sort(Comparator.comparing(FechamentoCancelamento::getTipo));

        model.getAdms().getDetalhes().sort(Comparator.comparing(FechamentoResumoDetalhe::getDescricao));
        model.getBandeiras().getDetalhes().sort(Comparator.comparing(FechamentoResumoDetalhe::getDescricao));
        model.getCarteirasDigitais().getDetalhes().sort(Comparator.comparing(FechamentoResumoDetalhe::getDescricao));
    }
}
