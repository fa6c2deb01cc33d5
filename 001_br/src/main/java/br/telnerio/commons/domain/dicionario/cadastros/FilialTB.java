/*
 * Describes one database table to the Tabela framework by overriding its hooks. The constructor
 * gives the table its identity, a one-column primary key and reset permission. adicionaColunas
 * registers a long, ordered run of typed columns through inherited builders, and chains flags,
 * enum bindings, domains or a licence module onto many of them. adicionaColunaListener attaches
 * after-action hooks that run native SQL, most of it built from the id of a BaseCalculoCredito
 * record looked up by code. The remaining overrides declare unique, foreign and candidate keys,
 * build the reset command from matching column names, and mark the table for API publication.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.common.enums.EnviarResponsavelTecnico;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.VersaoGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.TipoDataBaixaEstoquePEPS;
import br.telnerio.commons.domain.pojo.enuns.ModeloCatraca;
import br.telnerio.commons.domain.pojo.enuns.TipoCodigoContaContabilSPED;
import br.telnerio.commons.domain.pojo.enuns.TipoEmpresa;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoApropriacaoComponenteCIAP;
import br.telnerio.commons.domain.pojo.enuns.ciot.ProvedorCiotAPI;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;
import br.telnerio.commons.domain.pojo.enuns.estoque.MetodoLote;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.manifesto.FormaEmissaoManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoEmitenteManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoTransportador;
import br.telnerio.commons.domain.pojo.enuns.nfe.IcmsDesoneradoNfce;
import br.telnerio.commons.domain.pojo.enuns.nfe.IcmsDesoneradoNfe;
import br.telnerio.commons.domain.pojo.enuns.nfe.VersaoQrCodeNfce;
import br.telnerio.commons.sped.contribuicoes.CodigoAjusteContribuicaoCredito;
import br.telnerio.commons.sped.sedifsn.IndicadorApresentacaoEscrituracaoContabil;
import br.telnerio.commons.sped.sedifsn.IndicadorDocumentoContido;
import br.telnerio.commons.sped.sedifsn.IndicadorEntradaDados;
import br.telnerio.commons.sped.sef.IndicadorExigibilidadeICMS;
import br.telnerio.commons.sped.sef.IndicadorExigibilidadeISS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.TabelaListener;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.sped.BaseCalculoCredito;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;
import br.telnerio.commons.sped.regranegocio.BaseCalculoCreditoRN;
import evdemex.importacao.ImportaAtoCotepe1704_E15;
import java.util.Iterator;
import java.util.Map;

/**
 * Extends Tabela. None of the builder and key methods called unqualified here are defined in this
 * class, so they come from Tabela or its ancestors. This class only feeds them names, sizes, enum
 * classes and flags, so how a column, key or listener is actually stored and applied is decided
 * there.
 */
