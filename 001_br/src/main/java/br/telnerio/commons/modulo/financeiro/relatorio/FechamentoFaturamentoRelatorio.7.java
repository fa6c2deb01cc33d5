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
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FechamentoFaturamentoRelatorio extends AbstractRelatorio{

	private Long idUsuario;
	
	private LocalDate periodoInicial = DataHoraFactory.getLocalDateInicioMes();
	private LocalDate periodoFinal = DataHoraFactory.getLocalDateFimMes();

	private List<Filial> listaFiliais = new ArrayList<Filial>();

    private USelect queryContaCorrente(int tipoConta) {
        USelect select = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),new String[]{InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("",EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),new String[]{InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

        if (this.idUsuario != null) {
            select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idUsuario));
        }

        if (!Util.listNullOrEmpty(this.listaFiliais)) {
            select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) this.listaFiliais
                    .toArray(new Filial[0])));
        }
        
        select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
                this.periodoInicial));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                this.periodoFinal));
        select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoMovimentoContabil.CREDITO.getId()));

        if (tipoConta == 1)
        {
            select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.DIFERENTE, 1));
        }
        else if (tipoConta == 2) //dinheiro
        {
            select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),Operador.IGUAL, -1));
        }
        else if (tipoConta == 3) {
            select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        }

        select.add(new Condicao(OperadorLogico.E));

        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));


        select.add(new Condicao(OperadorLogico.E));

        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        return select;
    }

    private List<InformacoesRelatorio> buscaEntradasManuaisPorContaCorrente() {
        List<InformacoesRelatorio> lista = new ArrayList<InformacoesRelatorio>();

        Sql sqlConta = new Sql(queryContaCorrente(1));
        sqlConta.executaQuery();
        while (sqlConta.next()) {

            if (sqlConta.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")) == -1) {
                continue;
            }

            insereRegistroLista(lista, sqlConta, "", "", false);
        }

        sqlConta.close();

        return lista;
    }

    private List<InformacoesRelatorio> buscaEntradasManuaisPorDinheiro() {
        List<InformacoesRelatorio> lista = new ArrayList<InformacoesRelatorio>();

        Sql sqlDinheiro = new Sql(queryContaCorrente(2));
        sqlDinheiro.executaQuery();

        while (sqlDinheiro.next()) {
            insereRegistroLista(lista, sqlDinheiro, "", "", false);
        }

        sqlDinheiro.close();

        //entradas manuais
        Sql sqlConta = new Sql(queryContaCorrente(3));
        sqlConta.executaQuery();
        while (sqlConta.next()) {

            if (sqlConta.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) == -1) {
                continue;
            }

            insereRegistroLista(lista, sqlConta, "", "", false);
        }

        sqlConta.close();

        return lista;
    }
}
