package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.time.LocalDate;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(
        value = "DB_DUPLICATE_BRANCHES",
        justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

    private final int tipoSped;

    public USelect getUSelectNFCe(String pCNPJ, LocalDate pDataInicial, LocalDate pDataFinal) {
        USelect sqlNFCe = new USelect(Bill.IiIIiiiiiiIiiI(""));
        sqlNFCe.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(""));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(""));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""),
                new String[] {Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                new String[] {Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                new String[] {Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                new String[] {Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                new String[] {Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL("", "", OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new ColunaSQL(
                OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new ColunaSQL(
                OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI(""),
                new String[] {OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")}));
        sqlNFCe.add(new Referencia("", "", OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new Referencia("", "", OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new Condicao("", Operador.IGUAL, pCNPJ));
        sqlNFCe.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        sqlNFCe.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, pDataInicial));
        sqlNFCe.add(new Condicao("", Operador.MENOR_IGUAL_QUE, pDataFinal));
        sqlNFCe.add(
                new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, Bill.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNfce.getStatusSped()));

        sqlNFCe.add(
                new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        sqlNFCe.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""),
                OperatorMercafacil.IiIIiiiiiiIiiI("")));
        if (this.tipoSped != 1) {
            sqlNFCe.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
            sqlNFCe.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                    br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.NFCE_OPERACAO_NAO_FISCAL.getId()
                            .intValue()));

        } else {
            sqlNFCe.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        }

        sqlNFCe.add(new Ordem(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        sqlNFCe.add(new Ordem(Bill.IiIIiiiiiiIiiI("")));

        return sqlNFCe;
    }

}
