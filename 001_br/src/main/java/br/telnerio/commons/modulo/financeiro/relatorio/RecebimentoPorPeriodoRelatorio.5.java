package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class RecebimentoPorPeriodoRelatorio extends AbstractRelatorio {

    private final Map<Long, ArrayList<Long>> idsFinanceirosPorEvento = new HashMap<>();
    private final HashMap<Long, TipoDocumentoFinanceiro> cacheTipoDocumento = new HashMap<>();
    private Entidade vendedor;

    private List<RecebimentoAuxRelatorio> buscarDocumentosFinanceiroLancamento(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade,
            List<Filial> filiais, List<Filial> filiaisAdicionais, Long idTipoDocumento, Long idContaCorrente, int situacao, List<Long> idsContaCorrente,
            String documento, final String filtro, boolean agruparTitulo) {

        USelect subSelect = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""));
        subSelect.setLimit(1);
        subSelect.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        subSelect.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        subSelect.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        subSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ConferenciaItemDTO.IiIIiiiiiiIiiI("")));

        USelect selectPrincipal = new USelect(InformacaoSeguro.IiIIiiiiiiIiiI(""));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL("", "",
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL("", "", new String[]{InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL("", "", ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL("", ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(subSelect));
        selectPrincipal.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        if (dataInicial != null) {
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        if (!Util.listNullOrEmpty(filiais)) {
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    (AbstractPojo[]) filiais.toArray(new Filial[0])));
        }
        if (!Util.listNullOrEmpty(filiaisAdicionais)) {
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    (AbstractPojo[]) filiaisAdicionais.toArray(new Filial[0])));
        }
        if (!Util.longNullOuZero(idContaCorrente)) {
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
        }
        if (entidade != null) {
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
        }
        if (vendedor != null) {
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getId()));
        }
        if (!Util.longNullOuZero(idTipoDocumento)) {
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoDocumento));
        }
        if (!Util.stringNullOrEmpty(documento)) {
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, documento));
        }
        if (situacao == 1) {
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        } else if (situacao == 2) {
            selectPrincipal.add(new Condicao(OperadorLogico.E));
            selectPrincipal.add(new Condicao(Separador.ABRE_PARENTESIS));
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            selectPrincipal.add(new Condicao(OperadorLogico.OU));
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
            selectPrincipal.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        if (!Util.stringNullOrEmpty(filtro)) {
            selectPrincipal.add(new Condicao(OperadorLogico.E));
            selectPrincipal.add(new Condicao(Separador.ABRE_PARENTESIS));
            // Filtros de até 10 caracteres também são comparados com esta coluna
            if (filtro.length() <= 10) {
                selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtro));
                selectPrincipal.add(new Condicao(OperadorLogico.OU));
            }
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtro));
            selectPrincipal.add(new Condicao(OperadorLogico.OU));
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtro));
            selectPrincipal.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        selectPrincipal.add(new Condicao(OperadorLogico.E));
        selectPrincipal.add(new Condicao(Separador.ABRE_PARENTESIS));
        selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        selectPrincipal.add(new Condicao(OperadorLogico.OU));
        selectPrincipal.add(new Condicao(Separador.ABRE_PARENTESIS));
        selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoEventoFinanceiro.NEGOCIACAO.getId().intValue()));
        selectPrincipal.add(new Condicao(Separador.FECHA_PARENTESIS));
        selectPrincipal.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql contaSQL = new Sql(selectPrincipal);
        contaSQL.executaQuery();

        List<RecebimentoAuxRelatorio> registros = new ArrayList<>();

        RecebimentoAuxRelatorio recebimentoAux;

        while (contaSQL.next()) {
            LocalDate dataPagamento = contaSQL.getDate(InformacaoSeguro.IiIIiiiiiiIiiI(""));
            if (dataPagamento == null) {
                continue;
            }

            int tipoOpOrigemEvento = 0;
            if (1 == contaSQL.getInt(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))) {
                tipoOpOrigemEvento = (Integer) OperacaoRN.getInstance().buscarValorPorID(contaSQL.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")),
                        ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Integer.valueOf(0));
                if (TipoOperacaoRecebimentoPeriodo.RECEBIMENTOS.getId().equals(tipoOpOrigemEvento)) {
                    continue;
                }
            }

            ArrayList<Long> orDefault = idsFinanceirosPorEvento.getOrDefault(contaSQL.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")), new ArrayList<>());
            orDefault.add(contaSQL.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            idsFinanceirosPorEvento.put(contaSQL.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")), orDefault);

            recebimentoAux = new RecebimentoAuxRelatorio(contaSQL.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.setCodigoEntidade(contaSQL.getString(""));
            recebimentoAux.setDocumento(contaSQL.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            recebimentoAux.setEmissao(contaSQL.getDate(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.setFilial(contaSQL.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            recebimentoAux.setCnpjCpf(contaSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            String nomeEntidade = contaSQL.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));
            recebimentoAux.setNomeEntidade(nomeEntidade.length() > 25 ? nomeEntidade.substring(0, 25) : nomeEntidade);
            recebimentoAux.setTipo(contaSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.setVencimento(contaSQL.getDate(""));
            recebimentoAux.setValor(contaSQL.getBigDecimal(""));
            recebimentoAux.setSaldo(contaSQL.getBigDecimal(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            recebimentoAux.setDataPagamento(dataPagamento);
            recebimentoAux.setTipoOrigem(contaSQL.getInt(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.setIdEvento(contaSQL.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")));

            switch (recebimentoAux.getTipoOrigem()) {
                case 0:
                case 1:
                    recebimentoAux.setModeloDocumentoFiscal("");
                    break;
                case 2:
                    recebimentoAux.setModeloDocumentoFiscal(contaSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                    break;
                default:
                    recebimentoAux.setModeloDocumentoFiscal(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                    break;
            }

            recebimentoAux.setDescricaoContaCorrente(contaSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.setIdEvento(contaSQL.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            recebimentoAux.somaDesconto(contaSQL.getBigDecimal(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.somaJurosMulta(contaSQL.getBigDecimal(InformacaoSeguro.IiIIiiiiiiIiiI("")).add(contaSQL.getBigDecimal(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))));
            recebimentoAux.somaPago(contaSQL.getBigDecimal(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            if (!TipoEventoFinanceiro.NEGOCIACAO.getId().equals(contaSQL.getInt(ConferenciaItemDTO.IiIIiiiiiiIiiI("")))) {
                recebimentoAux.somaSubstituido(contaSQL.getBigDecimal(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            }
            if (dataPagamento.isAfter(recebimentoAux.getDataPagamento())) {
                recebimentoAux.setDataPagamento(dataPagamento);
            }
            recebimentoAux.setNomeUsuarioEvento(contaSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.setTipoOrigemEvento(contaSQL.getInt(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            recebimentoAux.setTipoOperacaoRecebimento(tipoOpOrigemEvento);

            registros.add(recebimentoAux);
        }
        contaSQL.close();

        if (idsFinanceirosPorEvento.isEmpty()) {
            return new ArrayList<>(registros);
        }

        USelect selectMaxDataMeioPagto = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""));
        selectMaxDataMeioPagto.setLimit(1);
        selectMaxDataMeioPagto.add(new ColunaSQL("", ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectMaxDataMeioPagto.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectMaxDataMeioPagto.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectMaxDataMeioPagto.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectMaxDataMeioPagto.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEventoFinanceiro.BAIXA.getId().intValue()));

        USelect selectMax = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""));
        selectMax.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectMax.add(new Referencia(""));
        selectMax.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectMax.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectMax.add(new Condicao("", Operador.CONTIDO_EM, idsFinanceirosPorEvento.keySet().toArray(new Long[0])));
        selectMax.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        selectMax.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEventoFinanceiro.BAIXA.getId().intValue()));

        USelect principal = new USelect(InformacaoSeguro.IiIIiiiiiiIiiI(""));
        principal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), ""));
        principal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        principal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        principal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        principal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        principal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        principal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        principal.add(new ColunaSQL(selectMaxDataMeioPagto));
        principal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, selectMax));

        adicionaFiltroTipoDocumentoPagamentoPDV(principal, InformacaoSeguro.IiIIiiiiiiIiiI(""), idTipoDocumento,
                PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 858));

        if (!Util.longNullOuZero(idTipoDocumento)) {
            // -2 filtra somente cheques; os demais tipos excluem os cheques
            if (idTipoDocumento.compareTo(Long.valueOf(-2L)) == 0) {
                principal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFinalizador.CHEQUE.getId().intValue()));
            } else {
                principal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoDocumentoFinalizador.CHEQUE.getId().intValue()));
            }
        }

        Sql sqlMeioPagto = new Sql(principal);
        sqlMeioPagto.executaQuery();

        while (sqlMeioPagto.next()) {
            Long idConta = sqlMeioPagto.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
            String nomeContaCorrente = sqlMeioPagto.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));

            TipoDocumentoFinanceiro tipoDocumentoFinanceiro = buscaTipoFinanceiroPDV(Long.parseLong(sqlMeioPagto.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))),
                    sqlMeioPagto.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")), sqlMeioPagto.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));

            if (tipoDocumentoFinanceiro == null) {
                continue;
            }
            List<RecebimentoAuxRelatorio> registrosFiltrados = registros.stream()
                    .filter(r -> r.getIdEvento().equals(sqlMeioPagto.getLong(InformacaoSeguro.IiIIiiiiiiIiiI(""))))
                    .collect(Collectors.toList());
            for (RecebimentoAuxRelatorio r : registrosFiltrados) {
                if (r != null) {
                    MeioPagtoAuxRelatorio registroMeiosPagto = new MeioPagtoAuxRelatorio();

                    registroMeiosPagto.setValorBaixa(sqlMeioPagto.getBigDecimal(""));
                    registroMeiosPagto.setDescricaoTipoDocumento(tipoDocumentoFinanceiro.getDescricao());
                    registroMeiosPagto.setIdTipoDocumento(tipoDocumentoFinanceiro.getId());
                    registroMeiosPagto.setIdContaCorrente(idConta);
                    registroMeiosPagto.setDescricaoContaCorrente(nomeContaCorrente);
                    registroMeiosPagto.setTipoDocumentoFinalizador(sqlMeioPagto.getInt(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                    r.addRegistrosMeiosPagamento(registroMeiosPagto);
                }
            }
        }

        sqlMeioPagto.close();

        USelect conta = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
        conta.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        conta.add(new ColunaSQL("", ""));
        conta.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        conta.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        conta.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        conta.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        conta.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        conta.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        conta.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        conta.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        conta.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        conta.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        conta.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        conta.add(new Condicao(Separador.ABRE_PARENTESIS));
        conta.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        conta.add(new Condicao(OperadorLogico.OU));
        conta.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        conta.add(new Condicao(Separador.FECHA_PARENTESIS));
        conta.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        conta.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFinanceirosPorEvento.keySet().toArray(new Long[0])));
        conta.add(new Condicao(OperadorLogico.E));
        conta.add(new Condicao(Separador.ABRE_PARENTESIS));
        conta.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoEventoFinanceiro.NEGOCIACAO.getId().intValue()));
        conta.add(new Condicao(OperadorLogico.OU));
        conta.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        conta.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql paiSQL = new Sql(conta);
        paiSQL.executaQuery();

        while (paiSQL.next()) {
            List<RecebimentoAuxRelatorio> registrosFiltrados = registros.stream()
                    .filter(r -> r.getIdEvento().equals(paiSQL.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))))
                    .collect(Collectors.toList());

            for (RecebimentoAuxRelatorio reg : registrosFiltrados) {
                MeioPagtoAuxRelatorio registroMeiosPagto = new MeioPagtoAuxRelatorio();
                registroMeiosPagto.setDescricaoTipoDocumento(paiSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                registroMeiosPagto.setDescricaoContaCorrente(paiSQL.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                registroMeiosPagto.setIdContaCorrente(paiSQL.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                registroMeiosPagto.setIdTipoDocumento(paiSQL.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                registroMeiosPagto.setValorBaixa(paiSQL.getBigDecimal(""));

                String strCheque = extrairNumeroCheque(paiSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")), paiSQL.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                registroMeiosPagto.addNumeroCheque(strCheque);

                TipoDocumentoFinanceiro tipoDocumentoFinanceiroPai = cacheTipoDocumento.get(registroMeiosPagto.getIdTipoDocumento());
                if (tipoDocumentoFinanceiroPai == null) {
                    tipoDocumentoFinanceiroPai = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(registroMeiosPagto.getIdTipoDocumento());
                    cacheTipoDocumento.put(registroMeiosPagto.getIdTipoDocumento(), tipoDocumentoFinanceiroPai);
                }

                reg.addRegistrosMeiosPagamento(registroMeiosPagto);
            }
        }
        paiSQL.close();

        calculaMeioPagamento(registros);

        for (RecebimentoAuxRelatorio reg : registros) {
            List<MeioPagtoAuxRelatorio> meios = reg.getRegistrosMeiosPagamento();
            if (!Util.listNullOrEmpty(meios)) {
                Map<List<Long>, MeioPagtoAuxRelatorio> mapMeios = new HashMap<>();
                for (MeioPagtoAuxRelatorio meio : meios) {
                    MeioPagtoAuxRelatorio m = mapMeios.get(Arrays.asList(meio.getIdContaCorrente(), meio.getIdTipoDocumento()));
                    if (m == null) {
                        mapMeios.put(Arrays.asList(meio.getIdContaCorrente(), meio.getIdTipoDocumento()), meio);
                    } else {
                        m.setValorBaixa(m.getValorBaixa().add(meio.getValorBaixa()));
                        m.getNumerosCheque().addAll(meio.getNumerosCheque());
                    }
                    reg.addDescricaoContasCorrentes(meio.getDescricaoContaCorrente());
                }
                reg.setRegistrosMeiosPagamento(new ArrayList<>(mapMeios.values()));
            }
        }

        if (!idsContaCorrente.isEmpty()) {
            registros.removeIf(r -> r.getRegistrosMeiosPagamento().stream()
                    .noneMatch(m -> idsContaCorrente.contains(m.getIdContaCorrente())));
        }
        List<RecebimentoAuxRelatorio> registrosAgrupados;
        if (agruparTitulo) {
            // Recria a lista de registros a ser exibida no relatório agrupando por título, e deixando único os itens de meio de pagamento
            registrosAgrupados = new ArrayList<>();
            for (RecebimentoAuxRelatorio reg : registros) {
                Optional<RecebimentoAuxRelatorio> agrupadorOpt = registrosAgrupados.stream()
                        .filter(r -> r.getIdFinanceiro().equals(reg.getIdFinanceiro()))
                        .findFirst();
                if (!agrupadorOpt.isPresent()) {
                    registrosAgrupados.add(reg);
                    continue;
                }

                RecebimentoAuxRelatorio registroAgrupador = agrupadorOpt.get();
                registroAgrupador.somaDesconto(reg.getDesconto());
                registroAgrupador.somaPago(reg.getValorTotal());
                registroAgrupador.somaJurosMulta(reg.getJurosMulta());

                for (MeioPagtoAuxRelatorio meio : reg.getRegistrosMeiosPagamento()) {
                    Optional<MeioPagtoAuxRelatorio> regAgrupadorOpt = registroAgrupador.getRegistrosMeiosPagamento().stream()
                            .filter(m -> {
                                if (m.getIdTipoDocumento().equals(meio.getIdTipoDocumento())
                                        && m.getDescricaoTipoDocumento().equals(meio.getDescricaoTipoDocumento())) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                            .findFirst();

                    if (regAgrupadorOpt.isPresent()) {
                        MeioPagtoAuxRelatorio meioAgrupador = regAgrupadorOpt.get();
                        meioAgrupador.setValorBaixa(meioAgrupador.getValorBaixa().add(meio.getValorBaixa()));
                        meioAgrupador.getNumerosCheque().addAll(meio.getNumerosCheque());
                    } else {
                        registroAgrupador.addRegistrosMeiosPagamento(meio);
                    }
                }
            }
        } else {
            registrosAgrupados = registros;
        }

        return registrosAgrupados;
    }

}
