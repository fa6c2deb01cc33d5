package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalDocumentoFinanceiroRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FechamentoFaturamentoRelatorio extends AbstractRelatorio {

    private Long idUsuario;
    private LocalDate periodoInicial = DataHoraFactory.getLocalDateInicioMes();
    private LocalDate periodoFinal = DataHoraFactory.getLocalDateFimMes();

    private List<Filial> listaFiliais = new ArrayList<>();


    private List<Long> buscaIdsEventosSubstitutosOS(List<Long> asoRegistrosRelacionamento) {
        //Primeira subconsulta, usada como coluna da consulta principal
        USelect aoSubSelect1 = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        aoSubSelect1.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        aoSubSelect1.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        aoSubSelect1.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        aoSubSelect1.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        aoSubSelect1.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.SUBSTITUIDO.getId()));
        aoSubSelect1.setLimit(1);

        //Segunda subconsulta, usada como coluna da consulta principal
        USelect aoSubSelect2 = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        aoSubSelect2.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        aoSubSelect2.add(new Referencia(""));
        aoSubSelect2.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        aoSubSelect2.setLimit(1);

        USelect loSelectIds = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        loSelectIds.add(new ColunaSQL(aoSubSelect1));
        loSelectIds.add(new ColunaSQL(aoSubSelect2));
        loSelectIds.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        loSelectIds.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        loSelectIds.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        loSelectIds.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        loSelectIds.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        loSelectIds.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, asoRegistrosRelacionamento.toArray(new Long[0])));
        loSelectIds.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        loSelectIds.add(new Condicao(OperadorLogico.E));
        loSelectIds.add(new Condicao(Separador.ABRE_PARENTESIS));
        loSelectIds.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        loSelectIds.add(new Condicao(OperadorLogico.OU));
        loSelectIds.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        loSelectIds.add(new Condicao(Separador.FECHA_PARENTESIS));

        List<Long> loListRetorno = new ArrayList<>();
        Sql loSql = new Sql(loSelectIds);
        loSql.executaQuery();
        while (loSql.next()) {
            if (!Util.longNullOuZero(loSql.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))) {
                if (!loListRetorno.contains(loSql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")))) {
                    loListRetorno.add(loSql.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
                }
            } else if (!loListRetorno.contains(loSql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")))) loListRetorno.add(loSql.getLong(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        }
        loSql.close();
        return loListRetorno;
    }


    private void insereRegistroLista(List<InformacoesRelatorio> iorListaRetorno, Sql aoSql, String asoDescricao, String asoCampoSql, boolean abEncontrarValorSubstituido) {
        InformacoesRelatorio loInformacoesRelatorio;
        BigDecimal loBigDecimalValorSubstituido = BigDecimal.ZERO;
        Long loIdNotaFiscal;
        if(abEncontrarValorSubstituido && !Util.longNullOuZero(loIdNotaFiscal = aoSql.getLong(""))) {


            //INICIO VALOR SUBSTITUIDOS
            Long loIdConsulta = aoSql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            boolean lbPercorreuDocumentos = false;
            for (NotaFiscalDocumentoFinanceiro docs : NotaFiscalDocumentoFinanceiroRN.getInstance().buscarListaPorIdNotaFiscal(loIdNotaFiscal)){
                //FOR DOCUMENTOS NOTA
                if (asoCampoSql.compareTo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")) == 0 && docs.getVencimento() == null && docs.getTipoPagamentoPOS() != null) {
                    //CASO SEJA UM TPPOS
                    for (FinanceiroDado financeiroDado : FinanceiroDadoRN.getInstance().buscarDocumentosDeNota(loIdConsulta, loIdNotaFiscal, docs.getAutorizacaoPOS())){
                        //FOR FINANCEIRO DADO
                        lbPercorreuDocumentos = true;
                        if (StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(financeiroDado.getStatus())) {
                            loBigDecimalValorSubstituido = loBigDecimalValorSubstituido.add(financeiroDado.getValor());
                        }
                    }
                }
                if (asoCampoSql.compareTo(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) == 0 && docs.getVencimento() != null && docs.getTipoPagamentoPOS() == null) {
                    //CASO SEJA UM TP NORMAL
                    String loValorCampo = aoSql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

                    for (FinanceiroDado financeiroDado : FinanceiroDadoRN.getInstance().buscarDocumentosDeNota(loIdConsulta, loIdNotaFiscal, loValorCampo)){
                        //FOR FINANCEIRO DADO
                        lbPercorreuDocumentos = true;
                        if (StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(financeiroDado.getStatus())) {
                            loBigDecimalValorSubstituido = loBigDecimalValorSubstituido.add(financeiroDado.getValor());
                        }
                        
                    }
                }
                //Encerra a busca na primeira nota cujos documentos financeiros foram percorridos
                if (lbPercorreuDocumentos) break;
            }
            //FIM VALOR SUBSTITUIDOS
        }

        BigDecimal loBigDecimalValor = aoSql.getBigDecimal(asoCampoSql);

        loInformacoesRelatorio = new InformacoesRelatorio();
        loInformacoesRelatorio.setDescricao(asoDescricao);
        loInformacoesRelatorio.setValorTotal(loBigDecimalValor);
        loInformacoesRelatorio.setValorSubstituido(loBigDecimalValorSubstituido);

        iorListaRetorno.add(loInformacoesRelatorio);
    }

    private void montaCondicoesParaBuscarNotas(USelect aoSelect) {
        aoSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        if (this.idUsuario != null) aoSelect.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idUsuario));
        aoSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.periodoInicial));
        aoSelect.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.periodoFinal));
        aoSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        aoSelect.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
        aoSelect.add(new Condicao(OperadorLogico.E));
        aoSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        aoSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        aoSelect.add(new Condicao(OperadorLogico.OU));
        aoSelect.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        aoSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        if (!Util.listNullOrEmpty(this.listaFiliais)) aoSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, this.listaFiliais.toArray(new Filial[0])));
    }
}
