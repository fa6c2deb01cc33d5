package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RecebimentoRN;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class RecebimentoPorPeriodoRelatorio extends AbstractRelatorio {

    private Entidade vendedor;


    // Builds the report rows for cash sales and receipt operations of the period.
    List<RecebimentoAuxRelatorio> buscarDocumentosOperacoesAvista(Sessao sessao, LocalDate dtInicial,
            LocalDate dtFinal, Entidade cliente, List<Filial> filiais, Long tipoDocumentoFinalizador,
            Long codigoOper, List<Long> idsOperacoesPdv, String cnpjCpf, String docoperPai,
            TipoOperacaoRecebimentoPeriodo recebimentoPorPeriodo){
		RecebimentoPorPeriodoRelatorio _this = this;
        if (!Util.longNullOuZero(tipoDocumentoFinalizador) &&
                (tipoDocumentoFinalizador.compareTo(0L) >= 0 || tipoDocumentoFinalizador.compareTo(-3L) == 0)) {

            return new ArrayList<>();
        }
        USelect select = new USelect(InformacaoSeguro.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ""));
        select.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        LocalDate dataInicial;
        if(TipoOperacaoRecebimentoPeriodo.VENDAS.equals(recebimentoPorPeriodo)){
            dataInicial = dtInicial;
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        }else if(TipoOperacaoRecebimentoPeriodo.RECEBIMENTOS.equals(recebimentoPorPeriodo)){
            dataInicial = dtInicial;
            select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.RECEBIMENTO.getId().intValue()));
        } else {
            dataInicial = dtInicial;
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    new Integer[]{TipoOperacao.RECEBIMENTO.getId(), TipoOperacao.VENDA.getId()}));

        }

        if (dataInicial != null) {
            select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtInicial));
        }


        if (dtFinal != null) {
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dtFinal));
        }

        if (cliente != null) {
            select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getCodigo()));
        }

        if (!Util.longNullOuZero(codigoOper)) {
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoOper));
        }

        if (_this.vendedor != null) {
            USelect subSelect = new USelect(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
            subSelect.add(new ColunaSQL(Funcao.SUM, "", InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, _this.vendedor.getCodigo()));

            select.add(new ColunaSQL(subSelect));

            select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        }

        if (!Util.listNullOrEmpty(filiais)) {
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
        }

        if (!Util.stringNullOrEmpty(docoperPai)) {
            select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, docoperPai));
        }


        if (!Util.stringNullOrEmpty(cnpjCpf)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjCpf));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjCpf));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Condicao(OperadorLogico.E));
        }

        select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 1));


        if (!Util.listNullOrEmpty(idsOperacoesPdv)) {
            USelect subSelect = new USelect(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
            subSelect.add(new ColunaSQL(Funcao.COUNT, "", InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
            subSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsOperacoesPdv.toArray(new Long[0])));
            select.add(new ColunaSQL(subSelect));
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        }
        adicionaFiltroTipoDocumentoPagamentoPDV(select, InformacaoSeguro.IiIIiiiiiiIiiI(""), tipoDocumentoFinalizador, PropriedadeRN.getInstance().
                getPropriedadeBoolean(sessao.getFilial(), 858));
        if (!Util.longNullOuZero(tipoDocumentoFinalizador)) {
            if (tipoDocumentoFinalizador.compareTo(-2L) == 0) {
                select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFinalizador.CHEQUE.getId().intValue()));
            } else {
                select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoDocumentoFinalizador.CHEQUE.getId().intValue()));
            }
        }
        Sql sql = new Sql(select);
        sql.executaQuery();
        HashMap<Long, RecebimentoAuxRelatorio> recebimentos = new HashMap<>();
        HashMap<String, String> tipoDocumentoFinanceiroCache = new HashMap<>();
        while (sql.next()) {
        	RecebimentoAuxRelatorio aux;
            if ((aux = recebimentos.get(sql.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")))) == null) {
                String doc = "";
                String serie = "";
                String tipoDocumento = "";
                if (TipoOperacao.VENDA.getId().compareTo(sql.getInt(InformacaoSeguro.IiIIiiiiiiIiiI(""))) == 0) {
                    doc = sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                } else if (TipoOperacao.VENDA_MANUAL.getId().compareTo(sql.getInt(InformacaoSeguro.IiIIiiiiiiIiiI(""))) == 0) {
                    doc = sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                    serie = sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                } else if (TipoOperacao.RECEBIMENTO.getId().compareTo(sql.getInt(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))) == 0) {
                    StringBuilder concat = new StringBuilder();
                    List<Recebimento> recebimentoList;
                    if (!Util.listNullOrEmpty(recebimentoList =
                            RecebimentoRN.getInstance().buscarListaPorOperacao(sql.getLong(InformacaoSeguro.IiIIiiiiiiIiiI(""))))) {
                        recebimentoList.forEach(x -> concat.append(x.getDocumento()).append(InformacaoSeguro.IiIIiiiiiiIiiI("")).append(Util.lineSeparator));
                        tipoDocumento = recebimentoList.stream().map(Recebimento::getTipoDocumento).distinct().collect(Collectors.joining(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                    }
                    // drops the trailing separator after the last document
                    if (concat.length() >= 3) {
                        doc = concat.substring(0, concat.length() - 3);
                    }
                }

                if (Util.stringNullOrEmpty(doc)) {
                    doc = sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                }
                if (!Util.stringNullOrEmpty(serie)) {
                    serie = ConferenciaItemDTO.IiIIiiiiiiIiiI("");
                }
                aux = new RecebimentoAuxRelatorio();
                aux.setDocumento(doc.concat(TipoOperacao.RECEBIMENTO.getId().compareTo(sql.getInt(InformacaoSeguro.IiIIiiiiiiIiiI(""))) == 0 ? "" : "").concat(serie));

                aux.setEmissao(sql.getDate(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                aux.setFilial(sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")));

                String cpfCnpjEntidade;
                if (!Util.stringNullOrEmpty(sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")))
                        && sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")).equals("")) {
                    cpfCnpjEntidade = "";
                } else {
                    cpfCnpjEntidade = sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                }
                aux.setCodigoEntidade(cpfCnpjEntidade);

                String nomeEntidade = Util.stringNullOrEmpty(sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")))
                        ? ConferenciaItemDTO.IiIIiiiiiiIiiI("") : sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                String nomeEntidadeCortado = nomeEntidade;
                if (nomeEntidade.length() > 25) {
                    nomeEntidadeCortado = nomeEntidadeCortado.substring(0, 25);
                }
                aux.setNomeEntidade(nomeEntidadeCortado);

                aux.setCnpjCpf(sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                aux.setTipo(_this.getTipoDocumentoFinanceiro(tipoDocumentoFinanceiroCache, tipoDocumento,
                        sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""))));
                aux.setVencimento(sql.getDate(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                aux.setSaldo(BigDecimal.ZERO);
                aux.setDataPagamento(sql.getDate(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                aux.setTipoOrigem(1);
                aux.setModeloDocumentoFiscal(serie);

                aux.somaDesconto(BigDecimal.ZERO);
                aux.somaJurosMulta(BigDecimal.ZERO);
                aux.setDescricaoPagamento(sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));

                recebimentos.put(sql.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")), aux);
            }

            aux.somaValor(sql.getBigDecimal(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));

            TipoDocumentoFinanceiro tipoDocumentoFinanceiro;
            if ((tipoDocumentoFinanceiro = buscaTipoFinanceiroPDV(
                    Long.parseLong(sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""))), sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")),
                    sql.getLong(InformacaoSeguro.IiIIiiiiiiIiiI(""))
            )) == null) continue;

            if (
                ((int)(ChronoUnit.DAYS.between(sql.getDate(ConferenciaItemDTO.IiIIiiiiiiIiiI("")), sql.getDate(InformacaoSeguro.IiIIiiiiiiIiiI(""))))) > 1
                    && TipoAcaoFinanceiro.CHEQUE != tipoDocumentoFinanceiro.getAcao()
            ) {
                continue;
            }
            Long idContaCorrente = sql.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
            String descricaoContaCorrente = sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));
            MeioPagtoAuxRelatorio meioPagamento = new MeioPagtoAuxRelatorio();
            meioPagamento.setValorBaixa(sql.getBigDecimal(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            meioPagamento.setDescricaoTipoDocumento(tipoDocumentoFinanceiro.getDescricao());
            meioPagamento.setIdTipoDocumento(tipoDocumentoFinanceiro.getId());
            meioPagamento.setIdContaCorrente(idContaCorrente);
            if(Util.stringNullOrEmpty(descricaoContaCorrente) && !Util.longNullOuZero(idContaCorrente)){
                descricaoContaCorrente = ContaCorrenteCommonRN.getInstance().buscarPorId(
                        idContaCorrente
                ).getDescricao();
            }
            meioPagamento.setDescricaoContaCorrente(descricaoContaCorrente);

            aux.somaPago(sql.getBigDecimal(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            aux.addRegistrosMeiosPagamento(meioPagamento);
        }

        sql.close();
        return new ArrayList<>(recebimentos.values());
    }


}
