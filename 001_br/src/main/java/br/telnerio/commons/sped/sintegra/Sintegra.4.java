package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import br.telnerio.commons.sped.fiscal.TipoOperacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class Sintegra extends AbstractRegraNegocioSimplificada {

    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private Filial filial;
    private int totalTipo51;

    private void registro51(ArquivoSintegra arquivoSintegra) {
        Integer[] statusValidos = { StatusNotaFiscal.NORMAL.getId(),
                StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFE_NEGADA.getId() };
        USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, statusValidos));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM,
                new String[] { "", TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] { TipoKit.KIT_COMPONENTE.getId(), TipoKit.SEM_KIT.getId() }));
        select.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

        HashMap<String, Sintegra51> registros = new HashMap<>();
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            String numerosNfs;
            Long cfopId;
            LocalDate dataSaida;
            dataSaida = sql.getDate(TcDadosServico1.IiIIiiiiiiIiiI(""));

            if (!notaPeriodoValido(dataSaida)) {
                continue;
            }
            if (isCfopVendaECF(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")))) {
                continue;
            }
            TipoOperacao tipoOperacao = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).equals("") ? TipoOperacao.SAIDA
                    : TipoOperacao.ENTRADA;
            String cfop = getCfop(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")),
                    sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), tipoOperacao);
            cfopId = sql.getLong(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            String chave = cfopId + "" + cfop;
            Sintegra51 sintegra51 = registros.get(chave);
            if (sintegra51 == null) {
                numerosNfs = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                // mantem apenas os 6 ultimos caracteres do numero
                if ((numerosNfs != null) && (numerosNfs.length() > 6)) {
                    numerosNfs = numerosNfs.substring(numerosNfs.length() - 6, numerosNfs.length());
                }

                sintegra51 = new Sintegra51();
                sintegra51.cnpjCpf = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                sintegra51.inscricaoEstadual = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(sintegra51.inscricaoEstadual)) {
                    sintegra51.inscricaoEstadual = "";
                }
                sintegra51.emissao = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                sintegra51.estado = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).toUpperCase();
                sintegra51.serie = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? ""
                        : sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                sintegra51.numeroNotaFiscal = numerosNfs;
                sintegra51.cfop = cfop;
                sintegra51.situacao = getSituacaoNotaFiscal(
                        sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), dataSaida != null);

                registros.put(chave, sintegra51);
            }
            sintegra51.somaIPI(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
            sintegra51.somaTotal(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
        }
        sql.close();
        List<Sintegra51> listaRegistros = new ArrayList<Sintegra51>(registros.values());
        Collections.sort(listaRegistros, new Comparator<Sintegra51>() {
            @SuppressWarnings({ "unchecked", "rawtypes" })
            public int compare(Sintegra51 o1, Sintegra51 o2) {
                Comparable[] objs1 = new Comparable[2];
                objs1[0] = o1.cnpjCpf;
                objs1[1] = o1.numeroNotaFiscal;

                Comparable[] objs2 = new Comparable[2];
                objs2[0] = o2.cnpjCpf;
                objs2[1] = o2.numeroNotaFiscal;

                return Util.compararObjetos(objs1, objs2);
            }
        });
        for (Sintegra51 sintegra51 : listaRegistros) {
            arquivoSintegra.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
            if (sintegra51.estado.equalsIgnoreCase(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")))
                arquivoSintegra.append(formatar("", 14, true));
            else
                arquivoSintegra.append(formatar(sintegra51.cnpjCpf, 14, true));
            arquivoSintegra.append(formatar(sintegra51.inscricaoEstadual, 14));
            arquivoSintegra.append(formatar(sintegra51.emissao));
            arquivoSintegra.append(formatar(sintegra51.estado, 2));
            arquivoSintegra.append(formatar(sintegra51.serie, 3));
            arquivoSintegra.append(formatar(sintegra51.numeroNotaFiscal, 6, true));
            arquivoSintegra.append(formatar(sintegra51.cfop, 4, true));
            arquivoSintegra.append(formatar(sintegra51.total, 13));
            arquivoSintegra.append(formatar(sintegra51.valorIpi, 13));

            arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
            arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
            arquivoSintegra.append(formatar("", 20));
            arquivoSintegra.append(formatar(sintegra51.situacao, 1));
            arquivoSintegra.append(Util.newLine());

            totalTipo51++;
        }

    }

}
