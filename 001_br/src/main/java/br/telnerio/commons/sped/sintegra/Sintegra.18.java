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
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Arquivo magnético para exportação de dados relativos às operações realizadas pelas empresas sujeitas à tributação do ICMS.
 */
public class Sintegra extends AbstractRegraNegocioSimplificada {

    private int totalTipo76;
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private Filial filial;

    /**
     * Gera os registros do tipo 76 a partir das notas fiscais do período.
     */
    private void registro76(ArquivoSintegra arquivoSintegra) {

        USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", "", new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));

        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") }));

        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TcDadosServico1.IiIIiiiiiiIiiI("")));

        Integer[] situacaoNotaFiscalSql = new Integer[4];
        situacaoNotaFiscalSql[0] = StatusNotaFiscal.NORMAL.getId();
        situacaoNotaFiscalSql[1] = StatusNotaFiscal.CANCELADA.getId();
        situacaoNotaFiscalSql[2] = StatusNotaFiscal.NFE_AUTORIZADA.getId();
        situacaoNotaFiscalSql[3] = StatusNotaFiscal.NFE_NEGADA.getId();

        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, situacaoNotaFiscalSql));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperadorLogico.E));

        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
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

        Integer[] tiposKits = new Integer[2];
        tiposKits[0] = TipoKit.KIT_COMPONENTE.getId();
        tiposKits[1] = TipoKit.SEM_KIT.getId();
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposKits));

        select.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();
        HashMap<String, Sintegra76> hashMap = new HashMap<>();
        while (sql.next()) {

            LocalDate dataEmissao = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

            if (!notaPeriodoValido(dataEmissao)) {
                continue;
            }

            Long idNotaFiscal = sql.getLong("");
            BigDecimal aliquotaIcms = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
            int status = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            String codigoSituacaoTributaria = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
            String cfop = getCfop(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")), sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? TipoOperacao.SAIDA : TipoOperacao.ENTRADA);
            if (status == 1 || isCfopVendaECF(cfop))
                aliquotaIcms = BigDecimal.ZERO;

            String hashMapKey = idNotaFiscal + "" + cfop + "" + aliquotaIcms;
            Sintegra76 sintegra76 = hashMap.get(hashMapKey);
            if (sintegra76 == null) {
                sintegra76 = new Sintegra76();
                hashMap.put(hashMapKey, sintegra76);

                String numeroNotaFiscal = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                if (numeroNotaFiscal != null && numeroNotaFiscal.length() > 6) {
                    numeroNotaFiscal = numeroNotaFiscal.substring(numeroNotaFiscal.length() - 6, numeroNotaFiscal.length());
                }

                sintegra76.numeroNotaFiscal = numeroNotaFiscal;
                sintegra76.subSerie = "";
                sintegra76.tipoReceita = "";
                sintegra76.emissao = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                sintegra76.tipoEmissao = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                sintegra76.serie = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? "" : sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                sintegra76.modelo = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                sintegra76.cnpjCpf = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                sintegra76.inscricaoEstadual = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(sintegra76.inscricaoEstadual))
                    sintegra76.inscricaoEstadual = "";
                sintegra76.uf = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).toUpperCase();
                sintegra76.percentualIcms = aliquotaIcms;
                sintegra76.cfop = cfop;
                sintegra76.status = getSituacaoNotaFiscal(status, dataEmissao != null);
            }

            BigDecimal desconto = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

            BigDecimal outros = BigDecimal.ZERO;
            BigDecimal isentoNaoTributado;

            BigDecimal valorTotal = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
            BigDecimal baseIcms = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2);

            isentoNaoTributado = BigDecimal.ZERO;

            if (codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))) {
                isentoNaoTributado = valorTotal;
            }

            if (isentoNaoTributado.compareTo(BigDecimal.ZERO) > 0) {
                isentoNaoTributado = isentoNaoTributado.subtract(desconto);
            }

            BigDecimal baseIcmsMaisIsenta = baseIcms.add(isentoNaoTributado);
            BigDecimal diferenca = (valorTotal.subtract(desconto));

            if (baseIcmsMaisIsenta.compareTo(diferenca) < 0) {

                diferenca = diferenca.subtract(baseIcmsMaisIsenta).setScale(2, RoundingMode.HALF_EVEN);

                BigDecimal outrosTemp;
                if (sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) < 0) {
                    outrosTemp = diferenca;
                } else {

                    BigDecimal valorReducaoBC = buscaValorReducaoBC(sql.getLong(""), sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")), cfop);

                    if (valorReducaoBC.compareTo(diferenca) >= 0) {
                        isentoNaoTributado = isentoNaoTributado.add(diferenca);
                        outrosTemp = outros;
                    } else {
                        isentoNaoTributado = isentoNaoTributado.add(valorReducaoBC);
                        outrosTemp = diferenca.subtract(valorReducaoBC);
                    }
                }
                outros = outrosTemp.add(desconto);
            }

            sintegra76.somaValorIcms(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
            sintegra76.somaBaseIcms(baseIcms);
            sintegra76.somaTotal(valorTotal);
            sintegra76.somaValorIsento(isentoNaoTributado);
            sintegra76.somaValorOutros(outros);

            if (status == 1 || status == 5) {

                sintegra76.cnpjCpf = "";
                sintegra76.inscricaoEstadual = "";
                sintegra76.uf = "";

                sintegra76.total = BigDecimal.ZERO;
                sintegra76.baseIcms = BigDecimal.ZERO;
                sintegra76.valorIcms = BigDecimal.ZERO;
                sintegra76.isentoNaoTributado = BigDecimal.ZERO;
                sintegra76.outros = BigDecimal.ZERO;
            } else {
                if (isCfopVendaECF(cfop)) {
                    sintegra76.total = BigDecimal.ZERO;
                    sintegra76.baseIcms = BigDecimal.ZERO;
                    sintegra76.valorIcms = BigDecimal.ZERO;
                    sintegra76.isentoNaoTributado = BigDecimal.ZERO;
                    sintegra76.outros = BigDecimal.ZERO;
                }

            }
        }
        sql.close();

        List<Sintegra76> temp76List = new ArrayList<>(hashMap.values());
        Collections.sort(temp76List, new Comparator<Sintegra76>() {

            @Override
            public int compare(Sintegra76 s1, Sintegra76 s2) {

                Comparable<?>[] objs1 = new Comparable[2];
                objs1[0] = s1.emissao;
                objs1[1] = s1.numeroNotaFiscal;

                Comparable<?>[] objs2 = new Comparable[2];
                objs2[0] = s2.emissao;
                objs2[1] = s2.numeroNotaFiscal;

                return Util.compararObjetos(objs1, objs2);
            }
        });

        for (Sintegra76 sintegra76 : temp76List) {
            arquivoSintegra.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));

            if (sintegra76.uf.equalsIgnoreCase(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
                arquivoSintegra.append(formatar("", 14, true));
            } else {
                arquivoSintegra.append(formatar(sintegra76.cnpjCpf, 14, true));
            }
            arquivoSintegra.append(formatar(sintegra76.inscricaoEstadual, 14));
            arquivoSintegra.append(formatar(sintegra76.modelo, 2, false));
            arquivoSintegra.append(formatar(sintegra76.serie, 2));
            arquivoSintegra.append(formatar(sintegra76.subSerie, 2));
            arquivoSintegra.append(formatar(Util.zeroEsquerda(sintegra76.numeroNotaFiscal, 10), 10));
            arquivoSintegra.append(formatar(sintegra76.cfop, 4, true));
            arquivoSintegra.append(formatar(sintegra76.tipoReceita, 1, false));
            arquivoSintegra.append(formatar(sintegra76.emissao));
            arquivoSintegra.append(formatar(sintegra76.uf.toUpperCase(), 2));
            arquivoSintegra.append(formatar(sintegra76.total.setScale(2, RoundingMode.HALF_EVEN), 13));
            arquivoSintegra.append(formatar(sintegra76.baseIcms.setScale(2, RoundingMode.HALF_EVEN), 13));
            arquivoSintegra.append(formatar(sintegra76.valorIcms.setScale(2, RoundingMode.HALF_EVEN), 12));
            arquivoSintegra.append(formatar(sintegra76.isentoNaoTributado.setScale(2, RoundingMode.HALF_EVEN), 12));
            arquivoSintegra.append(formatar(sintegra76.outros.setScale(2, RoundingMode.HALF_EVEN), 11));
            arquivoSintegra.append(formatar(sintegra76.percentualIcms.setScale(2, RoundingMode.HALF_EVEN), 2));
            arquivoSintegra.append(formatar(sintegra76.status, 1));
            arquivoSintegra.append(Util.newLine());
            totalTipo76++;
        }
    }

}
