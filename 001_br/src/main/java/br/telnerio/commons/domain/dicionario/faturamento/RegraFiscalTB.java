/*
 * Describes one database table to a framework base class, which receives its name, its description
 * and the NOTAS_FISCAIS table category. The constructor sets the primary key and turns on
 * resetting. adicionaColunas then declares 40 columns through inherited builder calls, and
 * adicionaChavesEstrangeiras registers 12 foreign keys. Every column and key name and description
 * comes from ItensGNRE.IiIIiiiiiiIiiI or EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI. Several columns are
 * bound to enum classes with classeEnum, and the percentage columns take a Dominio constant
 * instead of explicit sizes.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoOperacaoRegraFiscal;

/**
 * Has no fields of its own, so everything it defines lives in the Tabela state that the inherited
 * setters and builders fill in.
 */
public class RegraFiscalTB extends Tabela {

    /**
     * The super call must come first, so the table category and the two helper strings are fixed
     * before the key and reset flag are set.
     */
    public RegraFiscalTB() {
        super(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                TipoTabela.NOTAS_FISCAIS
        );
        // The key column name comes from the same helper as the column names, and an empty second
        // argument is passed.
        setChavePrimaria(ItensGNRE.IiIIiiiiiiIiiI(""), "");
        // 5 & 3 is 1, and 1 != 0 is true, so resetting is enabled.
        setPodeResetar((5 & 3) != 0);
    }

    /**
     * Each builder call adds one column and returns it, so a chained notNull, notMostrarGrid or
     * classeEnum applies only to the column just added. The calls run top to bottom, which fixes
     * the order in which the columns are declared.
     */
    @Override
    public void adicionaColunas() {
        // Comes first and is the only serial column, and the only one chained with notNull and
        // notMostrarGrid.
        serial("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // 0x6987 & 0x16f8 keeps only the bit 0x80, so the third argument is 128.
        varChar(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                (0x6987 & 0x16f8)
        );
        // The smallInt value is bound to the TipoOperacaoRegraFiscal enum through classeEnum.
        smallInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        ).classeEnum(TipoOperacaoRegraFiscal.class);
        // Six bigInt columns follow in a row with no enum binding, each differing only by the
        // helper results.
        bigInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        bigInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        bigInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        bigInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        bigInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        bigInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        // Bound to TipoContribuinte.
        smallInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        ).classeEnum(TipoContribuinte.class);
        // -(-2) is 2. The same TipoProduto enum also backs the smallInt column at 86, so one enum
        // serves a varChar column and a smallInt column.
        varChar(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                -(-2)
        ).classeEnum(TipoProduto.class);
        // 1 ^ 3 is 2. This CstICMS column is followed by a CstSNICMS column with 3, and the same
        // pair appears again at 95 and 100.
        varChar(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                1 ^ 3
        ).classeEnum(CstICMS.class);
        varChar(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                -(-3)
        ).classeEnum(CstSNICMS.class);

        // A smallInt column bound to TipoProduto, unlike the varChar one above.
        smallInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        ).classeEnum(TipoProduto.class);
        // -(-3) is 3, the third argument for the TipoNotaFiscal column.
        varChar(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                -(-3)
        ).classeEnum(TipoNotaFiscal.class);
        // 5 >> 1 is 2, the same value as the earlier CstICMS column's 1 ^ 3.
        varChar(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                5 >> 1
        ).classeEnum(CstICMS.class);
        varChar(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                -(-3)
        ).classeEnum(CstSNICMS.class);
        // A dominio column passes a Dominio constant between the two helper results in place of a
        // numeric argument.
        dominio(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                Dominio.PERCENTUAL,
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")

        );
        dominio(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                Dominio.PERCENTUAL,
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")

        );
        // A single bigInt column between two PERCENTUAL dominio columns.
        bigInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        dominio(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                Dominio.PERCENTUAL,
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        bigInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        // Bound to MotivoDesoneracaoIcms.
        smallInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        ).classeEnum(MotivoDesoneracaoIcms.class);
        // This and the next column use PERCENTUAL4, a different constant from the PERCENTUAL used
        // elsewhere.
        dominio(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                Dominio.PERCENTUAL4,
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        dominio(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                Dominio.PERCENTUAL4,
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        dominio(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                Dominio.PERCENTUAL,
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        // 5 >> 1 is 2 for the CstPisCofins column.
        varChar(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                5 >> 1
        ).classeEnum(CstPisCofins.class);
        // 0x5e & 0x2d is 0x0c, which is 12, and -(-4) is 4, so the arguments are 12 and 4.
        numeric(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                0x5e & 0x2d,
                -(-4)
        );
        // 0x7c & 0xf is also 12, so both numeric columns receive the same 12 and 4.
        numeric(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                0x7c & 0xf,
                -(-4)
        );
        dominio(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                Dominio.PERCENTUAL,
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        // Four consecutive bigInt columns with no enum binding.
        bigInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        bigInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        bigInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        bigInt(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        // 0x4ed4 & 0x332b leaves only 0x200, which is 512.
        varChar(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                0x4ed4 & 0x332b
        );
        // 0x1f31 & 0x62ce also leaves only 0x200, so both of these varChar columns get 512.
        varChar(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                0x1f31 & 0x62ce
        );
        // Four text columns end the list, and none of them takes a size argument.
        text(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        text(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        text(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
        text(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")
        );
    }

    /**
     * Each addChaveEstrangeira call takes four arguments and returns an object whose descricao
     * sets that key's description. There are 12 calls, and each key is added once.
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        // Only this call uses the ItensGNRE helper for both its first and third arguments and
        // takes its description from EnviarLoteRpsEnvio1.
        addChaveEstrangeira(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""),
                ""
        ).descricao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        // The only call whose third and fourth arguments are both empty strings.
        addChaveEstrangeira(
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                "",
                ""
        ).descricao(ItensGNRE.IiIIiiiiiiIiiI(""));
        // This call and the nine after it share one shape, alternating EnviarLoteRpsEnvio1 and
        // ItensGNRE results with an empty fourth argument, and take their descriptions from
        // ItensGNRE.
        addChaveEstrangeira(
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ""
        ).descricao(ItensGNRE.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ""
        ).descricao(ItensGNRE.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ""
        ).descricao(ItensGNRE.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ""
        ).descricao(ItensGNRE.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ""
        ).descricao(ItensGNRE.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ""
        ).descricao(ItensGNRE.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ""
        ).descricao(ItensGNRE.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ""
        ).descricao(ItensGNRE.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ""
        ).descricao(ItensGNRE.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ItensGNRE.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                ""
        ).descricao(ItensGNRE.IiIIiiiiiiIiiI(""));
    }
}
