package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import br.telnerio.commons.sped.fiscal.TipoOperacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

public class Sintegra extends AbstractRegraNegocioSimplificada {
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private Filial filial;

    private void registro77(ArquivoSintegra arquivoSintegra) {
        String descricao;
        BigDecimal valorUnidade;
        String codigoOperacao;
        String codigoUnidadeMedida;
        String descricaoProdutoFormatada;
        String classeProduto;
        String tipoOperacao;
        String numeroSerie;

        USelect uSelect = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));

        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));

        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{0, 3}));
        uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.filial.getId()));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
                this.dataInicial));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                this.dataFinal));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
                this.dataInicial));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                this.dataFinal));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{0, 2}));
        uSelect.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

        Sql obSql = new Sql(uSelect);
        obSql.executaQuery();

        while (obSql.next()) {
            String numeroContador = "";
            String coo = "";

            if (notaPeriodoValido(obSql.getDate(TcDadosServico1.IiIIiiiiiiIiiI("")))) {
                if (!isCfopVendaECF(obSql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")))) {
                    int numeroItem = obSql.getInt(TcDadosServico1.IiIIiiiiiiIiiI(""));
                    String numeroECF = "";
                    String numeroCupomFiscal = "";

                    codigoOperacao = obSql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

                    if (codigoOperacao.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))) {
                        codigoUnidadeMedida = "";
                    } else {
                        codigoUnidadeMedida = obSql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                    }

                    descricao = obSql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));

                    // keeps only the last 6 characters
                    if (descricao.length() > 6) {
                        descricaoProdutoFormatada = descricao.substring(descricao.length() - 6, descricao.length());
                    } else {
                        descricaoProdutoFormatada = descricao;
                    }

                    classeProduto = obSql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

                    if ((valorUnidade = obSql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""))).compareTo(BigDecimal.ZERO) == 0) {
                        valorUnidade = obSql.getBigDecimal("").multiply(obSql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
                    }

                    tipoOperacao = this.getCfop(codigoOperacao, obSql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")), obSql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? TipoOperacao.SAIDA : TipoOperacao.ENTRADA);
                    numeroSerie = obSql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).equals("") ? "" : obSql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

                    this.insereTipo77(
                            arquivoSintegra,
                            this.formatar(codigoUnidadeMedida, 14, true),
                            this.formatar(classeProduto, 2, true),
                            this.formatar(numeroSerie, 3),
                            this.formatar(descricaoProdutoFormatada, 6, true),
                            this.formatar(tipoOperacao, 4, true),
                            this.formatarSemLimparCaracter(obSql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")),
                                    Dominio.CODIGOPRODUTO.getTamanho()),
                            obSql.getBigDecimal("", 3),
                            valorUnidade.setScale(2, RoundingMode.HALF_EVEN),
                            obSql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                                    2).add(obSql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2)),
                            obSql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2),
                            obSql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2),
                            numeroItem,
                            numeroECF,
                            numeroCupomFiscal,
                            numeroContador,
                            coo
                    );
                }
            }
        }
        obSql.close();
    }
}
