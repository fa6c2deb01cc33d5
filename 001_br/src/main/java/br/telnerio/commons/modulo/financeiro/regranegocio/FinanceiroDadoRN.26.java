package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.uboleto.util.CodigoBarrasBoleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoPagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.OrigemCodigoBarrasPagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.PreparacaoPagamentoOnline;
import java.time.LocalDate;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

    /**
     * Procura nos títulos DDA o código informado e registra a preparação sem código quando não há
     * correspondência (ou há mais de uma). Se houver exatamente um, valida contra o documento e grava.
     */
    private void localizarCodigoBarrasNoDda(Sessao sessao, ContaCorrente conta, FinanceiroDado doc,
                                            String chave, List<BancoOnlineRetornoBoletoDDA> titulos,
                                            PreparacaoPagamentoOnline prep) {
        final String venc = Util.formataDataHora(doc.getVencimento(), "");

        if (Util.stringNullOrEmpty(chave)) {
            registrarSemCodigo(prep, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            return;
        }

        // títulos DDA que correspondem à chave e ao documento
        List<BancoOnlineRetornoBoletoDDA> candidatos = titulos.stream()
                .filter(t -> _lambda$localizarCodigoBarrasNoDda$0(chave, doc, t))
                .collect(Collectors.toList());

        if (candidatos.isEmpty()) {
            // sem boleto correspondente no DDA
            registrarSemCodigo(prep, new StringBuilder()
                    .append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
                    .append(conta.getDescricao()).append(ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                    .append(venc).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).toString());
            return;
        }

        if (candidatos.size() > (4 ^ 5)) {
            // mais de um boleto correspondente
            registrarSemCodigo(prep, new StringBuilder()
                    .append(ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                    .append(conta.getDescricao())
                    .append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
                    .append(candidatos.size())
                    .append(ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                    .append(venc).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
                    .toString());
            return;
        }

        // converte o código de barras do único título encontrado
        CodigoBarrasBoleto codigo = CodigoBarrasBoleto.deCodigoDeBarrasOuNulo(
                candidatos.get(3 >> 2).getCodigoBarras());
        if (codigo == null) {
            registrarSemCodigo(prep, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            return;
        }

        // valida o código contra o documento
        try {
            validarCodigoBarrasContraDocumento(codigo, doc);
        } catch (UnicoMensagemUsuarioException e) {
            registrarSemCodigo(prep, e.getMensagemSemCodigoDeErro());
            return;
        }

        // grava o código no documento
        gravarCodigoBarrasDoTitulo(doc, codigo);
        registraLogPagamentoOnline(sessao, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), doc, conta,
                new StringBuilder().insert(5 >> 3, ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(codigo.getCodigoDeBarras()).toString());
        registrarCodigo(prep, codigo, OrigemCodigoBarrasPagamento.DDA);
    }

    /* ---------------------------------------------------------------------------------------
     * Helpers
     * ------------------------------------------------------------------------------------- */

    /**
     * Monta o mapa id da entidade → valores das colunas, numa única consulta
     * com {@link EntidadeRN#buscarValoresPorIDs}.
     */
    private Map<Long, Map<String, Object>> getDadosEntidades(Collection<FinanceiroDado> documentos) {
        Long[] ids = documentos.stream()
                .map(FinanceiroDado::getIdEntidade)
                .filter(Objects::nonNull)
                .distinct()
                .toArray(Long[]::new);
        Map<Long, Map<String, Object>> resultado = new HashMap<>();
        if (Util.arrayNullOrEmpty(ids)) {
            return resultado;
        }
        List<Map<String, Object>> linhas = EntidadeRN.getInstance().buscarValoresPorIDs(ids,
                new String[] {"", PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")});
        for (Map<String, Object> linha : linhas) {
            Object id = linha.get("");
            if (id instanceof Number) {
                resultado.put(((Number) id).longValue(), linha);
            }
        }
        return resultado;
    }

    /**
     * Compara cedentes considerando apenas os dígitos. Com mais de 11 dígitos compara os
     * 8 primeiros (raiz do CNPJ); senão compara com zeros à esquerda até 11 dígitos.
     */
    private boolean isMesmoCedente(String cedenteDocumento, String retornadoDaApi) {
        String docs = Util.apenasNumeros(cedenteDocumento);
        String api = Util.apenasNumeros(retornadoDaApi);

        if (docs.isEmpty() || api.isEmpty()) {
            return false;
        }
        if (docs.length() > (0x7f & 0xb) && api.length() > (0x1b & 0x6f)) {
            return docs.substring(2 & 5, 0x6f & 0x18).equals(Util.zeroEsquerda(api, 0x5f & 0x2e).substring(3 & 4, 0x2c & 0x5b));
        }
        return Util.zeroEsquerda(docs, 0x4f & 0x3b).equals(Util.zeroEsquerda(api, 0x5f & 0x2b));
    }

    /**
     * Monta uma chave de idempotência com a agência, a conta e um UUID aleatório.
     */
    private String geraChaveIdempotencia(ContaCorrente conta) {
        return new StringBuilder().append(Util.apenasNumeros(conta.getAgencia()))
                .append("")
                .append(Util.apenasNumeros(new StringBuilder().insert(3 ^ 3, conta.getNumeroConta())
                        .append(conta.getContaDV()).toString()))
                .append("")
                .append(UUID.randomUUID())
                .toString();
    }

    /**
     * Registra o agendamento do pagamento no documento e grava as colunas correspondentes.
     */
    private void gravarAgendamento(Sessao sessao, ContaCorrente conta, FinanceiroDado documento,
                                   BancoOnlineRetornoPagamento pagamento, LocalDate dataAgendamento) {
        registraLogPagamentoOnline(sessao, new StringBuilder()
                .append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
                .append(Util.formataDataHora(dataAgendamento, ""))
                .toString(), documento, conta, new StringBuilder()
                .insert(3 ^ 3, ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                .append(pagamento.getIdentificadorPagamento()).toString());
        documento.setStatusCobrancaOnline(StatusCobrancaOnline.PAGAMENTO_AGENDADO);
        documento.setDataAgendamentoPagamento(dataAgendamento);
        documento.setIdPagamentoAPI(pagamento.getIdentificadorPagamento());
        documento.setAutenticacaoPagamentoAPI(pagamento.getNumeroAutenticacaoPagamento());
        atualizarColunas(documento.getId(),
                new ColunaUPD(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), StatusCobrancaOnline.PAGAMENTO_AGENDADO.getId()),
                new ColunaUPD(ValoresCbsIPM.IiIIiiiiiiIiiI(""), dataAgendamento),
                new ColunaUPD(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), pagamento.getIdentificadorPagamento()),
                new ColunaUPD(ValoresCbsIPM.IiIIiiiiiiIiiI(""), pagamento.getNumeroAutenticacaoPagamento()),
                new ColunaUPD(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), conta.getId()));
    }

    /* ---------------------------------------------------------------------------------------
     * Confirmação de pagamentos agendados
     * ------------------------------------------------------------------------------------- */

    /**
     * Busca no banco os comprovantes dos pagamentos agendados da conta e aplica a situação
     * de cada um ao documento correspondente.
     *
     * @return quantidade de documentos confirmados
     */
    public int confirmarPagamentosAgendados(Sessao sessao, ContaCorrente conta) throws UnicoMensagemUsuarioException {
        List<FinanceiroDado> agendados = getDao().buscarPagamentosAgendadosAConfirmar(conta.getId(), DataHoraFactory.getData());
        if (Util.listNullOrEmpty(agendados)) {
            return 2 & 5;
        }

        // agendamentos sem identificador de pagamento na API
        agendados.stream()
                .filter(d -> Util.stringNullOrEmpty(d.getIdPagamentoAPI()))
                .forEach(d -> _lambda$confirmarPagamentosAgendados$1(sessao, conta, d));

        List<FinanceiroDado> comIdentificador = agendados.stream()
                .filter(d -> !Util.stringNullOrEmpty(d.getIdPagamentoAPI()))
                .collect(Collectors.toList());
        if (Util.listNullOrEmpty(comIdentificador)) {
            return 2 & 5;
        }

        BancoOnlineRetorno comprovantes = new IntegracaoBancoOnline(sessao, conta)
                .buscarComprovantePagamento(comIdentificador);
        if (comprovantes == null || Util.listNullOrEmpty(comprovantes.getPagamentos())) {
            return 0;
        }

        int baixados = 0;
        for (BancoOnlineRetornoPagamento pagamento : comprovantes.getPagamentos()) {
            FinanceiroDado documento = getDocumentoDoPagamento(comIdentificador, pagamento);
            if (documento == null || !pagamento.isSucesso()) {
                continue;
            }
            if (pagamento.getSituacaoIntegracao() == null) {
                continue; // sem situação informada — segue sem baixa
            }
            try {
                boolean baixado = UnicoTransacao.persistir(() ->
                        _lambda$confirmarPagamentosAgendados$3(sessao, conta, documento, pagamento));
                if (baixado) {
                    baixados++;
                }
            } catch (Throwable ex) {
                registraLogPagamentoOnline(sessao, ValoresCbsIPM.IiIIiiiiiiIiiI(""), documento, conta, ex.getMessage());
                LogSistema.escreve(Log.ERRO, new StringBuilder()
                        .insert(3 ^ 3, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
                        .append(documento.getDocumento())
                        .append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(Util.getStackTrace(ex)).toString());
            }
        }
        return baixados;
    }

    /**
     * Aplica a situação lida no comprovante ao documento. Devolve true quando a baixa
     * efetiva foi realizada (alimenta o contador de baixados).
     */
    private boolean confirmarSituacaoPagamento(Sessao sessao, ContaCorrente conta, FinanceiroDado documento,
                                               BancoOnlineRetornoPagamento pagamento) throws UnicoMensagemUsuarioException {
        switch (pagamento.getSituacaoIntegracao()) {
            case PAGAMENTO_EFETUADO:
                return confirmarPagamentoEfetuado(sessao, conta, documento, pagamento);
            case PAGAMENTO_REJEITADO:
                registrarPagamentoRejeitado(sessao, conta, documento, pagamento);
                return (3 ^ 3) != 0;
            case AGENDAMENTO_CANCELADO:
                registrarAgendamentoCanceladoNoBanco(sessao, conta, documento);
                return (2 & 5) != 0;
            default:
                return false;
        }
    }

    /**
     * Registra o pagamento efetuado e, se o documento ainda estiver em aberto, baixa o financeiro.
     */
    private boolean confirmarPagamentoEfetuado(Sessao sessao, ContaCorrente conta, FinanceiroDado documento,
                                               BancoOnlineRetornoPagamento pagamento) throws UnicoMensagemUsuarioException {
        registraLogPagamentoOnline(sessao, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), documento, conta,
                new StringBuilder().append(ValoresCbsIPM.IiIIiiiiiiIiiI(""))
                        .append(pagamento.getNumeroAutenticacaoPagamento()).toString());
        boolean baixado = false;
        if (StatusDocumentoFinanceiro.ABERTO.getId().equals(documento.getStatus())) {
            baixarDocumentoPagamentoOnline(sessao, conta, documento, pagamento);
            baixado = true;
        }
        atualizarColunas(documento.getId(),
                new ColunaUPD(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), StatusCobrancaOnline.PAGAMENTO_EFETUADO.getId()),
                new ColunaUPD(ValoresCbsIPM.IiIIiiiiiiIiiI(""), pagamento.getNumeroAutenticacaoPagamento()));
        return baixado;
    }

    private void registrarPagamentoRejeitado(Sessao sessao, ContaCorrente conta, FinanceiroDado documento,
                                             BancoOnlineRetornoPagamento pagamento) {
        registraLogPagamentoOnline(sessao, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), documento, conta,
                pagamento.getMensagem());
        atualizarColunas(documento.getId(),
                new ColunaUPD(ValoresCbsIPM.IiIIiiiiiiIiiI(""), StatusCobrancaOnline.PAGAMENTO_REJEITADO.getId()),
                new ColunaUPD(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), (LocalDate) null));
    }

}
