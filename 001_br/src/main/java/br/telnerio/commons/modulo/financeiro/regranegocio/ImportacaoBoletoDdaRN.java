/*
 * Lists the open DDA boletos a bank reports for one current account over a date range, sorts each
 * against payables already in the system, and turns a chosen one into a new payable or a link to
 * an existing title. buscar splits the range into windows and queries the bank once per window
 * through one IntegracaoBancoOnline, dropping repeated barcodes. For each boleto, montar reads the
 * barcode, fills gaps from the bank record with completarComDda, asks LeitorBoletoRN to match
 * supplier and titles, and sets the situation in definirSituacao. importar then takes a BoletoDda
 * built by buscar and either links it to the matched title or creates a payable through lancar and
 * getFornecedor. Every rejection reaches the user as an UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.leitor.DadosBoleto;
import br.telnerio.commons.core.uboleto.leitor.LeitorBoleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.BoletoDda;
import br.telnerio.commons.domain.pojo.financeiro.BoletoLidoContaPagar;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.SituacaoBoletoDda;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.SituacaoBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.TipoDataBoletoDDA;
import br.telnerio.commons.modulo.financeiro.dao.FinanceiroDadoDAO;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Business rule bound to FinanceiroDadoDAO; it keeps no fields of its own, so each call depends
 * only on its arguments and on the other rules it calls.
 */
public class ImportacaoBoletoDdaRN extends AbstractRegraNegocio<FinanceiroDado, FinanceiroDadoDAO> {

    public ImportacaoBoletoDdaRN() {
        super(new FinanceiroDadoDAO());
    }

