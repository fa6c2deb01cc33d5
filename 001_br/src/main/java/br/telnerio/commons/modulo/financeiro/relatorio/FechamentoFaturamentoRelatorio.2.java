package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FechamentoFaturamentoRelatorio extends AbstractRelatorio
{
    private boolean analitico;
    Map<String, List<InformacoesDocumentosRelatorio>> mapInfomacoesDocumentos;
    
    private void buscaVendasPorNotas(Map<String, List<InformacoesRelatorio>> listaObjs_)
    {
        List<InformacoesDocumentosRelatorio> listaInformacoesDocumentos = new ArrayList<InformacoesDocumentosRelatorio>();
        
        List<InformacoesRelatorio> listaInfos = new ArrayList<InformacoesRelatorio>();
        
        List<InformacoesRelatorio> listaParcelamentos = new ArrayList<InformacoesRelatorio>();
        
        InformacoesDocumentosRelatorio doc = null;
        
        USelect selectJuros = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        selectJuros.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        selectJuros.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectJuros.add(new Referencia("", ""));
        selectJuros.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectJuros.add(new Condicao("", Operador.IS_NOT_NULL));
        selectJuros.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        selectJuros.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
                        ""));
        
        USelect selectExistePagamentoIngresso = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        selectExistePagamentoIngresso.add(new ColunaSQL(Funcao.COUNT, "", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), new Object[0]));
        selectExistePagamentoIngresso.add(new Referencia("", ""));
        selectExistePagamentoIngresso.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        
        selectExistePagamentoIngresso.add(new Condicao("", Operador.IGUAL, 6));
        selectExistePagamentoIngresso.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
                        EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        
        USelect selectDesconto = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        selectDesconto.add(new ColunaSQL(selectExistePagamentoIngresso));
        selectDesconto.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectDesconto.add(new Referencia("", ""));
        selectDesconto.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectDesconto.add(new Condicao("", Operador.IGUAL, 6));
        selectDesconto.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
                        ""));
        
        selectDesconto.setLimit(1);
        
        USelect selectNota = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        selectNota.add(new ColunaSQL(""));
        selectNota.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                        new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                        new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(""));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                        new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new ColunaSQL(selectJuros));
        
        selectNota.add(new ColunaSQL(selectDesconto));
        
        selectNota.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        selectNota.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                        new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
        selectNota.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                        new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
        selectNota.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                        new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }));
        selectNota.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        
        montaCondicoesParaBuscarNotas(selectNota);
        Sql sql = new Sql(selectNota);
        sql.executaQuery();
        List<Long> listaNotaOS = new ArrayList<Long>();
        while (sql.next())
        {
            BigDecimal valorMensalidade = sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            BigDecimal valorNaoConciliado = sql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
            String sigla = sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
            // notas geradas por ordem de servico sao processadas separadamente
            if (!Util.intNullOuZero(sql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))
                && sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) > 1)
            {
                listaNotaOS.add(sql.getLong(""));
                continue;
            }
            
            if (valorMensalidade.compareTo(BigDecimal.ZERO) <= 0 && valorNaoConciliado.compareTo(BigDecimal.ZERO) <= 0)
            {
                continue;
            }
            
            doc = null;
            if (analitico)
            {
                doc = new InformacoesDocumentosRelatorio();
                doc.setDocumento(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
                doc.setData(sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
                doc.setEntidade(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).concat(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
                                .concat(sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))));
                doc.addValorDocumento(valorMensalidade.add(valorNaoConciliado));
                
                listaInformacoesDocumentos.add(doc);
            }
            
            if (valorMensalidade.compareTo(BigDecimal.ZERO) > 0)
            {
                insereRegistroLista(listaInfos, sql, "", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
                
                insereRegistroLista(listaInfos, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
                
                insereRegistroLista(listaInfos, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
                
                insereRegistroLista(listaInfos, sql, "", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
                
                insereRegistroLista(listaInfos, sql, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
                insereRegistroLista(listaInfos, sql, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
                
                insereRegistroLista(listaInfos, sql, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), "",
                                false);
                
                insereRegistroLista(listaInfos, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), false);
                
                insereMeioPagamentoDocumento(doc, sql, "",
                                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                insereMeioPagamentoDocumento(doc, sql, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                
                insereMeioPagamentoDocumento(doc, sql, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                
                insereMeioPagamentoDocumento(doc, sql, "", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                
                insereMeioPagamentoDocumento(doc, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                insereMeioPagamentoDocumento(doc, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                insereMeioPagamentoDocumento(doc, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "");
                insereMeioPagamentoDocumento(doc, sql, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
            }
            
            if (valorNaoConciliado.compareTo(BigDecimal.ZERO) > 0)
            {
                if (sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0)
                {
                    insereRegistroLista(listaParcelamentos, sql, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                    InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true);
                    insereMeioPagamentoDocumento(doc, sql,
                                    EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                    if (sql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0)
                    {
                        insereRegistroLista(listaParcelamentos, sql,
                                        sigla,
                                        InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                                        true);
                    }
                }
                else
                {
                    insereRegistroLista(listaParcelamentos, sql, sigla, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                                    true);
                    insereMeioPagamentoDocumento(doc, sql, sigla, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
                }
            }
        }
        sql.close();
        
        if (!listaNotaOS.isEmpty())
        {
            processaNotasGeradasPorOrdemServico(listaNotaOS, listaInformacoesDocumentos, listaInfos, listaParcelamentos);
        }
        
        listaObjs_.put(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), listaInfos);
        listaObjs_.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), listaParcelamentos);
        
        if (!Util.listNullOrEmpty(listaInformacoesDocumentos))
        {
            mapInfomacoesDocumentos.put(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                            listaInformacoesDocumentos);
        }
    }
}