public class FilialTB extends Tabela {

// Construtor da classe
public FilialTB() {
        // The third argument is parsed as (5 >> 2) != 0, because shift binds tighter than
        // inequality. 5 >> 2 is 1, so the constructor receives true. The last argument files the
        // table under TipoTabela.CADASTROS, and the two string arguments come from the same
        // helpers used for every column name below.
        super("",
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                5 >> 2 != 0,
                Chave.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        // The primary key name comes from the shared helper, like every name in this class, so it
        // can only be changed by changing the argument or the helper, not by editing a literal
        // here.
        String nomeChave = GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("");
        // 4 ^ 5 is 0b100 XOR 0b101 = 0b001 = 1, so the primary key array has exactly one slot. On
        // the next line, 3 >> 2 = 0 addresses that slot. Any other index would throw
        // ArrayIndexOutOfBoundsException, and an unfilled slot would reach setChavePrimaria as
        // null.
        String[] colunasChave = new String[4 ^ 5];
        colunasChave[3 >> 2] = "";
        // Passes the key name together with the one-element column array built just above.
        // Whatever checks the key against the registered columns happens in the inherited method,
        // not here.
        setChavePrimaria(nomeChave,
                colunasChave);
        // (4 ^ 5) != 0 reduces to 1 != 0, which is true, so the table is flagged as resettable.
        // The command used for that reset is assembled by getComandoReset at the bottom of the
        // class.
        setPodeResetar((4 ^ 5) != 0);
    }
@Override
    public void adicionaColunas() {
        // The serial column is the only one in this method that gets notNull. Every other column
        // is declared without that constraint, so if another column must reject nulls, the flag
        // has to be chained onto it explicitly.
        serial("",
                Chave.IiIIiiiiiiIiiI("")).notNull();
        // 3 >> 1 shifts 0b11 right once to 0b1, so this varchar is declared with length 1.
        varChar(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                Chave.IiIIiiiiiiIiiI(""),
                3 >> 1);
        // -(-4) is just 4, giving a four-character varchar.
        varChar("",
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-4));
        // Both columns here take their type from Dominio.NOME_ENTIDADE instead of an explicit type
        // and length. Changing that domain therefore changes both columns together, without
        // touching this file.
        dominio(Chave.IiIIiiiiiiIiiI(""),
                Dominio.NOME_ENTIDADE,
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        dominio(Chave.IiIIiiiiiiIiiI(""),
                Dominio.NOME_ENTIDADE,
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // -(-3) evaluates to 3. The column is a three-character varchar bound to the TipoEmpresa
        // enum, so that enum is kept as text here, whereas TipoTelefone and TipoPessoa below are
        // kept in smallInt columns.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-3)).classeEnum(TipoEmpresa.class);
        // 0x3e & 0x73 is 0b0011_1110 & 0b0111_0011 = 0b0011_0010 = 0x32 = 50, so the length is 50.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x3e & 0x73);
        // 0x7e & 0x33 is 0b0111_1110 & 0b0011_0011 = 0b0011_0010 = 50, the same length as the
        // previous column.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x7e & 0x33);
        // 0xf & 0x76 keeps only the low nibble of 0x76, which is 0b0110 = 6, so this varchar holds
        // at most 6 characters.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0xf & 0x76);
        // 0x3f & 0x72 is 0b0011_1111 & 0b0111_0010 = 0b0011_0010 = 50.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x3f & 0x72);
        // 0x4f & 0x39 is 0b0100_1111 & 0b0011_1001 = 0b0000_1001 = 9, giving a nine-character
        // column.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x4f & 0x39);
        // A smallInt bound to TipoTelefone, so this enum is stored as a small integer rather than
        // as text.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoTelefone.class);
        // 0x55 & 0x3b is 0b0101_0101 & 0b0011_1011 = 0b0001_0001 = 17.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x55 & 0x3b);
        // 0x53 & 0x3e is 0b0101_0011 & 0b0011_1110 = 0b0001_0010 = 18.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x53 & 0x3e);
        // Binds TipoPessoa to a smallInt column, in the same way as the TipoTelefone column above.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoPessoa.class);
        // 0x13 & 0x7d is 0b0001_0011 & 0b0111_1101 = 0b0001_0001 = 17.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x13 & 0x7d);
        // 0x5e & 0x35 is 0b0101_1110 & 0b0011_0101 = 0b0001_0100 = 20.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x5e & 0x35);
        // These two bigInt columns carry no chained flags, so they take all of the builder's
        // default settings.
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // 0x37 & 0x7a is 0b0011_0111 & 0b0111_1010 = 0b0011_0010 = 50. This column opens a run of
        // six consecutive declarations, ending with the 60-character varchar, that each chain
        // notMostrarGrid; the integer column after that run does not.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x37 & 0x7a)
                .notMostrarGrid();
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        // -(-3) is 3, so this is a three-character varchar carrying the same notMostrarGrid flag
        // as its neighbours.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-3))
                .notMostrarGrid();
        integer(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        integer(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        // 0x7f & 0x3c leaves 0x3c unchanged, because 0x7f covers all of its bits, so the length is
        // 60.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x7f & 0x3c)
                .notMostrarGrid();
        integer(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // 0x7e & 0x33 evaluates to 50 again, exactly as in the earlier declaration with the same
        // expression.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x7e & 0x33);
        // 0x22dc & 0x5deb: the high bytes 0x22 & 0x5d give 0, and the low bytes 0xdc & 0xeb give
        // 0xc8, so the length is 0x00c8 = 200.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x22dc & 0x5deb);
        // 0x33 & 0x7e is the earlier 0x7e & 0x33 with the operands swapped, so it is also 50.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x33 & 0x7e);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // 0x27 & 0x5f is 0b0010_0111 & 0b0101_1111 = 0b0000_0111 = 7.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x27 & 0x5f);
        // 0x5d & 0x36 is 0b0101_1101 & 0b0011_0110 = 0b0001_0100 = 20.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                0x5d & 0x36);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                512);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                200);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                9);
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                50);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                18);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                14);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                15);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                9);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                50);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                50);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                6);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                50);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                16);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                16);
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // 2 ^ 3 is 0b10 XOR 0b11 = 1, so this character column has size 1. Unlike the varChar
        // calls, it uses the character builder.
        character(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                2 ^ 3);
        integer(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        integer(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // 5 >> 1 turns 0b101 into 0b10 = 2, and the next declaration repeats the same expression,
        // so both varchars have length 2.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                5 >> 1);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                5 >> 1);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                17);
        // Five consecutive varchars each use -(-3) = 3, and the six after them use a literal 128.
        // Each declaration gets its own size, so changing one leaves its neighbours as they are.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-3));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-3));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-3));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-3));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-3));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                128);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                128);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                128);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                128);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                128);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                128);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                128);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                128);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoEnquadramentoFilial.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // Plain date columns such as this one carry no size and no chained flags.
        date(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                11);
        date(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                50);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // 1 ^ 3 is 0b01 XOR 0b11 = 0b10 = 2. This numeric call and the next one therefore receive
        // the pair 12, 2, the same pair the later numeric columns pass with a literal 2.
        numeric(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                12,
                1 ^ 3);
        numeric(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                12,
                1 ^ 3);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // First use of EnumSimNao on a smallInt. The same binding recurs on many later smallInt
        // columns, and once on a varChar.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // dateTime columns here and further down are all declared with notMostrarGrid.
        dateTime(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                255);
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                60)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                255);
        // The text builder takes no length argument, unlike varChar, so this column has no size
        // given in this class.
        text(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // -(-5) = 5. The four columns using this expression and the four that follow with a
        // literal 5 all end up with length 5.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-5));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-5));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-5));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-5));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                5);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                5);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                5);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                5);
        // Typed by the shared Dominio.PERCENTUAL, so its definition follows that domain. Two later
        // columns use the same domain, and one uses Dominio.PERCENTUAL4 instead.
        dominio(Chave.IiIIiiiiiiIiiI(""),
                Dominio.PERCENTUAL,
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // Four consecutive smallInt columns here chain notMostrarGrid and no enum binding.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        date(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // 3 & 5 is 0b011 & 0b101 = 0b001 = 1, and the next declaration uses 2 ^ 3 = 1, so both are
        // single-character varchars.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                3 & 5);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                2 ^ 3);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // A bytea column, which takes no size. Three of the four bytea columns in this method
        // chain notMostrarGrid; the last one does not.
        bytea(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                512);
        // 3 & 5 = 1, so FormaEmissaoCte is bound to a single-character varchar; the enum's stored
        // form has to fit that width.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                3 & 5)
                .classeEnum(FormaEmissaoCte.class);
        dateTime(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        // ModoApropriacaoComponenteCIAP is bound to two smallInt columns, this one and the one two
        // declarations below, with a date and a plain smallInt between them.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(ModoApropriacaoComponenteCIAP.class);
        date(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(ModoApropriacaoComponenteCIAP.class);
        // Five consecutive four-character varchars, followed by one of length 2 and one of length
        // 3. All seven chain notMostrarGrid.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                4)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                4)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                4)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                4)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                4)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                2)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                3)
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        // IcmsDesoneradoNfe is bound here; a separate enum, IcmsDesoneradoNfce, is bound to a
        // different smallInt further down.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(IcmsDesoneradoNfe.class);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                8)
                .notMostrarGrid();
        // InativoFilial is bound here as a visible smallInt. A later smallInt binds the same enum
        // with notMostrarGrid chained before classeEnum.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(InativoFilial.class);
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // Three bigInt columns and one integer column in a row chain notMostrarGrid, unlike the
        // five bigInt columns just above them.
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        integer(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        // 3 & 5 = 1, 3 >> 1 = 1 and -(-1) = 1, so these three consecutive varchars all have length
        // 1, even though their size expressions differ.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                3 & 5)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                3 >> 1)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-1))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        // 2 ^ 3 evaluates to 1, giving one more single-character hidden varchar inside a run of
        // hidden smallInt columns.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                2 ^ 3)
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        // Lengths in this run are literals, namely 25, 25, 8, 8, 8, 25 and 128, and every one of
        // these varchars chains notMostrarGrid.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                25)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                25)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                8)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                8)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                8)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                25)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                128)
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                60);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                20);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                60);
        // MetodoLote and TipoDataBaixaEstoquePEPS are bound to two consecutive smallInt columns.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(MetodoLote.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoDataBaixaEstoquePEPS.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // EnviarResponsavelTecnico is bound here and again on three later smallInt columns, so
        // those four columns take values from the same enum class.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnviarResponsavelTecnico.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                4);
        // Five bigInt columns in a row, each declared with notMostrarGrid.
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                6)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                64)
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        // TipoAmbiente is bound to several smallInt columns in this class: here, two more further
        // down, and one near the end.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoAmbiente.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        // VersaoGnre is bound to a smallInt column that sits between an EnumSimNao column and a
        // plain bigInt.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(VersaoGnre.class);
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // TipoEmitenteManifesto and FormaEmissaoManifesto are bound to the two consecutive
        // smallInt columns starting here.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoEmitenteManifesto.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(FormaEmissaoManifesto.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoAmbiente.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                512);
        bytea(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        // ProvedorCiotAPI is bound here, followed by an EnumSimNao column and a TipoAmbiente
        // column.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(ProvedorCiotAPI.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoAmbiente.class);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                100);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                100);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                256)
                .notMostrarGrid();
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                256);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // 344 is a literal length; no expression is involved in computing it.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                344);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                20);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                5);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                10);
        // Here notMostrarGrid is chained before classeEnum. The builder accepts either order, as a
        // later column shows with the calls reversed.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(InativoFilial.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(IndicadorEntradaDados.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(IndicadorDocumentoContido.class);
        // 3 >> 1 = 1, so IndicadorExigibilidadeISS is stored in a one-character varchar. In the
        // next declaration, 5 >> 2 = 1 does the same for IndicadorExigibilidadeICMS.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                3 >> 1)
                .notMostrarGrid()
                .classeEnum(IndicadorExigibilidadeISS.class);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                5 >> 2)
                .notMostrarGrid()
                .classeEnum(IndicadorExigibilidadeICMS.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                4);
        // A four-character varchar bound to EnumSimNao. Most other columns bound to EnumSimNao are
        // smallInt, so that enum is stored as text in this column only.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                4)
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        // 5 >> 2 shifts 0b101 right twice to 1, giving IndicadorApresentacaoEscrituracaoContabil a
        // one-character varchar.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                5 >> 2)
                .notMostrarGrid()
                .classeEnum(IndicadorApresentacaoEscrituracaoContabil.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        integer(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // IcmsDesoneradoNfce is bound here, separately from the IcmsDesoneradoNfe column declared
        // earlier.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(IcmsDesoneradoNfce.class);
        // Uses Dominio.PERCENTUAL4 rather than Dominio.PERCENTUAL, so this column follows a
        // different shared domain from the other percentage-typed columns.
        dominio(Chave.IiIIiiiiiiIiiI(""),
                Dominio.PERCENTUAL4,
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // TipoTransportador is bound to a smallInt column, right after the plain smallInt declared
        // just above.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoTransportador.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                2);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                4);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                255);
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // Another bytea column with notMostrarGrid; the bytea declared after the later integer
        // column is the one that leaves the flag off.
        bytea(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                256);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                256);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                256);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        integer(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        integer(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        integer(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bytea(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        // Six bigInt columns in a row with no flags, followed by a bytea that also has no flags.
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bytea(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        // Six consecutive numeric columns, each with the literal pair 12, 2, the same pair the
        // earlier 1 ^ 3 columns produce.
        numeric(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                12,
                2);
        numeric(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                12,
                2);
        numeric(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                12,
                2);
        numeric(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                12,
                2);
        numeric(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                12,
                2);
        numeric(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                12,
                2);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                20);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnviarResponsavelTecnico.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        date(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        numeric(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                12,
                2);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        date(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        date(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        date(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        // TipoIntegracaoFiscal is bound to a smallInt column that precedes four varchars of length
        // 100.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoIntegracaoFiscal.class);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                100);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                100);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                100);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                100);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                20);
        text(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        dateTime(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                18);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnviarResponsavelTecnico.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                40);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        numeric(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                12,
                2);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                2);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                10);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        // modulo attaches Modulo.UNIPLUS_SHOP from the licence package to this column and the next
        // two, the only columns in the class tagged with a module.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .modulo(Modulo.UNIPLUS_SHOP);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .modulo(Modulo.UNIPLUS_SHOP);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .modulo(Modulo.UNIPLUS_SHOP);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // ModeloCatraca is bound to a smallInt column, followed by two plain bigInt columns.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(ModeloCatraca.class);
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        text(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // TipoCodigoContaContabilSPED is bound to a hidden smallInt column that sits between two
        // bigInt columns.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(TipoCodigoContaContabilSPED.class);
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        // CodigoAjusteContribuicaoCredito is bound to a three-character varchar.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                3)
                .classeEnum(CodigoAjusteContribuicaoCredito.class);
        dominio(Chave.IiIIiiiiiiIiiI(""),
                Dominio.PERCENTUAL,
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                40);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                40);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                40);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                500);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                18);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                18);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .classeEnum(EnumSimNao.class);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                8)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                8)
                .notMostrarGrid();
        dominio(Chave.IiIIiiiiiiIiiI(""),
                Dominio.PERCENTUAL,
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                255);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                255);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                100);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoAmbiente.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        // -(-1) = 1, so these two hidden varchars each hold a single character.
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-1))
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                -(-1))
                .notMostrarGrid();
        // Here classeEnum comes before notMostrarGrid, the reverse of the earlier hidden
        // EnumSimNao columns. Both chain orders are accepted.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                255)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                255)
                .notMostrarGrid();
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class)
                .notMostrarGrid();
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                40);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                255);
        integer(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                40);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                255);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                255);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // These two bigInt columns are the only ones in the class that chain valorDefault.
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .valorDefault("");
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .valorDefault("");
        // EnviarResponsavelTecnico and VersaoQrCodeNfce are bound to the two consecutive smallInt
        // columns starting here.
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(EnviarResponsavelTecnico.class);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .classeEnum(VersaoQrCodeNfce.class);
        varChar(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                6);
        smallInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // Seven text columns in a row. The two text columns after them additionally chain
        // notMostrarGrid and notConfiguravel.
        text(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        text(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        text(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        text(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        text(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        text(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        text(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        // Only this column and the next chain notConfiguravel in this class.
        text(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .notConfiguravel();
        text(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))
                .notMostrarGrid()
                .notConfiguravel();
        // The final bigInt column has no flags.
        bigInt(Chave.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
    }



	 /**
	  * Attaches per-column hooks. The first is registered through addColunaListener with a column
	  * name; every later one goes through getColuna(name).setListener. Because setListener is
	  * chained directly on getColuna's result, a name that getColuna cannot resolve, and for which
	  * it returns null, throws NullPointerException, so the columns these calls name must already
	  * exist when this runs. In every hook here, beforeAction is empty and afterAction ignores
	  * both col and acao, so the work runs after every action the framework reports, whatever its
	  * kind.
	  */
	 @Override
	protected void adicionaColunaListener() {
		
		
		   addColunaListener(Chave.IiIIiiiiiiIiiI(""),
	                new ColunaListener() {
	            @Override
	            public void beforeAction(Coluna col, int acao) {
	            }

	            @Override
	            public void afterAction(Coluna col, int acao) {
					// Executes a fixed native SQL text on each afterAction, with no condition and
					// no use of the column value.
					SqlNativo.executaComandoSql(LancamentoBB.IiIIiiiiiiIiiI(""));
	            }
	        });
		   
		   
			getColuna(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {

					// The code passed to buscarPorCodigo goes to the BaseCalculoCreditoRN
					// singleton. When no record is found, the lookup returns null and the hook
					// does nothing, so no SQL runs.
					BaseCalculoCredito base;
	                if ((base = BaseCalculoCreditoRN.getInstance().buscarPorCodigo("")) != null) {
	                	// 2 & 5 is 0b010 & 0b101 = 0, so the prefix is inserted at offset 0 of a
	                	// fresh, empty builder, and the record id is appended after it. If the id
	                	// were 42, the executed text would be the prefix immediately followed by
	                	// 42. Any offset above 0 on the empty builder would throw
	                	// StringIndexOutOfBoundsException.
	                	SqlNativo.executaComandoSql(new StringBuilder().insert(2 & 5, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).append(base.getId()).toString());
	                }
				}
			});
			getColuna(Chave.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {

					BaseCalculoCredito base;
	                if ((base = BaseCalculoCreditoRN.getInstance().buscarPorCodigo("")) != null) {
	                	// Same pattern as the hook above, with a different SQL prefix.
	                	SqlNativo.executaComandoSql(new StringBuilder().insert(2 & 5, PdfParaLeitura.IiIIiiiiiiIiiI("")).append(base.getId()).toString());
	                }
				}
			});
			getColuna(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {

					BaseCalculoCredito base;
	                if ((base = BaseCalculoCreditoRN.getInstance().buscarPorCodigo("")) != null) {
	                	// 3 & 4 is 0b011 & 0b100 = 0, so the prefix again lands at the start of
	                	// the empty builder, ahead of the appended id.
	                	SqlNativo.executaComandoSql(new StringBuilder().insert(3 & 4, PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")).append(base.getId()).toString());
	                }
				}
			});
			getColuna(Chave.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {

					BaseCalculoCredito base;
	                if ((base = BaseCalculoCreditoRN.getInstance().buscarPorCodigo("")) != null) {
	                	// 5 >> 3 shifts 0b101 right three places to 0, giving the same offset-0
	                	// insert as in the other hooks.
	                	SqlNativo.executaComandoSql(new StringBuilder().insert(5 >> 3, TokenContratoApiCorreios.IiIIiiiiiiIiiI("")).append(base.getId()).toString());
	                }
				}
			});
			getColuna(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {

					BaseCalculoCredito base;
	                // Unlike the earlier hooks, the lookup code comes from a helper call instead
	                // of a literal, but a null result is still what skips the SQL.
	                if ((base = BaseCalculoCreditoRN.getInstance().buscarPorCodigo(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))) != null) {
	                	SqlNativo.executaComandoSql(new StringBuilder().insert(3 & 4, GoWebHelper.IiIIiiiiiiIiiI("")).append(base.getId()).toString());
	                }
				}
			});
			getColuna(Chave.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {

					BaseCalculoCredito base;
	                if ((base = BaseCalculoCreditoRN.getInstance().buscarPorCodigo(Join.IiIIiiiiiiIiiI(""))) != null) {
	                	// 3 ^ 3 is 0, since any value XOR itself is zero, so the prefix is
	                	// inserted at offset 0 before the id is appended.
	                	SqlNativo.executaComandoSql(new StringBuilder().insert(3 ^ 3, ClienteGfsis.IiIIiiiiiiIiiI("")).append(base.getId()).toString());
	                }
				}
			});
			
			getColuna(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {
					// This hook runs no SQL itself. After each action on its column, it asks the
					// FilialCommonRN singleton to call setaHashParaFiliais.
					FilialCommonRN.getInstance().setaHashParaFiliais();
				}
			});
			
			getColuna(Chave.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

				public void beforeAction(final Coluna col, final int acao) {
				}

				public void afterAction(final Coluna col, final int acao) {
			// Runs a fixed SQL text after every action on this column, without any lookup or
			// condition.
			SqlNativo.executaComandoSql(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
				}
			});
	}
	 
	 /**
	  * Installs a table listener whose four hooks, before and after for both general and update
	  * actions, all have empty bodies, so table-level events cause no work from this class.
	  */
	 @Override
	protected void adicionaTabelaListener() {

		 setTabelaListener(new TabelaListener() {

	            public void beforeAction(final Tabela coluna, final int acao) {
	            }

	            public void afterAction(final Tabela coluna, final int acao) {
	            }

	            public void beforeUpdateAction(final Tabela coluna, final int acao) {

	            }

	            public void afterUpdateAction(final Tabela coluna, final int acao) {
	            }
	        });
	}
	 
	@Override
	public void adicionaChavesUnicas() {
		// Declares a single unique key over a one-element column array.
		addChaveUnica(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), new String[] { "" });
	}



    /**
     * Each addChaveEstrangeira call takes four arguments, and the returned object accepts
     * descricao or notResetar. Three declarations chain descricao, and exactly one chains
     * notResetar.
     */
    @Override
    public void adicionaChavesEstrangeiras(){
		
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");
				
		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		// Unlike its neighbours, this declaration passes a literal as its third argument and
		// attaches a description taken from the helper.
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "", "").descricao(Chave.IiIIiiiiiiIiiI(""));

		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");
		
		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "").descricao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		// The only foreign key here that chains notResetar.
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "").notResetar();

		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "").descricao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		
	}
		
    @Override
	public void adicionaChaveCandidata() {
		// The candidate key is built from a one-element array whose only slot is filled before
		// addChaveCandidata receives it.
		String[] vIDs = new String[1];
		
		vIDs[0] = "";
		
		addChaveCandidata(Chave.IiIIiiiiiiIiiI(""), vIDs);
	}

    /**
     * Builds the reset command by scanning every registered column name and concatenating the
     * matching ones between a fixed prefix and a fixed suffix.
     */
    @Override
	public String getComandoReset() {
		// Raw Map and Iterator types are used, so each key is cast to String inside the loop. A
		// non-String key would throw ClassCastException there.
		Map colunas = this.getColunas();
		Iterator it = colunas.entrySet().iterator();
		StringBuilder builder = new StringBuilder();
		
		// only the columns whose name matches one of the reset keys go into the command
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			
			// Matching uses String.contains, so a column is selected when any of the five helper
			// strings appears anywhere in its name. If one of them were valor, hypothetically,
			// both valor and valor_total would be picked.
			if (((String)e.getKey()).contains(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")) || ((String)e.getKey()).contains(Chave.IiIIiiiiiiIiiI("")) || ((String)e.getKey()).contains(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")) ||
			    ((String)e.getKey()).contains(Chave.IiIIiiiiiiIiiI("")) || ((String)e.getKey()).contains(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))) {
				// Every selected name is followed by the separator string, including the last one,
				// so the builder always ends with a separator whenever at least one column
				// matched.
				builder.append((String)e.getKey()).append(Chave.IiIIiiiiiiIiiI(""));
			}

		}
		
		// When no column name matches, the builder is empty and the result is just the prefix
		// joined to the suffix. The order of the names follows the iteration order of the map
		// returned by getColunas.
		return GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")+builder+Chave.IiIIiiiiiiIiiI("");
	}

    /**
     * Enables API publication for this table and sets the description and field list that go with
     * it.
     */
    @Override
	protected void adicionaPublicaApi() { 
    	// The flag is set to true before the description and field list are assigned, in the same
    	// call, so all three are configured together whenever this hook runs.
    	this.setPublicaApi(true);
    	this.setDescricaoTabelaApi(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
    	this.setListaCamposApi(Chave.IiIIiiiiiiIiiI(""));
    }
}