    /**
     * Returns the instance held by PoolRegraNegocio, the same way the other rules used here are
     * reached through their getInstance.
     */
    public static ImportacaoBoletoDdaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ImportacaoBoletoDdaRN.class);
    }

    /**
     * Only accounts that ContaCorrenteRN returns as enabled for DDA lookup; buscar also uses this
     * list to check the requested account.
     */
    public List<ContaCorrente> buscarContas(Sessao sessao) {
        return ContaCorrenteRN.getInstance().buscarContasComConsultaDDA(sessao);
    }

    public List<BoletoDda> buscar(Long contaId, LocalDate inicio, LocalDate fim, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Missing dates or an end before the start are rejected before any bank call; a one-day
        // range where inicio equals fim is allowed.
        if (inicio == null || fim == null || fim.isBefore(inicio)) {
            throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        }
        // The account must be one of those from buscarContas; an id not found there ends in the
        // user message exception instead of a bank query.
        ContaCorrente conta = buscarContas(sessao).stream()
            .filter(c -> c.getId().equals(contaId))
            .findFirst()
            .orElseThrow(() -> new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI("")));

        // One integration object serves every window of the loop.
        IntegracaoBancoOnline integracao = new IntegracaoBancoOnline(sessao, conta);
        List<BoletoDda> resultado = new ArrayList<>();
        // The set spans all windows, so a boleto returned by more than one query is kept once; the
        // code is added before montar, so an unreadable barcode is also marked and not tried
        // again.
        Set<String> codigosEncontrados = new HashSet<>();
        LocalDate atual = inicio;
        // O período é consultado no banco em janelas de getDiasPorConsulta() dias
        while (!atual.isAfter(fim)) {
            // Windows are inclusive and do not overlap: with 59 days, a start of January 1 gives a
            // window ending February 28 in a non-leap year, and the next window starts March 1.
            LocalDate fimLote = atual.plusDays(getDiasPorConsulta() - 1);
            // The last window is clipped so no date after fim is requested.
            if (fimLote.isAfter(fim)) {
                fimLote = fim;
            }
            List<BancoOnlineRetornoBoletoDDA> retornados = consultarDda(integracao, atual, fimLote);
            for (BancoOnlineRetornoBoletoDDA retorno : retornados) {
                // The key is the barcode's digits only, so the same code written with different
                // separators counts as a repeat.
                if (!codigosEncontrados.add(Util.apenasNumeros(retorno.getCodigoBarras()))) {
                    continue;
                }
                BoletoDda boletoDda = montar(retorno, sessao);
                // montar gives null for barcodes LeitorBoleto cannot read, and those boletos are
                // left out without a warning.
                if (boletoDda != null) {
                    resultado.add(boletoDda);
                }
            }
            atual = atual.plusDays(getDiasPorConsulta());
        }
        // Earliest due date first, with boletos lacking a date placed at the end.
        resultado.sort((o1, o2) -> compararVencimento(o1.getVencimento(), o2.getVencimento()));
        return resultado;
    }

    /**
     * Window length used both for each window's end and for the step to the next start; buscar's
     * loop only advances while this is positive.
     */
    private int getDiasPorConsulta() {
        return 59;
    }

    /**
     * Nulls sort after every date and two nulls are equal: (null, date) gives 1, (date, null)
     * gives -1.
     */
    private int compararVencimento(LocalDate vencimento1, LocalDate vencimento2) {
        if (vencimento1 == null || vencimento2 == null) {
            if (vencimento1 == null) {
                return vencimento2 == null ? 0 : 1;
            }
            return -1;
        }
        return vencimento1.compareTo(vencimento2);
    }

    private List<BancoOnlineRetornoBoletoDDA> consultarDda(IntegracaoBancoOnline integracao, LocalDate inicio, LocalDate fim) throws UnicoMensagemUsuarioException {
        // Asks only for open boletos, filtered by due date.
        BancoOnlineRetorno retorno = integracao.buscarBoletosDDA(inicio, fim, SituacaoBoletoDDA.EM_ABERTO, TipoDataBoletoDDA.VENCIMENTO);
        // A null reply or an unsuccessful one both become a user exception; the bank's message is
        // appended only when it is not empty.
        if (retorno == null || !retorno.isSucesso()) {
            throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI("")
                     + (retorno == null || Util.stringNullOrEmpty(retorno.getMensagem()) ? GoWebPdvRequests.IiIIiiiiiiIiiI("") : ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") + retorno.getMensagem()));
        }
        // A null list becomes an empty one, so buscar's loop needs no null check.
        return retorno.getBoletosDDA() != null ? retorno.getBoletosDDA() : Collections.emptyList();
    }

    private BoletoDda montar(BancoOnlineRetornoBoletoDDA dda, Sessao sessao) {
        // The barcode is read against the current date from DataHoraFactory.
        DadosBoleto dados = LeitorBoleto.lerCodigo(dda.getCodigoBarras(), DataHoraFactory.getData());
        if (!dados.isLido()) {
            return null;
        }
        // Bank data is merged before LeitorBoletoRN.completar so the matching of supplier and
        // titles sees the bank's CNPJ, value and due date.
        completarComDda(dados, dda);
        BoletoLidoContaPagar financeiro = LeitorBoletoRN.getInstance().completar(dados, sessao);

        BoletoDda boleto = new BoletoDda();
        boleto.setCodigoBarras(dados.getCodigoBarras());
        boleto.setLinhaDigitavel(dados.getLinhaDigitavelFormatada());
        boleto.setCodigoBanco(dados.getCodigoBanco());
        boleto.setNomeBanco(dados.getNomeBanco());
        boleto.setValor(dados.getValor());
        boleto.setVencimento(dados.getVencimento());
        boleto.setNomeBeneficiario(dados.getNomeBeneficiario());
        boleto.setCnpjBeneficiario(dados.getCnpjBeneficiario());
        boleto.setNumeroDocumento(dados.getNumeroDocumento());
        boleto.setNossoNumero(dados.getNossoNumero());
        boleto.setIdEntidade(financeiro.getIdEntidade());
        boleto.setNomeEntidade(financeiro.getNomeEntidade());
        boleto.setOrigemFornecedor(financeiro.getOrigemFornecedor());
        boleto.setIdPlanoContas(financeiro.getIdPlanoContas());
        boleto.setOrigemPlanoContas(financeiro.getOrigemPlanoContas());
        // Null when the boleto has no chart-of-accounts id.
        boleto.setDescricaoPlanoContas(descreverPlanoContas(financeiro.getIdPlanoContas()));
        boleto.getAvisos().addAll(dados.getAvisos());
        definirSituacao(boleto, financeiro);
        // Only a new boleto with no matched entity but with a beneficiary CNPJ is flagged for
        // supplier creation; the beneficiary name then shows as the entity, and getFornecedor
        // registers it from that CNPJ at import time.
        if (SituacaoBoletoDda.NOVO.equals(boleto.getSituacao()) && financeiro.getIdEntidade() == null && !Util.stringNullOrEmpty(dados.getCnpjBeneficiario())) {
            boleto.setCadastrarFornecedor(true);
            boleto.setNomeEntidade(dados.getNomeBeneficiario());
            boleto.setOrigemFornecedor(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
        }
        return boleto;
    }

    /**
     * Order decides precedence: an already launched title wins over link candidates, exactly one
     * candidate gives CONTA_EXISTENTE, and zero or several give NOVO, with several adding a
     * warning that carries their count.
     */
    private void definirSituacao(BoletoDda boleto, BoletoLidoContaPagar financeiro) {
        if (financeiro.isJaLancado()) {
            boleto.setSituacao(SituacaoBoletoDda.JA_LANCADO);
            // The first of the titles with the same code supplies the id and description shown.
            Map<String, Object> conta = financeiro.getTitulosMesmoCodigo().get(0);
            boleto.setIdFinanceiro(getId(conta));
            boleto.setDescricaoConta(descreverTitulo(conta));
        } else if (financeiro.getTitulosParaVincular().size() == 1) {
            Map<String, Object> conta = financeiro.getTitulosParaVincular().get(0);
            boleto.setSituacao(SituacaoBoletoDda.CONTA_EXISTENTE);
            boleto.setIdFinanceiro(getId(conta));
            boleto.setDescricaoConta(descreverTitulo(conta));
        } else {
            boleto.setSituacao(SituacaoBoletoDda.NOVO);
            if (financeiro.getTitulosParaVincular().size() > 1) {
                boleto.getAvisos().add(GoWebPdvRequests.IiIIiiiiiiIiiI("") + financeiro.getTitulosParaVincular().size() + ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * A missing or non-numeric id yields null instead of an exception.
     */
    private Long getId(Map<String, Object> registro) {
        Object id = registro.get("");
        return id instanceof Number ? ((Number) id).longValue() : null;
    }

    /**
     * The date suffix is added only when the stored value is a LocalDate.
     */
    private String descreverTitulo(Map<String, Object> registro) {
        Object vencimento = registro.get("");
        return registro.get(GoWebPdvRequests.IiIIiiiiiiIiiI("")) + (vencimento instanceof LocalDate ? ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") + Util.formataDataHora((LocalDate) vencimento, "") : "");
    }

    private String descreverPlanoContas(Long idPlanoContas) {
        // Null or zero skips the lookup and yields null.
        if (Util.longNullOuZero(idPlanoContas)) {
            return null;
        }
        Object plano = HierarquiaPlanoContasRN.getInstance().buscarValorPorID(idPlanoContas, GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        return plano != null ? plano.toString() : null;
    }

    private void completarComDda(DadosBoleto dados, BancoOnlineRetornoBoletoDDA dda) {
        // The bank's CNPJ digits replace the read ones only when there are any, and the list of
        // found CNPJs is narrowed to that single one.
        String cnpjBeneficiario = Util.apenasNumeros(dda.getCpfCnpjBeneficiario());
        if (!cnpjBeneficiario.isEmpty()) {
            dados.setCnpjBeneficiario(cnpjBeneficiario);
            dados.setCnpjsEncontrados(Collections.singletonList(cnpjBeneficiario));
        }
        // Name, document number and nosso número are always taken from the bank record, even when
        // it has none.
        dados.setNomeBeneficiario(dda.getNomeBeneficiario());
        dados.setNumeroDocumento(dda.getNumeroDocumento());
        dados.setNossoNumero(dda.getNossoNumero());
        // The bank value is used only when the barcode gave none or zero; read warnings ending in
        // a fixed suffix are then dropped.
        if (Util.bigDecimalNullOrZero(dados.getValor()) && !Util.bigDecimalNullOrZero(dda.getValor())) {
            dados.setValor(dda.getValor());
            dados.getAvisos().removeIf(aviso -> aviso.endsWith(GoWebPdvRequests.IiIIiiiiiiIiiI("")));
        }
        // Same rule for the due date: filled only when the barcode gave none and the bank has one.
        if (dados.getVencimento() == null && dda.getDataVencimento() != null) {
            dados.setVencimento(dda.getDataVencimento());
            dados.getAvisos().removeIf(aviso -> aviso.endsWith(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
        }
    }

    public String importar(BoletoDda boleto, Long tipoDocumentoId, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Checked again at import time by barcode, because the listed situation may be older than
        // another import of the same boleto.
        if (LeitorBoletoRN.getInstance().isBoletoLancado(boleto.getCodigoBarras())) {
            throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI("") + descrever(boleto) + ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
        }
        // Linking needs both the situation and a non-zero id; a CONTA_EXISTENTE boleto without an
        // id falls through and becomes a new payable.
        if (SituacaoBoletoDda.CONTA_EXISTENTE.equals(boleto.getSituacao()) && !Util.longNullOuZero(boleto.getIdFinanceiro())) {
            LeitorBoletoRN.getInstance().vincularBoleto(boleto.getIdFinanceiro(), boleto.getLinhaDigitavel(), null, sessao);
            return descrever(boleto) + GoWebPdvRequests.IiIIiiiiiiIiiI("") + boleto.getDescricaoConta() + ConsultarLoteRpsResult.IiIIiiiiiiIiiI("");
        }
        // Reached for NOVO boletos and for any boleto that did not meet the link condition above.
        Long id = lancar(boleto, tipoDocumentoId, sessao);
        return descrever(boleto) + GoWebPdvRequests.IiIIiiiiiiIiiI("") + (boleto.isCadastrarFornecedor() ? ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") : "") + GoWebPdvRequests.IiIIiiiiiiIiiI("") + id + ConsultarLoteRpsResult.IiIIiiiiiiIiiI("");
    }

    private Long lancar(BoletoDda boleto, Long tipoDocumentoId, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Checks run in this order, plan, then value and due date, then document type, and only
        // then the supplier, so a rejected boleto never registers a supplier.
        if (Util.longNullOuZero(boleto.getIdPlanoContas())) {
            throw new UnicoMensagemUsuarioException(GoWebPdvRequests.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") + descrever(boleto) + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        }
        if (boleto.getValor() == null || boleto.getVencimento() == null) {
            throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI("") + descrever(boleto) + ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
        }
        // A null or zero id skips the lookup and fails the same way as an unknown id.
        TipoDocumentoFinanceiro tipoDocumento = Util.longNullOuZero(tipoDocumentoId) ? null : TipoDocumentoFinanceiroRN.getInstance().buscarPorId(tipoDocumentoId);
        if (tipoDocumento == null) {
            throw new UnicoMensagemUsuarioException(GoWebPdvRequests.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
        }
        Long fornecedorId = getFornecedor(boleto, sessao);
        String observacao = GoWebPdvRequests.IiIIiiiiiiIiiI("") + (Util.stringNullOrEmpty(boleto.getNomeBeneficiario()) ? "" : ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") + boleto.getNomeBeneficiario());
        // LeitorBoletoRN chooses the document number from the boleto's number, nosso número and
        // barcode.
        String numeroDocumento = LeitorBoletoRN.getInstance().getDocumentoDoBoleto(boleto.getNumeroDocumento(), boleto.getNossoNumero(), boleto.getCodigoBarras(), GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        FinanceiroDado conta = LeitorBoletoRN.getInstance().novoTituloContaPagar(boleto.getValor(),
            boleto.getVencimento(),
            boleto.getLinhaDigitavel(),
            boleto.getCodigoBarras(),
            numeroDocumento,
            fornecedorId,
            boleto.getIdPlanoContas(),
            tipoDocumento,
            observacao,
            sessao);
        // The id of the launched payable is returned and shown in importar's message.
        return LeitorBoletoRN.getInstance().lancarContaPagar(conta, null, sessao);
    }

    private Long getFornecedor(BoletoDda boleto, Sessao sessao) throws UnicoMensagemUsuarioException {
        // A matched entity is prepared as supplier and used as is; otherwise a CNPJ is required
        // and a supplier is registered from it and the beneficiary name.
        if (!Util.longNullOuZero(boleto.getIdEntidade())) {
            LeitorBoletoRN.getInstance().prepararFornecedorDoBoleto(boleto.getIdEntidade(), sessao);
            return boleto.getIdEntidade();
        }
        if (Util.stringNullOrEmpty(boleto.getCnpjBeneficiario())) {
            throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI("") + descrever(boleto) + ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
        }
        return LeitorBoletoRN.getInstance().cadastrarFornecedorDoBoleto(boleto.getCnpjBeneficiario(), boleto.getNomeBeneficiario(), sessao).getId();
    }

    /**
     * Label for messages: beneficiary name with a separator when present, then the due date or a
     * fixed text when the date is missing.
     */
    private String descrever(BoletoDda boleto) {
        String vencimento = boleto.getVencimento() != null ? GoWebPdvRequests.IiIIiiiiiiIiiI("") + Util.formataDataHora(boleto.getVencimento(), "") : ConsultarLoteRpsResult.IiIIiiiiiiIiiI("");
        return (Util.stringNullOrEmpty(boleto.getNomeBeneficiario()) ? "" : boleto.getNomeBeneficiario() + GoWebPdvRequests.IiIIiiiiiiIiiI("")) + vencimento;
    }
}
