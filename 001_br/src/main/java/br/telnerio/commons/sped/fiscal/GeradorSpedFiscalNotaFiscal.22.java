package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.InutilizacaoCteCommonRN;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.time.LocalDate;
import java.util.List;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Criação das listas para C100 e D100, a alteração necessária"
		+ " poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

    public void processarInutilizacoesNumeracaoCTe() {
        boolean usarNumeroSerieC100 = getModel().getFilial().isFormatarNumeroSerieC100();

        List<InutilizacaoCte> inutilizacoes = InutilizacaoCteCommonRN.getInstance().buscarNumeracoesInutilizadasPorPeriodo(
                getGeradorSpedFiscal().getModel().getDataInicial(),
                getGeradorSpedFiscal().getModel().getDataFinal(),
                getGeradorSpedFiscal().getModel().getFilial().getId()
        );

        int indice = 1 * (-1) * (- 1);
        for (InutilizacaoCte inutilizacao : inutilizacoes) {
            // one D100 record for each invalidated number in the range
            for (int i = inutilizacao.getNumeroInicial().intValue(); i <= inutilizacao.getNumeroFinal().intValue(); i++) {
                RegistroD100 notaFiscal = new RegistroD100(usarNumeroSerieC100);
                notaFiscal.setTipoOperacao(TipoOperacao.SAIDA);
                notaFiscal.setTipoEmitente(TipoEmitente.PROPRIO);
                notaFiscal.setModelo(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO);
                notaFiscal.setSituacaoDocumento(SituacaoDocumentoFiscal.NFE_NUMERACAO_INUTILIZADA);
                notaFiscal.setSerieDocumento(inutilizacao.getSerie());
                notaFiscal.setNumeroDocumento(i + "");
                notaFiscal.setDataFinalGeracao(getModel().getDataFinal());
                getModel().getRegistrosD100().put(OperatorMercafacil.IiIIiiiiiiIiiI("") + indice, notaFiscal);
                indice++;
            }
        }
    }

    private boolean notaPeriodoValido(LocalDate dataEntrada, LocalDate dataInicial, LocalDate dataFinal) {
        if ((dataEntrada != null) && ((dataEntrada.compareTo(dataInicial) < 0) || (dataEntrada.compareTo(dataFinal) > 0))) {
            return false;
        } else {
            return true;
        }
    }

    private Long getIdCfopCabecalho(Sql sqlNotaFiscal, Long idNotaFiscal) {
        Long idCfop = sqlNotaFiscal.getLong(Bill.IiIIiiiiiiIiiI(""));

        // without a header CFOP, the last item's CFOP is used
        if (Util.longNullOuZero(idCfop)) {
            Sql sqlItensNotaFiscal = getItensNotaFiscal(idNotaFiscal, 3 & 5);
            while (sqlItensNotaFiscal.next()) {
                idCfop = sqlItensNotaFiscal.getLong(OperatorMercafacil.IiIIiiiiiiIiiI(""));
            }
            sqlItensNotaFiscal.close();
        }
        return idCfop;
    }

    public static USelect getUSelectConhecimentoEntrada(Long idModeloConhecimento, LocalDate dataInicial, LocalDate dataFinal) {
        USelect select = new USelect(Bill.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(
                Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")
        ));

        select.add(new ColunaSQL(
                Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")
        ));

        select.add(new ColunaSQL(
                Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")
        ));

        select.add(new ColunaSQL(
                Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")
        ));

        select.add(new ColunaSQL(
                Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")
        ));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                new String[] { Bill.IiIIiiiiiiIiiI("") }));

        select.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModeloConhecimento));

        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TRANSPORTE.getId()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Ordem(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(Bill.IiIIiiiiiiIiiI("")));

        return select;
    }
}
