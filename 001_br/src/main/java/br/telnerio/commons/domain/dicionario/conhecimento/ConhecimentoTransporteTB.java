/*
 * Declares one database table for the Tabela base class. The constructor names the table with
 * TipoTabela.NOTAS_FISCAIS, sets its primary key and enables setPodeResetar. adicionaColunas
 * registers each column through typed builder calls, some refined by enum classes, Dominio domains
 * or size arguments. adicionaColunaListener hooks two columns so that, after an action on them,
 * either ConhecimentoTransporteCommonRN.atualizaTipoDocumentoCte or
 * SqlNativo.copiaDadosColunaTabela runs. adicionaChavesEstrangeiras declares the foreign keys.
 * Table, column and key names come from OrderResult.IiIIiiiiiiIiiI and
 * ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI calls, so the actual text is not visible here.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaAdapter;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaPagamentoConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormatoImpressaoDACTE;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.ModalConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.ResponsavelSeguro;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimentoComplementoViagem;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoServico;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import evlarix.integracao.abrahao.json.OrderResult;

/**
 * Declares no fields of its own: every definition is handed to inherited Tabela methods from the
 * constructor and the three overridden hooks, and Tabela decides when those hooks are invoked.
 */
public class ConhecimentoTransporteTB extends Tabela {

