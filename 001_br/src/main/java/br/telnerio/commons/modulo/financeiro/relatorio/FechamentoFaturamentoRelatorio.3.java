package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

public class FechamentoFaturamentoRelatorio extends AbstractRelatorio {

    private boolean analitico;

    private void processaNotasGeradasPorOrdemServico(List<Long> idsEventos, List<InformacoesDocumentosRelatorio> listaDocumentos, List<InformacoesRelatorio> listaValoresDependentes, List<InformacoesRelatorio> listaValoresPrazo) {
        var idsEventosSubstitutos = buscaIdsEventosSubstitutosOS(idsEventos);
        if (!Util.listNullOrEmpty(idsEventosSubstitutos)) {
            USelect query = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            query.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL("", ""));
            query.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            query.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));

            query.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsEventosSubstitutos.toArray(new Long[0])));

            Sql sql = new Sql(query);
            sql.executaQuery();

            while (sql.next()) {

                Long idDocumento = sql.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                String documento = !Util.longNullOuZero(idDocumento)
                        ? sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
                        : sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

                BigDecimal valorDocumento = sql.getBigDecimal("");
                Long idTipoDocumento = sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));

                int idFormaPagamento = sql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                String descricaoformaPagamento = sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));

                if (!Util.intNullOuZero(idFormaPagamento)) {
                    if (TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(idFormaPagamento)) {
                        descricaoformaPagamento = EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("");
                    } else if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.getId().equals(idFormaPagamento)) {
                        descricaoformaPagamento = InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("");
                    } else if (TipoAcaoFinanceiro.PIX.getId().equals(idFormaPagamento)) {
                        descricaoformaPagamento = "";
                    }
                }

                if (analitico && listaDocumentos.stream().noneMatch(c -> c.getDocumento().compareTo(documento) == 0)) {
                    InformacoesDocumentosRelatorio informacoesDocumentosRelatorio = new InformacoesDocumentosRelatorio();
                    informacoesDocumentosRelatorio.setDocumento(documento);
                    informacoesDocumentosRelatorio.setData(!Util.longNullOuZero(idDocumento) ? sql.getDate(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")) : sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
                    informacoesDocumentosRelatorio.setEntidade(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).concat(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).concat(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))));
                    informacoesDocumentosRelatorio.addValorDocumento(valorDocumento);
                    informacoesDocumentosRelatorio.setMeioPagamento(descricaoformaPagamento);
                    listaDocumentos.add(informacoesDocumentosRelatorio);
                }

                InformacoesRelatorio informacoes = new InformacoesRelatorio();
                informacoes.setDescricao(descricaoformaPagamento);
                informacoes.setValorTotal(valorDocumento);
                informacoes.setIdEvento(sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
                informacoes.setIdTipoDocumento(idTipoDocumento);

                TipoAcaoFinanceiro tipoAcaoFinanceiro = Arrays.stream(TipoAcaoFinanceiro.values())
                        .filter(t -> t.getId().equals(idFormaPagamento))
                        .findFirst()
                        .orElse(null);

                if (tipoAcaoFinanceiro != null) {

                    if (IndicadorPagamentoNFE.PRAZO.equals(tipoAcaoFinanceiro.getFormaPagamentoNFe().getIndicadorPagamentoNFE())) {
                        listaValoresPrazo.add(informacoes);
                    } else {
                        listaValoresDependentes.add(informacoes);
                    }
                }
            }
            sql.close();
        }
    }
}