    /**
     * Builds the table-level settings only; columns, listeners and foreign keys are supplied
     * separately through the overridden hooks below.
     */
    public ConhecimentoTransporteTB() {
        // The super call receives two names, each produced by a different helper, plus
        // TipoTabela.NOTAS_FISCAIS as the table type.
        super(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        // The primary key name comes from the same helper that supplies the first constructor
        // argument, and its second argument is a literal string rather than a helper call.
        setChavePrimaria(OrderResult.IiIIiiiiiiIiiI(""), "");
        // (3 & 5) is 0b011 & 0b101 = 0b001 = 1, which is not 0, so the expression is constant and
        // setPodeResetar always receives true.
        setPodeResetar((3 & 5) != 0);
    }

    /**
     * Each call creates one column through an inherited builder (serial, varChar, bigInt, numeric,
     * dominio, text, date, dateTime, bytea and others), and the calls run in the order written.
     * Several size arguments are bit or shift expressions; each evaluates to a fixed int, traced
     * at its line. Chained calls such as classeEnum, notNull and notMostrarGrid refine the column
     * that the builder just returned.
     */
    @Override
    public void adicionaColunas() {
        // The serial column is the only one in this method chained with notNull, and it is
        // declared before every other column.
        serial("", "").notNull();
        // From here to the end of the 2000-length group, the ConciliacaoApuracaoCbs helper
        // supplies the first string and OrderResult the second.
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 1);
        bigInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        bigInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        // dominio takes a Dominio constant instead of explicit sizes, so this column's definition
        // follows Dominio.CODIGOCFOP, and changing that constant changes this column as well.
        dominio(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Dominio.CODIGOCFOP, OrderResult.IiIIiiiiiiIiiI(""));
        // classeEnum links this two-character column to FormaPagamentoConhecimento. Enums are
        // attached below to varChar, integer and smallInt columns, so an enum may be stored as
        // text or as a number depending on the builder used.
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2).classeEnum(FormaPagamentoConhecimento.class);
        // EnumSimNao is attached to an integer column here but to smallInt columns further down,
        // so its storage width differs between columns.
        integer(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        bigInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 3);
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 3).classeEnum(ModeloNotaFiscal.class);
        integer(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).classeEnum(TipoContribuinte.class);
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 9);
        dateTime(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2).classeEnum(FormatoImpressaoDACTE.class);
        // 126 & 45 is 0b1111110 & 0b0101101 = 0b0101100 = 44, so this varchar gets length 44.
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 126 & 45);
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2).classeEnum(FormaEmissaoCte.class);
        smallInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).classeEnum(TipoAmbiente.class);
        // Evaluated inside out, 4 >> 1 = 2, then 4 >> 2 = 1, then 5 >> 1 = 2. TipoCte therefore
        // gets length 2, the same as the enum varchars on the neighbouring lines.
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 5 >> (4 >> (4 >> 1))).classeEnum(TipoCte.class);
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2).classeEnum(ModalConhecimento.class);
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoServico.class);
        // 109 & 62 is 0b1101101 & 0b0111110 = 0b0101100 = 44, the same length as the earlier 126 &
        // 45 column.
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 109 & 62);
        smallInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 160);
        // 79 & 63 is 0b1001111 & 0b0111111 = 0b0001111 = 15.
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 79 & 63);
        // 63 & 94 is 0b0111111 & 0b1011110 = 0b0011110 = 30.
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 63 & 94);
        bigInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        // These three consecutive 2000-character varchars carry the largest explicit length in the
        // method; columns built with text further down take no length at all.
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2000);
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2000);
        varChar(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 2000);
        bigInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "");
        // From here on the helpers swap places, with OrderResult supplying the first string and
        // ConciliacaoApuracaoCbs the second. 29 & 110 is 0b0011101 & 0b1101110 = 0b0001100 = 12,
        // so this numeric receives 12 and 2, the pair used by most numeric columns in this method.
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 29 & 110, 2);
        // A numeric followed by a Dominio.PERCENTUAL column forms a pattern that repeats through
        // the next several lines; the percentage column takes its definition from the domain, not
        // from literal sizes.
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        // 31 & 108 is 0b0011111 & 0b1101100 = 0b0001100 = 12, and -(-2) is 2, giving the same 12
        // and 2 as the numeric two lines above.
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 31 & 108, -(-2));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 29 & 110, 2);
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        // 13 & 126 is 0b0001101 & 0b1111110 = 12, and the shift expression is 2 as traced at the
        // TipoCte column, so again 12 and 2.
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 13 & 126, 5 >> (4 >> (4 >> 1)));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        // 61 & 78 is 0b0111101 & 0b1001110 = 0b0001100 = 12; with the shift expression equal to 2,
        // this column also gets 12 and 2.
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 61 & 78, 5 >> (4 >> (4 >> 1)));
        // 31 & 102 is 0b0011111 & 0b1100110 = 0b0000110 = 6.
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 31 & 102);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 50);
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        // These three numerics use a literal 12 with the shift expression that evaluates to 2, so
        // they match the 12/2 columns written with plain literals.
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 5 >> (4 >> (4 >> 1)));
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 5 >> (4 >> (4 >> 1)));
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 5 >> (4 >> (4 >> 1)));
        // CstICMS is stored as a three-character varchar; the enum's stored form must fit within
        // that length.
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 3).classeEnum(CstICMS.class);
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 60);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 30);
        // StatusConhecimento is attached to a smallInt, so its values are kept as small numbers
        // rather than text.
        smallInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).classeEnum(StatusConhecimento.class);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 18);
        smallInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        // text takes no length argument, unlike the bounded varchar columns around it.
        text(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dateTime(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        smallInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        text(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 18);
        // This binary column and the next are both chained with notMostrarGrid, and each receives
        // a literal second argument instead of a helper call.
        bytea(OrderResult.IiIIiiiiiiIiiI(""), "").notMostrarGrid();
        bytea(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "").notMostrarGrid();
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 255);
        dateTime(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 18);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 60);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 50);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 6);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 50);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 50);
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 9);
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        // Here the innermost shift differs: 4 >> 2 = 1, then 4 >> 1 = 2, then 5 >> 2 = 1.
        // TomadorServico therefore gets length 1, not the 2 used by the enum varchars near the
        // top.
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 5 >> (4 >> (4 >> 2))).classeEnum(TomadorServico.class);
        smallInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        // date is used here, while dateTime columns appear elsewhere, so this column is declared
        // through a different builder from the date-and-time fields.
        date(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 30);
        // 4 ^ 5 is 0b100 XOR 0b101 = 0b001 = 1, so ResponsavelSeguro also gets a one-character
        // varchar.
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 4 ^ 5).classeEnum(ResponsavelSeguro.class);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 20);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 20);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        smallInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        // Three varchars of length 44 follow in a row, the same length that the bit expressions
        // near the top of the method produce.
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 44);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 44);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 44);
        smallInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        // A second pair of binary columns chained with notMostrarGrid, built the same way as the
        // first pair.
        bytea(OrderResult.IiIIiiiiiiIiiI(""), "").notMostrarGrid();
        bytea(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "").notMostrarGrid();
        smallInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 256);
        dateTime(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        // StatusConhecimentoComplementoViagem is attached to a smallInt, like StatusConhecimento
        // above.
        smallInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).classeEnum(StatusConhecimentoComplementoViagem.class);
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        date(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 1);
        integer(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        smallInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 255);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 60);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 60);
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 60);
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 256);
        smallInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        // This run (a CSTIbsCbs varchar of length 3, a bigInt, a length-6 varchar, five 12/2
        // numerics and nine Dominio.PERCENTUAL columns) is repeated with the same shape from the
        // second CSTIbsCbs column onward. Changing the shape of one run leaves the other
        // unchanged.
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 3).classeEnum(CSTIbsCbs.class);
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 6);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        // This is the start of the second run, matching the earlier CSTIbsCbs run column for
        // column; only the helper-provided names can tell them apart.
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 3).classeEnum(CSTIbsCbs.class);
        bigInt(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 6);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        // CstPisCofins is stored as a two-character varchar. In the numerics after it, three
        // columns receive 12 and 4 instead of 12 and 2.
        varChar(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 2).classeEnum(CstPisCofins.class);
        // This is the first of the 12/4 numerics in this tail; the others are two lines down and
        // at the numeric after the last Dominio.PERCENTUAL column.
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 4);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 4);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(OrderResult.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        // This is the third and last numeric in the method given 12 and 4.
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 4);
        // The method ends with four 12/2 numerics that differ only in the names returned by the
        // helpers.
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 12, 2);
    }

    /**
     * Registers listeners on two columns by name. Neither listener uses the Coluna or indice it
     * receives, so each runs the same action whichever row or index triggered it.
     */
    @Override
    protected void adicionaColunaListener() {
        // Only afterAction is overridden on this ColunaAdapter, so this column's hook does its
        // work after the action and nothing before it.
        addColunaListener(OrderResult.IiIIiiiiiiIiiI(""), new ColunaAdapter() {
            @Override
            public void afterAction(Coluna coluna, int indice) {
                // The call goes through the shared instance returned by
                // ConhecimentoTransporteCommonRN.getInstance() and takes no arguments, so nothing
                // about the triggering column is passed along.
                ConhecimentoTransporteCommonRN.getInstance().atualizaTipoDocumentoCte();
            }
        });
        // This listener implements ColunaListener directly, with both methods written out.
        addColunaListener(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), new ColunaListener() {
            // beforeAction has an empty body, so nothing runs before the action on this column.
            @Override
            public void beforeAction(Coluna coluna, int indice) {
            }

            @Override
            public void afterAction(Coluna coluna, int indice) {
                // Calls SqlNativo.copiaDadosColunaTabela with three strings from the Boleto and
                // MensagemBanrisul helpers. Because the arguments never depend on coluna or
                // indice, every firing passes the same three values.
                SqlNativo.copiaDadosColunaTabela(Boleto.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
            }
        });
    }

    /**
     * Each addChaveEstrangeira call takes four strings, with the first three mostly alternating
     * between the two helpers. Some results are chained with descricao, which takes one more
     * helper-provided string.
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "");
        // Both the third and fourth arguments are literals here and on the next line, while the
        // keys around them take a helper call in the third position.
        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "");
        // This key and the four after it are chained with descricao, each taking its string from
        // ConciliacaoApuracaoCbs.
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "").descricao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "").descricao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "").descricao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "").descricao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "").descricao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "");
        // Unlike the earlier descricao calls, this one takes its string from OrderResult.
        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "").descricao(OrderResult.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "");
        // Last foreign key; it follows the same four-argument form as the keys above, with no
        // descricao chained.
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), "");
    }

}
